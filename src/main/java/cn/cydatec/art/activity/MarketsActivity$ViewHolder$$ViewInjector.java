/*
 * Binds a MarketsActivity.ViewHolder's title, right and center TextViews to views found by id
 * inside one row view passed as source. reset nulls the same three fields. A missing id makes
 * findRequiredView fail with the quoted field description.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class MarketsActivity$ViewHolder$$ViewInjector<T extends cn.cydatec.art.activity.MarketsActivity.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The holder's constructor calls ButterKnife.inject(this, view) with the row view, so source
    // is that view and each id is searched only within that row.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.tvCenter = null;
  }
}
