/*
 * Binds the title and percentage text views of one index-grid cell into a
 * HomeFragment.ViewIndexHolder, and nulls them on reset.
 */
package cn.cydatec.art.fragment.home;

import android.view.View;

import cn.cydatec.art.R;

public class HomeFragment$ViewIndexHolder$$ViewInjector<T extends cn.cydatec.art.fragment.home.HomeFragment.ViewIndexHolder> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1'");
    target.tvTitle1 = finder.castView(view, R.id.tv_title1, "field 'tvTitle1'");
    view = finder.findRequiredView(source, R.id.tv_index1, "field 'tvIndex1'");
    target.tvIndex1 = finder.castView(view, R.id.tv_index1, "field 'tvIndex1'");
  }

  /**
   * Clears both fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.tvTitle1 = null;
    target.tvIndex1 = null;
  }
}
