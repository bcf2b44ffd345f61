/*
 * Feeds a RecyclerView with one row per GoodsXian in goodsList, plus one footer row after them, so
 * the count is the list size plus one whenever the list is non-null. Goods rows show prices,
 * stock, sales and a Glide-loaded image. On each bind their selection image and button are set by
 * applying the flags suoyouStatus, firstCreate, saveStatus and quanxuan in a fixed order, then the
 * item's own status. Rows and the footer report taps through the default EventBus: ItemEvent and
 * ShangEvent carry the row position, and the footer posts JiaEvent. Only setdata calls
 * notifyDataSetChanged; the other setters and the sorts take effect on the next bind the caller
 * triggers.
 */
package com.example.yzj123.yzjproject.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.example.yzj123.yzjproject.Animation.ViewAnimation;
import com.example.yzj123.yzjproject.Constant;
import com.example.yzj123.yzjproject.EventBus.GoodsWeiBus;
import com.example.yzj123.yzjproject.EventBus.ItemEvent;
import com.example.yzj123.yzjproject.EventBus.JiaEvent;
import com.example.yzj123.yzjproject.EventBus.ShangEvent;
import com.example.yzj123.yzjproject.R;
import com.example.yzj123.yzjproject.Vo.GoodsXian;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoodsYiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int imgwidth = 0;
    private Context context;
    private LayoutInflater inflater;
    private List<String> list = new ArrayList<>();
    private List<GoodsXian> goodsList = new ArrayList<>();
    private boolean firstCreate = false;
    private boolean suoyouStatus;  //所有商品的状态
    private int globalWidth = 0;
    private boolean quanxuan = false;
    private boolean saveStatus = false;
    /**
     * Set to "create" when isHua was true at the moment the last goods holder was created. It is
     * shared by all rows, so it reflects only the most recent creation, not the row being bound.
     */
    private String createMark = "";
    private boolean isHua = false;
    /**
     * These hold the most recently created footer. Both stay null until the footer row has been
     * created once, and noMoreData and showLoadingMore do nothing while footView is null.
     */
    private GoodsYiFootViewHolder goodsYiFootViewHolder;
    private View footView;
    private boolean isXian=false;
    private SpannableString spannableString; //设置字体大小
    /**
     * View types returned by getItemViewType: the final position is the footer, and every other
     * position is a goods row.
     */
    private static final int TYPE_NORMAL=0;
    private static final int TYPE_FOOT=1;

    /**
     * goodsList is kept by reference, so the sorts below reorder the caller's list in place. The
     * imgwidth argument is not stored; globalWidth comes only from setImgwidth.
     */
    public GoodsYiAdapter(Context context, List<GoodsXian> goodsList, int imgwidth, boolean suoyouStatus) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.goodsList = goodsList;
        this.suoyouStatus = suoyouStatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_NORMAL:   //加载商品布局
                View view = inflater.inflate(R.layout.goods_list_yi_item, parent, false);
                System.out.println("createviewholder");
                if (isHua) {
                    createMark = "create";
                } else {
                    createMark = "";
                }
                return new GoodsYiViewHolder(view, context, suoyouStatus);
            case TYPE_FOOT:    //加载foot布局
                footView = inflater.inflate(R.layout.foot_view, parent, false);
                // The footer text is cleared only when the list is empty at the moment the footer
                // is created; later calls to showLoadingMore or noMoreData set it again.
                if (goodsList.size()<=0){ //商品默认为0 文字就为空
                    TextView textView=(TextView) footView.findViewById(R.id.foot_text);
                    textView.setText("");
                }
                goodsYiFootViewHolder = new GoodsYiFootViewHolder(footView);
                return goodsYiFootViewHolder;
        }
        // Reached only for a view type other than the two that getItemViewType returns.
        return null;
    }
    /**
     * Swaps the list without notifying the RecyclerView, so the caller must call a notify method
     * before the rows reflect the change.
     */
    public void setDataUpdate(List<GoodsXian> goodsList){
        this.goodsList=goodsList;
    }

    public void setIsHua(boolean isHua) {
        this.isHua = isHua;
    }

    public void setQuanxuan(boolean quanxuan) {
        this.quanxuan = quanxuan;
    }
    public void setImgwidth(int imgwidth) {
        this.globalWidth = imgwidth;
    }
    /**
     * Leaves firstCreate as it was; use the two-argument form to change both flags together.
     */
    public void setStutas(boolean b) { //改变item的状态
        suoyouStatus = b;
    }
    public void setStutas(boolean b, boolean createFirst) {
        this.firstCreate = createFirst;
        suoyouStatus = b;
    }
    public void setSaveStatus(boolean status) {
        this.saveStatus = status;
    }

    /**
     * Sorts goodsList in place by price compared as Float values, so for example 9.5 sorts before
     * 12. Collections.sort is stable, so equal prices keep their previous order. No notify is
     * sent, and the footer is unaffected because it is not in goodsList.
     */
    public void sortByPriceAscending(){        //升序排列
        Collections.sort(goodsList, new Comparator<GoodsXian>() {
            @Override
            public int compare(GoodsXian lhs, GoodsXian rhs) {
               return Float.valueOf(lhs.getPrice()).compareTo(Float.valueOf(rhs.getPrice()));
            }
        });
        for (GoodsXian g : goodsList) {
            System.out.println("价格  " + g.getPrice());
        }
    }
    /**
     * Same as the ascending sort with the comparator arguments swapped, so 12 comes before 9.5.
     */
    public void sortByPriceDescending(){            //降序排列
        Collections.sort(goodsList,  new Comparator<GoodsXian>() {
            @Override
            public int compare(GoodsXian lhs, GoodsXian rhs) {
                return Float.valueOf(rhs.getPrice()).compareTo(Float.valueOf(lhs.getPrice()));
            }
        });
        for (GoodsXian g : goodsList) {
            System.out.println("价格  " + g.getPrice());
        }
    }
    /**
     * Replaces the list and refreshes every row, including the footer, whose position moves to the
     * new size.
     */
    public void setdata(List<GoodsXian> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
        System.out.println("+adpter+");
    }
    /**
     * Acts on the last footer view created. INVISIBLE keeps the progress bar's space, so the
     * footer height does not change.
     */
    public void noMoreData(){
        if (footView!=null){
            ProgressBar progressBar=(ProgressBar)footView.findViewById(R.id.progressBar);
            TextView textView=(TextView)footView.findViewById(R.id.foot_text);
            progressBar.setVisibility(View.INVISIBLE);
            textView.setText("已全部加载完毕");
        }

    }
    /**
     * Enables or disables the footer's click, which posts JiaEvent. The footer holder must already
     * exist, because goodsYiFootViewHolder is null before the first footer is created.
     */
    public void setItemClick(boolean flag){
            goodsYiFootViewHolder.itemClick(flag);
    }
    public void showLoadingMore(){
        if (footView!=null){
            ProgressBar progressBar=(ProgressBar)footView.findViewById(R.id.progressBar);
            TextView textView=(TextView)footView.findViewById(R.id.foot_text);
            progressBar.setVisibility(View.VISIBLE);
            textView.setText("正在加载");
        }
    }

    public void refreshItem(int position){             //直接刷新当前选中
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
        // The footer is hidden, keeping its space, when there are no goods. The next instanceof
        // check is false for a footer, so nothing else runs for it.
        if (holder instanceof GoodsYiFootViewHolder){
            if (goodsList.size()<=0){
                holder.itemView.setVisibility(View.INVISIBLE);
            }else {
                holder.itemView.setVisibility(View.VISIBLE);
            }

        }
        // position indexes goodsList directly. It is always below goodsList.size() here, because
        // only the last position, size(), is a footer.
        if (holder instanceof GoodsYiViewHolder) {
            ((GoodsYiViewHolder) holder).goodsListPriceMoney.setText("￥" + goodsList.get(position).getPrice());  //售价
            ((GoodsYiViewHolder) holder).goodsListKucun.setText("库存" + goodsList.get(position).getKucun());
            ((GoodsYiViewHolder) holder).goodsListPifa.setText("零售价￥" + goodsList.get(position).getPifa());
            ((GoodsYiViewHolder) holder).goodsName.setText("" + goodsList.get(position).getName());
            ((GoodsYiViewHolder) holder).goodsProduce.setText("" + goodsList.get(position).getProduce());
            ((GoodsYiViewHolder) holder).goodsListLirun.setText("利润￥" + goodsList.get(position).getLirun());
            ((GoodsYiViewHolder) holder).goodsSaleCount.setText("总销量  " + goodsList.get(position).getSaleCount());
            // Shows the placeholder while loading and the launcher icon if the image fails to
            // load; centerCrop fills the image view and crops the edges.
            Glide.with(context).load(Uri.parse(goodsList.get(position).getImgUrl())).error(R.mipmap.ic_launcher)
                    .centerCrop()
                    .placeholder(R.mipmap.moren)
                    .crossFade()
                    .into(((GoodsYiViewHolder) holder).goodsDisplayImg);
            //----------------设置字体的大小------------------
             spannableString=new SpannableString(((GoodsYiViewHolder) holder).goodsListPriceMoney.getText());
                // The text always starts with the one-character ￥ prefix, so index 1 splits it:
                // for "￥12.5" the ￥ stays at normal size and "12.5" is drawn 1.5 times larger.
                spannableString.setSpan(new RelativeSizeSpan(1.0f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(1.5f), 1, ((GoodsYiViewHolder) holder).goodsListPriceMoney.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ((GoodsYiViewHolder) holder).goodsListPriceMoney.setText(spannableString);

            // Order matters here. firstCreate runs after suoyouStatus and overrides it, saveStatus
            // runs after both and overrides them, and the item's own status sets the image last.
            if (suoyouStatus) {
                ((GoodsYiViewHolder) holder).goodsStatusImg.setVisibility(View.VISIBLE);
                ViewAnimation.togetherRun(((GoodsYiViewHolder) holder).goodsStatusImg,Constant.weiImgWidth);
                ((GoodsYiViewHolder) holder).goodsBtn.setVisibility(View.GONE);
            }
            // firstCreate reverses the suoyouStatus step: togetherRun is given 0, the button is
            // shown again, and the status image is removed from layout.
            if (firstCreate) {
                ViewAnimation.togetherRun(((GoodsYiViewHolder) holder).goodsStatusImg,0);
                ((GoodsYiViewHolder) holder).goodsBtn.setVisibility(View.VISIBLE);
                ((GoodsYiViewHolder) holder).goodsStatusImg.setVisibility(View.GONE);
            }
            // Both branches end with the status image visible and the button INVISIBLE, since that
            // call follows the GONE one. They differ only in the image, which the per-item status
            // below then replaces.
            if (saveStatus) {
                if (quanxuan) {//全部选中
                    if (createMark.equals("create")) {
                        ((GoodsYiViewHolder) holder).goodsBtn.setVisibility(View.GONE);
                    }
                    ((GoodsYiViewHolder) holder).goodsStatusImg.setVisibility(View.VISIBLE);
                    ((GoodsYiViewHolder) holder).goodsBtn.setVisibility(View.INVISIBLE);
                    ((GoodsYiViewHolder) holder).goodsStatusImg.setImageResource(R.mipmap.icon_xuanzhong);
                } else {//全部不选中
                    if (createMark.equals("create")) {
                        ((GoodsYiViewHolder) holder).goodsBtn.setVisibility(View.GONE);
                    }
                    ((GoodsYiViewHolder) holder).goodsStatusImg.setVisibility(View.VISIBLE);
                    ((GoodsYiViewHolder) holder).goodsBtn.setVisibility(View.INVISIBLE);
                    ((GoodsYiViewHolder) holder).goodsStatusImg.setImageResource(R.mipmap.icon_weixuanzhong);
                }
            }
            // A per-item status of 2 overrides the select-all image. holder.status is synced on
            // every bind, so a reused row's next click toggles from its own item's state.
            if (goodsList.get(position).getStatus() == 2) { //状态  选择中
                ((GoodsYiViewHolder) holder).goodsStatusImg.setImageResource(R.mipmap.icon_xuanzhong);
                ((GoodsYiViewHolder) holder).status = true;
            } else {  //状态 为未选择
                ((GoodsYiViewHolder) holder).goodsStatusImg.setImageResource(R.mipmap.icon_weixuanzhong);
                ((GoodsYiViewHolder) holder).status = false;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For three goods the count is 4, so position 3 is the footer and positions 0 to 2 are
        // goods rows; with an empty list, position 0 is the footer.
        return position == getItemCount()-1 ? TYPE_FOOT : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer row; a null list gives 0, so no footer is shown at all.
        return goodsList == null ? 0 : goodsList.size()+1;
    }

    /**
     * Goods row holder. A tap on the row toggles its selection image and posts ItemEvent, a tap on
     * goodsBtn posts ShangEvent, and the first layout of statusText posts its measured height.
     */
    static class GoodsYiViewHolder extends RecyclerView.ViewHolder implements ViewTreeObserver.OnGlobalLayoutListener{
        private int statusWidth=0;
        @InjectView(R.id.goods_status_img)
        ImageView goodsStatusImg;
        @InjectView(R.id.goods_display_img)
        ImageView goodsDisplayImg;
        @InjectView(R.id.goods_name)
        TextView goodsName;
        @InjectView(R.id.goods_produce)
        TextView goodsProduce;
        @InjectView(R.id.goods_list_price_money)
        TextView goodsListPriceMoney;
        @InjectView(R.id.goods_sale_count)
        TextView goodsSaleCount;
        @InjectView(R.id.goods_btn)
        Button goodsBtn;
        @InjectView(R.id.goods_list_pifa)
        TextView goodsListPifa;
        @InjectView(R.id.goods_list_kucun)
        TextView goodsListKucun;
        @InjectView(R.id.goods_list_lirun)
        TextView goodsListLirun;
        @InjectView(R.id.test_relative)
        RelativeLayout testRelative;
        @InjectView(R.id.status_text)
        TextView statusText;
        /**
         * Selection state of the row as shown. Each bind resets it from the item's status, and a
         * tap flips it.
         */
        Boolean status = false;
        ViewTreeObserver viewTreeObserver;

        public GoodsYiViewHolder(View itemView, final Context context, boolean suoStatus) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The listener runs after statusText has been laid out, when its measured size is
            // known; it is removed after its first call.
            viewTreeObserver = statusText.getViewTreeObserver(); //测量statustext的高度宽度
            viewTreeObserver.addOnGlobalLayoutListener(this);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While Constant.ImgStatus is 0, taps are ignored and no event is posted.
                    if(Constant.ImgStatus==0){
                        System.out.println("bunengdian");
                    }else {
                        // The tap changes only this holder's image and flag, not the GoodsXian
                        // item, so a later bind restores both from getStatus() unless the
                        // ItemEvent receiver has updated the item. "cancel" is posted on deselect
                        // and "queding" on select, each with the holder's position.
                        if (status==true) {
                        goodsStatusImg.setImageResource(R.mipmap.icon_weixuanzhong);
                        status=false;
                        EventBus.getDefault().post(new ItemEvent(getPosition(),"cancel"));
                    } else {  //选中
                        goodsStatusImg.setImageResource(R.mipmap.icon_xuanzhong);
                        System.out.println("status  " + status);
                        status=true;
                        EventBus.getDefault().post(new ItemEvent(getPosition(),"queding"));
                    }
                    }

                }
            });
            goodsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ShangEvent(getPosition()));
                }
            });
        }

        public void onEvent() {

        }

        @Override
        public void onGlobalLayout() {
            // A height of 0 means statusText had no size at that layout. No event is posted then,
            // and because the listener is removed below, that holder never reports a height.
            int statusHeight=statusText.getMeasuredHeight();
            this.statusWidth=statusText.getMeasuredWidth();

            if (statusHeight!=0){
                EventBus.getDefault().post(new GoodsWeiBus(statusHeight));
            }

            // Removing the listener here makes each holder report at most once instead of on every
            // layout pass.
            statusText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
    //----------------------最底部布局----点击事件-------
    static class GoodsYiFootViewHolder extends RecyclerView.ViewHolder {
        public GoodsYiFootViewHolder(View itemView) {
            super(itemView);
           itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   EventBus.getDefault().post(new JiaEvent());
               }

           });
        }
        public void itemClick(boolean flag){
         // A disabled view does not run its click listener, so passing false stops JiaEvent posts
         // until the footer is enabled again.
         itemView.setEnabled(flag);
        }
    }
}
