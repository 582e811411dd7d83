/*
 * Fills the five profile view fields of a DataActivity from activity_data by id, and clears them
 * on reset. DataActivity runs inject after setContentView and before initData, which writes the
 * intent extras into these fields.
 */
package cn.cydatec.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

/**
 * Binds the profile value views of activity_data.
 */
public class DataActivity$$ViewInjector<T extends cn.cydatec.art.activity.DataActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity'");
    target.tvIdentity = finder.castView(view, R.id.tv_identity, "field 'tvIdentity'");
    // tv_group receives group_id as text, which is "0" when the extra is absent.
    view = finder.findRequiredView(source, R.id.tv_group, "field 'tvGroup'");
    target.tvGroup = finder.castView(view, R.id.tv_group, "field 'tvGroup'");
    // iv_picture must be an ImageView because it is the target of the Glide load of the picture
    // extra.
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
  }

  /**
   * reset only drops the references, and the views keep the texts they show.
   */
  @Override public void reset(T target) {
    target.tvName = null;
    target.tvSex = null;
    target.tvIdentity = null;
    target.tvGroup = null;
    target.ivPicture = null;
  }
}
