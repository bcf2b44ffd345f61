/*
 * Resets a forgotten password in three stages. The code button asks SMSSDK to text a verification
 * code and starts a 60-second countdown. The confirm button validates the phone, the code and the
 * password, then submits the code to SMSSDK one second later. Only when SMSSDK reports the code
 * accepted does successYanzheng send the phone, the MD5 of the new password and Constant.token
 * through JkdApi. All stages meet in handler, which receives numbered messages (1 tick, 2 code
 * accepted, 3 finish, 4 SMS error, 6 submit code) so UI changes run on the main thread.
 */
package com.example.yzj123.yzjproject;

import android.app.ProgressDialog;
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
import com.example.yzj123.yzjproject.Vo.BaseMsgVo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPsdActivity extends BaseActivity {
    @InjectView(R.id.forget_edit_phone)
    AppCompatEditText forgetEditPhone;
    @InjectView(R.id.forget_edit_yanzhenpsd)
    AppCompatEditText forgetEditYz;
    @InjectView(R.id.regists_edit_psd)
    AppCompatEditText forgetEditPsd;
    @InjectView(R.id.yanzheng_btn)
    TextView yanzhengBtn;
    @InjectView(R.id.forget_btn)
    AppCompatButton confirmBtn;
    JkdApi jkdApi;
    Subscription subscription;
    private EventHandler eh;
    private Timer timer;
    /**
     * Becomes true after stoptimer cancels timer; onClick then builds a new Timer, because a
     * cancelled java.util.Timer rejects further schedule calls.
     */
    private boolean timercancle = false;
    /**
     * Countdown step from 1 to 60; the label shows 60 - time, so the first tick reads 59s.
     */
    private int time = 1;
    /**
     * Error text from the last failed SMSSDK event, shown by handler case 4.
     */
    private String strCode = "";
    ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_psd);
        ButterKnife.inject(this);
        jkdApi = ((JkdApplication) getApplication()).getJkdApi();
        initComponent();
        initData();
        setTopBar("", R.mipmap.icon_fanhui);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void initComponent() {
        // Receives SMSSDK results for both requesting and submitting codes. Only a completed
        // submit leads anywhere, via message 2 to successYanzheng; a completed request just logs.
        eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    System.out.println("回");
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        System.out.println("提交验证码成功");
                        handler.sendEmptyMessage(2);

                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        System.out.println("获取验证码成功");
                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        System.out.println("    " + result);
                    }
                } else {
                    // On failure, data is treated as a Throwable whose message is JSON: detail
                    // becomes strCode, and message 4 re-enables confirm and shows it. If the cast
                    // or the parse throws, message 4 is still sent and shows whatever strCode held
                    // before.
                    try {
                        Throwable throwable = (Throwable) data;
                        throwable.printStackTrace();
                        JSONObject object = new JSONObject(throwable.getMessage());
                        String des = object.optString("detail");// 错误描述
                        strCode = des;
                        handler.sendEmptyMessage(4);
                        int status = object.optInt("status");// 错误代码
                        if (status > 0 && !TextUtils.isEmpty(des)) {
                            Toast.makeText(getBaseContext(), des, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(4);
                    }
                }
            }
        };
        SMSSDK.registerEventHandler(eh);


        forgetEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each of the three watchers looks only at its own field, so the confirm background
            // follows whichever field was edited last: shape when it is empty, shape_regists
            // otherwise. The watchers never enable or disable the button.
            @Override
            public void afterTextChanged(Editable s) {
                if (forgetEditPhone.getText().toString().equals("")) {
                    confirmBtn.setBackgroundResource(R.drawable.shape);
                } else {
                    confirmBtn.setBackgroundResource(R.drawable.shape_regists);
                }
            }
        });
        forgetEditYz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (forgetEditYz.getText().toString().equals("")) {
                    confirmBtn.setBackgroundResource(R.drawable.shape);
                } else {
                    confirmBtn.setBackgroundResource(R.drawable.shape_regists);
                }
            }
        });
        forgetEditPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (forgetEditPsd.getText().toString().equals("")) {
                    confirmBtn.setBackgroundResource(R.drawable.shape);
                } else {
                    confirmBtn.setBackgroundResource(R.drawable.shape_regists);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.yanzheng_btn, R.id.forget_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yanzheng_btn:
                if (forgetEditPhone.getText().toString().equals("")) {
                    Toast.makeText(this, "手机号为空", Toast.LENGTH_SHORT).show();
                } else {
                    // JudgePhoneNumber.juddePhone decides validity; only a valid number sends the
                    // code request and locks the button for the countdown.
                    if (JudgePhoneNumber.juddePhone(forgetEditPhone.getText()
                            .toString())) {
                        getYanzheng(forgetEditPhone.getText().toString());
                        yanzhengBtn.setEnabled(false);
                        // Reuses timer unless it was never created or was cancelled, since a
                        // cancelled Timer cannot schedule again.
                        if (timer == null || timercancle == true) {
                            timer = new Timer();
                        }
                        timercancle = false;
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(1);
                            }
                        };
                        // Fires immediately and then every 1000 ms, each time posting message 1 so
                        // the label changes on the main thread.
                        timer.schedule(timerTask, 0, 1000);
                    } else {
                        Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.forget_btn:
                // Checks run in order: phone empty, code empty, password empty, password under 6
                // characters, phone invalid. The first failure shows its message and nothing is
                // sent.
                if (forgetEditPhone.getText().toString().equals("")) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (forgetEditYz.getText().toString().equals("")) {
                        Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        if (forgetEditPsd.getText().toString().equals("")) {
                            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            if (forgetEditPsd.getText().toString().length() < 6) {
                                AlterDialogUtil.showToast(this, "密码长度至少为6位");
                            } else {
                                if (JudgePhoneNumber.juddePhone(forgetEditPhone.getText()
                                        .toString())) {
                                    // Confirm stays disabled and grey until message 4 or the
                                    // findPsd observer restores it; message 6, 1000 ms later,
                                    // starts the SMSSDK submit.
                                    confirmBtn.setEnabled(false);
                                    confirmBtn.setBackgroundResource(R.drawable.shape);
                                    handler.sendEmptyMessageDelayed(6, 1000);
                                } else {
                                    Toast.makeText(this, "请输入合法手机号", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Trace: tick 1 shows 59s and time becomes 2. Tick 60 shows 0s and time
                    // becomes 61, so the timer stops, the label returns to its default and time
                    // resets to 1 for the next request.
                    yanzhengBtn.setText((60 - time) + "s重新发送");
                    time++;
                    if (time == 61) {
                        stoptimer();

                        yanzhengBtn.setText("获取验证码");
                        time = 1;
                    }
                    break;
                case 2:
                    successYanzheng();
                    break;
                case 3:
                    finish();
                    break;
                case 4:
                    confirmBtn.setEnabled(true);
                    confirmBtn.setBackgroundResource(R.drawable.shape_regists);
                    AlterDialogUtil.showToast(ForgetPsdActivity.this, strCode);
                    break;
                case 6:
                    find();
                    break;

            }
        }
    };

    private void find() {
        // Submits with country code 86; the outcome arrives later in eh, not here.
        SMSSDK.submitVerificationCode("86", forgetEditPhone.getText()
                .toString(), forgetEditYz.getText().toString());
    }

    private void successYanzheng() {
        // Title and message are empty strings; the dialog is cancelable and is dismissed in onNext
        // or onError.
        dialog = ProgressDialog.show(this, "", "", false, true);
        String md5Psd = MD5Util.encryptMD5(forgetEditPsd.getText().toString());
        // findPsd runs on an io thread with results on the main thread; the request carries the
        // phone and the MD5 of the new password rather than its plain text.
        subscription = AppObservable.bindActivity(this,
                jkdApi.findPsd(forgetEditPhone.getText().toString(), md5Psd, Constant.token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseMsgVo>() {
                    @Override
                    public void onCompleted() {
                        // Re-enables confirm after a normal finish; onError does the same itself,
                        // since Rx delivers only one of the two.
                        confirmBtn.setEnabled(true);
                        confirmBtn.setBackgroundResource(R.drawable.shape_regists);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        confirmBtn.setEnabled(true);
                        confirmBtn.setBackgroundResource(R.drawable.shape_regists);
                        showNetworkToast();
                    }

                    @Override
                    public void onNext(BaseMsgVo baseMsgVo) {
                        dialog.dismiss();
                        // On success the activity finishes through message 3 one second later,
                        // which leaves time for the toast; otherwise the server message is shown
                        // and the user stays on the form.
                        if (baseMsgVo.isStatus()) {
                            AlterDialogUtil.showToast(ForgetPsdActivity.this, "密码修改成功");
                            handler.sendEmptyMessageDelayed(3, 1000);
                        } else {
                            AlterDialogUtil.showToast(ForgetPsdActivity.this, baseMsgVo.getMsg());
                        }
                    }
                });
    }

    private void getYanzheng(String phone) {
        if (phone != null) {
            SMSSDK.getVerificationCode("86", phone);
        }
    }

    /**
     * Cancels the timer and flips timercancle; from the false state onClick leaves, this makes it
     * true, so the next request builds a new Timer. It also re-enables the code button.
     */
    public void stoptimer() {
        if (timer != null) {
            timer.cancel();
            timercancle = !timercancle;
            yanzhengBtn.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer ends the ticks that would post to handler, and unregistering eh stops
        // SMSSDK callbacks from reaching this activity.
        super.onDestroy();
        stoptimer();
        SMSSDK.unregisterEventHandler(eh);
    }

    public void showNetworkToast() {
        Toast.makeText(this, "网络有问题", Toast.LENGTH_SHORT).show();
    }
}
