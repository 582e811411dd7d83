/*
 * Binds OrderTwoFragment's list, SpringView and empty-state frame from the fragment's inflated
 * layout when ButterKnife.inject runs in onCreateView. The reset method nulls the same three
 * fields, and onDestroyView triggers it through ButterKnife.reset.
 */
package cn.cydatec.art.fragment.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

import com.liaoinstan.springview.widget.SpringView;

public class OrderTwoFragment$$ViewInjector <T extends OrderTwoFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with a message naming the field if the layout lacks the id, so
        // all three ids must exist in the layout inflated from fragment_order.
        view = finder.findRequiredView(source, R.id.lv_activity, "field 'lvList'");
        target.lvList = finder.castView(view, R.id.lv_activity, "field 'lvList'");
        view = finder.findRequiredView(source, R.id.id_swipe_list, "field 'springView'");
        target.springView = finder.castView(view, R.id.id_swipe_list, "field 'springView'");
        view = finder.findRequiredView(source, R.id.fl_none, "field 'flNone'");
        target.flNone = finder.castView(view, R.id.fl_none, "field 'flNone'");

    }

    @Override
    public void reset(T target) {

        target.lvList = null;
        target.springView = null;
        target.flNone = null;

    }
}
