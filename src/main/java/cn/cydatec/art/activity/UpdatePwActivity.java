/*
 * Sets or changes the login password, depending on the intent's "type" extra. With type 1 the
 * old-password field is hidden and btnOk calls settingPsd with a token taken from the intent;
 * otherwise upPsd sends the old password with the inherited token. Both post the new password and
 * its confirmation without comparing them locally, and toast the server message on failure. On
 * "200" both open LoginActivity and post SettingEvent(true) on the default EventBus, and upPsd
 * also removes the stored "islogin" and "uid" entries.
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
import cn.cydatec.art.event.SettingEvent;
import cn.cydatec.art.model.AddressBean;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.StringHelper;
import cn.cydatec.art.utils.UiUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class UpdatePwActivity extends BaseActivity {
    @InjectView(R.id.et_psd)
    EditText etPsd;
    @InjectView(R.id.et_psdNew)
    EditText etPsdNew;
    @InjectView(R.id.et_psdNews)
    EditText etPsdNews;
    private Gson gson;
    private Intent intent;
    /**
     * The launch mode is read once in onCreate. 1 means setting a password; any other value,
     * including a missing extra (-1), means changing one.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pw);
        ButterKnife.inject(this);
        // The title reads "Change password" in both modes.
        tvTitle.setText("修改密码");
        gson = new Gson();
        intent = getIntent();
        type = intent.getIntExtra("type", -1);
        if (type == 1) {
            //设置密码
            etPsd.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.btnOk)
    public void onViewClicked() {
        if (type == 1) {
            // This local token shadows the inherited field, so set mode authenticates with the
            // intent's value rather than the inherited token.
            String token = intent.getStringExtra("token");
            settingPsd(token);
        } else {
            upPsd();
        }

    }

    private void settingPsd(String token) {
        // The new password and its confirmation go to the server as typed; no local comparison is
        // made, unlike TranPwdActivity, so the server's reply decides.
        String PsdNew = StringHelper.getEditTextContent(etPsdNew);
        String PsdNews = StringHelper.getEditTextContent(etPsdNews);
        OkHttpUtils.post()//
                .url("https://shop.example/api/user/set_password")//
                .addParams("token", token)//
                .addParams("new_password", PsdNew)//
                .addParams("affirm_password", PsdNews)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                        if (addressBean.getStatus().equals("200")) {
                            UiUtils.toast("修改成功");
                            startActivity(LoginActivity.class, true);
                            EventBus.getDefault().post(new SettingEvent(true));
                        } else {
                            UiUtils.toast(addressBean.getMessage());
                        }
                    }
                });
    }

    private void upPsd() {
        // All three fields are read here, including the old password that set mode hides.
        String Psd = StringHelper.getEditTextContent(etPsd);
        String PsdNew = StringHelper.getEditTextContent(etPsdNew);
        String PsdNews = StringHelper.getEditTextContent(etPsdNews);
        OkHttpUtils.post()//
                .url("https://shop.example/api/user/modification_password")//
                .addParams("token", token)//
                .addParams("old_password", Psd)//
                .addParams("new_password", PsdNew)//
                .addParams("affirm_password", PsdNews)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                        if (addressBean.getStatus().equals("200")) {
                            UiUtils.toast("修改成功");
                            startActivity(LoginActivity.class, true);
                            // Only the change path clears these two SP entries; the set path
                            // leaves them as they are.
                            SP.remove(UpdatePwActivity.this, "islogin");
                            SP.remove(UpdatePwActivity.this, "uid");
                            EventBus.getDefault().post(new SettingEvent(true));
                        } else {
                            UiUtils.toast(addressBean.getMessage());
                        }
                    }
                });
    }
}
