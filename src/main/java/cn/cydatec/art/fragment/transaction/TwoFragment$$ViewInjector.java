/*
 * Binds the fl_none view of TwoFragment's inflated layout into flNone when ButterKnife.inject
 * runs, and nulls it on reset, which TwoFragment calls from onDestroyView.
 */
package cn.cydatec.art.fragment.transaction;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class TwoFragment$$ViewInjector<T extends cn.cydatec.art.fragment.transaction.TwoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
  }

  @Override public void reset(T target) {
    target.flNone = null;
  }
}
