/*
 * Sets or recovers the transaction password. The user asks for a code with btn_yzm, then submits
 * the phone, the code and the new password twice with btn_ok. The launching intent's "type" extra
 * picks the wording, and a matching password pair is posted with the user's token; a "200" reply
 * closes the screen. Both buttons go through onViewClicked, which reads all four fields before
 * switching on the clicked id.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.cydatec.art.R;
import cn.cydatec.art.model.AddressBean;
import cn.cydatec.art.utils.StringHelper;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.view.Yzm;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class TranPwdActivity extends BaseActivity {
    @InjectView(R.id.tv_top)
    TextView tvTop;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_yzm)
    EditText etYzm;
    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.et_pwds)
    EditText etPwds;
    @InjectView(R.id.btn_yzm)
    Button btnYzm;
    private Gson gson;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tran_pwd);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        intent = getIntent();
        // A missing extra defaults to -1 and gets recovery mode. Only 1 shows tvTop with the title
        // "Set transaction password"; any other value hides it and uses the title "Recover
        // transaction password".
        if (intent.getIntExtra("type", -1) == 1) {
            tvTop.setVisibility(View.VISIBLE);
            tvTitle.setText("设置交易密码");
        } else {
            tvTop.setVisibility(View.GONE);
            tvTitle.setText("找回交易密码");
        }
    }

    private void initData() {
        gson = new Gson();
    }

    @OnClick({R.id.btn_yzm, R.id.btn_ok})
    public void onViewClicked(View view) {
        String phone = StringHelper.getEditTextContent(etPhone);
        String yzm = StringHelper.getEditTextContent(etYzm);
        String pwd = StringHelper.getEditTextContent(etPwd);
        String pwds = StringHelper.getEditTextContent(etPwds);
        switch (view.getId()) {
            case R.id.btn_yzm:
                // The current phone text and the button are handed to Yzm before its static yzm()
                // runs; the phone is not checked here.
                new Yzm(phone, btnYzm);
                Yzm.yzm();
                break;
            case R.id.btn_ok:
                // Only the two new-password fields are compared, as exact strings. On a mismatch
                // nothing is sent and the toast says the passwords differ. Two empty fields count
                // as a match and are sent.
                if (pwd.equals(pwds)) {
                    OkHttpUtils.post()//
                            .url("https://shop.example/api/user/transaction_password")//
                            .addParams("token", token)//
                            .addParams("mobile", phone)//
                            .addParams("code", yzm)//
                            .addParams("password", pwd)//
                            .build()//
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                                    // There is no 401 branch, unlike TopupsActivity: every
                                    // non-"200" status just toasts the server message, and success
                                    // toasts "Set successfully" before closing.
                                    if ("200".equals(addressBean.getStatus())) {
                                        UiUtils.toast("设置成功");
                                        finish();
                                    } else {
                                        UiUtils.toast(addressBean.getMessage());
                                    }
                                }
                            });
                } else {
                    UiUtils.toast("密码不一致");
                }

                break;
        }
    }
}
