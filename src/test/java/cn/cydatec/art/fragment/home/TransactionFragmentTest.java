/*
 * Tests for the 交易所 tab, FragmentFactory slot 1. It is a ViewPager of category pages, each holding
 * a GridView that plate buttons, status buttons and category tabs reload. The helpers rebuild the
 * grid's titles through its adapter and compare them with listed, which asks the stub server for
 * the same filter page by page. openTab fills the shared controller, main and tran fields that
 * page, grid, cell and titles read. In the tests, rl_inland and rl_foreign set plate_id 4 and 5,
 * and btn_recent, btn_ancient and btn_cancel set status 1, 2 and 3. Other tests cover login,
 * refresh, load more, invitations, failed loads and cached error replies.
 */
package cn.cydatec.art.fragment.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;
import cn.cydatec.art.activity.GoodsActivity;
import cn.cydatec.art.activity.LoginActivity;
import cn.cydatec.art.activity.MainActivity;
import cn.cydatec.art.fragment.transaction.AllFragment;
import cn.cydatec.art.stub.Store;
import cn.cydatec.art.stub.StubServer;
import cn.cydatec.art.utils.SP;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TransactionFragmentTest extends AppCase {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private TransactionFragment tran;
    /**
     * Counts artworks added by addArtworks in this test. It gives each new one a distinct title
     * and a later create_time.
     */
    private int added;

    /** Opens the 交易所 tab and waits for the first page of its grid. */
    private void openTab() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Lets the activity settle before the tab button is clicked.
        idle(300);
        click(main.findViewById(R.id.btn_message));
        tran = (TransactionFragment) FragmentFactory.getFragment(1);
        waitFor("the grid", new Check() {
            public boolean ok() {
                return !titles().isEmpty();
            }
        });
    }

    private Fragment page() {
        // Returns the fragment for the pager's current item from the pager's own adapter, so it
        // follows tab changes.
        return (Fragment) tran.viewPager.getAdapter().instantiateItem(tran.viewPager, tran.viewPager.getCurrentItem());
    }

    private GridView grid() {
        return (GridView) page().getView().findViewById(R.id.lv_activity);
    }

    /** The cell at position i, as the grid's adapter makes it. */
    private View cell(int i) {
        // Builds the cell anew from the adapter with no recycled view. Positions that are not laid
        // out can therefore be read and clicked as well.
        return grid().getAdapter().getView(i, null, grid());
    }

    /** The titles in the current page's grid. */
    private List<String> titles() {
        List<String> out = new ArrayList<String>();
        // Returns an empty list until the adapter, the page view and the grid adapter all exist,
        // so waits can poll without failing. The checks short-circuit in this order because page()
        // needs the adapter and grid() needs the view.
        if (tran.viewPager.getAdapter() == null || page().getView() == null || grid().getAdapter() == null) {
            return out;
        }
        for (int i = 0; i < grid().getAdapter().getCount(); i++) {
            out.add(((TextView) cell(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    /** The titles the server lists for this filter, pages 1..pages. */
    private List<String> listed(int pages, String... filter) throws Exception {
        List<String> out = new ArrayList<String>();
        for (int p = 1; p <= pages; p++) {
            String[] kv = new String[filter.length + 2];
            System.arraycopy(filter, 0, kv, 0, filter.length);
            kv[filter.length] = "page";
            kv[filter.length + 1] = "" + p;
            for (JsonElement e : post("trading/artwork", kv).getAsJsonArray("data")) {
                out.add(e.getAsJsonObject().get("title").getAsString());
            }
        }
        return out;
    }

    private void waitForGrid(final List<String> expected) throws Exception {
        waitFor("the grid " + expected, new Check() {
            public boolean ok() {
                return titles().equals(expected);
            }
        });
    }

    @Test
    public void platesFiltersAndCategoriesReloadTheGrid() throws Exception {
        openTab();
        // The tab opens on plate 4 with status 1.
        assertEquals(listed(1, "plate_id", "4", "status", "1"), titles());
        click(main.findViewById(R.id.rl_foreign));
        waitForGrid(listed(1, "plate_id", "5", "status", "1"));
        click(main.findViewById(R.id.btn_ancient));
        waitForGrid(listed(1, "plate_id", "5", "status", "2"));

        // The first category id the server lists is the one 书画 must filter by; 书画 is pager item 1.
        String first = post("trading/artwork_classify").getAsJsonArray("data").get(0).getAsJsonObject().get("classify_id").getAsString();
        click(withText(main, "书画"));
        assertEquals(1, tran.viewPager.getCurrentItem());
        waitForGrid(listed(1, "plate_id", "5", "status", "2", "classify_id", first));
        click(main.findViewById(R.id.rl_inland));
        waitForGrid(listed(1, "plate_id", "4", "status", "2", "classify_id", first));

        // After a load more, a filter change loads from the first page again.
        pull((SpringView) page().getView().findViewById(R.id.id_swipe_list), false);
        List<String> recent = listed(1, "plate_id", "4", "status", "1", "classify_id", first);
        // Three items, fewer than the grid held after the load more, so rows left over from the
        // appended page would show.
        assertEquals(3, recent.size());
        click(main.findViewById(R.id.btn_recent));
        waitForGrid(recent);
        // The same on the 紫砂 tab.
        click(withText(main, "紫砂"));
        // The 紫砂 tab filters by classify_id 7.
        waitForGrid(listed(1, "plate_id", "4", "status", "1", "classify_id", "7"));
        pull((SpringView) page().getView().findViewById(R.id.id_swipe_list), false);
        click(main.findViewById(R.id.rl_foreign));
        waitForGrid(listed(1, "plate_id", "5", "status", "1", "classify_id", "7"));
    }

    @Test
    public void aLoginReloadsTheGridsWithTheFilterTheTabShows() throws Exception {
        openTab();
        click(main.findViewById(R.id.rl_foreign));
        List<String> foreign = listed(1, "plate_id", "5", "status", "1");
        waitForGrid(foreign);
        // The login runs through LoginActivity's own fields and button. The wait ends once uid 1
        // is stored.
        final LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account_hint)).setText("zhang");
        ((EditText) login.findViewById(R.id.et_psd)).setText("123456");
        click(login.findViewById(R.id.btn_enter));
        waitFor("the login stored", new Check() {
            public boolean ok() {
                return Integer.valueOf(1).equals(SP.get(app, "uid", 0));
            }
        });
        idle(500);
        // After the reload triggered by the login, the grid must still show the foreign plate
        // chosen before it.
        assertEquals(foreign, titles());
    }

    @Test
    public void pullRefreshesLoadMoreAppendsAndACellOpensTheDetail() throws Exception {
        // Four more artworks of category 1 push plate 4, status 1 past one page of 10, so a load
        // more has a second page to append.
        addArtworks(4, 1);
        openTab();
        assertEquals(listed(1, "plate_id", "4", "status", "1"), titles());
        assertEquals(10, titles().size());
        SpringView spring = (SpringView) page().getView().findViewById(R.id.id_swipe_list);
        pull(spring, false);
        waitForGrid(listed(2, "plate_id", "4", "status", "1"));

        addArtworks(1, 1);
        pull(spring, true);
        waitForGrid(listed(1, "plate_id", "4", "status", "1"));
        // The first call titled its artworks 新作 0 to 新作 3 and left added at 4. The second adds 新作
        // 4 with the latest create_time, so after the refresh it heads the grid.
        assertEquals("新作 4", titles().get(0));

        cell(1).performClick();
        Intent detail = started();
        assertEquals(GoodsActivity.class.getName(), detail.getComponent().getClassName());
        // The opened detail must carry the artwork_id of the second item on the server's first
        // page.
        int second = post("trading/artwork", "plate_id", "4", "status", "1", "page", "1").getAsJsonArray("data")
                .get(1).getAsJsonObject().get("artwork_id").getAsInt();
        assertEquals(second, detail.getIntExtra("artwork_id", -1));
    }

    /** New listed artworks of a category on plate 4, filter 1, newest first in the grid. */
    private void addArtworks(int n, int classify) {
        // The store is changed while holding the server's monitor.
        synchronized (server) {
            Store s = server.store();
            for (int i = 0; i < n; i++) {
                Store.Artwork a = new Store.Artwork();
                a.artwork_id = s.id();
                a.title = "新作 " + added++;
                a.picture = "artwork/1.png";
                a.size = "30×40cm";
                a.plate_id = 4;
                a.filter = 1;
                a.classify_id = classify;
                a.uid = 2;
                a.current_price = 1000;
                // added is already incremented here, so create_time runs now()+1, now()+2, and so
                // on, each newer than the last.
                a.create_time = Store.now() + added;
                s.artworks.add(a);
            }
        }
    }

    @Test
    public void aGridInvitationReachesTheDepositPaymentAndIsDeletedUnpaid() throws Exception {
        login("zhang");
        openTab();
        int row = titles().indexOf("山水清音图");
        TextView invite = (TextView) cell(row).findViewById(R.id.btn_openaccount);
        assertEquals("邀约", invite.getText().toString());
        invite.performClick();
        View offer = shadowOf(app).getLatestPopupWindow().getContentView();
        ((TextView) offer.findViewById(R.id.et_price)).setText("2000");
        click(offer.findViewById(R.id.btn_buy));

        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        // For an offer of 2000, the deposit sheet shows 200.00元.
        assertEquals("200.00元", ((TextView) sheet.getContentView().findViewById(R.id.tv_right1)).getText().toString());
        int deposits = server.store().deposits.size();
        click(sheet.getContentView().findViewById(R.id.btn_ok));
        // Two toasts mark the end of the flow. The last reads 未支付, and the server's deposit count
        // is back where it was.
        waitFor("the deposit deleted", new Check() {
            public boolean ok() {
                return ShadowToast.shownToastCount() == 2;
            }
        });
        assertEquals("未支付", toast());
        assertEquals(deposits, server.store().deposits.size());
    }

    /** Shows tab i of the exchange and waits for its page's view. */
    private void showPage(int i) throws Exception {
        // Moves the pager, then waits until the page's view and grid adapter exist, since they
        // appear only after the page is created.
        tran.viewPager.setCurrentItem(i);
        waitFor("page " + i, new Check() {
            public boolean ok() {
                return page().getView() != null && grid().getAdapter() != null;
            }
        });
    }

    @Test
    public void anEmptyStoredTokenSendsAGridInvitationToTheLogin() throws Exception {
        // An empty token as read back from the preferences file: equal to "", not the same object.
        SP.put(app, "islogin", new String(""));
        openTab();
        // Tab 4 must be shown before the status button is clicked.
        showPage(4);
        // Status 3 lists artworks open to invitation on tab 4 (玉器) and on 全部.
        click(main.findViewById(R.id.btn_cancel));
        for (final int tab : new int[] {4, 0}) {
            showPage(tab);
            // A one-element array carries the found button out of the anonymous Check. The loop
            // keeps the last row whose button panel is visible and whose button is enabled.
            final View[] invite = new View[1];
            waitFor("an invitation on tab " + tab, new Check() {
                public boolean ok() {
                    for (int i = 0; i < grid().getAdapter().getCount(); i++) {
                        View row = cell(i), button = row.findViewById(R.id.btn_openaccount);
                        if (row.findViewById(R.id.ll_btnstate).getVisibility() == View.VISIBLE && button.isEnabled()) {
                            invite[0] = button;
                        }
                    }
                    return invite[0] != null;
                }
            });
            click(invite[0]);
            assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void aFailedLoadIsToldAndTheNextLoadMoreAsksForTheSamePage() throws Exception {
        addArtworks(4, 1);
        openTab();
        SpringView spring = (SpringView) page().getView().findViewById(R.id.id_swipe_list);
        // After the failed load more, the next load more must still get page 2, giving exactly the
        // two-page listing.
        failedLoadMore(spring);
        pull(spring, false);
        waitForGrid(listed(2, "plate_id", "4", "status", "1"));

        // A failed refresh leaves the emptied grid with its empty view.
        offline();
        // Clears earlier toasts so only this refresh's toast counts.
        ShadowToast.reset();
        pull(spring, true);
        waitForToast("请检查网络");
        // The refresh emptied the grid, and the failure leaves its empty view fl_none showing.
        assertEquals(View.VISIBLE, page().getView().findViewById(R.id.fl_none).getVisibility());
        // The other category tabs tell a failed load too.
        online();
        for (int tab : new int[] {2, 4, 5, 6, 7}) {
            showPage(tab);
            ShadowToast.reset();
            failedLoadMore((SpringView) page().getView().findViewById(R.id.id_swipe_list));
        }
    }

    @Test
    public void aFilterChangeLetsTheGridScrollBeforeTheNewRowsArrive() throws Exception {
        addArtworks(4, 7);
        openTab();
        click(withText(main, "紫砂"));
        waitFor("the 紫砂 grid", new Check() {
            public boolean ok() {
                return page().getView() != null && !titles().isEmpty();
            }
        });
        // The filter click is followed at once by scrolling, before the new rows have loaded. The
        // grid must still end with the foreign listing for 紫砂.
        main.findViewById(R.id.rl_foreign).performClick();
        for (int i = 0; i < 5; i++) {
            grid().scrollListBy(100);
        }
        waitForGrid(listed(1, "plate_id", "5", "status", "1", "classify_id", "7"));
    }

    @Test
    public void theTabsInvitePopupTellsAFailedReplyStartsEmptyAndOutlivesTheScreen() throws Exception {
        openTab();
        AllFragment all = (AllFragment) page();
        // Opens the popup straight through AllFragment with its arguments as shown. Offline, a
        // 2000 offer must toast 请检查网络.
        all.showPopupWindow(main, "邀约", 1, 2);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((TextView) popup.getContentView().findViewById(R.id.et_price)).setText("2000");
        offline();
        click(popup.getContentView().findViewById(R.id.btn_buy));
        waitForToast("请检查网络");

        // The next popup starts empty; not logged in, its reply (401) comes after the screen is gone.
        online();
        all.showPopupWindow(main, "邀约", 1, 2);
        View offer = shadowOf(app).getLatestPopupWindow().getContentView();
        click(offer.findViewById(R.id.btn_buy));
        // An empty price is refused locally with 出价不能为空.
        assertEquals("出价不能为空", toast());
        ((TextView) offer.findViewById(R.id.et_price)).setText("2000");
        offer.findViewById(R.id.btn_buy).performClick();
        // The second offer is sent and the activity destroyed at once. The idle lets the reply
        // arrive afterwards, and the test passes if nothing throws.
        controller.pause().stop().destroy();
        idle(1000);
    }

    @Test
    public void anErrorReplyForTheTabsIsNotCachedForTheNextStart() throws Exception {
        // ROUTES is a static map inside StubServer, so handlers are swapped through reflection.
        // The finally block puts both originals back so later tests see the normal server.
        Field field = StubServer.class.getDeclaredField("ROUTES");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, StubServer.Handler> routes = (Map<String, StubServer.Handler>) field.get(null);
        StubServer.Handler plate = routes.get("trading/artwork_plate"), classify = routes.get("trading/artwork_classify");
        StubServer.Handler busy = new StubServer.Handler() {
            public Object handle(StubServer.Req r) {
                throw StubServer.fail("服务器繁忙");
            }
        };
        // The home tab reads the same categories and needs their list, so this error keeps an empty one.
        StubServer.Handler empty = new StubServer.Handler() {
            public Object handle(StubServer.Req r) {
                return StubServer.map("status", "400", "message", "服务器繁忙", "data", new ArrayList<Object>());
            }
        };
        routes.put("trading/artwork_classify", empty);
        try {
            open(MainActivity.class);
            idle(1000);
            // The next start of the app, when the plates answer the error.
            routes.put("trading/artwork_classify", classify);
            routes.put("trading/artwork_plate", busy);
            // Clears FragmentFactory's static fragment cache so openTab builds new fragments, as a
            // fresh start of the app would.
            Field cache = FragmentFactory.class.getDeclaredField("fragments");
            cache.setAccessible(true);
            ((SparseArray<?>) cache.get(null)).clear();
            openTab();
        } finally {
            routes.put("trading/artwork_plate", plate);
            routes.put("trading/artwork_classify", classify);
        }
        // Even after the busy reply for the plates, the grid matches the server's plate 4, status
        // 1 first page.
        assertEquals(listed(1, "plate_id", "4", "status", "1"), titles());
    }
}
