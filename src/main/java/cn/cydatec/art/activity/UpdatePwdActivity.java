/*
 * Screen for changing the trade password. After the inputs are bound, the confirm button checks
 * that the two new-password entries match, then posts the old and new password with the session
 * token. It closes the screen when the reply status is 200. The forgot-password text instead opens
 * TranPwdActivity with type 2. tvTitle and token are not declared here and are inherited from
 * BaseActivity.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.cydatec.art.R;
import cn.cydatec.art.model.AddressBean;
import cn.cydatec.art.utils.StringHelper;
import cn.cydatec.art.utils.UiUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 类:修改交易密码
 *
 */

public class UpdatePwdActivity extends BaseActivity {
    @InjectView(R.id.et_oldpwd)
    EditText etOldpwd;
    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.et_pwds)
    EditText etPwds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        // Injection must run after setContentView, because the views are looked up in the layout
        // just set.
        ButterKnife.inject(this);
        tvTitle.setText("修改交易密码");
    }

    @OnClick({R.id.btn_ok, R.id.tv_forget})
    public void onViewClicked(View view) {
        Intent intent=new Intent();
        // All three inputs are read on every click, even for the forgot-password text, whose
        // branch ignores them.
        String oldpwd=StringHelper.getEditTextContent(etOldpwd);
        String pwd=StringHelper.getEditTextContent(etPwd);
        String pwds=StringHelper.getEditTextContent(etPwds);
        switch (view.getId()) {
            case R.id.btn_ok:
                // Only the two new entries are compared; the old password is not checked here. For
                // example, "abc" and "abd" show the mismatch toast and nothing is sent.
                if (!pwd.equals(pwds)){
                    UiUtils.toast("密码不一致");
                    return;
                }
                OkHttpUtils.post()
                        .url("https://app.artmall.example/api/user/modification_transaction_password")
                        .addParams("token", token)
                        .addParams("password", oldpwd)
                        .addParams("new_password", pwd)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {


                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The reply is parsed as an AddressBean, and only its status and
                                // message are read; status is compared as the string "200".
                                Gson gson = new Gson();//使用gson解析类
                                AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                                if ("200".equals(addressBean.getStatus())) {
                                    UiUtils.toast("修改成功");
                                    // The screen closes only on success, so on any other status
                                    // the user stays and sees the server's message.
                                    finish();
                                }else {
                                    UiUtils.toast(addressBean.getMessage());
                                }
                            }
                        });
                break;
            case R.id.tv_forget:
                // type is put as an int, so the receiving screen has to read it with getIntExtra.
                intent.putExtra("type",2);
                intent.setClass(this,TranPwdActivity.class);
                // Calling finish before startActivity still launches the next screen; this one is
                // just removed from the back stack.
                finish();
                startActivity(intent);
                break;
        }
    }
}
