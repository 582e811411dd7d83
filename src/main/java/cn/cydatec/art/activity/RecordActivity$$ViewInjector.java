/*
 * Binds the record screen's list, pull-to-refresh container and empty-state frame into
 * RecordActivity's fields by id, and clears them again on reset. Each lookup goes through
 * findRequiredView, so a layout lacking any of the three ids fails at bind time with the quoted
 * field name.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class RecordActivity$$ViewInjector<T extends cn.cydatec.art.activity.RecordActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_activity, "field 'lvList'");
        target.lvList = finder.castView(view, R.id.lv_activity, "field 'lvList'");
        view = finder.findRequiredView(source, R.id.id_swipe_list, "field 'springView'");
        target.springView = finder.castView(view, R.id.id_swipe_list, "field 'springView'");
        view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
        target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
    }

    public void reset(T target) {
        target.lvList = null;
        target.springView = null;
        target.flNone = null;
    }
}
