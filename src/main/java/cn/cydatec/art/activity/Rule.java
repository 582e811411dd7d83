/*
 * Shows one of five server web pages in a JavaScript-enabled web view, chosen by the intent's
 * integer type extra, and sets the screen title to match. Types 4 and 5 put artist_id or
 * consult_id into the query. Type 3 uses classify_id, recenters the rl container and shows a
 * loading dialog while the page loads. Any other type, including the missing default of -1, sets
 * no title and loads nothing.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.utils.CustomDialog;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class Rule extends BaseActivity {

    @InjectView(R.id.rl)
    RelativeLayout rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        // Missing extras default to -1, which is still written into the page address for types 3,
        // 4 and 5.
        final int type = intent.getIntExtra("type", -1);
        int artist_id = intent.getIntExtra("artist_id", -1);
        int consult_id = intent.getIntExtra("consult_id", -1);

        WebView mWebView = findViewById(R.id.forum_context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to an
        // outside browser.
        mWebView.setWebViewClient(new WebViewClient());

        if(type == 1){
            tvTitle.setText("保证金协议");
            mWebView.loadUrl("https://app.artplatform.example/api/trading/deposit_agreement");
        }else if(type == 2){
            tvTitle.setText("开户规则");
            mWebView.loadUrl("https://app.artplatform.example/api/trading/open_rule");
        }else if(type == 3) {
            // Wrap-content size with CENTER_IN_PARENT replaces rl's layout params, so it shrinks
            // to its content and sits centred in its parent.
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(rlp);

            tvTitle.setText("品项分类指数");
            int classify_id = getIntent().getIntExtra("classify_id", -1);
            //显示加载进度弹对话框
            final CustomDialog customDialog = new CustomDialog(this, R.style.CustomDialog);
            mWebView.loadUrl("https://app.artplatform.example/api/market/classify_charts_web?classify_id=" + classify_id);

            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int newProgress) {
                    // The dialog is shown on every report below 100 and dismissed at 100; reports
                    // of 10, 60 and 100 show it twice and then close it.
                    if (newProgress == 100) {
                        customDialog.dismiss();
                    } else {
                        customDialog.show();
                    }
                }
            });
        }else if(type == 4){
            tvTitle.setText("个人资料");
            mWebView.loadUrl("https://app.artplatform.example/api/home/artist_detail_web?artist_id="+artist_id);
        }else if(type == 5){
            tvTitle.setText("最新资讯");
            mWebView.loadUrl("https://app.artplatform.example/api/consult/consult_detail_web?consult_id=" + consult_id);
        }
    }
}
