/*
 * Binds the four row views of an inflated news item to a holder's fields by resource id, and
 * clears those fields on reset; ButterKnife.inject in the holder's constructor leads here.
 */
package cn.cydatec.art.fragment.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class NewsFourFragment$ViewHolder$$ViewInjector<T extends NewsFourFragment.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each field is found and then cast in two steps; a missing view makes findRequiredView fail
   * with the quoted field description, so a layout lacking any of these four ids cannot produce a
   * holder.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_news, "field 'ivNews'");
    target.ivNews = finder.castView(view, R.id.iv_news, "field 'ivNews'");
    view = finder.findRequiredView(source, R.id.tv_news, "field 'tvNews'");
    target.tvNews = finder.castView(view, R.id.tv_news, "field 'tvNews'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  /**
   * Drops all four view references so the holder no longer points at the row's views.
   */
  @Override public void reset(T target) {
    target.ivNews = null;
    target.tvNews = null;
    target.tvNum = null;
    target.tvTime = null;
  }
}
