/*
 * Fills one list row's holder with its icon and two text views, found by id under the row view
 * passed as source; a missing id makes the required lookup fail, and the quoted field name goes
 * into the error.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class VipItemActivity$ViewHolder$$ViewInjector<T extends cn.cydatec.art.activity.VipItemActivity.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
        target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
    }

    /**
     * Clears the three references again, leaving the holder with null views until the next inject.
     */
    @Override public void reset(T target) {
        target.ivIcon = null;
        target.tvRight = null;
        target.tvCenter = null;
    }
}
