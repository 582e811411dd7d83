/*
 * Follows an auction deposit as zhang. The goods screen for artwork 16 refuses the bid until a
 * 300.00 deposit is paid and starts MarginActivity. Its confirm sheet offers Alipay. Closing the
 * payment unpaid must leave no pending deposit in the test server's store.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;
import cn.cydatec.art.stub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MarginActivityTest extends AppCase {

    @Test
    public void theAuctionDepositIsPaidByAlipayAndDeletedUnpaid() throws Exception {
        login("zhang");
        GoodsActivity goods = open(GoodsActivity.class, new Intent(app, GoodsActivity.class).putExtra("artwork_id", 16));
        waitForText(goods, "保证金 : ¥ 300.00");
        click(goods.findViewById(R.id.btn_pay));
        // The refusal toasts 请先缴纳保证金 and then starts the deposit screen.
        assertEquals("请先缴纳保证金", toast());
        Intent intent = started();
        assertEquals(MarginActivity.class.getName(), intent.getComponent().getClassName());

        MarginActivity margin = open(MarginActivity.class, intent);
        waitForText(margin, "¥ 10000.00");
        String shown = texts(margin);
        assertTrue(shown, shown.contains("晨曦"));
        assertTrue(shown, shown.contains("竞价人姓名 : 张三"));
        assertTrue(shown, shown.contains("¥ 300.00"));
        click(margin.findViewById(R.id.btn_Next));
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("300.00元", ((TextView) sheet.findViewById(R.id.tv_right1)).getText().toString());
        assertEquals("支付宝支付", ((TextView) sheet.findViewById(R.id.tv_right2)).getText().toString());

        // Counts are taken first, so the checks below compare against the store as it was before
        // the payment.
        final int toasts = ShadowToast.shownToastCount();
        int deposits = server.store().deposits.size();
        click(sheet.findViewById(R.id.btn_ok));
        waitFor("the pending deposit deleted", new Check() {
            public boolean ok() {
                // Exactly two toasts are expected after the confirm, and the last one reads 未支付.
                return ShadowToast.shownToastCount() == toasts + 2;
            }
        });
        assertEquals("未支付", toast());
        // Locks the server while its store is read, since the server changes that store from its
        // own thread.
        synchronized (server) {
            assertEquals(deposits, server.store().deposits.size());
            // The lookup for artwork 16 must find nothing once the unpaid deposit is gone.
            assertEquals(null, server.store().deposit("auction", 1, 16, 3));
        }
    }
}
