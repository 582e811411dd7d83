/*
 * Shows an order confirmation screen for one artwork: a list with a delivery-address header, a
 * single item row, and a footer holding the amount due and a pay button. onCreate binds lvIndex,
 * then initView wires the header and footer. initData reads the order values from the launching
 * intent, computes the amount and starts an asynchronous address-list request. parseGSon fills the
 * header from the first returned address, and a picker result in onActivityResult can replace it.
 * The pay button passes the amount, token and current address_id to a Popup chosen by mode.
 */
package cn.cydatec.art.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.model.Address_ListBean;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.view.Popup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SubmitActivity extends BaseActivity {

	@InjectView(R.id.lv_index)
	ListView lvIndex;
	private String title;
	private String picture;
	private double current_price;
	private double buy_deposit;
	private int artwork_id;
	private int type;
	private Gson gson;
	private TextView tvPayMoney;
	private TextView tvAddress;
	private TextView tvPhone;
	private RelativeLayout rlAddress;
	private Button btnPay;
	private TextView tvName;
	/**
	 * Address sent with the payment: 0 until an address loads or is picked, and -1 when the picker
	 * result lacks one.
	 */
	private int address_id;
	private Address_ListBean address_listBean;
	private int order_id;
	/**
	 * mode, type and pattern come from the intent and are -1 when absent, which falls into the
	 * else branches below.
	 */
	private int mode;
	private int pattern;
	private double buy_brokerage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit);
		ButterKnife.inject(this);
		initView();
		initData();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Swipe-back is turned off on every touch before dispatch, so it stays off while this
		// screen is in use.
		mSwipeBackLayout.setEnableGesture(false);
		return super.dispatchTouchEvent(ev);

	}

	private void initView() {
		View headView = View.inflate(this, R.layout.layout_submithead, null);
		View footView = View.inflate(this, R.layout.layout_submitfoot, null);

		btnPay = footView.findViewById(R.id.btn_pay);
		rlAddress = headView.findViewById(R.id.rl_address);
		tvPayMoney = footView.findViewById(R.id.tv_paymomey);
		tvName = headView.findViewById(R.id.tv_name);
		tvPhone = headView.findViewById(R.id.tv_phone);
		tvAddress = headView.findViewById(R.id.tv_address);
		// Header and footer are added before setAdapter, which older Android releases require for
		// ListView.
		lvIndex.addHeaderView(headView);
		lvIndex.addFooterView(footView);
		lvIndex.setAdapter(new MyAdapter());
		rlAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SubmitActivity.this,
						LocationActivity.class);
				intent.putExtra("isCalculate", true);
				// Request code 1 is never checked in onActivityResult; only the result code
				// decides what happens.
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.from_right_in, R.anim.to_left_out);
	}

	private void initData() {
		gson = new Gson();
		// The request is asynchronous, so the header stays empty until its response arrives; it
		// needs only token, not the intent values read below.
		getDataFromService();
		Intent intent = getIntent();
		current_price = intent.getDoubleExtra("current_price", 0.0);
		buy_deposit = intent.getDoubleExtra("buy_deposit", 0.0);
		title = intent.getStringExtra("title");
		picture = intent.getStringExtra("picture");
		artwork_id = intent.getIntExtra("artwork_id", -1);
		type = intent.getIntExtra("type", -1);
		mode = intent.getIntExtra("mode", -1);
		pattern = intent.getIntExtra("pattern", -1);
		order_id = intent.getIntExtra("order_id", -1);
		buy_brokerage = intent.getDoubleExtra("buy_brokerage", 0.00);
		tvTitle.setText("确认订单");
		final double payMoney;
		// Type 1 with pattern 2 pays price minus deposit, e.g. 1000 - 200 = 800 shown as "¥
		// 800.0". Type 1 otherwise pays the full price. Any other type adds the brokerage rate,
		// e.g. 1000 * (1 + 0.05), about 1050, formatted by UiUtils.df.
		if (type == 1) {
			if (pattern == 2) {
				payMoney = current_price - buy_deposit;
				tvPayMoney.setText("¥  " + payMoney);
			} else {
				payMoney = current_price;
				tvPayMoney.setText("¥  " + payMoney);
			}
		} else {
			payMoney = current_price * (1 + buy_brokerage);
			tvPayMoney.setText("¥  " +UiUtils.df( payMoney));
		}
		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mode 1 and any mode other than 0 pass artwork_id, with Popup kinds 5 and 7; mode
				// 0 passes order_id with kind 6. address_id is read at click time, so a newly
				// picked address is used.
				if (mode == 1) {
					Popup popup = new Popup(SubmitActivity.this, 5, 0, token,
							address_id);
					popup.showPay(lvIndex, payMoney, 0, true,
							SubmitActivity.this, artwork_id);
				} else {
					if (mode == 0) {
						Popup popup = new Popup(SubmitActivity.this, 6, 0,
								token, address_id);
						popup.showPay(lvIndex, payMoney, 0, true,
								SubmitActivity.this, order_id);
					} else {
						Popup popup = new Popup(SubmitActivity.this, 7, 0,
								token, address_id);
						popup.showPay(lvIndex, payMoney, 0, true,
								SubmitActivity.this, artwork_id);
					}
				}
			}
		});
	}

	private void getDataFromService() {
		OkHttpUtils.post()
				.url("https://app.artmarket.example/api/user/address_list")
				.addParams("token", token).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
					}

					@Override
					public void onResponse(String response, int id) {
						parseGSon(response);
					}
				});
	}

	private void parseGSon(String response) {
		address_listBean = gson.fromJson(response, Address_ListBean.class);
		if (address_listBean.getStatus().equals("200")) {
			// An empty list opens a dialog offering to pick an address or leave the screen.
			if (address_listBean.getData().size() == 0) {
				showDialog("您还没有默认的收货地址,请设置收货地址");
			} else {
				// Only the first address is shown and used; with three addresses the other two are
				// ignored.
				Address_ListBean.DataBean dataBean = address_listBean.getData()
						.get(0);
				String name = dataBean.getName();
				String address = dataBean.getAddress();
				address_id = dataBean.getAddress_id();
				String mobile = dataBean.getMobile();
				tvName.setText(name + " ( " + mobile + " )");
				tvAddress.setText(address);
				tvPhone.setText(mobile);
			}
		} else if (address_listBean.getStatus().equals("401")) {
			UiUtils.showLogin(this, true);
		} else {
			UiUtils.toast(address_listBean.getMessage());
		}
	}

	private void showDialog(String title) {
		final Dialog myDialog = UiUtils.createDialog(SubmitActivity.this,
				title, R.layout.dilog);
		myDialog.show();
		UiUtils.ClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is unboxed to boolean, so every view given this listener must carry a
				// Boolean tag. True opens the picker and closes the dialog; false finishes this
				// activity.
				boolean tag = (boolean) v.getTag();
				if (tag) {
					Intent intent = new Intent(SubmitActivity.this,
							LocationActivity.class);
					intent.putExtra("isCalculate", true);
					startActivityForResult(intent, 1);
					myDialog.dismiss();
				} else {
					finish();
				}
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 means the picker returned an address in data. Every other code, including
		// RESULT_OK (-1) and RESULT_CANCELED (0), reloads the list from the server instead.
		if (resultCode == 1) {
			// 有返回值
			String name = data.getStringExtra("name");
			String address = data.getStringExtra("address");
			String mobile = data.getStringExtra("mobile");
			address_id = data.getIntExtra("address_id", -1);
			tvName.setText(name + " ( " + mobile + " )");
			tvAddress.setText(address);
			tvPhone.setText(mobile);
		} else {
			getDataFromService();
		}
	}

	static class ViewHolder {
		@InjectView(R.id.iv_icon)
		ImageView ivIcon;
		@InjectView(R.id.tv_name)
		TextView tvName;
		@InjectView(R.id.tv_price)
		TextView tvPrice;
		@InjectView(R.id.tv_state)
		TextView tvState;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Exactly one row, the artwork, sits between header and footer; getItem returns null
			// and getItemId returns 0 for it.
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses the holder stored in its tag instead of binding again.
			if (convertView == null) {
				convertView = View.inflate(SubmitActivity.this,
						R.layout.item_object, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Glide.with(SubmitActivity.this).load(picture)
					.animate(UiUtils.animator()).into(holder.ivIcon);
			holder.tvName.setText(title);
			// The row shows the raw current_price, not the amount due computed for the footer, and
			// the state label is always hidden.
			holder.tvPrice.setText("¥ " + current_price);
			holder.tvState.setVisibility(View.GONE);
			return convertView;
		}
	}
}
