/*
 * Fills the nine view fields of an EightFragment list-row holder from an inflated row layout, and
 * clears them again. inject must run on a view inflated from the row layout before the holder is
 * used, because EightFragment's getView writes to every one of these fields. reset undoes inject
 * field by field.
 */
package cn.cydatec.art.fragment.transaction;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class EightFragment$ViewHolder$$ViewInjector<T extends cn.cydatec.art.fragment.transaction.EightFragment.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each pair of lines finds a view by id with findRequiredView, which does not accept a missing
     * view, then casts it to the field's declared type; the quoted text names the field in the
     * error raised when a lookup fails.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
        target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
        view = finder.findRequiredView(source, R.id.tv_sell, "field 'tvSell'");
        target.tvSell = finder.castView(view, R.id.tv_sell, "field 'tvSell'");
        view = finder.findRequiredView(source, R.id.btn_openaccount, "field 'btnOpenaccount'");
        target.btnOpenaccount = finder.castView(view, R.id.btn_openaccount, "field 'btnOpenaccount'");
        view = finder.findRequiredView(source, R.id.ll_state, "field 'LlState'");
        target.LlState = finder.castView(view, R.id.ll_state, "field 'LlState'");
        view = finder.findRequiredView(source, R.id.ll_btnstate, "field 'llBtnState'");
        target.llBtnState = finder.castView(view, R.id.ll_btnstate, "field 'llBtnState'");
    }

    /**
     * Nulls every field that inject set, so the holder no longer refers to the row's views.
     */
    @Override public void reset(T target) {
        target.ivLeft = null;
        target.ivRight = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvSize = null;
        target.tvSell = null;
        target.btnOpenaccount = null;
        target.LlState = null;
        target.llBtnState = null;
    }
}
