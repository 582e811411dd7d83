/*
 * Connects LocationActivity's layout to its fields. inject finds each required view by id in
 * source, casts it to the field's type and assigns it, then wires the add row's click to
 * onViewClicked. reset clears the four view fields again.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cydatec.art.R;

public class LocationActivity$$ViewInjector<T extends LocationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_location, "field 'lvLocation'");
    target.lvLocation = finder.castView(view, R.id.lv_location, "field 'lvLocation'");
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.tv_none, "field 'tvNone'");
    target.tvNone = finder.castView(view, R.id.tv_none, "field 'tvNone'");
    // The add row is looked up only to attach a listener and is not stored, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.ll_add, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap opens the add screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onViewClicked();
        }
      });
  }

  @Override public void reset(T target) {
    target.lvLocation = null;
    target.flNone = null;
    target.tvText = null;
    target.tvNone = null;
  }
}
