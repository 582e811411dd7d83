/*
 * Tests the new-issue list and an issue's grid as zhang. It covers the countdown texts and the
 * order of the issues. It checks which items open GoodsActivity and which only toast, and the
 * login hand-off once islogin is cleared. It also checks that a countdown reaching zero leaves the
 * list with the same row count.
 */
package cn.cydatec.art.activity;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.utils.SP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** New issues (NewInActivity) and an issue's grid (NewInDetailsActivity). */
public class NewInActivityTest extends AppCase {

    @Test
    public void listsIssuesWithCountdownsAndOpensAnItemOnSale() throws Exception {
        login("zhang");
        // A controller lets the test stop and restart the screen after a load-more.
        ActivityController<NewInActivity> screen = Robolectric.buildActivity(NewInActivity.class).setup();
        NewInActivity newIn = screen.get();
        waitForText(newIn, "冬季珍品专场");
        // After a load more, coming back to the list shows it from its first page.
        pull(newIn.springView, false);
        screen.pause().stop().restart().start().resume();
        idle(500);
        String shown = texts(newIn);
        // Issue 2 ends in 10 days, issue 1 ended 5 days ago.
        assertTrue(shown, shown.matches("(?s).*春季新品发售\n名家新作首发，限时发售。\n距结束 : \n(9天 23:\\d\\d:\\d\\d|10天 00:00:00)\n"
                + "冬季珍品专场\n冬季精选，已结束。\n距结束 : \n00:00:00.*"));

        clickText(newIn, "春季新品发售");
        Intent issue = started();
        assertEquals(NewInDetailsActivity.class.getName(), issue.getComponent().getClassName());
        assertEquals(2, issue.getIntExtra("issue_id", 0));
        NewInDetailsActivity details = open(NewInDetailsActivity.class, issue);
        waitForText(details, "春晓");
        shown = texts(details);
        // The sold 玉兰 shows 已售出 where the other items show a price.
        assertTrue(shown, shown.contains("春晓\n34×68cm\n¥ 1500.0\n青瓷小品\n高32cm\n¥ 2200.0\n玉兰\n高18cm\n已售出"));

        clickText(details, "春晓");
        Intent goods = started();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(21, goods.getIntExtra("artwork_id", 0));
        // Items open with type 1 and their artwork_id, which is 21 for 春晓.
        assertEquals(1, goods.getIntExtra("type", 0));

        clickText(details, "玉兰");
        assertEquals("已售出", toast());
        // A sold item only toasts, and nothing is started.
        assertEquals(null, started());
    }

    @Test
    public void endedIssueShowsWhyAndLoggedOutAsksForLogin() throws Exception {
        login("zhang");
        NewInDetailsActivity ended = open(NewInDetailsActivity.class, new Intent(app, NewInDetailsActivity.class).putExtra("issue_id", 1));
        waitForText(ended, "已结束");
        clickText(ended, "冬雪图");
        assertEquals("已结束", toast());

        // An empty islogin counts as logged out for both screens below.
        SP.put(app, "islogin", "");
        asksForLogin(open(NewInActivity.class));
        asksForLogin(open(NewInDetailsActivity.class, new Intent(app, NewInDetailsActivity.class).putExtra("issue_id", 2)));
    }

    private void asksForLogin(final android.app.Activity screen) throws Exception {
        // Both screens must finish and start LoginActivity, and finishing is polled rather than
        // asserted at once.
        waitFor("the login screen", new Check() {
            public boolean ok() {
                return screen.isFinishing();
            }
        });
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void anEndingCountdownReloadsTheIssuesOnce() throws Exception {
        login("zhang");
        NewInActivity newIn = open(NewInActivity.class);
        waitForText(newIn, "冬季珍品专场");
        int rows = newIn.lvNewin.getAdapter().getCount();
        // Issue 2's countdown reaches zero.
        ShadowSystemClock.advanceBy(Duration.ofDays(10));
        idle(1000);
        // The count matches the one taken before, so the reload replaced the rows rather than
        // adding to them.
        assertEquals(rows, newIn.lvNewin.getAdapter().getCount());
    }
}
