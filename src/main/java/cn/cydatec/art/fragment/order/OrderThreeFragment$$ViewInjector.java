/*
 * Binds the fragment's list, pull-to-refresh container and empty-state frame from its inflated
 * layout by ID, and nulls the same three fields on reset. ButterKnife.inject in onCreateView runs
 * inject, and ButterKnife.reset in onDestroyView runs reset.
 */
package cn.cydatec.art.fragment.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

import com.liaoinstan.springview.widget.SpringView;

public class OrderThreeFragment$$ViewInjector<T extends OrderThreeFragment> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing ID makes findRequiredView fail, naming the quoted field.
		view = finder.findRequiredView(source, R.id.lv_activity, "field 'lvList'");
		target.lvList = finder.castView(view, R.id.lv_activity, "field 'lvList'");
		view = finder.findRequiredView(source, R.id.id_swipe_list, "field 'springView'");
		target.springView = finder.castView(view, R.id.id_swipe_list, "field 'springView'");
		view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
		target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");
	}

	@Override public void reset(T target) {
		target.lvList = null;
		target.springView = null;
		target.flNone = null;
	}
}
