/*
 * Binds the five views of ObjectActivity's layout into its fields and clears them again. inject
 * looks each id up in source with findRequiredView and then casts it to the field's type. reset
 * sets every field that inject filled back to null.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

import com.liaoinstan.springview.widget.SpringView;

public class ObjectActivity$$ViewInjector<T extends ObjectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is first found and then cast. The quoted field name is passed to both calls so that
    // a missing or wrongly typed view is reported against that field.
    view = finder.findRequiredView(source, R.id.lv_object, "field 'lvObject'");
    target.lvObject = finder.castView(view, R.id.lv_object, "field 'lvObject'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.id_swipe_list, "field 'springView'");
    target.springView = finder.castView(view, R.id.id_swipe_list, "field 'springView'");
    view = finder.findRequiredView(source, R.id.tv_none, "field 'tvNone'");
    target.tvNone = finder.castView(view, R.id.tv_none, "field 'tvNone'");
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
  }

  @Override public void reset(T target) {
    target.lvObject = null;
    target.radioGroup = null;
    target.springView = null;
    target.tvNone = null;
    target.flNone = null;
  }
}
