/*
 * Binds the home screen's views onto a HomeFragment and wires its click targets, then undoes the
 * field binding on reset. inject looks up each view by id in source, casts and stores it into the
 * matching target field, and for the clickable ones attaches a listener that forwards every click
 * to target.onViewClicked. reset nulls exactly the fields that inject filled. The target's view
 * hierarchy must already hold every id listed here before inject runs.
 */
package cn.cydatec.art.fragment.home;

import android.view.View;

import cn.cydatec.art.R;

public class HomeFragment$$ViewInjector<T extends cn.cydatec.art.fragment.home.HomeFragment> implements butterknife.ButterKnife.Injector<T> {
  /**
   * Runs once per binding, with source being the view that HomeFragment.onCreateView just
   * inflated. Every lookup is required, so the first id absent from the layout stops the method
   * with an exception whose text is the quoted field or method description; fields assigned before
   * that point stay set.
   */
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fetches the view once, castView checks its type against the field, and the
    // same view object is then reused for the listener below, so the field and the click handler
    // always refer to one view.
    view = finder.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = finder.castView(view, R.id.iv_1, "field 'iv1'");
    // The debouncing listener drops extra taps arriving in the same frame, so a double tap on an
    // icon reaches onViewClicked, and so opens its screen, only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Text views are only stored; they get no listener and are filled later from the news
    // response.
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = finder.castView(view, R.id.iv_2, "field 'iv2'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.iv_3, "field 'iv3' and method 'onViewClicked'");
    target.iv3 = finder.castView(view, R.id.iv_3, "field 'iv3'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv_3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.iv_4, "field 'iv4' and method 'onViewClicked'");
    target.iv4 = finder.castView(view, R.id.iv_4, "field 'iv4'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv_4, "field 'tv4'");
    // The order follows the target's field declaration order rather than the numeric suffix, which
    // is why iv6 is bound here and iv5 further down; onViewClicked tells them apart by view id, so
    // the order does not matter.
    view = finder.findRequiredView(source, R.id.iv_6, "field 'iv6' and method 'onViewClicked'");
    target.iv6 = finder.castView(view, R.id.iv_6, "field 'iv6'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_5, "field 'tv5'");
    target.tv5 = finder.castView(view, R.id.tv_5, "field 'tv5'");
    view = finder.findRequiredView(source, R.id.iv_7, "field 'iv7' and method 'onViewClicked'");
    target.iv7 = finder.castView(view, R.id.iv_7, "field 'iv7'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_6, "field 'tv6'");
    target.tv6 = finder.castView(view, R.id.tv_6, "field 'tv6'");
    view = finder.findRequiredView(source, R.id.iv_5, "field 'iv5' and method 'onViewClicked'");
    target.iv5 = finder.castView(view, R.id.iv_5, "field 'iv5'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_7, "field 'tv7'");
    target.tv7 = finder.castView(view, R.id.tv_7, "field 'tv7'");
    view = finder.findRequiredView(source, R.id.iv_8, "field 'iv8' and method 'onViewClicked'");
    target.iv8 = finder.castView(view, R.id.iv_8, "field 'iv8'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_8, "field 'tv8'");
    target.tv8 = finder.castView(view, R.id.tv_8, "field 'tv8'");
    view = finder.findRequiredView(source, R.id.iv_9, "field 'iv9' and method 'onViewClicked'");
    target.iv9 = finder.castView(view, R.id.iv_9, "field 'iv9'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_9, "field 'tv9'");
    target.tv9 = finder.castView(view, R.id.tv_9, "field 'tv9'");
    // The three grids and the banner are stored only; their click handling comes from adapters and
    // banner listeners set up in HomeFragment.
    view = finder.findRequiredView(source, R.id.gv_index, "field 'gvIndex'");
    target.gvIndex = finder.castView(view, R.id.gv_index, "field 'gvIndex'");
    view = finder.findRequiredView(source, R.id.gv_index_arter, "field 'gvIndexArter'");
    target.gvIndexArter = finder.castView(view, R.id.gv_index_arter, "field 'gvIndexArter'");
    view = finder.findRequiredView(source, R.id.gv_classify, "field 'gvClassify'");
    target.gvClassify = finder.castView(view, R.id.gv_classify, "field 'gvClassify'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    // From here on the views are bound only for clicks: no field keeps them, so reset has nothing
    // to clear for them, and onViewClicked must switch on view.getId() to tell them apart.
    view = finder.findRequiredView(source, R.id.rbShopping, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbMarket, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbNews, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbTran, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.auction, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.classify, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.arter, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.news, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.art, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears only the stored view references so the fragment does not keep the old hierarchy alive;
   * listeners already attached stay on those views.
   */
  @Override public void reset(T target) {
    target.iv1 = null;
    target.tv1 = null;
    target.iv2 = null;
    target.tv2 = null;
    target.iv3 = null;
    target.tv3 = null;
    target.iv4 = null;
    target.tv4 = null;
    target.iv6 = null;
    target.tv5 = null;
    target.iv7 = null;
    target.tv6 = null;
    target.iv5 = null;
    target.tv7 = null;
    target.iv8 = null;
    target.tv8 = null;
    target.iv9 = null;
    target.tv9 = null;
    target.gvIndex = null;
    target.gvIndexArter = null;
    target.gvClassify = null;
    target.banner = null;
  }
}
