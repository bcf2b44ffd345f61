/*
 * Screen for changing a shop's contact person, phone and QQ number. initData reads the shop name
 * and a StoreInfo list from the intent, and it must run before initComponent. initComponent closes
 * the screen if the list is null or empty; otherwise it shows the category name matching the first
 * store's category code. Confirm validates the inputs, then requestData sends the change through
 * an observable bound to the activity. The activity is itself the observer that dismisses the
 * progress dialog and reports the result.
 */
package com.example.yzj123.yzjproject;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.yzj123.yzjproject.NetWork.JkdApi;
import com.example.yzj123.yzjproject.Util.AlterDialogUtil;
import com.example.yzj123.yzjproject.Vo.BaseMsgVo;
import com.example.yzj123.yzjproject.Vo.StoreInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改店铺信息
 */
public class ChangeDianActivity extends BaseActivity implements Observer<BaseMsgVo>{
    @InjectView(R.id.add_confirm)
    Button addConfirm;
    @InjectView(R.id.change_edit_name)
    TextView addEditName;
    @InjectView(R.id.spainer_pro)
    TextView spainerPro;
    @InjectView(R.id.change_person_name)
    EditText  changePersonName;
    @InjectView(R.id.change_person_phone)
    EditText changePersonPhone;
    @InjectView(R.id.change_person_qq)
    EditText changePersonQq;
    private Intent intent;
    /**
     * Starts empty, so initComponent closes the screen when the intent carries no list; only
     * element 0 is ever read.
     */
    private List<StoreInfo> dianPuXiangxiList = new ArrayList<>();

    JkdApi jkdApi;
    ProgressDialog dialog;
    Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_dian);
        ButterKnife.inject(this);
        setTopBar("修改店铺信息", R.mipmap.icon_fanhui);
        setBackgroundTop(getResources().getColor(R.color.colorbackgroud));
        jkdApi = ((JkdApplication) getApplication()).getJkdApi();
        initData();
        initComponent();
    }

    @Override
    public void initComponent() {
        // The list is null when extras exist but hold no 'infolist' entry; a null or an empty list
        // both end the screen.
        if (dianPuXiangxiList==null){
            Toast.makeText(this, "网络有异常，请重试", Toast.LENGTH_SHORT).show();
            finish();
        }else if (dianPuXiangxiList.size()==0){
            Toast.makeText(this, "网络有异常，请重试", Toast.LENGTH_SHORT).show();
            finish();
        }else {
            // A loaded category list is scanned for the first code equal to the store's, and with
            // no match the label is left unchanged. An empty list makes the application fetch it,
            // and the label stays unset on this visit.
            if (Constant.projectList.size()!=0){
                for (int i = 0; i < Constant.projectList.size(); i++) {
                    if (Constant.projectList.get(i).getCode().equals(dianPuXiangxiList.get(0).getCategory_code())){
                        spainerPro.setText(Constant.projectList.get(i).getName());
                        System.out.println("    +   "+Constant.projectList.get(i).getName());
                        break;
                    }
                }
            }else {
                JkdApplication.getJkdApplication().huoProject();
            }
        }
    }
    @Override
    public void initData() {
        intent = getIntent();
        if (intent.getExtras() != null) {
            addEditName.setText(intent.getExtras().getString("name"));
            // The extra must hold an ArrayList of StoreInfo; the cast is unchecked.
            dianPuXiangxiList = (ArrayList<StoreInfo>) intent.getExtras().get("infolist");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @OnClick(R.id.add_confirm)
    public void onClick() {
        if (isInputValid()){
          requestData();
        }
    }
    /**
     * Checks run in order: name and phone filled, phone exactly 11 characters, then
     * JudgePhoneNumber.juddePhone. The first failure shows a toast and returns false, and the QQ
     * field is optional. Example: a 10-digit phone stops at the length check.
     */
    private boolean isInputValid(){
        boolean b=false;
        if (TextUtils.isEmpty(changePersonName.getText().toString())||TextUtils.isEmpty(changePersonPhone.getText().toString())){
            AlterDialogUtil.showToast(this,"请把信息补充完整");
        }else{
            if (changePersonPhone.getText().toString().length()!=11){
                AlterDialogUtil.showToast(this,"手机号应为11位");
            }else{
                if (!JudgePhoneNumber.juddePhone(changePersonPhone.getText().toString())){
                    AlterDialogUtil.showToast(this,"请输入合法手机号");
                }else{
                    b=true;
                }
            }
        }
        return b;
    }
    private void requestData() {
        // The dialog cannot be cancelled by the user; only onNext or onError dismiss it.
        dialog = ProgressDialog.show(this,null,"",false,false);
        System.out.println(dianPuXiangxiList.get(0).getStore_name()+"\n"+dianPuXiangxiList.get(0).getCategory_code()+"\n"+changePersonName.getText().toString()+"\n"+changePersonPhone.getText().toString()+"\n"+changePersonQq.getText().toString()+"\n"+dianPuXiangxiList.get(0).getStore_id());
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // dialog and toasts are used. bindActivity ties delivery to this activity.
        subscription = AppObservable.bindActivity(this, jkdApi.xiugaiDian(changePersonName.getText().toString(),changePersonPhone.getText().toString(),changePersonQq.getText().toString(),Constant.USER_SIGN,dianPuXiangxiList.get(0).getStore_id()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }
    /**
     * Nothing to do here: onNext already dismisses the dialog and closes the screen.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // On failure the screen stays open, so the user can retry after the generic toast.
        dialog.dismiss();
        AlterDialogUtil.showToast(this);
    }

    @Override
    public void onNext(BaseMsgVo baseMsgVo) {
        dialog.dismiss();
        // Either outcome closes the screen; a rejection first shows the server's message.
        if (baseMsgVo.isStatus()){
            AlterDialogUtil.showToast(this,"修改成功");
            finish();
        }else{
            AlterDialogUtil.showToast(this,baseMsgVo.getMsg());
            finish();
        }
    }
}
