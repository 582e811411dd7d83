/*
 * Covers GoodsActivity, the artwork detail screen, against the test server's fixtures. goods()
 * opens an artwork by id and waits for its price. action() reduces the action button to its label
 * plus an off marker, so each artwork state and viewer can be compared in one line. Other tests
 * check the bid records, countdown, stretching header, enlarged picture and description page. They
 * also cover following and unfollowing, bidding on an auction and making an offer on an
 * invitation, confirming each change through the server's API or store.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsActivityTest extends AppCase {

    /** The detail of artwork id, once its reply is shown (every state shows a price). */
    private GoodsActivity goods(int id) throws Exception {
        // The id is passed as the artwork_id int extra, the same way AuctionActivity passes it.
        GoodsActivity goods = open(GoodsActivity.class, new Intent(app, GoodsActivity.class).putExtra("artwork_id", id));
        waitForText(goods, "¥ ");
        return goods;
    }

    private static Button pay(GoodsActivity goods) {
        return (Button) goods.findViewById(R.id.btn_pay);
    }

    /** The action button: its text, and "(off)" when it is disabled. */
    private String action(int id) throws Exception {
        GoodsActivity goods = goods(id);
        // For example, a disabled 待售 button yields 待售 (off), while an enabled 立即购买 yields its bare
        // text.
        return pay(goods).getText() + (pay(goods).isEnabled() ? "" : " (off)");
    }

    @Test
    public void eachStateShowsItsActionToItsViewer() throws Exception {
        // Without login, auction 3 offers 出个价, and pressing it sends the viewer to LoginActivity.
        GoodsActivity anonymous = goods(3);
        assertEquals("出个价", pay(anonymous).getText().toString());
        assertTrue(anonymous.findViewById(R.id.btn_buy).isEnabled());
        click(pay(anonymous));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        // Each action(id) opens a fresh detail screen as zhang, so each label reflects the
        // server's state for that artwork and viewer.
        login("zhang");
        assertEquals("立即购买", action(2));
        assertEquals("出个价", action(3));
        assertEquals("去支付", action(4));
        assertEquals("邀约", action(1));
        assertEquals("邀约中 (off)", action(5));
        assertEquals("待售 (off)", action(6));
        assertEquals("我的藏品 (off)", action(7));
        assertEquals("我的藏品 (off)", action(10));
        // Artwork 4 shows 去支付 to zhang but a disabled 竞拍失败 to wang, so the label depends on who is
        // viewing.
        login("wang");
        assertEquals("竞拍失败 (off)", action(4));
    }

    @Test
    public void bidRecordsTheDeadlineThePictureAndTheDescription() throws Exception {
        GoodsActivity goods = goods(3);
        // The record count header appears only once the bid list has loaded.
        waitForText(goods, "出价记录( 3 )");
        String shown = texts(goods);
        // With a 5000.0 start price the deposit shows as 500.00 and the step as 250.0, and records
        // show masked bidder names, with 5500.0 listed before 5250.0.
        assertTrue(shown, shown.contains("起拍价 : ¥ 5000.0\n保证金 : ¥ 500.00"));
        assertTrue(shown, shown.contains("加价幅度 : ¥ 250.0"));
        assertTrue(shown, shown.contains("出价记录( 3 )\n王*\n出价 : ¥ 5500.0"));
        assertTrue(shown, shown.contains("\n张*\n出价 : ¥ 5250.0"));
        // deadline_time is 3 days after the server's start
        String left = ((TextView) goods.findViewById(R.id.cv_countdownView)).getText().toString();
        // The pattern accepts either the untouched 3天 00:00:00 or any time within ten minutes
        // below it, so a slow run still passes.
        assertTrue(left, left.matches("2天 23:5\\d:\\d\\d|3天 00:00:00"));

        View top = goods.findViewById(R.id.iv_top);
        int height = top.getHeight();
        View scroll = goods.findViewById(R.id.mine_login);
        long t = SystemClock.uptimeMillis();
        // A downward drag of 240 pixels in total, from y 100 to 340, must stretch the header image
        // by exactly 80 pixels.
        float[] ys = {100, 130, 140, 340};
        for (int i = 0; i < ys.length; i++) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        assertEquals(height + 80, top.getLayoutParams().height);
        // Releasing and then running the looper for 500 ms lets the header return to its measured
        // height.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, 100, 340, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(height, top.getLayoutParams().height);

        // Tapping the header shows an enlarged picture popup, and tapping its image closes it.
        click(top);
        PopupWindow big = shadowOf(app).getLatestPopupWindow();
        assertTrue(big.isShowing());
        click(big.getContentView().findViewById(R.id.iv));
        assertFalse(big.isShowing());

        // The description is a WebView held as the first child of rlWeb, pointed at the server's
        // artwork_detail_web page; page() fetches the same page to check its content.
        WebView web = (WebView) goods.rlWeb.getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/api/trading/artwork_detail_web?artwork_id=3", url);
        assertTrue(page("trading/artwork_detail_web?artwork_id=3").contains("青花缠枝莲纹瓶"));
    }

    @Test
    public void followAndUnfollow() throws Exception {
        login("zhang");
        GoodsActivity goods = goods(1);
        // btn_jojn holds the follow toggle, and its text flips between 添加关注 and 取消关注 after each
        // reply.
        TextView follow = (TextView) goods.findViewById(R.id.btn_jojn);
        assertEquals("添加关注", follow.getText().toString());
        click(follow);
        waitForText(goods, "取消关注");
        assertEquals("关注成功", toast());
        assertTrue(followed(1));
        click(follow);
        waitForText(goods, "添加关注");
        assertEquals("取消成功", toast());
        assertFalse(followed(1));
    }

    /**
     * Looks only at page 1 of the user's attention list, using the token stored under islogin.
     */
    private boolean followed(int artworkId) throws Exception {
        String token = (String) cn.cydatec.art.utils.SP.get(app, "islogin", "");
        for (JsonElement e : post("user/attention_list", "token", token, "page", "1").getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("artwork_id").getAsInt() == artworkId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aBidHeadsTheRecordsAndAnEmptyOneIsRefused() throws Exception {
        login("zhang");
        GoodsActivity goods = goods(3);
        // On auction 3 as zhang, the action button opens a bid popup.
        click(pay(goods));
        PopupWindow bid = shadowOf(app).getLatestPopupWindow();
        View button = bid.getContentView().findViewById(R.id.btn_buy);
        click(button);
        assertEquals("出价不能为空", toast());
        // An empty bid leaves the popup open.
        assertTrue(bid.isShowing());

        ((TextView) bid.getContentView().findViewById(R.id.et_price)).setText("5600");
        click(button);
        // 5600 is refused because the top bid is 5500.0 and the step is 250.0, so the minimum is
        // 5750.
        waitForToast("出价低于最低加价");

        // A new dialog starts from an empty bid.
        click(pay(goods));
        bid = shadowOf(app).getLatestPopupWindow();
        click(bid.getContentView().findViewById(R.id.btn_buy));
        assertEquals("出价不能为空", toast());
        ((TextView) bid.getContentView().findViewById(R.id.et_price)).setText("5750");
        click(bid.getContentView().findViewById(R.id.btn_buy));
        // The accepted bid raises the record count from 3 to 4 and goes to the top of both the
        // screen's list and the server's auction_record.
        waitForText(goods, "出价记录( 4 )");
        assertEquals("出价成功", toast());
        assertTrue(texts(goods).contains("出价记录( 4 )\n张*\n出价 : ¥ 5750.0"));
        assertEquals(5750.0, post("trading/artwork_detail", "artwork_id", "3", "token", "").getAsJsonObject("data")
                .getAsJsonArray("auction_record").get(0).getAsJsonObject().get("price").getAsDouble(), 0);
    }

    @Test
    public void anInvitationOffersAPriceAndItsUnpaidDepositIsDeleted() throws Exception {
        login("zhang");
        GoodsActivity goods = goods(1);
        // The three inputs are paired by index with their expected toasts, and each attempt opens
        // a new offer popup.
        String[] refused = {"", "0", "0.01"};
        String[] says = {"出价不能为空", "出价不能为0元", "出价过低!"};
        for (int i = 0; i < refused.length; i++) {
            click(pay(goods));
            View offer = shadowOf(app).getLatestPopupWindow().getContentView();
            ((TextView) offer.findViewById(R.id.et_price)).setText(refused[i]);
            click(offer.findViewById(R.id.btn_buy));
            assertEquals(says[i], toast());
        }
        click(pay(goods));
        View offer = shadowOf(app).getLatestPopupWindow().getContentView();
        ((TextView) offer.findViewById(R.id.et_price)).setText("1500");
        click(offer.findViewById(R.id.btn_buy));
        // A 1500 offer opens a deposit sheet for 150.00, ten percent of the offer.
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("支付保证金", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("150.00元", ((TextView) sheet.findViewById(R.id.tv_right1)).getText().toString());
        // The toast count and the number of stored deposits are taken before paying, so the test
        // can wait for both following toasts and compare the store afterwards.
        final int toasts = ShadowToast.shownToastCount();
        int deposits = server.store().deposits.size();
        click(sheet.findViewById(R.id.btn_ok));
        waitFor("the unpaid deposit deleted", new Check() {
            public boolean ok() {
                // Two toasts follow the click, and the last one is 未支付.
                return ShadowToast.shownToastCount() == toasts + 2;
            }
        });
        assertEquals("未支付", toast());
        // The deposit created for the unpaid payment is removed, so the store's count returns to
        // its earlier value, while artwork 1 now reads type 3.
        assertEquals(deposits, server.store().deposits.size());
        assertEquals(3, post("trading/artwork_detail", "artwork_id", "1", "token", "").getAsJsonObject("data").get("type").getAsInt());
    }
}
