/*
 * Binds the views of an AddDianActivity layout to the activity's fields and wires its two
 * clickable views to the activity's onClick. inject looks up each view by id in source through the
 * Finder, casts it to the field's type and stores it on target. reset clears the same nine fields,
 * undoing what inject set.
 */
package com.example.yzj123.yzjproject;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AddDianActivity$$ViewInjector<T extends AddDianActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required. The description string names the field, and the method where
    // there is one, in the failure raised when the id is missing from source, so a layout lacking
    // one of these ids fails during inject.
    view = finder.findRequiredView(source, R.id.spainer_pro, "field 'spainerPro' and method 'onClick'");
    target.spainerPro = finder.castView(view, R.id.spainer_pro, "field 'spainerPro'");
    // The debouncing listener swallows rapid repeated clicks. It then forwards the clicked view to
    // target.onClick, which dispatches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_confirm, "field 'addConfirm' and method 'onClick'");
    target.addConfirm = finder.castView(view, R.id.add_confirm, "field 'addConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_edit_name, "field 'addEditName'");
    target.addEditName = finder.castView(view, R.id.add_edit_name, "field 'addEditName'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvOptions, "field 'tvOptions'");
    target.tvOptions = finder.castView(view, R.id.tvOptions, "field 'tvOptions'");
    // vMasker is stored without castView because its field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.vMasker, "field 'vMasker'");
    target.vMasker = view;
    view = finder.findRequiredView(source, R.id.lianxi_edit, "field 'lianxiEdit'");
    target.lianxiEdit = finder.castView(view, R.id.lianxi_edit, "field 'lianxiEdit'");
    view = finder.findRequiredView(source, R.id.lianphone_edit, "field 'lianphoneEdit'");
    target.lianphoneEdit = finder.castView(view, R.id.lianphone_edit, "field 'lianphoneEdit'");
    view = finder.findRequiredView(source, R.id.add_dian_person_qq, "field 'addDianPersonQq'");
    target.addDianPersonQq = finder.castView(view, R.id.add_dian_person_qq, "field 'addDianPersonQq'");
  }

  /**
   * Drops every view reference that inject stored on target. The click listeners set in inject
   * stay attached to the views.
   */
  @Override public void reset(T target) {
    target.spainerPro = null;
    target.addConfirm = null;
    target.addEditName = null;
    target.tvTime = null;
    target.tvOptions = null;
    target.vMasker = null;
    target.lianxiEdit = null;
    target.lianphoneEdit = null;
    target.addDianPersonQq = null;
  }
}
