/*
 * Drives OrderActivity in its three modes, chosen by the type extra or by an order button on the
 * main screen's 我的 tab. It checks each row's state and right-hand action, what tapping that action
 * does, and the order or deposit status the server holds afterwards. Every list is a ViewPager
 * page found by its pager fragment tag, and rows are matched by their displayed order number.
 * Asynchronous updates are awaited by handing Check objects to waitFor. Some tests hold the stub
 * server's lock, so that its replies arrive only after the screen has moved on.
 */
package cn.cydatec.art.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;
import cn.cydatec.art.stub.Store;
import cn.cydatec.art.utils.SP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 购买订单, 挂售订单 and 保证金额 (OrderActivity and its three list fragments), and paying an unpaid order. */
@Config(qualifiers = "h1600dp")
public class OrderActivityTest extends AppCase {

    @Test
    public void buyOrdersShowTheirStatesAndReceiptIsConfirmed() throws Exception {
        String token = login("zhang");
        OrderActivity orders = fromMine(R.id.buy);
        assertEquals("购买订单", orders.tvTitle.getText().toString());
        withText(orders, "竞拍商品");
        withText(orders, "一口价商品");
        View auction = page(orders, 0);
        // Each tab loads its list separately, so each page is waited on through one of its own
        // rows before any of its rows are checked.
        waitFor("the auction orders", rowCheck(auction, "O2024050110000004"));
        assertEquals("已完成", state(row(auction, "O2024050110000009")));
        View fixed = page(orders, 1);
        waitFor("the fixed-price orders", rowCheck(fixed, "O2024050110000008"));
        assertRow(fixed, "O2024050110000001", "未支付", "支付");
        assertRow(fixed, "O2024050110000002", "待确定", "委托");
        // The 待确定 row also carries a left button, 实物交割, beside the 委托 action on the right.
        assertEquals("实物交割", ((TextView) row(fixed, "O2024050110000002").findViewById(R.id.btn_left)).getText().toString());
        assertRow(fixed, "O2024050110000005", "已完成", null);
        assertRow(fixed, "O2024050110000008", "已取消", null);

        assertRow(auction, "O2024050110000004", "买家待收货", "确认收货");
        // Confirming receipt must turn the row into 已完成 and toast 确认成功. On the server, order 4 in
        // the pattern-2 buy list must reach status 6.
        click(row(auction, "O2024050110000004").findViewById(R.id.btn_right));
        waitFor("the received order done", stateCheck(auction, "O2024050110000004", "已完成"));
        assertEquals("确认成功", toast());
        assertEquals(6, order(token, "user/buy_order", "2", 4));
    }

    @Test
    public void sellOrdersConfirmShipping() throws Exception {
        String token = login("zhang");
        // type 2 opens the sell orders. Its auction page has no rows, so the page shows fl_none
        // instead.
        OrderActivity orders = open(OrderActivity.class, new Intent(app, OrderActivity.class).putExtra("type", 2));
        assertEquals("挂售订单", orders.tvTitle.getText().toString());
        View fixed = page(orders, 1);
        waitFor("the sell order", rowCheck(fixed, "O2024050110000003"));
        assertTrue(page(orders, 0).findViewById(R.id.fl_none).isShown());
        assertRow(fixed, "O2024050110000003", "卖家代发货", "确认发货");
        click(row(fixed, "O2024050110000003").findViewById(R.id.btn_right));
        waitFor("the shipped order", stateCheck(fixed, "O2024050110000003", "买家待收货"));
        // Once shipped, the row hides rl_affirm, and the server keeps order 3 in the pattern-1
        // sell list at status 5.
        assertFalse(row(fixed, "O2024050110000003").findViewById(R.id.rl_affirm).isShown());
        assertEquals(5, order(token, "user/sell_order", "1", 3));
    }

    @Test
    public void aNewPurchaseIsLeftInConsignment() throws Exception {
        String token = login("zhang");
        OrderActivity orders = open(OrderActivity.class, new Intent(app, OrderActivity.class).putExtra("type", 1));
        View fixed = page(orders, 1);
        waitFor("the new purchase", rowCheck(fixed, "O2024050110000002"));
        click(row(fixed, "O2024050110000002").findViewById(R.id.btn_right));
        // The 委托 action asks for confirmation in an AlertDialog, which is taken as the latest
        // dialog shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否选择委托", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The server logs each request; the choice must name the tapped row's artwork (17), not the last row's.
        PrintStream out = System.out;
        // System.out is redirected into a buffer and restored in the finally block. This way a
        // failed wait cannot leave later output captured.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            waitFor("the consigned order done", stateCheck(fixed, "O2024050110000002", "已完成"));
        } finally {
            System.setOut(out);
        }
        // (?s) lets .* span lines. The pattern needs a logged entrust_affirm line whose parameters
        // contain artwork_id=17 as a whole word, so a value such as 170 does not match.
        assertTrue(log.toString(), log.toString().matches("(?s).*user/entrust_affirm [^\n]*\\bartwork_id=17\\b.*"));
        assertEquals("请求成功", toast());
        assertEquals(6, order(token, "user/buy_order", "1", 2));

        // The consigned artwork must now be in page 1 of the type-2 collection list; owned ORs the
        // match over every entry.
        boolean owned = false;
        for (JsonElement e : post("user/collection_list", "token", token, "type", "2", "page", "1").getAsJsonArray("data")) {
            owned |= e.getAsJsonObject().get("artwork_id").getAsInt() == 17;
        }
        assertTrue(owned);
    }

    @Test
    public void anUnpaidOrderIsPaidFromTheBalanceWithTheTradePassword() throws Exception {
        final String token = login("zhang");
        OrderActivity orders = fromMine(R.id.buy);
        View fixed = page(orders, 1);
        waitFor("the unpaid order", rowCheck(fixed, "O2024050110000001"));
        // 支付 on the unpaid fixed-price order must start SubmitActivity. The test then opens that
        // intent itself, because Robolectric only records started activities.
        click(row(fixed, "O2024050110000001").findViewById(R.id.btn_right));
        Intent pay = started();
        assertEquals(SubmitActivity.class.getName(), pay.getComponent().getClassName());
        SubmitActivity submit = open(SubmitActivity.class, pay);
        waitForText(submit, "浙江省杭州市西湖区 文三路1号");
        withText(submit, "鎏金铜佛像");
        withText(submit, "¥  4200.00");
        click(submit.findViewById(R.id.btn_pay));

        // The payment sheet is the latest popup window. rl opens the choice of method, rb_balance
        // picks the balance, and btn_okpay must close the sheet before the password keypad
        // appears.
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("4200.00元", ((TextView) sheet.findViewById(R.id.tv_right1)).getText().toString());
        click(sheet.findViewById(R.id.rl));
        View balance = sheet.findViewById(R.id.rb_balance);
        assertTrue(balance.isEnabled());
        click(balance);
        assertEquals("余额支付", ((TextView) sheet.findViewById(R.id.tv_right2)).getText().toString());
        click(sheet.findViewById(R.id.btn_okpay));
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());

        Dialog keypad = ShadowDialog.getLatestDialog();
        assertTrue(keypad.isShowing());
        EditText password = editText(keypad.getWindow().getDecorView());
        // A wrong trade password must toast 交易密码错误, leave order 1 at status 8 on the server, and
        // start no activity.
        type(password, "654321");
        waitForToast("交易密码错误");
        assertEquals(8, order(token, "user/buy_order", "1", 1));
        assertNull(started());

        // Cleared first, so the retyped digits replace the rejected ones instead of adding to
        // them.
        password.setText("");
        type(password, "123456");
        // The server's status of 1 for order 1 marks the payment as done; the screen's own
        // handling of the reply is then given a short idle.
        waitFor("the order list", new Check() {
            public boolean ok() throws Exception {
                return order(token, "user/buy_order", "1", 1) == 1;
            }
        });
        idle(300);
        Intent paid = started();
        assertEquals(OrderActivity.class.getName(), paid.getComponent().getClassName());
        assertTrue(submit.isFinishing());
        // The expected 5800 plus the 4200.00 paid gives 10000, the balance before the payment.
        assertEquals(5800.0, post("trading/auction_detail", "token", token).getAsJsonObject("data").get("balance").getAsDouble(), 0.001);
        OrderActivity after = open(OrderActivity.class, paid);
        // The OrderActivity started after payment must open on page 1, the fixed-price tab, where
        // the paid order shows 待确定.
        assertEquals(1, ((ViewPager) after.findViewById(R.id.pager)).getCurrentItem());
        waitFor("the paid order", stateCheck(page(after, 1), "O2024050110000001", "待确定"));
    }

    @Test
    public void depositsAreRefundedAndTheRefundedRecordsDeleted() throws Exception {
        String token = login("zhang");
        // type 3 opens the deposits, with one tab each for 竞拍, 挂售 and 邀约.
        OrderActivity orders = open(OrderActivity.class, new Intent(app, OrderActivity.class).putExtra("type", 3));
        assertEquals("保证金额", orders.tvTitle.getText().toString());
        String[] tabs = {"竞拍", "挂售", "邀约"};
        String[] refundable = {"D2024050110000016", "D2024050110000022", "D2024050110000025"};
        String[] refunded = {"D2024050110000017", "D2024050110000023", "D2024050110000026"};
        String[] lists = {"user/deposit_auction", "user/deposit_sell", "user/deposit_invite"};
        // For each tab, the already refunded record is deleted and must leave the server list
        // (-1). Then the refundable deposit is refunded and must read status 1 on the server.
        for (int i = 0; i < 3; i++) {
            withText(orders, tabs[i]);
            ((ViewPager) orders.findViewById(R.id.pager)).setCurrentItem(i);
            idle(100);
            // page only finds a fragment the pager has created, so the tab is made current and
            // idled before it is looked up.
            View tab = page(orders, i);
            waitFor(tabs[i] + " deposits", rowCheck(tab, refunded[i]));
            assertRow(tab, refunded[i], "已退回", "删除记录");
            click(row(tab, refunded[i]).findViewById(R.id.btn_right));
            waitFor("the deleted " + tabs[i] + " record", goneCheck(tab, refunded[i]));
            assertEquals("删除成功", toast());

            assertRow(tab, refundable[i], "可退回", "退回保证金");
            click(row(tab, refundable[i]).findViewById(R.id.btn_right));
            waitFor("the refunded " + tabs[i] + " deposit", stateCheck(tab, refundable[i], "已退回"));
            assertEquals("退回成功", toast());
            assertEquals(1, deposit(token, lists[i], refundable[i]));
            assertEquals(-1, deposit(token, lists[i], refunded[i]));
        }
        // Balance expected after the three refunds.
        assertEquals(10780.0, post("trading/auction_detail", "token", token).getAsJsonObject("data").get("balance").getAsDouble(), 0.001);
    }

    /** 支付 on an unpaid auction order opens the payment of that order (not a listener of another row). */
    @Test
    public void anUnpaidAuctionOrderIsPaidFromItsOwnRow() throws Exception {
        login("zhang");
        // The store is changed under the server's lock, the same lock other tests hold to delay
        // replies.
        synchronized (server) {
            for (Store.Order o : server.store().orders) {
                // Order 9 is set to status 8, which the row must then show as 未支付 with a 支付
                // action.
                if (o.order_id == 9) {
                    o.status = 8;
                }
            }
        }
        OrderActivity orders = open(OrderActivity.class, new Intent(app, OrderActivity.class).putExtra("type", 1));
        View auction = page(orders, 0);
        waitFor("the unpaid auction order", rowCheck(auction, "O2024050110000009"));
        assertRow(auction, "O2024050110000009", "未支付", "支付");
        click(row(auction, "O2024050110000009").findViewById(R.id.btn_right));
        Intent pay = started();
        assertEquals(SubmitActivity.class.getName(), pay.getComponent().getClassName());
        // The payment intent must carry this row's own order id, mode 0 and price 1575.
        assertEquals(9, pay.getIntExtra("order_id", -1));
        assertEquals(0, pay.getIntExtra("mode", -1));
        assertEquals(1575.0, pay.getDoubleExtra("current_price", 0), 0.001);
    }

    /** After a load-more past the last page, a refund and a return to the screen reload every tab from page 1. */
    @Test
    public void depositsReloadFromTheFirstPageAfterLoadMore() throws Exception {
        login("zhang");
        ActivityController<OrderActivity> screen = Robolectric.buildActivity(OrderActivity.class,
                new Intent(app, OrderActivity.class).putExtra("type", 3).putExtra("number", 1)).setup();
        OrderActivity orders = screen.get();
        String[] refundable = {"D2024050110000016", "D2024050110000022", "D2024050110000025"};
        for (int i = 0; i < 3; i++) {
            View tab = page(orders, i);
            waitFor("deposits of tab " + i, rowCheck(tab, refundable[i]));
            // A load-more past the last page comes before and after the refund. This means the
            // return below can only show every row again by reloading each tab from page 1.
            pull((SpringView) tab.findViewById(R.id.id_swipe_list), false);
            click(row(tab, refundable[i]).findViewById(R.id.btn_right));
            waitFor("the refunded deposit of tab " + i, stateCheck(tab, refundable[i], "已退回"));
            pull((SpringView) tab.findViewById(R.id.id_swipe_list), false);
        }
        // A pause and resume alone must refresh every tab, so that each refunded deposit shows 已退回
        // with 删除记录.
        screen.pause().resume();
        idle(1000);
        for (int i = 0; i < 3; i++) {
            assertRow(page(orders, i), refundable[i], "已退回", "删除记录");
        }
    }

    /** Closing the screen while its lists load (the server is held till then): the replies find no views. */
    @Test
    public void repliesAfterTheScreenClosesAreIgnored() throws Exception {
        login("zhang");
        // The screen is built and destroyed while the server is held, so every list reply comes
        // after destroy. The test passes if the idle that follows throws nothing.
        synchronized (server) {
            Robolectric.buildActivity(OrderActivity.class,
                    new Intent(app, OrderActivity.class).putExtra("type", 3).putExtra("number", 1)).setup().pause().stop().destroy();
        }
        idle(1000);
    }

    /** A delete answered after a failed refresh emptied the list: no removal by a stale index; the failure is told. */
    @Test
    public void aDeleteReplyAfterAFailedRefreshKeepsTheScreen() throws Exception {
        login("zhang");
        OrderActivity orders = open(OrderActivity.class, new Intent(app, OrderActivity.class).putExtra("type", 3).putExtra("number", 1));
        String[] refunded = {"D2024050110000017", "D2024050110000023", "D2024050110000026"};
        for (int i = 0; i < 3; i++) {
            ((ViewPager) orders.findViewById(R.id.pager)).setCurrentItem(i);
            View tab = page(orders, i);
            waitFor("deposits of tab " + i, rowCheck(tab, refunded[i]));
            // Holding the server keeps the delete reply back while an offline refresh fails and
            // empties the list. The delete reply arrives only once the lock is released, and must
            // still toast 删除成功.
            synchronized (server) {
                click(row(tab, refunded[i]).findViewById(R.id.btn_right));
                offline();
                pull((SpringView) tab.findViewById(R.id.id_swipe_list), true);
                online();
                waitForToast("请检查网络");
            }
            waitForToast("删除成功");
        }
    }

    // ---- helpers ----

    /** Opens 我的 on the main screen (which stores the balance) and taps one of its order rows. */
    private OrderActivity fromMine(int button) throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.btn_my));
        waitFor("the balance", new Check() {
            public boolean ok() {
                // The order button is tapped only once the 我的 tab has stored a non-empty balance,
                // so its data has loaded before OrderActivity opens.
                return !"".equals(SP.get(app, "balance", ""));
            }
        });
        click(main.findViewById(button));
        Intent intent = started();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        return open(OrderActivity.class, intent);
    }

    private static View page(OrderActivity activity, int i) {
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>. A page not
        // yet created makes findFragmentByTag return null, and getView then throws.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
    }

    /** The shown row of the list page whose number is this, or null. */
    private static View row(View page, String number) {
        // Only rows currently laid out as list children are scanned, which is why the class asks
        // for a tall screen.
        ListView list = (ListView) page.findViewById(R.id.lv_activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (("订单编号: " + number).equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static String state(View row) {
        return ((TextView) row.findViewById(R.id.tv_state)).getText().toString();
    }

    /** The row shows the state and, when button is not null, that action on the right (else no action). */
    private static void assertRow(View page, String number, String state, String button) {
        View row = row(page, number);
        assertEquals(state, state(row));
        TextView right = (TextView) row.findViewById(R.id.btn_right);
        // isShown also requires every ancestor to be visible; an action must be shown exactly when
        // button is not null.
        assertEquals(button != null, right.isShown());
        if (button != null) {
            assertEquals(button, right.getText().toString());
        }
    }

    /**
     * rowCheck, stateCheck and goneCheck wrap a row lookup as a Check. Each call to ok() searches
     * the current children again, so the lookup tracks the list as it reloads.
     */
    private static Check rowCheck(final View page, final String number) {
        return new Check() {
            public boolean ok() {
                return row(page, number) != null;
            }
        };
    }

    private static Check stateCheck(final View page, final String number, final String state) {
        return new Check() {
            public boolean ok() {
                View row = row(page, number);
                // The null test comes first, because the row may not be laid out yet while the
                // list reloads.
                return row != null && state.equals(state(row));
            }
        };
    }

    private static Check goneCheck(final View page, final String number) {
        return new Check() {
            public boolean ok() {
                return row(page, number) == null;
            }
        };
    }

    /** The status of the order in the caller's buy or sell list (path) of that pattern, -1 when it is not there. */
    private int order(String token, String path, String pattern, int orderId) throws Exception {
        // Only page 1 is read, so an order that sits on a later page also reports -1.
        for (JsonElement e : post(path, "token", token, "pattern", pattern, "page", "1").getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("order_id").getAsInt() == orderId) {
                return e.getAsJsonObject().get("status").getAsInt();
            }
        }
        return -1;
    }

    /** The status of the caller's deposit with that number in the list at path, -1 when it is not there. */
    private int deposit(String token, String path, String number) throws Exception {
        for (JsonElement e : post(path, "token", token, "page", "1").getAsJsonArray("data")) {
            JsonObject d = e.getAsJsonObject();
            // Deposits are matched by the order_number of their nested order object, but the
            // deposit's own status is what gets returned.
            if (d.getAsJsonObject("order").get("order_number").getAsString().equals(number)) {
                return d.get("status").getAsInt();
            }
        }
        return -1;
    }
}
