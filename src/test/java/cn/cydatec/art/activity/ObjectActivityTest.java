/*
 * Robolectric tests for ObjectActivity, which lists the logged-in user's pieces in two tabs. They
 * check each row's state label, the review-failure cause, the countdown row, repricing through a
 * popup, and that neither a return to the screen nor an ending countdown duplicates rows. Rows are
 * found by their title text and climbed to the row root. Server-side effects are read back by
 * posting to user/collection_list with the token that login returns.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ObjectActivityTest extends AppCase {

    /** The item_object row showing this title. */
    private View row(ObjectActivity screen, String title) {
        // Climbs exactly three parents from the title TextView, so every lookup here depends on
        // the title sitting three levels below the row root; a change to the row layout's nesting
        // breaks all of them.
        return (View) withText(screen, title).getParent().getParent().getParent();
    }

    private String state(ObjectActivity screen, String title) {
        return ((TextView) row(screen, title).findViewById(R.id.tv_state)).getText().toString();
    }

    /**
     * Returns the entry for artworkId from the type-1 collection list, or null. Callers chain
     * get() on the result, so a missing artwork fails with a NullPointerException rather than an
     * assertion message.
     */
    private JsonObject listing(String token, int artworkId) throws Exception {
        for (JsonElement e : post("user/collection_list", "token", token, "type", "1").getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("artwork_id").getAsInt() == artworkId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void bothTabsShowTheStateOfEachPieceAndOpenIt() throws Exception {
        login("zhang");
        ObjectActivity screen = open(ObjectActivity.class);
        waitForText(screen, "春山图");
        assertEquals("审核失败", state(screen, "春山图"));
        View failed = row(screen, "春山图").findViewById(R.id.ll_cause);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals("价格高于评估价，请修改后重新提交", ((TextView) failed.findViewById(R.id.tv_why)).getText().toString());
        assertEquals("审核通过", state(screen, "抽象之光"));
        assertEquals(View.GONE, row(screen, "抽象之光").findViewById(R.id.ll_cause).getVisibility());

        // Switching to the rb_Investor tab replaces the list, so the first tab's 春山图 must be gone.
        // Among the rows checked, only the 待委托 row shows the ll_time countdown.
        click(screen.findViewById(R.id.rb_Investor));
        waitForText(screen, "兰亭序临本");
        assertFalse(texts(screen).contains("春山图"));
        assertEquals("待委托", state(screen, "兰亭序临本"));
        assertEquals(View.VISIBLE, row(screen, "兰亭序临本").findViewById(R.id.ll_time).getVisibility());
        assertEquals("订单待完成", state(screen, "松鹤图"));
        assertEquals("可委托", state(screen, "石瓢紫砂壶"));
        assertEquals(View.GONE, row(screen, "石瓢紫砂壶").findViewById(R.id.ll_time).getVisibility());

        // Tapping a row must start GoodsActivity with that row's artwork_id as an int extra; 25 is
        // the id that 松鹤图 has in the test data.
        clickText(screen, "松鹤图");
        Intent goods = started();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(25, goods.getIntExtra("artwork_id", 0));
    }

    @Test
    public void aPieceThatFailedReviewIsRepriced() throws Exception {
        String token = login("zhang");
        ObjectActivity screen = open(ObjectActivity.class);
        waitForText(screen, "春山图");

        // The first submit leaves et_price untouched. The popup must reject it with 价格无效 and
        // close, and the stored current_price of artwork 9 must stay at 2600.
        click(row(screen, "春山图").findViewById(R.id.btn_update));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("春山图", ((TextView) popup.getContentView().findViewById(R.id.tv_Name)).getText().toString());
        click(popup.getContentView().findViewById(R.id.btn_buy));
        waitForToast("价格无效");
        assertFalse(popup.isShowing());
        assertEquals(2600.0, listing(token, 9).get("current_price").getAsDouble(), 0);

        click(row(screen, "春山图").findViewById(R.id.btn_update));
        popup = shadowOf(app).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_price)).setText("2300");
        click(popup.getContentView().findViewById(R.id.btn_buy));
        waitForToast("修改成功");
        assertEquals(2300.0, listing(token, 9).get("current_price").getAsDouble(), 0);
        assertEquals(1, listing(token, 9).get("audit").getAsInt());
        waitForText(screen, " ¥ 2300.0");
        assertEquals("审核通过", state(screen, "春山图"));
        assertEquals(View.GONE, row(screen, "春山图").findViewById(R.id.ll_cause).getVisibility());
        // Splitting on the title framed by newlines gives 2 parts only when the title occurs
        // exactly once. This shows the repriced row replaced the old one rather than being added
        // beside it.
        assertEquals(2, texts(screen).split("\n春山图\n", -1).length);
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void aReturnAfterLoadMoreAndAnEndingCountdownShowEachPieceOnce() throws Exception {
        login("zhang");
        // Built through ActivityController instead of open, so the test can drive the pause, stop
        // and restart cycle itself below.
        ActivityController<ObjectActivity> controller = Robolectric.buildActivity(ObjectActivity.class).setup();
        ObjectActivity screen = controller.get();
        waitForText(screen, "春山图");
        // Page 2 is empty; coming back shows page 1 again.
        pull(screen.springView, false);
        idle(500);
        // After a load-more that reached the empty page 2, a full stop and restart must still
        // leave 春山图 on screen.
        controller.pause().stop().restart().start().resume();
        idle(1000);
        assertTrue(texts(screen), texts(screen).contains("春山图"));

        click(screen.findViewById(R.id.rb_Investor));
        waitForText(screen, "兰亭序临本");
        // Row count before the countdown runs out. After seven days of clock advance the count
        // must be unchanged, so the ending countdown must not load the rows a second time.
        int rows = screen.lvObject.getAdapter().getCount();
        // Its countdown to the 委托 deadline (7 days after payment) reaches zero.
        ShadowSystemClock.advanceBy(Duration.ofDays(7));
        idle(1000);
        assertEquals(rows, screen.lvObject.getAdapter().getCount());
    }
}
