/*
 * Binds the twelve view fields of a GoodsListViewHolder to views found by resource id in a source,
 * and clears them again. inject looks each id up with findRequiredView, then casts the result to
 * the field's declared type with castView. The quoted field description is passed to both calls so
 * that a failure names the field concerned. reset sets the same twelve fields back to null, so the
 * holder stops referencing those views. inject must run before any of these fields is read.
 */
package com.example.yzj123.yzjproject.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.yzj123.yzjproject.R;

public class GoodsListAdapter$GoodsListViewHolder$$ViewInjector<T extends GoodsListAdapter.GoodsListViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up as required, so an id that is absent from the source stops the binding
   * with an error naming the quoted field. The fields are filled in the order listed, one lookup
   * and one cast per field.
   */
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // This single local is reused for every lookup, and each value is consumed by the castView
    // call right after it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.goods_status_img, "field 'goodsStatusImg'");
    target.goodsStatusImg = (ImageView) finder.castView(view, R.id.goods_status_img, "field 'goodsStatusImg'");
    view = (View) finder.findRequiredView(source, R.id.goods_display_img, "field 'goodsDisplayImg'");
    target.goodsDisplayImg = (ImageView) finder.castView(view, R.id.goods_display_img, "field 'goodsDisplayImg'");
    view = (View) finder.findRequiredView(source, R.id.goods_name, "field 'goodsName'");
    target.goodsName = (TextView) finder.castView(view, R.id.goods_name, "field 'goodsName'");
    view = (View) finder.findRequiredView(source, R.id.goods_produce, "field 'goodsProduce'");
    target.goodsProduce = (TextView) finder.castView(view, R.id.goods_produce, "field 'goodsProduce'");
    view = (View) finder.findRequiredView(source, R.id.goods_list_price_money, "field 'goodsListPriceMoney'");
    target.goodsListPriceMoney = (TextView) finder.castView(view, R.id.goods_list_price_money, "field 'goodsListPriceMoney'");
    view = (View) finder.findRequiredView(source, R.id.goods_sale_count, "field 'goodsSaleCount'");
    target.goodsSaleCount = (TextView) finder.castView(view, R.id.goods_sale_count, "field 'goodsSaleCount'");
    view = (View) finder.findRequiredView(source, R.id.goods_btn, "field 'goodsBtn'");
    // goodsBtn is the only field cast to Button, and testRelative below is the only
    // RelativeLayout. The rest are ImageView or TextView.
    target.goodsBtn = (Button) finder.castView(view, R.id.goods_btn, "field 'goodsBtn'");
    view = (View) finder.findRequiredView(source, R.id.goods_list_pifa, "field 'goodsListPifa'");
    target.goodsListPifa = (TextView) finder.castView(view, R.id.goods_list_pifa, "field 'goodsListPifa'");
    view = (View) finder.findRequiredView(source, R.id.goods_list_kucun, "field 'goodsListKucun'");
    target.goodsListKucun = (TextView) finder.castView(view, R.id.goods_list_kucun, "field 'goodsListKucun'");
    view = (View) finder.findRequiredView(source, R.id.goods_list_lirun, "field 'goodsListLirun'");
    target.goodsListLirun = (TextView) finder.castView(view, R.id.goods_list_lirun, "field 'goodsListLirun'");
    view = (View) finder.findRequiredView(source, R.id.test_relative, "field 'testRelative'");
    target.testRelative = (RelativeLayout) finder.castView(view, R.id.test_relative, "field 'testRelative'");
    view = (View) finder.findRequiredView(source, R.id.status_text, "field 'statusText'");
    target.statusText = (TextView) finder.castView(view, R.id.status_text, "field 'statusText'");
  }

  /**
   * Clears exactly the fields that inject assigns. After this the holder must not touch its views
   * until inject runs again.
   */
  public void reset(T target) {
    target.goodsStatusImg = null;
    target.goodsDisplayImg = null;
    target.goodsName = null;
    target.goodsProduce = null;
    target.goodsListPriceMoney = null;
    target.goodsSaleCount = null;
    target.goodsBtn = null;
    target.goodsListPifa = null;
    target.goodsListKucun = null;
    target.goodsListLirun = null;
    target.testRelative = null;
    target.statusText = null;
  }
}
