/*
 * Exercises the notice list against the test server. As zhang, it checks the order of the notices,
 * their labels and the six rows, and that tapping the refusal starts MailsActivity with notice_id
 * 2. It then checks that opening that notice changes its status on the server. Without a login, it
 * expects a hand-off to LoginActivity.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MailActivityTest extends AppCase {

    private static final String REFUSED = "李四 拒绝了您对《和田玉牌》的邀约，邀约保证金可退回";

    @Test
    public void listsTheNoticesAndOpensOne() throws Exception {
        String token = login("zhang");
        MailActivity mail = open(MailActivity.class);
        waitForText(mail, REFUSED);
        String shown = texts(mail);
        // Newest first: wang's invitation (6 h ago) heads the list.
        assertTrue(shown, shown.indexOf("王五 出价邀约您的藏品《梅石图》") < shown.indexOf(REFUSED));
        assertTrue(shown, shown.contains("邀约通知") && shown.contains("系统通知") && shown.contains("未读"));
        // getCount counts the adapter's rows, including rows that are not laid out on screen.
        assertEquals(6, ((ListView) mail.findViewById(R.id.lv_mail)).getCount());

        clickText(mail, REFUSED);
        Intent intent = started();
        assertEquals(MailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("notice_id", 0));

        MailsActivity notice = open(MailsActivity.class, intent);
        waitForText(notice, REFUSED);
        // Opening it marks it read on the server.
        JsonObject row = post("home/notice", "token", token, "page", "1").getAsJsonArray("data").get(2).getAsJsonObject();
        // Row index 2 of page 1 must be this notice, so the server's newest-first order has to put
        // two notices before it.
        assertEquals(2, row.get("notice_id").getAsInt());
        assertEquals(2, row.get("status").getAsInt());
    }

    @Test
    public void withoutLoginItAsksToLogIn() throws Exception {
        MailActivity mail = open(MailActivity.class);
        // Logged out, the list must start the login screen and finish itself instead of showing
        // notices.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(mail.isFinishing());
    }
}
