/*
 * Drives withdrawals from a user's balance to a bank card through TopupActivity. The amount is
 * capped by the balance, and a keypad dialog takes the trade password. Results are checked against
 * the server's balance, withdrawal records and finance rows, which are read with first. Further
 * tests pick another card through LocationActivity, start with no card, and lose the network while
 * submitting.
 */
package cn.cydatec.art.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawal (TopupActivity) from the balance screen to a bank card, confirmed with the trade password. */
public class TopupActivityTest extends AppCase {

    @Test
    public void withdrawsToTheDefaultCardWithTheTradePassword() throws Exception {
        String token = login("zhang");
        // Built through a controller so that the balance screen can be paused and resumed to
        // reload.
        ActivityController<BalanceActivity> wallet = Robolectric.buildActivity(BalanceActivity.class).setup();
        BalanceActivity balance = wallet.get();
        waitForText(balance, "10000.00元");
        ListView rows = (ListView) balance.findViewById(R.id.lv_balance);
        // Row 0 opens the withdrawal screen, which shows the balance and the default card with
        // every digit masked except the first four and the last four.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        TopupActivity topup = open(TopupActivity.class, started());
        withText(topup, "¥ 10000.00");
        waitForText(topup, "张三 ( 6222********1234 )");
        withText(topup, "工商银行");

        EditText amount = (EditText) topup.findViewById(R.id.et_topup);
        View ok = topup.findViewById(R.id.btn_ok);
        // 10000.01 is one cent over the 10000.00 balance, so btn_ok must be disabled; 100 enables
        // it.
        amount.setText("10000.01");
        assertFalse(ok.isEnabled());
        amount.setText("100");
        assertTrue(ok.isEnabled());
        click(ok);
        Dialog keypad = ShadowDialog.getLatestDialog();
        assertTrue(keypad.isShowing());
        EditText pin = editText(keypad.getWindow().getDecorView());
        // Setting six digits on the keypad field submits at once; a wrong password keeps the
        // keypad open for a retry, and the right one closes it.
        pin.setText("111111");
        waitForToast("交易密码错误");
        assertTrue(keypad.isShowing());
        pin.setText("123456");
        waitForToast("提现成功");
        assertFalse(keypad.isShowing());

        // Withdrawing 100 leaves 10000 - 100 = 9900.0. The newest record holds price 100.0 with
        // status 1, and the newest finance row holds money -100.0 with type 2.
        assertEquals(9900.0, post("trading/auction_detail", "token", token).getAsJsonObject("data").get("balance").getAsDouble(), 0);
        JsonObject record = first("user/withdraw_deposit_record", token);
        assertEquals(100.0, record.get("price").getAsDouble(), 0);
        assertEquals(1, record.get("status").getAsInt());
        JsonObject row = first("user/finance", token);
        assertEquals(-100.0, row.get("money").getAsDouble(), 0);
        assertEquals(2, row.get("type").getAsInt());
        // After a pause and resume, the balance screen must show the new figure.
        wallet.pause().resume();
        waitForText(balance, "9900.00元");
    }

    @Test
    public void picksAnotherCardFromTheCardList() throws Exception {
        login("zhang");
        // dfBalance passes the balance as a string, which lets the test open the screen directly.
        TopupActivity topup = open(TopupActivity.class, new Intent(app, TopupActivity.class).putExtra("dfBalance", "10000.00"));
        waitForText(topup, "张三 ( 6222********1234 )");
        click(topup.findViewById(R.id.rl_address));
        Intent pick = started();
        assertEquals(LocationActivity.class.getName(), pick.getComponent().getClassName());

        LocationActivity cards = open(LocationActivity.class, pick);
        waitForText(cards, "农业银行");
        // Row 1 is the second card; tapping it finishes the picker with code 1, and its result
        // intent, once handed back, must switch the shown card.
        click(((ListView) cards.findViewById(R.id.lv_location)).getChildAt(1));
        assertTrue(cards.isFinishing());
        assertEquals(1, shadowOf(cards).getResultCode());
        shadowOf(topup).receiveResult(pick, 1, shadowOf(cards).getResultIntent());
        withText(topup, "张三 ( 6228********5678 )");
        withText(topup, "农业银行");
    }

    @Test
    public void withoutACardItAsksForOneAndReloadsAfterAdding() throws Exception {
        String token = login("li");
        TopupActivity topup = open(TopupActivity.class, new Intent(app, TopupActivity.class).putExtra("dfBalance", "500.00"));
        waitForText(topup, "+ 添加银行卡");
        ((EditText) topup.findViewById(R.id.et_topup)).setText("50");
        click(topup.findViewById(R.id.btn_ok));
        // li has no card: with 50 typed, btn_ok shows 未添加银行卡 and no keypad.
        assertEquals("未添加银行卡", toast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        click(topup.findViewById(R.id.rl_bankcard));
        Intent pick = started();
        assertTrue(pick.getBooleanExtra("isCalculate", false));
        // The card is added on the server while the picker is open, and the picker returns
        // RESULT_CANCELED with no data, so the new card can only appear through a reload.
        post("user/card_add", "token", token, "name", "李四", "number", "6217001234567893", "opening_bank", "建设银行");
        shadowOf(topup).receiveResult(pick, Activity.RESULT_CANCELED, null);
        waitForText(topup, "李四 ( 6217********7893 )");
        click(topup.findViewById(R.id.btn_ok));
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("123456");
        // With a card but no trade password, the keypad submission gives 请先设置交易密码.
        waitForToast("请先设置交易密码");
    }

    @Test
    public void aFailedWithdrawalSaysToCheckTheNetworkAndKeepsTheKeypad() throws Exception {
        login("zhang");
        TopupActivity topup = open(TopupActivity.class, new Intent(app, TopupActivity.class).putExtra("dfBalance", "10000.00"));
        waitForText(topup, "张三 ( 6222********1234 )");
        ((EditText) topup.findViewById(R.id.et_topup)).setText("100");
        click(topup.findViewById(R.id.btn_ok));
        Dialog keypad = ShadowDialog.getLatestDialog();
        // Going offline after the keypad is shown makes only the withdrawal request fail; the
        // keypad must stay up for another try.
        offline();
        editText(keypad.getWindow().getDecorView()).setText("123456");
        waitForToast("请检查网络");
        assertTrue(keypad.isShowing());
    }

    private JsonObject first(String path, String token) throws Exception {
        // Returns the first row of page 1 of a paged list, which these tests read as the newest
        // entry.
        return post(path, "token", token, "page", "1").getAsJsonArray("data").get(0).getAsJsonObject();
    }
}
