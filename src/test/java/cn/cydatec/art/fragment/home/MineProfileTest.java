/*
 * Tests for the profile row and the avatar change, this time running ClipImageActivity itself
 * rather than faking its reply. openMine opens the mine tab and waits for the user name "zhang",
 * so each caller logs in first. picture writes an 80×60 PNG for the pick and crop steps, and
 * avatar reads the server's current avatar URL for a token.
 */
package cn.cydatec.art.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;
import cn.cydatec.art.activity.ClipImageActivity;
import cn.cydatec.art.activity.DataActivity;
import cn.cydatec.art.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineProfileTest extends AppCase {

    /**
     * Waiting for "zhang" makes this fail without a prior login("zhang").
     */
    private MainActivity openMine() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.btn_my));
        waitForText(main, "zhang");
        return main;
    }

    @Test
    public void theProfileRowShowsTheUsersData() throws Exception {
        login("zhang");
        MainActivity main = openMine();
        clickText(main, "我的资料");
        Intent intent = started();
        assertEquals(DataActivity.class.getName(), intent.getComponent().getClassName());
        DataActivity data = open(DataActivity.class, intent);
        String shown = texts(data);
        assertTrue(shown, shown.contains("张三") && shown.contains("男") && shown.contains("110101199001011234"));
        // The intent also carries the avatar path and group id. getIntExtra defaults to 0, so a
        // missing group_id fails the check against 4.
        assertTrue(intent.getStringExtra("picture").endsWith("/img/avatar/1-id.png"));
        assertEquals(4, intent.getIntExtra("group_id", 0));
    }

    @Test
    public void aPickedPictureIsCroppedAndBecomesTheAvatar() throws Exception {
        String token = login("zhang");
        MainActivity main = openMine();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(main.findViewById(R.id.iv_icon));
        PopupWindow choose = shadowOf(app).getLatestPopupWindow();
        click(choose.getContentView().findViewById(R.id.btn_photo));
        // The chooser itself is checked here, and the pick result is delivered back to it.
        Intent pick = started();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());

        File picked = picture();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = started();
        assertEquals(ClipImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(picked), crop.getData());

        // The real crop screen runs on the crop intent. 确定 must finish it with RESULT_OK, and its
        // result intent is what main then receives.
        ClipImageActivity clip = open(ClipImageActivity.class, crop);
        clickText(clip, "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        assertTrue(clip.isFinishing());
        // Read before the crop result is delivered, so it is the avatar from before the upload.
        String before = avatar(token);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        waitFor("the avatar upload", new Check() {
            public boolean ok() {
                return "上传成功".equals(toast());
            }
        });
        String after = avatar(token);
        assertNotEquals(before, after);
        // The server keeps the cropped square.
        BufferedImage uploaded = ImageIO.read(new URL(after));
        // The stored picture is 60×60. That side equals the shorter side of the 80×60 input.
        assertEquals(60, uploaded.getWidth());
        assertEquals(60, uploaded.getHeight());
    }

    @Test
    public void theCropScreenReturnsNothingWhenCancelledOrWhenThePictureCannotBeRead() throws Exception {
        // 取消 finishes with RESULT_CANCELED. The same intent is then pointed at a file that is
        // never written, which must toast 图片读取失败 and also finish cancelled.
        Intent crop = new Intent(app, ClipImageActivity.class).setData(Uri.fromFile(picture()));
        ClipImageActivity clip = open(ClipImageActivity.class, crop);
        clickText(clip, "取消");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(clip).getResultCode());
        assertTrue(clip.isFinishing());

        crop.setData(Uri.fromFile(new File(app.getCacheDir(), "missing.png")));
        clip = open(ClipImageActivity.class, crop);
        assertEquals("图片读取失败", toast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(clip).getResultCode());
        assertTrue(clip.isFinishing());
    }

    /** An 80×60 picture as the gallery would hand it over. */
    private File picture() throws Exception {
        // A fixed name in the cache directory, so each call overwrites the previous picture. PNG
        // keeps the pixels exact.
        File picked = new File(app.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(picked);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return picked;
    }

    private String avatar(String token) throws Exception {
        // Reads data.invest.avatar from the server's user_info reply for this token.
        JsonObject info = post("user/user_info", "token", token).getAsJsonObject("data");
        return info.getAsJsonObject("invest").get("avatar").getAsString();
    }
}
