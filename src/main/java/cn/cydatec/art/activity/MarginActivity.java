/*
 * Shows the deposit an auction bid needs, together with the bidder's stored name, identity number
 * and account balance, and starts the payment. initView reads the artwork title, id and deposit
 * from the launching intent and the name and identity from SP. initData fetches the balance. The
 * next button opens the payment popup for the deposit amount.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.cydatec.art.R;
import cn.cydatec.art.model.BalanceBean;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.view.Popup;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MarginActivity extends BaseActivity {
    @InjectView(R.id.tv_artName)
    TextView tvArtName;
    @InjectView(R.id.tv_Name)
    TextView tvName;
    @InjectView(R.id.tv_identity)
    TextView tvIdentity;
    @InjectView(R.id.tv_balance)
    TextView tvBalance;
    @InjectView(R.id.tv_cash)
    TextView tvCash;

    /**
     * The launching intent is kept so that the rule screen can be started with the same extras.
     */
    private Intent intent;
    private String buy_deposit;
    private int artwork_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_margin);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    //关闭手势
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mSwipeBackLayout.setEnableGesture(false);
        return super.dispatchTouchEvent(ev);
    }

    private void initData() {
        //查询账户余额
        OkHttpUtils.post().url("https://app.gallery.example/api/trading/auction_detail")
                .addParams("token", token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                BalanceBean balanceBean = gson.fromJson(response, BalanceBean.class);
                if (balanceBean.getStatus().equals("200")) {
                    if (null != balanceBean.getData()) {
                        // The balance is formatted by UiUtils.df. When data is null the label
                        // keeps the text it had before.
                        tvBalance.setText("¥ " + UiUtils.df(balanceBean.getData().getBalance()));
                    }
                } else {
                    if (balanceBean.getStatus().equals("401")) {
                        UiUtils.showLogin(MarginActivity.this, true);
                    } else {
                        UiUtils.toast(balanceBean.getMessage());
                    }
                }
            }
        });

    }

    private void initView() {
        tvTitle.setText("缴纳保证金");
        intent = getIntent();
        String title = intent.getStringExtra("title");
        artwork_id = intent.getIntExtra("artwork_id", -1);
        // The deposit stays the string it arrived as: it is shown as is and parsed to a double
        // only when paying.
        buy_deposit = intent.getStringExtra("buy_deposit");
        String name = (String) SP.get(this, "name", "");
        String identity = (String) SP.get(this, "identity", "");
        tvArtName.setText(title);
        tvName.setText("竞价人姓名 : " + name);
        tvIdentity.setText("身份证号码 : " + identity);
        tvCash.setText("¥ " + buy_deposit);
    }

    @OnClick({R.id.tv_rule, R.id.btn_Next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                // The intent is reused, so the Rule screen also receives title, artwork_id and
                // buy_deposit along with type 1.
                intent.putExtra("type", 1);
                intent.setClass(this, Rule.class);
                startActivity(intent);
                break;
            case R.id.btn_Next:
                // Double.parseDouble throws NumberFormatException on text that is not a number,
                // and NullPointerException when the buy_deposit extra was absent.
                Popup popup = new Popup(this, 1, -1, token);
                popup.showPay(tvTitle, Double.parseDouble(buy_deposit), 1.0, false, this, artwork_id);
                break;
        }
    }
}
