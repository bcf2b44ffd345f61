/*
 * Feeds a dropdown whose first row is a fixed "全部" entry followed by one row per category in the
 * supplied list. getCount adds one row for that entry and getView shifts the position back by one
 * to index the list, so the two must change together.
 */
package com.example.yzj123.yzjproject.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yzj123.yzjproject.R;
import com.example.yzj123.yzjproject.Vo.SpinnerCatetory;

import java.util.List;

public class  SpinnerSecondAdapter extends BaseAdapter {
    private int status = 0;
    Context mcontext;
    LayoutInflater layoutInflater;
    /**
     * Kept by reference, not copied; it is read on every getCount and getView call.
     */
    private List<SpinnerCatetory> catetoryList;
    public SpinnerSecondAdapter(Context context, List<SpinnerCatetory> levelone){
        mcontext=context;
        catetoryList=levelone;
        layoutInflater=LayoutInflater.from(context);
    }
    //第一项为“全部”，其后为各分类
    @Override
    public int getCount() {
                       // A null list gives zero rows, not even the "全部" row; a list of 3
                       // categories gives 4 rows.
                       return catetoryList==null?0:catetoryList.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused.
        View view=layoutInflater.inflate(R.layout.spnnier_item,parent, false);
        TextView textView= (TextView) view.findViewById(R.id.spainer_text);
        if(view!=null) {
            if(position==0){
                textView.setText("全部");
            }else {
                // Position 1 maps to index 0 and position 3 to index 2, because row 0 is the "全部"
                // entry.
                textView.setText(catetoryList.get(position-1).getName());
            }
        }
        return view;
    }

}
