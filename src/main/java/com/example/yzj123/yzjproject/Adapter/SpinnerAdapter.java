/*
 * Spinner adapter that shows two fixed rows, "类目" then "全部", followed by one row per
 * SpinnerCatetory name. Each position n from 2 on maps to catetoryList index n minus 2, so with
 * three categories the count is 5 and position 4 shows index 2. getItem returns null, so callers
 * identify the choice by position or id.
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

public class SpinnerAdapter extends BaseAdapter {
    Context mcontext;
    LayoutInflater layoutInflater;
    private List<SpinnerCatetory> catetoryList;

    public SpinnerAdapter(Context context,List<SpinnerCatetory> catetoryList) {
        this.mcontext=context;
        this.catetoryList=catetoryList;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives 0, so even the two fixed rows disappear.
        return catetoryList==null?0:catetoryList.size()+2;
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
        // A new row is inflated on every call; convertView is not reused.
        View view=layoutInflater.inflate(R.layout.spnnier_item,parent,false);
        TextView textView=(TextView)view.findViewById(R.id.spainer_text);
        if (view!=null){
           if (position==0){
               textView.setText("类目");
           }else if (position==1){
               textView.setText("全部");
           }else {
               textView.setText(catetoryList.get(position-2).getName());
           }
        }
        return view;
    }
}
