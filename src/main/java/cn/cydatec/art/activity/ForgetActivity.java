/*
 * Signs in by phone number and code, then opens UpdatePwActivity. btn_yzm checks the phone format
 * and hands the number and button to Yzm. btn_enter first calls isPhoneLogin, which re-reads both
 * inputs and requires them non-empty, and then calls phoneLogin. phoneLogin posts them to the
 * mobile_login endpoint and parses the reply with the gson built in onCreate. A "200" status
 * passes the returned token and type 1 to UpdatePwActivity. Any other status toasts the server
 * message.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.cydatec.art.R;
import cn.cydatec.art.model.LoginBean;
import cn.cydatec.art.utils.CommonUtils;
import cn.cydatec.art.utils.StringHelper;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.view.Yzm;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ForgetActivity extends BaseActivity {

    @InjectView(R.id.etPhone)
    EditText etPhone;
    @InjectView(R.id.etYzm)
    EditText etYzm;
    @InjectView(R.id.btn_yzm)
    Button btnYzm;
    private Gson gson;
    private String phone,code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.inject(this);
        tvTitle.setText("找回密码");
        // The response callback uses this instance, so it must exist before any click can start a
        // request.
        gson = new Gson();
    }

    @OnClick({R.id.btn_yzm, R.id.btn_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_yzm:
                phone=etPhone.getText().toString().trim();
                code=etYzm.getText().toString().trim();
                // Only the btn_yzm branch checks the phone format; the btn_enter path checks only
                // for emptiness.
                if(CommonUtils.isMobileNO(phone)){
                    Yzm yzm=new Yzm(phone, btnYzm);
                    yzm.yzm();
                }else {
                    UiUtils.toast("请输入正确的手机号码");
                }
                break;
            case R.id.btn_enter:
                // isPhoneLogin also refreshes phone and code, which phoneLogin sends, so it
                // must run first.
                if(isPhoneLogin()){
                    phoneLogin();
                }
                break;
        }
    }

    /**
     * Returns true only when both inputs are non-empty according to StringHelper.isEditTextEmpty.
     * The phone is checked first, so with both empty only the phone message appears. It also
     * stores the trimmed text in phone and code whatever the result.
     */
    public  boolean isPhoneLogin(){
        boolean isPhoneLogin=false;
        phone=etPhone.getText().toString().trim();
        code=etYzm.getText().toString().trim();
        if(StringHelper.isEditTextEmpty(etPhone)){
            UiUtils.toast("手机号不能为空");
        }else{
            if(StringHelper.isEditTextEmpty(etYzm)){
                UiUtils.toast("验证码不能为空");
            }else {
                isPhoneLogin=true;
            }
        }
      return isPhoneLogin;

    }

    private void phoneLogin(){
      OkHttpUtils.post().url("https://api.artapp.example/api/login/mobile_login")
                        .addParams("mobile",phone)
                        .addParams("code",code)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                UiUtils.toast("请检查网络");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // LoginBean exposes status as a String, so it is compared with
                                // "200" using equals.
                                LoginBean loginModel = gson.fromJson(response, LoginBean.class);
                                String status = loginModel.getStatus();
                                if(status.equals("200")){
                                    // The token comes from the data object and goes to
                                    // UpdatePwActivity together with type 1.
                                    String token = loginModel.getData().getToken();
                                    Intent intent=new Intent();
                                    intent.putExtra("type",1);
                                    intent.putExtra("token",token);
                                    intent.setClass(ForgetActivity.this,UpdatePwActivity.class);
                                    startActivity(intent);
                                }else {
                                    UiUtils.toast(loginModel.getMessage());
                                }
                            }
                        });
    }


}
