/*
 * Tests the news screen's nine category tabs against the test server. Each tab is compared with
 * the server's categories, its slide list and its newest article. Slides and articles must start
 * Rule with type 5 and their consult_id, and Rule's URL is fetched with OkHttp to see a rendered
 * article. Pull gestures drive refresh and load-more, and a slide added straight into the server's
 * store checks that each slide shows its own picture. Two further tests cover failed load-mores
 * and refreshes still pending when the screen is destroyed.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;
import cn.cydatec.art.fragment.transaction.BaseNewsFragment;
import cn.cydatec.art.stub.Store;
import cn.cydatec.art.utils.SP;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsActivityTest extends AppCase {

    /**
     * Each test sets this and pager before calling tab, which reads both.
     */
    private NewsActivity news;
    private ViewPager pager;

    @Test
    public void theNineTabsShowTheirSlidesAndArticlesWhichOpen() throws Exception {
        MainActivity main = open(MainActivity.class);
        // The main screen stores the category ids under new_classify, and NewsActivity is opened
        // only once all nine are there.
        waitFor("the home page storing the news categories", new Check() {
            public boolean ok() {
                ArrayList<Integer> ids = new ArrayList<Integer>();
                SP.loadArray(app, "new_classify", ids);
                return ids.size() == 9;
            }
        });
        clickText(main, "资讯");
        Intent intent = started();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        news = open(NewsActivity.class, intent);
        pager = (ViewPager) news.findViewById(R.id.pager);

        // For each tab, the title, the slide count and the newest article title come from the
        // server. The newest article is the first one of page 1.
        JsonArray categories = post("home/consult_classify").getAsJsonArray("data");
        for (int i = 0; i < 9; i++) {
            JsonObject category = categories.get(i).getAsJsonObject();
            final View page = tab(i, category.get("name").getAsString());
            final String id = category.get("classify_id").getAsString();
            final int slides = post("consult/consult_slide", "classify_id", id).getAsJsonArray("data").size();
            final String newest = articles(id, 1).get(0).getAsJsonObject().get("title").getAsString();
            waitFor("tab " + i + " showing its slides and \"" + newest + "\"", new Check() {
                public boolean ok() {
                    ViewGroup dots = (ViewGroup) page.findViewById(R.id.classifly_pointgroup);
                    // The page must show one dot in classifly_pointgroup per slide the server
                    // lists, together with the newest title.
                    return texts(page).contains(newest) && dots.getChildCount() == slides;
                }
            });
        }

        // 茶具 has one slide: tapping it opens that article.
        View page = tab(1, "茶具");
        final ViewGroup slider = (ViewGroup) page.findViewById(R.id.classifly_headviewpager);
        waitFor("the slide of 茶具", new Check() {
            public boolean ok() {
                return slider.getChildCount() == 1;
            }
        });
        click(slider.getChildAt(0));
        // The first slide of classify 2 on the server gives the consult id that the tap must open.
        JsonObject slide = post("consult/consult_slide", "classify_id", "2").getAsJsonArray("data").get(0).getAsJsonObject();
        opensArticle(slide.get("consult_id").getAsInt());

        // After a refresh that brings a new slide, each slide shows the picture of the article it opens.
        Store.Consult fresh = new Store.Consult();
        // The store is changed under the server's lock, since the server reads it from its own
        // thread. The new slide gets a fresh id from the store.
        synchronized (server) {
            fresh.consult_id = server.store().id();
            fresh.classify_id = 2;
            fresh.title = "茶具·新品";
            fresh.picture = "consult/99.png";
            fresh.slide = true;
            fresh.create_time = Store.now();
            server.store().consults.add(fresh);
        }
        pull(page.findViewById(R.id.id_swipe_list), true);
        final ViewGroup dots = (ViewGroup) page.findViewById(R.id.classifly_pointgroup);
        waitFor("two slides", new Check() {
            public boolean ok() {
                // Both the dots and the slider must have caught up with the refresh before the
                // pictures are compared.
                return dots.getChildCount() == 2 && slider.getChildCount() > 1;
            }
        });
        // Maps each slide's consult_id to its picture, so each tapped slide can be matched with
        // what it shows.
        Map<Integer, String> pictures = new HashMap<Integer, String>();
        for (JsonElement e : post("consult/consult_slide", "classify_id", "2").getAsJsonArray("data")) {
            pictures.put(e.getAsJsonObject().get("consult_id").getAsInt(), e.getAsJsonObject().get("picture").getAsString());
        }
        for (int i = 0; i < slider.getChildCount(); i++) {
            click(slider.getChildAt(i));
            // The picture handed to Glide for slide i must be the picture of the article that its
            // tap starts.
            assertEquals(pictures.get(started().getIntExtra("consult_id", 0)), picture(slider.getChildAt(i)));
        }

        // 要闻 has more than a page of articles: loading more adds the rest, a refresh starts again from the newest ten.
        page = tab(3, "要闻");
        // Page 1 is taken to hold ten articles, so all is ten plus the size of page 2.
        int all = 10 + articles("4", 2).size();
        ListView list = (ListView) page.findViewById(R.id.lv_activity);
        View spring = page.findViewById(R.id.id_swipe_list);
        rows(list, 10);
        // Scrolled to the last row so that the upward pull counts as a load-more. The list is
        // scrolled back to the top before the downward refresh.
        list.setSelection(list.getCount() - 1);
        idle(100);
        pull(spring, false);
        rows(list, all);
        list.setSelection(0);
        idle(100);
        pull(spring, true);
        rows(list, 10);
        // The newest article on the server must be listed and must open its own page.
        JsonObject article = articles("4", 1).get(0).getAsJsonObject();
        waitForText(news, article.get("title").getAsString());
        clickText(news, article.get("title").getAsString());
        opensArticle(article.get("consult_id").getAsInt());
    }

    @Test
    public void aFailedListRequestSaysSoAndSkipsNoPage() throws Exception {
        // Stores the category ids itself, so NewsActivity can open without the main screen having
        // run.
        saveCategories();
        news = open(NewsActivity.class, new Intent(app, NewsActivity.class).putExtra("number", 1));
        pager = (ViewPager) news.findViewById(R.id.pager);
        // One tab of each kind (the first and sixth are the second's class on other categories).
        int[] tabs = {1, 2, 3, 4, 6, 7, 8};
        JsonArray categories = post("home/consult_classify").getAsJsonArray("data");
        for (int i : tabs) {
            View page = tab(i, categories.get(i).getAsJsonObject().get("name").getAsString());
            SpringView spring = (SpringView) page.findViewById(R.id.id_swipe_list);
            ListView list = (ListView) page.findViewById(R.id.lv_activity);
            // More than one row means the slide header plus at least one article.
            waitFor("the articles of tab " + i, () -> list.getCount() > 1);
            // Toasts left from earlier tabs are cleared before the failing load-more.
            ShadowToast.reset();
            failedLoadMore(spring);
            if (i == 3) {
                // 要闻 has a second page: the load-more after the failed one brings it.
                pull(spring, false);
                rows(list, 10 + articles("4", 2).size());
            }
        }
    }

    @Test
    public void aReplyAfterTheScreenClosedIsDropped() throws Exception {
        saveCategories();
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class,
                new Intent(app, NewsActivity.class).putExtra("number", 1)).setup();
        // Each of the nine tabs is made current in turn, so its fragment builds converView, from
        // which its SpringView is taken.
        pager = (ViewPager) controller.get().findViewById(R.id.pager);
        List<SpringView> springs = new ArrayList<SpringView>();
        for (int i = 0; i < 9; i++) {
            pager.setCurrentItem(i);
            idle(100);
            springs.add((SpringView) ((BaseNewsFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i))
                    .converView.findViewById(R.id.id_swipe_list));
        }
        // Each tab is pulled to refresh and the screen is left before the pull's delay has passed.
        for (SpringView spring : springs) {
            // SpringView keeps its refresh listener in a private field named listener. Calling
            // onRefresh directly starts the delayed request without any gesture.
            Field field = SpringView.class.getDeclaredField("listener");
            field.setAccessible(true);
            ((SpringView.OnFreshListener) field.get(spring)).onRefresh();
        }
        // The screen is destroyed before the delay runs out, and then the looper and clocks are
        // run past it. The test passes if nothing that runs afterwards throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        idle(1500);
    }

    private void saveCategories() throws Exception {
        // Copies the category ids from the server, in the server's order, into new_classify, the
        // key the main screen fills.
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (JsonElement e : post("home/consult_classify").getAsJsonArray("data")) {
            ids.add(e.getAsJsonObject().get("classify_id").getAsInt());
        }
        SP.saveArray(app, "new_classify", ids);
    }

    /** The picture Glide was asked to show in this view. */
    private static String picture(View view) throws Exception {
        // Reads a field named model from the view's tag by reflection. A tag of another class
        // throws NoSuchFieldException, and a missing tag throws NullPointerException.
        Field model = view.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(view.getTag()));
    }

    /** Waits until the list holds this many articles under its slide header. */
    private void rows(ListView list, final int articles) throws Exception {
        waitFor(articles + " articles", new Check() {
            public boolean ok() {
                // The one extra row is the slide header, so 10 articles mean a count of 11.
                return list.getCount() == 1 + articles;
            }
        });
    }

    /** Taps the tab with this title and returns its page. */
    private View tab(int position, String title) {
        // The indicator's first child holds one text view per tab, in pager order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) news.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(title, ((TextView) tabs.getChildAt(position)).getText().toString());
        click(tabs.getChildAt(position));
        // The tap must have moved the pager to that tab before its fragment's view is returned.
        assertEquals(position, pager.getCurrentItem());
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private JsonArray articles(String classifyId, int page) throws Exception {
        // Pages are numbered from 1, as the calls above use them.
        return post("consult/consult_list", "classify_id", classifyId, "page", "" + page).getAsJsonArray("data");
    }

    /** The tap started Rule with type 5 for this article, and Rule's page is the article's. */
    private void opensArticle(int consultId) throws Exception {
        Intent intent = started();
        assertEquals(Rule.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("type", 0));
        assertEquals(consultId, intent.getIntExtra("consult_id", 0));
        Rule rule = open(Rule.class, intent);
        String url = shadowOf((WebView) rule.findViewById(R.id.forum_context)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/api/consult/consult_detail_web?consult_id=" + consultId, url);
        // Fetches the same URL outside the web view to check that the server renders the article,
        // which contains 阅读.
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html, html.contains("阅读"));
    }

    /** Drags the content of a SpringView down (refresh) or up (load more) and lets go. */
    private void pull(View spring, boolean down) {
        // The gesture is a press at the centre, then ten moves of 40 px at 10 ms apart (400 px in
        // all, downward to refresh and upward to load more), then a release at 120 ms.
        long t = SystemClock.uptimeMillis();
        float x = spring.getWidth() / 2f;
        float from = spring.getHeight() / 2f;
        float step = down ? 40 : -40;
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + i * step, 0));
        }
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, from + 10 * step, 0));
        // The page waits half a second (on the paused looper's clock) before it asks the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
