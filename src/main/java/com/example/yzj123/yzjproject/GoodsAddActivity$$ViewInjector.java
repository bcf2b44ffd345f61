/*
 * Binds GoodsAddActivity's views for ButterKnife. inject looks up each id in the source and stores
 * nine of the views in the target's fields. It gives six views a click listener that forwards to
 * target.onClick, where the view's id picks the action. reset clears those nine fields. Every
 * lookup is required, so inject must run after the layout is set; a missing view fails at that
 * point, and the quoted field or method is named in the message.
 */
package com.example.yzj123.yzjproject;

import android.view.View;

import butterknife.ButterKnife;

public class GoodsAddActivity$$ViewInjector<T extends com.example.yzj123.yzjproject. GoodsAddActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup names the field and the method it serves. That text only describes the view if
    // the id is not found in the source.
    view = finder.findRequiredView(source, R.id.goods_list_leimu, "field 'goodsListLeimu' and method 'onClick'");
    target.goodsListLeimu = finder.castView(view, R.id.goods_list_leimu, "field 'goodsListLeimu'");
    // Clicks go through DebouncingOnClickListener, which ignores a click that lands while an
    // earlier one is still being dispatched. A quick double tap therefore runs onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.goods_list_price, "field 'goodsListPrice'");
    target.goodsListPrice = finder.castView(view, R.id.goods_list_price, "field 'goodsListPrice'");
    view = finder.findRequiredView(source, R.id.goods_list_recycle, "field 'goodsListRecycle'");
    target.goodsListRecycle = finder.castView(view, R.id.goods_list_recycle, "field 'goodsListRecycle'");
    view = finder.findRequiredView(source, R.id.goods_xuanze, "field 'goodsXuanze'");
    target.goodsXuanze = finder.castView(view, R.id.goods_xuanze, "field 'goodsXuanze'");
    view = finder.findRequiredView(source, R.id.goods_list_test, "field 'goodsListTest' and method 'onClick'");
    target.goodsListTest = finder.castView(view, R.id.goods_list_test, "field 'goodsListTest'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.goods_add_linear, "field 'goodsAddLinear'");
    target.goodsAddLinear = finder.castView(view, R.id.goods_add_linear, "field 'goodsAddLinear'");
    view = finder.findRequiredView(source, R.id.img_one, "field 'imgOne' and method 'onClick'");
    target.imgOne = finder.castView(view, R.id.img_one, "field 'imgOne'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_goods_add, "field 'btnGoodsAdd' and method 'onClick'");
    target.btnGoodsAdd = finder.castView(view, R.id.btn_goods_add, "field 'btnGoodsAdd'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // myView is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.myView, "field 'viewBg'");
    target.viewBg = view;
    // goods_list_relative and quanxuan_text get a listener but no field. The activity reaches them
    // only through the id switch in onClick.
    view = finder.findRequiredView(source, R.id.goods_list_relative, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.quanxuan_text, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * reset drops the view references but leaves the listeners on the views.
   */
  @Override public void reset(T target) {
    target.goodsListLeimu = null;
    target.goodsListPrice = null;
    target.goodsListRecycle = null;
    target.goodsXuanze = null;
    target.goodsListTest = null;
    target.goodsAddLinear = null;
    target.imgOne = null;
    target.btnGoodsAdd = null;
    target.viewBg = null;
  }
}
