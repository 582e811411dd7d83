/*
 * Binds the fl_none view found in the source to the target BuyActivity's flNone field, failing if
 * the view is missing, and sets that field back to null on reset.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class BuyActivity$$ViewInjector<T extends BuyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
  }

  @Override public void reset(T target) {
    target.flNone = null;
  }
}
