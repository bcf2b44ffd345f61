/*
 * Binds GoodsYiActivity's annotated fields to views in its layout and routes clicks to its onClick
 * method. inject runs once, with source as the layout root. For each id it looks up the view,
 * casts it to the field's type and stores it on the target. Five ids get a click listener, and two
 * of those ids also fill a field. reset clears the fields afterwards.
 */
package com.example.yzj123.yzjproject;

import android.view.View;

import butterknife.ButterKnife;

public class GoodsYiActivity$$ViewInjector<T extends GoodsYiActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not found under source. The quoted text names the
        // field or method that needed the view, so the error message points at the binding that
        // failed.
        view = finder.findRequiredView(source, R.id.goods_list_leimu, "field 'goodsListLeimu'");
        target.goodsListLeimu = finder.castView(view, R.id.goods_list_leimu, "field 'goodsListLeimu'");
        view = finder.findRequiredView(source, R.id.goods_list_price, "field 'goodsListPrice'");
        target.goodsListPrice = finder.castView(view, R.id.goods_list_price, "field 'goodsListPrice'");
        view = finder.findRequiredView(source, R.id.goods_list_recycle, "field 'goodsListRecycle'");
        target.goodsListRecycle = finder.castView(view, R.id.goods_list_recycle, "field 'goodsListRecycle'");
        view = finder.findRequiredView(source, R.id.goods_xuanze, "field 'goodsXuanze'");
        target.goodsXuanze = finder.castView(view, R.id.goods_xuanze, "field 'goodsXuanze'");
        view = finder.findRequiredView(source, R.id.goods_list_test, "field 'goodsListTest' and method 'onClick'");
        target.goodsListTest = finder.castView(view, R.id.goods_list_test, "field 'goodsListTest'");
        // DebouncingOnClickListener drops rapid repeat clicks and passes the rest to
        // target.onClick with the clicked view. For goods_list_test, GoodsYiActivity.initSpinner
        // later replaces this listener with one that opens the category popup.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(
                                p0
                        );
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
                        target.onClick(
                                p0
                        );
                    }
                });
        // The viewBg field is a plain View, so it is assigned directly with no cast.
        view = finder.findRequiredView(source, R.id.myView, "field 'viewBg'");
        target.viewBg = view;
        // This id and the next two have no field, only a click handler, so only the listener is
        // attached and the view is not kept.
        view = finder.findRequiredView(source, R.id.goods_list_relative, "method 'onClick'");
         view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                });
        view = finder.findRequiredView(source, R.id.quanxuan_text, "method 'onClick'");
         view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_goods_xia, "method 'onClick'");
         view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                });
    }

    /**
     * Only the eight fields are nulled. The click listeners stay attached to their views and still
     * call target.onClick.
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
