/*
 * Binds one new-product row's holder fields (image, title, theme text and CountdownView) to views
 * found by id inside the row view given as source. reset nulls all four. Any missing id makes
 * findRequiredView fail with the quoted field description, and castView casts each view, including
 * the CountdownView, to its field's type.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class NewInActivity$ViewHolder$$ViewInjector<T extends cn.cydatec.art.activity.NewInActivity.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_theme, "field 'tvTheme'");
    target.tvTheme = finder.castView(view, R.id.tv_theme, "field 'tvTheme'");
    // The countdown view is bound the same way as the plain views; castView only needs the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.cv_countdownView, "field 'cvCountdownView'");
    target.cvCountdownView = finder.castView(view, R.id.cv_countdownView, "field 'cvCountdownView'");
  }

  @Override public void reset(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvTheme = null;
    target.cvCountdownView = null;
  }
}
