/*
 * Binds ArterInfoActivity's annotated view fields to views found in the given source and wires the
 * rl_arrow view's click to onViewClicked. inject looks up each id, casts it to the field's type
 * and assigns it; reset sets the same seven fields back to null.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cydatec.art.R;
import cn.cydatec.art.view.CircleImageView;
import cn.cydatec.art.widget.MyListView;

import com.liaoinstan.springview.widget.SpringView;

public class ArterInfoActivity$$ViewInjector<T extends ArterInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error the finder raises when the id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.springView, "field 'springView'");
    target.springView = finder.castView(view, R.id.springView, "field 'springView'");
    view = finder.findRequiredView(source, R.id.rl_web, "field 'rlWeb'");
    target.rlWeb = finder.castView(view, R.id.rl_web, "field 'rlWeb'");
    // The mapping follows the annotation, so the view with id lvFinance lands in the field lvList.
    view = finder.findRequiredView(source, R.id.lvFinance, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lvFinance, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
    target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
    // rl_arrow is bound to no field; it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.rl_arrow, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Only fields are cleared; the click listener stays attached to the rl_arrow view.
   */
  @Override public void reset(T target) {
    target.ivIcon = null;
    target.tvName = null;
    target.tvInfo = null;
    target.springView = null;
    target.rlWeb = null;
    target.lvList = null;
    target.flNone = null;
  }
}
