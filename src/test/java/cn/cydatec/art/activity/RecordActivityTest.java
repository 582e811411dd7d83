package cn.cydatec.art.activity;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RecordActivityTest extends AppCase {

    private String field(RecordActivity screen, String title, int id) {
        View row = withText(screen, title);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersBidsLeadingOrEliminated() throws Exception {
        login("zhang");
        RecordActivity screen = open(RecordActivity.class);
        waitForText(screen, "白玉观音像");
        // zhang bid 5250 on the vase, then wang outbid him; zhang's 8400 tops the jade figure.
        assertEquals("淘汰", field(screen, "青花缠枝莲纹瓶", R.id.tv_state));
        assertEquals(" ¥ 5250.0", field(screen, "青花缠枝莲纹瓶", R.id.tv_price));
        assertEquals("当前竞拍人数 : 2 个", field(screen, "青花缠枝莲纹瓶", R.id.tv_order));
        assertEquals("领先", field(screen, "白玉观音像", R.id.tv_state));
        assertEquals(" ¥ 8400.0", field(screen, "白玉观音像", R.id.tv_price));
        assertTrue(field(screen, "白玉观音像", R.id.tv_time).startsWith("竞拍时间 :20"));
    }
}
