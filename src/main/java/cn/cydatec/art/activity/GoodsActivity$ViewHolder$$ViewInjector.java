/*
 * Binds the name, price and time TextViews of one bid-record row into a GoodsActivity.ViewHolder,
 * with the row view as source, and reset nulls them again. Each id must exist in the row layout
 * because every lookup is required.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class GoodsActivity$ViewHolder$$ViewInjector<T extends GoodsActivity.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    }

    @Override public void reset(T target) {
        target.tvName = null;
        target.tvPrice = null;
        target.tvTime = null;
    }
}
