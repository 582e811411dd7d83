/*
 * Binds one grid cell's image and text views, each looked up as required in the given source, to
 * the ivLowprice and tvLowprice fields of a BuyActivity.ViewHolder, and on reset sets both fields
 * back to null so the holder no longer points at them.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class BuyActivity$ViewHolder$$ViewInjector<T extends BuyActivity.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_lowprice, "field 'ivLowprice'");
    target.ivLowprice = finder.castView(view, R.id.iv_lowprice, "field 'ivLowprice'");
    view = finder.findRequiredView(source, R.id.tv_lowprice, "field 'tvLowprice'");
    target.tvLowprice = finder.castView(view, R.id.tv_lowprice, "field 'tvLowprice'");
  }

  @Override public void reset(T target) {
    target.ivLowprice = null;
    target.tvLowprice = null;
  }
}
