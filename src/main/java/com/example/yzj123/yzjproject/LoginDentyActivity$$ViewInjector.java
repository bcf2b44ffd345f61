/*
 * Binds the login screen's views for ButterKnife. inject looks up each view by id in source and
 * stores the phone field, the password field and the progress bar on target. It also routes clicks
 * of the login, register and forgot-password buttons to target.onClick. reset clears only the
 * three fields, so the click listeners stay on the views.
 */
package com.example.yzj123.yzjproject;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginDentyActivity$$ViewInjector<T extends com.example.yzj123.yzjproject.LoginDentyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source; the quoted text names the member
    // in that error.
    view = finder.findRequiredView(source, R.id.login_edit_phone, "field 'loginEditPhone'");
    target.loginEditPhone = finder.castView(view, R.id.login_edit_phone, "field 'loginEditPhone'");
    view = finder.findRequiredView(source, R.id.login_edit_psd, "field 'loginEditPsd'");
    target.loginEditPsd = finder.castView(view, R.id.login_edit_psd, "field 'loginEditPsd'");
    view = finder.findRequiredView(source, R.id.login_progress, "field 'loginProgress'");
    target.loginProgress = finder.castView(view, R.id.login_progress, "field 'loginProgress'");
    view = finder.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // All three buttons share target.onClick, which tells them apart by view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_regists, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_forget, "method 'onClick'");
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
    target.loginEditPhone = null;
    target.loginEditPsd = null;
    target.loginProgress = null;
  }
}
