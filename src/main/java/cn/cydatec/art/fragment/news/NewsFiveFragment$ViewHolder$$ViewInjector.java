/*
 * Binds the four views of a news list row to the matching fields of NewsFiveFragment.ViewHolder by
 * resource id, and clears those fields again in reset.
 */
package cn.cydatec.art.fragment.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class NewsFiveFragment$ViewHolder$$ViewInjector<T extends NewsFiveFragment.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and its cast use the same id and field description, so a missing or wrongly
    // typed view is reported under the field's name.
    view = finder.findRequiredView(source, R.id.iv_news, "field 'ivNews'");
    target.ivNews = finder.castView(view, R.id.iv_news, "field 'ivNews'");
    view = finder.findRequiredView(source, R.id.tv_news, "field 'tvNews'");
    target.tvNews = finder.castView(view, R.id.tv_news, "field 'tvNews'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  @Override
  public void reset(T target) {
    // Nulling every field drops the holder's references to the views injected earlier.
    target.ivNews = null;
    target.tvNews = null;
    target.tvNum = null;
    target.tvTime = null;
  }
}
