/*
 * Binds TranPwdActivity's tvTop, its phone and code fields, its two password fields and its code
 * button, and routes clicks on btn_yzm and btn_ok to onViewClicked with the clicked view. Each
 * lookup fails, naming the field or method, if the layout lacks the id. reset nulls the six fields
 * but leaves the click listeners in place.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cydatec.art.R;

public class TranPwdActivity$$ViewInjector<T extends cn.cydatec.art.activity.TranPwdActivity>
implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_yzm, "field 'etYzm'");
    target.etYzm = finder.castView(view, R.id.et_yzm, "field 'etYzm'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.et_pwds, "field 'etPwds'");
    target.etPwds = finder.castView(view, R.id.et_pwds, "field 'etPwds'");
    // btn_yzm is both a field and a click target, so one lookup feeds both. btn_ok only gets a
    // listener and has no field to clear.
    view = finder.findRequiredView(source, R.id.btn_yzm, "field 'btnYzm' and method 'onViewClicked'");
    target.btnYzm = finder.castView(view, R.id.btn_yzm, "field 'btnYzm'");
    // The debouncing listener forwards a click through doClick and drops further clicks that
    // follow too closely, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.tvTop = null;
    target.etPhone = null;
    target.etYzm = null;
    target.etPwd = null;
    target.etPwds = null;
    target.btnYzm = null;
  }
}
