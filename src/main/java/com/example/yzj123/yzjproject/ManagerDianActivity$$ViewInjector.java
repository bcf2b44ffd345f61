/*
 * Binds the manager screen for ButterKnife. inject stores the company TextView and the
 * RecyclerView on target and sends clicks of the add and select buttons to target.onClick through
 * debouncing listeners.
 */
package com.example.yzj123.yzjproject;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ManagerDianActivity$$ViewInjector<T extends com.example.yzj123.yzjproject.ManagerDianActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.manager_company, "field 'managerCompany'");
    target.managerCompany = finder.castView(view, R.id.manager_company, "field 'managerCompany'");
    view = finder.findRequiredView(source, R.id.manager_recycler, "field 'managerRecycler'");
    target.managerRecycler = finder.castView(view, R.id.manager_recycler, "field 'managerRecycler'");
    view = finder.findRequiredView(source, R.id.manager_add, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Both buttons share one onClick, which switches on the clicked view's id.
    view = finder.findRequiredView(source, R.id.manager_select, "method 'onClick'");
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
   * Only the two fields are cleared; the listeners set in inject remain on the views.
   */
  @Override public void reset(T target) {
    target.managerCompany = null;
    target.managerRecycler = null;
  }
}
