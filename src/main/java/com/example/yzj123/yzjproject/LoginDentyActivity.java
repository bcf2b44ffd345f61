/*
 * Validates a phone and password, then logs in through two chained network calls: login returns a
 * sign, and getInfoCompany uses that sign to fetch the user's company and choose the next screen.
 * Both calls run on an io thread, deliver on the main thread and are bound to this activity. The
 * single field subscription holds whichever call ran last, and onDestroy unsubscribes it. A
 * successful login stores the status, phone and hashed password in the preferences and sets
 * Constant.USER_SIGN and Constant.phone, which getInfoCompany and later screens read.
 */
package com.example.yzj123.yzjproject;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.yzj123.yzjproject.NetWork.JkdApi;
import com.example.yzj123.yzjproject.Util.AlterDialogUtil;
import com.example.yzj123.yzjproject.Util.MD5Util;
import com.example.yzj123.yzjproject.Vo.LoginVo;
import com.example.yzj123.yzjproject.Vo.ObtainCompany;

import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The login screen. With the extra "flag" = "exit" it closes the app instead.
 */
public class LoginDentyActivity extends BaseActivity {
    @InjectView(R.id.login_edit_phone)
    AppCompatEditText loginEditPhone;
    @InjectView(R.id.login_edit_psd)
    AppCompatEditText loginEditPsd;
    @InjectView(R.id.login_progress)
    ProgressBar loginProgress;
    JkdApi jkdApi;
    SharedPreferences pref;
    Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check runs before setContentView, so an exit request finishes this activity and
        // those below it in the task with the same affinity without inflating anything; the return
        // skips the rest of onCreate.
        if ("exit".equals(getIntent().getStringExtra("flag"))) {
            finishAffinity();
            return;
        }
        setContentView(R.layout.login_denty);
        // inject must follow setContentView, because it looks the bound views up in the inflated
        // layout.
        ButterKnife.inject(this);
        setTopBar("登录", 0);
        setBackgroundTop(getResources().getColor(R.color.colorbackgroud));
        // The API and the preferences come from the application and must be set before any click
        // can reach login.
        jkdApi = ((JkdApplication) getApplication()).getJkdApi();
        pref = ((JkdApplication) getApplication()).getPref();
        initComponent();
        initData();
    }

    @Override
    public void initComponent() {
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.login_btn, R.id.login_regists, R.id.login_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                final String phone = loginEditPhone.getText().toString();
                // The empty check comes first, so with an empty phone and any password
                // JudgePhoneNumber is never called and only the empty-fields toast appears.
                if (phone.equals("") || loginEditPsd.getText().toString().equals("")) {
                    AlterDialogUtil.showToast(this, "手机号和密码不能为空");
                } else if (!JudgePhoneNumber.juddePhone(phone)) {
                    AlterDialogUtil.showToast(this, "请输入合法手机号");
                } else {
                    // Only the MD5 hex of the password leaves this screen, and the same hash is
                    // what login stores in the preferences.
                    login(phone, MD5Util.encryptMD5(loginEditPsd.getText().toString()));
                }
                break;
            case R.id.login_regists:
                startActivity(new Intent(this, RegistsActivity.class));
                break;
            case R.id.login_forget:
                startActivity(new Intent(this, ForgetPsdActivity.class));
                break;
        }
    }

    /**
     * The progress bar stays visible through both calls on success and is hidden on any error or
     * refused login. This screen finishes only once getInfoCompany answers.
     */
    private void login(final String phone, final String md5Psd) {
        loginProgress.setVisibility(View.VISIBLE);
        subscription = AppObservable.bindActivity(this, jkdApi.login(phone, md5Psd, Constant.token)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginVo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loginProgress.setVisibility(View.INVISIBLE);
                AlterDialogUtil.showToast(LoginDentyActivity.this);
            }

            @Override
            public void onNext(LoginVo loginVo) {
                // A false status is a refusal such as a wrong password; its msg becomes the toast
                // and nothing is stored.
                if (loginVo.isStatus()) {
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putString("loginstatus", "true");
                    edit.putString("phonenumber", phone);
                    edit.putString("password", md5Psd);
                    edit.apply();
                    // getInfoCompany reads Constant.USER_SIGN, so the sign must be set before that
                    // call.
                    Constant.USER_SIGN = loginVo.getSign();
                    Constant.phone = phone;
                    getInfoCompany();
                } else {
                    loginProgress.setVisibility(View.INVISIBLE);
                    AlterDialogUtil.showToast(LoginDentyActivity.this, loginVo.getMsg());
                }
            }
        });
    }

    /**
     * Runs only after a successful login. A true status opens ManagerDianActivity with the first
     * company's name; a false status opens FoundCompanysSecond. On error the screen stays, so the
     * user can retry.
     */
    private void getInfoCompany() {
        subscription = AppObservable.bindActivity(this, jkdApi.infoCompany(Constant.USER_SIGN)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ObtainCompany>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loginProgress.setVisibility(View.INVISIBLE);
                AlterDialogUtil.showToast(LoginDentyActivity.this);
            }

            @Override
            public void onNext(ObtainCompany obtainCompany) {
                if (obtainCompany.isStatus()) {
                    Intent intent = new Intent(LoginDentyActivity.this, ManagerDianActivity.class);
                    // Only entry 0 is used, so a true status must come with a non-empty data list.
                    String name = obtainCompany.getData().get(0).getName();
                    intent.putExtra("name", name);
                    // The name is cached under the user's phone number as key; ManagerDianActivity
                    // falls back to this entry when it is started without the name extra.
                    pref.edit().putString(Constant.phone, name).apply();
                    startActivity(intent);
                } else {
                    startActivity(new Intent(LoginDentyActivity.this, FoundCompanysSecond.class));
                }
                // Finishing leaves the chosen next screen on top, so Back does not return to the
                // login form.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscription is null when no login was tried; unsubscribing ends whichever call is still
        // pending.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
