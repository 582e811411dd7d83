/*
 * Binds the six views of one withdrawal-record row to a TopupsActivity.ViewHolder and clears them
 * again. inject is called with the inflated row as source, so every id must exist in that row
 * layout or findRequiredView fails naming the field; castView fits each view to the field's
 * declared type. reset nulls the same six fields.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class TopupsActivity$ViewHolder$$ViewInjector<T extends cn.cydatec.art.activity.TopupsActivity.ViewHolder>
implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_paymomey, "field 'tvPaymomey'");
    target.tvPaymomey = finder.castView(view, R.id.tv_paymomey, "field 'tvPaymomey'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.rl_buttom, "field 'rlButtom'");
    target.rlButtom = finder.castView(view, R.id.rl_buttom, "field 'rlButtom'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
  }

  /**
   * Only the fields are cleared; the delete click listener that TopupsActivity sets on ivDel stays
   * on the view itself.
   */
  @Override public void reset(T target) {
    target.tvPaymomey = null;
    target.tvTime = null;
    target.tvState = null;
    target.rlButtom = null;
    target.tvReason = null;
    target.ivDel = null;
  }
}
