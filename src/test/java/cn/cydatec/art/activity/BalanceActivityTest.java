/*
 * Logs in as zhang, opens the 我的 tab of MainActivity and follows its balance entry to
 * BalanceActivity. It then checks the shown balance and that each of the five list rows starts the
 * expected screen with the expected extras.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;

public class BalanceActivityTest extends AppCase {

    @Test
    public void myBalanceShowsTheBalanceAndOpensTheFiveWalletRows() throws Exception {
        login("zhang");
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.btn_my));
        waitForText(main, "我的余额");
        // Reads started() until it yields null, so the next intent read comes from the balance
        // click and not from an earlier screen.
        while (started() != null) {
        }
        click(main.findViewById(R.id.balance));
        Intent intent = started();
        assertEquals(BalanceActivity.class.getName(), intent.getComponent().getClassName());

        final BalanceActivity balance = open(BalanceActivity.class, intent);
        waitForText(balance, "10000.00元");
        final ListView rows = (ListView) balance.findViewById(R.id.lv_balance);
        // The list may not hold its rows right away, so the test polls until exactly five child
        // views exist before clicking them by position.
        waitFor("five rows", new Check() {
            public boolean ok() {
                return rows.getChildCount() == 5;
            }
        });
        String[] labels = {"提现", "银行卡管理", "收支明细", "提现记录", "修改交易密码"};
        Class<?>[] screens = {TopupActivity.class, LocationActivity.class, IncomeActivity.class, TopupsActivity.class,
                UpdatePwdActivity.class};
        for (int i = 0; i < 5; i++) {
            // Labels and screens are paired by index, so row i must show labels[i] and open
            // screens[i].
            withText(balance, labels[i]);
            rows.performItemClick(rows.getChildAt(i), i, 0);
            Intent row = started();
            assertEquals(screens[i].getName(), row.getComponent().getClassName());
            // Only two rows have their extras checked: the withdrawal screen gets the balance as
            // the string 10000.00, and the card screen gets type 1.
            if (i == 0) {
                assertEquals("10000.00", row.getStringExtra("dfBalance"));
            } else if (i == 1) {
                assertEquals(1, row.getIntExtra("type", 0));
            }
        }
    }
}
