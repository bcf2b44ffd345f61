/*
 * Lists goods that are on sale in a RecyclerView and lets the user filter them by category, sort
 * them by price, select them and take them off sale through statusGoods. onCreate binds the views,
 * starts the first-page request and builds the adapter. Network replies fill goodsXien, the master
 * list, while curlist holds a filtered view of the same objects. Reaching the end of the list
 * schedules a page request through a Timer and the Handler, whose messages also reload the list
 * after a take-off and update the category label. Edit mode, select-all and filtering are tracked
 * in boolean fields plus the static Constant.ImgStatus, which the filter methods read.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.yzj123.yzjproject.Adapter.GoodsYiAdapter;
import com.example.yzj123.yzjproject.Adapter.SpinnerSecondAdapter;
import com.example.yzj123.yzjproject.Animation.AppearAnimation;
import com.example.yzj123.yzjproject.EventBus.DeleteEvent;
import com.example.yzj123.yzjproject.EventBus.GoodsWeiBus;
import com.example.yzj123.yzjproject.EventBus.ItemEvent;
import com.example.yzj123.yzjproject.EventBus.JiaEvent;
import com.example.yzj123.yzjproject.EventBus.ShangEvent;
import com.example.yzj123.yzjproject.NetWork.JkdApi;
import com.example.yzj123.yzjproject.Util.AlterDialogUtil;
import com.example.yzj123.yzjproject.Vo.BaseMsgVo;
import com.example.yzj123.yzjproject.Vo.Goods;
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

public class GoodsYiActivity extends GoodsBaseActivity {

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
    @InjectView(R.id.myView)
    View viewBg;
    /**
     * Replaced with a new instance on every initComponent call, and all other code uses whichever
     * instance is current.
     */
    private GoodsYiAdapter goodsListAdapter;
    /**
     * False means the next tap on the price header sorts descending, and each tap flips it.
     */
    private boolean priceStatus = false;
    private List<String> list = new ArrayList<>();
    private List<Goods> goodsList = new ArrayList<>();
    private boolean firstStutas = false;//判断点击编辑或完成
    private boolean quanxuan = false;//判断点击
    @InjectView(R.id.goods_add_linear)
    LinearLayout goodsAddLinear;
    @InjectView(R.id.img_one)
    ImageView imgOne;
    JkdApi jkdApi;
    Subscription subscription;
    /**
     * Mirrors edit mode and is passed to the adapter through setIsHua.
     */
    private boolean recycircle = false;
    ProgressDialog dialog;
    Subscription sub;
    private boolean saveStatus = false;
    /**
     * Becomes true whenever the category popup closes. While it is true and curlist is non-empty,
     * positions and selections refer to curlist instead of goodsXien.
     */
    private boolean isRun = false;
    private List<Integer> deleteList = new ArrayList<>();
    /**
     * Master list of loaded goods. An item's status is 1 when unselected and 2 when selected, as
     * select-all and requestString use them.
     */
    private List<GoodsXian> goodsXien = new ArrayList<>();
    private List<String> xiaList = new ArrayList<>();
    /**
     * Holds the same GoodsXian objects as goodsXien, so a status set through either list is
     * visible in the other.
     */
    private List<GoodsXian> curlist = new ArrayList<>();
    /**
     * Runs the delayed load-more tasks. It is cancelled in onDestroy.
     */
    private Timer timer;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_list_yi);
        // Must run before any view field is touched, because the fields stay null until it does.
        ButterKnife.inject(this);
        setTopBar("销售中商品", R.mipmap.icon_fanhui);
        setBackgroundTop(getResources().getColor(R.color.colorbackgroud));
        setToolbarText("编辑");
        jkdApi = ((JkdApplication) getApplication()).getJkdApi();
        timer = new Timer();
        viewBg.setVisibility(View.GONE);
        initData();
        // Runs after inject, so its listener replaces the injected click handler on
        // goods_list_test and a tap opens the popup instead of reaching onClick.
        initSpinner();
        init(this);
        // Builds the adapter now over the still-empty goodsXien. init's onNext calls initComponent
        // again once the goods have arrived.
        initComponent();
        // Registered last, because the event handlers use goodsListAdapter, which must already
        // exist.
        EventBus.getDefault().register(this);

    }

    private void initSpinner() {
        goodsListTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpop(GoodsYiActivity.this);
            }
        });
    }

    /**
     * Shows all goods: copies every goodsXien item into curlist and hands curlist to the adapter.
     * With an empty goodsXien it returns at once and leaves both curlist and the adapter
     * unchanged.
     */
    private void zhanshi() {
        if(goodsXien==null||goodsXien.size()==0) return;
        curlist.clear();
        for(int i=0;i<goodsXien.size();i++){
            curlist.add(goodsXien.get(i));
        }
        goodsListAdapter.setDataUpdate(curlist);
        // ImgStatus 1 means edit mode, so the adapter keeps its selection display. 0 turns it off,
        // and any other value changes neither.
        if(Constant.ImgStatus==1){
            goodsListAdapter.setSaveStatus(true);
            goodsListAdapter.setStutas(true,false);
        }if(Constant.ImgStatus==0){
            goodsListAdapter.setStutas(false);
        }
        goodsListAdapter.notifyDataSetChanged();

    }
    /**
     * Keeps only goods whose category equals code exactly, so code "3" keeps items with category
     * "3". curlist is cleared before the empty check, so an empty goodsXien leaves curlist empty
     * without updating the adapter. code must be non-null.
     */
    private void shaixuan(String code) {
        curlist.clear();
        if(goodsXien.size()==0) return;
        for(int i=0;i<goodsXien.size();i++){
            if(code.equals(goodsXien.get(i).getCategory())){
                curlist.add(goodsXien.get(i));
            }
        }
        System.out.println("成功过滤");
        goodsListAdapter.setDataUpdate(curlist);

        if(Constant.ImgStatus==1){
            goodsListAdapter.setSaveStatus(true);
            goodsListAdapter.setStutas(true,false);
        }if(Constant.ImgStatus==0){
            goodsListAdapter.setStutas(false);
        }
        goodsListAdapter.notifyDataSetChanged();
    }
    /**
     * Category picked in the popup: "" until a pick, "0" for all goods, otherwise a category code.
     * First-page requests and the reload after a take-off send it.
     */
    private String currentStr = "";
    private String loadedStr = "";//已加载列表的分类，加载更多按它翻页
    private int requestPage = 2;//控制加载更多的参数
    private void init(final Context context){
        // One dialog is created and then reused. requestXia and requesData show and dismiss the
        // same instance.
        if(dialog==null){
            dialog = ProgressDialog.show(GoodsYiActivity.this, "", "", false, true);
        }else {
            dialog.show();
        }

      // bindActivity ties delivery to this activity. The request runs on the io scheduler and the
      // callbacks run on the main thread, so they may touch views. The third argument is the page
      // number, the slot where requestMoreData passes its page.
      subscription=  AppObservable.bindActivity(this, jkdApi.obtainGoods(Constant.USER_SIGN, "1", "1",currentStr,Constant.DIAN_ID)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseMsgVo<GoodsData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                AlterDialogUtil.showToast(context,"网络有问题，请重试");
            }

            @Override
            public void onNext(BaseMsgVo<GoodsData> goodsDataBaseMsgVo) {
                dialog.dismiss();
               // When status is false nothing is added, but the adapter is still rebuilt below.
               if(goodsDataBaseMsgVo.isStatus()){
                   for(int i=0;i<goodsDataBaseMsgVo.getData().size();i++){
                       GoodsXian goodxian=new GoodsXian();
                       goodxian.setPrice(goodsDataBaseMsgVo.getData().get(i).getPrice());
                       goodxian.setKucun(goodsDataBaseMsgVo.getData().get(i).getAll());
                       goodxian.setPifa(goodsDataBaseMsgVo.getData().get(i).getPrice());
                       goodxian.setSaleCount(goodsDataBaseMsgVo.getData().get(i).getSales());
                       goodxian.setName(goodsDataBaseMsgVo.getData().get(i).getName());
                       goodxian.setProduce(goodsDataBaseMsgVo.getData().get(i).getStore_name());
                       // Lirun is price minus fx_price as a decimal, turned into a string. For
                       // example, "12.5" and "10" give "2.5", and "13" and "10" give "3". Text
                       // that is not a number makes BigDecimal throw.
                       goodxian.setLirun(new BigDecimal(goodsDataBaseMsgVo.getData().get(i).getPrice()).subtract(new BigDecimal(goodsDataBaseMsgVo.getData().get(i).getFx_price())).toPlainString());
                       goodxian.setId(goodsDataBaseMsgVo.getData().get(i).getId());
                       goodxian.setStore_id(goodsDataBaseMsgVo.getData().get(i).getStore_id());
                       goodxian.setImgUrl(goodsDataBaseMsgVo.getData().get(i).getImage());
                       goodxian.setCategory(goodsDataBaseMsgVo.getData().get(i).getCategory());
                       // Goods from the first page start unselected.
                       goodxian.setStatus(1);
                       goodsXien.add(goodxian);
                   }
               }

                // Rebuilds the adapter so that it shows the goodsXien that was just filled.
                initComponent();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any load-more task still waiting on the timer.
        timer.cancel();
    }

    public void onEvent(GoodsWeiBus event) {
        // The event's height is stored as the image width. The edit toggle in initData animates
        // the bottom bar by this amount.
        goodsListAdapter.setImgwidth(event.getHeight());
        Constant.weiImgWidth=event.getHeight();
    }

    public void onEvent(DeleteEvent event) {

    }
  /**
   * Starts a page load like the scroll path does: shows the footer and blocks item clicks. Message
   * 2 then runs requestMoreData 2000 ms later.
   */
  public void onEvent(JiaEvent jiaEvent){
      goodsListAdapter.showLoadingMore();
      goodsListAdapter.setItemClick(false);
      isLoadingMore=true;
      handler.sendEmptyMessageDelayed(2,2000);

  }

    /**
     * "cancel" sets status 1 and "queding" sets status 2. The select-all icon and flag show
     * unselected if any item has status 1, and selected otherwise. An empty list leaves them
     * unchanged.
     */
    public void onEvent(ItemEvent itemEvent) {

        // The position indexes curlist while a filter is showing (isRun and a non-empty curlist),
        // otherwise goodsXien. requestString and ShangEvent use the same rule.
        if (itemEvent.getStr().equals("cancel")) {
            (isRun && curlist.size() != 0 ? curlist : goodsXien).get(itemEvent.getPosotion()).setStatus(1);
        } else if (itemEvent.getStr().equals("queding")) {
            (isRun && curlist.size() != 0 ? curlist : goodsXien).get(itemEvent.getPosotion()).setStatus(2);
        }
        // Only goodsXien is scanned. A status set through curlist is still seen here because the
        // two lists share their objects.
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

    public void onEvent(ShangEvent shangEvent){
        // Sends a single id, which requestXia accepts just like a comma-joined list.
        requestXia((isRun && curlist.size() != 0 ? curlist : goodsXien).get(shangEvent.getPosition()).getId());
    }

    @Override
    public void initComponent() {
        // Each call makes a fresh layout manager and adapter over goodsXien and replaces the
        // scroll listener.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        goodsListRecycle.setLayoutManager(layoutManager);
        goodsListAdapter = new GoodsYiAdapter(GoodsYiActivity.this, goodsXien, 0, false);
        goodsListRecycle.setAdapter(goodsListAdapter);
        goodsListRecycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Fires when scrolling stops with the last row visible, while the latest
                        // scroll step moved down. Example: with 11 items, a last visible position
                        // of 10 satisfies 10 >= 10.
                        if(layoutManager.findLastVisibleItemPosition()>=layoutManager.getItemCount() - 1&&xia>0){
                            if(!isLoadingMore){
                                goodsListAdapter.showLoadingMore();
                                goodsListAdapter.setItemClick(false);
                                isLoadingMore=true;
                                // The TimerTask runs on the Timer's own thread. Sending message 2
                                // to the handler moves requestMoreData back onto the main thread.
                                TimerTask timertask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        handler.sendEmptyMessage(2);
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
                // Keeps the latest dy so the idle check knows whether the list was moving down.
                xia=dy;
                if(dy>0){
           goodsListAdapter.showLoadingMore();
                }
            }
        });


    }
    /**
     * Set when a page load is scheduled and cleared when requestMoreData gets a reply, so the
     * scroll path cannot start a second load while one is pending.
     */
    private boolean isLoadingMore=false;//控制是否可以加载更多数据

    /**
     * Built during field initialisation on the main thread, so handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    requesData(currentStr);
                    break;
                case 2:
                    // Load-more uses loadedStr, the category last fetched from the server.
                    // currentStr changes on every pick but only filters locally until a reload.
                    requestMoreData(requestPage,loadedStr);
                    break;
                case 6:
                    goodsListLeimu.setText(leimu);
                    break;
            }

        }
    };

  private  void requestMoreData(int page,String category){
      subscription=  AppObservable.bindActivity(this, jkdApi.obtainGoods(Constant.USER_SIGN, "1",String.valueOf(page), category,Constant.DIAN_ID)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseMsgVo<GoodsData>>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
              // Re-enables item clicks and clears the flag so that a later scroll can retry.
              // requestPage is unchanged, so the retry asks for the same page.
              goodsListAdapter.setItemClick(true);
              isLoadingMore=false;
              AlterDialogUtil.showToast(GoodsYiActivity.this,"网络有问题，请重试");
          }

          @Override
          public void onNext(BaseMsgVo<GoodsData> goodsDataBaseMsgVo) {
              goodsListAdapter.setItemClick(true);
              if(goodsDataBaseMsgVo.isStatus()){
                  // Advanced only on success. For example, after the first page requestPage is 2,
                  // and one successful load-more makes it 3.
                  requestPage++;
                  for(int i=0;i<goodsDataBaseMsgVo.getData().size();i++){
                      GoodsXian goodxian=new GoodsXian();
                      goodxian.setPrice(goodsDataBaseMsgVo.getData().get(i).getPrice());
                      goodxian.setKucun(goodsDataBaseMsgVo.getData().get(i).getAll());
                      goodxian.setPifa(goodsDataBaseMsgVo.getData().get(i).getPrice());
                      goodxian.setSaleCount(goodsDataBaseMsgVo.getData().get(i).getSales());
                      goodxian.setName(goodsDataBaseMsgVo.getData().get(i).getName());
                      goodxian.setProduce(goodsDataBaseMsgVo.getData().get(i).getStore_name());
                      goodxian.setLirun(new BigDecimal(goodsDataBaseMsgVo.getData().get(i).getPrice()).subtract(new BigDecimal(goodsDataBaseMsgVo.getData().get(i).getFx_price())).toPlainString());
                      goodxian.setId(goodsDataBaseMsgVo.getData().get(i).getId());
                      goodxian.setStore_id(goodsDataBaseMsgVo.getData().get(i).getStore_id());
                      goodxian.setImgUrl(goodsDataBaseMsgVo.getData().get(i).getImage());
                      goodxian.setCategory(goodsDataBaseMsgVo.getData().get(i).getCategory());
                      // New rows follow select-all, so a list that is fully selected stays fully
                      // selected as it grows.
                      if(quanxuan){
                          goodxian.setStatus(2);
                      }else {
                          goodxian.setStatus(1);
                      }
                      goodsXien.add(goodxian);
                  }
                  // While the rows show a chosen category, the grown list is filtered again.
                  if(isRun&&curlist.size()!=0){
                      if(currentStr.equals("0")){
                          zhanshi();
                      }else {
                          shaixuan(currentStr);
                      }
                  }else {
                      // Without a filter, the adapter gets the whole grown master list.
                      goodsListAdapter.setdata(goodsXien);
                  }
                  isLoadingMore=false;
              }else {
                  AlterDialogUtil.showToast(GoodsYiActivity.this,"没有更多数据");
                  isLoadingMore=false;
                  // A false status is taken as the end of the data, and the footer switches to its
                  // no-more state.
                  goodsListAdapter.noMoreData();
              }
          }
      });

  }
    @Override
    public void initData() {


        // textMenu comes from the base class. If it is null, the edit toggle is never wired up.
        if (textMenu != null) {
            textMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!firstStutas) {

                        textMenu.setText("完成");
                        recycircle = true;
                        goodsAddLinear.setVisibility(View.VISIBLE);
                        goodsListAdapter.setIsHua(recycircle);
                        // The slide uses the width from the last GoodsWeiBus event, stored in
                        // Constant.weiImgWidth.
                        AppearAnimation.togetherRun(goodsAddLinear, Constant.weiImgWidth);
                        goodsListAdapter.setSaveStatus(true);
                        // Static, so zhanshi and shaixuan can keep the edit display after
                        // re-filtering. onBackPressed and the home button reset it.
                        Constant.ImgStatus=1;

                    } else {
                        recycircle = false;
                        textMenu.setText("编辑");
                        goodsAddLinear.setVisibility(View.GONE);
                        // Leaving edit mode here clears every selection, unlike requestString's
                        // exit.
                        cleanStatus();
                        goodsListAdapter.setSaveStatus(false);
                        Constant.ImgStatus=0;

                    }
                    // Receives firstStutas before the flip below: false when entering edit mode,
                    // true when leaving.
                    goodsListAdapter.setStutas(true, firstStutas);
                    goodsListAdapter.notifyDataSetChanged();
                    firstStutas = !firstStutas;
                }
            });
        }

    }

    /**
     * 清除所有选项的状态只保留数据
     */
    private void cleanStatus() {
        for (int i = 0; i < goodsXien.size(); i++) {
            goodsXien.get(i).setStatus(1);
        }
        // The select-all flag and icon are reset as well, so the next select-all tap selects every
        // item.
        quanxuan = false;
        imgOne.setImageResource(R.mipmap.icon_weixuanzhong);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Resets the shared edit flag so that it does not carry into the next screen that
                // reads it.
                Constant.ImgStatus=0;
                break;
        }

        // Returns true for every item, so no menu item reaches the base class's handling.
        return true;
    }

    @OnClick({R.id.goods_list_test, R.id.goods_list_relative, R.id.quanxuan_text, R.id.btn_goods_xia, R.id.img_one})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goods_list_relative:
                // Starting from false, the first tap sorts descending and shows icon_jiagejiang.
                // The next tap sorts ascending, and taps keep alternating.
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
                // Select-all marks every goodsXien item, including items hidden by the current
                // filter.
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
                // Same toggle as img_one, except that it also empties deleteList.
                deleteList.clear();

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
            case R.id.btn_goods_xia:
                // requestString returns "" when nothing is selected, and requestXia then sends
                // nothing.
                requestXia(requestString());
                break;
        }

    }

    /**
     * dialog must already exist, which init guarantees from onCreate. On success the dialog stays
     * up, message 1 reloads page 1 of currentStr 1500 ms later, and requesData dismisses the
     * dialog when that reload finishes.
     */
    private void requestXia(String string) {
        if(!string.equals("")){
            if(!dialog.isShowing()){
                dialog.show();
            }
            sub=AppObservable.bindActivity(GoodsYiActivity.this, jkdApi.statusGoods(Constant.USER_SIGN, string, Constant.DIAN_ID, "0")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseMsgVo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    dialog.dismiss();
                    AlterDialogUtil.showToast(GoodsYiActivity.this,"网络有问题，请重试");
                }

                @Override
                public void onNext(BaseMsgVo baseMsgVo) {
                    if(baseMsgVo.isStatus()){
                        handler.sendEmptyMessageDelayed(1,1500);
                        AlterDialogUtil.showToast(GoodsYiActivity.this,"下架成功");
                    }else {
                        dialog.dismiss();
                        AlterDialogUtil.showToast(GoodsYiActivity.this,"下架失败");
                    }
                }
            });

        }
    }
 /**
  * The list is cleared before the request, so it is empty until the response arrives. The adapter
  * is rebuilt in onCompleted, after onNext has filled goodsXien, or in onError over the empty list.
  */
 private void requesData(String category){
     // Records the category so that later load-more pages continue it.
     loadedStr=category;
     goodsXien.clear();
     curlist.clear();
     // Select-all is cleared because the whole list is about to be replaced.
     quanxuan=false;
     imgOne.setImageResource(R.mipmap.icon_weixuanzhong);
     subscription=  AppObservable.bindActivity(GoodsYiActivity.this, jkdApi.obtainGoods(Constant.USER_SIGN, "1", "1",category,Constant.DIAN_ID)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseMsgVo<GoodsData>>() {
         @Override
         public void onCompleted() {
             dialog.dismiss();
              initComponent();
         }

         @Override
         public void onError(Throwable e) {
             dialog.dismiss();
             initComponent();
         }

         @Override
         public void onNext(BaseMsgVo<GoodsData> goodsDataBaseMsgVo) {
             // The next load-more asks for page 2 again.
             requestPage=2;
             if(goodsDataBaseMsgVo.isStatus()){
                 for(int i=0;i<goodsDataBaseMsgVo.getData().size();i++){
                     GoodsXian goodxian=new GoodsXian();
                     goodxian.setPrice(goodsDataBaseMsgVo.getData().get(i).getPrice());
                     goodxian.setKucun(goodsDataBaseMsgVo.getData().get(i).getAll());
                     goodxian.setPifa(goodsDataBaseMsgVo.getData().get(i).getPrice());
                     goodxian.setSaleCount(goodsDataBaseMsgVo.getData().get(i).getSales());
                     goodxian.setName(goodsDataBaseMsgVo.getData().get(i).getName());
                     goodxian.setProduce(goodsDataBaseMsgVo.getData().get(i).getStore_name());
                     goodxian.setLirun(new BigDecimal(goodsDataBaseMsgVo.getData().get(i).getPrice()).subtract(new BigDecimal(goodsDataBaseMsgVo.getData().get(i).getFx_price())).toPlainString());
                     goodxian.setId(goodsDataBaseMsgVo.getData().get(i).getId());
                     goodxian.setStore_id(goodsDataBaseMsgVo.getData().get(i).getStore_id());
                     goodxian.setImgUrl(goodsDataBaseMsgVo.getData().get(i).getImage());
                     goodxian.setCategory(goodsDataBaseMsgVo.getData().get(i).getCategory());
                     goodxian.setStatus(1);
                     goodsXien.add(goodxian);
                 }
             }
         }
     });

 }
    /**
     * Returns the ids of the selected goods joined by commas, or "" after showing a toast when
     * nothing can be sent.
     */
    private String requestString() {
        String str = "";
       // Leaves edit mode without calling cleanStatus, so the selections survive for the loops
       // below.
       if(firstStutas){
           textMenu.setText("编辑");
           goodsAddLinear.setVisibility(View.GONE);
           goodsListAdapter.setSaveStatus(false);
           Constant.ImgStatus=0;
           goodsListAdapter.setStutas(true,firstStutas);
           goodsListAdapter.notifyDataSetChanged();
            firstStutas = !firstStutas;
        }
        xiaList.clear();
        // An adapter count of 1 or less is treated as having no goods to choose from.
        if (goodsListAdapter.getItemCount() <= 1) {
            AlterDialogUtil.showToast(GoodsYiActivity.this, "请至少选择一项");
            return str;
        } else {
            // Reads curlist when a filter is showing, and otherwise goodsXien.
            if (isRun) {
                if(curlist.size()==0){
                    for (int i = 0; i < goodsXien.size(); i++) {
                        if(goodsXien.get(i).getStatus()==2){
                            xiaList.add(goodsXien.get(i).getId());
                        }

                    }
                }else {
                    for (int i = 0; i < curlist.size(); i++) {
                        if(curlist.get(i).getStatus()==2){
                            xiaList.add(curlist.get(i).getId());
                        }
                    }

                }

            } else {
                for (int i = 0; i < goodsXien.size(); i++) {
                    if(goodsXien.get(i).getStatus()==2){
                        xiaList.add(goodsXien.get(i).getId());
                    }
                }
            }

        }
        if (xiaList.size() == 0) {
            AlterDialogUtil.showToast(GoodsYiActivity.this, "请至少选择一项");
            return str;
        } else {
            for (int k = 0; k <xiaList.size() ; k++) {
                str = str + xiaList.get(k) + ",";
            }
            // Removes the trailing comma: ids "5" and "9" give "5,9," and then "5,9".
            str=str.subSequence(0,str.length()-1).toString();
        }
        return str;
    }
 /**
  * Latest vertical scroll step, written by onScrolled and read by the idle check.
  */
 private int xia=0;
    private void showpop(final Context context) {

        View contentView = View.inflate(context, R.layout.dialog_bookshelf_common, null);
        ListView listView = (ListView) contentView.findViewById(R.id.test_listview);
        // Every dismissal, whether by a pick or an outside touch, plays the exit animation, hides
        // the backdrop and sets isRun.
        final PopupWindow popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false) {
            @Override
            public void dismiss() {
                viewBg.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bookshelf_folder_editer_exit));
                isRun=true;
                viewBg.setVisibility(View.GONE);
                super.dismiss();
            }
        };
        SpinnerSecondAdapter spinnerSecondAdapter=new SpinnerSecondAdapter(GoodsYiActivity.this,Constant.spinnerCatetories);
        listView.setAdapter(spinnerSecondAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isRun=true;
                // Row 0 is the all-goods row, so the other rows shift by one into
                // spinnerCatetories. Position 3 reads index 2.
                if(position==0) {
                    currentStr="0";
                    zhanshi();
                   leimu="全部";
                }  else{
                    currentStr=Constant.spinnerCatetories.get(position-1).getCode();
                    shaixuan(Constant.spinnerCatetories.get(position-1).getCode());
                    leimu=Constant.spinnerCatetories.get(position-1).getName();
                }
                // Message 6 copies leimu into the category label.
                handler.sendEmptyMessage(6);
                popWindow.dismiss();
            }
        });
        // 使其聚集
        popWindow.setFocusable(true);
        // 设置允许在外点击消失
        popWindow.setOutsideTouchable(true);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Without a background drawable, older Android releases do not dismiss a PopupWindow on an
        // outside touch.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        viewBg.setVisibility(View.VISIBLE);
        viewBg.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bookshelf_folder_editer_enter));
        // The backdrop view is shown with its enter animation, and the popup is centred over it.
        popWindow.showAtLocation(viewBg, Gravity.CENTER, 0, 0);
    }
/**
 * Label text for the picked category, which message 6 shows.
 */
private String leimu="";
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super has finished the activity and clears the shared edit flag, as the home
        // button does.
        Constant.ImgStatus=0;
    }

}
