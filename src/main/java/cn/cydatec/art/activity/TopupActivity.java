/*
 * Runs a withdrawal form. It shows the balance passed in the intent, loads the user's bank cards
 * and displays the first one with its number masked. The confirm button stays enabled only for an
 * amount above zero and no more than that balance. Confirm opens a password dialog when a card is
 * known, and finishing the password posts the amount, card_id and password to the server. The card
 * rows open a picker whose result either replaces the shown card or triggers a reload; card_id and
 * isChoose are the state these paths set and the confirm path reads.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.cydatec.art.R;
import cn.cydatec.art.model.AddressBean;
import cn.cydatec.art.model.CardListBean;
import cn.cydatec.art.utils.EdittextInputFilter;
import cn.cydatec.art.utils.StringHelper;
import cn.cydatec.art.utils.UiUtils;

import com.google.gson.Gson;
import com.melmezo.mypwdinputlibrary.InputPwdView;
import com.melmezo.mypwdinputlibrary.MyInputPwdUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class TopupActivity extends BaseActivity {

	@InjectView(R.id.tv_balance)
	TextView tvBalance;
	@InjectView(R.id.et_topup)
	EditText etTopup;
	@InjectView(R.id.rl_bankcard)
	RelativeLayout rlBankcard;
	@InjectView(R.id.rl_address)
	RelativeLayout rlAddress;
	@InjectView(R.id.tv_top)
	TextView tvTop;
	@InjectView(R.id.tv_address)
	TextView tvAddress;
	@InjectView(R.id.btn_ok)
	Button btnOk;
	private Gson gson;
	private int card_id;
	/**
	 * False at start and while the card list is empty, true once a card has loaded or been picked.
	 * It keeps its value when the request fails or returns another status.
	 */
	private boolean isChoose;
	/**
	 * The balance as text from the intent; each amount change parses it again to get the upper
	 * bound.
	 */
	private String dfBalance;
	MyInputPwdUtil myInputPwdUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topup);
		ButterKnife.inject(this);
		tvTitle.setText("提现");
		initData();
		initView();
	}

	private void initView() {
		InputFilter[] filters = { new EdittextInputFilter() };
		etTopup.setFilters(filters);
	}

	private void initData() {
		gson = new Gson();
		getdataFromService();
		myInputPwdUtil = new MyInputPwdUtil(this);
		// The password dialog slides in with the AnimBottom style and stays open until a
		// withdrawal succeeds or its hide callback runs.
		myInputPwdUtil.getMyInputDialogBuilder().setAnimStyle(R.style.AnimBottom);
		myInputPwdUtil.setListener(new InputPwdView.InputPwdListener() {
			@Override
			public void hide() {
				myInputPwdUtil.hide();
			}

			@Override
			public void forgetPwd() {
				Intent intent = new Intent();
				intent.setClass(TopupActivity.this, TranPwdActivity.class);
				myInputPwdUtil.hide();
				startActivity(intent);
			}

			@Override
			public void finishPwd(String pwd) {
				// The amount is read again when the password is finished, so the field's value at
				// that moment is sent; when the helper returns null, no request is made.
				String price = StringHelper.getEditTextContent(etTopup);
				if (price != null) {
					topup(Double.parseDouble(price), pwd);
				}
			}
		});
		dfBalance = getIntent().getStringExtra("dfBalance");
		tvBalance.setText("¥ " + dfBalance);
		// The button starts disabled and grey until a valid amount is typed.
		btnOk.setEnabled(false);
		btnOk.setBackgroundResource(R.drawable.btn_greysp);
		etTopup.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String price = StringHelper.getEditTextContent(etTopup);
				if (price != null) {
					try {
						double dbPrice = Double.parseDouble(price);
						// With a balance of "500.00", 300 enables the button, while 0, 600 or
						// unparsable text disables it. A missing balance makes parseDouble throw,
						// and the catch also turns that into disabled. When the helper returns
						// null, the button keeps its last state.
						if (dbPrice > 0
								&& dbPrice <= Double.parseDouble(dfBalance)) {
							btnOk.setEnabled(true);
							btnOk.setBackgroundResource(R.drawable.selector_btn_bg);
						} else {
							btnOk.setEnabled(false);
							btnOk.setBackgroundResource(R.drawable.btn_greysp);
						}
					} catch (Exception e) {
						btnOk.setEnabled(false);
						btnOk.setBackgroundResource(R.drawable.btn_greysp);
					}
				}
			}
		});
	}

	private void getdataFromService() {
		OkHttpUtils.post().url("https://app.artmarket.example/api/user/card_list")
				.addParams("token", token).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
					}

					@Override
					public void onResponse(String response, int id) {
						CardListBean cardListBean = gson.fromJson(response,
								CardListBean.class);
						// A failed request or any status other than "200" leaves both rows,
						// card_id and isChoose as they were.
						if ("200".equals(cardListBean.getStatus())) {
							List<CardListBean.DataBean> data = cardListBean
									.getData();
							// With no cards, the add-card row is shown; otherwise the chosen-card
							// row shows the first card, whose card_id is the one withdrawn to.
							if (data.size() == 0) {
								rlBankcard.setVisibility(View.VISIBLE);
								rlAddress.setVisibility(View.GONE);
								isChoose = false;
							} else {
								rlBankcard.setVisibility(View.GONE);
								rlAddress.setVisibility(View.VISIBLE);
								CardListBean.DataBean dataBean = cardListBean
										.getData().get(0);
								String name = dataBean.getName();
								String number = dataBean.getNumber();
								String opening_bank = dataBean
										.getOpening_bank();
								card_id = dataBean.getCard_id();
								// A number longer than 6 keeps its first four and last four
								// characters and masks the rest, e.g. 16 digits become 4 digits, 8
								// stars, 4 digits. At 8 characters or fewer nothing is masked.
								// Shorter numbers show the name alone. The same rule is in
								// onActivityResult, so keep the two alike.
								tvTop.setText(name);
								if (!TextUtils.isEmpty(number)
										&& number.length() > 6) {
									StringBuilder sb = new StringBuilder();
									for (int i = 0; i < number.length(); i++) {
										char c = number.charAt(i);
										if (i > 3
												&& i < number.length() - 4) {
											sb.append('*');
										} else {
											sb.append(c);
										}
									}
									tvTop.setText(name + " ( " + sb.toString()
											+ " )");
								}
								tvAddress.setText(opening_bank);
								isChoose = true;
							}
						}
					}
				});
	}
    /**
     * price is sent in Double's string form, e.g. 100 becomes "100.0". card_id is 0 until a card
     * loads and -1 if the picker returns none. On failure the password dialog stays open and the
     * server's message is shown, or a network notice when the request fails.
     */
    private void topup(double dbPrice, String pwd) {
        OkHttpUtils.post().url("https://app.artmarket.example/api/user/withdraw_deposit")
                .addParams("token", token)
                .addParams("card_id", card_id+"")
                .addParams("price", dbPrice+"")
                .addParams("password", pwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UiUtils.toast("请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is parsed with AddressBean only to read its status and
                        // message.
                        AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                        if ("200".equals(addressBean.getStatus())) {
                            UiUtils.toast("提现成功");
                            myInputPwdUtil.hide();
                        } else {
                            UiUtils.toast(addressBean.getMessage());
                        }
                    }
                });
    }

    /**
     * The two rows are shown one at a time, and both open the same picker with type 1.
     */
    @OnClick({ R.id.btn_ok, R.id.rl_bankcard, R.id.rl_address })
	public void onViewClicked(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.btn_ok:
			// Without a known card, the password dialog is not opened and a toast is shown
			// instead.
			if (isChoose) {
				myInputPwdUtil.show();
			} else {
				UiUtils.toast("未添加银行卡");
			}
			break;
		case R.id.rl_bankcard:
			intent.setClass(TopupActivity.this, LocationActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("isCalculate", true);
			startActivityForResult(intent, 1);
			break;
		case R.id.rl_address:
			intent.setClass(TopupActivity.this, LocationActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("isCalculate", true);
			startActivityForResult(intent, 1);
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 means the picker returned a card, and the request code is not checked. Any
		// other result code reloads the list, which again shows the first card.
		if (resultCode == 1) {
			// 有返回值
			String name = data.getStringExtra("name");
			String number = data.getStringExtra("number");
			String opening_bank = data.getStringExtra("opening_bank");
			card_id = data.getIntExtra("card_id", -1);
			tvTop.setText(name);
			if (!TextUtils.isEmpty(number) && number.length() > 6) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < number.length(); i++) {
					char c = number.charAt(i);
					if (i > 3 && i < number.length() - 4) {
						sb.append('*');
					} else {
						sb.append(c);
					}
				}
				tvTop.setText(name + " ( " + sb.toString() +" )");
			}
			tvAddress.setText(opening_bank);
			isChoose = true;
		} else {
			getdataFromService();
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Every picker launch from this screen gets the right-in, left-out slide.
		overridePendingTransition(R.anim.from_right_in, R.anim.to_left_out);
	}
}
