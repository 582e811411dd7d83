/*
 * Screen for creating a delivery address: the user types name, phone and street details, picks
 * province, city and district in a wheel picker, and saves. The save button checks that four texts
 * are non-empty, then posts them with the stored login token, and the reply is parsed into an
 * AddressBean. Status 200 shows the message and closes the screen, 401 opens the login prompt and
 * clears the stored login keys, and any other status just shows the message. province, city and
 * district are set only by the picker callback, so they stay null until a region is chosen.
 */
package cn.cydatec.art.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydatec.art.R;
import cn.cydatec.art.model.AddressBean;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;

import com.google.gson.Gson;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AddressActivity extends BaseActivity {

    private String nameText;
    private String phoneInput;
    private String rowInput;
    private String regionText;
    /**
     * Filled only in the picker's onSelected callback and sent as the province, city and county
     * parameters.
     */
    private String province;
    private String city;
    private String district;
    private TextView tvAddressAdd;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // The stored "islogin" value serves as the request token; it is "" when nothing is stored.
        token = (String) SP.get(this, "islogin", "");
        initView();
    }

    private void initView() {
        tvTitle.setText("新建收货地址");
        RelativeLayout phone = findViewById(R.id.phone);
        RelativeLayout name = findViewById(R.id.name);
        RelativeLayout address = findViewById(R.id.address);
        RelativeLayout row = findViewById(R.id.row);
        // Each row is a shared layout whose children reuse the ids tv_left and ed_input, so every
        // lookup is scoped to its row container.
        TextView tvPhoneLeft = phone.findViewById(R.id.tv_left);
        EditText edPhoneInput = phone.findViewById(R.id.ed_input);
        TextView tvAddressLeft = address.findViewById(R.id.tv_left);
        EditText edAddressInput = address.findViewById(R.id.ed_input);
        tvAddressAdd = address.findViewById(R.id.tv_address);
        TextView tvRowLeft = row.findViewById(R.id.tv_left);
        TextView tvRowInput = row.findViewById(R.id.ed_input);
        tvPhoneLeft.setText("手机号码 : ");
        edPhoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        tvAddressLeft.setText("所在地区 : ");
        // The region row swaps its edit field for a tappable label that the picker fills.
        edAddressInput.setVisibility(View.GONE);
        tvAddressAdd.setVisibility(View.VISIBLE);
        tvRowLeft.setText("详细地址 : ");
        tvRowInput.setHint("街道、楼牌号等");

        final EditText etNameInput = name.findViewById(R.id.ed_input);
        final EditText etPhoneInput = phone.findViewById(R.id.ed_input);
        final EditText etRowInput = row.findViewById(R.id.ed_input);
        Button btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameText = etNameInput.getText().toString().trim();
                phoneInput = etPhoneInput.getText().toString().trim();
                rowInput = etRowInput.getText().toString().trim();
                regionText = tvAddressAdd.getText().toString().trim();
                // Text is trimmed first, so a field holding only spaces counts as empty and blocks
                // the request.
                if (!TextUtils.isEmpty(nameText) && !TextUtils.isEmpty(phoneInput) && !TextUtils.isEmpty(rowInput) && !TextUtils.isEmpty(regionText)) {
                    getDataFromServiceAdd();
                } else {
                    UiUtils.toast("请输入完整的信息");
                }
            }
        });
        tvAddressAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                // The keyboard is closed before the region picker opens.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                choose();
            }
        });
    }

    private void getDataFromServiceAdd() {
        OkHttpUtils.post()
                .url("https://app.gallery.example/api/user/address_add")
                .addParams("token",token)
                .addParams("name",nameText)
                .addParams("mobile",phoneInput)
                .addParams("province",province)
                .addParams("city",city)
                .addParams("county",district)
                .addParams("address",rowInput)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseGson(response);
                    }
                });
    }

    /**
     * Status is compared as a string, so the reply must carry "200" or "401" as text for those
     * branches to match.
     */
    private void parseGson(String response) {
        Gson gson = new Gson();
        AddressBean addressBean = gson.fromJson(response, AddressBean.class);
        if(addressBean.getStatus().equals("200")){
            UiUtils.toast(addressBean.getMessage());
            finish();
        }else if(addressBean.getStatus().equals("401")){
            // On 401 the login prompt is shown and both stored keys are removed, so the next read
            // of "islogin" falls back to "".
            UiUtils.showLogin(this,true);
            SP.remove(this,"islogin");
            SP.remove(this, "uid");
        }else{
            UiUtils.toast(addressBean.getMessage());
        }
    }

    private void choose() {
        // The wheel starts preset on a fixed province, city and district.
        final CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(20)
                .title("地址选择")
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#182148")
                .titleTextColor("#ffffff")
                .backgroundPop(0xa0000000)
                .confirTextColor("#ffffff")
                .cancelTextColor("#ffffff")
                .province("浙江省")
                .city("杭州市")
                .district("江干区")
                .textColor(Color.parseColor("#182148"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // With onlyShowProvinceAndCity(false) the picker returns three values in province,
                // city, district order.
                province = citySelected[0];
                city = citySelected[1];
                district = citySelected[2];
                // Parts are joined with no separator, e.g. "浙江省" + "杭州市" + "江干区" becomes
                // "浙江省杭州市江干区"; this label is the regionText that save checks.
                tvAddressAdd.setText(province+city+district);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
