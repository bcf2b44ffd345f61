/*
 * Loads a project list through JkdApi, offers it in an options picker and, after validating the
 * form, submits it with jkdApi.addDian. onCreate binds the views, then calls initData, which
 * starts the project request with this activity as its Observer, then initComponent, which builds
 * the picker over options1Items. onNext fills that list and copies the data into
 * Constant.projectList. A submit runs from onClick through comit, which waits one second via
 * handler message 5, into requestData, whose own Subscriber reports the result and closes the
 * screen on success.
 */
package com.example.yzj123.yzjproject;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.yzj123.yzjproject.NetWork.JkdApi;
import com.example.yzj123.yzjproject.Util.AlterDialogUtil;
import com.example.yzj123.yzjproject.Vo.BaseMsgVo;
import com.example.yzj123.yzjproject.Vo.Project;
import com.example.yzj123.yzjproject.Vo.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The Observer methods serve only the project-list request from initData; requestData subscribes a
 * separate anonymous Subscriber, so onNext here receives only project data.
 */
public class AddDianActivity extends BaseActivity implements Observer<BaseMsgVo<Project>> {

    @InjectView(R.id.spainer_pro)
    TextView spainerPro;
    @InjectView(R.id.add_confirm)
    Button addConfirm;
    @InjectView(R.id.add_edit_name)
    EditText addEditName;
    private Intent intent;
    @InjectView(R.id.tvTime)
    TextView tvTime;

    @InjectView(R.id.tvOptions)
    TextView tvOptions;
    @InjectView(R.id.vMasker)
    View vMasker;
    OptionsPickerView pvOptions;
    private ArrayAdapter<String> adapter;
    private List<String> list = new ArrayList<>();


    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    ProgressDialog dialog;

    private ProvAndCity<Province> provAndCity;
    private ProvAndCity<Province> provvince;

    /**
     * Index into options1Items of the last picked entry. The picker listener writes it and
     * requestData reads it to get the id sent to addDian; it stays 0 until the user picks.
     */
    private int curPosition;
    JkdApi jkdApi;
    Subscription subscription;
    @InjectView(R.id.lianxi_edit)
    EditText lianxiEdit;
    @InjectView(R.id.lianphone_edit)
    EditText lianphoneEdit;
    private List<Project> baseMsgVoList = new ArrayList<>();
    @InjectView(R.id.add_dian_person_qq)
    EditText addDianPersonQq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_dianpu);
        ButterKnife.inject(this);
        setTopBar("创建店铺", R.mipmap.icon_fanhui);
        setBackgroundTop(getResources().getColor(R.color.colorbackgroud));
        jkdApi = ((JkdApplication) getApplication()).getJkdApi();
        // initData runs before initComponent, so the request and its progress dialog start before
        // the picker exists.
        initData();
        initComponent();

    }

    @Override
    public void initComponent() {
        pvOptions = new OptionsPickerView(this);
        // Hands the picker the list object itself, which is still empty here and receives its
        // entries in onNext.
        pvOptions.setPicker(options1Items);
        pvOptions.setTitle("");
        pvOptions.setCyclic(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            // Only options1 is used. For example, picking the third entry puts its text in
            // spainerPro, hides vMasker and sets curPosition to 2.
            public void onOptionsSelect(int options1, int options2, int options3) {
                String tx = options1Items.get(options1).getPickerViewText();
                spainerPro.setText(tx);
                vMasker.setVisibility(View.GONE);


                curPosition = options1;
            }
        });

    }

    @Override
    public void initData() {
        // The stream is bound to this activity through bindActivity. The request runs on the io
        // scheduler and callbacks arrive on the main thread, where the dialog and views can be
        // touched.
        subscription = (AppObservable.bindActivity(this, jkdApi.getProject()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
        // The dialog cannot be cancelled by the user; it stays up until onNext or onError
        // dismisses it.
        dialog = ProgressDialog.show(this, null, "", false, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no menu item falls through to default handling. Only the
        // home button acts, by closing the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @OnClick({R.id.spainer_pro, R.id.add_confirm})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.spainer_pro:
                pvOptions.show();
                break;
            case R.id.add_confirm:
                // Name, picked project text, contact and phone must all be non-empty. The QQ field
                // is not checked and is sent with whatever it holds.
                if (TextUtils.isEmpty(addEditName.getText().toString()) || TextUtils.isEmpty(spainerPro.getText()) || TextUtils.isEmpty(lianxiEdit.getText().toString()) || TextUtils.isEmpty(lianphoneEdit.getText().toString())) {
                    AlterDialogUtil.showToast(this, "请补全必要信息");
                } else {
                    // Length is checked before the pattern check. For example, a 10-digit entry
                    // gets the length toast and never reaches JudgePhoneNumber.
                    if (lianphoneEdit.getText().toString().length() != 11) {
                        AlterDialogUtil.showToast(this, "手机号应为11位");
                    } else if (!JudgePhoneNumber.juddePhone(lianphoneEdit.getText().toString())) {
                        AlterDialogUtil.showToast(this, "请输入合法手机号");
                    } else {
                        comit();

                    }
                }
                break;
        }
    }

    private void comit() {
        // Shows a non-cancellable dialog and posts message 5 with a 1000 ms delay; the handler
        // then calls requestData on the main thread.
        dialog = ProgressDialog.show(this, null, "请稍后", false, false);
        handler.sendEmptyMessageDelayed(5, 1000);

    }

    private void requestData() {
        // The form fields are read when the delayed message fires, not when the user tapped.
        // Reassigning subscription makes onDestroy cancel this request rather than the project
        // load.
        subscription = (AppObservable.bindActivity(this, jkdApi.addDian(addEditName.getText().toString(),
                options1Items.get(curPosition).getId(), lianxiEdit.getText().toString(), lianphoneEdit.getText().toString(), addDianPersonQq.getText().toString(), Constant.USER_SIGN)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseMsgVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        AlterDialogUtil.showToast(AddDianActivity.this);
                        System.out.println("error is    " + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMsgVo baseMsgVo) {
                        // Both branches dismiss the dialog. Only a true status closes the screen;
                        // otherwise the server's message is shown and the form stays open for
                        // another try.
                        if (baseMsgVo.isStatus()) {
                            dialog.dismiss();
                            AlterDialogUtil.showToast(AddDianActivity.this, "创建店铺成功");
                            finish();

                        } else {
                            dialog.dismiss();
                            AlterDialogUtil.showToast(AddDianActivity.this, baseMsgVo.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onCompleted() {
        System.out.println("completes +");
    }

    @Override
    public void onError(Throwable e) {
        dialog.dismiss();
        AlterDialogUtil.showToast(this, "请求数据失败，请重试");
        System.out.println("error is +" + e.getMessage());
    }

    @Override
    public void onNext(BaseMsgVo<Project> projectBaseMsgVo) {
        // Each project code must be a decimal integer string because Integer.parseInt turns it
        // into the ProvinceBean id. For example, code "12" gives id 12, which requestData later
        // sends.
        baseMsgVoList = projectBaseMsgVo.getData();
        Constant.projectList = projectBaseMsgVo.getData();
        for (int i = 0; i < projectBaseMsgVo.getData().size(); i++) {
            options1Items.add(new ProvinceBean(Integer.parseInt(projectBaseMsgVo.getData().get(i).getCode()), projectBaseMsgVo.getData().get(i).getName(), "", ""));
        }

        dialog.dismiss();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscription holds only the most recent request, so this cancels whichever of the two
        // requests was started last.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Removing message 5 stops a submit still inside its one-second delay from calling
        // requestData after the screen is gone.
        handler.removeMessages(5);
        dialog.dismiss();
    }

    /**
     * The Handler is built while the activity is constructed on the main thread, so handleMessage
     * runs there. Message 5 starts the submit request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 5:
                    requestData();
                    break;
                case 1:
                    finish();

                    break;
            }
        }
    };

}
