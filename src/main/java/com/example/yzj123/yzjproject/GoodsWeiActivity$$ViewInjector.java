/*
 * Connects GoodsWeiActivity's fields and click handling to its layout through ButterKnife. inject
 * looks up each required view in source and casts it into the matching field. On six of those
 * views it installs a listener that passes the tapped view to target.onClick. reset sets the eight
 * view fields back to null.
 */
package com.example.yzj123.yzjproject;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GoodsWeiActivity$$ViewInjector<T extends com.example.yzj123.yzjproject.GoodsWeiActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id. The quoted text names the field
    // or method in that failure's message.
    view = finder.findRequiredView(source, R.id.goods_list_leimu, "field 'goodsListLeimu'");
    target.goodsListLeimu = finder.castView(view, R.id.goods_list_leimu, "field 'goodsListLeimu'");
    view = finder.findRequiredView(source, R.id.goods_list_price, "field 'goodsListPrice'");
    target.goodsListPrice = finder.castView(view, R.id.goods_list_price, "field 'goodsListPrice'");
    view = finder.findRequiredView(source, R.id.goods_list_recycle, "field 'goodsListRecycle'");
    target.goodsListRecycle = finder.castView(view, R.id.goods_list_recycle, "field 'goodsListRecycle'");
    view = finder.findRequiredView(source, R.id.goods_xuanze, "field 'goodsXuanze'");
    target.goodsXuanze = finder.castView(view, R.id.goods_xuanze, "field 'goodsXuanze'");
    // goods_list_test is both a field and an onClick source. The activity's initSpinner later sets
    // its own listener on this view, which replaces the one installed here.
    view = finder.findRequiredView(source, R.id.goods_list_test, "field 'goodsListTest' and method 'onClick'");
    target.goodsListTest = finder.castView(view, R.id.goods_list_test, "field 'goodsListTest'");
    // DebouncingOnClickListener filters repeated taps that arrive together before passing one on
    // to target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.goods_add_linear, "field 'goodsAddLinear'");
    target.goodsAddLinear = finder.castView(view, R.id.goods_add_linear, "field 'goodsAddLinear'");
    view = finder.findRequiredView(source, R.id.img_one, "field 'imgOne' and method 'onClick'");
    target.imgOne = finder.castView(view, R.id.img_one, "field 'imgOne'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // viewBg is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.myView, "field 'viewBg'");
    target.viewBg = view;
    // This id and the next three have no field, so only a click listener is attached to them.
    view = finder.findRequiredView(source, R.id.goods_list_relative, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.quanxuan_text, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_goods_shang, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.goodsListLeimu = null;
    target.goodsListPrice = null;
    target.goodsListRecycle = null;
    target.goodsXuanze = null;
    target.goodsListTest = null;
    target.goodsAddLinear = null;
    target.imgOne = null;
    target.viewBg = null;
  }
}
