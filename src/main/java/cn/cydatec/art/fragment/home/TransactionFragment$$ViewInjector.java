/*
 * Binds six views from the inflated layout into the fragment's fields and routes clicks on the two
 * plate rows to its single onClick handler, which tells them apart by view id. inject must run
 * after the layout is inflated, because every lookup is required and fails on a missing id. reset
 * nulls the same six fields when the view is torn down.
 */
package cn.cydatec.art.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cydatec.art.R;

public class TransactionFragment$$ViewInjector<T extends cn.cydatec.art.fragment.home.TransactionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is absent. This view is
    // both stored and given a click listener.
    view = finder.findRequiredView(source, R.id.rl_inland, "field 'rlInland' and method 'onClick'");
    target.rlInland = finder.castView(view, R.id.rl_inland, "field 'rlInland'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_foreign, "field 'ivForeign'");
    target.ivForeign = finder.castView(view, R.id.iv_foreign, "field 'ivForeign'");
    view = finder.findRequiredView(source, R.id.iv_inland, "field 'ivInland'");
    target.ivInland = finder.castView(view, R.id.iv_inland, "field 'ivInland'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.textView9, "field 'textView9'");
    target.textView9 = finder.castView(view, R.id.textView9, "field 'textView9'");
    view = finder.findRequiredView(source, R.id.textView8, "field 'textView8'");
    target.textView8 = finder.castView(view, R.id.textView8, "field 'textView8'");
    // The foreign row is looked up only to attach its click listener and is never stored, so reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_foreign, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.rlInland = null;
    target.ivForeign = null;
    target.ivInland = null;
    target.radioGroup = null;
    target.textView9 = null;
    target.textView8 = null;
  }
}
