/*
 * Binds GoodsActivity's seven text views by id and sends taps on the edit, add, online and offline
 * views to the activity's single onClick through debouncing listeners. goodsTishi, goodsXiaoshou
 * and goodsCangku are only bound, with no listener, because the activity writes the store name and
 * the two goods counts into them. Each lookup is required, so a layout missing one of these ids
 * stops inject at that view. reset clears all seven fields again, so the activity keeps no
 * references to views of a discarded layout.
 */
package com.example.yzj123.yzjproject;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GoodsActivity$$ViewInjector<T extends GoodsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error message if the id is not found.
    view = finder.findRequiredView(source, R.id.goods_tishi, "field 'goodsTishi'");
    target.goodsTishi = finder.castView(view, R.id.goods_tishi, "field 'goodsTishi'");
    view = finder.findRequiredView(source, R.id.goods_xiugai, "field 'goodsXiugai' and method 'onClick'");
    target.goodsXiugai = finder.castView(view, R.id.goods_xiugai, "field 'goodsXiugai'");
    // Four listeners are attached, each forwarding to the same onClick, which tells the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_xiaoshou, "field 'goodsXiaoshou'");
    target.goodsXiaoshou = finder.castView(view, R.id.goods_xiaoshou, "field 'goodsXiaoshou'");
    view = finder.findRequiredView(source, R.id.goods_cangku, "field 'goodsCangku'");
    target.goodsCangku = finder.castView(view, R.id.goods_cangku, "field 'goodsCangku'");
    view = finder.findRequiredView(source, R.id.goods_add, "field 'goodsAdd' and method 'onClick'");
    target.goodsAdd = finder.castView(view, R.id.goods_add, "field 'goodsAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_outline, "field 'goodsOutline' and method 'onClick'");
    target.goodsOutline = finder.castView(view, R.id.goods_outline, "field 'goodsOutline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_online, "field 'goodsOnline' and method 'onClick'");
    target.goodsOnline = finder.castView(view, R.id.goods_online, "field 'goodsOnline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields inject assigned, including those without listeners.
   */
  @Override public void reset(T target) {
    target.goodsTishi = null;
    target.goodsXiugai = null;
    target.goodsXiaoshou = null;
    target.goodsCangku = null;
    target.goodsAdd = null;
    target.goodsOutline = null;
    target.goodsOnline = null;
  }
}
