/*
 * Finds each of the nine row views of a FiveFragment.ViewHolder by id under the source view, casts
 * each to its field's type and stores it; reset sets all nine fields back to null. inject must run
 * before the holder's fields are read. Every lookup is required, so a row layout missing any of
 * these ids makes injection fail instead of leaving that field null.
 */
package cn.cydatec.art.fragment.transaction;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class FiveFragment$ViewHolder$$ViewInjector<T extends cn.cydatec.art.fragment.transaction.FiveFragment.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The third argument only describes the field in a lookup failure; the id alone selects the
    // view.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_sell, "field 'tvSell'");
    target.tvSell = finder.castView(view, R.id.tv_sell, "field 'tvSell'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
    view = finder.findRequiredView(source, R.id.btn_openaccount, "field 'btnOpenaccount'");
    target.btnOpenaccount = finder.castView(view, R.id.btn_openaccount, "field 'btnOpenaccount'");
    // The field name starts with a capital L, and the description string uses it as written, so
    // lookup errors name it LlState.
    view = finder.findRequiredView(source, R.id.ll_state, "field 'LlState'");
    target.LlState = finder.castView(view, R.id.ll_state, "field 'LlState'");
    view = finder.findRequiredView(source, R.id.ll_btnstate, "field 'llBtnState'");
    target.llBtnState = finder.castView(view, R.id.ll_btnstate, "field 'llBtnState'");
  }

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
