/*
 * Searches in SeekActivity and then taps the results. An artwork opens GoodsActivity with its id,
 * and a news item opens Rule as type 5 with its consult id. A query that matches nothing shows
 * zero for both counts.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.SearchView;

import org.junit.Test;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SeekActivityTest extends AppCase {

    @Test
    public void findsArtworksAndNewsEachOpeningItsPageAndShowsZeroForNoMatch() throws Exception {
        SeekActivity seek = open(SeekActivity.class);
        SearchView search = (SearchView) seek.findViewById(R.id.searchView);
        // Passing true submits the query; the results arrive later, so the test waits for both
        // count lines.
        search.setQuery("春", true);
        waitForText(seek, "艺术品数 : 2 个");
        waitForText(seek, "资 讯 数 : 9 个");
        // Matching the joined text fixes the layout: each count line is followed directly by its
        // titles.
        assertTrue(texts(seek), texts(seek).contains("艺术品数 : 2 个\n春山图\n春晓"));
        assertTrue(texts(seek), texts(seek).contains("资 讯 数 : 9 个\n艺术品上新·春拍市场观察"));

        clickText(seek, "春晓");
        Intent artwork = started();
        assertEquals(GoodsActivity.class.getName(), artwork.getComponent().getClassName());
        assertEquals(21, artwork.getIntExtra("artwork_id", 0));

        clickText(seek, "艺术品上新·春拍市场观察");
        Intent news = started();
        assertEquals(Rule.class.getName(), news.getComponent().getClassName());
        assertEquals(5, news.getIntExtra("type", 0));
        assertEquals(1, news.getIntExtra("consult_id", 0));
        // Opening Rule with the started intent checks that type 5 maps to 最新资讯 and to a
        // consult_detail_web URL carrying the id.
        Rule rule = open(Rule.class, news);
        assertEquals("最新资讯", ((android.widget.TextView) rule.findViewById(R.id.tvTitle)).getText().toString());
        WebView web = (WebView) rule.findViewById(R.id.forum_context);
        assertEquals(server.baseUrl() + "/api/consult/consult_detail_web?consult_id=1", shadowOf(web).getLastLoadedUrl());
        String page = page("consult/consult_detail_web?consult_id=1");
        assertTrue(page, page.contains("艺术品上新·春拍市场观察") && page.contains("阅读 "));

        // The same SearchView takes a new query, which must replace the earlier results with two
        // zero counts and no titles between them.
        search.setQuery("无此物", true);
        waitForText(seek, "艺术品数 : 0 个");
        assertTrue(texts(seek), texts(seek).contains("艺术品数 : 0 个\n资 讯 数 : 0 个"));
    }
}
