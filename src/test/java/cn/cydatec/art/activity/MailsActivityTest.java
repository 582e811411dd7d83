/*
 * Drives the notice list and the single-notice screen as zhang against the test server. A system
 * notice turns from 未读 to 已读 after it is opened and the list resumes. Invitations are accepted or
 * declined, and each result is checked through the server's API. Accepting an entrusted artwork's
 * invitation first asks for a deposit, and closing that sheet unpaid leaves the invitation
 * pending. The h1600dp qualifier gives a tall screen so that the list lays out all its rows, which
 * the row helper needs.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 消息通知 (MailActivity) and one notice (MailsActivity): system notices and invitations. */
@Config(qualifiers = "h1600dp")
public class MailsActivityTest extends AppCase {

    private static final String REFUSED = "李四 拒绝了您对《和田玉牌》的邀约，邀约保证金可退回";

    @Test
    public void aSystemNoticeOpenedFromTheListShowsAsReadOnReturn() throws Exception {
        login("zhang");
        // Built through a controller rather than open, so the same list can later be paused and
        // resumed.
        ActivityController<MailActivity> controller = Robolectric.buildActivity(MailActivity.class).setup();
        final MailActivity mails = controller.get();
        waitForText(mails, REFUSED);
        assertEquals("未读", text(row(mails, REFUSED), R.id.tv_state));
        click(row(mails, REFUSED));
        MailsActivity notice = open(MailsActivity.class, started());
        waitForText(notice, REFUSED);
        assertTrue(notice.findViewById(R.id.ll_system).isShown());
        assertFalse(notice.findViewById(R.id.ll_mine).isShown());

        // The list is expected to refresh on resume, and the reply is asynchronous, so the label
        // is polled instead of asserted at once.
        controller.pause().resume();
        waitFor("the notice read", new Check() {
            public boolean ok() {
                return "已读".equals(text(row(mails, REFUSED), R.id.tv_state));
            }
        });
    }

    @Test
    public void invitationsAreAcceptedOrDeclined() throws Exception {
        String token = login("zhang");
        // Notice 4 is a pending invitation on 梅石图 with a bid of 1100.0, and accepting it must
        // disable both buttons.
        MailsActivity accept = notice(4);
        waitForText(accept, "待确定");
        withText(accept, "梅石图");
        withText(accept, "他的报价 : ¥ 1100.0");
        click(accept.btnYes);
        waitForText(accept, "已同意");
        assertFalse(accept.btnYes.isEnabled());
        assertFalse(accept.btnNo.isEnabled());
        // Logs in as wang directly on the API to see that the acceptance created a buy order for
        // artwork 27 with status 8.
        String wang = post("login/username_login", "username", "wang", "password", "123456").getAsJsonObject("data").get("token").getAsString();
        boolean ordered = false;
        for (JsonElement e : post("user/buy_order", "token", wang, "pattern", "1", "page", "1").getAsJsonArray("data")) {
            JsonObject o = e.getAsJsonObject();
            // The |= keeps the flag true once any order matches, so other orders in the list do
            // not matter.
            ordered |= o.get("artwork_id").getAsInt() == 27 && o.get("status").getAsInt() == 8;
        }
        assertTrue(ordered);

        final MailsActivity decline = notice(3);
        waitForText(decline, "待确定");
        click(decline.btnNo);
        waitFor("the declined state", new Check() {
            public boolean ok() {
                return "不同意".equals(decline.tvState.getText().toString());
            }
        });
        assertFalse(decline.btnYes.isEnabled());
        // The decline is checked on the server too: invite_status must become 2.
        assertEquals(2, post("home/notice_detail", "token", token, "notice_id", "3").getAsJsonObject("data").get("invite_status").getAsInt());
    }

    @Test
    public void anEntrustedArtworksInvitationGoesToItsDepositPayment() throws Exception {
        String token = login("zhang");
        // In this test notice 3 is about 墨竹图, and accepting it opens a deposit sheet for 200.00元
        // instead of accepting at once.
        MailsActivity notice = notice(3);
        waitForText(notice, "墨竹图");
        click(notice.btnYes);
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("支付保证金", text(sheet, R.id.tv_title));
        assertEquals("200.00元", text(sheet, R.id.tv_right1));
        click(sheet.findViewById(R.id.btn_ok));
        waitForToast("未支付");
        // Closing the sheet unpaid keeps the server's invite_status at 3 and the screen at 待确定.
        assertEquals(3, post("home/notice_detail", "token", token, "notice_id", "3").getAsJsonObject("data").get("invite_status").getAsInt());
        withText(notice, "待确定");
    }

    /**
     * Opens one notice by id, the same way the list does through the notice_id extra.
     */
    private MailsActivity notice(int id) {
        return open(MailsActivity.class, new Intent(app, MailsActivity.class).putExtra("notice_id", id));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The shown row of the notice list with that content. */
    private static View row(MailActivity activity, String content) {
        ListView list = (ListView) activity.findViewById(R.id.lv_mail);
        // getChildCount covers only laid-out rows, so a notice scrolled out of view is reported as
        // missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (content.equals(text(list.getChildAt(i), R.id.tv_content))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no notice " + content);
    }
}
