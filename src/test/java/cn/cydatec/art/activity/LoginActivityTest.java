/*
 * Tests LoginActivity's two ways in, account and password or phone and SMS code, against the test
 * server. Successful logins are checked through what they store in SP: the token under islogin,
 * then uid and name once the user info arrives. The token is verified by calling user/user_info. A
 * later LoginActivity offers the remembered account in a drop-down popup, and the SMS button
 * counts down from 60 seconds before allowing a resend.
 */
package cn.cydatec.art.activity;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.View;

import org.junit.Test;

import java.time.Duration;

import cn.cydatec.art.R;
import cn.cydatec.art.utils.SP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AccountCase {

    @Test
    public void smsCodeIsSentForAValidNumberAndTheButtonCountsDown() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(withText(login, "手机快捷登录"));
        Button yzm = (Button) login.findViewById(R.id.btn_yzm);
        // The 手机快捷登录 switch reveals the code button of the phone form.
        assertTrue(yzm.isShown());

        type(login, R.id.et_account_hint2, "1380000000");
        click(yzm);
        // A 10-digit number is refused with a toast.
        assertEquals("请输入正确的手机号码", toast());

        type(login, R.id.et_account_hint2, "13800000000");
        // requestCode yields a six-character code for the number, and a toast confirms the send.
        assertEquals(6, requestCode(login, "13800000000").length());
        assertEquals("发送成功", toast());
        // After sending, the button counts down from 60 seconds.
        waitForText(login, "60 s 重发");
        // The button shows the text as the code sets it, not upper-cased.
        assertFalse(yzm.isAllCaps());

        // Advancing the main looper's clock by 61 seconds runs out the whole countdown, after
        // which the button reads 重发 and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重发", yzm.getText().toString());
        assertTrue(yzm.isEnabled());
    }

    @Test
    public void accountLoginRefusesBadEntriesStoresTheLoginAndRemembersTheAccount() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_account_hint, "zhang");
        type(login, R.id.et_psd, "12345");
        click(login.findViewById(R.id.btn_enter));
        // A five-character password fails the six-character minimum.
        assertEquals("密码长度最小6位", toast());

        type(login, R.id.et_psd, "654321");
        click(login.findViewById(R.id.btn_enter));
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        // A wrong password keeps the screen open and stores no token under islogin.
        assertNull(SP.get(app, "islogin", null));

        logIn("zhang", "123456");
        assertEquals("登录成功", toast());
        // uid and name are stored later than the token, so the test waits until uid becomes 1
        // before reading name.
        waitFor("the user info", new Check() {
            public boolean ok() {
                return Integer.valueOf(1).equals(SP.get(app, "uid", 0));
            }
        });
        assertEquals("张三", SP.get(app, "name", ""));
        String token = (String) SP.get(app, "islogin", "");
        assertEquals("zhang", post("user/user_info", "token", token).getAsJsonObject("data").get("username").getAsString());

        // A new LoginActivity offers zhang in its history popup; choosing that row fills the
        // account field and closes the popup.
        LoginActivity again = open(LoginActivity.class);
        click(again.findViewById(R.id.down_but));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's content view is itself the ListView, so its adapter supplies the row
        // directly.
        ListView history = (ListView) popup.getContentView();
        assertEquals(1, history.getAdapter().getCount());
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("zhang", ((TextView) row.findViewById(R.id.tv_left)).getText().toString());
        click(row);
        assertEquals("zhang", ((EditText) again.findViewById(R.id.et_account_hint)).getText().toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void phoneLoginWithTheSmsCode() throws Exception {
        final LoginActivity login = open(LoginActivity.class);
        click(withText(login, "手机快捷登录"));
        type(login, R.id.et_account_hint2, "13900000000");
        click(login.findViewById(R.id.btn_enter2));
        // Submitting without a code is refused with a toast.
        assertEquals("验证码不能为空", toast());

        type(login, R.id.et_psd2, requestCode(login, "13900000000"));
        click(login.findViewById(R.id.btn_enter2));
        // Waits until the screen is finishing and uid is stored, since both happen only after the
        // reply.
        waitFor("the login screen to close", new Check() {
            public boolean ok() {
                return login.isFinishing() && SP.get(app, "uid", null) != null;
            }
        });
        assertEquals("登录成功", toast());
        // The phone number 13900000000 belongs to li, whose uid is 2.
        assertEquals(2, SP.get(app, "uid", 0));
        String token = (String) SP.get(app, "islogin", "");
        assertEquals("li", post("user/user_info", "token", token).getAsJsonObject("data").get("username").getAsString());
    }
}
