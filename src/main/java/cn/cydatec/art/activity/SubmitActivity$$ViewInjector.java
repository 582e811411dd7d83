/*
 * Binds the list view with id lv_index into the activity's lvIndex field on inject, failing with
 * the quoted description if the layout lacks it, and nulls that field on reset.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class SubmitActivity$$ViewInjector<T extends SubmitActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_index, "field 'lvIndex'");
        target.lvIndex = finder.castView(view, R.id.lv_index, "field 'lvIndex'");
    }

    @Override public void reset(T target) {
        target.lvIndex = null;
    }
}
