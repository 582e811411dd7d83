/*
 * Binds UpdatePwActivity's old, new and confirm password fields and sends clicks on btnOk to
 * onViewClicked. Each lookup fails, naming the field or method, when the layout lacks the id.
 * reset nulls only the three fields, since btnOk has no field.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cydatec.art.R;

public class UpdatePwActivity$$ViewInjector<T extends cn.cydatec.art.activity.UpdatePwActivity>
implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_psd, "field 'etPsd'");
    target.etPsd = finder.castView(view, R.id.et_psd, "field 'etPsd'");
    view = finder.findRequiredView(source, R.id.et_psdNew, "field 'etPsdNew'");
    target.etPsdNew = finder.castView(view, R.id.et_psdNew, "field 'etPsdNew'");
    view = finder.findRequiredView(source, R.id.et_psdNews, "field 'etPsdNews'");
    target.etPsdNews = finder.castView(view, R.id.et_psdNews, "field 'etPsdNews'");
    view = finder.findRequiredView(source, R.id.btnOk, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // onViewClicked takes no argument, so the clicked view p0 is dropped; the debouncing
        // listener keeps a quick second tap from firing it again.
        target.onViewClicked();
      }
    });
  }

  @Override public void reset(T target) {
    target.etPsd = null;
    target.etPsdNew = null;
    target.etPsdNews = null;
  }
}
