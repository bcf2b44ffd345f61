/*
 * Binds the views of ChangeCompanyActivity's layout to its fields and sends clicks to its onClick.
 * inject finds each id in the source, casts the view to the field's type and assigns it. The
 * address text and the submit button also get a click listener that passes the clicked view on.
 * reset clears the same fields to null, so inject must run before any field is read.
 */
package com.example.yzj123.yzjproject;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChangeCompanyActivity$$ViewInjector<T extends ChangeCompanyActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the source's
        // view tree, so each of these views must exist there.
        view = finder.findRequiredView(source, R.id.found_img, "field 'foundImg'");
        target.foundImg = finder.castView(view, R.id.found_img, "field 'foundImg'");
        view = finder.findRequiredView(source, R.id.company_name_xianshi, "field 'companyNameXianshi'");
        target.companyNameXianshi = finder.castView(view, R.id.company_name_xianshi, "field 'companyNameXianshi'");
        view = finder.findRequiredView(source, R.id.company_name_dizhi, "field 'companyNameDizhi' and method 'onClick'");
        target.companyNameDizhi = finder.castView(view, R.id.company_name_dizhi, "field 'companyNameDizhi'");
        // The debouncing listener filters rapid repeat taps before passing the view to onClick,
        // which then switches on the view's id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_jutidizhi, "field 'textJutidizhi'");
        target.textJutidizhi = finder.castView(view, R.id.text_jutidizhi, "field 'textJutidizhi'");
        // The description names both the field and the method, so an error message for a missing
        // id says which binding failed.
        view = finder.findRequiredView(source, R.id.found_btn, "field 'foundBtn' and method 'onClick'");
        target.foundBtn = finder.castView(view, R.id.found_btn, "field 'foundBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tvOptions, "field 'tvOptions'");
        target.tvOptions = finder.castView(view, R.id.tvOptions, "field 'tvOptions'");
        // vMasker is declared as a plain View, so it is assigned without a cast.
        view = finder.findRequiredView(source, R.id.vMasker, "field 'vMasker'");
        target.vMasker = view;
        view = finder.findRequiredView(source, R.id.found_second_relative, "field 'foundSecondRelative'");
        target.foundSecondRelative = finder.castView(view, R.id.found_second_relative, "field 'foundSecondRelative'");
    }

    @Override public void reset(T target) {
        // Nulls each field set in inject, in the same order, so the activity no longer holds these
        // views.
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
