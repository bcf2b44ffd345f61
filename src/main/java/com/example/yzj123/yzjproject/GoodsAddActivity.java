/*
 * Lists goods that a shop can take on for consignment sale and sends the chosen ones to the
 * server. onCreate binds the views, reads the shop id, wires the edit button and starts the first
 * load. Each first-page answer rebuilds goodsXien and the adapter through initComponent. A
 * category picked in the popup copies the matching goods into curlist. Whenever isRun is set and
 * curlist is non-empty, row positions and selections refer to curlist instead of goodsXien. Paging
 * and item taps arrive as EventBus events, delayed work goes through the Handler, and
 * Constant.ImgStatus carries the edit mode to the filtering code.
 */
package com.example.yzj123.yzjproject;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.yzj123.yzjproject.Adapter.GoodsListAdapter;
import com.example.yzj123.yzjproject.Adapter.SpinnerSecondAdapter;
import com.example.yzj123.yzjproject.Animation.AppearAnimation;
import com.example.yzj123.yzjproject.EventBus.GoodsWeiBus;
import com.example.yzj123.yzjproject.EventBus.ItemEvent;
import com.example.yzj123.yzjproject.EventBus.JiaEvent;
import com.example.yzj123.yzjproject.EventBus.RequestEvent;
import com.example.yzj123.yzjproject.NetWork.JkdApi;
import com.example.yzj123.yzjproject.Util.AlterDialogUtil;
import com.example.yzj123.yzjproject.Vo.BaseMsgVo;
import com.example.yzj123.yzjproject.Vo.GoodsData;
import com.example.yzj123.yzjproject.Vo.GoodsXian;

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

public class GoodsAddActivity extends GoodsBaseActivity {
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
    @InjectView(R.id.btn_goods_add)
    Button btnGoodsAdd;
    @InjectView(R.id.myView)
    View viewBg;
    /**
     * xia holds the dy of the latest scroll. A positive value means the last move was downward,
     * which the load-more check requires.
     */
    private int xia = 0;
    private boolean priceStatus = false;
    /**
     * firstStutas is true while edit mode is on. Both the edit button and requestData flip it.
     */
    private boolean firstStutas = false;
    /**
     * quanxuan mirrors the select-all icon. requestMoreData also reads it to preselect newly
     * loaded goods.
     */
    private boolean quanxuan = false;
    private boolean recycircle = false;
    private Intent intent;
    /**
     * goodsXien holds every loaded good. curlist holds the current category's subset, which
     * shaixuan and zhanshi refill from goodsXien.
     */
    private List<GoodsXian> goodsXien = new ArrayList<>();
    private List<GoodsXian> curlist = new ArrayList<>();
    private List<String> addList = new ArrayList<>();
    private GoodsListAdapter goodsListAdapter;
    private List<String> leimuList = new ArrayList<>();
    JkdApi jkdApi;
    /**
     * isRun turns true once a category is picked or the popup closes, and nothing here sets it
     * back to false. Together with a non-empty curlist, it makes curlist the list that row
     * positions index.
     */
    private boolean isRun = false;
    private List<String> testList = new ArrayList<>();
    private boolean isLoadingMore = false;
    private String dian_id = "";
    /**
     * requestPage is the next page to fetch. The first load asks for page 1 and resets this to 2,
     * and each successful extra page adds one, so after pages 1 and 2 it is 3.
     */
    private int requestPage = 2;
    Subscription subscription;
    Subscription subscriptiont;
    /**
     * Timer runs its tasks on its own thread, so the scroll path only posts a message from it.
     * onDestroy cancels the timer.
     */
    Timer timer = new Timer();
    ProgressDialog dialog;
    /**
     * leimu is the label shown in goodsListLeimu. currentStr is the matching code, where "0" means
     * all categories; it is used to filter again after more pages arrive.
     */
    private String leimu = "";
    private String currentStr = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_list);
        // inject must come before any use of the bound fields below, and before initSpinner
        // replaces one of its listeners.
        ButterKnife.inject(this);
        setTopBar("添加代销商品", R.mipmap.icon_fanhui);
        setBackgroundTop(getResources().getColor(R.color.colorbackgroud));
        setToolbarText("编辑");
        jkdApi = ((JkdApplication) getApplication()).getJkdApi();
        viewBg.setVisibility(View.GONE);
        // initData reads the shop id and wires the edit button before init starts the first
        // request. goodsListAdapter is only created when that request answers, so it is null until
        // then.
        initSpinner();
        initData();
        init();
        // Registering last means events reach the activity only after its fields are set up.
        EventBus.getDefault().register(this);
    }

    private void initSpinner() {
        // A view holds a single click listener, so this one replaces the listener ButterKnife put
        // on goods_list_test. Taps there open the category popup instead of reaching onClick.
        goodsListTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpop(GoodsAddActivity.this);
            }
        });
    }

    /**
     * Keeps in curlist only the goods whose category equals code, then shows them. Example: with
     * goods in categories "3", "5", "3", code "3" keeps the first and third. If nothing is loaded,
     * curlist and the adapter stay as they were.
     */
    private void shaixuan(String code) {
        if (goodsXien.size() != 0) {
            curlist.clear();
            for (int i = 0; i < goodsXien.size(); i++) {
                if (code.equals(goodsXien.get(i).getCategory())) {
                    curlist.add(goodsXien.get(i));
                }
            }
            System.out.println("成功过滤");
            goodsListAdapter.setDataUpdate(curlist);
            // The adapter's mode is set again from Constant.ImgStatus (1 for edit mode, 0 for
            // normal), so the new rows appear in the mode the edit button last chose.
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

    /**
     * Works like shaixuan without a filter. curlist becomes a copy of all loaded goods, so the
     * "all" choice still routes positions through curlist.
     */
    private void zhanshi() {
        if (goodsXien != null && goodsXien.size() != 0) {
            curlist.clear();
            for (int i = 0; i < goodsXien.size(); i++) {
                curlist.add(goodsXien.get(i));
            }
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

    private void init() {
        // The dialog is modal and cannot be cancelled by the user; the first request's callbacks
        // dismiss it.
        dialog = ProgressDialog.show(this, null, "请稍后", false, false);
        // Category "0" loads goods from all categories.
        requestNetData(this, "0");
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling the timer drops any pending load-more task, so it cannot post after the
        // activity is gone.
        timer.cancel();
    }

    /**
     * The event's height is kept as the image width. The edit toggle later passes it to
     * AppearAnimation.
     */
    public void onEvent(GoodsWeiBus event) {
        goodsListAdapter.setImgwidth(event.getHeight());
        Constant.weiImgWidth = event.getHeight();
    }

    public void onEvent(ItemEvent itemEvent) {
        // "cancel" unselects the row (status 1) and any other string selects it (status 2). The
        // position indexes the list the rows show.
        if (itemEvent.getStr().equals("cancel")) {
            (isRun && curlist.size() != 0 ? curlist : goodsXien).get(itemEvent.getPosotion()).setStatus(1);
        } else {
            (isRun && curlist.size() != 0 ? curlist : goodsXien).get(itemEvent.getPosotion()).setStatus(2);
        }
        // The select-all icon and flag turn off if any good is unselected, and on only when all
        // are selected. An empty list leaves them unchanged.
        for (int i = 0; i < goodsXien.size(); i++) {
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

    /**
     * A load-more request from the adapter. It shows the footer, blocks the scroll trigger, and
     * fetches requestPage 2000 ms later through message 1.
     */
    public void onEvent(JiaEvent jiaEvent) {
        goodsListAdapter.showLoadingMore();
        isLoadingMore = true;
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * Reloads the first page of a category and replaces all loaded goods. Both lists are cleared
     * before the call, so curlist is empty afterwards. Row positions then index goodsXien, which
     * matches the adapter that initComponent builds. An empty category only shows a toast.
     */
    public void requestNetData(final Context context, String category) {
        if (category.equals("")) {
            AlterDialogUtil.showToast(this);
        } else {
            System.out.println("请求发出");
            goodsXien.clear();
            curlist.clear();
            // bindActivity ties the request to the activity. The work runs on an io thread and the
            // results arrive on the main thread.
            subscription = AppObservable.bindActivity(this, jkdApi.obtainGuanGoods(Constant.USER_SIGN, "1", category, Constant.DIAN_ID)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseMsgVo<GoodsData>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    dialog.dismiss();
                    AlterDialogUtil.showToast(context, "网络有问题，请重试");
                    // The rows of the cleared list go too, and the screen's taps find an adapter.
                    initComponent();
                }

                @Override
                public void onNext(BaseMsgVo<GoodsData> goodsMsg) {
                    dialog.dismiss();
                    // Every answer, successful or not, restarts paging at page 2.
                    requestPage = 2;
                    // A false status leaves the list empty, but the adapter is still rebuilt
                    // below.
                    if (goodsMsg.isStatus()) {

                        for (int j = 0; j < goodsMsg.getData().size(); j++) {
                            GoodsXian goodxian = new GoodsXian();
                            goodxian.setPrice(goodsMsg.getData().get(j).getPrice());
                            goodxian.setKucun(goodsMsg.getData().get(j).getAll());
                            goodxian.setPifa(goodsMsg.getData().get(j).getPrice());
                            goodxian.setSaleCount(goodsMsg.getData().get(j).getSales());
                            goodxian.setName(goodsMsg.getData().get(j).getName());
                            goodxian.setProduce(goodsMsg.getData().get(j).getStore_name());
                            // Profit is price minus fx_price, parsed as decimals. Example: "12.5"
                            // and "10" give "2.5".
                            goodxian.setLirun(new BigDecimal(goodsMsg.getData().get(j).getPrice()).subtract(new BigDecimal(goodsMsg.getData().get(j).getFx_price())).toPlainString());
                            goodxian.setId(goodsMsg.getData().get(j).getId());
                            goodxian.setStore_id(goodsMsg.getData().get(j).getStore_id());
                            goodxian.setImgUrl(goodsMsg.getData().get(j).getImage());
                            goodxian.setCategory(goodsMsg.getData().get(j).getCategory());
                            // Each freshly loaded good starts unselected.
                            goodxian.setStatus(1);
                            goodsXien.add(goodxian);
                        }

                    }
                    initComponent();
                }
            });
        }
    }

    /**
     * Sends one id or a comma-joined list of ids. On success the dialog stays up, and message 4
     * reloads all categories a second later; that reload's callbacks dismiss the dialog. On
     * failure or error the dialog is dismissed here.
     */
    public void requestAddGoods(String goodsId) {
        if (goodsId == null || goodsId.equals("")) {
            AlterDialogUtil.showToast(this);
        } else {
            // The existing dialog is reused and is only shown if it is not already visible.
            if (!dialog.isShowing()) {
                dialog.show();
            }
            subscription = AppObservable.bindActivity(this, jkdApi.addGoods(Constant.USER_SIGN, goodsId, dian_id)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseMsgVo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    dialog.dismiss();
                    AlterDialogUtil.showToast(GoodsAddActivity.this, "网络有问题，请重试");
                }

                @Override
                public void onNext(BaseMsgVo baseMsgVo) {
                    if (baseMsgVo.isStatus()) {
                        AlterDialogUtil.showToast(GoodsAddActivity.this, "添加成功");
                        handler.sendEmptyMessageDelayed(4, 1000);
                    } else {
                        dialog.dismiss();
                        AlterDialogUtil.showToast(GoodsAddActivity.this, "添加失败");
                    }
                }
            });
        }
    }

    /**
     * The handler is created with the activity on the main thread, so messages sent from the Timer
     * thread, and delayed sends, run there. Message 1 loads the next page, 4 reloads the list
     * after an add, and 6 writes the picked category label.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    requestMoreData(GoodsAddActivity.this, requestPage);
                    break;
                case 4:

                    requestNetData(GoodsAddActivity.this, "0");
                    break;
                case 6:
                    goodsListLeimu.setText(leimu);
                default:
                    break;
            }
        }
    };

    public void onEvent(RequestEvent requestEvent) {

        // Adds one good. The event position indexes the list the rows show.
        requestAddGoods((isRun && curlist.size() != 0 ? curlist : goodsXien).get(requestEvent.getPosition()).getId());

    }


    /**
     * Builds a fresh layout manager and adapter over goodsXien each time a first page arrives. Any
     * earlier sort, filter or mode set on the old adapter is lost. The scroll listener keeps a
     * reference to this layout manager.
     */
    @Override
    public void initComponent() {
        final LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        goodsListRecycle.setLayoutManager(layoutmanager);
        goodsListAdapter = new GoodsListAdapter(this, goodsXien, 0, false);
        goodsListRecycle.setAdapter(goodsListAdapter);
        goodsListRecycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Fires once the last adapter position is visible. With 10 items,
                        // findLastVisibleItemPosition must reach 9.
                        if (layoutmanager.findLastVisibleItemPosition() >= layoutmanager.getItemCount() - 1) {
                            // isLoadingMore stops a second page request before the first answers.
                            // Both onNext branches and onError clear it.
                            if (xia > 0 && !isLoadingMore) {
                                isLoadingMore = true;
                                goodsListAdapter.showLoadingMore();
                                // The TimerTask runs on the Timer's thread, so it only posts
                                // message 1. The request then starts on the main thread 2000 ms
                                // later.
                                TimerTask timertask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        handler.sendEmptyMessage(1);
                                    }
                                };
                                timer.schedule(timertask, 2000);
                                System.out.println("requestPage      " + requestPage);
                            }
                        }
                        break;
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only the latest dy is kept. Scrolling up makes it negative and blocks loading.
                xia = dy;
            }
        });
    }

    /**
     * Fetches the next page of all categories ("0"), whatever category is shown, and appends it to
     * goodsXien. Only a successful page advances requestPage. A false status is taken as the end
     * of the data, and the adapter is told so.
     */
    private void requestMoreData(final Context context, int page) {
        subscription = AppObservable.bindActivity(this, jkdApi.obtainGuanGoods(Constant.USER_SIGN, String.valueOf(page), "0", Constant.DIAN_ID)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseMsgVo<GoodsData>>() {
            @Override
            public void onCompleted() {
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                AlterDialogUtil.showToast(context, "网络有问题，请重试");
                isLoadingMore = false;
            }

            @Override
            public void onNext(BaseMsgVo<GoodsData> goodsMsg) {
                if (goodsMsg.isStatus()) {
                    requestPage++;
                    for (int j = 0; j < goodsMsg.getData().size(); j++) {
                        GoodsXian goodxian = new GoodsXian();
                        goodxian.setPrice(goodsMsg.getData().get(j).getPrice());
                        goodxian.setKucun(goodsMsg.getData().get(j).getAll());
                        goodxian.setPifa(goodsMsg.getData().get(j).getPrice());
                        goodxian.setSaleCount(goodsMsg.getData().get(j).getSales());
                        goodxian.setName(goodsMsg.getData().get(j).getName());
                        goodxian.setProduce(goodsMsg.getData().get(j).getStore_name());
                        goodxian.setLirun(new BigDecimal(goodsMsg.getData().get(j).getPrice()).subtract(new BigDecimal(goodsMsg.getData().get(j).getFx_price())).toPlainString());
                        goodxian.setId(goodsMsg.getData().get(j).getId());
                        goodxian.setStore_id(goodsMsg.getData().get(j).getStore_id());
                        goodxian.setImgUrl(goodsMsg.getData().get(j).getImage());
                        goodxian.setCategory(goodsMsg.getData().get(j).getCategory());
                        // New goods follow the select-all state, so after a select-all a fresh
                        // page arrives already selected.
                        if (quanxuan) {
                            goodxian.setStatus(2);
                        } else {
                            goodxian.setStatus(1);
                        }
                        goodsXien.add(goodxian);

                    }
                    isLoadingMore = false;
                    // While the rows show a chosen category, the grown list is filtered again.
                    if (isRun && curlist.size() != 0) {
                        if (currentStr.equals("0")) {
                            zhanshi();
                        } else {
                            shaixuan(currentStr);
                        }
                    } else {
                        goodsListAdapter.setdata(goodsXien);
                    }
                } else {
                    AlterDialogUtil.showDialog(GoodsAddActivity.this, "没有更多数据");
                    isLoadingMore = false;
                    goodsListAdapter.noMoreData();
                }
            }
        });
    }


    @Override
    public void initData() {
        intent = getIntent();
        // dian_id is the shop that added goods are sent to. Without extras it stays "" and only a
        // toast is shown.
        if (intent.getExtras() != null) {
            dian_id = intent.getExtras().getString("dianid");
        } else {
            AlterDialogUtil.showToast(this);
        }

        // textMenu is not declared in this class and may be null; in that case edit mode cannot be
        // entered.
        if (textMenu != null) {
            textMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entering edit mode shows the add bar through AppearAnimation, using the
                    // width from GoodsWeiBus, and sets Constant.ImgStatus to 1. Leaving hides the
                    // bar, sets it to 0, and unselects every good through cleanStatus.
                    if (!firstStutas) {
                        textMenu.setText("完成");
                        recycircle = true;
                        goodsAddLinear.setVisibility(View.VISIBLE);
                        goodsListAdapter.setIsHua(true);
                        AppearAnimation.togetherRun(goodsAddLinear, Constant.weiImgWidth);
                        goodsListAdapter.setSaveStatus(true);
                        Constant.ImgStatus = 1;
                    } else {
                        recycircle = false;
                        textMenu.setText("编辑");
                        goodsAddLinear.setVisibility(View.GONE);
                        goodsListAdapter.setSaveStatus(false);
                        Constant.ImgStatus = 0;
                        cleanStatus();
                    }
                    // setStutas receives the value from before the flip: false when entering edit
                    // mode, true when leaving it.
                    goodsListAdapter.setStutas(true, firstStutas);
                    goodsListAdapter.notifyDataSetChanged();
                    firstStutas = !firstStutas;
                }
            });
        }
    }

    /**
     * Unselects every loaded good and turns the select-all icon and flag off.
     */
    private void cleanStatus() {
        for (int i = 0; i < goodsXien.size(); i++) {
            goodsXien.get(i).setStatus(1);
        }
        quanxuan = false;
        imgOne.setImageResource(R.mipmap.icon_weixuanzhong);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Constant.ImgStatus is kept outside this activity, so it is reset to 0 on leaving
                // and does not carry edit mode into a later visit.
                Constant.ImgStatus = 0;
                break;
        }
        // Every menu item is reported as handled.
        return true;
    }


    @OnClick({R.id.goods_list_relative, R.id.goods_list_leimu, R.id.quanxuan_text, R.id.img_one, R.id.goods_list_test, R.id.btn_goods_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goods_list_relative:
                // priceStatus picks the next order. The first tap (false) sorts descending and
                // shows the down icon, the next sorts ascending, and the taps keep alternating.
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
                // Select-all marks every loaded good, not only the filtered ones, as selected (2)
                // or unselected (1).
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
            // Tapping the select-all label does the same as tapping the icon.
            case R.id.quanxuan_text:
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
            case R.id.btn_goods_add:
                // The select-all flag is cleared before sending, while the goods keep their
                // statuses for requestData to collect.
                imgOne.setImageResource(R.mipmap.icon_weixuanzhong);
                quanxuan = false;


                requestData();
                break;
        }
    }

    /**
     * Leaves edit mode if it is on, then sends the ids of the selected goods in the shown list.
     * Unlike the edit button, leaving here skips cleanStatus, so the selections survive until they
     * are read below.
     */
    private void requestData() {
        if (firstStutas) {
            recycircle = false;
            textMenu.setText("编辑");
            goodsAddLinear.setVisibility(View.GONE);
            goodsListAdapter.setSaveStatus(false);
            Constant.ImgStatus = 0;
            goodsListAdapter.setStutas(true, firstStutas);
            goodsListAdapter.notifyDataSetChanged();
            firstStutas = !firstStutas;
        }
        addList.clear();

        // With one adapter row or none, no request is made.
        if (goodsListAdapter.getItemCount() <= 1) {
            AlterDialogUtil.showToast(this, "请至少选择一项");
        } else {

            // The shown list is curlist after a category pick, and goodsIen's full list goodsXien
            // otherwise.
            if (isRun&&curlist.size()!=0) {
                for (int i = 0; i < curlist.size(); i++) {
                    if (curlist.get(i).getStatus() == 2) {
                        addList.add(curlist.get(i).getId());
                    }
                }
            } else {
                for (int i = 0; i < goodsXien.size(); i++) {
                    if (goodsXien.get(i).getStatus() == 2) {
                        addList.add(goodsXien.get(i).getId());
                    }
                }
            }
            // Ids are joined with a trailing comma that is then cut off: ids "5" and "8" give
            // "5,8," and then "5,8". With nothing selected the string stays "" and only a toast is
            // shown.
            String ids = "";
            for (int k = 0; k < addList.size(); k++) {
                ids += addList.get(k) + ",";
            }
            if (ids.equals("")) {
                AlterDialogUtil.showToast(this, "请至少选择一项");
            } else {
                ids = ids.subSequence(0, ids.length() - 1).toString();
                requestAddGoods(ids);
            }
        }
    }

    /**
     * Opens the category list over a dimmed backdrop. Row 0 means all goods, and row n maps to
     * spinnerCatetories entry n-1, so row 3 picks entry 2.
     */
    private void showpop(final Context context) {
        View view = View.inflate(context, R.layout.dialog_bookshelf_common, null);
        ListView listView = (ListView) view.findViewById(R.id.test_listview);
        // The dismiss override runs however the popup closes, including an outside touch. It hides
        // the backdrop and sets isRun.
        final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false) {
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
                if (position == 0) {
                    currentStr = "0";
                    zhanshi();
                    leimu = "全部";
                } else {
                    currentStr = Constant.spinnerCatetories.get(position - 1).getCode();
                    shaixuan(Constant.spinnerCatetories.get(position - 1).getCode());
                    leimu = Constant.spinnerCatetories.get(position - 1).getName();
                }
                handler.sendEmptyMessage(6);
                popWindow.dismiss();
            }
        });
        // Together with the background set below, focus and outside touch let a tap outside the
        // popup close it.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        viewBg.setVisibility(View.VISIBLE);
        viewBg.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bookshelf_folder_editer_enter));
        // The popup is centred over viewBg, which has just been shown with the enter animation.
        popWindow.showAtLocation(viewBg, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back resets Constant.ImgStatus to normal mode, as the home button does.
        Constant.ImgStatus = 0;
    }

}
