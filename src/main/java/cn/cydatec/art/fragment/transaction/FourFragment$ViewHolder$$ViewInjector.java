/*
 * Fills the nine view fields of a list-row holder from a row view, and clears them again. For each
 * field, inject looks the view up by id with findRequiredView, which fails when the row lacks that
 * id. It then casts the view to the field's type with castView. The string passed with each call
 * names the field for that failure message. reset sets the same nine fields back to null, so the
 * holder keeps no views after it runs.
 */
package cn.cydatec.art.fragment.transaction;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class FourFragment$ViewHolder$$ViewInjector<T extends FourFragment.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup reuses the single view local, so the order of the pairs does not matter; the field
   * name LlState is kept exactly as the holder spells it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_sell, "field 'tvSell'");
    target.tvSell = finder.castView(view, R.id.tv_sell, "field 'tvSell'");
    view = finder.findRequiredView(source, R.id.btn_openaccount, "field 'btnOpenaccount'");
    target.btnOpenaccount = finder.castView(view, R.id.btn_openaccount, "field 'btnOpenaccount'");
    view = finder.findRequiredView(source, R.id.ll_state, "field 'LlState'");
    target.LlState = finder.castView(view, R.id.ll_state, "field 'LlState'");
    view = finder.findRequiredView(source, R.id.ll_btnstate, "field 'llBtnState'");
    target.llBtnState = finder.castView(view, R.id.ll_btnstate, "field 'llBtnState'");
  }

  @Override public void reset(T target) {
    target.ivLeft = null;
    target.ivRight = null;
    target.tvName = null;
    target.tvSize = null;
    target.tvPrice = null;
    target.tvSell = null;
    target.btnOpenaccount = null;
    target.LlState = null;
    target.llBtnState = null;
  }
}
