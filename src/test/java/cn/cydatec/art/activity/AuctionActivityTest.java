package cn.cydatec.art.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AuctionActivityTest extends AppCase {

    @Test
    public void listsTheAuctionsAndOpensOne() throws Exception {
        AuctionActivity auction = open(AuctionActivity.class);
        waitForText(auction, "青花缠枝莲纹瓶");
        String shown = texts(auction);
        assertTrue(shown, shown.contains("晨曦") && shown.contains("竞拍中"));
        // Only auctions: the fixed-price 秋江独钓 is not among them.
        assertFalse(shown, shown.contains("秋江独钓"));
        // 白玉观音像's deadline passed a day ago: the server still lists it, as ended.
        assertEquals("竞拍已结束", label(auction, "白玉观音像"));
        assertEquals("竞拍中", label(auction, "晨曦"));

        clickText(auction, "青花缠枝莲纹瓶");
        Intent intent = started();
        assertEquals(GoodsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("artwork_id", 0));
        GoodsActivity goods = open(GoodsActivity.class, intent);
        waitForText(goods, "起拍价 : ¥ 5000.0");
    }

    /** The state label of the grid cell with this title. */
    private String label(AuctionActivity auction, String title) {
        View cell = withText(auction, title);
        while (!(cell.getParent() instanceof GridView)) {
            cell = (View) cell.getParent();
        }
        return ((TextView) cell.findViewById(R.id.tv_sell)).getText().toString();
    }
}
