/*
 * Shows one notice from the mailbox and lets the user answer an offer in it. onCreate reads the
 * notice id from the launching intent, and each onResume reloads the login token and fetches the
 * notice detail. parseDataMains renders it either as a system message (type 1) or as an offer on
 * an artwork (type 2) with accept and decline buttons. Fields filled while parsing, such as the
 * offer price, deposit and entrust flag, are read later by the click handler, so a click only
 * behaves as intended after a load. Answering posts to a second endpoint and, on success, fetches
 * the notice again to refresh its state.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.cydatec.art.R;
import cn.cydatec.art.model.AddressBean;
import cn.cydatec.art.model.MailsBean;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.view.Popup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MailsActivity extends BaseActivity {
    @InjectView(R.id.iv_arts)
    ImageView ivArts;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_content)
    TextView tvContent;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.tv_tran)
    TextView tvTran;
    @InjectView(R.id.ll_mine)
    LinearLayout llMine;
    @InjectView(R.id.tv_con)
    TextView tvCon;
    @InjectView(R.id.ll_system)
    LinearLayout llSystem;
    @InjectView(R.id.tv_state)
    TextView tvState;
    @InjectView(R.id.btn_Yes)
    Button btnYes;
    @InjectView(R.id.btn_No)
    Button btnNo;
    @InjectView(R.id.activity_mails)
    LinearLayout activityMails;

    /**
     * Id of the notice to show, read from the intent with -1 when the extra is absent, and sent
     * unchanged to both endpoints.
     */
    private int notice_id;
    private String token;
    private Gson gson;
    private double offer_price;//对方的报价
    private int artwork_id;
    private String name;
    private String picture;
    private double empty_deposit;
    /**
     * Compared against "2" in onViewClicked to choose between paying a deposit and accepting
     * directly. It keeps its earlier value, or null, when the response carries no artwork.
     */
    private String entrust;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_update)
    TextView tvUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mails);
        ButterKnife.inject(this);
        tvTitle.setText("邮件内容");
        initData();
    }

    //关闭手势
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Turns off the swipe-back gesture on every touch before the event is dispatched, so this
        // screen cannot be closed by swiping.
        mSwipeBackLayout.setEnableGesture(false);
        return super.dispatchTouchEvent(ev);
    }

    private void initData() {
        Intent intent = getIntent();
        notice_id = intent.getIntExtra("notice_id", -1);
        // Both response parsers use this Gson. It is created in onCreate, which runs before the
        // first onResume request.
        gson = new Gson();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The token is read again on every resume, so a login made on another screen is used by
        // the next request. It is an empty string when nothing is stored.
        token = (String) SP.get(this, "islogin", "");
        getDataFromService();
    }

    private void getDataFromService() {
        OkHttpUtils.post().url("https://app.gallery.example/api/home/notice_detail")
                .addParams("token", token)
                .addParams("notice_id", notice_id + "")
                .build().execute(new StringCallback() {
            // Network failures are ignored, which leaves the content shown before unchanged.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                parseDataMains(response);
            }
        });
    }

    private void parseDataMains(String response) {
        MailsBean mailsBean = gson.fromJson(response, MailsBean.class);
        // The status is compared as a string. "200" renders the notice, "401" opens the login
        // prompt, and any other value shows the server message as a toast.
        if (mailsBean.getStatus().equals("200")) {
            MailsBean.DataBean data = mailsBean.getData();
            int type = data.getType();
            if (type == 2) {
                llMine.setVisibility(View.VISIBLE);
                llSystem.setVisibility(View.GONE);
                MailsBean.DataBean.ArtworkBean artwork = data.getArtwork();
                String content;
                // When artwork is null, picture, name and entrust keep the values from an earlier
                // load, or null on the first one.
                if (null != artwork) {
                    picture = artwork.getPicture();
                    name = artwork.getTitle();
                    entrust = artwork.getEntrust();
                }
                content = data.getContent();
                offer_price = data.getOffer_price();
                artwork_id = data.getArtwork_id();
                int invite_status = data.getInvite_status();//3待确定
                Glide.with(this).load(picture).animate(UiUtils.animator()).into(ivArts);
                String update_time = data.getUpdate_time();
                empty_deposit = data.getEmpty_deposit();
                tvName.setText(name);
                tvContent.setText(content);
                tvPrice.setText("他的报价 : " + "¥ " + offer_price);
                tvTime.setText(update_time);
                // invite_status 1 (agreed) and 2 (declined) disable both buttons and grey them
                // out, while 3 (pending) enables them. Any other value leaves the buttons and the
                // state label as they were.
                if (invite_status == 1) {
                    tvState.setText("已同意");
                    btnYes.setEnabled(false);
                    btnNo.setEnabled(false);
                    btnYes.setBackgroundResource(R.drawable.btn_grey);
                    btnNo.setBackgroundResource(R.drawable.btn_grey);
                } else if (invite_status == 2) {
                    tvState.setText("不同意");
                    btnYes.setEnabled(false);
                    btnNo.setEnabled(false);
                    btnYes.setBackgroundResource(R.drawable.btn_grey);
                    btnNo.setBackgroundResource(R.drawable.btn_grey);
                } else if (invite_status == 3) {
                    tvState.setText("待确定");
                    btnYes.setEnabled(true);
                    btnNo.setEnabled(true);
                }
            } else if (type == 1) {
                // A type 1 notice hides the offer panel and shows only the text and update time.
                // Any type other than 1 or 2 changes nothing on screen.
                llMine.setVisibility(View.GONE);
                llSystem.setVisibility(View.VISIBLE);
                String content = data.getContent();
                tvCon.setText(content);
                String update_time = data.getUpdate_time();
                tvUpdate.setText(update_time);
            }
        } else {
            if (mailsBean.getStatus().equals("401")) {
                UiUtils.showLogin(this, true);
            } else {
                UiUtils.toast(mailsBean.getMessage());
            }
        }
    }

    /**
     * For accept, a notice whose artwork has entrust "2" goes through a payment popup that
     * receives the offer price and deposit. Otherwise accept posts invite_status 1, and decline
     * always posts 2; these match the status values parseDataMains displays.
     */
    @OnClick({R.id.btn_Yes, R.id.btn_No})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Yes:
                //判断是否是全权委托，委托的支付押金，否则直接同意邀请
                if ("2".equals(entrust)) {
                    Popup popup = new Popup(this, 4, -1, token);
                    popup.showPay(tvTitle, offer_price, empty_deposit, false, this, notice_id);
                } else {
                    invite(1);
                }
                break;
            case R.id.btn_No:
                invite(2);
                break;
        }
    }

    private void invite(int invite_status) {
        OkHttpUtils.post().url("https://app.gallery.example/api/home/invite_select")
                .addParams("token", token)
                .addParams("notice_id", notice_id + "")
                .addParams("invite_status", invite_status + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                // On "200" the notice is fetched again, which shows the new state and disables the
                // buttons. A 401 here starts LoginActivity directly rather than using the prompt
                // in parseDataMains.
                if (addressBean.getStatus().equals("200")) {
                    getDataFromService();//重新刷新界面
                } else {
                    if (addressBean.getStatus().equals("401")) {
                        startActivity(LoginActivity.class, false);
                    } else {
                        UiUtils.toast(addressBean.getMessage());
                    }
                }
            }
        });
    }
}
