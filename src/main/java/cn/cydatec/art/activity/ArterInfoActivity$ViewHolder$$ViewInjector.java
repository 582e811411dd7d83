/*
 * Binds ArterInfoActivity.ViewHolder's image, title and price fields to the iv_icon, tv_title and
 * tv_price views inside one list row. The ViewHolder constructor triggers it through
 * ButterKnife.inject with the row view as source.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class ArterInfoActivity$ViewHolder$$ViewInjector<T extends ArterInfoActivity.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  /**
   * Clears the three row fields; the views themselves are left untouched.
   */
  @Override public void reset(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvPrice = null;
  }
}
