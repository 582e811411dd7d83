package cn.cydatec.art.activity;

import android.content.Intent;

import org.junit.Test;

import cn.cydatec.art.AppCase;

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

        clickText(auction, "青花缠枝莲纹瓶");
        Intent intent = started();
        assertEquals(GoodsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("artwork_id", 0));
        GoodsActivity goods = open(GoodsActivity.class, intent);
        waitForText(goods, "起拍价 : ¥ 5000.0");
    }
}
