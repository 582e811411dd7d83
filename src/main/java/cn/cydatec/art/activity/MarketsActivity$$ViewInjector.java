/*
 * Binds MarketsActivity's three view fields (list, SpringView and the empty placeholder) to views
 * found by id in source; reset sets them back to null. findRequiredView fails with the quoted
 * field description when an id is absent, and castView casts each found view to its field's type.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class MarketsActivity$$ViewInjector<T extends cn.cydatec.art.activity.MarketsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.markets, "field 'markets'");
    target.markets = finder.castView(view, R.id.markets, "field 'markets'");
    view = finder.findRequiredView(source, R.id.id_swipe_list, "field 'springView'");
    target.springView = finder.castView(view, R.id.id_swipe_list, "field 'springView'");
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
  }

  /**
   * Nulling the fields drops the target's references to the bound views; they stay null until
   * inject runs again.
   */
  @Override public void reset(T target) {
    target.markets = null;
    target.springView = null;
    target.flNone = null;
  }
}
