/*
 * Binds IncomeActivity's list, SpringView and empty-state frame to its fields by id. It fails if
 * the layout lacks any of them, and reset nulls all three.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class IncomeActivity$$ViewInjector<T extends cn.cydatec.art.activity.IncomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvFinance, "field 'lvFinance'");
    target.lvFinance = finder.castView(view, R.id.lvFinance, "field 'lvFinance'");
    view = finder.findRequiredView(source, R.id.springView, "field 'springView'");
    target.springView = finder.castView(view, R.id.springView, "field 'springView'");
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
  }

  @Override public void reset(T target) {
    target.lvFinance = null;
    target.springView = null;
    target.flNone = null;
  }
}
