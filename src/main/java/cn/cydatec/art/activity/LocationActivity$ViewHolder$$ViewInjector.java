/*
 * Binds the seven view fields of a LocationActivity.ViewHolder to the child views of one list row.
 * inject runs when a holder is built around a freshly inflated row; it finds each id in source and
 * casts the view to the field's type. reset sets every field back to null.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class LocationActivity$ViewHolder$$ViewInjector<T extends cn.cydatec.art.activity.LocationActivity.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so the row passed as source must contain all seven ids. Otherwise the
   * finder fails and names the field in its message, such as field 'ivSelect'.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    view = finder.findRequiredView(source, R.id.rl_select, "field 'rlSelect'");
    target.rlSelect = finder.castView(view, R.id.rl_select, "field 'rlSelect'");
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom'");
    target.tvBottom = finder.castView(view, R.id.tv_bottom, "field 'tvBottom'");
    view = finder.findRequiredView(source, R.id.ll_location, "field 'llLocation'");
    target.llLocation = finder.castView(view, R.id.ll_location, "field 'llLocation'");
  }

  /**
   * Clears the same seven fields that inject set. Afterwards the holder no longer refers to any
   * row view.
   */
  @Override public void reset(T target) {
    target.ivSelect = null;
    target.rlSelect = null;
    target.ivSetting = null;
    target.tvTop = null;
    target.tvPhone = null;
    target.tvBottom = null;
    target.llLocation = null;
  }
}
