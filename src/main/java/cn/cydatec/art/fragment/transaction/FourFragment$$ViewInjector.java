/*
 * Binds the fragment's flNone field to the required view with id fl_none, failing when that view
 * is absent, and sets the field back to null on reset.
 */
package cn.cydatec.art.fragment.transaction;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class FourFragment$$ViewInjector<T extends FourFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
  }

  @Override public void reset(T target) {
    target.flNone = null;
  }
}
