/*
 * Binds the single RelativeLayout with id rl into Rule's rl field, failing if the layout lacks it,
 * and nulls it on reset.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class Rule$$ViewInjector<T extends cn.cydatec.art.activity.Rule> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    }

    public void reset(T target) {
        target.rl = null;
    }
}
