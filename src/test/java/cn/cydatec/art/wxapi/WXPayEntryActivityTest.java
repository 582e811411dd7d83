/*
 * Tests how WXPayEntryActivity reacts to WeChat pay results against the stub server. Each case
 * logs in and creates a payment with post(). It then saves the reply's order_number, the flow type
 * and the appid in SP, as the app does before payment. After that it opens the activity and passes
 * it a PayResp. The assertions check the toast, the screen started next, whether the activity
 * finishes, and the server's data afterwards.
 */
package cn.cydatec.art.wxapi;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.activity.OrderActivity;
import cn.cydatec.art.stub.Store;
import cn.cydatec.art.utils.SP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WXPayEntryActivityTest extends AppCase {

    private String token;

    /** What the app stores before handing a WeChat payment over: the pay reply's order_number and the flow type. */
    private void paying(String path, int type, String... kv) throws Exception {
        JsonObject reply = post(path, kv);
        // The reply itself is the assertion message, so a non-200 status shows the server's whole
        // answer.
        assertEquals(reply.toString(), "200", reply.get("status").getAsString());
        SP.put(app, "order_number", reply.get("order_number").getAsString());
        SP.put(app, "type", type);
        SP.put(app, "appid", reply.getAsJsonObject("data").get("appid").getAsString());
    }

    /**
     * Only errCode is set on the PayResp; in the WeChat SDK, 0 means paid, -1 means a general
     * failure and -2 means the user cancelled.
     */
    private WXPayEntryActivity answer(int errCode) {
        WXPayEntryActivity entry = open(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void aPaidOrderShowsTheOrdersAndOtherFlowsTheirMessages() throws Exception {
        token = login("zhang");
        // Flow type 1 for artwork 2 must end on OrderActivity with both the number and type extras
        // equal to 1.
        paying("pay/order_add", 1, "token", token, "artwork_id", "2", "address_id", "1", "type", "2");
        WXPayEntryActivity entry = answer(0);
        assertEquals("支付成功", toast());
        Intent orders = started();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("number", 0));
        assertEquals(1, orders.getIntExtra("type", 0));
        assertTrue(entry.isFinishing());

        // The stored order is kept and only the type changes, so each branch is checked in turn.
        // Type 0 shows its own toast, and type 2 shows the paid toast but starts no screen.
        SP.put(app, "type", 0);
        entry = answer(0);
        assertEquals("邀约成功", toast());
        assertTrue(entry.isFinishing());
        SP.put(app, "type", 2);
        answer(0);
        assertEquals("支付成功", toast());
        assertNull(started());
    }

    @Test
    public void aCancelledOrFailedPaymentDeletesWhatItWasFor() throws Exception {
        token = login("zhang");
        paying("pay/order_add", 1, "token", token, "artwork_id", "2", "address_id", "1", "type", "2");
        // The artwork's detail type reads 5 while the order exists and must read 1 again after the
        // cancel, which shows the server deleted the order.
        assertEquals(5, post("trading/artwork_detail", "artwork_id", "2", "token", "").getAsJsonObject("data").get("type").getAsInt());
        assertTrue(answer(-2).isFinishing());
        waitForToast("未支付");
        assertEquals(1, post("trading/artwork_detail", "artwork_id", "2", "token", "").getAsJsonObject("data").get("type").getAsInt());

        // The deposit flow, type 2, gets errCode -1 instead. The order number is read before
        // answering and kept final so the anonymous check can use it.
        paying("pay/auction_deposit_add", 2, "token", token, "artwork_id", "16", "type", "2");
        final String number = (String) SP.get(app, "order_number", "");
        answer(-1);
        // The check passes once no deposit in the stub store still carries that order number. It
        // walks the list while holding the server's monitor.
        waitFor("the deposit deleted", new Check() {
            public boolean ok() {
                synchronized (server) {
                    for (Store.Deposit d : server.store().deposits) {
                        if (number.equals(d.order_number)) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        });
    }
}
