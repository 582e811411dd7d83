/*
 * Binds the fragment's empty-state frame: inject finds the required view with id fl_none in the
 * source and stores it in flNone, and reset sets that field back to null.
 */
package cn.cydatec.art.fragment.transaction;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class EightFragment$$ViewInjector<T extends cn.cydatec.art.fragment.transaction.EightFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
        target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
    }

    @Override public void reset(T target) {
        target.flNone = null;
    }
}
