/*
 * Registers new accounts through EnrollActivity and checks them by logging in and reading
 * user/user_info. fill() types the form with a fixed password. register() adds an SMS code
 * obtained through requestCode, submits, and expects LoginActivity next; the agreement checkbox
 * must be ticked first. The second test shows that an invite code sets belong_id to the inviter's
 * id.
 */
package cn.cydatec.art.activity;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.cydatec.art.R;
import cn.cydatec.art.utils.SP;

import static org.junit.Assert.assertEquals;

public class EnrollActivityTest extends AccountCase {

    /**
     * Both password fields get the same value; invite may be empty.
     */
    private EnrollActivity fill(String username, String mobile, String invite) {
        EnrollActivity enroll = open(EnrollActivity.class);
        type(enroll, R.id.login_edit_userName, username);
        type(enroll, R.id.login_edit_phone, mobile);
        type(enroll, R.id.login_edit_psd, "abcdef");
        type(enroll, R.id.login_edit_psds, "abcdef");
        type(enroll, R.id.et_yao, invite);
        return enroll;
    }

    private void register(EnrollActivity enroll, String mobile) throws Exception {
        // A real code is requested for the mobile number just before submitting.
        type(enroll, R.id.login_edit_dt, requestCode(enroll, mobile));
        click(enroll.findViewById(R.id.btn_enter));
        waitForToast("注册成功");
        Intent next = started();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private JsonObject userInfo() throws Exception {
        // Reads the login token stored in SP under islogin, falling back to an empty token.
        return post("user/user_info", "token", (String) SP.get(app, "islogin", "")).getAsJsonObject("data");
    }

    @Test
    public void registersWithTheSmsCodeAndTheAgreementThenLogsIn() throws Exception {
        EnrollActivity enroll = fill("liu", "13300000000", "");
        type(enroll, R.id.login_edit_dt, "123456");
        click(enroll.findViewById(R.id.btn_enter));
        // Without ticking cb_enroll the form stops at the agreement check, and the server confirms
        // that no liu account exists yet.
        assertEquals("请勾选账号服务协议", toast());
        assertEquals("用户名或密码错误", post("login/username_login", "username", "liu", "password", "abcdef")
                .get("message").getAsString());

        click(enroll.findViewById(R.id.cb_enroll));
        register(enroll, "13300000000");

        logIn("liu", "abcdef");
        assertEquals("登录成功", toast());
        JsonObject me = userInfo();
        assertEquals("liu", me.get("username").getAsString());
        assertEquals("13300000000", me.get("mobile").getAsString());
        // Without an invite code, belong_id is 0.
        assertEquals(0, me.get("belong_id").getAsInt());
    }

    @Test
    public void anInviteCodeTiesTheNewUserToTheInviter() throws Exception {
        EnrollActivity enroll = fill("sun", "13200000000", "ZH8K2Q");
        click(enroll.findViewById(R.id.cb_enroll));
        register(enroll, "13200000000");

        // The new account can log in by its mobile number as well as by its username.
        logIn("13200000000", "abcdef");
        assertEquals(1, userInfo().get("belong_id").getAsInt());
    }
}
