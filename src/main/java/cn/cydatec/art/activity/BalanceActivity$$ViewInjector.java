/*
 * Binds the balance text and the menu list of a BalanceActivity by resource ID. A missing view
 * stops binding with an error naming the field, and reset clears both fields.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class BalanceActivity$$ViewInjector<T extends BalanceActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
        target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
        view = finder.findRequiredView(source, R.id.lv_balance, "field 'lvBalance'");
        target.lvBalance = finder.castView(view, R.id.lv_balance, "field 'lvBalance'");
    }

    @Override
    public void reset(T target) {
        target.tvBalance = null;
        target.lvBalance = null;
    }
}
