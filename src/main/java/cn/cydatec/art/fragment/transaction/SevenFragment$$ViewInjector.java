/*
 * Binds the fragment's flNone field to the required view with id fl_none, cast to FrameLayout, on
 * inject, and sets it back to null on reset.
 */
package cn.cydatec.art.fragment.transaction;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class SevenFragment$$ViewInjector<T extends SevenFragment> implements ButterKnife.Injector<T>
{
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = (View)finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = ((FrameLayout)finder.castView(view, R.id.fl_none, "field 'flNone'"));
  }

  @Override
  public void reset(T target)
  {
    target.flNone = null;
  }
}
