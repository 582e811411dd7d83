/*
 * Checks the two chart tabs on the detail screen of artwork 2. Clicking each tab label moves the
 * pager to its fragment, whose WebView loads the matching chart page from the test server.
 * Fetching that URL over HTTP must return a page containing the artwork's chart title.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsTabsTest extends AppCase {

    @Test
    public void eachTabShowsItsChartPage() throws Exception {
        GoodsActivity goods = open(GoodsActivity.class, new Intent(app, GoodsActivity.class).putExtra("artwork_id", 2));
        ViewPager pager = (ViewPager) goods.findViewById(R.id.pager);
        String[] tabs = {"艺术品指数", "成交价格"};
        String[] pages = {"trading/index_charts_web", "trading/price_charts_web"};
        String[] titles = {"秋江独钓 指数", "秋江独钓 成交价"};
        for (int i = 0; i < 2; i++) {
            click(withText(goods, tabs[i]));
            // The tabs map to pager positions in reverse: 艺术品指数 is position 1 and 成交价格 is position
            // 0.
            int position = 1 - i;
            assertEquals(position, pager.getCurrentItem());
            Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
            // The selected fragment must be marked visible, as getUserVisibleHint reports.
            assertTrue(tab.getUserVisibleHint());
            WebView web = (WebView) ((ViewGroup) tab.getView().findViewById(R.id.rl_web)).getChildAt(0);
            String url = shadowOf(web).getLastLoadedUrl();
            assertEquals(server.baseUrl() + "/api/" + pages[i] + "?artwork_id=2", url);
            // A separate OkHttp call fetches the URL the WebView loaded, since Robolectric's
            // shadow WebView records the URL without rendering the page.
            Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            assertEquals(200, page.code());
            assertTrue(page.body().string().contains(titles[i]));
        }
    }
}
