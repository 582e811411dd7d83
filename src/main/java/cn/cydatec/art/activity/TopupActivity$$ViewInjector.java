/*
 * Binds seven views into TopupActivity's fields. Clicks on the bank-card row, the chosen-card row
 * and the confirm button all go to the single onViewClicked handler, which tells them apart by
 * view id. Each id must exist in the source, or findRequiredView raises an error quoting the
 * description string, which also names the method the view is wired to.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cydatec.art.R;

public class TopupActivity$$ViewInjector<T extends TopupActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
        target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
        view = finder.findRequiredView(source, R.id.et_topup, "field 'etTopup'");
        target.etTopup = finder.castView(view, R.id.et_topup, "field 'etTopup'");
        view = finder.findRequiredView(source, R.id.rl_bankcard, "field 'rlBankcard' and method 'onViewClicked'");
        target.rlBankcard = finder.castView(view, R.id.rl_bankcard, "field 'rlBankcard'");
        // ButterKnife's debouncing listener ignores a click that arrives before its re-enable runs
        // on the main thread, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // The chosen-card row gets its own debouncing listener but calls the same handler as the
        // bank-card row.
        view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
        target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
        target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * reset nulls every bound field but leaves the click listeners on the views, and those
     * listeners still refer to the target.
     */
    @Override public void reset(T target) {
        target.tvBalance = null;
        target.etTopup = null;
        target.rlBankcard = null;
        target.rlAddress = null;
        target.tvTop = null;
        target.tvAddress = null;
        target.btnOk = null;
    }
}
