/*
 * Lists shops in a RecyclerView, one dianpu_item row per DianPuXiangxi, showing each shop's name.
 * Tapping a row posts DianInfoEvent with that row's position to the default EventBus, leaving the
 * receiver to look the shop up by index. The row count and the bound text both come only from
 * dianPuXiangxiList.
 */
package com.example.yzj123.yzjproject.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.yzj123.yzjproject.EventBus.DianInfoEvent;
import com.example.yzj123.yzjproject.R;
import com.example.yzj123.yzjproject.models.DianPuXiangxi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MangerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private int count;
    private ManagerHolder managerHolder;
    private List<String> list = new ArrayList<>();
    private List<DianPuXiangxi> dianPuXiangxiList=new ArrayList<>();


    public MangerAdapter(Context context, int count, List<DianPuXiangxi> dianPuXiangxis,int avatar) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.count = count;
        this.dianPuXiangxiList=dianPuXiangxis;
    }
    /**
     * With this constructor, dianPuXiangxiList keeps its empty initial list, so getItemCount
     * returns 0 and no rows appear.
     */
    public MangerAdapter(Context context, int count, List<String> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.count = count;
        this.list=list;
    }
    public void setCountData(List<String> dataList){
        this.list=dataList;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        View view = inflater.inflate(R.layout.dianpu_item, parent, false);
        return new ManagerHolder(view, context);
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is below dianPuXiangxiList.size() because getItemCount returns exactly that
        // size.
        if (holder instanceof ManagerHolder) {
            ((ManagerHolder) holder).dianputext.setText(dianPuXiangxiList.get(position).getName());
        }
    }

    // 返回View的总数
    @Override
    public int getItemCount() {
        // A null list gives 0 rows instead of throwing.
        return dianPuXiangxiList == null ? 0 : dianPuXiangxiList.size();
    }

    static class ManagerHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.dianputext)
        TextView dianputext;
        @InjectView(R.id.img)
        ImageView img;
        @InjectView(R.id.dianpu_relative)
        RelativeLayout dianpuRelative;

        public ManagerHolder(View itemView, final Context context) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it matches the row's current place, not
                    // the place it had when created.
                    EventBus.getDefault().post(new DianInfoEvent(getPosition()));
                }
            });
        }
    }
}
