/*
 * Runs a settings screen whose entries open ChangeCompanyActivity or ChangePsdActivity, or start a
 * logout. Logout goes through a confirmation dialog first. exitLogin then shows a progress dialog
 * and calls jkdApi.logout on an io thread, and the result comes back to onNext on the main thread.
 * On success, onNext posts message 1 so the handler clears the saved login flag, opens
 * LoginDentyActivity and finishes with result 2. Leaving with the back key finishes with result 1
 * instead.
 */
package com.example.yzj123.yzjproject;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.yzj123.yzjproject.NetWork.JkdApi;
import com.example.yzj123.yzjproject.Vo.BaseMsgVo;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectActivity extends BaseActivity implements Observer<BaseMsgVo> {


    @InjectView(R.id.change_psd)
    TextView changePsd;
    @InjectView(R.id.exit_login_status)
    TextView exitLoginStatus;
    JkdApi jkdApi;
    Subscription subscription;
    ProgressDialog dialog;
    SharedPreferences pref;

    /**
     * Message 1 is the only case handled, and it runs after a successful logout. It writes "false"
     * under loginstatus before opening the login screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    Toast.makeText(SelectActivity.this, "退出登录成功", Toast.LENGTH_LONG).show();
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("loginstatus", "false");
                    editor.apply();
                    startActivity(new Intent(SelectActivity.this, LoginDentyActivity.class));
                    // Result 2 tells the caller a logout happened. Result 1 comes from the back
                    // key, and leaving through the home button gives the default cancelled result.
                    setResult(2);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        ButterKnife.inject(this);

        setTopBar("设置", R.mipmap.icon_fanhui);
        setBackgroundTop(getResources().getColor(R.color.colorbackgroud));
        jkdApi = ((JkdApplication) getApplication()).getJkdApi();
        // pref comes from the application object, so the login flag the handler writes is the one
        // other screens read through the same getter.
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

    @OnClick({R.id.xiugaidianpu, R.id.change_psd, R.id.exit_login_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xiugaidianpu:
                startActivity(new Intent(SelectActivity.this,ChangeCompanyActivity.class));
                break;
            case R.id.change_psd:
                startActivity(new Intent(SelectActivity.this, ChangePsdActivity.class));
                break;
            case R.id.exit_login_status:
                // Logout does not start here; only the dialog's positive button calls exitLogin.
                show(this, "提示");

                break;
        }
    }

    private void show(final Context context, final String title) {
        LayoutInflater inflater = getLayoutInflater();
        View viewLayout = inflater.inflate(R.layout.password_dialog,
                (ViewGroup) findViewById(R.id.password_dialog));
        TextView confirmView = (TextView) viewLayout.findViewById(R.id.alter_queding);
        TextView cancelView = (TextView) viewLayout.findViewById(R.id.alter_cancel);
        // The dialog is cancelable, so back or cancel dismisses it without logging out, just like
        // the negative button.
        new AlertDialog.Builder(context).setTitle(title).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exitLogin();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(true).show();
    }

    private void exitLogin() {
        // The last argument makes the progress dialog cancelable with the back key. Cancelling it
        // does not stop the request already under way.
        dialog = ProgressDialog.show(this, null, "请稍后", false, true);
        Observable<BaseMsgVo> observable = jkdApi.logout(Constant.USER_SIGN);
        // Bound to the activity and observed on the main thread, so onNext and onError can dismiss
        // the dialog and show toasts directly.
        subscription = AppObservable.bindActivity(this, observable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this);

    }

    @Override
    public void onBackPressed() {
        // the result must be set before the activity finishes to reach the caller
        setResult(1);
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for all items; only home acts, and it finishes without setting a result.
        return true;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Dismisses only if a dialog exists, then reports the failure. The user stays logged in
        // and can retry from the same entry.
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast.makeText(this, "网络有延迟", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(BaseMsgVo baseMsgVo) {
        // dialog is non-null here because exitLogin assigns it before subscribing, and that is the
        // only subscription this activity makes.
        dialog.dismiss();
        if (baseMsgVo.isStatus()) {
            handler.sendEmptyMessage(1);
        } else {
            // The login flag is left untouched, so the app still treats the user as logged in.
            Toast.makeText(this, "退出失败，请检查网络", Toast.LENGTH_SHORT).show();
        }

    }
}
