/*
 * Tests for the home tab of MainActivity, run under Robolectric against a stub server. openHome
 * builds the activity, takes the home fragment from FragmentFactory and waits until every section
 * holds content; it fills the shared controller, main and home fields that the view helpers read,
 * so each test calls it (or login first, then it) before those helpers. The opens helper clicks a
 * view and asserts which screen the next started intent names and which extras it carries. The
 * last test instead adds a HomeFragment by hand over a partly filled response cache.
 */
package cn.cydatec.art.fragment.home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;
import cn.cydatec.art.activity.ArterInfoActivity;
import cn.cydatec.art.activity.AuctionActivity;
import cn.cydatec.art.activity.BazaarActivity;
import cn.cydatec.art.activity.GoodsActivity;
import cn.cydatec.art.activity.LoginActivity;
import cn.cydatec.art.activity.MainActivity;
import cn.cydatec.art.activity.MarketsActivity;
import cn.cydatec.art.activity.NewInActivity;
import cn.cydatec.art.activity.NewsActivity;
import cn.cydatec.art.activity.Rule;
import cn.cydatec.art.activity.SeekActivity;
import cn.cydatec.art.adapter.GoodsListAdapter;
import cn.cydatec.art.model.NewGoodsBean;
import cn.cydatec.art.utils.CacheUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Home2FragmentTest extends AppCase {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private Home2Fragment home;

    /**
     * Data reaches the sections asynchronously, so this polls until the grids, tabs, banner pages,
     * new-artwork list and both images all have content. Checking only one of them would let
     * assertions on the others run against empty views.
     */
    private void openHome() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The home fragment comes from FragmentFactory slot 0, the same object MainActivity shows,
        // rather than from the activity's fragment manager.
        home = (Home2Fragment) FragmentFactory.getFragment(0);
        waitFor("the home sections", new Check() {
            public boolean ok() {
                return home.gvIndex.getChildCount() > 0 && home.gvIndexArter.getChildCount() > 0
                        && home.gvClassify.getChildCount() > 0 && tabs().getTabCount() > 0
                        && bannerPager().getChildCount() > 0 && newArtworks().size() > 0
                        && home.ivOne.getDrawable() != null && home.ivTwo.getDrawable() != null;
            }
        });
    }

    private TabLayout tabs() {
        return (TabLayout) main.findViewById(R.id.tab);
    }

    private ViewPager bannerPager() {
        // The banner view's first child is taken to be its ViewPager; the slide count is read from
        // that pager's adapter.
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
    }

    /**
     * Titles come from the adapter's data rather than from laid-out rows, so items that are not
     * yet on screen are counted too.
     */
    private List<String> newArtworks() {
        List<String> titles = new ArrayList<String>();
        for (NewGoodsBean.DataBean item : ((GoodsListAdapter) home.rv.getAdapter()).getData()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /**
     * Waits for an exact size. For example, after one load more on a first page of 10 the list
     * must reach 20, and after a refresh it must drop back to 10.
     */
    private void waitForNewArtworks(final int count) throws Exception {
        waitFor(count + " new artworks", new Check() {
            public boolean ok() {
                return newArtworks().size() == count;
            }
        });
    }

    /** Clicks the view and checks what it started: the screen and its extras (name, value pairs). */
    private Intent opens(View view, Class<?> screen, Object... extras) {
        click(view);
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Extras are read as key, value pairs: an even index is the key and the next index the
        // expected value. For ("artwork_id", 26), the extra "artwork_id" must equal Integer 26.
        // The key doubles as the assertion message, and an odd-length list fails on the missing
        // value.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals((String) extras[i], extras[i + 1], intent.getExtras().get((String) extras[i]));
        }
        return intent;
    }

    @Test
    public void fillsEverySectionAndPullsToRefreshAndLoadMore() throws Exception {
        openHome();
        // Three banner pages and eight category tabs, with 书画 as the first tab label.
        assertEquals(3, bannerPager().getAdapter().getCount());
        assertEquals(8, tabs().getTabCount());
        assertEquals("书画", tabs().getTabAt(0).getText());
        // The whole shown text is passed as the failure message, so a failed contains check prints
        // what the screen actually held.
        String shown = texts(main);
        assertTrue(shown, shown.contains("领涨艺术品\n更多\n青花缠枝莲纹瓶\n+ 9 %\n鎏金铜佛像\n+ 7 %"));
        assertTrue(shown, shown.contains("领涨艺术家\n更多\n陈铜\n+ 8 %\n王墨\n+ 6 %"));
        assertTrue(shown, shown.contains("周玉\n -3 %"));
        assertTrue(shown, shown.contains("领涨品项分类\n更多\n瓷器\n+ 8 %\n青铜\n+ 6 %"));
        assertTrue(shown, shown.contains("杂项\n+ 0 %\n新品推荐"));
        assertEquals("[木雕摆件, 梅石图, 兽面纹鼎, 松鹤图, 冬雪图, 玉兰, 青瓷小品, 春晓, 天球瓶, 海港]", newArtworks().toString());
        // Logged out, 新品发行 asks for a login first.
        opens(main.findViewById(R.id.rbShopping), LoginActivity.class);
        opens(main.findViewById(R.id.seek), SeekActivity.class);

        // A pull with false loads more and appends the second page, so item 10 is that page's
        // first title. A pull with true refreshes, back to the first ten, starting again with
        // 木雕摆件.
        pull(home.springView, false);
        waitForNewArtworks(20);
        assertEquals("仿古紫砂壶", newArtworks().get(10));
        pull(home.springView, true);
        waitForNewArtworks(10);
        assertEquals("木雕摆件", newArtworks().get(0));

        // Row 3 of the list (after the header) is the third new artwork, 兽面纹鼎 (id 26).
        home.rv.scrollToPosition(3);
        // Scrolling alone does not bind the row. findViewHolderForAdapterPosition gives null until
        // layout has run, hence the idle.
        idle(100);
        RecyclerView.ViewHolder row = home.rv.findViewHolderForAdapterPosition(3);
        assertEquals("兽面纹鼎\n陈铜\n高28cm / 青铜\n¥ 3000.00", texts(row.itemView));
        opens(row.itemView, GoodsActivity.class, "artwork_id", 26);
    }

    @Test
    public void tapsOpenTheirScreens() throws Exception {
        // Logged in here, so 新品发行 opens NewInActivity; in the first test, logged out, it opens
        // LoginActivity.
        login("zhang");
        openHome();
        opens(home.gvIndex.getChildAt(0), GoodsActivity.class, "artwork_id", 3);
        opens(home.gvIndexArter.getChildAt(0), ArterInfoActivity.class, "artist_id", 5);
        // The first category cell opens the market, the others their chart.
        opens(home.gvClassify.getChildAt(0), BazaarActivity.class);
        opens(home.gvClassify.getChildAt(1), Rule.class, "type", 3, "classify_id", 6);
        opens(bannerPager().getChildAt(0), Rule.class, "type", 5, "consult_id", 1);
        opens(main.findViewById(R.id.rbMarket), BazaarActivity.class);
        opens(main.findViewById(R.id.rbArter), MarketsActivity.class, "type", "2");
        opens(main.findViewById(R.id.rbShopping), NewInActivity.class);
        opens(main.findViewById(R.id.rbNews), NewsActivity.class);
        opens(home.ivOne, AuctionActivity.class);
        opens(home.ivTwo, MarketsActivity.class, "type", "1");
        opens(main.findViewById(R.id.art), MarketsActivity.class, "type", "1");
        opens(main.findViewById(R.id.arter), MarketsActivity.class, "type", "2");
        opens(main.findViewById(R.id.classify), MarketsActivity.class, "type", "3");

        // A category tab brings MainActivity back on the exchange tab at that category (瓷器, tab 3 after 全部).
        View tab = ((ViewGroup) tabs().getChildAt(0)).getChildAt(2);
        Intent back = opens(tab, MainActivity.class, "pageNo", 1, "classify_id", 3);
        // Hands the returned intent to the running activity through newIntent, instead of building
        // a second MainActivity.
        controller.newIntent(back);
        // The exchange fragment is FragmentFactory slot 1. The wait needs it both visible and on
        // pager item 3, the 瓷器 tab.
        final TransactionFragment exchange = (TransactionFragment) FragmentFactory.getFragment(1);
        waitFor("the exchange at 瓷器", new Check() {
            public boolean ok() {
                return exchange.isVisible() && exchange.viewPager.getCurrentItem() == 3;
            }
        });
        assertTrue(main.rb_tran.isChecked());

        // 交易所 switches tabs in place.
        controller.newIntent(new Intent(app, MainActivity.class));
        idle(100);
        assertTrue(home.isVisible());
        click(main.findViewById(R.id.rbTran));
        assertTrue(exchange.isVisible());
        assertTrue(main.rb_tran.isChecked());
    }

    @Test
    public void homeFragmentFetchesWhatItsCacheLacks() throws Exception {
        // An earlier start cached the slides only: the other requests had failed.
        CacheUtils.saveCache(app, "https://app.gallery.example/api/home/slide", "{\"status\":\"200\",\"message\":\"\",\"data\":[]}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HomeFragment old = new HomeFragment();
        // commitNow attaches the fragment synchronously, so its grid fields exist when the wait
        // starts polling.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, old).commitNow();
        waitFor("its grids", () -> old.gvIndex.getChildCount() > 0 && old.gvIndexArter.getChildCount() > 0
                && old.gvClassify.getChildCount() > 0);
    }
}
