/*
 * Tests RecordActivity, the list of the user's bids, for each row's state, price, bidder count and
 * time, and for its paging. In these tests a failed load-more keeps the rows, and a return or
 * refresh reloads from the first page. After offline loads the list is left empty but still
 * scrollable. Rows are read by climbing from a title text to the nearest ancestor that holds the
 * wanted view.
 */
package cn.cydatec.art.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;
import cn.cydatec.art.stub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RecordActivityTest extends AppCase {

    private String field(RecordActivity screen, String title, int id) {
        // Starts at the title view and moves up one parent at a time until one contains id, so the
        // field comes from the nearest enclosing row.
        View row = withText(screen, title);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersBidsLeadingOrEliminated() throws Exception {
        login("zhang");
        RecordActivity screen = open(RecordActivity.class);
        waitForText(screen, "白玉观音像");
        // zhang bid 5250 on the vase, then wang outbid him; zhang's 8400 tops the jade figure.
        assertEquals("淘汰", field(screen, "青花缠枝莲纹瓶", R.id.tv_state));
        assertEquals(" ¥ 5250.0", field(screen, "青花缠枝莲纹瓶", R.id.tv_price));
        assertEquals("当前竞拍人数 : 2 个", field(screen, "青花缠枝莲纹瓶", R.id.tv_order));
        assertEquals("领先", field(screen, "白玉观音像", R.id.tv_state));
        assertEquals(" ¥ 8400.0", field(screen, "白玉观音像", R.id.tv_price));
        // Only the label and leading digits are fixed; the rest is a time value.
        assertTrue(field(screen, "白玉观音像", R.id.tv_time).startsWith("竞拍时间 :20"));
    }

    @Test
    public void pagesSurviveAFailedLoadAndReloadFromTheFirstOnReturnOrRefresh() throws Exception {
        login("zhang");
        synchronized (server) {
            Store s = server.store();
            // Eight extra bids on artworks 11 to 18, each with a different, slightly earlier time.
            // They make the list span pages: 10 rows at first, 12 after a load-more.
            for (int artwork = 11; artwork <= 18; artwork++) {
                Store.Bid bid = new Store.Bid();
                bid.bid_id = s.id();
                bid.uid = 1;
                bid.artwork_id = artwork;
                bid.price = 1000;
                bid.time = Store.now() - artwork;
                s.bids.add(bid);
            }
        }
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class).setup();
        RecordActivity screen = controller.get();
        ListView rows = (ListView) screen.findViewById(R.id.lv_activity);
        final View none = screen.findViewById(R.id.fl_none);
        SpringView spring = (SpringView) screen.findViewById(R.id.id_swipe_list);
        // 10 rows is the first page. The failed load-more must keep them, and the successful one
        // after it must add the remaining 2.
        waitForCount(rows, 10);
        failedLoadMore(spring);
        pull(spring, false);
        waitForCount(rows, 12);
        // A return to the screen must reload from page 1, bringing the list back to 10 rows.
        controller.pause().stop().restart().start().resume();
        waitForCount(rows, 10);

        // A failed refresh, or a return to the screen without network, leaves a list the user can scroll.
        offline();
        // An offline refresh must end in the empty view, and scrolling the emptied list must not
        // throw.
        pull(spring, true);
        waitForEmptyView(none);
        scroll(rows);
        online();
        pull(spring, true);
        waitForCount(rows, 10);
        offline();
        // A return while offline must leave 0 rows, and scrolling must still work.
        controller.pause().stop().restart().start().resume();
        idle(300);
        scroll(rows);
        assertEquals(0, rows.getAdapter().getCount());
    }
}
