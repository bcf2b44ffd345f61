/*
 * Binds the twelve view fields of a goods row holder to the views with matching ids under the
 * given source, and clears them again. inject finds each id with findRequiredView and casts the
 * result to the field's declared type. The quoted description names the field so a failure points
 * at it. reset nulls the same twelve fields so the holder drops its view references. inject must
 * run before any of these fields is read, and the holder's constructor does this through
 * ButterKnife.inject.
 */
package com.example.yzj123.yzjproject.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.yzj123.yzjproject.R;

// Generated code from Butter Knife. Do not modify!
public class GoodsWeiAdapter$GoodsWeiViewHolder$$ViewInjector<T extends com.example.yzj123.yzjproject.Adapter.GoodsWeiAdapter.GoodsWeiViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: if an id is absent from the source, findRequiredView throws instead
   * of leaving the field null. castView likewise fails when the found view is not of the field's
   * type, for example a non-Button found for goods_btn.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is consumed by the cast on the next line.
    View view;
    view = finder.findRequiredView(source, R.id.goods_status_img, "field 'goodsStatusImg'");
    target.goodsStatusImg = finder.castView(view, R.id.goods_status_img, "field 'goodsStatusImg'");
    view = finder.findRequiredView(source, R.id.goods_display_img, "field 'goodsDisplayImg'");
    target.goodsDisplayImg = finder.castView(view, R.id.goods_display_img, "field 'goodsDisplayImg'");
    view = finder.findRequiredView(source, R.id.goods_name, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goods_name, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.goods_produce, "field 'goodsProduce'");
    target.goodsProduce = finder.castView(view, R.id.goods_produce, "field 'goodsProduce'");
    view = finder.findRequiredView(source, R.id.goods_list_price_money, "field 'goodsListPriceMoney'");
    target.goodsListPriceMoney = finder.castView(view, R.id.goods_list_price_money, "field 'goodsListPriceMoney'");
    view = finder.findRequiredView(source, R.id.goods_sale_count, "field 'goodsSaleCount'");
    target.goodsSaleCount = finder.castView(view, R.id.goods_sale_count, "field 'goodsSaleCount'");
    view = finder.findRequiredView(source, R.id.goods_btn, "field 'goodsBtn'");
    target.goodsBtn = finder.castView(view, R.id.goods_btn, "field 'goodsBtn'");
    view = finder.findRequiredView(source, R.id.goods_list_pifa, "field 'goodsListPifa'");
    target.goodsListPifa = finder.castView(view, R.id.goods_list_pifa, "field 'goodsListPifa'");
    view = finder.findRequiredView(source, R.id.goods_list_kucun, "field 'goodsListKucun'");
    target.goodsListKucun = finder.castView(view, R.id.goods_list_kucun, "field 'goodsListKucun'");
    view = finder.findRequiredView(source, R.id.goods_list_lirun, "field 'goodsListLirun'");
    target.goodsListLirun = finder.castView(view, R.id.goods_list_lirun, "field 'goodsListLirun'");
    view = finder.findRequiredView(source, R.id.test_relative, "field 'testRelative'");
    target.testRelative = finder.castView(view, R.id.test_relative, "field 'testRelative'");
    view = finder.findRequiredView(source, R.id.status_text, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.status_text, "field 'statusText'");
  }

  /**
   * After reset the fields are null, so anything still holding the holder must not touch its views
   * until inject runs again.
   */
  @Override public void reset(T target) {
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
