/*
 * Binds the views of FoundCompanysSecond's creation form by id and routes taps on the address text
 * and the create button to the activity's onClick. inject looks up each view in source, casts it
 * to the field's type and stores it on the target. It must run after the form layout is set,
 * because every lookup is required. reset later clears each field it set.
 */
package com.example.yzj123.yzjproject;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FoundCompanysSecond$$ViewInjector<T extends FoundCompanysSecond> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent, so
    // a layout without this view stops injection at this point.
    view = finder.findRequiredView(source, R.id.found_img, "field 'foundImg'");
    target.foundImg = finder.castView(view, R.id.found_img, "field 'foundImg'");
    view = finder.findRequiredView(source, R.id.company_name_xianshi, "field 'companyNameXianshi'");
    target.companyNameXianshi = finder.castView(view, R.id.company_name_xianshi, "field 'companyNameXianshi'");
    view = finder.findRequiredView(source, R.id.company_name_dizhi, "field 'companyNameDizhi' and method 'onClick'");
    target.companyNameDizhi = finder.castView(view, R.id.company_name_dizhi, "field 'companyNameDizhi'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so one quick double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_jutidizhi, "field 'textJutidizhi'");
    target.textJutidizhi = finder.castView(view, R.id.text_jutidizhi, "field 'textJutidizhi'");
    view = finder.findRequiredView(source, R.id.found_btn, "field 'foundBtn' and method 'onClick'");
    target.foundBtn = finder.castView(view, R.id.found_btn, "field 'foundBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvOptions, "field 'tvOptions'");
    target.tvOptions = finder.castView(view, R.id.tvOptions, "field 'tvOptions'");
    view = finder.findRequiredView(source, R.id.vMasker, "field 'vMasker'");
    // vMasker is declared as a plain View, so the found view is stored without a cast.
    target.vMasker = view;
    view = finder.findRequiredView(source, R.id.found_second_relative, "field 'foundSecondRelative'");
    target.foundSecondRelative = finder.castView(view, R.id.found_second_relative, "field 'foundSecondRelative'");
  }

  /**
   * Nulls each field that inject set, so the target no longer holds views from the old layout.
   */
  @Override public void reset(T target) {
    target.foundImg = null;
    target.companyNameXianshi = null;
    target.companyNameDizhi = null;
    target.textJutidizhi = null;
    target.foundBtn = null;
    target.tvTime = null;
    target.tvOptions = null;
    target.vMasker = null;
    target.foundSecondRelative = null;
  }
}
