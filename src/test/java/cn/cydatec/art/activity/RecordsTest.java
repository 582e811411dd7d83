/*
 * Tests the wallet's two record screens: TopupsActivity, which lists withdrawal records with their
 * state and a delete button, and IncomeActivity, which lists balance movements. Both support
 * refresh and load-more. Extra records are made by posting user/withdraw_deposit before or while a
 * screen is open. Results are compared both on the rows and against the server's lists. Rows are
 * read either as laid-out children or as fresh views built by the adapter.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;

/** The withdrawal records (TopupsActivity) and the statement (IncomeActivity) of the wallet. */
public class RecordsTest extends AppCase {

    @Test
    public void listsWithdrawalRecordsAndDeletesADoneOne() throws Exception {
        String token = login("zhang");
        TopupsActivity records = open(TopupsActivity.class);
        final ListView rows = (ListView) records.findViewById(R.id.lvFinance);
        waitForText(records, "提现 : 300.00元");
        assertEquals("提现 : 100.00元", text(rows.getChildAt(0), R.id.tv_paymomey));
        assertEquals("待审核", state(rows.getChildAt(0)));
        // The 待审核 record hides its rl_buttom bar, so it offers no delete.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.rl_buttom).getVisibility());
        assertEquals("提现成功", state(rows.getChildAt(1)));
        assertEquals("提现失败", state(rows.getChildAt(2)));
        withText(records, "银行卡信息有误");

        // Deleting the second record must leave 2 rows, with the 300.00 record moved up to
        // position 1. The server list must also hold 2 records, with deposit 3 second.
        click(rows.getChildAt(1).findViewById(R.id.iv_del));
        waitForToast("删除成功");
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("提现 : 300.00元", text(rows.getChildAt(1), R.id.tv_paymomey));
        JsonArray left = post("user/withdraw_deposit_record", "token", token, "page", "1").getAsJsonArray("data");
        assertEquals(2, left.size());
        assertEquals(3, left.get(1).getAsJsonObject().get("deposit_id").getAsInt());
    }

    @Test
    public void statementListsTheMovementsWithRefreshAndLoadMore() throws Exception {
        String token = login("zhang");
        for (int i = 0; i < 3; i++) {
            // Three withdrawals of 1 add movements at the top of the statement, so the first row
            // reads 消耗成功 with - 1.0 and the first page fills to 10.
            post("user/withdraw_deposit", "token", token, "card_id", "1", "price", "1", "password", "123456");
        }
        ActivityController<IncomeActivity> screen = Robolectric.buildActivity(IncomeActivity.class).setup();
        IncomeActivity statement = screen.get();
        withText(statement, "收支明细");
        final ListView rows = (ListView) statement.findViewById(R.id.lvFinance);
        waitForCount(rows, 10);
        assertEquals("消耗成功", state(row(rows, 0)));
        assertEquals("- 1.0", text(row(rows, 0), R.id.tv_paymomey));
        assertEquals("充值未成功", state(row(rows, 5)));
        assertEquals("增加成功", state(row(rows, 6)));
        assertEquals('+', text(row(rows, 6), R.id.tv_paymomey).charAt(0));
        assertEquals("消耗成功", state(row(rows, 9)));

        SpringView spring = (SpringView) statement.findViewById(R.id.springView);
        failedLoadMore(spring);
        pull(spring, false);
        // The failed load-more must keep page 1, and the following successful one must add exactly
        // 1 row, a 充值成功 movement.
        waitForCount(rows, 11);
        assertEquals("充值成功", state(row(rows, 10)));
        // Coming back to the screen shows the statement from its first page.
        screen.pause().stop().restart().start().resume();
        waitForCount(rows, 10);

        // One more withdrawal before the refresh: the reloaded page 1 must again hold 10 rows, now
        // ending with a 增加成功 movement.
        post("user/withdraw_deposit", "token", token, "card_id", "1", "price", "1", "password", "123456");
        pull(spring, true);
        waitFor("page 1 again", new Check() {
            public boolean ok() {
                return rows.getAdapter().getCount() == 10 && "增加成功".equals(state(row(rows, 9)));
            }
        });
        // Coming back without network leaves an empty list the user can scroll.
        offline();
        screen.pause().stop().restart().start().resume();
        waitForEmptyView(statement.findViewById(R.id.fl_none));
        scroll(rows);
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void twoDeletesInARowRemoveTheirOwnRecords() throws Exception {
        login("zhang");
        TopupsActivity records = open(TopupsActivity.class);
        final ListView rows = (ListView) records.findViewById(R.id.lvFinance);
        waitForText(records, "提现 : 300.00元");
        // performClick is called directly, with no idle in between. The first delete is given real
        // time to reach the server before the second tap.
        rows.getChildAt(1).findViewById(R.id.iv_del).performClick();
        Thread.sleep(500);
        // The second tap comes before the screen has handled the first reply.
        rows.getChildAt(2).findViewById(R.id.iv_del).performClick();
        waitForCount(rows, 1);
        // Of the three records, only the first is left: 100.00, 待审核.
        assertEquals("提现 : 100.00元", text(row(rows, 0), R.id.tv_paymomey));
    }

    @Test
    public void withdrawalRecordsSurviveAFailedLoadMoreAndAFailedRefresh() throws Exception {
        String token = login("zhang");
        // Sixteen withdrawals on top of the three existing records make 19 in all: 15 on the first
        // page, and 4 more after the load-more.
        for (int i = 0; i < 16; i++) {
            post("user/withdraw_deposit", "token", token, "card_id", "1", "price", "1", "password", "123456");
        }
        TopupsActivity records = open(TopupsActivity.class);
        final ListView rows = (ListView) records.findViewById(R.id.lvFinance);
        waitForCount(rows, 15);
        SpringView spring = (SpringView) records.findViewById(R.id.springView);
        failedLoadMore(spring);
        pull(spring, false);
        waitForCount(rows, 19);

        offline();
        pull(spring, true);
        // An offline refresh must empty the list to the fl_none view, and scrolling it must not
        // throw.
        waitForEmptyView(records.findViewById(R.id.fl_none));
        scroll(rows);
        assertEquals(0, rows.getAdapter().getCount());
    }

    /** The row the list shows at position. */
    private static View row(ListView rows, int position) {
        // Builds a fresh row from the adapter instead of taking a laid-out child, so positions
        // below the visible rows can be read too.
        return rows.getAdapter().getView(position, null, rows);
    }

    private static String state(View row) {
        return text(row, R.id.tv_state);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
