/*
 * Binds flClip, and routes clicks on btn_cancel and btn_ok to ClipImageActivity.onViewClicked,
 * which tells the two apart by view id.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cydatec.art.R;

/**
 * Binds the frame that holds the crop view and sends both bottom buttons to onViewClicked.
 */
public class ClipImageActivity$$ViewInjector<T extends cn.cydatec.art.activity.ClipImageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_clip, "field 'flClip'");
    target.flClip = finder.castView(view, R.id.fl_clip, "field 'flClip'");
    // The two buttons are not kept in fields and only get a listener. They are still looked up as
    // required, so a missing button makes injection fail.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a click that comes before the main thread has moved past
    // the previous one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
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
   * Only flClip is cleared. The listeners stay on the buttons.
   */
  @Override public void reset(T target) {
    target.flClip = null;
  }
}
