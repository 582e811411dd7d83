/*
 * Binds OrderOneFragment's list view, pull-to-refresh container and empty-state frame to their ids
 * in the given source on inject, failing with the quoted field description if a view is missing or
 * has the wrong type, and sets the same three fields back to null on reset.
 */
package cn.cydatec.art.fragment.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

import com.liaoinstan.springview.widget.SpringView;

public class OrderOneFragment$$ViewInjector<T extends OrderOneFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_activity, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_activity, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.id_swipe_list, "field 'springView'");
    target.springView = finder.castView(view, R.id.id_swipe_list, "field 'springView'");
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
  }

  @Override
  public void reset(T target) {
    target.lvList = null;
    target.springView = null;
    target.flNone = null;
  }
}
