/*
 * Covers the member centre VipActivity and its lists in VipItemActivity. The sections shown depend
 * on the group: zhang's own group shows investors and counselors, while group_id 2 or 3 shows
 * artists or artworks. Each section's radio button opens a VipItemActivity whose rows open the
 * artist or the artwork. The last test adds artwork links to the server's Store to check paging
 * after failed requests.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.liaoinstan.springview.widget.SpringView;

import org.junit.Test;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;
import cn.cydatec.art.fragment.home.FragmentFactory;
import cn.cydatec.art.stub.Store;

import static org.junit.Assert.assertEquals;

public class VipActivityTest extends AppCase {

    /**
     * Compares only the class of the intent's target component.
     */
    private void assertStarted(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void memberCentreShowsTheMemberCountsAndListsOfTheUsersGroup() throws Exception {
        String token = login("zhang");
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.btn_my));
        waitForText(main, "zhang");
        // Fragment 3 is the 我的 page, and its vip entry opens the member centre.
        click(FragmentFactory.getFragment(3).getView().findViewById(R.id.vip));
        final VipActivity vip = open(VipActivity.class, started());
        // The join time is read from user_info so that the expected label uses the server's own
        // value.
        String joined = post("user/user_info", "token", token).getAsJsonObject("data").get("create_time").getAsString();
        waitForText(vip, "加入时间 : " + joined);
        assertEquals("V1", vip.tvCredit.getText().toString());
        assertEquals("V0", vip.tvPrecedence.getText().toString());
        assertEquals("ZH8K2Q", vip.tvCodeNumber.getText().toString());
        // zhang (group 4) invited wang and zhao and has one counselor; artists and artworks are not his sections.
        waitFor("the counts", new Check() {
            public boolean ok() {
                return "2".equals(vip.tvArtInvest.getText().toString());
            }
        });
        assertEquals("1", vip.tvArtAdviser.getText().toString());
        assertEquals(View.VISIBLE, vip.rlArtInvest.getVisibility());
        assertEquals(View.VISIBLE, vip.rlArtAdviser.getVisibility());
        assertEquals(View.GONE, vip.rlArters.getVisibility());
        assertEquals(View.GONE, vip.rlArts.getVisibility());

        // Each button starts a VipItemActivity that lists the people behind the counts above.
        click(vip.rbArtInvest);
        VipItemActivity investors = open(VipItemActivity.class, started());
        waitForText(investors, "我的艺术品投资人");
        waitForText(investors, "王五");
        waitForText(investors, "赵六");
        click(vip.rbArtAdviser);
        VipItemActivity counselors = open(VipItemActivity.class, started());
        waitForText(counselors, "我的艺术顾问");
        waitForText(counselors, "陈顾问");
    }

    @Test
    public void artistsAndArtworksListsOpenTheArtistAndTheArtwork() throws Exception {
        login("zhang");
        // group_id 2 shows only the artists section; its rows open ArterInfoActivity with
        // artist_id, which is 1 for 李青山.
        VipActivity artist = open(VipActivity.class, new Intent(app, VipActivity.class).putExtra("group_id", 2));
        assertEquals(View.VISIBLE, artist.rlArters.getVisibility());
        assertEquals(View.GONE, artist.rlArts.getVisibility());
        click(artist.rbArters);
        VipItemActivity artists = open(VipItemActivity.class, started());
        waitForText(artists, "我的艺术家");
        waitForText(artists, "王墨");
        clickText(artists, "李青山");
        Intent info = started();
        assertStarted(ArterInfoActivity.class, info);
        assertEquals(1, info.getIntExtra("artist_id", 0));

        // group_id 3 shows the artworks section; tapping 春山图 starts GoodsActivity with artwork_id
        // 9.
        VipActivity artworkOwner = open(VipActivity.class, new Intent(app, VipActivity.class).putExtra("group_id", 3));
        assertEquals(View.VISIBLE, artworkOwner.rlArts.getVisibility());
        click(artworkOwner.rbArts);
        VipItemActivity artworks = open(VipItemActivity.class, started());
        waitForText(artworks, "我的艺术品");
        waitForText(artworks, "石瓢紫砂壶");
        waitForText(artworks, "松鹤图");
        clickText(artworks, "春山图");
        Intent goods = started();
        assertStarted(GoodsActivity.class, goods);
        assertEquals(9, goods.getIntExtra("artwork_id", 0));
    }

    @Test
    public void artworksSurviveAFailedLoadMoreAndAFailedRefresh() throws Exception {
        login("zhang");
        // Links are added under the server's lock: eight artwork links for uid 1, with create_time
        // falling by 1 for each higher artwork id.
        synchronized (server) {
            for (int artwork = 1; artwork <= 8; artwork++) {
                Store.Link link = new Store.Link();
                link.uid = 1;
                link.kind = "artwork";
                link.ref = artwork;
                link.create_time = Store.now() - artwork;
                server.store().links.add(link);
            }
        }
        // Type "4" opens the artworks list directly, and its first page fills 10 rows.
        VipItemActivity artworks = open(VipItemActivity.class, new Intent(app, VipItemActivity.class).putExtra("type", "4"));
        final ListView rows = (ListView) artworks.findViewById(R.id.markets);
        SpringView spring = (SpringView) artworks.findViewById(R.id.id_swipe_list);
        waitForCount(rows, 10);
        // A failed load-more must keep the ten rows; the next pull from the bottom appends the
        // eleventh.
        failedLoadMore(spring);
        pull(spring, false);
        waitForCount(rows, 11);

        // Offline, a refresh fails; scrolling afterwards must not throw, and the adapter is left
        // with 0 rows.
        offline();
        pull(spring, true);
        scroll(rows);
        assertEquals(0, rows.getAdapter().getCount());
    }
}
