/*
 * Fills the four text fields of a MailActivity ViewHolder from one inflated item_mail row. The
 * holder's constructor runs it once per new row, and getView rewrites these views on each bind.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

/**
 * Binds the four text views of one item_mail row.
 */
public class MailActivity$ViewHolder$$ViewInjector<T extends cn.cydatec.art.activity.MailActivity.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // tv_state holds the 未读 or 已读 label, whose colour getView also sets.
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
  }

  /**
   * reset only nulls the holder's references.
   */
  @Override public void reset(T target) {
    target.tvType = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvState = null;
  }
}
