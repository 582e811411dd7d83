/*
 * Binds the four views of one news list row to a NewsEightFragment.ViewHolder through ButterKnife:
 * inject looks each view up by id in the source and casts it into the matching field, and reset
 * sets those same fields back to null.
 */
package cn.cydatec.art.fragment.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class NewsEightFragment$ViewHolder$$ViewInjector<T extends NewsEightFragment.ViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Every view is required, so the quoted description names the field in the error ButterKnife
   * raises when an id is missing from the row layout.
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

  @Override public void reset(T target) {
    target.ivNews = null;
    target.tvNews = null;
    target.tvNum = null;
    target.tvTime = null;
  }
}
