/*
 * Binds the three password EditTexts of ChangePsdActivity: inject finds each view by id in source,
 * casts it to the field's type and stores it on target, and reset clears those fields again.
 */
package com.example.yzj123.yzjproject;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class ChangePsdActivity$$ViewInjector<T extends ChangePsdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_old_psd, "field 'changeOldPsd'");
    target.changeOldPsd = finder.castView(view, R.id.change_old_psd, "field 'changeOldPsd'");
    view = finder.findRequiredView(source, R.id.new_psd, "field 'newPsd'");
    target.newPsd = finder.castView(view, R.id.new_psd, "field 'newPsd'");
    view = finder.findRequiredView(source, R.id.new_psd_confirm, "field 'newPsdConfirm'");
    target.newPsdConfirm = finder.castView(view, R.id.new_psd_confirm, "field 'newPsdConfirm'");
  }

  /**
   * Nulls the same three fields so target no longer holds the views after unbinding.
   */
  @Override public void reset(T target) {
    target.changeOldPsd = null;
    target.newPsd = null;
    target.newPsdConfirm = null;
  }
}
