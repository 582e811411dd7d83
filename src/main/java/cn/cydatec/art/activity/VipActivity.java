/*
 * Member-center screen. On each resume it reads the user's profile from the launching Intent
 * extras and fills the header views. It then posts the stored login token to fetch per-category
 * counts and shows the category panels allowed by group_id. The reply is parsed into a VipBean:
 * status 200 fills the four count labels, 401 opens the login prompt, and any other status is
 * shown as a toast. Tapping one of the four category buttons opens VipItemActivity with a string
 * type from "1" to "4".
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.cydatec.art.R;
import cn.cydatec.art.model.VipBean;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 类：会员中心
 *
 */

public class VipActivity extends BaseActivity {
    @InjectView(R.id.iv_icon)
    CircleImageView ivIcon;
    @InjectView(R.id.tv_vipName)
    TextView tvVipName;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_credit)
    TextView tvCredit;
    @InjectView(R.id.tv_precedence)
    TextView tvPrecedence;
    @InjectView(R.id.rbArtInvest)
    RadioButton rbArtInvest;
    @InjectView(R.id.rbArtAdviser)
    RadioButton rbArtAdviser;
    @InjectView(R.id.rbArters)
    RadioButton rbArters;
    @InjectView(R.id.rbArts)
    RadioButton rbArts;
    @InjectView(R.id.tvArtInvest)
    TextView tvArtInvest;
    @InjectView(R.id.rlArtInvest)
    RelativeLayout rlArtInvest;
    @InjectView(R.id.tvArtAdviser)
    TextView tvArtAdviser;
    @InjectView(R.id.rlArtAdviser)
    RelativeLayout rlArtAdviser;
    @InjectView(R.id.tvArters)
    TextView tvArters;
    @InjectView(R.id.rlArters)
    RelativeLayout rlArters;
    @InjectView(R.id.tvArts)
    TextView tvArts;
    @InjectView(R.id.rlArts)
    RelativeLayout rlArts;
    @InjectView(R.id.tv_code)
    TextView tvCode;
    @InjectView(R.id.tv_codeNumber)
    TextView tvCodeNumber;
    /**
     * Set from the "group_id" extra in initData and read by initView; -1 when the extra is absent.
     */
    private int group_id; //用户身份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        ButterKnife.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("会员中心");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every resume, so the header and counts refresh after returning from
        // VipItemActivity. initData must come first because it sets group_id.
        initData();
        initView();
    }

    private void initData() {

        Intent intent = getIntent();
        String username = intent.getStringExtra("username");
        String avatar = intent.getStringExtra("avatar");
        String create_time = intent.getStringExtra("create_time");
        String invite_code = intent.getStringExtra("invite_code");

        // Missing numeric extras default to -1, which then displays as "V-1"; a credit of 3 shows
        // "V3".
        int credit = intent.getIntExtra("credit", -1);
        int precedence = intent.getIntExtra("precedence", -1);
        group_id = intent.getIntExtra("group_id", -1);
        //会员信息 设置
        Glide.with(this).load(avatar).animate(UiUtils.animator()).placeholder(R.drawable.head).into(ivIcon);
        tvVipName.setText(username);
        tvTime.setText("加入时间 : " + create_time);
        tvCredit.setText("V" + credit);
        tvPrecedence.setText("V" + precedence);
        tvCodeNumber.setText(invite_code);

        //获取会员中心数据
        getDataFromService();
    }

    private void initView() {
        // Panels are only made visible here, never hidden. Group 2 shows the artist panel, 3 the
        // artwork panel, 4 both the adviser and invest panels, and 5 the invest panel; any other
        // value, including -1, changes nothing.
        if (group_id == 2) {
            rlArters.setVisibility(View.VISIBLE);
        } else if (group_id == 3) {
            rlArts.setVisibility(View.VISIBLE);
        } else if (group_id == 4) {
            rlArtAdviser.setVisibility(View.VISIBLE);
            rlArtInvest.setVisibility(View.VISIBLE);
        } else if (group_id == 5) {
            rlArtInvest.setVisibility(View.VISIBLE);
        }
    }

    private void getDataFromService() {
        // The token is read from the "islogin" preference key, with an empty string as the
        // default.
        String token = (String) SP.get(this, "islogin", "");
        OkHttpUtils.post()
                .url("https://app.artmall.example/api/user/member_center")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        gsonVipData(response);
                    }
                });
    }

    private void gsonVipData(String response) {
        Gson gson = new Gson();//使用gson解析类
        VipBean vipBean = gson.fromJson(response, VipBean.class);
        // status is compared as a string; "401" is treated as needing login and calls
        // UiUtils.showLogin with true.
        if (vipBean.getStatus().equals("200")) {
            int invest_number = vipBean.getData().getInvest_number();
            int counselor_number = vipBean.getData().getCounselor_number();
            int artist_number = vipBean.getData().getArtist_number();
            int artwork_number = vipBean.getData().getArtwork_number();
            // Concatenating with "" turns each int count into text. Passing a bare int to setText
            // would be taken as a string resource id instead.
            tvArtInvest.setText("" + invest_number);
            tvArtAdviser.setText("" + counselor_number);
            tvArters.setText("" + artist_number);
            tvArts.setText("" + artwork_number);
        } else if (vipBean.getStatus().equals("401")) {
            UiUtils.showLogin(this, true);
        } else {
            UiUtils.toast(vipBean.getMessage());
        }
    }

    /**
     * The four cases differ only in the type extra. It is put as a String ("1" to "4"), not an
     * int, so VipItemActivity has to read it with getStringExtra.
     */
    @OnClick({R.id.rbArtInvest, R.id.rbArtAdviser, R.id.rbArters, R.id.rbArts})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rbArtInvest: // 艺术投资，类型为1
                intent.putExtra("type", "1");
                intent.setClass(this, VipItemActivity.class);
                startActivity(intent);
                break;

            case R.id.rbArtAdviser:// 艺术顾问，类型为2
                intent.putExtra("type", "2");
                intent.setClass(this, VipItemActivity.class);
                startActivity(intent);
                break;

            case R.id.rbArters: // 艺术家，类型为3
                intent.putExtra("type", "3");
                intent.setClass(this, VipItemActivity.class);
                startActivity(intent);
                break;

            case R.id.rbArts:// 艺术品，类型为4
                intent.putExtra("type", "4");
                intent.setClass(this, VipItemActivity.class);
                startActivity(intent);
                break;
        }
    }
}
