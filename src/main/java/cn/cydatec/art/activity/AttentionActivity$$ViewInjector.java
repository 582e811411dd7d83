/*
 * Binds the three views an AttentionActivity uses. For each field, inject finds the view by its
 * resource ID in the source and stops with an error naming the field if the view is absent. It
 * then casts the view to the field's type. reset later sets the same three fields back to null, so
 * the activity no longer holds those views.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

import com.liaoinstan.springview.widget.SpringView;

public class AttentionActivity$$ViewInjector<T extends AttentionActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_object, "field 'lvObject'");
        target.lvObject = finder.castView(view, R.id.lv_object, "field 'lvObject'");
        view = finder.findRequiredView(source, R.id.id_swipe_list, "field 'springView'");
        target.springView = finder.castView(view, R.id.id_swipe_list, "field 'springView'");
        view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
        target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
    }

    @Override
    public void reset(T target) {
        target.lvObject = null;
        target.springView = null;
        target.flNone = null;
    }
}
