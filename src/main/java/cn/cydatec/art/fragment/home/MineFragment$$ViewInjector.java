/*
 * Binds MineFragment's layout to the fragment. inject looks up five views and stores them in the
 * target's fields, then attaches a debounced click listener to each of sixteen more views, and
 * every listener calls target.onViewClicked. reset clears only those five fields and leaves the
 * listeners on their views. MineFragment reaches these two methods through ButterKnife.inject in
 * onCreateView, after its layout is inflated, and through ButterKnife.reset in onDestroyView.
 */
package cn.cydatec.art.fragment.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cydatec.art.R;
import cn.cydatec.art.widget.HeadZoomScrollView;

/**
 * The bound T lets a subclass of MineFragment reuse these bindings, and the assignments can reach
 * the fragment's package-private fields because both classes share a package.
 */
public class MineFragment$$ViewInjector<T extends MineFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup; each lookup overwrites it before it is read.
        View view;
        // findRequiredView fails instead of returning null when the id is missing from source, and
        // the quoted text names the member in that failure's message.
        view = finder.findRequiredView(source, R.id.tv_vip1, "field 'tvVip1'");
        // castView converts the found View to the type of the field it is assigned to, so a layout
        // that declares a different widget type fails here.
        target.tvVip1 = finder.castView(view, R.id.tv_vip1, "field 'tvVip1'");
        view = finder.findRequiredView(source, R.id.tv_vip2, "field 'tvVip2'");
        target.tvVip2 = finder.castView(view, R.id.tv_vip2, "field 'tvVip2'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        // mineLogin must be a HeadZoomScrollView and mineLogout a RelativeLayout in the layout, or
        // these casts fail.
        view = finder.findRequiredView(source, R.id.mine_login, "field 'mineLogin'");
        target.mineLogin = finder.castView(view, R.id.mine_login, "field 'mineLogin'");
        view = finder.findRequiredView(source, R.id.mine_logout, "field 'mineLogout'");
        target.mineLogout = finder.castView(view, R.id.mine_logout, "field 'mineLogout'");
        // From here on, views are looked up only to attach listeners and none is stored, so the
        // fragment keeps its own references to these rows through initView.
        view = finder.findRequiredView(source, R.id.iv_icon, "method 'onViewClicked'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap calls doClick once and opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                // The clicked view is passed on unchanged because onViewClicked picks its action
                // by switching on the view's id.
                target.onViewClicked(view);
            }
        });
        // Every clickable id shares one handler, so a new clickable row needs its own listener
        // block here and a matching case, plus an @OnClick entry, in onViewClicked.
        view = finder.findRequiredView(source, R.id.call, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.data, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.balance, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.shopping, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.vip, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.object, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.buy, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.sell, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.cash, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.record, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.location, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.cache, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // rl_Setting, btn_login and iv_setting are looked up in the same source as the profile
        // rows, so all of them must exist in the one layout passed to inject.
        view = finder.findRequiredView(source, R.id.rl_Setting, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Only the five injected fields are cleared. The click listeners stay attached to their views
     * and keep a reference to the target until those views are released.
     */
    @Override
    public void reset(T target) {
        target.tvVip1 = null;
        target.tvVip2 = null;
        target.tvName = null;
        target.mineLogin = null;
        target.mineLogout = null;
    }
}
