/*
 * Binds the four row views of the news list's ViewHolder. inject looks up each required id in
 * source and casts it into the matching field. reset nulls the same four fields so the holder
 * stops referencing the views.
 */
package cn.cydatec.art.fragment.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class NewsServerFragment$ViewHolder$$ViewInjector<T extends cn.cydatec.art.fragment.news.NewsServerFragment.ViewHolder> implements ButterKnife.Injector<T> {

    /**
     * Each lookup is required, so a layout missing any of the four ids fails here rather than
     * leaving a field null. The string names the field in that error.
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
