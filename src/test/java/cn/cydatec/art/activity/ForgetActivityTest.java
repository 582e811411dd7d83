/*
 * Follows password recovery from LoginActivity's 忘记密码? link. ForgetActivity takes a phone number
 * and an SMS code, then opens UpdatePwActivity without the old-password field so a new password
 * can be set. The first test then logs in with the new password; the second checks the toast shown
 * when the network is off.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ForgetActivityTest extends AccountCase {

    @Test
    public void recoversThePasswordWithAnSmsCodeThenLogsInWithTheNewOne() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(withText(login, "忘记密码?"));
        Intent intent = started();
        assertEquals(ForgetActivity.class.getName(), intent.getComponent().getClassName());
        ForgetActivity forget = open(ForgetActivity.class, intent);
        click(forget.findViewById(R.id.btn_enter));
        // An empty phone number is refused before anything else.
        assertEquals("手机号不能为空", toast());

        type(forget, R.id.etPhone, "13800000000");
        type(forget, R.id.etYzm, requestCode(forget, "13800000000"));
        click(withText(forget, "下一步"));
        // A one-element array lets the anonymous Check hand the started intent back out, since an
        // anonymous class cannot assign a captured local variable.
        final Intent[] next = new Intent[1];
        waitFor("the set-password screen", new Check() {
            public boolean ok() {
                next[0] = started();
                return next[0] != null;
            }
        });
        assertEquals(UpdatePwActivity.class.getName(), next[0].getComponent().getClassName());

        UpdatePwActivity update = open(UpdatePwActivity.class, next[0]);
        // In recovery mode the old-password field is hidden.
        assertEquals(View.GONE, update.findViewById(R.id.et_psd).getVisibility());
        type(update, R.id.et_psdNew, "654321");
        type(update, R.id.et_psdNews, "654321");
        click(withText(update, "确定"));
        waitForToast("修改成功");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // Success returns to LoginActivity and closes this screen.
        assertTrue(update.isFinishing());

        logIn("zhang", "654321");
        assertEquals("登录成功", toast());
    }

    @Test
    public void aFailedRecoveryLoginSaysToCheckTheNetwork() throws Exception {
        ForgetActivity forget = open(ForgetActivity.class);
        type(forget, R.id.etPhone, "13800000000");
        type(forget, R.id.etYzm, "123456");
        // offline() runs after the fields are filled, so only the 下一步 request fails.
        offline();
        click(withText(forget, "下一步"));
        waitForToast("请检查网络");
    }
}
