/*
 * Wires ForgetPsdActivity's views: inject finds each required view by id in source, casts it to
 * the matching field type and assigns it to target. It also attaches click listeners to the code
 * button and the confirm button that both call target.onClick, which tells them apart by view id.
 * reset nulls every field it assigned.
 */
package com.example.yzj123.yzjproject;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ForgetPsdActivity$$ViewInjector<T extends ForgetPsdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forget_edit_phone, "field 'forgetEditPhone'");
    target.forgetEditPhone = finder.castView(view, R.id.forget_edit_phone, "field 'forgetEditPhone'");
    view = finder.findRequiredView(source, R.id.forget_edit_yanzhenpsd, "field 'forgetEditYz'");
    target.forgetEditYz = finder.castView(view, R.id.forget_edit_yanzhenpsd, "field 'forgetEditYz'");
    // The password field is found under regists_edit_psd, so that id must exist in the forget_psd
    // layout.
    view = finder.findRequiredView(source, R.id.regists_edit_psd, "field 'forgetEditPsd'");
    target.forgetEditPsd = finder.castView(view, R.id.regists_edit_psd, "field 'forgetEditPsd'");
    view = finder.findRequiredView(source, R.id.yanzheng_btn, "field 'yanzhengBtn' and method 'onClick'");
    target.yanzhengBtn = finder.castView(view, R.id.yanzheng_btn, "field 'yanzhengBtn'");
    // DebouncingOnClickListener passes a click on to doClick only while no earlier click is still
    // pending on the main thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forget_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.forget_btn, "field 'confirmBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.forgetEditPhone = null;
    target.forgetEditYz = null;
    target.forgetEditPsd = null;
    target.yanzhengBtn = null;
    target.confirmBtn = null;
  }
}
