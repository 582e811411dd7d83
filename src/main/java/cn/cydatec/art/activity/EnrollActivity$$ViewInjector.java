/*
 * Binds EnrollActivity's views to its fields and sends clicks on four views to its one
 * onViewClicked handler. inject looks up each id in source, casts the view to the field's type and
 * assigns it. reset nulls those same fields. findRequiredView fails if an id is missing from the
 * layout, and the quoted text names the field or method that lookup was for.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cydatec.art.R;

public class EnrollActivity$$ViewInjector<T extends cn.cydatec.art.activity.EnrollActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is fetched into the shared local view and then cast, so a field and its listener
   * always refer to the same view instance. Each DebouncingOnClickListener drops a further click
   * posted before the first one is handled. It then passes the clicked view on, so the handler can
   * branch on its id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_edit_userName, "field 'loginEditUserName'");
    target.loginEditUserName = finder.castView(view, R.id.login_edit_userName, "field 'loginEditUserName'");
    view = finder.findRequiredView(source, R.id.login_edit_phone, "field 'loginEditPhone'");
    target.loginEditPhone = finder.castView(view, R.id.login_edit_phone, "field 'loginEditPhone'");
    view = finder.findRequiredView(source, R.id.login_edit_dt, "field 'loginEditDt'");
    target.loginEditDt = finder.castView(view, R.id.login_edit_dt, "field 'loginEditDt'");
    view = finder.findRequiredView(source, R.id.login_edit_psd, "field 'loginEditPsd'");
    target.loginEditPsd = finder.castView(view, R.id.login_edit_psd, "field 'loginEditPsd'");
    view = finder.findRequiredView(source, R.id.login_edit_psds, "field 'loginEditPsds'");
    target.loginEditPsds = finder.castView(view, R.id.login_edit_psds, "field 'loginEditPsds'");
    view = finder.findRequiredView(source, R.id.cb_enroll, "field 'cbEnroll'");
    target.cbEnroll = finder.castView(view, R.id.cb_enroll, "field 'cbEnroll'");
    view = finder.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'onViewClicked'");
    target.btnEnter = finder.castView(view, R.id.btn_enter, "field 'btnEnter'");
    // btnEnter is both a bound field and a click target, so the listener goes on the view just
    // cast.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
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
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_enroll, "field 'activityEnroll'");
    target.activityEnroll = finder.castView(view, R.id.activity_enroll, "field 'activityEnroll'");
    view = finder.findRequiredView(source, R.id.et_yao, "field 'etYao'");
    target.etYao = finder.castView(view, R.id.et_yao, "field 'etYao'");
    // tv_accout is looked up only to attach a listener; no field receives it, which is why reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_accout, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * reset clears the eleven fields inject assigned; it removes no click listeners.
   */
  @Override public void reset(T target) {
    target.loginEditUserName = null;
    target.loginEditPhone = null;
    target.loginEditDt = null;
    target.loginEditPsd = null;
    target.loginEditPsds = null;
    target.cbEnroll = null;
    target.btnEnter = null;
    target.btnYzm = null;
    target.btnLogin = null;
    target.activityEnroll = null;
    target.etYao = null;
  }
}
