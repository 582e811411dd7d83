/*
 * Binds the icon and label views of one balance-menu row into a BalanceActivity.ViewHolder. reset
 * nulls both fields when the holder is released.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class BalanceActivity$ViewHolder$$ViewInjector<T extends BalanceActivity.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    }

    @Override
    public void reset(T target) {
        target.ivLeft = null;
        target.tvRight = null;
    }
}
