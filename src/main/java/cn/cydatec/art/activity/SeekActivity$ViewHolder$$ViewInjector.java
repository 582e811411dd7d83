/*
 * Binds one search row's icon and title views by id into the holder's ivIcon and tvTitle fields,
 * failing at bind time if either id is missing, and sets both back to null on reset.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class SeekActivity$ViewHolder$$ViewInjector<T extends cn.cydatec.art.activity.SeekActivity.ViewHolder> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    public void reset(T target) {
        target.ivIcon = null;
        target.tvTitle = null;
    }
}
