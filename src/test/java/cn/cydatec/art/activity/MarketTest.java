/*
 * Tests the market overview and its three ranking lists against the test server. Screen texts are
 * compared as newline-joined sequences. Each row or 更多 header is tapped, and the started intent is
 * checked for its screen and extras. Chart web views are checked for the URL they load and for the
 * HTML that URL serves. Paging is driven by pull gestures, and offline runs check the failure
 * toast, the empty view and a retry that keeps the page number.
 */
package cn.cydatec.art.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market overview (BazaarActivity) and its three ranking lists (MarketsActivity). */
public class MarketTest extends AppCase {

    /** Clicks the view and checks what it started: the screen and its extras (name, value pairs). */
    private Intent opens(View view, Class<?> screen, Object... extras) {
        click(view);
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // extras are read as key, value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            // Compared with equals on boxed values, so the type must match. MarketsActivity's type
            // is the String "1", while Rule's type 3 is an Integer.
            assertEquals((String) extras[i], extras[i + 1], intent.getExtras().get((String) extras[i]));
        }
        return intent;
    }

    private View row(android.app.Activity activity, String text) {
        View view = withText(activity, text);
        // Climbs from the text to the nearest ancestor with a click listener. The loop has no stop
        // of its own, so the text must lie inside such a view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void overviewShowsTheIndexAndRankingsEachOpeningItsPage() throws Exception {
        BazaarActivity bazaar = open(BazaarActivity.class);
        waitForText(bazaar, "1234.5");
        String shown = texts(bazaar);
        assertTrue(shown, shown.contains("艺术品市场综合指数\n1234.5\n+ 3 %"));
        assertTrue(shown, shown.contains("艺术品指数\n更多 >\n名称\n指数\n涨跌幅\n青花缠枝莲纹瓶\n150.0\n+ 9 %\n鎏金铜佛像\n140.0\n+ 7 %"));
        assertTrue(shown, shown.contains("艺术家指数\n更多 >\n名称\n指数\n涨跌幅\n陈铜\n1120.8\n+ 8 %"));
        // 吴陶 closes the artist section, since the category section follows it directly.
        assertTrue(shown, shown.contains("吴陶\n640.0\n-1 %\n品项分类指数"));
        assertTrue(shown, shown.contains("品项分类指数\n更多 >\n名称\n指数\n涨跌幅\n瓷器\n1120.0\n+ 8 %"));

        opens(row(bazaar, "青花缠枝莲纹瓶"), GoodsActivity.class, "artwork_id", 3);
        opens(row(bazaar, "陈铜"), ArterInfoActivity.class, "artist_id", 5);
        // Each section's rl_item header opens the full ranking, with type passed as a String: "1"
        // for artworks, "2" for artists and "3" for categories.
        opens(bazaar.findViewById(R.id.arts).findViewById(R.id.rl_item), MarketsActivity.class, "type", "1");
        opens(bazaar.findViewById(R.id.arters).findViewById(R.id.rl_item), MarketsActivity.class, "type", "2");
        opens(bazaar.findViewById(R.id.classify).findViewById(R.id.rl_item), MarketsActivity.class, "type", "3");

        WebView chart = (WebView) ((ViewGroup) bazaar.findViewById(R.id.rl_web)).getChildAt(0);
        // The chart is the first child of rl_web and must load from the test server. The page is
        // then fetched directly to see that it renders an svg with the index.
        assertEquals(server.baseUrl() + "/api/market/index_charts_web", shadowOf(chart).getLastLoadedUrl());
        String page = page("market/index_charts_web");
        assertTrue(page, page.contains("市场指数") && page.contains("1234.5") && page.contains("<svg"));

        // A category row opens its chart page.
        Intent category = opens(row(bazaar, "瓷器"), Rule.class, "type", 3, "classify_id", 3);
        Rule rule = open(Rule.class, category);
        assertEquals("品项分类指数", ((TextView) rule.findViewById(R.id.tvTitle)).getText().toString());
        WebView web = (WebView) rule.findViewById(R.id.forum_context);
        assertEquals(server.baseUrl() + "/api/market/classify_charts_web?classify_id=3", shadowOf(web).getLastLoadedUrl());
        page = page("market/classify_charts_web?classify_id=3");
        assertTrue(page, page.contains("瓷器 指数") && page.contains("1120.0") && page.contains("<svg"));
    }

    /**
     * Opens one ranking by its String type and waits until its first page is listed.
     */
    private MarketsActivity ranking(String type, final int rows) throws Exception {
        final MarketsActivity markets = open(MarketsActivity.class, new Intent(app, MarketsActivity.class).putExtra("type", type));
        waitForRows(markets, rows);
        return markets;
    }

    private void waitForRows(MarketsActivity markets, final int rows) throws Exception {
        final ListView list = (ListView) markets.findViewById(R.id.markets);
        waitFor(rows + " rows", new Check() {
            public boolean ok() {
                // The adapter is null until the first reply arrives, so it is checked before
                // counting.
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
    }

    @Test
    public void rankingListsPageAndOpenTheirRows() throws Exception {
        // The first page holds 15 rows. A load-more raises the count to 28, and a refresh drops it
        // back to 15.
        MarketsActivity artworks = ranking("1", 15);
        assertEquals("艺术品指数", ((TextView) artworks.findViewById(R.id.tvTitle)).getText().toString());
        // Rankings write the change as "+9 %", while the overview writes "+ 9 %".
        assertTrue(texts(artworks), texts(artworks).contains("名称\n指数\n涨跌幅\n青花缠枝莲纹瓶\n150.0\n+9 %"));
        opens(row(artworks, "青花缠枝莲纹瓶"), GoodsActivity.class, "artwork_id", 3);
        pull(artworks.springView, false);
        waitForRows(artworks, 28);
        pull(artworks.springView, true);
        waitForRows(artworks, 15);

        MarketsActivity artists = ranking("2", 6);
        assertEquals("艺术家指数", ((TextView) artists.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(texts(artists), texts(artists).contains("陈铜\n1120.8\n+8 %"));
        assertTrue(texts(artists), texts(artists).contains("周玉\n870.0\n-3 %"));
        opens(row(artists, "陈铜"), ArterInfoActivity.class, "artist_id", 5);

        MarketsActivity categories = ranking("3", 8);
        assertEquals("品项分类指数", ((TextView) categories.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(texts(categories), texts(categories).contains("杂项\n420.0\n+0 %"));
        opens(row(categories, "瓷器"), Rule.class, "type", 3, "classify_id", 3);
    }

    @Test
    public void leavingWhileTheChartLoadsClosesItsDialogAndReleasesIt() throws Exception {
        ActivityController<BazaarActivity> controller = Robolectric.buildActivity(BazaarActivity.class).setup();
        WebView chart = (WebView) controller.get().rlWeb.getChildAt(0);
        // Reporting 30 percent progress by hand makes the screen show its loading dialog.
        shadowOf(chart).getWebChromeClient().onProgressChanged(chart, 30);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Tearing the screen down must dismiss that dialog and destroy the web view.
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());
        assertTrue(shadowOf(chart).wasDestroyCalled());
    }

    @Test
    public void aFailedPageIsToldAndAskedForAgain() throws Exception {
        // With the server unreachable, the first load must toast and show flNone. A refresh once
        // online fills the list with 15 rows.
        offline();
        MarketsActivity artworks = open(MarketsActivity.class, new Intent(app, MarketsActivity.class).putExtra("type", "1"));
        waitForToast("请检查网络");
        assertTrue(artworks.flNone.isShown());
        online();
        pull(artworks.springView, true);
        waitForRows(artworks, 15);

        offline();
        // A failed load-more must show exactly one toast. The retry then reaches 28 rows, so the
        // failure did not advance the page.
        final int toasts = ShadowToast.shownToastCount();
        pull(artworks.springView, false);
        waitFor("the failed page", new Check() {
            public boolean ok() {
                return ShadowToast.shownToastCount() == toasts + 1;
            }
        });
        online();
        pull(artworks.springView, false);
        waitForRows(artworks, 28);
    }
}
