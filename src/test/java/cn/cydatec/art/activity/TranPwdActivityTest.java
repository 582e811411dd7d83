/*
 * Tests the trade password screens. TranPwdActivity sets a password when reached from the balance
 * list, with tv_top shown, and recovers one when reached from UpdatePwdActivity's forget link,
 * with tv_top gone. Both flows need an SMS code, sent by sendCode and read back with
 * server.smsCode, while UpdatePwdActivity changes the password given the old one. The change and
 * recovery tests prove the new password by using it as the old one in a direct call to
 * user/modification_transaction_password.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TranPwdActivityTest extends AppCase {

    @Test
    public void setsTheTradePasswordWithAnSmsCode() throws Exception {
        String token = login("li");
        ActivityController<BalanceActivity> wallet = Robolectric.buildActivity(BalanceActivity.class).setup();
        BalanceActivity balance = wallet.get();
        waitForText(balance, "设置交易密码");
        ListView rows = (ListView) balance.findViewById(R.id.lv_balance);
        // li has no trade password, so the list offers 设置交易密码; row 4 starts TranPwdActivity.
        rows.performItemClick(rows.getChildAt(4), 4, 0);
        Intent intent = started();
        assertEquals(TranPwdActivity.class.getName(), intent.getComponent().getClassName());

        TranPwdActivity screen = open(TranPwdActivity.class, intent);
        withText(screen, "设置交易密码");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_top).getVisibility());
        // The mismatched passwords 654321 and 654320 are reported at once with 密码不一致, before any
        // code has been sent.
        fill(screen, "13900000000", "", "654321", "654320");
        click(screen.findViewById(R.id.btn_ok));
        assertEquals("密码不一致", toast());

        sendCode(screen);
        // After a code is sent, 0 is rejected with 验证码错误 and the screen stays open.
        fill(screen, "13900000000", "0", "654321", "654321");
        click(screen.findViewById(R.id.btn_ok));
        waitForToast("验证码错误");
        assertFalse(screen.isFinishing());

        // server.smsCode gives the code sent to that phone, so this attempt succeeds and closes
        // the screen.
        fill(screen, "13900000000", server.smsCode("13900000000"), "654321", "654321");
        click(screen.findViewById(R.id.btn_ok));
        waitForToast("设置成功");
        assertTrue(screen.isFinishing());
        // password reads "1" once li has a trade password; after a pause and resume, the list row
        // must read 修改交易密码.
        assertEquals("1", post("trading/auction_detail", "token", token).getAsJsonObject("data").get("password").getAsString());
        wallet.pause().resume();
        waitForText(balance, "修改交易密码");
    }

    @Test
    public void changesTheTradePasswordButNotWithAWrongOldOne() throws Exception {
        String token = login("zhang");
        UpdatePwdActivity screen = open(UpdatePwdActivity.class);
        withText(screen, "修改交易密码");
        ((EditText) screen.findViewById(R.id.et_oldpwd)).setText("111111");
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("222222");
        ((EditText) screen.findViewById(R.id.et_pwds)).setText("222222");
        click(screen.findViewById(R.id.btn_ok));
        waitForToast("原交易密码错误");
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_oldpwd)).setText("123456");
        click(screen.findViewById(R.id.btn_ok));
        waitForToast("修改成功");
        assertTrue(screen.isFinishing());
        // 222222 is now the old password, so changing it to 333333 over the API returns status
        // 200.
        assertEquals("200", post("user/modification_transaction_password", "token", token, "password", "222222",
                "new_password", "333333").get("status").getAsString());
    }

    @Test
    public void recoversTheTradePasswordFromTheChangeScreen() throws Exception {
        String token = login("zhang");
        UpdatePwdActivity update = open(UpdatePwdActivity.class);
        // The forget link closes the change screen and opens TranPwdActivity in recovery mode,
        // titled 找回交易密码.
        click(withText(update, "忘记交易密码?"));
        Intent intent = started();
        assertEquals(TranPwdActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(update.isFinishing());

        TranPwdActivity screen = open(TranPwdActivity.class, intent);
        withText(screen, "找回交易密码");
        assertEquals(View.GONE, screen.findViewById(R.id.tv_top).getVisibility());
        // Only the phone is filled before the code is requested.
        fill(screen, "13800000000", "", "", "");
        sendCode(screen);
        fill(screen, "13800000000", server.smsCode("13800000000"), "987654", "987654");
        click(screen.findViewById(R.id.btn_ok));
        waitForToast("设置成功");
        assertTrue(screen.isFinishing());
        // 987654 is accepted as the old password, and the call sets the password to 123456.
        assertEquals("200", post("user/modification_transaction_password", "token", token, "password", "987654",
                "new_password", "123456").get("status").getAsString());
    }

    /** Taps 获取验证码 and waits for the code to be sent (the button then counts down). */
    private void sendCode(final TranPwdActivity screen) throws Exception {
        click(screen.findViewById(R.id.btn_yzm));
        waitForToast("发送成功");
        // The button is disabled once the code has been sent.
        assertFalse(screen.findViewById(R.id.btn_yzm).isEnabled());
    }

    /**
     * Sets all four fields every time, so an empty string clears a field.
     */
    private void fill(TranPwdActivity screen, String phone, String code, String pwd, String pwds) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_yzm)).setText(code);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(pwd);
        ((EditText) screen.findViewById(R.id.et_pwds)).setText(pwds);
    }
}
