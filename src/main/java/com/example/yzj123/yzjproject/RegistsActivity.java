/*
 * Drives a sign-up screen: the user requests an SMS code through SMSSDK, enters it with a
 * password, and SMSSDK checks the code before the account is created through JkdApi.register. All
 * UI work goes through one Handler. A Timer posts message 1 every second for the resend countdown,
 * the SMSSDK EventHandler posts 2 when a code is verified and 3 on an error, and the register
 * button posts 6 to submit the code. onCreate must run ButterKnife.inject before initComponent.
 * initData fetches the token that successYanzheng later sends as Constant.token. onDestroy stops
 * the timer, drops the subscription and unregisters the EventHandler.
 */
package com.example.yzj123.yzjproject;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.example.yzj123.yzjproject.NetWork.JkdApi;
import com.example.yzj123.yzjproject.Util.AlterDialogUtil;
import com.example.yzj123.yzjproject.Util.MD5Util;
import com.example.yzj123.yzjproject.Vo.BaseStatusVo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegistsActivity extends BaseActivity implements Observer<BaseStatusVo> {

    @InjectView(R.id.login_edit_phone)
    AppCompatEditText loginEditPhone;
    @InjectView(R.id.yanzheng_btn)
    TextView yanzhengBtn;
    @InjectView(R.id.login_edit_psd)
    AppCompatEditText loginEditPsd;
    @InjectView(R.id.regists_edit_psd)
    AppCompatEditText registsEditPsd;
    @InjectView(R.id.regists_btn)
    AppCompatButton registsBtn;
    @InjectView(R.id.login_progress)
    ProgressBar loginProgress;
    JkdApi jkdApi;
    Subscription subscription;
    /**
     * Set to false when a timer is scheduled and flipped by stoptimer. When it is true, the click
     * handler builds a new Timer, because a cancelled java.util.Timer throws if it is asked to
     * schedule more tasks.
     */
    private boolean timercancle = false;
    /**
     * Countdown step, running from 1 to 60. The label shows 60 - time, and reaching 61 ends the
     * countdown and resets it to 1.
     */
    private int time = 1;
    private Timer timer;
    public EventHandler eh;
    /**
     * Error detail from SMSSDK. The EventHandler writes it just before sending message 3, so the
     * handler shows the latest text.
     */
    private String strCode = "";

    /**
     * Created on the main thread while the activity is constructed, so it runs on the main looper
     * and its cases can touch views even when posted from the Timer thread or the SMSSDK callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Trace: on the first tick time is 1, so the label shows 59. On the sixtieth
                    // tick it shows 0, time becomes 61, and the timer stops while the label and
                    // counter reset.
                    yanzhengBtn.setText(60 - time + "s重新发送");
                    time++;
                    if (time == 61) {
                        stoptimer();
                        yanzhengBtn.setText("获取验证码");
                        time = 1;
                    }
                    break;
                case 2:
                    successYanzheng(RegistsActivity.this);
                    break;
                case 3:
                    // Undoes what the register click did (background, disabled state, visible
                    // progress bar) so the user can try again after an SMSSDK error.
                    registsBtn.setBackgroundResource(R.drawable.shape_regists);
                    registsBtn.setEnabled(true);
                    loginProgress.setVisibility(View.INVISIBLE);
                    AlterDialogUtil.showToast(RegistsActivity.this, strCode);
                    break;
                // Sent with a one-second delay by the register click, after the progress bar is
                // already visible.
                case 6:
                    Regists();
                    break;
            }
        }

    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regists);
        // Must come before initComponent, which uses the injected views straight away.
        ButterKnife.inject(this);
        // The API instance comes from the application object, so activities share it.
        jkdApi = ((JkdApplication)getApplication()).getJkdApi();
        initComponent();
        initData();
        setTopBar("",R.mipmap.icon_fanhui);
    }

    @Override
    public void initComponent() {
        // 创建EventHandler对象
        eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    System.out.println("回");
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //提交验证码成功
                        System.out.println("提交验证码成功");
                        handler.sendEmptyMessage(2);
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //获取验证码成功
                        System.out.println("获取验证码成功");
                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        //返回支持发送验证码的国家列表
                        System.out.println("    " + result);
                    }
                } else {
                    // On failure, data is treated as a Throwable whose message is JSON with detail
                    // and status fields. If the cast or the parsing throws, message 3 is still
                    // sent, showing whatever strCode held before (empty at first).
                    try {
                        Throwable throwable = (Throwable) data;
                        throwable.printStackTrace();
                        JSONObject object = new JSONObject(throwable.getMessage());
                        final String des = object.optString("detail");//错误描述
                        strCode = des;
                        handler.sendEmptyMessage(3);
                        int status = object.optInt("status");//错误代码
                        // This extra toast appears only for a positive status with a non-empty
                        // detail, on top of the toast message 3 shows with the same text.
                        if (status > 0 && !TextUtils.isEmpty(des)) {
                            Toast.makeText(getBaseContext(), des, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(3);
                    }
                }

            }

        };
        // Paired with unregisterEventHandler in onDestroy; without it, no SMSSDK result would
        // reach eh.
        SMSSDK.registerEventHandler(eh);
        yanzhengBtn.setEnabled(true);

        // Each of the three watchers sets the register button's background from its own field
        // alone, so the field edited last wins. For example, clearing the code field switches to
        // shape even while phone and password are filled. The watchers never change whether the
        // button is enabled.
        loginEditPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (loginEditPsd.getText().toString().equals("")) {
                    registsBtn.setBackgroundResource(R.drawable.shape);
                } else {
                    registsBtn.setBackgroundResource(R.drawable.shape_regists);
                }

            }
        });
        loginEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (loginEditPhone.getText().toString().equals("")) {
                    registsBtn.setBackgroundResource(R.drawable.shape);
                } else {
                    registsBtn.setBackgroundResource(R.drawable.shape_regists);
                }
            }
        });
        registsEditPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (registsEditPsd.getText().toString().equals("")) {
                    registsBtn.setBackgroundResource(R.drawable.shape);
                } else {
                    registsBtn.setBackgroundResource(R.drawable.shape_regists);
                }

            }
        });

    }

    @Override
    public void initData() {
        // Requests a token. bindActivity ties the subscription to this activity, the call runs on
        // an io thread, and results return on the main thread to onNext, onError or onCompleted.
        Observable<BaseStatusVo> observable = jkdApi.getToken("53432");
        subscription = AppObservable.bindActivity(this,observable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this);
    }

    private void getYanzheng(String phoneNumber){
        if(phoneNumber!=null){
            // The country code 86 is fixed. The outcome of the request arrives later in eh, not as
            // a return value.
            SMSSDK.getVerificationCode("86", phoneNumber);
        }
    }

    @OnClick({R.id.yanzheng_btn, R.id.regists_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yanzheng_btn:
                // The code request checks for an empty field first, then
                // JudgePhoneNumber.juddePhone, and sends nothing if either check fails.
                if (loginEditPhone.getText().toString().equals("")) {
                    Toast.makeText(this, "手机号为空", Toast.LENGTH_SHORT).show();
                } else if (!JudgePhoneNumber.juddePhone(loginEditPhone.getText().toString())) {
                    Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
                } else {
                    getYanzheng(loginEditPhone.getText().toString());
                    // Stays disabled until stoptimer re-enables it, so a second timer task cannot
                    // be scheduled while the countdown runs.
                    yanzhengBtn.setEnabled(false);
                    if (timer == null || timercancle) {
                        timer = new Timer();
                    }
                    timercancle = false;
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    };
                    // Fires at once and then every 1000 ms, so the label changes straight after
                    // the tap.
                    timer.schedule(timerTask, 0, 1000);
                }

                break;
            case R.id.regists_btn:
                // Checks phone, code and password for emptiness in that order and stops at the
                // first empty one. The phone format is checked only after all three are filled.
                if(loginEditPhone.getText().toString().equals("")){
                    Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(loginEditPsd.getText().toString().equals("")){
                    Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(registsEditPsd.getText().toString().equals("")){
                    Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(JudgePhoneNumber.juddePhone(loginEditPhone.getText().toString())){
                    // The actual submission happens later through message 6. The button is greyed
                    // and disabled at the same time, and only the handling of message 2 or 3
                    // restores it.
                    handler.sendEmptyMessageDelayed(6,1000);
                    registsBtn.setBackgroundResource(R.drawable.shape );
                    registsBtn.setEnabled(false);
                    loginProgress.setVisibility(View.VISIBLE);
                }else{
                    Toast.makeText(this,"请输入合法手机号",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    private void Regists(){
        // SMSSDK verifies the code typed into loginEditPsd against the phone number. The outcome
        // returns through eh as message 2 or 3.
        SMSSDK.submitVerificationCode("86",loginEditPhone.getText().toString(),loginEditPsd.getText().toString());
    }
    private void successYanzheng(final Context context) {
        loginProgress.setVisibility(View.INVISIBLE);
        registsBtn.setBackgroundResource(R.drawable.shape_regists);
        registsBtn.setEnabled(true);
        // The password is hashed with MD5Util before sending, and the token stored by onNext goes
        // with it. If the token request has not answered yet, Constant.token keeps its earlier
        // value.
        String md5Psd = MD5Util.encryptMD5(registsEditPsd.getText().toString());
        jkdApi.register(loginEditPhone.getText().toString(), md5Psd,
                Constant.token, new Callback<BaseStatusVo>() {
                    @Override
                    public void success(BaseStatusVo baseStatusVo, Response response) {
                        // A successful HTTP response can still carry status false. In that case
                        // the server message is shown and the screen stays open.
                        if (baseStatusVo.isStatus()) {
                            System.out.println(baseStatusVo.getToken()+"     "+baseStatusVo.getMsg());
                            AlterDialogUtil.showToast(context, baseStatusVo.getMsg());
                            finish();
                        } else {
                            AlterDialogUtil.showToast(context, baseStatusVo.getMsg());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network or conversion failures show AlterDialogUtil's generic toast; the
                        // button was already re-enabled at the top of successYanzheng.
                        AlterDialogUtil.showToast(context);
                    }

                });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three release steps are needed: a live timer would keep posting to the handler, and
        // SMSSDK would keep eh, which holds a reference to this activity.
        stoptimer();
        if(subscription!=null){
            subscription.unsubscribe();
        }
        SMSSDK.unregisterEventHandler(eh);
    }

    public void stoptimer() {
        if (timer != null) {
            timer.cancel();
            // Flips the flag rather than setting it. After one call following a scheduled
            // countdown the flag is true, so the next code request creates a fresh Timer.
            timercancle = !timercancle;
            yanzhengBtn.setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so no item reaches the base class handling; only home acts.
        return true;
    }

    @Override
    public void onCompleted() {
        // Hides the progress bar once the token request finishes.
        loginProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(Throwable e) {

        // Only the token request reports here; register failures go through the Retrofit callback
        // instead.
        Toast.makeText(this,"链接超时",Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onNext(BaseStatusVo baseStatusVo) {

        // Only a true status replaces Constant.token; otherwise the earlier token stays in place.
        if(baseStatusVo.isStatus()){
            System.out.println("接口成功");
            Constant.token = baseStatusVo.getToken();
        }else{
            System.out.println("接口回调失败");
        }

    }

    public void showNetworkToast() {
        Toast.makeText(this, "网络有问题", Toast.LENGTH_SHORT).show();
    }


}
