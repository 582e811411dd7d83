/*
 * Binds NewInActivity's list, SpringView and empty placeholder fields to views found by id in
 * source; reset nulls them. findRequiredView fails with the quoted description when an id is
 * absent, and castView casts each view to its field's type.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class NewInActivity$$ViewInjector<T extends cn.cydatec.art.activity.NewInActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_newin, "field 'lvNewin'");
    target.lvNewin = finder.castView(view, R.id.lv_newin, "field 'lvNewin'");
    view = finder.findRequiredView(source, R.id.springView, "field 'springView'");
    target.springView = finder.castView(view, R.id.springView, "field 'springView'");
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
  }

  /**
   * After reset the activity's three view fields are null until inject runs again.
   */
  @Override public void reset(T target) {
    target.lvNewin = null;
    target.springView = null;
    target.flNone = null;
  }
}
