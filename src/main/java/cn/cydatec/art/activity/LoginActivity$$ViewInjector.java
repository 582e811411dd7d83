/*
 * Binds the login screen's views into LoginActivity. inject looks up each view id in source
 * through finder and casts it into the matching target field. For eight ids it also attaches a
 * click listener that passes the clicked view to target.onViewClicked, which switches on its id.
 * reset undoes only the field half, setting the thirteen bound fields to null, while the listeners
 * stay on their views. inject must run after the layout holding these ids has been set.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cydatec.art.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {

	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		
		// findRequiredView raises an error instead of returning null when an id is absent, and the
		// quoted text names the field or method in that error, so a layout missing any of these
		// ids stops injection at that point.
		view = finder.findRequiredView(source, R.id.et_psd, "field 'etPsd'");
		// castView casts to the field's declared type, so a view of another class under this id
		// fails here rather than later, at first use.
		target.etPsd = finder.castView(view, R.id.et_psd, "field 'etPsd'");
		
		view = finder.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'onViewClicked'");
		target.btnEnter = finder.castView(view, R.id.btn_enter, "field 'btnEnter'");
		// DebouncingOnClickListener ignores clicks that follow one it has just accepted until the
		// main thread re-enables it, so a fast double tap reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onViewClicked(p0);
			}
		});
		
		// The two radio buttons also forward clicks, but onViewClicked has no case for their ids;
		// the visible layout switch comes from the radio group listener.
		view = finder.findRequiredView(source, R.id.rb_common, "field 'rbCommon' and method 'onViewClicked'");
		target.rbCommon = finder.castView(view, R.id.rb_common, "field 'rbCommon'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onViewClicked(p0);
			}
		});
		
		view = finder.findRequiredView(source, R.id.rb_phone, "field 'rbPhone' and method 'onViewClicked'");
		target.rbPhone = finder.castView(view, R.id.rb_phone, "field 'rbPhone'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onViewClicked(p0);
			}
		});
		
		view = finder.findRequiredView(source, R.id.et_account_hint, "field 'etAccountHint'");
		target.etAccountHint = finder.castView(view, R.id.et_account_hint, "field 'etAccountHint'");
		
		view = finder.findRequiredView(source, R.id.down_but, "field 'downBut' and method 'onViewClicked'");
		target.downBut = finder.castView(view, R.id.down_but, "field 'downBut'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onViewClicked(p0);
			}
		});
		
		view = finder.findRequiredView(source, R.id.ll_1, "field 'll1'");
		target.ll1 = finder.castView(view, R.id.ll_1, "field 'll1'");
		
		view = finder.findRequiredView(source, R.id.et_account_hint2, "field 'etAccountHint2'");
		target.etAccountHint2 = finder.castView(view, R.id.et_account_hint2, "field 'etAccountHint2'");
		
		view = finder.findRequiredView(source, R.id.ll_2, "field 'll2'");
		target.ll2 = finder.castView(view, R.id.ll_2, "field 'll2'");
		
		view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
		target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
		
		view = finder.findRequiredView(source, R.id.btn_yzm, "field 'btnYzm' and method 'onViewClicked'");
		target.btnYzm = finder.castView(view, R.id.btn_yzm, "field 'btnYzm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onViewClicked(p0);
			}
		});
		
		view = finder.findRequiredView(source, R.id.tv_psd2, "field 'tvPsd2'");
		target.tvPsd2 = finder.castView(view, R.id.tv_psd2, "field 'tvPsd2'");
		
		view = finder.findRequiredView(source, R.id.et_psd2, "field 'etPsd2'");
		target.etPsd2 = finder.castView(view, R.id.et_psd2, "field 'etPsd2'");
		
		// These last three ids get a listener only, with no field assignment, so reset leaves
		// nothing of theirs to clear.
		view = finder.findRequiredView(source, R.id.tvRight, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onViewClicked(p0);
			}
		});
		
		view = finder.findRequiredView(source, R.id.btn_enter2, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onViewClicked(p0);
			}
		});
		
		view = finder.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onViewClicked(p0);
			}
		});
	}

	/**
	 * Nulls the same thirteen fields inject assigned; after this, any code in LoginActivity that
	 * reads them, such as MyAdapter's click handlers or the radio group listener, would hit null.
	 */
	@Override public void reset(T target) {
		target.etPsd = null;
		target.btnEnter = null;
		target.rbCommon = null;
		target.rbPhone = null;
		target.etAccountHint = null;
		target.downBut = null;
		target.ll1 = null;
		target.etAccountHint2 = null;
		target.ll2 = null;
		target.radioGroup = null;
		target.btnYzm = null;
		target.tvPsd2 = null;
		target.etPsd2 = null;
	}
}
