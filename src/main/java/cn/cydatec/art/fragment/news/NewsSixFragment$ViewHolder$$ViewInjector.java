package cn.cydatec.art.fragment.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

// Generated code from Butter Knife. Do not modify!
public class NewsSixFragment$ViewHolder$$ViewInjector<T extends cn.cydatec.art.fragment.news.NewsSixFragment.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Binds each field of the item_news row. findRequiredView throws, naming the field, if the
   * layout lacks the id.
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
   * Clears the bound views so the holder no longer keeps the row views reachable.
   */
  @Override public void reset(T target) {
    target.ivNews = null;
    target.tvNews = null;
    target.tvNum = null;
    target.tvTime = null;
  }
}
