/*
 * Binds LoginActivity's loginViewpager field to the view with id login_viewpager through
 * ButterKnife's Finder, and reset clears that field again.
 */
package com.example.yzj123.yzjproject;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

public class LoginActivity$$ViewInjector<T extends LoginActivity>
        implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is the text the finder reports when the view is missing or has
        // the wrong type.
        view = finder.findRequiredView(source, R.id.login_viewpager, "field 'loginViewpager'");
        target.loginViewpager = (ViewPager) finder.castView(view, R.id.login_viewpager, "field 'loginViewpager'");
    }

    public void reset(T target) {
        target.loginViewpager = null;
    }
}
