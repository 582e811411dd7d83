/*
 * Binds the ten views of one collection row into an ObjectActivity.ViewHolder and clears them
 * again. The ViewHolder constructor calls ButterKnife.inject with the inflated row view, so source
 * here is that row. inject finds each required id under the row and casts it to the field's type,
 * and reset nulls all ten fields.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;
import cn.cydatec.art.R;

public class ObjectActivity$ViewHolder$$ViewInjector<T extends ObjectActivity.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_why, "field 'tvWhy'");
    target.tvWhy = finder.castView(view, R.id.tv_why, "field 'tvWhy'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate'");
    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
    view = finder.findRequiredView(source, R.id.ll_cause, "field 'llCause'");
    target.llCause = finder.castView(view, R.id.ll_cause, "field 'llCause'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
    // The view under cv_countdownView is cast to the countdown widget type. The row layout must
    // hold that widget under this id, or the cast fails during inflation-time binding.
    view = finder.findRequiredView(source, R.id.cv_countdownView, "field 'cvCountdownView'");
    target.cvCountdownView = finder.castView(view, R.id.cv_countdownView, "field 'cvCountdownView'");
  }

  /**
   * reset clears exactly the fields inject sets, in the same order. A new binding added above
   * needs a matching line here.
   */
  @Override public void reset(T target) {
    target.ivIcon = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvState = null;
    target.tvWhy = null;
    target.llTop = null;
    target.btnUpdate = null;
    target.llCause = null;
    target.llTime = null;
    target.cvCountdownView = null;
  }
}
