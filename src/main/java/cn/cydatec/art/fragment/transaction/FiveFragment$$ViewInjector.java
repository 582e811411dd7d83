/*
 * Binds the fragment's flNone field to the view with id fl_none found under the given source, and
 * sets the field back to null on reset.
 */
package cn.cydatec.art.fragment.transaction;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class FiveFragment$$ViewInjector<T extends cn.cydatec.art.fragment.transaction.FiveFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
  }

  @Override public void reset(T target) {
    target.flNone = null;
  }
}
