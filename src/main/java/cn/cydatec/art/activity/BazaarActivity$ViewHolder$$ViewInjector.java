/*
 * Fills a list row holder's three text fields from a row view. inject looks up each id in source,
 * requires that it exists and casts it to TextView, and reset nulls the fields again. The holder
 * calls inject from its constructor, so a recycled row keeps the views found when it was first
 * inflated.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class BazaarActivity$ViewHolder$$ViewInjector<T extends BazaarActivity.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");

        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");

        view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
        target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
    }

    @Override
    public void reset(T target) {
        target.tvTitle = null;
        target.tvRight = null;
        target.tvCenter = null;
    }
}
