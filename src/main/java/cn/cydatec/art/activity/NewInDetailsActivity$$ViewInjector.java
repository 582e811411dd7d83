/*
 * Binds the activity's grid and its empty-state frame from the layout held by source onto the
 * activity's fields; reset nulls both fields again.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class NewInDetailsActivity$$ViewInjector<T extends NewInDetailsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument names the field, so a missing or wrongly typed view can be reported
    // against gvNewin or flNone.
    view = finder.findRequiredView(source, R.id.gv_newin, "field 'gvNewin'");
    target.gvNewin = finder.castView(view, R.id.gv_newin, "field 'gvNewin'");
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
  }

  @Override public void reset(T target) {
    target.gvNewin = null;
    target.flNone = null;
  }
}
