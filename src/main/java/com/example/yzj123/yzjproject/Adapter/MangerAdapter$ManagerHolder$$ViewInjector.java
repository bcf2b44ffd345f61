/*
 * Binds the three view fields of a shop row holder (dianputext, img and dianpuRelative) to the
 * views with matching ids under source, casting each to its declared type; any missing id raises
 * an error during inject. reset nulls the same three fields so the holder no longer holds the
 * row's views.
 */
package com.example.yzj123.yzjproject.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.yzj123.yzjproject.R;

public class MangerAdapter$ManagerHolder$$ViewInjector<T extends MangerAdapter.ManagerHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dianputext, "field 'dianputext'");
    target.dianputext = finder.castView(view, R.id.dianputext, "field 'dianputext'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.dianpu_relative, "field 'dianpuRelative'");
    target.dianpuRelative = finder.castView(view, R.id.dianpu_relative, "field 'dianpuRelative'");
  }

  @Override public void reset(T target) {
    target.dianputext = null;
    target.img = null;
    target.dianpuRelative = null;
  }
}
