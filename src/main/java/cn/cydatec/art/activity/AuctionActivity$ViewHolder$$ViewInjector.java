/*
 * Binds the nine widgets of one auction grid cell to a ViewHolder and releases them again. The
 * ViewHolder constructor runs inject with the inflated cell as source, so lookups search only that
 * cell. getView then reads these fields on every bind, whether the cell is new or recycled.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

/**
 * item_new_tran must contain all nine ids, because each is required and a missing one makes inject
 * fail. A castView to the wrong widget type fails as well.
 */
public class AuctionActivity$ViewHolder$$ViewInjector<T extends cn.cydatec.art.activity.AuctionActivity.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // tv_price receives the "¥ " prefixed current price, and tv_sell the 竞拍中 or 竞拍已结束 label, in
    // AuctionActivity's getView.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_sell, "field 'tvSell'");
    target.tvSell = finder.castView(view, R.id.tv_sell, "field 'tvSell'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
    view = finder.findRequiredView(source, R.id.btn_openaccount, "field 'btnOpenaccount'");
    target.btnOpenaccount = finder.castView(view, R.id.btn_openaccount, "field 'btnOpenaccount'");
    // ll_state is the container that getView makes visible on each row. ll_btnstate, bound next,
    // is the one it hides.
    view = finder.findRequiredView(source, R.id.ll_state, "field 'LlState'");
    target.LlState = finder.castView(view, R.id.ll_state, "field 'LlState'");
    view = finder.findRequiredView(source, R.id.ll_btnstate, "field 'llBtnState'");
    target.llBtnState = finder.castView(view, R.id.ll_btnstate, "field 'llBtnState'");
  }

  /**
   * Nulls every row view so the holder no longer refers to them.
   */
  @Override public void reset(T target) {
    target.ivLeft = null;
    target.ivRight = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvSell = null;
    target.tvSize = null;
    target.btnOpenaccount = null;
    target.LlState = null;
    target.llBtnState = null;
  }
}
