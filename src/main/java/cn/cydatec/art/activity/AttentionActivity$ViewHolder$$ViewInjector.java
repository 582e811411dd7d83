/*
 * Binds the four views of one attention row into an AttentionActivity.ViewHolder. Each view is
 * looked up by ID in the inflated row and cast to its field's type, and a missing view stops
 * binding with an error that quotes the field name. reset nulls all four fields.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

public class AttentionActivity$ViewHolder$$ViewInjector<T extends AttentionActivity.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
        target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
        view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel'");
        target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    }

    @Override
    public void reset(T target) {
        target.ivIcon = null;
        target.tvCenter = null;
        target.btnCancel = null;
        target.tvRight = null;
    }
}
