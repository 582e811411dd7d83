/*
 * Binds the list view, the SpringView and the empty-state frame of VipItemActivity to views found
 * by id in the given source; each lookup is required, and each view is cast to the type of the
 * field it fills.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class VipItemActivity$$ViewInjector<T extends cn.cydatec.art.activity.VipItemActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.markets, "field 'lvList'");
        target.lvList = finder.castView(view, R.id.markets, "field 'lvList'");
        view = finder.findRequiredView(source, R.id.id_swipe_list, "field 'springView'");
        target.springView = finder.castView(view, R.id.id_swipe_list, "field 'springView'");
        view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
        target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
    }

    /**
     * Drops all three view references, so the target no longer holds the views after it is
     * unbound.
     */
    @Override public void reset(T target) {
        target.lvList = null;
        target.springView = null;
        target.flNone = null;
    }
}
