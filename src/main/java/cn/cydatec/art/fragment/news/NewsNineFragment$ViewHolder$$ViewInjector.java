/*
 * Connects the four row views of a news item to a ViewHolder's fields. inject looks up each id in
 * the source and casts the view into the field that matches it. reset sets those same fields back
 * to null, so the holder no longer refers to the views.
 */
package cn.cydatec.art.fragment.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class NewsNineFragment$ViewHolder$$ViewInjector<T extends NewsNineFragment.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field's description when the layout lacks the id, so a
    // missing view is reported here rather than at first use.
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
