/*
 * Binds the views of RegistsActivity's layout to its fields and wires its clicks, as the
 * ButterKnife.Injector that ButterKnife.inject(this) runs for that activity. inject looks up each
 * required view by id in source and casts it into the target field. For the two buttons it also
 * attaches a DebouncingOnClickListener that forwards to target.onClick. reset later nulls every
 * field inject filled.
 */
package com.example.yzj123.yzjproject;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegistsActivity$$ViewInjector<T extends com.example.yzj123.yzjproject.RegistsActivity> implements ButterKnife.Injector<T>{
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView fails when the id is absent from the layout, and the quoted text names
      // the field so the error points at the binding that broke.
      view = finder.findRequiredView(source, R.id.login_edit_phone, "field 'loginEditPhone'");
      target.loginEditPhone = finder.castView(view, R.id.login_edit_phone, "field 'loginEditPhone'");
      view = finder.findRequiredView(source, R.id.yanzheng_btn, "field 'yanzhengBtn' and method 'onClick'");
      target.yanzhengBtn = finder.castView(view, R.id.yanzheng_btn, "field 'yanzhengBtn'");
      // Both buttons share target.onClick, which tells them apart by view id. The debouncing
      // wrapper filters repeat taps that come in quick succession.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.login_edit_psd, "field 'loginEditPsd'");
      target.loginEditPsd = finder.castView(view, R.id.login_edit_psd, "field 'loginEditPsd'");
      view = finder.findRequiredView(source, R.id.regists_edit_psd, "field 'registsEditPsd'");
      target.registsEditPsd = finder.castView(view, R.id.regists_edit_psd, "field 'registsEditPsd'");
      // The description names both the field and the method, because this view is assigned and
      // also gets a click listener.
      view = finder.findRequiredView(source, R.id.regists_btn, "field 'registsBtn' and method 'onClick'");
      target.registsBtn = finder.castView(view, R.id.regists_btn, "field 'registsBtn'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.login_progress, "field 'loginProgress'");
      target.loginProgress = finder.castView(view, R.id.login_progress, "field 'loginProgress'");
    }
    /**
     * Clears exactly the six fields inject set, so the activity keeps no view references after
     * reset; the listeners stay attached to the views themselves.
     */
    @Override public void reset(T target) {
      target.loginEditPhone = null;
      target.yanzhengBtn = null;
      target.loginEditPsd = null;
      target.registsEditPsd = null;
      target.registsBtn = null;
      target.loginProgress = null;
    }
}
