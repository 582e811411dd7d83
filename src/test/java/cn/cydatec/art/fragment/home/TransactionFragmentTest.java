package cn.cydatec.art.fragment.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;
import cn.cydatec.art.activity.GoodsActivity;
import cn.cydatec.art.activity.LoginActivity;
import cn.cydatec.art.activity.MainActivity;
import cn.cydatec.art.stub.Store;
import cn.cydatec.art.utils.SP;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TransactionFragmentTest extends AppCase {

    private MainActivity main;
    private TransactionFragment tran;
    private int added;

    /** Opens the 交易所 tab and waits for the first page of its grid. */
    private void openTab() throws Exception {
        main = open(MainActivity.class);
        click(main.findViewById(R.id.btn_message));
        tran = (TransactionFragment) FragmentFactory.getFragment(1);
        waitFor("the grid", new Check() {
            public boolean ok() {
                return !titles().isEmpty();
            }
        });
    }

    private Fragment page() {
        return (Fragment) tran.viewPager.getAdapter().instantiateItem(tran.viewPager, tran.viewPager.getCurrentItem());
    }

    private GridView grid() {
        return (GridView) page().getView().findViewById(R.id.lv_activity);
    }

    /** The cell at position i, as the grid's adapter makes it. */
    private View cell(int i) {
        return grid().getAdapter().getView(i, null, grid());
    }

    /** The titles in the current page's grid. */
    private List<String> titles() {
        List<String> out = new ArrayList<String>();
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
        assertEquals(listed(1, "plate_id", "4", "status", "1"), titles());
        click(main.findViewById(R.id.rl_foreign));
        waitForGrid(listed(1, "plate_id", "5", "status", "1"));
        click(main.findViewById(R.id.btn_ancient));
        waitForGrid(listed(1, "plate_id", "5", "status", "2"));

        String first = post("trading/artwork_classify").getAsJsonArray("data").get(0).getAsJsonObject().get("classify_id").getAsString();
        click(withText(main, "书画"));
        assertEquals(1, tran.viewPager.getCurrentItem());
        waitForGrid(listed(1, "plate_id", "5", "status", "2", "classify_id", first));
        click(main.findViewById(R.id.rl_inland));
        waitForGrid(listed(1, "plate_id", "4", "status", "2", "classify_id", first));

        // After a load more, a filter change loads from the first page again.
        pull((SpringView) page().getView().findViewById(R.id.id_swipe_list), false);
        List<String> recent = listed(1, "plate_id", "4", "status", "1", "classify_id", first);
        assertEquals(3, recent.size());
        click(main.findViewById(R.id.btn_recent));
        waitForGrid(recent);
        // The same on the 紫砂 tab.
        click(withText(main, "紫砂"));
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
        assertEquals(foreign, titles());
    }

    @Test
    public void pullRefreshesLoadMoreAppendsAndACellOpensTheDetail() throws Exception {
        addArtworks(4);
        openTab();
        assertEquals(listed(1, "plate_id", "4", "status", "1"), titles());
        assertEquals(10, titles().size());
        SpringView spring = (SpringView) page().getView().findViewById(R.id.id_swipe_list);
        pull(spring, false);
        waitForGrid(listed(2, "plate_id", "4", "status", "1"));

        addArtworks(1);
        pull(spring, true);
        waitForGrid(listed(1, "plate_id", "4", "status", "1"));
        assertEquals("新作 4", titles().get(0));

        cell(1).performClick();
        Intent detail = started();
        assertEquals(GoodsActivity.class.getName(), detail.getComponent().getClassName());
        int second = post("trading/artwork", "plate_id", "4", "status", "1", "page", "1").getAsJsonArray("data")
                .get(1).getAsJsonObject().get("artwork_id").getAsInt();
        assertEquals(second, detail.getIntExtra("artwork_id", -1));
    }

    /** New listed artworks on plate 4, filter 1, newest first in the grid. */
    private void addArtworks(int n) {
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
                a.classify_id = 1;
                a.uid = 2;
                a.current_price = 1000;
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
        assertEquals("200.00元", ((TextView) sheet.getContentView().findViewById(R.id.tv_right1)).getText().toString());
        int deposits = server.store().deposits.size();
        click(sheet.getContentView().findViewById(R.id.btn_ok));
        waitFor("the deposit deleted", new Check() {
            public boolean ok() {
                return ShadowToast.shownToastCount() == 2;
            }
        });
        assertEquals("未支付", toast());
        assertEquals(deposits, server.store().deposits.size());
    }
}
