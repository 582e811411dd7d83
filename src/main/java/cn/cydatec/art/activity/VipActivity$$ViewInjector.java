/*
 * Looks up each of VipActivity's nineteen bound views by resource id and assigns it to the
 * matching field. It also gives the four category radio buttons click listeners that all forward
 * to the single onViewClicked handler. reset nulls those same nineteen fields again.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cydatec.art.R;
import cn.cydatec.art.view.CircleImageView;

public class VipActivity$$ViewInjector<T extends cn.cydatec.art.activity.VipActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view here is required: if an id is missing from the layout, injection stops with an
    // error naming the member in the quoted description.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    // castView converts the found View to the field's declared type, here CircleImageView, and
    // reuses the description if the cast fails.
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_vipName, "field 'tvVipName'");
    target.tvVipName = finder.castView(view, R.id.tv_vipName, "field 'tvVipName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_credit, "field 'tvCredit'");
    target.tvCredit = finder.castView(view, R.id.tv_credit, "field 'tvCredit'");
    view = finder.findRequiredView(source, R.id.tv_precedence, "field 'tvPrecedence'");
    target.tvPrecedence = finder.castView(view, R.id.tv_precedence, "field 'tvPrecedence'");
    // The four radio buttons are both stored in fields and wired to the click handler, which is
    // why their description names a field and a method.
    view = finder.findRequiredView(source, R.id.rbArtInvest, "field 'rbArtInvest' and method 'onViewClicked'");
    target.rbArtInvest = finder.castView(view, R.id.rbArtInvest, "field 'rbArtInvest'");
    // The listener captures target, which is declared final so it can be captured. It forwards the
    // clicked view, and onViewClicked switches on that view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbArtAdviser, "field 'rbArtAdviser' and method 'onViewClicked'");
    target.rbArtAdviser = finder.castView(view, R.id.rbArtAdviser, "field 'rbArtAdviser'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbArters, "field 'rbArters' and method 'onViewClicked'");
    target.rbArters = finder.castView(view, R.id.rbArters, "field 'rbArters'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbArts, "field 'rbArts' and method 'onViewClicked'");
    target.rbArts = finder.castView(view, R.id.rbArts, "field 'rbArts'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Count labels and their RelativeLayout containers come in pairs, one pair per category;
    // VipActivity reveals a container according to group_id and fills the label from the
    // member-center reply.
    view = finder.findRequiredView(source, R.id.tvArtInvest, "field 'tvArtInvest'");
    target.tvArtInvest = finder.castView(view, R.id.tvArtInvest, "field 'tvArtInvest'");
    view = finder.findRequiredView(source, R.id.rlArtInvest, "field 'rlArtInvest'");
    target.rlArtInvest = finder.castView(view, R.id.rlArtInvest, "field 'rlArtInvest'");
    view = finder.findRequiredView(source, R.id.tvArtAdviser, "field 'tvArtAdviser'");
    target.tvArtAdviser = finder.castView(view, R.id.tvArtAdviser, "field 'tvArtAdviser'");
    view = finder.findRequiredView(source, R.id.rlArtAdviser, "field 'rlArtAdviser'");
    target.rlArtAdviser = finder.castView(view, R.id.rlArtAdviser, "field 'rlArtAdviser'");
    view = finder.findRequiredView(source, R.id.tvArters, "field 'tvArters'");
    target.tvArters = finder.castView(view, R.id.tvArters, "field 'tvArters'");
    view = finder.findRequiredView(source, R.id.rlArters, "field 'rlArters'");
    target.rlArters = finder.castView(view, R.id.rlArters, "field 'rlArters'");
    view = finder.findRequiredView(source, R.id.tvArts, "field 'tvArts'");
    target.tvArts = finder.castView(view, R.id.tvArts, "field 'tvArts'");
    view = finder.findRequiredView(source, R.id.rlArts, "field 'rlArts'");
    target.rlArts = finder.castView(view, R.id.rlArts, "field 'rlArts'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    // tvCodeNumber later receives the invite_code extra from the launching Intent.
    view = finder.findRequiredView(source, R.id.tv_codeNumber, "field 'tvCodeNumber'");
    target.tvCodeNumber = finder.castView(view, R.id.tv_codeNumber, "field 'tvCodeNumber'");
  }

  /**
   * Clearing the references lets the activity release its views; click listeners stay attached to
   * the views themselves.
   */
  @Override public void reset(T target) {
    target.ivIcon = null;
    target.tvVipName = null;
    target.tvTime = null;
    target.tvCredit = null;
    target.tvPrecedence = null;
    target.rbArtInvest = null;
    target.rbArtAdviser = null;
    target.rbArters = null;
    target.rbArts = null;
    target.tvArtInvest = null;
    target.rlArtInvest = null;
    target.tvArtAdviser = null;
    target.rlArtAdviser = null;
    target.tvArters = null;
    target.rlArters = null;
    target.tvArts = null;
    target.rlArts = null;
    target.tvCode = null;
    target.tvCodeNumber = null;
  }
}
