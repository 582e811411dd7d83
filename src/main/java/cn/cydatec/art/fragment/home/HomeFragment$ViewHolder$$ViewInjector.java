/*
 * Binds the six views of one new-artwork grid cell into a HomeFragment.ViewHolder and clears them
 * again on reset. inject looks each id up under source, which is the cell's inflated layout, and
 * casts it to the field's type.
 */
package cn.cydatec.art.fragment.home;

import android.view.View;

import cn.cydatec.art.R;

public class HomeFragment$ViewHolder$$ViewInjector<T extends cn.cydatec.art.fragment.home.HomeFragment.ViewHolder> implements butterknife.ButterKnife.Injector<T> {
  /**
   * A cell layout missing any of these ids makes the first failing lookup throw with that field's
   * description.
   */
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_current_price, "field 'tvCurrentPrice'");
    target.tvCurrentPrice = finder.castView(view, R.id.tv_current_price, "field 'tvCurrentPrice'");
    view = finder.findRequiredView(source, R.id.iv_pattern, "field 'ivPattern'");
    target.ivPattern = finder.castView(view, R.id.iv_pattern, "field 'ivPattern'");
  }

  /**
   * Nulls all six fields that inject set.
   */
  @Override public void reset(T target) {
    target.ivPicture = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvCurrentPrice = null;
    target.ivPattern = null;
  }
}
