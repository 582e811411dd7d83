/*
 * Binds the fragment's flNone field to the view with id fl_none during inject, treating a missing
 * view as an error, and sets the field back to null on reset.
 */
package cn.cydatec.art.fragment.transaction;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class SixFragment$$ViewInjector<T extends SixFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
  }

  @Override public void reset(T target) {
    target.flNone = null;
  }
}
