package cn.cydatec.art.fragment.goods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.cydatec.art.R;
import cn.cydatec.art.application.MyApplication;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A tab of GoodsActivity: a WebView with one of the server's chart pages of one artwork
 * (trading/<page>?artwork_id=..), built like the other chart pages.
 */
public abstract class ChartFragment extends Fragment {

    public ChartFragment() {
    }

    /**
     * The id travels in the arguments, so a fragment the system recreates keeps it.
     */
    public ChartFragment(int artwork_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("artwork_id", artwork_id);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart, container, false);
        RelativeLayout rlWeb = view.findViewById(R.id.rl_web);
        int artwork_id = getArguments() == null ? -1 : getArguments().getInt("artwork_id", -1);
        WebView webView = new WebView(MyApplication.applicationContext);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://api.artshop.example/api/trading/" + page() + "?artwork_id=" + artwork_id);
        rlWeb.addView(webView);
        return view;
    }

    /** The chart page's name under trading/. */
    protected abstract String page();
}
