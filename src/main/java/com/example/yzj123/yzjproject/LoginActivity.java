/*
 * Entry screen that shows a one-page ViewPager and, once finishsome is called, waits about two
 * seconds before checking the saved login. When preferences hold loginstatus "true", it logs in
 * again with the stored phone number, password and Constant.token. It saves the returned sign and
 * uses it to fetch company info, which decides whether ManagerDianActivity or FoundCompanysSecond
 * opens. Any error, a rejected login or no saved login finishes this activity and opens
 * LoginDentyActivity. The Handler orders the steps: message 1 starts the login and message 2
 * starts the company request, so the second step always runs after the sign is set.
 */
package com.example.yzj123.yzjproject;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.yzj123.yzjproject.FragmentList.ContentOneFragment;
import com.example.yzj123.yzjproject.FragmentList.ContentThirdFragment;
import com.example.yzj123.yzjproject.FragmentList.ContentTwoFragment;
import com.example.yzj123.yzjproject.FragmentList.ExperienceFragment;
import com.example.yzj123.yzjproject.NetWork.JkdApi;
import com.example.yzj123.yzjproject.Util.AlterDialogUtil;
import com.example.yzj123.yzjproject.Vo.LoginVo;
import com.example.yzj123.yzjproject.Vo.ObtainCompany;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends AppCompatActivity {
    /**
     * Pages of the ViewPager in display order; the adapter in initView reads this list.
     */
    private List<Fragment> list=new ArrayList<Fragment>();
    @InjectView(R.id.login_viewpager)
    ViewPager loginViewpager;
    private ExperienceFragment loginFragment;
    private ContentOneFragment contentOneFragment;
    private ContentTwoFragment contentTwoFragment;
    private ContentThirdFragment contentThirdFragment;
    JkdApi jkdApi;
    Subscription subscription;
    Subscription subt;
    SharedPreferences pref ;
    private  Intent intent ;
    private Bundle bundle ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_view);
        ButterKnife.inject(this);
        // Both values come from the application instance, whose onCreate has already built them
        // before any activity starts.
        jkdApi = ((JkdApplication) getApplication()).getJkdApi();
        pref = ((JkdApplication)getApplication()).getPref() ;
        initView();
    }
    public void finishsome(){
        // The TimerTask runs on the timer's own thread, so it only posts message 1 to the
        // main-thread handler and then cancels the timer, which ends that thread.
        final Timer timer =new Timer() ;
        TimerTask timerTask= new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
                timer.cancel();
            }
        };
        timer.schedule(timerTask,2000);
    }
    private void getData() {
        System.out.println("__pref" + pref.getString("loginstatus", "++"));
        // A missing loginstatus defaults to "false", so a first launch goes straight to
        // LoginDentyActivity.
        if (pref.getString("loginstatus", "false").equals("true")) {
            String phone = pref.getString("phonenumber", "");
            String pass = pref.getString("password", "");
            // The request runs on the io scheduler and its results are delivered on the main
            // thread, where starting activities is allowed; bindActivity ties that delivery to
            // this activity.
            subscription = AppObservable.bindActivity(this, jkdApi.login(phone, pass, Constant.token)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginVo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A network or parse error is handled the same way as a missing login: this
                    // screen closes and LoginDentyActivity opens.
                    AlterDialogUtil.showToast(LoginActivity.this);
                    finish();
                    startActivity(new Intent(LoginActivity.this, LoginDentyActivity.class));
                }

                @Override
                public void onNext(LoginVo loginVo) {
                    if (loginVo.isStatus()) {
                        // USER_SIGN must be set before message 2 is sent, because getInfoCompany
                        // reads it to build its request.
                        Constant.USER_SIGN = loginVo.getSign();
                        Constant.phone =pref.getString("phonenumber", "");
                        handler.sendEmptyMessage(2);
                    } else {
                        // 得重新登录
                        AlterDialogUtil.showToast(LoginActivity.this, "密码已过期");
                        finish();
                        startActivity(new Intent(LoginActivity.this, LoginDentyActivity.class));
                    }
                }
            });
        } else {
            // 跳到登录界面
            finish();
            startActivity(new Intent(this,LoginDentyActivity.class));
        }
    }

    private void getInfoCompany() {

        // Reached only after a successful login, through message 2.
        subt = AppObservable.bindActivity(this,jkdApi.infoCompany(Constant.USER_SIGN)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ObtainCompany>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AlterDialogUtil.showToast(LoginActivity.this);
                finish();
                startActivity(new Intent(LoginActivity.this, LoginDentyActivity.class));
            }

            @Override
            public void onNext(ObtainCompany obtainCompany) {
                // When status is false, the user is routed to FoundCompanysSecond instead of the
                // manager screen.
                if(obtainCompany.isStatus()){
                    SharedPreferences.Editor edit=pref.edit();
                    intent = new Intent(LoginActivity.this ,ManagerDianActivity.class);
                    // The first company's name is passed to ManagerDianActivity and also saved in
                    // preferences under the key Constant.phone, which is the phone number set
                    // during login.
                    String name=obtainCompany.getData().get(0).getName();
                    intent.putExtra("name",name);
                    edit.putString(Constant.phone,name);
                    // apply writes to disk in the background, so finish and startActivity do not
                    // wait for the write.
                    edit.apply();
                    finish();
                    startActivity(intent);
                }else{
                    finish();
                    startActivity(new Intent(LoginActivity.this, FoundCompanysSecond.class));
                }
            }
        });

    }
    /**
     * Created while the activity is constructed on the main thread, so both steps run there; any
     * other what value is ignored.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    getData();
                    break;
                case 2:
                    getInfoCompany();
                    break;
            }
        }
    };
    private void initView() {
        loginFragment = new ExperienceFragment();
        contentThirdFragment = new ContentThirdFragment();
        // Only contentThirdFragment is added, so the pager shows exactly one page.
        list.add(contentThirdFragment);

        // getCount returns the list size, so the pager asks getItem only for positions that exist
        // in the list.
        loginViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return list.get(i);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return super.isViewFromObject(view, o);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
    }
}
