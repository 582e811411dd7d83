/*
 * Drives the bank-card screens against the test server as user zhang. LocationActivity opened with
 * type 1 lists the cards, and BankcardActivity adds one. The first test checks that an invalid
 * card number is refused and that a valid one fills in the bank name before saving. The second
 * sets a non-default card as default and then deletes it. Both tests confirm the results on screen
 * and through the user/card_list endpoint, using the token from login.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank cards: the card list of LocationActivity (type 1) and the add form BankcardActivity. */
public class BankcardTest extends AppCase {
    /**
     * Set by each test from login and reused by card() to query the server.
     */
    private String token;

    @Test
    public void addsACardWhoseBankComesFromItsNumber() throws Exception {
        token = login("zhang");
        // Built as a controller rather than opened plainly, so the list activity can later be
        // paused and resumed to reload.
        ActivityController<LocationActivity> list = Robolectric.buildActivity(LocationActivity.class,
                new Intent(app, LocationActivity.class).putExtra("type", 1)).setup();
        LocationActivity cards = list.get();
        waitForText(cards, "张三 ( 6222********1234 )");
        withText(cards, "银行卡管理");
        click(cards.findViewById(R.id.ll_add));
        Intent intent = started();
        assertEquals(BankcardActivity.class.getName(), intent.getComponent().getClassName());

        BankcardActivity form = open(BankcardActivity.class, intent);
        EditText bank = (EditText) form.findViewById(R.id.et_bank);
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_cardNumber)).setText("6217001234567890");
        // The bank field stays empty while the number fails the card check; this number differs
        // from the accepted one only in its last digit.
        assertEquals("", bank.getText().toString());
        click(form.findViewById(R.id.btn_ok));
        assertEquals("请输入正确的银行卡", toast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.et_cardNumber)).setText("6217001234567893");
        // Changing only the last digit makes the number valid, and the form fills in the bank name
        // from the number without any typing into et_bank.
        assertEquals("建设银行", bank.getText().toString());
        click(form.findViewById(R.id.btn_ok));
        waitForToast("添加成功");
        // A successful add closes the form.
        assertTrue(form.isFinishing());

        // Pausing and resuming the list makes it show the new card, masked to its first four and
        // last four digits.
        list.pause().resume();
        waitForText(cards, "张三 ( 6217********7893 )");
        withText(cards, "建设银行");
        JsonArray data = post("user/card_list", "token", token).getAsJsonArray("data");
        // zhang's list grows from two cards to three, and the new card, last in the server's list,
        // has status 2.
        assertEquals(3, data.size());
        assertEquals(2, data.get(2).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void setsTheDefaultCardAndDeletesOne() throws Exception {
        token = login("zhang");
        LocationActivity cards = open(LocationActivity.class, new Intent(app, LocationActivity.class).putExtra("type", 1));
        final ListView rows = (ListView) cards.findViewById(R.id.lv_location);
        waitForText(cards, "农业银行");
        // Before any change, the first row is the default card and the second is not.
        assertTrue(isDefault(rows.getChildAt(0)));
        assertFalse(isDefault(rows.getChildAt(1)));

        // Tapping the second row's rl_select area makes that card the default.
        click(rows.getChildAt(1).findViewById(R.id.rl_select));
        waitForToast("设置成功");
        waitFor("the 农业银行 card first and default", new Check() {
            public boolean ok() {
                // A row's second text line is the bank name, so this waits for the 农业银行 card to
                // move to the top and show as default.
                return "农业银行".equals(texts(rows.getChildAt(0)).split("\n")[1]) && isDefault(rows.getChildAt(0));
            }
        });
        // The server's first card is now card id 2.
        assertEquals(2, card(0).get("card_id").getAsInt());

        // iv_setting on the top row deletes that card, which is the current default.
        click(rows.getChildAt(0).findViewById(R.id.iv_setting));
        waitForToast("删除成功");
        waitFor("one card left", new Check() {
            public boolean ok() {
                return rows.getChildCount() == 1;
            }
        });
        // The remaining 工商银行 card becomes the default in the list, and the server reports status 1
        // for it.
        assertTrue(isDefault(rows.getChildAt(0)));
        withText(cards, "工商银行");
        assertEquals(1, post("user/card_list", "token", token).getAsJsonArray("data").size());
        assertEquals(1, card(0).get("status").getAsInt());
    }

    /**
     * A row counts as default when its iv_select image was created from the selected_address
     * drawable, as recorded by Robolectric's drawable shadow.
     */
    private static boolean isDefault(View row) {
        ImageView select = (ImageView) row.findViewById(R.id.iv_select);
        return shadowOf(select.getDrawable()).getCreatedFromResId() == R.drawable.selected_address;
    }

    /**
     * Fetches the list from the server on each call, so it reflects the latest state; index i
     * follows the server's order.
     */
    private JsonObject card(int i) throws Exception {
        return post("user/card_list", "token", token).getAsJsonArray("data").get(i).getAsJsonObject();
    }
}
