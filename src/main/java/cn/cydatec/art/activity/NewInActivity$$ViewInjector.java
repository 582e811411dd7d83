package cn.cydatec.art.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

import com.liaoinstan.springview.widget.SpringView;

/**
 * Binds NewInActivity's list, SpringView and empty-state frame. The layout must contain lv_newin,
 * springView and fl_none, otherwise findRequiredView fails, naming the missing field.
 */
public class NewInActivity$$ViewInjector<T extends cn.cydatec.art.activity.NewInActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_newin, "field 'lvNewin'");
    target.lvNewin = (ListView) finder.castView(view, R.id.lv_newin, "field 'lvNewin'");
    view = (View) finder.findRequiredView(source, R.id.springView, "field 'springView'");
    target.springView = (SpringView) finder.castView(view, R.id.springView, "field 'springView'");
    view = (View) finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = (FrameLayout) finder.castView(view, R.id.fl_none, "field 'flNone'");
  }

  /**
   * Clears the three bound fields.
   */
  @Override public void reset(T target) {
    target.lvNewin = null;
    target.springView = null;
    target.flNone = null;
  }
}
