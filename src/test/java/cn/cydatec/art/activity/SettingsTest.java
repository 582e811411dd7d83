/*
 * Covers the account settings screen, LogoutActivity, reached from the 我的 tab: changing the login
 * password and logging out. Both tests log zhang in and open settings through openSettings. They
 * then check which screens finish, what is started next and which SP keys remain.
 */
package cn.cydatec.art.activity;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.cydatec.art.R;
import cn.cydatec.art.fragment.home.FragmentFactory;
import cn.cydatec.art.utils.SP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AccountCase {

    /** From 我的, the settings icon opens 账户设置. */
    private LogoutActivity openSettings(MainActivity main) throws Exception {
        click(main.findViewById(R.id.btn_my));
        // Waiting for the user name means the 我的 fragment, index 3 in FragmentFactory, has a
        // filled view before rl_Setting is looked up.
        waitForText(main, "zhang");
        click(FragmentFactory.getFragment(3).getView().findViewById(R.id.rl_Setting));
        LogoutActivity settings = open(LogoutActivity.class, started());
        withText(settings, "账户设置");
        return settings;
    }

    @Test
    public void changesTheLoginPasswordCheckingTheOldOneThenLogsInWithTheNewOne() throws Exception {
        login("zhang");
        LogoutActivity settings = openSettings(open(MainActivity.class));
        clickText(settings, "修改密码");
        UpdatePwActivity update = open(UpdatePwActivity.class, started());
        withText(update, "修改密码");
        // The wrong old password 111111 must keep the screen open; only et_psd is retyped next, so
        // the new-password fields keep 654321.
        type(update, R.id.et_psd, "111111");
        type(update, R.id.et_psdNew, "654321");
        type(update, R.id.et_psdNews, "654321");
        click(update.findViewById(R.id.btnOk));
        waitForToast("原密码错误");
        assertFalse(update.isFinishing());

        type(update, R.id.et_psd, "123456");
        click(update.findViewById(R.id.btnOk));
        waitForToast("修改成功");
        // Success sends the user to LoginActivity, finishes both screens and clears islogin.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(update.isFinishing());
        assertTrue(settings.isFinishing());
        assertNull(SP.get(app, "islogin", null));

        // Logging in with 654321 shows that the server stored the new password.
        logIn("zhang", "654321");
        assertEquals("登录成功", toast());
    }

    @Test
    public void logsOutAfterConfirmingAndMineShowsNotLoggedIn() throws Exception {
        login("zhang");
        // MainActivity is built through a controller here so that it can be paused and resumed at
        // the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        LogoutActivity settings = openSettings(main);

        clickText(settings, "退出账号");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认退出登录 ?", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // Cancel must only close the dialog: settings stays open and uid keeps the value 1.
        click(dialog.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isShowing());
        assertFalse(settings.isFinishing());
        assertEquals(1, SP.get(app, "uid", 0));

        clickText(settings, "退出账号");
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_confirm));
        assertFalse(dialog.isShowing());
        assertTrue(settings.isFinishing());
        assertNull(SP.get(app, "islogin", null));
        assertNull(SP.get(app, "uid", null));

        // After a pause and resume, 我的 must show 未登录, because both session keys now read null.
        controller.pause().resume();
        waitForText(main, "未登录");
    }
}
