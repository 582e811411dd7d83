/*
 * Binds one finance row's three TextViews. source here is the row view the ViewHolder constructor
 * passes in, not an activity, and reset nulls the three fields.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class IncomeActivity$ViewHolder$$ViewInjector<T extends cn.cydatec.art.activity.IncomeActivity.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_paymomey, "field 'tvPaymomey'");
    target.tvPaymomey = finder.castView(view, R.id.tv_paymomey, "field 'tvPaymomey'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
  }

  @Override public void reset(T target) {
    target.tvPaymomey = null;
    target.tvTime = null;
    target.tvState = null;
  }
}
