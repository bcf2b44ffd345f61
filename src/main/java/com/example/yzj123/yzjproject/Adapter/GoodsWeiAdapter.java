/*
 * Shows goods rows in a RecyclerView, with one footer row after them, and turns taps into EventBus
 * events. getItemCount adds one slot to the list size, and getItemViewType makes the last position
 * the footer (type 1), while every other position is a goods row (type 0). onBindViewHolder fills
 * a row from its GoodsXian and then applies the mode flags set through the setters. These setters
 * only store values and do not notify, so their effect shows when rows are next bound. A row tap
 * posts ItemEvent, the row button posts ShangEvent, a footer tap posts JiaEvent, and the first
 * layout of a row's status text posts GoodsWeiBus with its height.
 */
package com.example.yzj123.yzjproject.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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

public class GoodsWeiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mcontext;
    private SpannableString spannableString;
    private LayoutInflater inflater;
    private GoodsWeiViewHolder goodsWeiViewHolder;
    private int imgwidth = 0;
    /**
     * Held by reference: the constructor and both data setters store the caller's list, and the
     * sort methods reorder that same list object.
     */
    private List<GoodsXian> goodsList = new ArrayList<>();
    private boolean suoyouStatus;
    private boolean firstCreate = false;
    private int globalWidth = 0;
    /**
     * The footer view inflated most recently; noMoreData and showLoadingMore change it and do
     * nothing while it is still null.
     */
    private View footView;
    private boolean quanxuan = false;
    private boolean saveStatus = false;
    private String createMark = "";
    private GoodWeiFootViewholder goodWeiFootViewholder;
    private boolean isHua = false;
    private boolean isXian = false;

    /**
     * status seeds suoyouStatus, which decides in onBindViewHolder whether the status image is
     * shown and the button hidden.
     */
    public GoodsWeiAdapter(Context context, List<GoodsXian> goodsList, int globalWidth, boolean status) {
        mcontext = context;
        inflater = LayoutInflater.from(context);
        this.goodsList = goodsList;
        suoyouStatus = status;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than 0 or 1, which getItemViewType does not
        // produce.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View inflate = inflater.inflate(R.layout.goods_list_wei_item, parent, false);
                System.out.println("createviewholder");
                // This records isHua at creation time; onBindViewHolder reads isHua itself.
                if (isHua) {
                    createMark = "create";
                } else {
                    createMark = "";
                }
                // Only the most recently created goods holder is kept, and getLastHolder returns
                // that one.
                goodsWeiViewHolder = new GoodsWeiViewHolder(inflate, mcontext, suoyouStatus);
                holder = goodsWeiViewHolder;
                break;
            case 1:
                footView = inflater.inflate(R.layout.foot_view, parent, false);
                // With an empty list the only position is the footer (count 1), so its loading
                // text is cleared.
                if (goodsList.size() <= 0) {
                    ((TextView) footView.findViewById(R.id.foot_text)).setText("");
                }
                goodWeiFootViewholder = new GoodWeiFootViewholder(footView);
                holder = goodWeiFootViewholder;
                break;

        }
        return holder;
    }

    /**
     * Like the other flag setters below, this takes effect only on rows bound after the call,
     * through refreshItem, setdata or scrolling.
     */
    public void setIsHua(boolean isHua) {
        this.isHua = isHua;
    }

    public void setQuanxuan(boolean selected) {
        this.quanxuan = selected;
    }

    public void setImgwidth(int imgwidth) {
        this.globalWidth = imgwidth;
    }

    public void setStutas(boolean stutas) {
        this.suoyouStatus = stutas;
    }

    /**
     * Setting firstCreate makes binding hide the status image and show the button, even while
     * suoyouStatus is true.
     */
    public void setStutas(boolean stutas, boolean firstCreate) {
        this.firstCreate = firstCreate;
        this.suoyouStatus = stutas;
    }

    public void setSaveStatus(boolean saveStatus) {
        this.saveStatus = saveStatus;
    }

    /**
     * Compares prices as Float values, so 12 sorts after 7: prices 7, 12, 3.5 become 3.5, 7, 12.
     * It does not notify, so the caller must refresh the list afterwards.
     */
    public void sortByPriceAscending() {
        Collections.sort(goodsList, new Comparator<GoodsXian>() {
            @Override
            public int compare(GoodsXian lhs, GoodsXian rhs) {
                //升序
                return Float.valueOf(lhs.getPrice()).compareTo(Float.valueOf(rhs.getPrice()));

            }
        });
        for (GoodsXian good : goodsList) {
            System.out.println("价格  " + good.getPrice());
        }
    }

    /**
     * Swapping the comparator's operands reverses the order: 7, 12, 3.5 become 12, 7, 3.5.
     */
    public void sortByPriceDescending() {
        Collections.sort(goodsList, new Comparator<GoodsXian>() {
            @Override
            public int compare(GoodsXian lhs, GoodsXian rhs) {
                //降序
                return Float.valueOf(rhs.getPrice()).compareTo(Float.valueOf(lhs.getPrice()));

            }
        });
        for (GoodsXian good : goodsList) {
            System.out.println("价格  " + good.getPrice());
        }
    }





    /**
     * Unlike setdata, this swaps the list without notifying, so rows keep their old content until
     * something triggers a rebind.
     */
    public void setDataUpdate(List<GoodsXian> goodsList) {
        this.goodsList = goodsList;
    }

    public void setdata(final List<GoodsXian> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();

    }

    /**
     * Hides the footer's progress bar and sets its text to say everything has loaded;
     * showLoadingMore reverses this.
     */
    public void noMoreData() {
        if (footView != null) {
            ProgressBar progress = (ProgressBar) footView.findViewById(R.id.progressBar);
            TextView foot_text = (TextView) footView.findViewById(R.id.foot_text);
            progress.setVisibility(View.INVISIBLE);
            foot_text.setText("已全部加载完毕");
        }
    }

    /**
     * Needs a footer holder to have been created already. Disabling the footer view stops taps on
     * it from posting JiaEvent.
     */
    public void setItemClick(boolean b) {
        System.out.println("click   ++      " + b);
        if (b) {
            goodWeiFootViewholder.itemEnable();
        } else {
            goodWeiFootViewholder.itemDisable();
        }
    }

    public void showLoadingMore() {
        if (footView != null) {
            ProgressBar progress = (ProgressBar) footView.findViewById(R.id.progressBar);
            TextView foot_text = (TextView) footView.findViewById(R.id.foot_text);
            progress.setVisibility(View.VISIBLE);
            foot_text.setText("正在加载");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 goods the count is 4, so position 3 is the footer; with an empty list, position 0
        // is the footer.
        return position == getItemCount() - 1 ? 1 : 0;
    }

    public void refreshItem(int position) {

        notifyItemChanged(position);
    }

    /**
     * Returns the goods holder created most recently, which need not be the one at any particular
     * position.
     */
    public GoodsWeiViewHolder getLastHolder() {
        return goodsWeiViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The footer is INVISIBLE rather than GONE when there are no goods, so it keeps its space.
        if (holder instanceof GoodWeiFootViewholder) {
            if (goodsList.size() <= 0) {
                holder.itemView.setVisibility(View.INVISIBLE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);

            }
        }
        if (holder instanceof GoodsWeiViewHolder) {
            ((GoodsWeiViewHolder) holder).goodsListPriceMoney.setText("￥" + goodsList.get(position).getPrice());
            ((GoodsWeiViewHolder) holder).goodsListKucun.setText("库存" + goodsList.get(position).getKucun());
            ((GoodsWeiViewHolder) holder).goodsListPifa.setText("零售价￥" + goodsList.get(position).getPifa());
            ((GoodsWeiViewHolder) holder).goodsName.setText(goodsList.get(position).getName() + "");
            ((GoodsWeiViewHolder) holder).goodsProduce.setText(goodsList.get(position).getProduce() + "");
            ((GoodsWeiViewHolder) holder).goodsListLirun.setText("利润￥" + goodsList.get(position).getLirun());
            ((GoodsWeiViewHolder) holder).goodsSaleCount.setText("总销量  " + goodsList.get(position).getSaleCount());


            // The "moren" image shows while loading, and the launcher icon replaces it if the URL
            // fails to load.
            Glide
                    .with(mcontext)
                    .load(Uri.parse(goodsList.get(position).getImgUrl()))
                    .error(R.mipmap.ic_launcher)
                    .centerCrop()
                    .placeholder(R.mipmap.moren)
                    .crossFade()
                    .into(((GoodsWeiViewHolder) holder).goodsDisplayImg);

            // Keeps the first character, the currency sign, at normal size and enlarges the rest
            // 1.5 times: in "￥12.5" only "12.5" is enlarged. This relies on the price text set
            // above, which always starts with that sign.
            spannableString = new SpannableString(((GoodsWeiViewHolder) holder).goodsListPriceMoney.getText());
            spannableString.setSpan(new RelativeSizeSpan(1.0f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.5f), 1, ((GoodsWeiViewHolder) holder).goodsListPriceMoney.getText().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ((GoodsWeiViewHolder) holder).goodsListPriceMoney.setText(spannableString);

            // Order matters here. firstCreate runs after suoyouStatus and overrides its
            // visibility. saveStatus runs next, and the item's own status sets the image last.
            if (suoyouStatus) {
                ((GoodsWeiViewHolder) holder).goodsStatusImg.setVisibility(View.VISIBLE);
                // The animation target is Constant.weiImgWidth here, while the firstCreate branch
                // below passes 0.
                ViewAnimation.togetherRun(((GoodsWeiViewHolder) holder).goodsStatusImg, Constant.weiImgWidth);
                ((GoodsWeiViewHolder) holder).goodsBtn.setVisibility(View.GONE);
            }
            if (firstCreate) {
                ViewAnimation.togetherRun(((GoodsWeiViewHolder) holder).goodsStatusImg, 0);
                ((GoodsWeiViewHolder) holder).goodsBtn.setVisibility(View.VISIBLE);
                ((GoodsWeiViewHolder) holder).goodsStatusImg.setVisibility(View.GONE);
            }
            // In save mode the status image is shown, and the button is hidden when isHua is set;
            // quanxuan picks the selected or unselected image.
            if (saveStatus) {
                if (quanxuan) {
                    // isHua is read at bind time, so recycled holders follow the current flag.
                    if (isHua) {
                        ((GoodsWeiViewHolder) holder).goodsBtn.setVisibility(View.GONE);
                    }
                    ((GoodsWeiViewHolder) holder).goodsStatusImg.setVisibility(View.VISIBLE);
                    ((GoodsWeiViewHolder) holder).goodsStatusImg.setImageResource(R.mipmap.icon_xuanzhong);
                } else {
                    if (isHua) {
                        ((GoodsWeiViewHolder) holder).goodsBtn.setVisibility(View.GONE);
                    }
                    ((GoodsWeiViewHolder) holder).goodsStatusImg.setVisibility(View.VISIBLE);

                    ((GoodsWeiViewHolder) holder).goodsStatusImg.setImageResource(R.mipmap.icon_weixuanzhong);

                }
            }
            // The item's own status overrides the all-selected image chosen above. The holder's
            // status flag is synced on every bind so the next click toggles from the state shown.
            if (goodsList.get(position).getStatus() == 2) {
                ((GoodsWeiViewHolder) holder).goodsStatusImg.setImageResource(R.mipmap.icon_xuanzhong);
                ((GoodsWeiViewHolder) holder).status = true;
            } else {
                ((GoodsWeiViewHolder) holder).goodsStatusImg.setImageResource(R.mipmap.icon_weixuanzhong);
                ((GoodsWeiViewHolder) holder).status = false;
            }

        }
    }

    /**
     * A null list gives 0 items and so no footer either; otherwise there is one extra slot for the
     * footer.
     */
    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : (goodsList.size() + 1);
    }

    /**
     * Footer row whose tap asks for more data by posting JiaEvent.
     */
    class GoodWeiFootViewholder extends RecyclerView.ViewHolder {

        public GoodWeiFootViewholder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new JiaEvent());
                }
            });
        }

        public void itemEnable() {
            itemView.setEnabled(true);
        }

        public void itemDisable() {
            itemView.setEnabled(false);
        }
    }

    /**
     * Goods row holder. Its fields are filled by ButterKnife.inject in the constructor, and it
     * listens once for the layout of statusText.
     */
    class GoodsWeiViewHolder extends RecyclerView.ViewHolder implements ViewTreeObserver.OnGlobalLayoutListener {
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
         * Mirrors the selection image shown; onBindViewHolder resets it from the item's status,
         * and each tap flips it.
         */
        Boolean status = false;
        ViewTreeObserver viewTreeObserver;
        private int statusWidth = 0;


        public GoodsWeiViewHolder(View itemView, Context context, boolean suoStatus) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The listener is removed after its first callback in onGlobalLayout, so each holder
            // reports its size at most once.
            viewTreeObserver = statusText.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(this);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While Constant.ImgStatus is 0, taps only print and change nothing; any other
                    // value lets a tap toggle the selection.
                    if (Constant.ImgStatus == 0) {
                        System.out.println("bunengdian");
                    } else {
                        if (status) {
                            goodsStatusImg.setImageResource(R.mipmap.icon_weixuanzhong);
                            status = false;
                            // getPosition reports the holder's position at tap time, so after a
                            // sort or rebind the event names the row that was tapped.
                            EventBus.getDefault().post(new ItemEvent(getPosition(), "cancel"));
                        } else {
                            goodsStatusImg.setImageResource(R.mipmap.icon_xuanzhong);
                            status = true;
                            EventBus.getDefault().post(new ItemEvent(getPosition(), "queding"));
                        }
                        System.out.println("postion is  " + getPosition());
                    }
                }
            });
            goodsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the tapped row's position so a subscriber can act on that item.
                    EventBus.getDefault().post(new ShangEvent(getPosition()));

                }
            });

        }

        @Override
        public void onGlobalLayout() {
            // A height of 0 is not posted, yet the listener is still removed below, so that holder
            // posts no height at all.
            int height = statusText.getMeasuredHeight();
            statusWidth = statusText.getMeasuredWidth();
            if (height != 0) {
                EventBus.getDefault().post(new GoodsWeiBus(height));
            }
            statusText.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        }
    }
}
