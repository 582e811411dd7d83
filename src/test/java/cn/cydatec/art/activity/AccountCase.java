package cn.cydatec.art.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

/**
 * Steps the account tests share: typing into a field, asking a screen for an SMS code, and logging in with
 * account and password on the login screen.
 */
abstract class AccountCase extends AppCase {

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks the screen's 获取验证码 button, waits until the button counts down, and returns the code the server
     * stored for the number.
     */
    protected String requestCode(Activity activity, String mobile) throws Exception {
        final View button = activity.findViewById(R.id.btn_yzm);
        click(button);
        waitFor("the code button to count down", new Check() {
            public boolean ok() {
                return !button.isEnabled();
            }
        });
        return server.smsCode(mobile);
    }

    /** Logs in on a new login screen and waits until it closes. */
    protected LoginActivity logIn(String account, String password) throws Exception {
        final LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_account_hint, account);
        type(login, R.id.et_psd, password);
        click(login.findViewById(R.id.btn_enter));
        waitFor("the login screen to close", new Check() {
            public boolean ok() {
                return login.isFinishing();
            }
        });
        return login;
    }
}
