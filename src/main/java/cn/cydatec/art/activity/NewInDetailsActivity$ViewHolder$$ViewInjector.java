/*
 * Binds the five views of one grid cell (picture, title, name text, price text and pattern image)
 * onto a ViewHolder. The holder's constructor passes in the freshly inflated cell, so each cell is
 * bound once. Reset nulls every field so the holder stops referencing that cell's views.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class NewInDetailsActivity$ViewHolder$$ViewInjector<T extends NewInDetailsActivity.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tv_name goes into tvName, which the adapter fills with the item's size text, not a name.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_current_price, "field 'tvCurrentPrice'");
    target.tvCurrentPrice = finder.castView(view, R.id.tv_current_price, "field 'tvCurrentPrice'");
    view = finder.findRequiredView(source, R.id.iv_pattern, "field 'ivPattern'");
    target.ivPattern = finder.castView(view, R.id.iv_pattern, "field 'ivPattern'");
  }

  @Override public void reset(T target) {
    target.ivPicture = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvCurrentPrice = null;
    target.ivPattern = null;
  }
}
