/*
 * Exercises consigning the user's own artworks through BuyActivity, which is reached from
 * MainActivity's fixed-price entry; a logged-out user is sent to LoginActivity first. The intent's
 * type picks the mode: 1 lists at a fixed price, 2 as a reserve auction. tap() finds an artwork's
 * cell in the grid, clicks it and returns the listing popup. The tests check that popup's fields,
 * validations and derived deposit and bid step before confirming. The server state is then read
 * back through trading/artwork_detail.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 委托 tab and BuyActivity: listing one's consigned artworks at a fixed price or as a reserve auction. */
public class BuyActivityTest extends AppCase {

    @Test
    public void aConsignedArtworkIsListedAtTheTypedFixedPrice() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.btn_found));
        click(main.findViewById(R.id.ll_fixed_price));
        // Before login, the fixed-price entry opens LoginActivity instead of BuyActivity.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        login("li");
        click(main.findViewById(R.id.ll_fixed_price));
        Intent intent = started();
        assertEquals(BuyActivity.class.getName(), intent.getComponent().getClassName());
        // Type 1 is the fixed-price mode, shown by the 一口价模式 title.
        assertEquals(1, intent.getIntExtra("type", 0));
        final BuyActivity buy = open(BuyActivity.class, intent);
        assertEquals("一口价模式", buy.tvTitle.getText().toString());
        waitForText(buy, "远望");
        View popup = tap(buy, "天球瓶");
        // In fixed-price mode the popup hides the deposit and bid-step rows and shows a fixed 30 天
        // period.
        assertFalse(popup.findViewById(R.id.ll_deposit).isShown());
        assertFalse(popup.findViewById(R.id.ll_range).isShown());
        assertEquals("30 天", ((TextView) popup.findViewById(R.id.tv_time)).getText().toString());

        click(popup.findViewById(R.id.btn_affirm));
        // Confirming with an empty price is refused with a toast.
        assertEquals("出售价格不能为空", toast());
        ((EditText) popup.findViewById(R.id.et_price)).setText("3000");
        click(popup.findViewById(R.id.btn_affirm));
        // Success is detected by the artwork leaving the grid; the toast and the closed popup are
        // checked after that.
        waitFor("the listing", new Check() {
            public boolean ok() {
                return !texts(buy).contains("天球瓶");
            }
        });
        assertEquals("上架成功", toast());
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        // The listed piece, artwork 20 on the server, now has type 1 and a current price of
        // 3000.0.
        JsonObject detail = post("trading/artwork_detail", "artwork_id", "20", "token", "").getAsJsonObject("data");
        assertEquals(1, detail.get("type").getAsInt());
        assertEquals(3000.0, detail.get("current_price").getAsDouble(), 0.001);
    }

    @Test
    public void anArtworkThatNeedsADepositGoesToItsPayment() throws Exception {
        login("li");
        // Type 2 opens the reserve-auction mode directly, without going through MainActivity.
        BuyActivity buy = open(BuyActivity.class, new Intent(app, BuyActivity.class).putExtra("type", 2));
        assertEquals("底价竞拍模式", buy.tvTitle.getText().toString());
        waitForText(buy, "远望");
        // A price typed into one piece's popup and then cancelled must not carry over into the
        // next piece's popup.
        View other = tap(buy, "天球瓶");
        ((EditText) other.findViewById(R.id.et_price)).setText("4321.5");
        click(other.findViewById(R.id.btn_cancel));
        View popup = tap(buy, "远望");
        // Reserve-auction popups show the deposit and bid-step rows.
        assertTrue(popup.findViewById(R.id.ll_deposit).isShown());
        assertTrue(popup.findViewById(R.id.ll_range).isShown());
        // Each piece's popup starts from its own empty price.
        click(popup.findViewById(R.id.btn_affirm));
        assertEquals("出售价格不能为空", toast());
        EditText price = (EditText) popup.findViewById(R.id.et_price);
        price.setText("0");
        click(popup.findViewById(R.id.btn_affirm));
        // Zero is refused with its own toast, separate from the empty-price one.
        assertEquals("出售价格不能为0元", toast());
        price.setText("1000");
        // Both figures follow the typed price: 1000 gives a 100.00 deposit (10%) and a minimum
        // step of 50.00 (5%).
        assertEquals(" ¥ 100.00", ((TextView) popup.findViewById(R.id.tv_deposit)).getText().toString());
        assertEquals(" 每次加价不低于 ¥ 50.00元 ", ((TextView) popup.findViewById(R.id.tv_range)).getText().toString());
        click(popup.findViewById(R.id.btn_affirm));

        // Confirming opens a deposit payment sheet as the newest popup, asking for the 100.00元
        // computed above.
        PopupWindow pay = shadowOf(app).getLatestPopupWindow();
        View sheet = pay.getContentView();
        assertEquals("支付保证金", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("100.00元", ((TextView) sheet.findViewById(R.id.tv_right1)).getText().toString());
        click(sheet.findViewById(R.id.btn_ok));
        // Pressing OK ends with the 未支付 toast, yet the artwork then reads type 3 from the server.
        waitForToast("未支付");
        JsonObject detail = post("trading/artwork_detail", "artwork_id", "11", "token", "").getAsJsonObject("data");
        assertEquals(3, detail.get("type").getAsInt());
    }

    /** Taps the grid cell of that artwork and returns the listing popup's view. */
    private View tap(BuyActivity buy, String title) {
        // Only cells currently laid out as children of gv_low are searched, matched on their
        // tv_lowprice text, which holds the title.
        GridView grid = (GridView) buy.findViewById(R.id.gv_low);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (title.equals(((TextView) cell.findViewById(R.id.tv_lowprice)).getText().toString())) {
                grid.performItemClick(cell, i, 0);
                // idle(100) gives the click time to show the popup before the latest popup is
                // read.
                idle(100);
                return shadowOf(app).getLatestPopupWindow().getContentView();
            }
        }
        // Fails the test when no visible cell has that title.
        throw new AssertionError("no " + title + " in the grid");
    }
}
