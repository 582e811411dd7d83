package cn.cydatec.art.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArterInfoActivityTest extends AppCase {

    /**
     * Reads the screen's own lvList and waits until its adapter holds exactly count works.
     */
    private void waitForWorks(final ArterInfoActivity arter, final int count) throws Exception {
        waitFor(count + " works", new Check() {
            public boolean ok() {
                return arter.lvList.getAdapter() != null && arter.lvList.getAdapter().getCount() == count;
            }
        });
    }

    @Test
    public void showsProfileChartWorksAndFullBio() throws Exception {
        // The artist_id extra chooses which artist the screen loads.
        Intent intent = new Intent(app, ArterInfoActivity.class).putExtra("artist_id", 1);
        ArterInfoActivity arter = open(ArterInfoActivity.class, intent);
        waitForText(arter, "李青山");
        waitForWorks(arter, 8);
        String shown = texts(arter);
        // texts joins the shown texts line by line in view order, so these checks test order as
        // well as content.
        assertTrue(shown, shown.contains("李青山\n山水画家，擅长青绿山水，作品多次入选全国美展。\n艺术家详细资料\n艺术家指数走势"));
        assertTrue(shown, shown.contains("艺术家作品\n梅石图\n当前价 : ¥900.00\n松鹤图\n当前价 : ¥1600.00"));
        assertTrue(shown, shown.contains("山水清音图\n当前价 : ¥1200.00"));

        // The chart is the first child of the rl_web container.
        WebView chart = (WebView) ((ViewGroup) arter.findViewById(R.id.rl_web)).getChildAt(0);
        assertEquals(server.baseUrl() + "/api/home/artist_charts_web?artist_id=1", shadowOf(chart).getLastLoadedUrl());
        // Fetches the same URL directly to check the page the server renders for it.
        String page = page("home/artist_charts_web?artist_id=1");
        assertTrue(page, page.contains("李青山 指数") && page.contains("1050.0") && page.contains("<svg"));

        // A refresh shows the same works again, not twice.
        pull(arter.springView, true);
        // Still 8 after the refresh: the reloaded works replace the old ones rather than being
        // added to them.
        waitForWorks(arter, 8);

        clickText(arter, "梅石图");
        Intent work = started();
        assertEquals(GoodsActivity.class.getName(), work.getComponent().getClassName());
        // 27 is the artwork id the server gives 梅石图.
        assertEquals(27, work.getIntExtra("artwork_id", 0));

        click(arter.findViewById(R.id.rl_arrow));
        Intent bio = started();
        assertEquals(Rule.class.getName(), bio.getComponent().getClassName());
        // Rule is opened with type 4 and the artist id; the title checked below shows what that
        // page is.
        assertEquals(4, bio.getIntExtra("type", 0));
        assertEquals(1, bio.getIntExtra("artist_id", 0));
        Rule rule = open(Rule.class, bio);
        assertEquals("个人资料", ((TextView) rule.findViewById(R.id.tvTitle)).getText().toString());
        WebView web = (WebView) rule.findViewById(R.id.forum_context);
        assertEquals(server.baseUrl() + "/api/home/artist_detail_web?artist_id=1", shadowOf(web).getLastLoadedUrl());
        page = page("home/artist_detail_web?artist_id=1");
        assertTrue(page, page.contains("李青山") && page.contains("山水画家，擅长青绿山水") && page.contains("img/artist/1.png"));
    }

    @Test
    public void unknownArtistToastsTheServersMessage() throws Exception {
        // No artist has id 99, so the server's error message is expected as a toast.
        open(ArterInfoActivity.class, new Intent(app, ArterInfoActivity.class).putExtra("artist_id", 99));
        waitForToast("艺术家不存在");
    }

    @Test
    public void leavingBeforeTheReplyReleasesTheChart() throws Exception {
        Intent intent = new Intent(app, ArterInfoActivity.class).putExtra("artist_id", 1);
        // Only create() runs, so the screen is destroyed while its request for the artist is still
        // pending.
        ActivityController<ArterInfoActivity> controller = Robolectric.buildActivity(ArterInfoActivity.class, intent).create();
        WebView chart = (WebView) ((ViewGroup) controller.get().findViewById(R.id.rl_web)).getChildAt(0);
        controller.destroy();
        // The artist's reply arrives after the screen is gone.
        idle(1000);
        // The chart web view must have been destroyed along with the screen.
        assertTrue(shadowOf(chart).wasDestroyCalled());
    }
}
