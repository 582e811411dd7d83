/*
 * Checks the followed-artworks screen for the seed user zhang: the titles it lists, unfollowing a
 * row, a refusal from the server when the work was already unfollowed elsewhere, and opening a
 * work from its row.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AttentionActivityTest extends AppCase {

    /**
     * The unfollow button sits in the same row as the title, so it is looked up from the title's
     * parent.
     */
    private View unfollowButton(AttentionActivity screen, String title) {
        return ((View) withText(screen, title).getParent()).findViewById(R.id.btnCancel);
    }

    @Test
    public void listsTheFollowedArtworksUnfollowsOneAndOpensOne() throws Exception {
        String token = login("zhang");
        AttentionActivity screen = open(AttentionActivity.class);
        waitForText(screen, "白玉观音像");
        String shown = texts(screen);
        for (String title : new String[]{"我的关注", "秋江独钓", "青花缠枝莲纹瓶", "粉彩花鸟盘"}) {
            assertTrue(shown, shown.contains(title));
        }
        // None of the listed works show the 已挂售 label.
        assertFalse(shown.contains("已挂售"));

        click(unfollowButton(screen, "白玉观音像"));
        waitForToast("取消关注成功");
        assertFalse(texts(screen).contains("白玉观音像"));
        String follows = post("user/attention_list", "token", token).get("data").toString();
        // Artwork 4 is the one just unfollowed (白玉观音像); artwork 2 is still followed.
        assertFalse(follows.contains("\"artwork_id\":4"));
        assertTrue(follows.contains("\"artwork_id\":2"));

        // Unfollowed meanwhile elsewhere: the server refuses and the row stays.
        post("user/attention_delete", "token", token, "artwork_id", "12");
        // Artwork 12 is 粉彩花鸟盘, already unfollowed straight through the server.
        click(unfollowButton(screen, "粉彩花鸟盘"));
        waitForToast("未关注");
        assertTrue(texts(screen).contains("粉彩花鸟盘"));

        clickText(screen, "秋江独钓");
        Intent goods = started();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        // 秋江独钓 opens the goods screen with artwork id 2.
        assertEquals(2, goods.getIntExtra("artwork_id", 0));
    }
}
