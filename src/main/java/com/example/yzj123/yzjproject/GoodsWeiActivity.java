/*
 * Shows a shop's unlisted goods and lets the user sort, filter, select, delete or list them.
 * requesData fetches page 1 of a category into goodsXien and rebuilds the adapter, and
 * requestMoreData appends later pages when a scroll or a JiaEvent asks for them. The category
 * popup fills curlist with the same item objects taken from goodsXien. While isRun is set and
 * curlist is non-empty, the event handlers and id collection work on curlist instead of goodsXien.
 * Selection lives in each item's status (1 or 2), edit mode in firstStutas and the shared
 * Constant.ImgStatus, and delayed work returns to the main thread through handler messages 1, 2
 * and 6.
 */
package com.example.yzj123.yzjproject;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.yzj123.yzjproject.Adapter.GoodsWeiAdapter;
import com.example.yzj123.yzjproject.Adapter.SpinnerSecondAdapter;
import com.example.yzj123.yzjproject.Animation.AppearAnimation;
import com.example.yzj123.yzjproject.EventBus.GoodsWeiBus;
import com.example.yzj123.yzjproject.EventBus.ItemEvent;
import com.example.yzj123.yzjproject.EventBus.JiaEvent;
import com.example.yzj123.yzjproject.EventBus.ShangEvent;
import com.example.yzj123.yzjproject.NetWork.JkdApi;
import com.example.yzj123.yzjproject.Util.AlterDialogUtil;
import com.example.yzj123.yzjproject.Vo.BaseMsgVo;
import com.example.yzj123.yzjproject.Vo.GoodsData;
import com.example.yzj123.yzjproject.Vo.GoodsXian;
import com.example.yzj123.yzjproject.Vo.SpinnerCatetory;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 未上架商品
 */
public class GoodsWeiActivity extends GoodsBaseActivity {
    @InjectView(R.id.goods_list_leimu)
    TextView goodsListLeimu;
    @InjectView(R.id.goods_list_price)
    TextView goodsListPrice;
    @InjectView(R.id.goods_list_recycle)
    RecyclerView goodsListRecycle;
    @InjectView(R.id.goods_xuanze)
    ImageView goodsXuanze;
    @InjectView(R.id.goods_list_test)
    RelativeLayout goodsListTest;
    @InjectView(R.id.goods_add_linear)
    LinearLayout goodsAddLinear;
    @InjectView(R.id.img_one)
    ImageView imgOne;
    @InjectView(R.id.myView)
    View viewBg;              // 显示popupWidow背景
    /**
     * Price sort direction for the next tap: false means the next tap sorts descending, true means
     * ascending.
     */
    private boolean priceStatus = false;
    /**
     * True while edit mode is on; the menu text toggle and requesDeleteData flip it.
     */
    private boolean firstStutas = false;
    /**
     * Select-all flag. requestMoreData also reads it to mark newly loaded items as selected.
     */
    private boolean quanxuan = false;
    /**
     * Prevents a second scroll-triggered load-more while one is still pending.
     */
    private boolean isLoadingMore = false;
    private GoodsWeiAdapter goodsListAdapter;
    /**
     * Master list of loaded items; initComponent builds the adapter over this same list object.
     */
    private List<GoodsXian> goodsXien = new ArrayList<>();
    private List<String> detelist = new ArrayList<>();
    private List<GoodsXian> curlist = new ArrayList<>();           // 用户筛选的过滤
    private List<SpinnerCatetory> catetoryList = new ArrayList<>();
    Spinner spnnierCatetory;
    ProgressDialog dialog;
    JkdApi jkdApi;
    private Timer timer;
    Subscription subscription;
    Subscription sub;
    Subscription subDelete;
    /**
     * Last vertical scroll step from onScrolled; a positive value means the list moved downward.
     */
    private int xia = 0;
    /**
     * Set to true by a popup pick or close; nothing shown here sets it back to false.
     */
    private boolean isRun = false;             // 判断分类是否过滤
    /**
     * Next page to request. Page 1 comes from requesData, which resets this to 2 on each answer,
     * and each successful load-more adds 1.
     */
    private int requestPage = 2;
    /**
     * Category code last picked in the popup, "0" for all; it stays empty until the popup is used.
     * Message 1 reloads with it after a delete or listing.
     */
    private String currentStr = "";
    private String loadedStr = "";             // 已加载列表的分类，加载更多按它翻页
    /**
     * Label text the popup picks; message 6 copies it into goodsListLeimu.
     */
    private String leimu = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_list_wei);
        jkdApi = ((JkdApplication) getApplication()).getJkdApi();
        // Views must be injected before initSpinner and initComponent touch goodsListTest and
        // goodsListRecycle.
        ButterKnife.inject(this);
        setTopBar("未上架商品", R.mipmap.icon_fanhui);
        timer = new Timer();
        setBackgroundTop(getResources().getColor(R.color.colorbackgroud));
        setToolbarText("编辑");
        catetoryList.addAll(Constant.spinnerCatetories);
        viewBg.setVisibility(View.GONE);
        initSpinner();
        // The adapter exists from the start, so taps before or without a first page find it.
        initComponent();
        // initData starts the request before it creates dialog. The answer is delivered on the
        // main thread after onCreate returns, so dialog exists by the time onNext or onError
        // dismisses it.
        initData();
        // Registration lets the onEvent methods receive GoodsWeiBus, ShangEvent, ItemEvent and
        // JiaEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }
    private void initSpinner(){   // 初始化分类
        // This runs after ButterKnife.inject, so this listener replaces the injected one. A tap on
        // goodsListTest therefore opens the category popup rather than reaching onClick.
        goodsListTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpop(GoodsWeiActivity.this);
            }
        });
    }
    /**
     * Shows every loaded item by copying goodsXien into curlist. It then sets the adapter's mode
     * from Constant.ImgStatus (1 edit mode, 0 normal) before handing it curlist. With goodsXien
     * empty, curlist is left cleared and the adapter is not touched.
     */
    private void zhanshi() {  // 全部分类
            curlist.clear();
            if (goodsXien != null && goodsXien.size() != 0) {
                for (int i = 0; i < goodsXien.size(); i++) {
                    // curlist receives the same item objects, so a status set through either list
                    // shows in both.
                    curlist.add(goodsXien.get(i));
                }

                if (Constant.ImgStatus == 1) {
                    goodsListAdapter.setSaveStatus(true);
                    goodsListAdapter.setStutas(true, false);
                }

                if (Constant.ImgStatus == 0) {
                    goodsListAdapter.setStutas(false);
                }
                goodsListAdapter.setDataUpdate(curlist);
                goodsListAdapter.notifyDataSetChanged();
            }
    }

    /**
     * Keeps in curlist only the items whose category equals code; for categories A, B, A and code
     * A, items 0 and 2 remain. code must not be null. If no item matches, the adapter gets an
     * empty curlist, and the isRun && curlist.size() != 0 checks elsewhere then fall back to
     * goodsXien.
     */
    private void shaixuan(String code) {
        curlist.clear();
        if (goodsXien.size() != 0) {
            for (int i = 0; i < goodsXien.size(); i++) {
                if (code.equals(goodsXien.get(i).getCategory())) {
                    curlist.add(goodsXien.get(i));
                }
            }
            System.out.println("成功过滤");
            goodsListAdapter.setDataUpdate(curlist);
            if (Constant.ImgStatus == 1) {
                goodsListAdapter.setSaveStatus(true);
                goodsListAdapter.setStutas(true, false);
            }
            if (Constant.ImgStatus == 0) {
                goodsListAdapter.setStutas(false);
            }
            goodsListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling the timer drops any load-more task still waiting out its 2000 ms delay.
        timer.cancel();
    }

    public void onEvent(GoodsWeiBus event) {
        // The event's height becomes the adapter's image width. It is also kept in
        // Constant.weiImgWidth, which the edit-mode animation in initData uses.
        goodsListAdapter.setImgwidth(event.getHeight());
        Constant.weiImgWidth = event.getHeight();
    }

    public void onEvent(ShangEvent shangEvent) {
        // The dialog stays up until the reload started by message 1 answers or the listing request
        // fails.
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // The position indexes the list the rows show.
        requestShangData((isRun && curlist.size() != 0 ? curlist : goodsXien).get(shangEvent.getPosition()).getId());
    }

    /**
     * Item status 1 means unselected and 2 means selected. The event updates only the item at that
     * position in the list the rows show.
     */
    public void onEvent(ItemEvent itemEvent) {
        if (itemEvent.getStr().equals("cancel")) {
            (isRun && curlist.size() != 0 ? curlist : goodsXien).get(itemEvent.getPosotion()).setStatus(1);
        } else {
            (isRun && curlist.size() != 0 ? curlist : goodsXien).get(itemEvent.getPosotion()).setStatus(2);
        }
        // The select-all icon and flag show selected only when no item has status 1. The first
        // unselected item sets the empty icon and stops the loop. An empty list leaves them as
        // they were.
        for (int i = 0; i < goodsXien.size(); i++) {

            // The scan covers goodsXien even while the rows show curlist, so an unselected item
            // hidden by the filter keeps the icon empty.
            if (goodsXien.get(i).getStatus() == 1) {
                imgOne.setImageResource(R.mipmap.icon_weixuanzhong);
                quanxuan = false;
                break;
            } else {
                imgOne.setImageResource(R.mipmap.icon_xuanzhong);
                quanxuan = true;
            }
        }
    }


    public void onEvent(JiaEvent jiaEvent) {
        // Does what the scroll listener does, but the delay goes through handler and isLoadingMore
        // is not checked first.
        goodsListAdapter.showLoadingMore();
        goodsListAdapter.setItemClick(false);
        isLoadingMore = true;
        handler.sendEmptyMessageDelayed(2, 2000);
    }

    /**
     * The handler is created on the main thread. Messages posted from the Timer thread therefore
     * run requestMoreData and the UI updates on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Reloads page 1 for the last popup category after a delete or a listing
                    // succeeds.
                    requesData(currentStr);
                    break;
                case 2:
                    requestMoreData(requestPage, loadedStr);
                    break;
                case 3:
                    goodsListAdapter.noMoreData();
                    break;
                case 6:
                    goodsListLeimu.setText(leimu);
                    break;
            }
        }
    };
    @Override
    public void initComponent() {
        // recycleView样式
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        goodsListRecycle.setLayoutManager(layoutManager);
        goodsListAdapter = new GoodsWeiAdapter(this, goodsXien, 0, false);
        goodsListRecycle.setAdapter(goodsListAdapter);
        // recycleView滑动事件
        goodsListRecycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only the sign of the last step matters for the idle check below.
                xia = dy;
            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // More data is fetched only when scrolling stops with the last row
                        // visible, the last scroll step went downward (dy > 0), and no load-more
                        // is already pending. isLoadingMore is cleared again when requestMoreData's
                        // answer or error arrives.
                        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1 && xia > 0 && !isLoadingMore) {
                            goodsListAdapter.setItemClick(false);
                            goodsListAdapter.showLoadingMore();
                            isLoadingMore = true;
                            TimerTask timertask = new TimerTask() {
                                @Override
                                public void run() {
                                    // The TimerTask runs off the main thread, so it only posts
                                    // message 2 and handler makes the request.
                                    handler.sendEmptyMessage(2);
                                }
                            };
                            timer.schedule(timertask, 2000);
                            System.out.println("requestPage      " + requestPage);
                        }

                        break;
                }
            }

        });
    }

    @Override
    public void initData() {
        // Page 1 of all categories ("0") is requested first.
        requesData("0");
        // A cancelable dialog with empty title and text, shown while the first request runs.
        dialog = ProgressDialog.show(this, "", "", false, true);
        // When textMenu is null, no edit toggle is installed.
        if (textMenu != null) {
            textMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entering edit mode shows the bottom bar with an animation sized by
                    // Constant.weiImgWidth and sets ImgStatus to 1. Leaving hides the bar, clears
                    // every selection through cleanStatus and sets ImgStatus to 0.
                    if (!firstStutas) {
                        textMenu.setText("完成");
                        goodsAddLinear.setVisibility(View.VISIBLE);  // 底部布局
                        goodsListAdapter.setIsHua(true);
                        AppearAnimation.togetherRun(goodsAddLinear, Constant.weiImgWidth);  // 底部浮现动画
                        goodsListAdapter.setSaveStatus(true);
                        Constant.ImgStatus = 1;
                    } else {
                        textMenu.setText("编辑");
                        goodsAddLinear.setVisibility(View.GONE);
                        goodsListAdapter.setIsHua(false);
                        cleanStatus();
                        goodsListAdapter.setSaveStatus(false);
                        Constant.ImgStatus = 0;
                    }
                    // setStutas gets the value from before the flip two lines down: false when
                    // entering edit mode, true when leaving.
                    goodsListAdapter.setStutas(true, firstStutas);
                    goodsListAdapter.notifyDataSetChanged();
                    firstStutas = !firstStutas;
                }
            });
        }
    }

    /**
     * Marks every item in goodsXien unselected and resets the select-all icon. curlist shares the
     * same objects, so filtered rows are cleared too.
     */
    private void cleanStatus() {
        for (int i = 0; i < goodsXien.size(); i++) {
            goodsXien.get(i).setStatus(1);
        }
        quanxuan = false;
        imgOne.setImageResource(R.mipmap.icon_weixuanzhong);
    }

    /**
     * Lists the goods whose ids are in str, either comma-separated or a single id, by calling
     * statusGoods with "1". An empty str, which requesDeleteData returns when nothing is selected,
     * sends nothing. On success, message 1 reloads after 1500 ms and that reload's answer
     * dismisses the dialog; on a refusal or error the dialog is dismissed here.
     */
    public void requestShangData(String str) {
        if (!str.equals("")) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            sub = AppObservable.bindActivity(this, jkdApi.statusGoods(Constant.USER_SIGN, str, Constant.DIAN_ID, "1"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseMsgVo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            AlterDialogUtil.showToast(GoodsWeiActivity.this);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNext(BaseMsgVo baseMsgVo) {
                            if (baseMsgVo.isStatus()) {
                                AlterDialogUtil.showToast(GoodsWeiActivity.this, "上架成功");
                                handler.sendEmptyMessageDelayed(1, 1500);
                            } else {
                                dialog.dismiss();
                                AlterDialogUtil.showToast(GoodsWeiActivity.this, "上架失败");
                            }
                        }
                    });

        }
    }

    /**
     * Replaces the list with page 1 of category. Both lists are cleared before the request, and
     * loadedStr records the category so later load-more pages follow it.
     */
    private void requesData(String category) {
        loadedStr = category;
        goodsXien.clear();
        curlist.clear();

        // "1" sits in the page position, the same argument that requestMoreData fills with
        // String.valueOf(page).
        subscription = AppObservable.bindActivity(this, jkdApi.obtainGoods(Constant.USER_SIGN, "0", "1", category,Constant.DIAN_ID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseMsgVo<GoodsData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        // The adapter is rebuilt even on failure, so the rows show the now-empty
                        // list.
                        initComponent();
                    }

                    @Override
                    public void onNext(BaseMsgVo<GoodsData> goodsDataBaseMsgVo) {
                        dialog.dismiss();
                        // Reset here so the next load-more asks for page 2 of this category.
                        requestPage = 2;
                        // When status is false, no items are added and the rebuilt adapter shows
                        // an empty list.
                        if (goodsDataBaseMsgVo.isStatus()) {
                            for (int i = 0; i < goodsDataBaseMsgVo.getData().size(); i++) {
                                GoodsXian goodxian = new GoodsXian();
                                goodxian.setPrice(goodsDataBaseMsgVo.getData().get(i).getPrice());
                                goodxian.setKucun(goodsDataBaseMsgVo.getData().get(i).getAll());
                                goodxian.setPifa(goodsDataBaseMsgVo.getData().get(i).getPrice());
                                goodxian.setSaleCount(goodsDataBaseMsgVo.getData().get(i).getSales());
                                goodxian.setName(goodsDataBaseMsgVo.getData().get(i).getName());
                                goodxian.setProduce(goodsDataBaseMsgVo.getData().get(i).getStore_name());
                                // Profit is the sale price minus fx_price, both parsed as decimals
                                // and turned back into text. For example, "12.5" and "10" give
                                // "2.5". Text that is not a number makes BigDecimal throw
                                // NumberFormatException.
                                goodxian.setLirun(new BigDecimal(goodsDataBaseMsgVo.getData().get(i).getPrice()).subtract(new BigDecimal(goodsDataBaseMsgVo.getData().get(i).getFx_price())).toPlainString()); // 利润
                                goodxian.setId(goodsDataBaseMsgVo.getData().get(i).getId());
                                goodxian.setStore_id(goodsDataBaseMsgVo.getData().get(i).getStore_id());
                                goodxian.setImgUrl(goodsDataBaseMsgVo.getData().get(i).getImage());
                                goodxian.setCategory(goodsDataBaseMsgVo.getData().get(i).getCategory());
                                // Every freshly loaded item starts unselected.
                                goodxian.setStatus(1); // 商品选择状态
                                goodsXien.add(goodxian);
                            }
                        }
                        initComponent();
                    }
                });
    }

    /**
     * Appends page number page of category to goodsXien. requestPage advances only on a successful
     * answer, so after a refused or failed answer the same page number is requested next time. A
     * refused answer also shows the no-more footer.
     */
    private void requestMoreData(int page, String category) {
            subscription = AppObservable.bindActivity(this, jkdApi.obtainGoods(Constant.USER_SIGN, "0", String.valueOf(page), category,Constant.DIAN_ID))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseMsgVo<GoodsData>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Row taps, turned off when loading began, are turned back on for
                            // either outcome.
                            goodsListAdapter.setItemClick(true);
                            isLoadingMore = false;
                            AlterDialogUtil.showToast(GoodsWeiActivity.this);
                        }

                        @Override
                        public void onNext(BaseMsgVo<GoodsData> goodsDataBaseMsgVo) {
                            goodsListAdapter.setItemClick(true);
                            if (goodsDataBaseMsgVo.isStatus()) {
                                requestPage++;
                                for (int i = 0; i < goodsDataBaseMsgVo.getData().size(); i++) {
                                    GoodsXian goodxian = new GoodsXian();
                                    goodxian.setPrice(goodsDataBaseMsgVo.getData().get(i).getPrice());
                                    goodxian.setKucun(goodsDataBaseMsgVo.getData().get(i).getAll());
                                    goodxian.setPifa(goodsDataBaseMsgVo.getData().get(i).getPrice());
                                    goodxian.setSaleCount(goodsDataBaseMsgVo.getData().get(i).getSales());
                                    goodxian.setName(goodsDataBaseMsgVo.getData().get(i).getName());
                                    goodxian.setProduce(goodsDataBaseMsgVo.getData().get(i).getStore_name());
                                    goodxian.setLirun(new BigDecimal(goodsDataBaseMsgVo.getData().get(i).getPrice()).subtract(new BigDecimal(goodsDataBaseMsgVo.getData().get(i).getFx_price())).toPlainString()); // 利润
                                    goodxian.setId(goodsDataBaseMsgVo.getData().get(i).getId());
                                    goodxian.setStore_id(goodsDataBaseMsgVo.getData().get(i).getStore_id());
                                    goodxian.setImgUrl(goodsDataBaseMsgVo.getData().get(i).getImage());
                                    goodxian.setCategory(goodsDataBaseMsgVo.getData().get(i).getCategory());
                                    // While select-all is on, new rows arrive selected, so the
                                    // selection still covers the whole list.
                                    if (quanxuan) {
                                        goodxian.setStatus(2);
                                    } else {
                                        goodxian.setStatus(1); // 商品选择状态
                                    }
                                    goodsXien.add(goodxian);
                                }
                                // While the rows show a chosen category, the grown list is
                                // filtered again.
                                if (isRun && curlist.size() != 0) {
                                    if (currentStr.equals("0")) {
                                        zhanshi();
                                    } else {
                                        shaixuan(currentStr);
                                    }
                                } else {
                                    // Without an active filter, the adapter is handed the grown
                                    // master list.
                                    goodsListAdapter.setdata(goodsXien);
                                }
                                isLoadingMore = false;
                            } else {
                                AlterDialogUtil.showToast(GoodsWeiActivity.this, "没有更多数据");
                                isLoadingMore = false;
                                goodsListAdapter.noMoreData();

                            }
                        }
                    });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen and resets the shared Constant.ImgStatus to 0, the non-edit
        // value. Every item returns true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                Constant.ImgStatus = 0;
                break;
        }
        return true;
    }

    @OnClick({R.id.btn_delete, R.id.goods_list_relative, R.id.btn_goods_shang,
            R.id.quanxuan_text, R.id.goods_list_test, R.id.img_one})
    public void onClick(final View view) {
        // goods_list_test has no case here, so a tap that reaches this method from it does
        // nothing.
        switch (view.getId()) {
            case R.id.goods_list_relative:
                // The first tap sorts descending, the next ascending, and so on; the arrow icon
                // follows the direction.
                if (priceStatus) {
                    goodsListAdapter.sortByPriceAscending();
                    goodsListAdapter.setStutas(false);
                    priceStatus = !priceStatus;
                    goodsXuanze.setImageResource(R.mipmap.icon_jiage);
                } else {
                    goodsListAdapter.sortByPriceDescending();
                    priceStatus = !priceStatus;
                    goodsListAdapter.setStutas(false);
                    goodsXuanze.setImageResource(R.mipmap.icon_jiagejiang);
                }
                goodsListAdapter.notifyDataSetChanged();
                break;
            case R.id.img_one:

                // Toggles select-all. Statuses are set on every goodsXien item, including items a
                // filter hides.
                if (!quanxuan) {
                    imgOne.setImageResource(R.mipmap.icon_xuanzhong);
                    goodsListAdapter.setQuanxuan(true);
                    quanxuan = !quanxuan;
                    for (int i = 0; i < goodsXien.size(); i++) {
                        goodsXien.get(i).setStatus(2);
                    }
                } else {
                    imgOne.setImageResource(R.mipmap.icon_weixuanzhong);
                    goodsListAdapter.setQuanxuan(false);
                    quanxuan = !quanxuan;
                    for (int i = 0; i < goodsXien.size(); i++) {
                        goodsXien.get(i).setStatus(1);
                    }
                }
                goodsListAdapter.setStutas(false);
                goodsListAdapter.notifyDataSetChanged();
                break;
            case R.id.quanxuan_text:

                // Same toggle as the img_one case.
                if (!quanxuan) {
                    goodsListAdapter.setQuanxuan(true);
                    imgOne.setImageResource(R.mipmap.icon_xuanzhong);
                    quanxuan = !quanxuan;
                    for (int i = 0; i < goodsXien.size(); i++) {
                        goodsXien.get(i).setStatus(2);
                    }
                } else {
                    imgOne.setImageResource(R.mipmap.icon_weixuanzhong);
                    goodsListAdapter.setQuanxuan(false);
                    quanxuan = !quanxuan;
                    for (int i = 0; i < goodsXien.size(); i++) {
                        goodsXien.get(i).setStatus(1);
                    }
                }
                goodsListAdapter.setStutas(false);
                goodsListAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_delete:
                // Only the select-all flag is cleared before the ids are gathered. Item statuses
                // keep their values, so the chosen items are still found.
                quanxuan = false;
                imgOne.setImageResource(R.mipmap.icon_weixuanzhong);
                requesDeleteapi(requesDeleteData());
                break;
            case R.id.btn_goods_shang:
                imgOne.setImageResource(R.mipmap.icon_weixuanzhong);
                quanxuan = false;
                // The gathered ids go to requestShangData, which lists those goods instead of
                // deleting them.
                requestShangData(requesDeleteData());
                break;
        }

    }

    /**
     * Leaves edit mode if it is on, then returns the ids of the selected items joined by commas.
     * When nothing is selected it shows a toast and returns an empty string. Ids come from curlist
     * while a filter is showing and from goodsXien otherwise.
     */
    private String requesDeleteData() {
        // Unlike the menu toggle, this exit keeps the item statuses, since they are read below.
        if (firstStutas) {
            textMenu.setText("编辑");
            goodsAddLinear.setVisibility(View.GONE);
            goodsListAdapter.setSaveStatus(false);
            Constant.ImgStatus = 0;
            goodsListAdapter.setStutas(true, firstStutas);
            goodsListAdapter.notifyDataSetChanged();
            firstStutas = !firstStutas;
        }
        String st = "";
        detelist.clear();
        System.out.println("+++++_____      " + goodsListAdapter.getItemCount());
        // An adapter count of 0 or 1 is treated as nothing to choose from.
        if (goodsListAdapter.getItemCount() <= 1) {
            AlterDialogUtil.showToast(this, "请至少选择一项");
        } else {
            if (!isRun||curlist.size() == 0) {
                for (int i = 0; i < goodsXien.size(); i++) {
                    if (goodsXien.get(i).getStatus() == 2) {
                        detelist.add(goodsXien.get(i).getId());
                    }
                }
            } else {
                for (int i = 0; i < curlist.size(); i++) {
                    if (curlist.get(i).getStatus() == 2) {
                        detelist.add(curlist.get(i).getId());
                    }
                }
            }

            if (detelist.size() == 0) {
                AlterDialogUtil.showToast(this, "请至少选择一项");
            } else {
                for (int k = 0; k < detelist.size(); k++) {
                    st = st + detelist.get(k) + ",";
                }
                // Drops the trailing comma: ids 5 and 9 build "5,9," and return "5,9".
                st = st.subSequence(0, st.length() - 1).toString();
            }
        }
        return st;
    }

    /**
     * Deletes the goods whose ids are in str; an empty str sends nothing. Success reloads through
     * message 1 after 1000 ms, and that reload dismisses the dialog; a refusal or error dismisses
     * it here.
     */
    private void requesDeleteapi(String str) {
        if (!str.equals("")) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            subDelete = AppObservable.bindActivity(this, jkdApi.deleteGoods(Constant.USER_SIGN, str, Constant.DIAN_ID))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseMsgVo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            dialog.dismiss();
                            AlterDialogUtil.showDialog(GoodsWeiActivity.this, "网络有问题，请重试");
                        }

                        @Override
                        public void onNext(BaseMsgVo baseMsgVo) {
                            if (baseMsgVo.isStatus()) {
                                AlterDialogUtil.showToast(GoodsWeiActivity.this, "删除成功");
                                handler.sendEmptyMessageDelayed(1, 1000);
                            } else {
                                dialog.dismiss();
                                AlterDialogUtil.showToast(GoodsWeiActivity.this, "删除失败");
                            }
                        }
                    });
        }
    }

    /**
     * Opens a category list over a dimmed background. Row 0 means all categories, and row n maps
     * to Constant.spinnerCatetories entry n - 1, so row 3 picks entry 2.
     */
    private void showpop(final Context context) {
        View view = View.inflate(context, R.layout.dialog_bookshelf_common, null);
        ListView listView = (ListView) view.findViewById(R.id.test_listview);
        final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false) {
            // Every close, whether by a pick or an outside tap, runs this override, which fades
            // out viewBg and sets isRun.
            @Override
            public void dismiss() {
                viewBg.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bookshelf_folder_editer_exit));
                isRun = true;
                viewBg.setVisibility(View.GONE);
                super.dismiss();
            }
        };
        SpinnerSecondAdapter spinnerSecondAdapter = new SpinnerSecondAdapter(this, Constant.spinnerCatetories);
        listView.setAdapter(spinnerSecondAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isRun = true;
                if (position == 0){
                    currentStr = "0";
                    zhanshi();
                    leimu = "全部";
                }else {
                    currentStr = Constant.spinnerCatetories.get(position - 1).getCode();
                    shaixuan(Constant.spinnerCatetories.get(position-1).getCode());
                    leimu = Constant.spinnerCatetories.get(position - 1).getName();
                }
                // The label is set through message 6, so it changes after this click handler
                // returns.
                handler.sendEmptyMessage(6);
                popWindow.dismiss();
            }
        });
        // The popup is focusable and outside-touchable, with a background drawable set below, so a
        // tap outside it closes the popup.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //解决EditText被输入法挡住的问题
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        viewBg.setVisibility(View.VISIBLE); // 背景出现
        viewBg.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bookshelf_folder_editer_enter)); // 加入背景后，显示动画
        // viewBg only supplies the window to show in; the popup is centered in it.
        popWindow.showAtLocation(viewBg, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // ImgStatus is reset after the default back handling, as in the home case.
        Constant.ImgStatus = 0;
    }

}
