/*
 * Looks up the twelve views of one order list row by id and assigns them to an
 * OrderTwoFragment.ViewHolder, and nulls them again on reset. The ViewHolder constructor runs
 * inject with the row view as source, so the holder is complete before getView reads it. Each
 * lookup fails with an error naming the field when the row layout lacks that id. castView converts
 * each found view to the field's declared type, so the widget in the layout and the field type
 * must match.
 */
package cn.cydatec.art.fragment.order;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class OrderTwoFragment$ViewHolder$$ViewInjector <T extends OrderTwoFragment.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
        target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
        view = finder.findRequiredView(source, R.id.tv_apply, "field 'tvApply'");
        target.tvApply = finder.castView(view, R.id.tv_apply, "field 'tvApply'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
        target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
        target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
        view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
        target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
        view = finder.findRequiredView(source, R.id.rl_affirm, "field 'rlAffirm'");
        target.rlAffirm = finder.castView(view, R.id.rl_affirm, "field 'rlAffirm'");
        view = finder.findRequiredView(source, R.id.tv_ing, "field 'tvIng'");
        target.tvIng = finder.castView(view, R.id.tv_ing, "field 'tvIng'");

    }

    @Override
    public void reset(T target) {

        // Clears exactly the twelve fields that inject sets, so a field added to one method needs
        // a matching line in the other.
        target.tvOrder = null;
        target.tvTime = null;
        target.tvState = null;
        target.tvApply = null;
        target.tvTitle = null;
        target.tvAdd = null;
        target.tvName = null;
        target.tvPrice = null;
        target.btnRight = null;
        target.btnLeft = null;
        target.rlAffirm = null;
        target.tvIng = null;

    }
}
