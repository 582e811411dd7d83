/*
 * Binds the name, card-number and bank fields of a BankcardActivity and connects the confirm
 * button to onViewClicked. Each view is found by ID, and a missing one stops binding with an error
 * that quotes the field or method. reset nulls only the three fields.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cydatec.art.R;

public class BankcardActivity$$ViewInjector<T extends BankcardActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.et_cardNumber, "field 'etCardNumber'");
        target.etCardNumber = finder.castView(view, R.id.et_cardNumber, "field 'etCardNumber'");
        view = finder.findRequiredView(source, R.id.et_bank, "field 'etBank'");
        target.etBank = finder.castView(view, R.id.et_bank, "field 'etBank'");
        view = finder.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
        // ButterKnife's debouncing listener ignores repeated clicks that come in quick succession,
        // so a double tap does not call onViewClicked twice or send the card twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.etName = null;
        target.etCardNumber = null;
        target.etBank = null;
    }
}
