/*
 * Binds the mail detail screen's views onto a MailsActivity and clears them again. inject looks up
 * each required view by id in the source, casts it to the type of the target field and stores it.
 * It also routes clicks on the yes and no buttons to the activity's onViewClicked through a
 * debouncing listener. reset nulls every field that inject set. inject must run after the layout
 * is set, because every lookup is required and the description string names the field for the
 * failure message.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cydatec.art.R;

public class MailsActivity$$ViewInjector<T extends MailsActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is found with findRequiredView and then cast with castView. The local view is reused
   * for every lookup, so a listener must be attached before the next lookup overwrites it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_arts, "field 'ivArts'");
    target.ivArts = finder.castView(view, R.id.iv_arts, "field 'ivArts'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_tran, "field 'tvTran'");
    target.tvTran = finder.castView(view, R.id.tv_tran, "field 'tvTran'");
    view = finder.findRequiredView(source, R.id.ll_mine, "field 'llMine'");
    target.llMine = finder.castView(view, R.id.ll_mine, "field 'llMine'");
    view = finder.findRequiredView(source, R.id.tv_con, "field 'tvCon'");
    target.tvCon = finder.castView(view, R.id.tv_con, "field 'tvCon'");
    view = finder.findRequiredView(source, R.id.ll_system, "field 'llSystem'");
    target.llSystem = finder.castView(view, R.id.ll_system, "field 'llSystem'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.btn_Yes, "field 'btnYes' and method 'onViewClicked'");
    target.btnYes = finder.castView(view, R.id.btn_Yes, "field 'btnYes'");
    // Both buttons share one handler, and the activity tells them apart by view id. The debouncing
    // listener ignores repeated clicks that arrive in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_No, "field 'btnNo' and method 'onViewClicked'");
    target.btnNo = finder.castView(view, R.id.btn_No, "field 'btnNo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_mails, "field 'activityMails'");
    target.activityMails = finder.castView(view, R.id.activity_mails, "field 'activityMails'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate'");
    target.tvUpdate = finder.castView(view, R.id.tv_update, "field 'tvUpdate'");
  }

  /**
   * Clears only the fields set by inject, so the activity holds no views after unbinding; the
   * click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.ivArts = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvPrice = null;
    target.tvTran = null;
    target.llMine = null;
    target.tvCon = null;
    target.llSystem = null;
    target.tvState = null;
    target.btnYes = null;
    target.btnNo = null;
    target.activityMails = null;
    target.tvTime = null;
    target.tvUpdate = null;
  }
}
