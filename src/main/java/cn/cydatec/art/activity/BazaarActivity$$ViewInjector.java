/*
 * Binds the activity's two required views by id onto its fields when inject runs. The finder
 * locates each view in source and casts it to the field's type. reset nulls both fields so the
 * activity no longer holds those view references.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class BazaarActivity$$ViewInjector<T extends cn.cydatec.art.activity.BazaarActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_index, "field 'lvIndex'");
        target.lvIndex = finder.castView(view, R.id.lv_index, "field 'lvIndex'");

        view = finder.findRequiredView(source, R.id.rl_web, "field 'rlWeb'");
        target.rlWeb = finder.castView(view, R.id.rl_web, "field 'rlWeb'");
    }

    @Override
    public void reset(T target) {
        target.lvIndex = null;
        target.rlWeb = null;
    }
}
