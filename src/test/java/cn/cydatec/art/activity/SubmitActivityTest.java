/*
 * Exercises SubmitActivity, the order screen opened from an artwork detail, through its payment
 * sheet. The cases are an unpaid fixed-price buy, an Alipay result still being confirmed, a WeChat
 * hand-off, balance payments behind the trade password, and a user with no address. Each test
 * checks the server with post calls: buyOrders for orders by pattern, the artwork_detail type for
 * the artwork's state, and the auction_detail balance. Artwork 2 costs 3675.00 and is counted
 * under pattern 1; artwork 4 costs 8820.00 and is counted under pattern 2.
 */
package cn.cydatec.art.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;
import cn.cydatec.art.pay.AiPay;
import cn.cydatec.art.utils.SP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubmitActivityTest extends AppCase {

    /** SubmitActivity as the detail of artwork id starts it from its action button. */
    private SubmitActivity fromDetail(int id) throws Exception {
        GoodsActivity goods = open(GoodsActivity.class, new Intent(app, GoodsActivity.class).putExtra("artwork_id", id));
        waitForText(goods, "¥ ");
        click(goods.findViewById(R.id.btn_pay));
        Intent intent = started();
        assertEquals(SubmitActivity.class.getName(), intent.getComponent().getClassName());
        return open(SubmitActivity.class, intent);
    }

    private JsonArray buyOrders(String pattern) throws Exception {
        // Uses the token saved in SP under islogin and only the first page, and returns the data
        // array whose size the tests compare before and after a purchase.
        return post("user/buy_order", "token", (String) SP.get(app, "islogin", ""), "pattern", pattern, "page", "1")
                .getAsJsonArray("data");
    }

    @Test
    public void aFixedPriceBuyShowsTheAddressAndAmountAndItsUnpaidOrderIsDeleted() throws Exception {
        login("zhang");
        // Counted first: the unpaid order made here must be gone at the end, which brings the
        // count back to this value.
        int orders = buyOrders("1").size();
        SubmitActivity submit = fromDetail(2);
        waitForText(submit, "张三 ( 13800000000 )");
        String shown = texts(submit);
        assertTrue(shown, shown.contains("浙江省杭州市西湖区 文三路1号"));
        assertTrue(shown, shown.contains("秋江独钓"));
        assertTrue(shown, shown.contains("¥  3675.00"));

        click(submit.findViewById(R.id.btn_pay));
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("3675.00元", ((TextView) sheet.findViewById(R.id.tv_right1)).getText().toString());
        // The toast count is taken just before paying; the wait expects exactly two more, the last
        // being 未支付, once the unpaid order is deleted.
        final int toasts = ShadowToast.shownToastCount();
        click(sheet.findViewById(R.id.btn_okpay));
        waitFor("the unpaid order deleted", new Check() {
            public boolean ok() {
                return ShadowToast.shownToastCount() == toasts + 2;
            }
        });
        assertEquals("未支付", toast());
        assertEquals(orders, buyOrders("1").size());
        // Artwork 2 reads type 1 again, whereas an order still awaiting confirmation leaves it at
        // 5.
        assertEquals(1, post("trading/artwork_detail", "artwork_id", "2", "token", "").getAsJsonObject("data").get("type").getAsInt());
    }

    @Test
    public void anAlipayPaymentStillBeingConfirmedKeepsItsOrder() throws Exception {
        String token = login("zhang");
        int orders = buyOrders("1").size();
        // The order is placed over the API with address 1, and its number is handed to AiPay.
        JsonObject order = post("pay/order_add", "token", token, "artwork_id", "2", "address_id", "1", "type", "1");
        new AiPay(app, order.get("order_number").getAsString(), 1);
        // What the Alipay client answers while the payment is being confirmed (the stand-in answers unpaid).
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "8000");
        // mHandler is a static field, read with a null receiver, so reflection is used to deliver
        // message 1 with the result map to it.
        Field handler = AiPay.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        ((Handler) handler.get(null)).obtainMessage(1, result).sendToTarget();
        waitForToast("支付结果确认中");
        // The short idle lets any later request finish; the order must still exist and artwork 2
        // must stay at type 5.
        idle(500);
        assertEquals(orders + 1, buyOrders("1").size());
        assertEquals(5, post("trading/artwork_detail", "artwork_id", "2", "token", "").getAsJsonObject("data").get("type").getAsInt());
    }

    @Test
    public void aWonAuctionIsPaidByWeChatWhichGetsTheRequest() throws Exception {
        login("zhang");
        SubmitActivity submit = fromDetail(4);
        waitForText(submit, "张三 ( 13800000000 )");
        assertTrue(texts(submit).contains("¥  8820.00"));
        click(submit.findViewById(R.id.btn_pay));
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        // rl opens the method choice; picking rb_weixin must relabel tv_right2 before paying.
        click(sheet.findViewById(R.id.rl));
        click(sheet.findViewById(R.id.rb_weixin));
        assertEquals("微信支付", ((TextView) sheet.findViewById(R.id.tv_right2)).getText().toString());
        click(sheet.findViewById(R.id.btn_okpay));
        waitForToast("无法启动微信支付");

        // Despite the 无法启动微信支付 toast, the newest pattern 2 order must exist for artwork 4 with
        // status 8 and a price of exactly 8820.0.
        JsonArray orders = buyOrders("2");
        assertEquals(4, orders.get(0).getAsJsonObject().get("artwork_id").getAsInt());
        assertEquals(8, orders.get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals(8820.0, orders.get(0).getAsJsonObject().get("price").getAsDouble(), 0);
        // SP keeps type 1, the appid and the order_number; that number is then looked up among the
        // server's payments.
        assertEquals(1, SP.get(app, "type", -1));
        assertEquals("wx0000000000000001", SP.get(app, "appid", ""));
        String number = (String) SP.get(app, "order_number", "");
        // The server's store is read under its lock; the loop ORs over every payment and passes if
        // one has this number, type 2 and is unpaid.
        synchronized (server) {
            boolean pending = false;
            for (cn.cydatec.art.stub.Store.Payment p : server.store().payments) {
                pending |= p.order_number.equals(number) && p.type == 2 && !p.paid;
            }
            assertTrue(number, pending);
        }
    }

    @Test
    public void aWonAuctionIsPaidFromTheBalanceAndAPurchaseBeyondItIsRefused() throws Exception {
        String token = login("zhang");
        // What 我的 stores, read by the payment sheet; nothing updates it after a payment.
        SP.put(app, "balance", "" + balance(token));
        payFromBalance(fromDetail(4), "¥  8820.00");
        // Payment completes later, so the order list is polled until its newest pattern 2 row is
        // for artwork 4.
        waitFor("the paid auction order", new Check() {
            public boolean ok() throws Exception {
                return buyOrders("2").size() > 0 && buyOrders("2").get(0).getAsJsonObject().get("artwork_id").getAsInt() == 4;
            }
        });
        assertEquals(1, buyOrders("2").get(0).getAsJsonObject().get("status").getAsInt());
        // The balance drops from 10000.0 to 1180.0, and the newest finance row records the payment
        // as -8820.0.
        assertEquals(10000.0 - 8820.0, balance(token), 0.001);
        assertEquals(-8820.0, post("user/finance", "token", token, "page", "1").getAsJsonArray("data").get(0).getAsJsonObject()
                .get("money").getAsDouble(), 0.001);

        int orders = buyOrders("1").size();
        // With 1180.0 left, which is below 3675.00, this purchase must end with 余额不足: no new
        // order, artwork 2 still at type 1 and the balance unchanged.
        payFromBalance(fromDetail(2), "¥  3675.00");
        waitForToast("余额不足");
        assertEquals(orders, buyOrders("1").size());
        assertEquals(1, post("trading/artwork_detail", "artwork_id", "2", "token", "").getAsJsonObject("data").get("type").getAsInt());
        assertEquals(10000.0 - 8820.0, balance(token), 0.001);
    }

    private double balance(String token) throws Exception {
        return post("trading/auction_detail", "token", token).getAsJsonObject("data").get("balance").getAsDouble();
    }

    /** Chooses 余额支付 on the shown order and types a trade password on the keypad. */
    private void payFromBalance(SubmitActivity submit, String amount) throws Exception {
        waitForText(submit, amount);
        click(submit.findViewById(R.id.btn_pay));
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        click(sheet.findViewById(R.id.rl));
        click(sheet.findViewById(R.id.rb_balance));
        click(sheet.findViewById(R.id.btn_okpay));
        // The password field lives in the latest dialog's window; typing 123456 there submits it
        // without any confirm tap.
        type(editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "123456");
    }

    @Test
    public void withoutAnAddressItAsksForOne() throws Exception {
        // zhao has no default address, so the test polls for a dialog instead of the address text.
        login("zhao");
        SubmitActivity submit = fromDetail(2);
        waitFor("the dialog", new Check() {
            public boolean ok() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还没有默认的收货地址,请设置收货地址",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        click(dialog.findViewById(R.id.btn_confirm));
        // Confirm starts LocationActivity for a result with isCalculate true; the result fed back
        // with code 1 must show as name ( mobile ) above the address.
        Intent pick = shadowOf(submit).getNextStartedActivityForResult().intent;
        assertEquals(LocationActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("isCalculate", false));
        shadowOf(submit).receiveResult(pick, 1, new Intent().putExtra("name", "赵六").putExtra("mobile", "13600000000")
                .putExtra("address", "北京市 东城区1号").putExtra("address_id", 9));
        assertTrue(texts(submit).contains("赵六 ( 13600000000 )\n北京市 东城区1号"));

        SubmitActivity again = fromDetail(2);
        // Opening the screen again must show the dialog again. The check requires it to be
        // showing, since an older dialog could still be the latest, and cancel must finish the
        // screen.
        waitFor("the second dialog", new Check() {
            public boolean ok() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        assertTrue(again.isFinishing());
    }
}
