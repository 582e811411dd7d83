/*
 * Checks that Rule picks its title and page from the type extra, loads a server page into its
 * WebView, and that each page holds the expected text.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rule pages that MarginActivity (type 1) and EnrollActivity (type 2) open in Rule. */
public class RuleTest extends AppCase {

    /**
     * Opens Rule with the given type, asserts the tvTitle text and returns the URL last loaded
     * into the forum_context WebView so the caller can compare it.
     */
    private String shows(int type, String title) {
        Rule rule = open(Rule.class, new Intent(app, Rule.class).putExtra("type", type));
        assertEquals(title, ((TextView) rule.findViewById(R.id.tvTitle)).getText().toString());
        return shadowOf((WebView) rule.findViewById(R.id.forum_context)).getLastLoadedUrl();
    }

    @Test
    public void depositAgreementAndOpeningRules() throws Exception {
        assertEquals(server.baseUrl() + "/api/trading/deposit_agreement", shows(1, "保证金协议"));
        // Fetching the page separately checks its content; on failure the assertion message prints
        // the whole page.
        String page = page("trading/deposit_agreement");
        assertTrue(page, page.contains("保证金协议") && page.contains("竞拍人参与竞拍前须缴纳保证金"));

        assertEquals(server.baseUrl() + "/api/trading/open_rule", shows(2, "开户规则"));
        page = page("trading/open_rule");
        assertTrue(page, page.contains("开户规则") && page.contains("交易密码"));
    }
}
