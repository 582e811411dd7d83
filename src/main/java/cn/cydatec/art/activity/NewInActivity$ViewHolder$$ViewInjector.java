package cn.cydatec.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;
import cn.cydatec.art.R;

/**
 * Binds one row's picture, title, theme and countdown. The item layout must contain iv_icon,
 * tv_title, tv_theme and cv_countdownView, and each view is cast to its field's type.
 */
public class NewInActivity$ViewHolder$$ViewInjector<T extends cn.cydatec.art.activity.NewInActivity.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_theme, "field 'tvTheme'");
    target.tvTheme = (TextView) finder.castView(view, R.id.tv_theme, "field 'tvTheme'");
    view = (View) finder.findRequiredView(source, R.id.cv_countdownView, "field 'cvCountdownView'");
    target.cvCountdownView = (CountdownView) finder.castView(view, R.id.cv_countdownView, "field 'cvCountdownView'");
  }

  /**
   * Clears all four view references held by the holder.
   */
  @Override public void reset(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvTheme = null;
    target.cvCountdownView = null;
  }
}
