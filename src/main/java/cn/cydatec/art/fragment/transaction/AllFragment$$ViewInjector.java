/*
 * Looks up the required fl_none view in the source and assigns it, cast, to the fragment's flNone
 * field; reset sets that field back to null.
 */
package cn.cydatec.art.fragment.transaction;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class AllFragment$$ViewInjector<T extends AllFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
  }

  @Override public void reset(T target) {
    target.flNone = null;
  }
}
