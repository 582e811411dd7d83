/*
 * Binds an item row's icon, name, price and state views into a SubmitActivity.ViewHolder. inject
 * looks up each id in the given row view, requires it to be present and casts it to the field's
 * type. reset nulls all four fields so the holder no longer holds the views.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class SubmitActivity$ViewHolder$$ViewInjector<T extends SubmitActivity.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the error raised when this id is missing from the
        // row.
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    }

    @Override public void reset(T target) {
        target.ivIcon = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvState = null;
    }
}
