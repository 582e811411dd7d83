/*
 * Fills a ViewIndexHolder's two TextView fields from the row views tv_title1 and tv_index1, with
 * each lookup required to succeed and cast to the field's type; reset clears both fields. The
 * holder's constructor triggers this binding.
 */
package cn.cydatec.art.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class Home2Fragment$ViewIndexHolder$$ViewInjector<T extends Home2Fragment.ViewIndexHolder> implements ButterKnife.Injector<T>{

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1'");
    target.tvTitle1 = finder.castView(view, R.id.tv_title1, "field 'tvTitle1'");
    view = finder.findRequiredView(source, R.id.tv_index1, "field 'tvIndex1'");
    target.tvIndex1 = finder.castView(view, R.id.tv_index1, "field 'tvIndex1'");
  }

  @Override public void reset(T target) {

    target.tvTitle1 = null;
    target.tvIndex1 = null;
  }
}
