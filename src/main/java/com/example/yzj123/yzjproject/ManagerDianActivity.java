/*
 * Loads the list that jkdApi.getDianList returns for Constant.USER_SIGN into a RecyclerView, and
 * fetches it again on every onResume, so the list refreshes after any screen opened from here
 * closes. A DianInfoEvent posted on the default EventBus picks an entry by position; onEvent
 * fetches that entry's store info and opens GoodsActivity with it. The bus registration starts in
 * onCreate and ends in onDestroy. Each request replaces subscription, and onDestroy unsubscribes
 * the one held last.
 */
package com.example.yzj123.yzjproject;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.yzj123.yzjproject.Adapter.MangerAdapter;
import com.example.yzj123.yzjproject.EventBus.DianInfoEvent;
import com.example.yzj123.yzjproject.NetWork.JkdApi;
import com.example.yzj123.yzjproject.Util.AlterDialogUtil;
import com.example.yzj123.yzjproject.Vo.BaseMsgVo;
import com.example.yzj123.yzjproject.Vo.DianPuVo;
import com.example.yzj123.yzjproject.Vo.StoreInfo;
import com.example.yzj123.yzjproject.models.DianPuXiangxi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The company's shop list. Result 2 from SelectActivity means the user logged out.
 */
public class ManagerDianActivity extends BaseActivity {
    @InjectView(R.id.manager_company)
    TextView managerCompany;
    @InjectView(R.id.manager_recycler)
    RecyclerView managerRecycler;
    JkdApi jkdApi;
    SharedPreferences pref;
    Subscription subscription;
    /**
     * The list starts empty and is replaced wholesale by each successful load. onEvent indexes
     * this list, so event positions refer to the list last given to the adapter.
     */
    private List<DianPuXiangxi> dianPuXiangxiList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_dian);
        ButterKnife.inject(this);
        setTopBar("店铺管理", 0);
        setBackgroundTop(getResources().getColor(R.color.colorbackgroud));
        jkdApi = ((JkdApplication) getApplication()).getJkdApi();
        pref = ((JkdApplication) getApplication()).getPref();
        // EventBus finds onEvent(DianInfoEvent) by its method name and delivers events only after
        // this register call.
        EventBus.getDefault().register(this);
        initComponent();
    }

    @Override
    public void initComponent() {
        String name = getIntent().getStringExtra("name");
        // The extra from LoginDentyActivity wins; without it the name cached under Constant.phone
        // is shown, with an empty default when nothing was cached.
        managerCompany.setText(name != null ? name : pref.getString(Constant.phone, ""));
        managerRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate fetches the list again each time the screen returns
        // to the front, for example after AddDianActivity or SelectActivity closes.
        initData();
    }

    @Override
    public void initData() {
        subscription = AppObservable.bindActivity(this, jkdApi.getDianList(Constant.USER_SIGN)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DianPuVo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AlterDialogUtil.showToast(ManagerDianActivity.this);
            }

            @Override
            public void onNext(DianPuVo dianPuVo) {
                if (dianPuVo.isStatus()) {
                    dianPuXiangxiList = dianPuVo.getData();
                    // Each load sets a fresh adapter rather than updating the old one, so the
                    // RecyclerView shows exactly the latest list.
                    managerRecycler.setAdapter(new MangerAdapter(ManagerDianActivity.this, dianPuXiangxiList.size(), dianPuXiangxiList, 0));
                } else {
                    // On a false status the server msg is shown and the previous list and adapter
                    // stay in place.
                    AlterDialogUtil.showToast(ManagerDianActivity.this, dianPuVo.getMsg());
                }
            }
        });
    }

    /**
     * The name is read before the request, so the callback uses the entry as it was at tap time.
     * Position p selects entry p, whose id is sent as the store id; for example, position 0 sends
     * the first entry's id.
     */
    public void onEvent(DianInfoEvent event) {
        final String name = dianPuXiangxiList.get(event.getPosition()).getName();
        subscription = AppObservable.bindActivity(this, jkdApi.getStoreInfo(Constant.USER_SIGN, dianPuXiangxiList.get(event.getPosition()).getId())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseMsgVo<StoreInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AlterDialogUtil.showToast(ManagerDianActivity.this);
            }

            @Override
            public void onNext(BaseMsgVo<StoreInfo> storeInfoBaseMsgVo) {
                if (storeInfoBaseMsgVo.isStatus()) {
                    Intent intent = new Intent(ManagerDianActivity.this, GoodsActivity.class);
                    intent.putExtra("company", name);
                    // BaseMsgVo.getData returns a plain List, so it is copied into an ArrayList to
                    // give putExtra a Serializable, which works because StoreInfo is Serializable
                    // too.
                    intent.putExtra("list", new ArrayList<StoreInfo>(storeInfoBaseMsgVo.getData()));
                    startActivity(intent);
                } else {
                    AlterDialogUtil.showToast(ManagerDianActivity.this, storeInfoBaseMsgVo.getMsg());
                }
            }
        });
    }

    @OnClick({R.id.manager_add, R.id.manager_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.manager_add:
                startActivity(new Intent(this, AddDianActivity.class));
                break;
            case R.id.manager_select:
                // Request code 1 is not checked on return; onActivityResult acts on the result
                // code alone.
                startActivityForResult(new Intent(this, SelectActivity.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 also closes this screen; any other result, including a canceled Back press,
        // keeps it open.
        if (resultCode == 2) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This mirrors the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
