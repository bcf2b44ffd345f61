/*
 * Lets a signed-in user change the password. The confirm menu item reads the old password and the
 * new password twice, checks locally that the two new entries match and have at least six
 * characters, then sends MD5 digests of the old and new password with Constant.USER_SIGN through
 * JkdApi. The activity observes that request itself: onNext and onError close the progress dialog,
 * and handler either toasts success and finishes or toasts the server message.
 */
package com.example.yzj123.yzjproject;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.yzj123.yzjproject.NetWork.JkdApi;
import com.example.yzj123.yzjproject.Util.MD5Util;
import com.example.yzj123.yzjproject.Vo.BaseStatusVo;

import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改密码
 */
public class ChangePsdActivity extends BaseActivity implements Observer<BaseStatusVo> {
    @InjectView(R.id.change_old_psd)
    EditText changeOldPsd;
    @InjectView(R.id.new_psd)
    EditText newPsd;
    @InjectView(R.id.new_psd_confirm)
    EditText newPsdConfirm;
    JkdApi jkdApi;
    private String oldPsd;
    private String new_psd;
    private String secondPsd;

    ProgressDialog dialog;
    Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jkdApi = ((JkdApplication) getApplication()).getJkdApi();
        setContentView(R.layout.psd_change);
        // Must follow setContentView, since the injector looks the three fields up in the inflated
        // layout and fails if one is missing.
        ButterKnife.inject(this);
        setTopBar("修改密码", R.mipmap.icon_fanhui);
        setBackgroundTop(getResources().getColor(R.color.colorbackgroud));
        initComponent();
        initData();
    }

    @Override
    public void initComponent() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_confirm:
                oldPsd = changeOldPsd.getText().toString();
                new_psd = newPsd.getText().toString();
                secondPsd = newPsdConfirm.getText().toString();
                // Mismatch is checked before length, so entering abc and abd shows only the
                // mismatch toast; either failed check breaks out without sending anything.
                if (!new_psd.equals(secondPsd)) {
                    Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Counts characters of the new password: abc12 (5) is rejected, abc123 (6) goes on
                // to xiugai.
                if (new_psd.length() < 6) {
                    Toast.makeText(this, "新密码至少为6位", Toast.LENGTH_SHORT).show();
                    break;
                }
                xiugai();
                break;
            default:
                break;
        }
        return true;
    }


    public void exitAcity() {
        finish();
    }

    private void xiugai() {
        // Non-cancelable, so it stays up until onNext or onError dismisses it.
        dialog = ProgressDialog.show(this, null, "请稍后", false, false);
        // Runs setNewPsd on an io thread and delivers results to this activity on the main thread,
        // with delivery tied to the activity by bindActivity; the EditTexts are read again here
        // and hashed with MD5Util before sending.
        subscription = AppObservable.bindActivity(this,
                jkdApi.setNewPsd(MD5Util.encryptMD5(changeOldPsd.getText().toString()),
                        MD5Util.encryptMD5(newPsd.getText().toString()), Constant.USER_SIGN))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    private String msgstr;

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        dialog.dismiss();
        Toast.makeText(this, "网络有问题，请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(BaseStatusVo baseStatusVo) {
        dialog.dismiss();
        // Status true goes to handler case 1, which toasts and finishes; otherwise the response
        // message is saved in msgstr first, because case 2 reads it from that field.
        if (baseStatusVo.isStatus()) {
            handler.sendEmptyMessage(1);
        } else {
            msgstr = baseStatusVo.getMsg();
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it handles
     * messages on the main thread's looper; what 1 means success, 2 failure with msgstr.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(ChangePsdActivity.this, "修改密码成功,", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 2:
                    Toast.makeText(ChangePsdActivity.this, msgstr, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
