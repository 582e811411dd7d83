/*
 * Handles a registration form in which onViewClicked branches on the clicked view's id. The
 * branches ask Yzm to act on the phone number, open Rule with type 2, submit the form, or open
 * LoginActivity. Submitting copies six trimmed inputs into fields and validates them. It then
 * calls enter or enterYao depending on whether etYao is empty. Both post the form to the same
 * register endpoint, and enterYao also sends invite_code. Both parse the reply into PhoneLoginBean
 * and open LoginActivity on status 200. The request methods read the fields, so they depend on
 * onViewClicked having filled them just before.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.cydatec.art.R;
import cn.cydatec.art.model.PhoneLoginBean;
import cn.cydatec.art.model.YzmBean;
import cn.cydatec.art.utils.CommonUtils;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.view.Yzm;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class EnrollActivity extends BaseActivity {

    @InjectView(R.id.login_edit_userName)
    EditText loginEditUserName;
    @InjectView(R.id.login_edit_phone)
    EditText loginEditPhone;
    @InjectView(R.id.login_edit_dt)
    EditText loginEditDt;
    @InjectView(R.id.login_edit_psd)
    EditText loginEditPsd;
    @InjectView(R.id.login_edit_psds)
    EditText loginEditPsds;
    @InjectView(R.id.cb_enroll)
    CheckBox cbEnroll;
    @InjectView(R.id.btn_enter)
    Button btnEnter;
    @InjectView(R.id.btn_yzm)
    Button btnYzm;
    @InjectView(R.id.btn_login)
    Button btnLogin;
    @InjectView(R.id.activity_enroll)
    LinearLayout activityEnroll;
    @InjectView(R.id.et_yao)
    EditText etYao;
    private YzmBean yzmBean;
    /**
     * Snapshots of the trimmed inputs taken at click time; the network calls read these, not the
     * live EditText text.
     */
    private String userName, phone,dtm,psd,psds,yaoqingma;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll);
        // Must follow setContentView, because the view lookups need the inflated layout and fail
        // on a missing id.
        ButterKnife.inject(this);

        initView();
    }

    private void initView() {
        // tvTitle is inherited, not declared here, so it must already be bound when initView runs.
        tvTitle.setText("快速注册");
    }

    @OnClick({R.id.btn_yzm, R.id.btn_enter, R.id.btn_login,R.id.tv_accout})
    public void onViewClicked(View view) {
        // Built on every click but used only by the tv_accout branch.
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.btn_yzm://获取验证码
                phone = loginEditPhone.getText().toString().trim();
                // The phone format is checked before a Yzm is built; on failure only a toast is
                // shown and nothing is sent.
                if (CommonUtils.isMobileNO(phone)) {
                    Yzm yzm=new Yzm(phone, btnYzm);
                    yzm.yzm();
                } else {
                    UiUtils.toast("请输入正确的手机号码");
                }
                break;
            case R.id.tv_accout:
                intent.setClass(this,Rule.class);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.btn_enter://注册
                // All six inputs are re-read on each submit, which overwrites values left by
                // earlier clicks, such as phone from the btn_yzm branch.
                userName = loginEditUserName.getText().toString().trim();
                phone = loginEditPhone.getText().toString().trim();
                dtm = loginEditDt.getText().toString().trim();
                psd = loginEditPsd.getText().toString().trim();
                psds = loginEditPsds.getText().toString().trim();
                yaoqingma = etYao.getText().toString().trim();
                // Five inputs must be non-empty after trimming, and etYao may be empty. Checks run
                // in order: empties, password match, phone format, agreement checkbox. The first
                // failure toasts and returns, so mismatched passwords plus a bad phone show only
                // the mismatch message.
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(dtm) && !TextUtils.isEmpty(psd) && !TextUtils.isEmpty(psds)) {
                    if(!psd.equals(psds)){
                        UiUtils.toast("两次密码不一致, 请重新输入");
                        return ;
                    }
                    if (!CommonUtils.isMobileNO(phone)) {
                        UiUtils.toast("手机格式不正确");
                        return ;
                    }
                    if(!cbEnroll.isChecked()){
                        UiUtils.toast("请勾选账号服务协议");
                        return ;
                    }
                    // An empty invitation input picks the request without invite_code, and any
                    // text picks the one that sends it.
                    if(TextUtils.isEmpty(yaoqingma)){
                        enter();
                    }else {
                        enterYao();
                    }
                }else {
                    UiUtils.toast("请输入完整的信息");
                }
                break;
            case R.id.btn_login://立即登录
                startActivity(LoginActivity.class,true);
                break;
        }
    }
    /**
     * Posts username, mobile, code, password and invite_code from the fields set in onViewClicked.
     */
    private void enterYao(){
        OkHttpUtils.post().url("https://api.artapp.example/api/login/register")
                            .addParams("username", userName).addParams("mobile", phone)
                            .addParams("code", dtm).addParams("password", psd)
                            .addParams("invite_code", yaoqingma)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    UiUtils.toast("请检查网络");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Gson gson=new Gson();
                                    // PhoneLoginBean exposes status as an int, so it is compared
                                    // with 200 numerically.
                                    PhoneLoginBean phoneLoginBean = gson.fromJson(response, PhoneLoginBean.class);
                                    int status = phoneLoginBean.getStatus();
                                    if(status== 200){
                                        UiUtils.toast("注册成功");
                                        // On success LoginActivity is opened with false; any other
                                        // status toasts the server's message.
                                        startActivity(LoginActivity.class,false);
                                    }else {
                                        UiUtils.toast(phoneLoginBean.getMessage());
                                    }
                                }
                            });
    }
    /**
     * Sends the same form as enterYao minus invite_code; it is chosen when etYao is empty.
     */
    private void enter(){
        OkHttpUtils.post().url("https://api.artapp.example/api/login/register")
                            .addParams("username", userName).addParams("mobile", phone)
                            .addParams("code", dtm).addParams("password", psd)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // Unlike enterYao, a failed call toasts the exception's string
                                    // form, and a non-200 reply toasts the numeric status rather
                                    // than the message.
                                    UiUtils.toast(e + "");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Gson gson=new Gson();
                                    PhoneLoginBean phoneLoginBean = gson.fromJson(response, PhoneLoginBean.class);
                                    int status = phoneLoginBean.getStatus();
                                    if(status== 200){
                                        UiUtils.toast("注册成功");
                                        startActivity(LoginActivity.class,false);
                                    }else {
                                        UiUtils.toast(status+"");
                                    }
                                }
                            });
    }
}
