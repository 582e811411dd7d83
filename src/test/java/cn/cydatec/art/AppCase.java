package cn.cydatec.art;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liaoinstan.springview.widget.SpringView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.cydatec.art.fragment.home.FragmentFactory;
import cn.cydatec.art.stub.StubServer;
import cn.cydatec.art.utils.SP;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stand-in server per test with the app pointed at it (art.api), and helpers that
 * run the main looper while replies arrive, read what a screen shows and log a seed user in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected StubServer server;
    protected Application app;

    /** Checked repeatedly by {@link #waitFor}. */
    protected interface Check {
        boolean ok() throws Exception;
    }

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("art.api", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // The tab fragments are cached for the life of the process; every test here is a new start of the app.
        Field cache = FragmentFactory.class.getDeclaredField("fragments");
        cache.setAccessible(true);
        ((SparseArray<?>) cache.get(null)).clear();
        // So is the event bus, with the subscribers of earlier tests' screens.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Points the app at a closed port, so that its requests fail as on a lost network, until {@link #online}. */
    protected void offline() {
        System.setProperty("art.api", "http://127.0.0.1:1");
    }

    /** Points the app at the stand-in server again. */
    protected void online() {
        System.setProperty("art.api", server.baseUrl());
    }

    /** Logs in through the server as the app does and stores what LoginActivity stores. */
    protected String login(String username) throws Exception {
        JsonObject reply = post("login/username_login", "username", username, "password", "123456");
        String token = reply.getAsJsonObject("data").get("token").getAsString();
        JsonObject info = post("user/user_info", "token", token).getAsJsonObject("data");
        SP.put(app, "islogin", token);
        SP.put(app, "uid", info.get("uid").getAsInt());
        SP.put(app, "name", info.getAsJsonObject("invest").get("name").getAsString());
        SP.put(app, "identity", info.getAsJsonObject("invest").get("identity").getAsString());
        return token;
    }

    /** A form POST straight to the server, for checking its state. */
    protected JsonObject post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + "/api/" + path).post(form.build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /** The HTML page the server serves at path (with its query), as a web view GETs it; fails unless 200 HTML. */
    protected String page(String path) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + "/api/" + path).build();
        okhttp3.Response response = new OkHttpClient().newCall(request).execute();
        String body = response.body().string();
        if (response.code() != 200 || !response.header("Content-Type", "").startsWith("text/html")) {
            throw new AssertionError("GET " + path + ": " + response.code() + " " + response.header("Content-Type") + "\n" + body);
        }
        return body;
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(app, cls));
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(300);
        return activity;
    }

    /** Runs the main looper for about ms milliseconds. */
    protected void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper();
            sleep(20);
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the check holds; fails after 8 s. */
    protected void waitFor(String what, Check check) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the list has an adapter with count rows; fails after 8 s. */
    protected void waitForCount(final ListView rows, final int count) throws Exception {
        waitFor(count + " rows", new Check() {
            public boolean ok() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() == count;
            }
        });
    }

    /** The user scrolls the list down and back up. */
    protected static void scroll(ListView rows) {
        rows.scrollListBy(rows.getHeight());
        rows.scrollListBy(-rows.getHeight());
    }

    /** A load-more that fails as on a lost network and is told so; the app then points at the server again. */
    protected void failedLoadMore(SpringView spring) throws Exception {
        offline();
        pull(spring, false);
        waitForToast("请检查网络");
        online();
    }

    /** Runs the main looper until the empty view is visible; fails after 8 s. */
    protected void waitForEmptyView(final View none) throws Exception {
        waitFor("the empty view", new Check() {
            public boolean ok() {
                return none.getVisibility() == View.VISIBLE;
            }
        });
    }

    /** Waits until the activity shows the text. */
    protected void waitForText(final Activity activity, final String text) throws Exception {
        waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName() + " (it shows: " + texts(activity) + ")",
                new Check() {
                    public boolean ok() {
                        return texts(activity).contains(text);
                    }
                });
    }

    /** The texts the activity's window shows, one per line. */
    protected String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown in this view and its children, one per line. */
    protected String texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return String.join("\n", out);
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The shown view whose text is exactly this. */
    protected View withText(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName());
        }
        return found;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected void click(View view) {
        view.performClick();
        idle(100);
    }

    /** Clicks the shown text, or its nearest ancestor that takes clicks (the row of a list). */
    protected void clickText(Activity activity, String text) {
        View view = withText(activity, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * Ends a pull on the SpringView as the user's release does (down: refresh, up: load more), through the listener
     * the screen set on it, then lets the screen's delay (up to 1 s) pass.
     */
    protected void pull(SpringView springView, boolean down) throws Exception {
        Field field = SpringView.class.getDeclaredField("listener");
        field.setAccessible(true);
        SpringView.OnFreshListener listener = (SpringView.OnFreshListener) field.get(springView);
        if (down) {
            listener.onRefresh();
        } else {
            listener.onLoadmore();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Runs the main looper until the latest toast is this text. */
    protected void waitForToast(final String text) throws Exception {
        waitFor("the toast \"" + text + "\"", new Check() {
            public boolean ok() {
                return text.equals(toast());
            }
        });
    }

    /** The next activity that the app started, or null. */
    protected Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first text field in this view and its children, or null. */
    protected static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the digits one by one, as on the keypad. */
    protected static void type(EditText field, String digits) {
        for (char c : digits.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
