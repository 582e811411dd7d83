/*
 * Shows the account balance and a five-row menu of wallet actions. The balance is fetched again on
 * every onResume, so coming back from another screen shows current values. The same response
 * stores the transaction password, which sets both the fifth row's label and the screen that row
 * opens. The menu adapter is attached only after a successful response that carries data, so the
 * menu is empty until then.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.model.BalanceBean;
import cn.cydatec.art.utils.UiUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BalanceActivity extends BaseActivity {

    @InjectView(R.id.tv_balance)
    TextView tvBalance;
    @InjectView(R.id.lv_balance)
    ListView lvBalance;

    /**
     * Row icons. Their order matches tv and the position checks in the click listener, and the
     * adapter's fixed count of 5 must equal both array lengths.
     */
    private int[] icon = new int[]{
            R.drawable.img1,
            R.drawable.img2,
            R.drawable.img3,
            R.drawable.img4,
            R.drawable.img5,
    };
    private String[] tv = new String[]{
            "提现",
            "银行卡管理",
            "收支明细",
            "提现记录",
            "设置交易密码"
    };
    /**
     * Balance text already formatted by UiUtils.df and passed to TopupActivity. It is null until
     * the first successful response.
     */
    private String dfBalance;
    private Gson gson;
    /**
     * Null until loaded. A null or empty value means no transaction password is set yet.
     */
    private String password = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        ButterKnife.inject(this);
        initView();
        gson = new Gson();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes the balance and password state each time
        // the screen comes back into view.
        initData();
    }

    private void initData() {
        // Posts the token held by the base activity. Status 200 with data fills in the balance and
        // attaches the menu, 401 opens the login screen, and any other status shows the server's
        // message.
        OkHttpUtils.post().url("https://app.artmarket.example/api/trading/auction_detail").addParams("token", token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }


            @Override
            public void onResponse(String response, int id) {
                BalanceBean balanceBean = gson.fromJson(response, BalanceBean.class);
                if (balanceBean.getStatus().equals("200")) {
                    BalanceBean.DataBean data = balanceBean.getData();
                    if (data != null) {
                        double balance = data.getBalance();
                        password = data.getPassword();
                        dfBalance = UiUtils.df(balance);
                        tvBalance.setText(dfBalance + "元");
                        // A new adapter is built on each load, so row 4's label is recomputed from
                        // the password just read.
                        lvBalance.setAdapter(new MyAdpter());
                    }
                } else if (balanceBean.getStatus().equals("401")) {
                    UiUtils.showLogin(BalanceActivity.this, true);
                } else {
                    UiUtils.toast(balanceBean.getMessage());
                }
            }
        });
    }

    private void initView() {
        tvTitle.setText("余额");

        lvBalance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Each position matches the same index in tv and icon. Row 4 opens TranPwdActivity
                // with type 1 when no password is stored; otherwise it opens UpdatePwdActivity.
                if (position == 0) {
                    intent.putExtra("dfBalance", dfBalance);
                    intent.setClass(BalanceActivity.this, TopupActivity.class);
                } else if (position == 1) {
                    intent.setClass(BalanceActivity.this, LocationActivity.class);
                    intent.putExtra("type", 1);
                } else if (position == 2) {
                    intent.setClass(BalanceActivity.this, IncomeActivity.class);
                } else if (position == 3) {
                    intent.setClass(BalanceActivity.this, TopupsActivity.class);
                } else if (position == 4) {
                    if (TextUtils.isEmpty(password)) {
                        intent.setClass(BalanceActivity.this, TranPwdActivity.class);
                        intent.putExtra("type", 1);
                    } else {
                        intent.setClass(BalanceActivity.this, UpdatePwdActivity.class);
                    }
                }
                startActivity(intent);
            }
        });
    }


    static
    class ViewHolder {
        @InjectView(R.id.iv_left)
        ImageView ivLeft;
        @InjectView(R.id.tv_right)
        TextView tvRight;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private class MyAdpter extends BaseAdapter {
        @Override
        public int getCount() {
            // Fixed at 5 to match the lengths of icon and tv, which getView indexes directly by
            // position.
            return 5;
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
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(BalanceActivity.this, R.layout.item_balance, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.ivLeft.setBackgroundResource(icon[position]);
            viewHolder.tvRight.setText(tv[position]);
            // Row 4's label replaces its tv entry to show whether a password exists. Because it is
            // set on every bind, a recycled row never keeps an outdated label.
            if (position == 4) {
                if (TextUtils.isEmpty(password)) {
                    viewHolder.tvRight.setText("设置交易密码");
                } else {
                    viewHolder.tvRight.setText("修改交易密码");
                }
            }
            return convertView;
        }
    }
}
