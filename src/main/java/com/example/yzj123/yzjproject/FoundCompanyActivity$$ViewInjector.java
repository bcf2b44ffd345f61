/*
 * Binds the views of a FoundCompanyActivity layout to the activity's fields and routes clicks on
 * three of them to its onClick. inject looks up each id in source, stores the view, and attaches a
 * DebouncingOnClickListener where a click handler is declared. reset clears the stored fields
 * again.
 */
package com.example.yzj123.yzjproject;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FoundCompanyActivity$$ViewInjector<T extends FoundCompanyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field, and ButterKnife uses it in the error it raises when
    // the id is not found.
    view = finder.findRequiredView(source, R.id.picker_province, "field 'pickerProvince'");
    target.pickerProvince = finder.castView(view, R.id.picker_province, "field 'pickerProvince'");
    view = finder.findRequiredView(source, R.id.picker_city, "field 'pickerCity'");
    target.pickerCity = finder.castView(view, R.id.picker_city, "field 'pickerCity'");
    view = finder.findRequiredView(source, R.id.picker_prison, "field 'pickerPrison'");
    target.pickerPrison = finder.castView(view, R.id.picker_prison, "field 'pickerPrison'");
    view = finder.findRequiredView(source, R.id.choose_linear, "field 'chooseLinear'");
    target.chooseLinear = finder.castView(view, R.id.choose_linear, "field 'chooseLinear'");
    // This view both fills a field and receives clicks, so the description names both.
    view = finder.findRequiredView(source, R.id.company_name_dizhi, "field 'companyNameDizhi' and method 'onClick'");
    target.companyNameDizhi = finder.castView(view, R.id.company_name_dizhi, "field 'companyNameDizhi'");
    // Each listener passes the clicked view itself to onClick, which switches on its id to tell
    // the three sources apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.province_confirm, "field 'provinceConfirm' and method 'onClick'");
    target.provinceConfirm = finder.castView(view, R.id.province_confirm, "field 'provinceConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // found_btn only needs a click handler, so its view is not stored in any field.
    view = finder.findRequiredView(source, R.id.found_btn, "method 'onClick'");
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
   * Only the six stored fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.pickerProvince = null;
    target.pickerCity = null;
    target.pickerPrison = null;
    target.chooseLinear = null;
    target.companyNameDizhi = null;
    target.provinceConfirm = null;
  }
}
