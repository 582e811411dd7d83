/*
 * Fills the nine view fields of a ThreeFragment.ViewHolder from a list row for ButterKnife, and
 * clears them again. inject repeats the same two steps for each field. First, findRequiredView
 * looks up the id in source and passes a description of the field for use in its error text. Then
 * castView converts the found view to the field's type. reset sets each field to null, so the
 * holder keeps no references to row views after it is reset.
 */
package cn.cydatec.art.fragment.transaction;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class ThreeFragment$ViewHolder$$ViewInjector<T extends ThreeFragment.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * source is the row view the holder is built from, so every id looked up here has to exist in
     * that row's layout.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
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
        view = finder.findRequiredView(source, R.id.btn_openaccount, "field 'btnOpenaccount'");
        target.btnOpenaccount = finder.castView(view, R.id.btn_openaccount, "field 'btnOpenaccount'");
        // The description names the field exactly as it is declared, LlState with a capital L.
        view = finder.findRequiredView(source, R.id.ll_state, "field 'LlState'");
        target.LlState = finder.castView(view, R.id.ll_state, "field 'LlState'");
        view = finder.findRequiredView(source, R.id.ll_btnstate, "field 'llBtnState'");
        target.llBtnState = finder.castView(view, R.id.ll_btnstate, "field 'llBtnState'");
        view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
        target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
    }

    /**
     * Clears fields in the same order inject set them; nothing here touches the views themselves.
     */
    @Override public void reset(T target) {
        target.ivLeft = null;
        target.ivRight = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvSell = null;
        target.btnOpenaccount = null;
        target.LlState = null;
        target.llBtnState = null;
        target.tvSize = null;
    }
}
