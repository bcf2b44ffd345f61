/*
 * Injects SelectActivity's two TextView fields and routes clicks on change_psd, exit_login_status
 * and xiugaidianpu to target.onClick through debouncing listeners, so all three share one switch
 * on the view id. xiugaidianpu gets only a listener and no field, so reset clears just the two
 * fields inject assigned.
 */
package com.example.yzj123.yzjproject;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SelectActivity$$ViewInjector<T extends com.example.yzj123.yzjproject.SelectActivity> implements ButterKnife.Injector<T>{
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.change_psd, "field 'changePsd' and method 'onClick'");
      target.changePsd = finder.castView(view, R.id.change_psd, "field 'changePsd'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.exit_login_status, "field 'exitLoginStatus' and method 'onClick'");
      target.exitLoginStatus = finder.castView(view, R.id.exit_login_status, "field 'exitLoginStatus'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
      // The description names only the method, and that is the text the failure message reports if
      // the id is missing from the layout.
      view = finder.findRequiredView(source, R.id.xiugaidianpu, "method 'onClick'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    /**
     * Only the activity's field references are dropped; the listeners stay attached to the views.
     */
    @Override public void reset(T target) {
      target.changePsd = null;
      target.exitLoginStatus = null;
    }
}
