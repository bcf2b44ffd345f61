/*
 * Shows a list of GoodsXian items in a RecyclerView, with one extra footer row after them, and
 * turns taps into EventBus events. getItemViewType gives type 1 only to the last position, which
 * is the footer, and type 0 to every item row; onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills item rows from goodsList and sets the selection image from adapter-wide
 * flags. Callers change those flags through setters that don't notify, so the flags take effect at
 * the next bind. Item rows post ItemEvent or RequestEvent, the footer posts JiaEvent, and each
 * item holder posts GoodsWeiBus once it has been laid out.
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
import com.example.yzj123.yzjproject.EventBus.RequestEvent;
import com.example.yzj123.yzjproject.R;
import com.example.yzj123.yzjproject.Vo.GoodsXian;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int imgwidth=0;
    private Context mcontext;
    private LayoutInflater inflater;
    private List<String> list=new ArrayList<>();
    /**
     * The constructor and setdata store the caller's list itself rather than a copy. The sort
     * methods therefore reorder the caller's list as well.
     */
    private List<GoodsXian> goodsList=new ArrayList<>();
    private boolean suoyouStatus;//代表“全选”按钮的状态
    /**
     * When true, each bind puts the row back to its button state: the button is visible and the
     * status image is gone.
     */
    private boolean firstCreate=false;
    private SpannableString spannableString;
    private View footView;
    private int globalWidth=0;
    private boolean quanxuan=false;
    /**
     * When true, each bind shows the status image and takes the row's selection from its item's
     * getStatus().
     */
    private boolean saveStatus=false;

    /**
     * status seeds suoyouStatus, and goodsList is kept by reference.
     */
    public GoodsListAdapter(Context context, List<GoodsXian> goodsList, int globalWidth,boolean status) {
        this.mcontext = context;
        this.inflater = LayoutInflater.from(context);
        this.goodsList=goodsList;
        this.suoyouStatus=status;
    }

    /**
     * Replaces the list and refreshes every row. setDataUpdate does the same replacement without
     * the refresh.
     */
    public void setdata(List<GoodsXian> data){
        this.goodsList=data;
        notifyDataSetChanged();
    }

    /**
     * Does nothing until a footer holder has been created, and touches only the latest footer.
     */
    public void showLoadingMore(){
        if(footView!=null){
            ProgressBar progressBar= (ProgressBar) footView.findViewById(R.id.progressBar);
            TextView textView= (TextView) footView.findViewById(R.id.foot_text);
            progressBar.setVisibility(View.VISIBLE);
            textView.setText("正在加载");
        }
    }

    public void noMoreData(){
        if(footView!=null){
            ProgressBar progressBar= (ProgressBar) footView.findViewById(R.id.progressBar);
            TextView textView= (TextView) footView.findViewById(R.id.foot_text);
            progressBar.setVisibility(View.INVISIBLE);
            textView.setText("已全部加载完毕");
        }
    }

    /**
     * viewType comes from getItemViewType, which only returns 0 or 1, so one of the two cases
     * below always sets the holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        View view=null;
        switch(viewType){
            case 0:
                view=inflater.inflate(R.layout.goods_list_item,parent,false);
                System.out.println("createviewholder");
                // createMark is adapter-wide and is overwritten at every item holder creation.
                // Binding therefore sees isHua as it was at the latest creation, not at bind time.
                if(isHua){
                    createMark="create";
                }else {
                    createMark="";
                }
                holder=new GoodsListViewHolder(view,mcontext,suoyouStatus);
                break;
            case 1:
                // footView keeps only the latest footer. showLoadingMore and noMoreData do nothing
                // until one exists.
                footView = inflater.inflate(R.layout.foot_view,parent,false);
                //判断加载的状态
                if(goodsList.size()<=0){
                    TextView textView= (TextView) footView.findViewById(R.id.foot_text);
                    textView.setText("");
                }
                holder = new FootViewholder(footView);
                break;
        }
        return  holder;
    }

    /**
     * Swaps the list without notifying, so the caller must trigger a refresh before the rows
     * reflect it.
     */
    public void setDataUpdate(List<GoodsXian> list){
        this.goodsList=list;
    }
    /**
     * Holds either "create" or the empty string. onBindViewHolder compares it only while
     * saveStatus is true.
     */
    private String createMark="";
    private boolean isHua=false;
    private boolean isXian=false;

    public void setIsHua(boolean fl){
        this.isHua=fl;
    }

    public void setQuanxuan(boolean status){
        this.quanxuan=status;
    }


    //设定图片图片的宽度

    public void setImgwidth(int width){
        this.globalWidth=width;
    }

    //选择所有按钮的状态
    public void setStutas(boolean status,boolean suo){
        this.firstCreate=suo;
        this.suoyouStatus=status;

    }

    public void setStutas(boolean stutas){
        this.suoyouStatus=stutas;
    }

    public void setSaveStatus(boolean fl){
        this.saveStatus=fl;
    }


    /**
     * Sorts goodsList in place, smallest price first, comparing prices as Float values. Prices
     * 3.5, 12 and 7 therefore end up as 3.5, 7, 12. Collections.sort is stable, so equal prices
     * keep their order. Nothing is notified, so a refresh must follow.
     */
    public void sortByPriceAscending() {
        Collections.sort(goodsList, new Comparator<GoodsXian>() {
            @Override
            public int compare(GoodsXian t1, GoodsXian t2) {
                return Float.valueOf(t1.getPrice()).compareTo(Float.valueOf(t2.getPrice()));
            }
        });
        for(GoodsXian xian:goodsList){
            System.out.println("价格  "+xian.getPrice());
        }
    }

    /**
     * This matches sortByPriceAscending but sorts descending, because the compareTo operands are
     * swapped.
     */
    public void sortByPriceDescending(){
        Collections.sort(goodsList, new Comparator<GoodsXian>() {
            @Override
            public int compare(GoodsXian goodsXian, GoodsXian t1) {
                return Float.valueOf(t1.getPrice()).compareTo(Float.valueOf(goodsXian.getPrice()));
            }
        });
        for(GoodsXian xian:goodsList){
            System.out.println("价格  "+xian.getPrice());
        }
    }

    /**
     * The footer is at getItemCount()-1. A goodsList index equals its position, because the footer
     * comes after all the items.
     */
    public void refreshItem(int position){
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 goods getItemCount is 4, so positions 0 to 2 are items and position 3 is the
        // footer. With an empty list the count is 1 and position 0 is the footer.
        if(position == getItemCount()-1){
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is hidden but still laid out while there are no goods.
        if(holder instanceof FootViewholder){
            if(goodsList.size()<=0){
                holder.itemView.setVisibility(View.INVISIBLE);
            }else{
                holder.itemView.setVisibility(View.VISIBLE);
            }
        }
        // position indexes goodsList directly. This is valid because only positions before the
        // footer reach this branch.
        if(holder instanceof GoodsListViewHolder){
            ((GoodsListViewHolder) holder).goodsListPriceMoney.setText("￥"+goodsList.get(position).getPrice());
            ((GoodsListViewHolder) holder).goodsListKucun.setText("库存"+goodsList.get(position).getKucun());
            ((GoodsListViewHolder) holder).goodsListPifa.setText("零售价￥"+goodsList.get(position).getPifa());
            ((GoodsListViewHolder) holder).goodsName.setText(""+goodsList.get(position).getName());
            ((GoodsListViewHolder) holder).goodsProduce.setText(""+goodsList.get(position).getProduce());
            ((GoodsListViewHolder) holder).goodsListLirun.setText("利润￥"+goodsList.get(position).getLirun());
            ((GoodsListViewHolder) holder).goodsSaleCount.setText("总销量"+goodsList.get(position).getSaleCount());
            Glide.with(mcontext)
                    .load(Uri.parse(goodsList.get(position).getImgUrl()))
                    .error(R.mipmap.ic_launcher)
                    .centerCrop()
                    .placeholder(R.mipmap.moren)
                    .crossFade()
                    .into(((GoodsListViewHolder) holder).goodsDisplayImg);

            // Keeps the first character, the currency sign, at normal size and enlarges the rest
            // by 1.5. For "￥12.5", index 0 stays at 1.0 and indexes 1 to 4 use 1.5. The text
            // always starts with that sign, so its length is at least 1.
            spannableString = new SpannableString(((GoodsListViewHolder) holder).goodsListPriceMoney.getText());
            spannableString.setSpan(new RelativeSizeSpan(1.0f),0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.5f),1,((GoodsListViewHolder) holder).goodsListPriceMoney.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ((GoodsListViewHolder) holder).goodsListPriceMoney.setText(spannableString);

            //设置全选的属性
            if(suoyouStatus){
                ((GoodsListViewHolder) holder).goodsStatusImg.setVisibility(View.VISIBLE);
                ViewAnimation.togetherRun(((GoodsListViewHolder) holder).goodsStatusImg, Constant.weiImgWidth);
                ((GoodsListViewHolder) holder).goodsBtn.setVisibility(View.GONE);
            }
            // This runs after the suoyouStatus branch, so when both flags are true this one wins:
            // the button stays visible and the status image is gone.
            if(firstCreate){
                ViewAnimation.togetherRun(((GoodsListViewHolder) holder).goodsStatusImg, 0);
                ((GoodsListViewHolder) holder).goodsBtn.setVisibility(View.VISIBLE);
                ((GoodsListViewHolder) holder).goodsStatusImg.setVisibility(View.GONE);
            }

            // Both quanxuan branches leave the image visible and the button INVISIBLE. The
            // getStatus() check below then overwrites the image and status in every case, so the
            // row's final selection comes from its item.
            if(saveStatus){
                if(quanxuan){
                    if(createMark.equals("create")){
                        ((GoodsListViewHolder) holder).goodsBtn.setVisibility(View.GONE);
                    }
                    ((GoodsListViewHolder) holder).goodsStatusImg.setVisibility(View.VISIBLE);
                    ((GoodsListViewHolder) holder).goodsBtn.setVisibility(View.INVISIBLE);
                    ((GoodsListViewHolder) holder).goodsStatusImg.setImageResource(R.mipmap.icon_xuanzhong);
                    ((GoodsListViewHolder) holder).status=true;
                }else{
                    if(createMark.equals("create")){
                        ((GoodsListViewHolder) holder).goodsBtn.setVisibility(View.GONE);
                    }
                    ((GoodsListViewHolder) holder).goodsStatusImg.setVisibility(View.VISIBLE);
                    ((GoodsListViewHolder) holder).goodsBtn.setVisibility(View.INVISIBLE);
                    ((GoodsListViewHolder) holder).goodsStatusImg.setImageResource(R.mipmap.icon_weixuanzhong);
                    ((GoodsListViewHolder) holder).status=false;
                }
                // An item whose getStatus() is 2 is shown as selected; any other value shows it as
                // not selected.
                if(goodsList.get(position).getStatus()==2){
                    ((GoodsListViewHolder) holder).goodsStatusImg.setImageResource(R.mipmap.icon_xuanzhong);
                    ((GoodsListViewHolder) holder).status=true;
                }else{
                    ((GoodsListViewHolder) holder).goodsStatusImg.setImageResource(R.mipmap.icon_weixuanzhong);
                    ((GoodsListViewHolder) holder).status=false;
                }
                System.out.println("listholder      "+((GoodsListViewHolder) holder).status);
            }
        }
    }

    @Override
    public int getItemCount() {
        //如果goodlist为null返回0，否则返回集合中item的数量，再加上1更foot_view
        return goodsList == null ? 0 : goodsList.size() + 1;
    }

    //加号
    static class FootViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FootViewholder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            EventBus.getDefault().post(new JiaEvent());
        }
    }

    /**
     * status holds this row's selection. onBindViewHolder sets it while saveStatus is true, and
     * the item click toggles it.
     */
    static class GoodsListViewHolder extends RecyclerView.ViewHolder implements ViewTreeObserver.OnGlobalLayoutListener{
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

        private  int statusWidth=0;
        Boolean status=false;
        ViewTreeObserver viewTreeObserver;

        /**
         * The views are injected first, because the layout listener and both click listeners read
         * the injected fields.
         */
        public GoodsListViewHolder(View itemView,final Context mcontext,boolean testStaus) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            viewTreeObserver=statusText.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(this);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While Constant.ImgStatus is 0, taps only print a line. Otherwise each tap
                    // flips status and its image, then posts an ItemEvent carrying the holder's
                    // position with "cancel" or "queding" to match the new state.
                    if(Constant.ImgStatus==0){
                        System.out.println("bunengdian");
                    }else{
                        if(status){
                            goodsStatusImg.setImageResource(R.mipmap.icon_weixuanzhong);
                            status=false;
                            EventBus.getDefault().post(new ItemEvent(getPosition(),"cancel"));
                        }else{
                            goodsStatusImg.setImageResource(R.mipmap.icon_xuanzhong);
                            status=true;
                            EventBus.getDefault().post(new ItemEvent(getPosition(),"queding"));
                        }
                    }

                }
            });

            // Posts the holder's current position, so the event follows the row even after items
            // move.
            this.goodsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new RequestEvent(getPosition()));
                }
            });
        }

        public void onEvent(){

        }

        /**
         * Runs after the first layout pass, then removes itself, so it fires once per holder. A
         * height of 0 at that moment is skipped and never reported.
         */
        @Override
        public void onGlobalLayout() {
            int height=statusText.getMeasuredHeight();
            statusWidth=statusText.getMeasuredWidth();
            if(height!=0){
                EventBus.getDefault().post(new GoodsWeiBus(height));
            }
            statusText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
