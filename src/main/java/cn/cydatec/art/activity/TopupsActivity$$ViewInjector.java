/*
 * Fills TopupsActivity's list, pull-to-refresh container and empty-state frame from the views of a
 * given source, and nulls them again. inject finds each id with findRequiredView, which fails with
 * the quoted field name when the layout lacks that id, then casts the view to the field's type;
 * reset undoes the same three fields.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class TopupsActivity$$ViewInjector<T extends cn.cydatec.art.activity.TopupsActivity>
implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvFinance, "field 'lvPays'");
    target.lvPays = finder.castView(view, R.id.lvFinance, "field 'lvPays'");
    view = finder.findRequiredView(source, R.id.springView, "field 'springView'");
    target.springView = finder.castView(view, R.id.springView, "field 'springView'");
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
  }

  @Override public void reset(T target) {
    target.lvPays = null;
    target.springView = null;
    target.flNone = null;
  }
}
