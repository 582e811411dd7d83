/*
 * Binds the deposit payment screen's five text views onto a MarginActivity and sends clicks on the
 * rule link and the next button to its onViewClicked. Those two views are looked up only to attach
 * a debouncing listener, so no field stores them. reset clears just the five stored fields.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cydatec.art.R;

public class MarginActivity$$ViewInjector<T extends MarginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_artName, "field 'tvArtName'");
    target.tvArtName = finder.castView(view, R.id.tv_artName, "field 'tvArtName'");
    view = finder.findRequiredView(source, R.id.tv_Name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_Name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity'");
    target.tvIdentity = finder.castView(view, R.id.tv_identity, "field 'tvIdentity'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_cash, "field 'tvCash'");
    target.tvCash = finder.castView(view, R.id.tv_cash, "field 'tvCash'");
    // One onViewClicked serves both views and tells them apart by id.
    view = finder.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_Next, "method 'onViewClicked'");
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
    target.tvArtName = null;
    target.tvName = null;
    target.tvIdentity = null;
    target.tvBalance = null;
    target.tvCash = null;
  }
}
