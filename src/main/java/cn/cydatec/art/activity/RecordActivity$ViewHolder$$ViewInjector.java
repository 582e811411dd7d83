/*
 * Fills the eleven view fields of one RecordActivity list-row holder from the given source view,
 * and nulls the same eleven in reset. inject finds each view by id with findRequiredView and then
 * casts it to the field's declared type with castView. A row layout missing any id, or holding a
 * view of another type there, therefore fails while binding with a message naming the field.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class RecordActivity$ViewHolder$$ViewInjector<T extends cn.cydatec.art.activity.RecordActivity.ViewHolder> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each findRequiredView and castView pair uses
        // the same id and description, so any failure message points at the right field.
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
        view = finder.findRequiredView(source, R.id.rl_affirm, "field 'rlAffirm'");
        target.rlAffirm = finder.castView(view, R.id.rl_affirm, "field 'rlAffirm'");
        view = finder.findRequiredView(source, R.id.tv_ing, "field 'tvIng'");
        target.tvIng = finder.castView(view, R.id.tv_ing, "field 'tvIng'");
    }

    /**
     * Sets all eleven fields back to null; nothing is looked up again until the next inject.
     */
    public void reset(T target) {
        target.tvOrder = null;
        target.tvTime = null;
        target.tvState = null;
        target.tvApply = null;
        target.tvTitle = null;
        target.tvAdd = null;
        target.tvName = null;
        target.tvPrice = null;
        target.btnRight = null;
        target.rlAffirm = null;
        target.tvIng = null;
    }
}
