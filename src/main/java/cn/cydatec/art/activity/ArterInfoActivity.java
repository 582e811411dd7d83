/*
 * Artist detail screen showing the artist's avatar, name and excerpt, an embedded web page of
 * charts for the artist, and a list of their artworks with title, image and price. The artist id
 * comes from the launching intent. One POST to artist_list returns both the profile and a page of
 * artworks; parseGson appends the artworks to arterInfo and hands them to MyAdapter. Pulling down
 * resets page to 1 and clears the list before refetching, and pulling up increments page. The
 * intent received at launch is reused, with extras added, to open Rule and GoodsActivity.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.cydatec.art.R;
import cn.cydatec.art.application.MyApplication;
import cn.cydatec.art.model.ArterInfoBean;
import cn.cydatec.art.utils.CustomDialog;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.view.CircleImageView;
import cn.cydatec.art.widget.MyListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.Call;

public class ArterInfoActivity extends BaseActivity {

    @InjectView(R.id.iv_icon)
    CircleImageView ivIcon;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_info)
    TextView tvInfo;
    @InjectView(R.id.springView)
    SpringView springView;
    @InjectView(R.id.rl_web)
    RelativeLayout rlWeb;
    @InjectView(R.id.lvFinance)
    MyListView lvList;
    @InjectView(R.id.fl_none)
    FrameLayout flNone;
    /**
     * The launching intent, later reused as the outgoing intent, so extras put by one click stay
     * on it for the next.
     */
    private Intent intent;
    /**
     * -1 when the launching intent carries no artist_id; it is sent as is to both the list request
     * and the chart URL.
     */
    private int artist_id;
    private MyAdapter myAdapter;
    /**
     * Accumulates artworks across pages; only a refresh clears it.
     */
    private ArrayList<ArterInfoBean.DataBean.ArtworkBean> arterInfo;
    private int page = 1;
    private ArterInfoBean.DataBean data;
    private WebView webview;
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arter_info);
        // Views must be injected before initSpringview and initView touch springView and rlWeb.
        ButterKnife.inject(this);
        initSpringview();
        initData();
        // Must follow initData, which sets intent before initView reads it.
        initView();
    }

    private void initData() {
        arterInfo = new ArrayList<>();
        myAdapter = new MyAdapter();
        intent = getIntent();
        artist_id = intent.getIntExtra("artist_id", -1);
        getDataFromService();
    }

    private void initSpringview() {
        springView.setHeader(new DefaultHeader(UiUtils.getContext()));
        springView.setFooter(new DefaultFooter(UiUtils.getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        arterInfo.clear();
                        // getDataFromService only starts the request, so the notify below redraws
                        // the list as it is now (empty after clear); new rows appear when
                        // parseGson runs.
                        getDataFromService();
                        myAdapter.notifyDataSetChanged();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances to the next 1-based page; onError steps it back if the request
                        // fails.
                        page += 1;
                        getDataFromService();
                        myAdapter.notifyDataSetChanged();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }

    private void getDataFromService() {
        OkHttpUtils.post()
                .url("https://app.gallery.example/api/home/artist_list")
                .addParams("artist_id", artist_id + "")
                .addParams("page", page + "")
                .addParams("page_size", "10000")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls back a failed load-more so the next pull retries the same page,
                        // e.g. 2→3 fails and page returns to 2; page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        UiUtils.toast("请检查网络");
                        // The empty placeholder shows only when nothing has been loaded at all.
                        flNone.setVisibility(arterInfo.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseGson(response);
                    }
                });
    }

    private void parseGson(String response) {
        // A reply after the screen was left has nothing to show, and Glide refuses a destroyed
        // activity.
        if (isDestroyed()) {
            return;
        }
        Gson gson = new Gson();
        ArterInfoBean arterInfoBean = gson.fromJson(response, ArterInfoBean.class);
        if (arterInfoBean.getStatus().equals("200")) {
            data = arterInfoBean.getData();
            // Appends rather than replaces; the refresh path clears the list beforehand.
            arterInfo.addAll(data.getArtwork());
            // The check is on the accumulated list, so a later page with zero artworks keeps
            // earlier rows visible.
            if (arterInfo.size() == 0) {
                flNone.setVisibility(View.VISIBLE);
            } else {
                flNone.setVisibility(View.GONE);
            }
            String name = data.getName();
            String avatar = data.getAvatar();
            String excerpt = data.getExcerpt();
            tvName.setText(name);
            tvInfo.setText(excerpt);
            Glide.with(this).load(avatar).crossFade().into(ivIcon);
            // Re-attaching the same adapter on each reply makes the list redraw with the grown
            // data.
            lvList.setAdapter(myAdapter);
        } else {
            UiUtils.toast(arterInfoBean.getMessage());
        }
    }

    private void initView() {
        tvTitle.setText("艺术家列表");
        artist_id = intent.getIntExtra("artist_id", -1);
        initTopWebview();
    }


    private void initTopWebview() {
        customDialog = new CustomDialog(this, R.style.CustomDialog);
        // Built in code with the application context and added to rlWeb; onDestroy destroys it.
        webview = new WebView(MyApplication.applicationContext);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setSupportMultipleWindows(true);

        webview.setWebViewClient(new WebViewClient());
        // 使页面自适应
        webview.getSettings().setUseWideViewPort(true);
        webview.loadUrl("https://app.gallery.example/api/home/artist_charts_web?artist_id=" + artist_id);
        // The loading dialog is shown on every progress step below 100 and dismissed when progress
        // reaches 100.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (newProgress == 100) {
                    customDialog.dismiss();
                } else {
                    customDialog.show();
                }
            }
        });
        rlWeb.addView(webview);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the code-built WebView destroyed before the activity itself
        // is torn down.
        customDialog.dismiss();
        webview.destroy();
        super.onDestroy();
    }

    @OnClick(R.id.rl_arrow)
    public void onViewClicked() {
        // Opens Rule with type 4 and the current artist id on the shared intent.
        intent.putExtra("artist_id", artist_id);
        intent.putExtra("type", 4);
        intent.setClass(this,Rule.class);
        startActivity(intent);
    }

    /**
     * Caches a row's views in its tag so recycled rows skip the lookups.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_icon)
        ImageView ivIcon;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_price)
        TextView tvPrice;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arterInfo.size();
        }

        /**
         * Both return placeholders; getView reads arterInfo directly by position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A null convertView means no recycled row is available, so a new row is inflated and
            // its holder stored in the tag.
            if (convertView == null) {
                convertView = View.inflate(ArterInfoActivity.this, R.layout.item_arterinfo, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (arterInfo.get(position) != null) {
                final ArterInfoBean.DataBean.ArtworkBean artworkBean = arterInfo.get(position);
                String title = artworkBean.getTitle();
                String picture = artworkBean.getPicture();
                double current_price = artworkBean.getCurrent_price();
                final int artwork_id = artworkBean.getArtwork_id();
                // Always two decimals, e.g. 12.5 shows "12.50" and 1234.567 shows "1234.57".
                DecimalFormat df = new DecimalFormat("0.00");
                viewHolder.tvPrice.setText("当前价 : ¥" + df.format(current_price));
                viewHolder.tvTitle.setText(title);
                Glide.with(ArterInfoActivity.this).load(picture).animate(UiUtils.animator()).crossFade().into(viewHolder.ivIcon);
                // The listener is replaced on each bind, so a recycled row opens the artwork it
                // currently shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent.putExtra("artwork_id", artwork_id);
                        intent.setClass(ArterInfoActivity.this, GoodsActivity.class);
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Every activity started from here, Rule and GoodsActivity alike, slides in from the right.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.from_right_in, R.anim.to_left_out);
    }

    /**
     * Closing reverses the slide so this screen leaves to the right.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.from_left_in, R.anim.to_right_out);
    }

}
