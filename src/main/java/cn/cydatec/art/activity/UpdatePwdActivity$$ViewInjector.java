/*
 * Binds the three password inputs of UpdatePwdActivity by resource id and sends clicks on the
 * confirm button and the forgot-password text to its one onViewClicked handler; reset clears the
 * three field references again.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cydatec.art.R;

public class UpdatePwdActivity$$ViewInjector<T extends cn.cydatec.art.activity.UpdatePwdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // member in that error.
    view = finder.findRequiredView(source, R.id.et_oldpwd, "field 'etOldpwd'");
    target.etOldpwd = finder.castView(view, R.id.et_oldpwd, "field 'etOldpwd'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.et_pwds, "field 'etPwds'");
    target.etPwds = finder.castView(view, R.id.et_pwds, "field 'etPwds'");
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    // Both clickable views share one handler that tells them apart by view id, and the debouncing
    // listener drops rapid repeat taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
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
    target.etOldpwd = null;
    target.etPwd = null;
    target.etPwds = null;
  }
}
