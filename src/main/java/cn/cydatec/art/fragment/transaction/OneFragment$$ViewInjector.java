/*
 * Binds OneFragment's flNone field: inject finds the required fl_none view in the source and casts
 * it into the field, and reset sets the field back to null.
 */
package cn.cydatec.art.fragment.transaction;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class OneFragment$$ViewInjector<T extends OneFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
  }

  @Override public void reset(T target) {
    target.flNone = null;
  }
}
