/*
 * Shows one of two lists, chosen by the integer intent extra type: bank cards when it is 1, and
 * delivery addresses for any other value, including the -1 used when the extra is absent. Each
 * onResume posts the saved login token to the matching list endpoint. A parse method stores the
 * decoded bean in a field, attaches the shared adapter and toggles the empty view. The adapter
 * reads that bean to build rows whose buttons call getDataDefault or getDateDelete, which reload
 * the list after success. When started with isCalculate true, tapping a row returns that entry to
 * the caller.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.cydatec.art.R;
import cn.cydatec.art.model.AddressBean;
import cn.cydatec.art.model.Address_ListBean;
import cn.cydatec.art.model.CardListBean;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * type is fixed in onCreate and picks the branch in every method below, so card and address state
 * never mix within one instance.
 */
public class LocationActivity extends BaseActivity {

    @InjectView(R.id.lv_location)
    ListView lvLocation;
    @InjectView(R.id.fl_none)
    FrameLayout flNone;
    @InjectView(R.id.tv_text)
    TextView tvText;
    @InjectView(R.id.tv_none)
    TextView tvNone;
    /**
     * One adapter instance serves both modes. It keeps no list of its own and reads cardListBean
     * or address_listBean on each call.
     */
    private LocationAdapter locationAdapter;
    private Gson gson;
    /**
     * Read from preferences once, in initData, and sent with every request this screen makes.
     */
    private String token;
    /**
     * Set only by parseGsonCardList and read by the adapter when type is 1. It is null until the
     * first card response arrives.
     */
    private CardListBean cardListBean;
    private int type;
    /**
     * The address counterpart of cardListBean: set by parseGsonLocation and read by the adapter
     * for every other type.
     */
    private Address_ListBean address_listBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.inject(this);
         // Must be read before initView, which uses it to pick the title and button text.
         type = getIntent().getIntExtra("type", -1);
        initView();
        // onResume runs after onCreate, so gson, token and the adapter exist before the first
        // request is sent.
        initData();

    }

    private void initData() {
        locationAdapter = new LocationAdapter();
        gson = new Gson();
        token = (String) SP.get(LocationActivity.this, "islogin", "");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is fetched again whenever the screen resumes, including on return from the
        // screens that onViewClicked opens.
        getDataFromService();
    }

    private void getDataFromService() {

        // Both branches post only the token. What differs is the response handler, and each
        // handler decodes into its own bean type.
        if (type == 1) {
            OkHttpUtils.post()
                    .url("https://app.store.example/api/user/card_list")
                    .addParams("token", token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            parseGsonCardList(response);
                        }
                    });
        } else {
            OkHttpUtils.post()
                    .url("https://app.store.example/api/user/address_list")
                    .addParams("token", token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            parseGsonLocation(response);
                        }
                    });
        }
    }

    private void parseGsonCardList(String response) {


        // The status arrives as a string, so the codes are compared as text. 200 shows the list,
        // 401 asks for login, and any other value shows the server's message.
        cardListBean = gson.fromJson(response, CardListBean.class);
        if ("200".equals(cardListBean.getStatus())) {
            // Setting the adapter again on each successful load makes the ListView re-query
            // getCount and getView against the bean just stored.
            lvLocation.setAdapter(locationAdapter);

            // flNone is shown when the list is empty and hidden otherwise.
            if (cardListBean.getData().size() == 0) {
                flNone.setVisibility(View.VISIBLE);
            } else {
                flNone.setVisibility(View.GONE);
            }
        } else if ("401".equals(cardListBean.getStatus())) {

            UiUtils.showLogin(LocationActivity.this, true);
        } else {
            UiUtils.toast(cardListBean.getMessage());
        }
    }

    /**
     * Mirrors parseGsonCardList for addresses and leaves the decoded result in address_listBean
     * for the adapter.
     */
    private void parseGsonLocation(String response) {

        address_listBean = gson.fromJson(response, Address_ListBean.class);
        if (address_listBean.getStatus().equals("200")) {


            lvLocation.setAdapter(locationAdapter);

            if (address_listBean.getData().size() == 0) {
                flNone.setVisibility(View.VISIBLE);
            } else {
                flNone.setVisibility(View.GONE);
            }
        } else if (address_listBean.getStatus().equals("401")) {

            UiUtils.showLogin(LocationActivity.this, true);
        } else {
            UiUtils.toast(address_listBean.getMessage());
        }

    }

    /**
     * tvTitle is inherited from BaseActivity. Only the two labels depend on the mode.
     */
    private void initView() {
        if(type == 1){
            tvTitle.setText("银行卡管理");
            tvText.setText("新增银行卡");
        }else {
            tvTitle.setText("收货地址管理");
            tvText.setText("新增收货地址");
        }


    }

    /**
     * Bound to the ll_add row. It opens BankcardActivity in card mode and AddressActivity
     * otherwise.
     */
    @OnClick(R.id.ll_add)
    public void onViewClicked() {
        if(type == 1){
            startActivity(BankcardActivity.class, false);
        }else {
            startActivity(AddressActivity.class, false);
        }

    }

    /**
     * Reads straight from the bean that matches type, so it may only be attached once that bean is
     * set. The parse methods ensure this by calling setAdapter only on success.
     */
    private class LocationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count comes from the current mode's bean. The other mode's bean stays null and
            // is never read.
            return type==1?cardListBean.getData().size():address_listBean.getData().size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values. getView reads entries by position
            // directly from the bean.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            // Rows are recycled. A new row is inflated and bound once, and its ViewHolder is kept
            // in the tag, so reused rows skip the view lookups.
            if (convertView == null) {
                convertView = View.inflate(LocationActivity.this, R.layout.item_location, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (type == 1) {
                CardListBean.DataBean dataBean = cardListBean.getData().get(position);

                String name = dataBean.getName();
                final String number = dataBean.getNumber();
                final String opening_bank = dataBean.getOpening_bank();
                int status = dataBean.getStatus();
                final int card_id = dataBean.getCard_id();

                // A recycled row keeps the image it had before, so both branches must set one.
                // Status 1 shows the selected image, and any other value shows the unselected one.
                if (status == 1) {
                    holder.ivSelect.setImageResource(R.drawable.selected_address);
                } else {
                    holder.ivSelect.setImageResource(R.drawable.unselected_address);
                }

                // Mask the card number, keeping only the first four and last four digits. An empty
                // number, or one of six characters or fewer, shows the name alone.
                holder.tvTop.setText(name);
                if (!TextUtils.isEmpty(number)) {
                    if (number.length() > 6) {
                        // For the 16-character number 1234567812345678, indexes 4 to 11 become
                        // stars, giving 1234********5678. At 7 or 8 characters no index lies
                        // between the bounds, so the number shows in full; at 9, index 4 alone is
                        // starred.
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < number.length(); i++) {
                            char c = number.charAt(i);
                            if (i > 3 && i < number.length() - 4) {
                                sb.append('*');
                            } else {
                                sb.append(c);
                            }
                        }
                        holder.tvTop.setText(name + " ( " + sb.toString() + " )");
                    }
                }


                holder.tvBottom.setText(opening_bank);

                // The listeners are set again on every bind, so a recycled row acts on the card_id
                // of its current entry rather than the one it showed before.
                holder.ivSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDateDelete(card_id);
                    }
                });

                holder.rlSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDataDefault(card_id);
                    }
                });

                // The intent that started this activity is reused as the result, so any extras the
                // caller sent come back along with the chosen card's fields.
                final Intent intent = getIntent();
                final boolean isCalculate = intent.getBooleanExtra("isCalculate", false);

                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Without isCalculate a row tap does nothing. With it, result code 1
                        // carries name, number, bank and card_id back, and the screen closes.
                        if (isCalculate) {
                            intent.putExtra("name", name);
                            intent.putExtra("number", number);
                            intent.putExtra("opening_bank", opening_bank);
                            intent.putExtra("card_id", card_id);
                            setResult(1, intent);
                            finish();
                        }
                    }
                });
            } else {
                Address_ListBean.DataBean dataBean = address_listBean.getData().get(position);
                final String name = dataBean.getName();
                String address = dataBean.getAddress();
                final String mobile = dataBean.getMobile();
                final int address_id = dataBean.getAddress_id();
                int status = dataBean.getStatus();

                if (status == 1) {
                    holder.ivSelect.setImageResource(R.drawable.selected_address);
                } else {
                    holder.ivSelect.setImageResource(R.drawable.unselected_address);
                }

                // Address rows wire the same two actions with address_id. Since type is not 1,
                // getDateDelete and getDataDefault send the id under the address parameter name.
                holder.ivSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDateDelete(address_id);
                    }
                });

                holder.rlSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDataDefault(address_id);
                    }
                });

                // Unlike card numbers, the mobile is shown in full inside the parentheses.
                holder.tvTop.setText(name + " ( " + mobile + " )");
                holder.tvBottom.setText(address);
                final Intent intent = getIntent();
                final boolean isCalculate = intent.getBooleanExtra("isCalculate", false);

                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Returns address_id, name, address and mobile under result code 1, then
                        // closes the screen.
                        if (isCalculate) {
                            intent.putExtra("address_id", address_id);
                            intent.putExtra("name", name);
                            intent.putExtra("address", address);
                            intent.putExtra("mobile", mobile);
                            setResult(1, intent);
                            finish();
                        }
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Makes the entry the default and reloads the list on success. For type 1 the id is sent as
     * card_id, otherwise as address_id.
     */
    private void getDataDefault(int entryId) {
        if (type == 1) {
            OkHttpUtils.post().url("https://app.store.example/api/user/card_default")
                    .addParams("token", token)
                    .addParams("card_id", "" + entryId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {


                            // Both modes decode the reply as AddressBean, and only its status and
                            // message are used.
                            AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                            if (addressBean.getStatus().equals("200")) {
                                UiUtils.toast("设置成功");
                                // After success the list is fetched again, so each row's selected
                                // image reflects the server's new default.
                                getDataFromService();

                            } else if (addressBean.getStatus().equals("401")) {
                                // A 401 here opens LoginActivity directly, while the list loaders
                                // go through UiUtils.showLogin instead.
                                startActivity(LoginActivity.class, true);
                            } else {
                                UiUtils.toast(addressBean.getMessage());
                            }
                        }
                    });
        } else {
            OkHttpUtils.post().url("https://app.store.example/api/user/address_default")
                    .addParams("token", token)
                    .addParams("address_id", "" + entryId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {


                            AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                            if (addressBean.getStatus().equals("200")) {
                                UiUtils.toast("设置成功");
                                getDataFromService();

                            } else if (addressBean.getStatus().equals("401")) {
                                startActivity(LoginActivity.class, true);
                            } else {
                                UiUtils.toast(addressBean.getMessage());
                            }
                        }
                    });
        }


    }

    /**
     * Deletes one entry by id. It picks the card or address endpoint and parameter name from type,
     * and handles the reply the same way getDataDefault does.
     */
    private void getDateDelete(int entryId) {

        if (type == 1){
            OkHttpUtils.post().url("https://app.store.example/api/user/card_delete")
                    .addParams("token", token)
                    .addParams("card_id", "" + entryId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                            if (addressBean.getStatus().equals("200")) {
                                UiUtils.toast("删除成功");

                                // notifyDataSetChanged redraws from the bean still held, which
                                // includes the deleted entry until getDataFromService replaces the
                                // bean and sets the adapter again.
                                locationAdapter.notifyDataSetChanged();
                                getDataFromService();

                            } else if (addressBean.getStatus().equals("401")) {
                                startActivity(LoginActivity.class, true);
                            } else {
                                UiUtils.toast(addressBean.getMessage());
                            }
                        }
                    });
        }else{
            OkHttpUtils.post().url("https://app.store.example/api/user/address_delete")
                    .addParams("token", token)
                    .addParams("address_id", "" + entryId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                            if (addressBean.getStatus().equals("200")) {
                                UiUtils.toast("删除成功");

                                // The address branch follows the same order: it redraws first,
                                // then refetches the list.
                                locationAdapter.notifyDataSetChanged();
                                getDataFromService();

                            } else if (addressBean.getStatus().equals("401")) {
                                startActivity(LoginActivity.class, true);
                            } else {
                                UiUtils.toast(addressBean.getMessage());
                            }
                        }
                    });
        }

    }

    /**
     * Holds the views of one row. Its constructor binds them through ButterKnife, so the row
     * layout must contain every id listed here.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_select)
        ImageView ivSelect;
        @InjectView(R.id.rl_select)
        RelativeLayout rlSelect;
        @InjectView(R.id.iv_setting)
        ImageButton ivSetting;
        @InjectView(R.id.tv_top)
        TextView tvTop;
        @InjectView(R.id.tv_phone)
        TextView tvPhone;
        @InjectView(R.id.tv_bottom)
        TextView tvBottom;
        @InjectView(R.id.ll_location)
        LinearLayout llLocation;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
