/*
 * Tests for the "mine" tab, FragmentFactory slot 3 of MainActivity. They cover the guest view,
 * dropping a login the server rejects, the logged-in header and the exchange tab's unread bubble,
 * the pick, crop and upload flow for the avatar, the rows that open other screens, and the cache
 * row and hotline. openMine fills the shared main and mine fields that text and avatarShown read,
 * so it must run before them. Avatar checks compare the URL Glide loaded into the icon view
 * against the avatar the stub server reports for the same token.
 */
package cn.cydatec.art.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;
import cn.cydatec.art.activity.AttentionActivity;
import cn.cydatec.art.activity.ClipImageActivity;
import cn.cydatec.art.activity.DataActivity;
import cn.cydatec.art.activity.LoginActivity;
import cn.cydatec.art.activity.MainActivity;
import cn.cydatec.art.activity.ObjectActivity;
import cn.cydatec.art.activity.RecordActivity;
import cn.cydatec.art.activity.VipActivity;
import cn.cydatec.art.utils.SP;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppCase {
    private MainActivity main;
    private View mine;

    /**
     * The fragment's view is read after the click that shows the tab, and kept as the root for
     * every later lookup.
     */
    private void openMine() {
        main = open(MainActivity.class);
        click(main.findViewById(R.id.btn_my));
        mine = FragmentFactory.getFragment(3).getView();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The URL of the picture Glide has put into the avatar view, or null while none is shown. */
    private String avatarShown() throws Exception {
        // Glide keeps its Request as the image view's tag. Any other tag, or a request that has
        // not completed, yields null, so waitForAvatar keeps polling.
        Object request = mine.findViewById(R.id.iv_icon).getTag();
        if (!(request instanceof Request) || !((Request) request).isComplete()) {
            return null;
        }
        // The loaded model is read from the private "model" field of the concrete request class.
        // getDeclaredField finds it only if that class itself declares it. String.valueOf turns a
        // null model into "null", which never equals a URL.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    /**
     * Asks the server directly for data.invest.avatar, independent of what the screen shows.
     */
    private String avatar(String token) throws Exception {
        return post("user/user_info", "token", token).getAsJsonObject("data").getAsJsonObject("invest").get("avatar")
                .getAsString();
    }

    private void waitForAvatar(final String url) throws Exception {
        waitFor("the avatar " + url, new Check() {
            public boolean ok() throws Exception {
                return url.equals(avatarShown());
            }
        });
    }

    /**
     * Each channel may differ by at most 23 from the target, since the bound is a strict < 24, to
     * allow for JPEG loss. For example, a stored (25, 38, 215) passes for (20, 40, 220).
     */
    private static boolean near(int colour, int r, int g, int b) {
        return Math.abs(Color.red(colour) - r) < 24 && Math.abs(Color.green(colour) - g) < 24
                && Math.abs(Color.blue(colour) - b) < 24;
    }

    @Test
    public void loggedOutShowsTheGuestEveryRowAsksToLogInAndTheHotlineDials() throws Exception {
        openMine();
        assertEquals("未登录", text(mine, R.id.tv_name));
        assertEquals("V0", text(mine, R.id.tv_vip1));
        assertEquals("V0", text(mine, R.id.tv_vip2));
        // Every row, including the avatar and settings, must start LoginActivity while logged out.
        // Each click is checked against its own started intent.
        int[] rows = {R.id.iv_icon, R.id.data, R.id.balance, R.id.vip, R.id.buy, R.id.sell, R.id.cash, R.id.object,
                R.id.record, R.id.shopping, R.id.location, R.id.rl_Setting};
        for (int row : rows) {
            click(mine.findViewById(row));
            assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        }
        click(mine.findViewById(R.id.call));
        // The hotline goes through a confirm dialog; the dial intent appears only after its
        // confirm button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals(Uri.parse("tel:400-000-0000"), started().getData());
    }

    @Test
    public void aLoginTheServerNoLongerKnowsIsDropped() throws Exception {
        // A stored login the stub server does not accept, with uid 1. The wait passes only once
        // both are reset: islogin to "" and uid to 0.
        SP.put(app, "islogin", "expired");
        SP.put(app, "uid", 1);
        openMine();
        waitFor("the stored login dropped", new Check() {
            public boolean ok() {
                return "".equals(SP.get(app, "islogin", "")) && (Integer) SP.get(app, "uid", 0) == 0;
            }
        });
        assertEquals("未登录", text(mine, R.id.tv_name));
    }

    @Test
    public void loggedInShowsAvatarNameLevelsAndTheExchangeTabsUnreadBubble() throws Exception {
        String token = login("zhang");
        // The unread count is read from the server before the tab opens and must be positive, so a
        // hidden or zero bubble cannot pass by accident.
        int unread = post("user/user_info", "token", token).getAsJsonObject("data").get("unread_notice_num").getAsInt();
        assertTrue(unread > 0);
        openMine();
        waitForText(main, "zhang");
        assertEquals("V1", text(mine, R.id.tv_vip1));
        assertEquals("V0", text(mine, R.id.tv_vip2));
        // The bubble sits in the exchange fragment, slot 1, yet is checked after only the mine tab
        // was opened.
        TextView bubble = (TextView) FragmentFactory.getFragment(1).getView().findViewById(R.id.tvBub);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("" + unread, bubble.getText().toString());
        waitForAvatar(avatar(token));
    }

    @Test
    public void aPickedAndCroppedPictureIsUploadedAndShownAsTheAvatar() throws Exception {
        String token = login("zhang");
        String before = avatar(token);
        openMine();
        waitForText(main, "zhang");
        // Granting read access up front lets the photo button start the picker directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        click(mine.findViewById(R.id.iv_icon));
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        click(sheet.getContentView().findViewById(R.id.btn_photo));
        // Choosing "photo" must dismiss the bottom sheet.
        assertFalse(sheet.isShowing());
        Intent chooser = started();
        // The started intent is a chooser; the real pick request is wrapped in its EXTRA_INTENT.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // A 40×30 picture filled with one blue tone is written as a JPEG and returned as the
        // chooser's result. The app must then start ClipImageActivity on that same file URI.
        File picked = new File(app.getFilesDir(), "picked.jpg");
        Bitmap blue = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.rgb(20, 40, 220));
        FileOutputStream out = new FileOutputStream(picked);
        blue.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = started();
        assertEquals(ClipImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(picked), crop.getData());

        // The crop screen answers with the file it wrote; here the picked file stands for it.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForToast("上传成功");
        String after = avatar(token);
        assertNotEquals(before, after);
        // Downloads the new avatar URL with OkHttp. Because the picked file stood in for the crop
        // output, the stored image must keep its 40×30 size. Its centre pixel (20, 15) is compared
        // with near because JPEG does not keep exact colours.
        Response got = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(after).build()).execute();
        byte[] bytes = got.body().bytes();
        Bitmap stored = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(40, stored.getWidth());
        assertEquals(30, stored.getHeight());
        assertTrue(near(stored.getPixel(20, 15), 20, 40, 220));
        // Finally the icon must show the new URL, not the old one.
        waitForAvatar(after);
    }

    @Test
    public void loggedInRowsOpenTheirScreensAndMyDataShowsTheProfile() throws Exception {
        login("zhang");
        openMine();
        waitForText(main, "zhang");
        // rows and screens pair up by index. The last intent, for DataActivity, is kept to open
        // that screen with the extras the tab put in.
        int[] rows = {R.id.vip, R.id.shopping, R.id.object, R.id.record, R.id.data};
        Class<?>[] screens = {VipActivity.class, AttentionActivity.class, ObjectActivity.class, RecordActivity.class,
                DataActivity.class};
        Intent intent = null;
        for (int i = 0; i < rows.length; i++) {
            click(mine.findViewById(rows[i]));
            intent = started();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        DataActivity data = open(DataActivity.class, intent);
        waitForText(data, "张三");
        waitForText(data, "110101199001011234");
    }

    @Test
    public void cacheRowShowsTheSizeAndClearsItAndTheHotlineDialsTheServersNumber() throws Exception {
        // Exactly 1024 × 1024 bytes in the cache directory, which the row shows as "1.00MB".
        File junk = new File(app.getCacheDir(), "junk.bin");
        FileOutputStream out = new FileOutputStream(junk);
        out.write(new byte[1024 * 1024]);
        out.close();
        login("zhang");
        openMine();
        waitForText(main, "zhang");
        final TextView size = (TextView) mine.findViewById(R.id.cache).findViewById(R.id.tv_right);
        assertEquals("1.00MB", size.getText().toString());

        click(mine.findViewById(R.id.cache));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认清理本地缓存 ?", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        click(confirm.findViewById(R.id.btn_confirm));
        waitForToast("清除成功");
        assertFalse(junk.exists());
        // After clearing, the size text must no longer be in MB, and the file itself must be gone.
        assertFalse(size.getText().toString().endsWith("MB"));
        assertFalse(confirm.isShowing());

        click(mine.findViewById(R.id.call));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        Intent dial = started();
        // The dial uses ACTION_DIAL, which only fills in the number, with the hotline "tel:" URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-000-0000"), dial.getData());
    }
}
