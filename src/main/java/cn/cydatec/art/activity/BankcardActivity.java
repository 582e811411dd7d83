/*
 * Form for adding a bank card. While the card number is typed, a number that passes the check and
 * is 15 to 19 characters long fills the bank field from its first six digits. The confirm button
 * sends the name, number and bank to the server. Only the card number is validated before sending.
 * The screen closes only when the server answers with status 200.
 */
package cn.cydatec.art.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.cydatec.art.R;
import cn.cydatec.art.application.AssetsBankInfo;
import cn.cydatec.art.model.AddressBean;
import cn.cydatec.art.utils.EditCheckUtil;
import cn.cydatec.art.utils.StringHelper;
import cn.cydatec.art.utils.UiUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BankcardActivity extends BaseActivity {
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_cardNumber)
    EditText etCardNumber;
    @InjectView(R.id.et_bank)
    EditText etBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        ButterKnife.inject(this);
        tvTitle.setText("新增银行卡");
        initData();
    }

    private void initData() {
        etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String cardNumber = StringHelper.getEditTextContent(etCardNumber);
                try {
                    boolean isCard = EditCheckUtil.checkBankCard(cardNumber);
                    // Example: a 16-digit number that passes checkBankCard triggers the lookup. A
                    // 14-digit number does not, even if it passes the check.
                    if (isCard && s.length() >= 15 && s.length() <= 19 && s.length() >= 6) {
                        // Look up the issuing bank from the card's first six digits
                        // Six digits always fit in an int (at most 999999); a non-digit makes
                        // parseInt throw, and the catch below handles it.
                        int num = Integer.parseInt(cardNumber.substring(0, 6));
                        etBank.setText(AssetsBankInfo.getNameOfBank(BankcardActivity.this, num));
                    }
                } catch (Exception e) {
                }
            }
        });

    }


    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        final String name = StringHelper.getEditTextContent(etName);
        final String cardNumber = StringHelper.getEditTextContent(etCardNumber);
        boolean isCard = EditCheckUtil.checkBankCard(cardNumber);
        // An invalid number stops here with a toast, and no request is sent.
        if (!isCard) {
            UiUtils.toast("请输入正确的银行卡");
        } else {
            String bank = StringHelper.getEditTextContent(etBank);
            // The bank field is sent as it stands, whether the lookup filled it or the user typed
            // it.
            OkHttpUtils.post().url("https://app.artmarket.example/api/user/card_add").addParams("token", token).addParams("name", name).addParams("number", cardNumber).addParams("opening_bank", bank).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    Gson gson = new Gson();
                    AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                    // Calling equals on the "200" literal means a missing status counts as a
                    // failure instead of throwing.
                    if ("200".equals(addressBean.getStatus())) {
                        UiUtils.toast("添加成功");
                        finish();
                    } else {
                        UiUtils.toast(addressBean.getMessage());
                    }
                }
            });
        }

    }
}
