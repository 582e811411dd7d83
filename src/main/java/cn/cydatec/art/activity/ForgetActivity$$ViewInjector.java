/*
 * Binds ForgetActivity's three views to its fields and sends clicks on btn_yzm and btn_enter to
 * its one onViewClicked handler. Each DebouncingOnClickListener passes the clicked view on, so the
 * handler can branch on its id. reset nulls the three fields inject set.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cydatec.art.R;

public class ForgetActivity$$ViewInjector<T extends cn.cydatec.art.activity.ForgetActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etYzm, "field 'etYzm'");
    target.etYzm = finder.castView(view, R.id.etYzm, "field 'etYzm'");
    view = finder.findRequiredView(source, R.id.btn_yzm, "field 'btnYzm' and method 'onViewClicked'");
    target.btnYzm = finder.castView(view, R.id.btn_yzm, "field 'btnYzm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // btn_enter only gets a listener and is stored in no field, so reset does not touch it.
    view = finder.findRequiredView(source, R.id.btn_enter, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.etPhone = null;
    target.etYzm = null;
    target.btnYzm = null;
  }
}
