/*
 * Checks the main screen: its four tabs and which fragment each button shows, the two-press back
 * exit, and the launch extras. Those extras start OrderActivity or MailActivity, or switch to the
 * exchange tab. The exit is observed through a temporary SecurityManager that turns System.exit
 * into an exception.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;

import java.security.Permission;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;
import cn.cydatec.art.fragment.home.FragmentFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppCase {

    @Test
    public void startsWithFourTabsAndSwitchesBetweenThem() throws Exception {
        MainActivity main = open(MainActivity.class);
        String[] tabs = {"首页", "交易所", "委托", "我的"};
        int[] buttons = {R.id.btn_activity, R.id.btn_message, R.id.btn_found, R.id.btn_my};
        for (String tab : tabs) {
            withText(main, tab);
        }
        waitForText(main, "新品推荐");
        for (int i = 0; i < 4; i++) {
            click(main.findViewById(buttons[i]));
            for (int j = 0; j < 4; j++) {
                // Only the fragment of the clicked button may be visible, since FragmentFactory's
                // indexes follow the button order above.
                assertEquals(i == j, FragmentFactory.getFragment(j).isVisible());
            }
        }
        // The last tab shown, 我的, reports 未登录 because this test never logs in.
        waitForText(main, "未登录");
    }

    @Test
    public void backToastsOnceThenExitsOnASecondPress() throws Exception {
        MainActivity main = open(MainActivity.class);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再点一次退出人民艺投", toast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // The empty checkPermission lets every other check pass, including restoring the old
        // manager. checkExit throws, so the exit cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException exited) {
            // The second press must call exit with status 0.
            assertEquals("exit 0", exited.getMessage());
        } finally {
            // Restored even if exit is never called, so later tests run without the blocking
            // manager.
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void extrasOpenNoticesOrdersAndTheExchangeAtACategory() throws Exception {
        // Extra type 2 must start OrderActivity with its own type 1. On a new intent, type 1 must
        // start MailActivity.
        Intent orders = new Intent(app, MainActivity.class).putExtra("type", 2);
        MainActivity main = open(MainActivity.class, orders);
        Intent order = started();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getIntExtra("type", 0));

        main.onNewIntent(new Intent(app, MainActivity.class).putExtra("type", 1));
        assertEquals(MailActivity.class.getName(), started().getComponent().getClassName());

        waitForText(main, "新品推荐");
        // pageNo 1 with classify_id 3 must move to the exchange fragment, and idle gives the
        // switch time to run.
        main.onNewIntent(new Intent(app, MainActivity.class).putExtra("pageNo", 1).putExtra("classify_id", 3));
        idle(500);
        assertTrue(FragmentFactory.getFragment(1).isVisible());
        assertTrue(main.rb_tran.isChecked());
    }
}
