/*
 * Binds the fragment's RecyclerView and SpringView fields to the views with ids rv and sv under
 * the source, failing if either is missing or has the wrong type; reset sets both fields back to
 * null.
 */
package cn.cydatec.art.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

import com.liaoinstan.springview.widget.SpringView;

public class Home2Fragment$$ViewInjector<T extends Home2Fragment> implements ButterKnife.Injector<T>{

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.sv, "field 'springView'");
    target.springView = finder.castView(view, R.id.sv, "field 'springView'");
  }

  @Override public void reset(T target) {

    target.rv = null;
    target.springView = null;
  }
}
