/*
 * Fills lvMail, springView and flNone of a MailActivity from activity_mail, and clears them on
 * reset. MailActivity injects right after setContentView, before initSpringview uses springView.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

/**
 * Binds the notice list, its spring view and the empty placeholder of activity_mail.
 */
public class MailActivity$$ViewInjector<T extends cn.cydatec.art.activity.MailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_mail, "field 'lvMail'");
    target.lvMail = finder.castView(view, R.id.lv_mail, "field 'lvMail'");
    // On this screen the spring view's id is springView, not id_swipe_list.
    view = finder.findRequiredView(source, R.id.springView, "field 'springView'");
    target.springView = finder.castView(view, R.id.springView, "field 'springView'");
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
  }

  @Override public void reset(T target) {
    target.lvMail = null;
    target.springView = null;
    target.flNone = null;
  }
}
