/*
 * Fills the grid, spring view and placeholder fields of an AuctionActivity from its layout by id,
 * and clears them again on reset. AuctionActivity runs inject right after setContentView, before
 * initSpringview uses springView.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

/**
 * Binds the auction grid, its spring view and the empty placeholder of activity_auction.
 */
public class AuctionActivity$$ViewInjector<T extends cn.cydatec.art.activity.AuctionActivity> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up in source, here the activity, and cast to the type of the field it fills.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is absent, so every one
    // of these three ids must be in activity_auction.
    view = finder.findRequiredView(source, R.id.lv_activity, "field 'gvAuction'");
    target.gvAuction = finder.castView(view, R.id.lv_activity, "field 'gvAuction'");
    view = finder.findRequiredView(source, R.id.id_swipe_list, "field 'springView'");
    target.springView = finder.castView(view, R.id.id_swipe_list, "field 'springView'");
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
  }

  @Override public void reset(T target) {
    target.gvAuction = null;
    target.springView = null;
    target.flNone = null;
  }
}
