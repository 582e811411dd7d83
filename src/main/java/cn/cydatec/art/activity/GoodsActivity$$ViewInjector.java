/*
 * Binds GoodsActivity's view fields to the views with the matching ids and wires its click
 * handlers, as a ButterKnife.Injector. inject looks up each id through the Finder, casts the view
 * into the field, and for btn_buy, btn_pay, btn_jojn, iv_top and iv_shoppingcar routes clicks to
 * target.onViewClicked. reset nulls the same eighteen fields. iv_shoppingcar has no field, so
 * reset has nothing to clear for it.
 */
package cn.cydatec.art.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cydatec.art.R;
import cn.cydatec.art.widget.HeadZoomScrollView;

import com.viewpagerindicator.TabPageIndicator;

/**
 * Type bound T extends GoodsActivity lets inject write the package-private fields of GoodsActivity
 * and of any subclass.
 */
public class GoodsActivity$$ViewInjector<T extends GoodsActivity> implements ButterKnife.Injector<T> {
    /**
     * source is the object views are looked up in, here the activity itself. Every lookup uses
     * findRequiredView, so a layout without one of these ids stops injection with an error instead
     * of leaving a null field.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description only feeds the error message ButterKnife raises when the id is
        // missing, which names both the field and the click method that needed it.
        view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
        target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
        // DebouncingOnClickListener ignores further clicks until the current one has been posted
        // back through the main thread, so a fast double tap reaches onViewClicked once. p0 is the
        // clicked view, whose id onViewClicked switches on.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                  View p0
                ) {
                  target.onViewClicked(p0);
                }
            });
        // Plain field bindings from here on have no listener, and each reuses the same local view
        // variable for the next id.
        view = finder.findRequiredView(source, R.id.ll_auction, "field 'llAuction'");
        target.llAuction = finder.castView(view, R.id.ll_auction, "field 'llAuction'");
        view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                  View p0
                ) {
                  target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_jojn, "field 'btnJojn' and method 'onViewClicked'");
        target.btnJojn = finder.castView(view, R.id.btn_jojn, "field 'btnJojn'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                  View p0
                ) {
                  target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.activity_goods, "field 'activityGoods'");
        target.activityGoods = finder.castView(view, R.id.activity_goods, "field 'activityGoods'");
        view = finder.findRequiredView(source, R.id.lv_goods, "field 'lvGoods'");
        target.lvGoods = finder.castView(view, R.id.lv_goods, "field 'lvGoods'");
        view = finder.findRequiredView(source, R.id.rl_web, "field 'rlWeb'");
        target.rlWeb = finder.castView(view, R.id.rl_web, "field 'rlWeb'");
        view = finder.findRequiredView(source, R.id.iv_top, "field 'ivTop' and method 'onViewClicked'");
        target.ivTop = finder.castView(view, R.id.iv_top, "field 'ivTop'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                  View p0
                ) {
                  target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_range, "field 'btnRange'");
        target.btnRange = finder.castView(view, R.id.btn_range, "field 'btnRange'");
        view = finder.findRequiredView(source, R.id.btn_pattern, "field 'btnPattern'");
        target.btnPattern = finder.castView(view, R.id.btn_pattern, "field 'btnPattern'");
        view = finder.findRequiredView(source, R.id.btn_price, "field 'btnPrice'");
        target.btnPrice = finder.castView(view, R.id.btn_price, "field 'btnPrice'");
        view = finder.findRequiredView(source, R.id.btn_deposit, "field 'btnDeposit'");
        target.btnDeposit = finder.castView(view, R.id.btn_deposit, "field 'btnDeposit'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
        target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
        view = finder.findRequiredView(source, R.id.tv_t, "field 'tvT'");
        target.tvT = finder.castView(view, R.id.tv_t, "field 'tvT'");
        view = finder.findRequiredView(source, R.id.mine_login, "field 'mineLogin'");
        target.mineLogin = finder.castView(view, R.id.mine_login, "field 'mineLogin'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        // This id is bound for its click only; the result is not stored in any field.
        view = finder.findRequiredView(source, R.id.iv_shoppingcar, "method 'onViewClicked'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                  View p0
                ) {
                  target.onViewClicked(p0);
                }
            });
    }

    /**
     * Clears every field set in inject so the activity drops its references to the views; click
     * listeners stay attached to the views themselves.
     */
    @Override public void reset(T target) {
        target.btnBuy = null;
        target.llAuction = null;
        target.btnPay = null;
        target.btnJojn = null;
        target.activityGoods = null;
        target.lvGoods = null;
        target.rlWeb = null;
        target.ivTop = null;
        target.btnRange = null;
        target.btnPattern = null;
        target.btnPrice = null;
        target.btnDeposit = null;
        target.tvTime = null;
        target.tvSize = null;
        target.tvT = null;
        target.mineLogin = null;
        target.indicator = null;
        target.pager = null;
    }
}
