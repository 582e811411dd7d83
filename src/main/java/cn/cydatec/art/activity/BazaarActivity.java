/*
 * Shows a market index screen with three parts: an embedded web page loaded from a fixed address,
 * a header with the overall index and its percentage change, and lists of artworks, artwork
 * categories and artists. onCreate sets the layout, binds views, builds the WebView and then posts
 * one request. Its JSON reply is parsed into a BazaarBean, and the stored data field is what every
 * MyAdapter reads. For that reason the adapters are set only after a reply with status "200".
 * Tapping a section header opens MarketsActivity with a type code, and tapping a row opens that
 * item's detail screen.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.model.BazaarBean;
import cn.cydatec.art.utils.CustomDialog;
import cn.cydatec.art.utils.UiUtils;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BazaarActivity extends BaseActivity {


    @InjectView(R.id.lv_index)
    ListView lvIndex;
    @InjectView(R.id.rl_web)
    RelativeLayout rlWeb;
    /**
     * The three sections reuse the ids lv_index and tv_title, so these lists and titles are looked
     * up inside each section container rather than on the activity.
     */
    private ListView lvArts;
    private ListView lvArters;
    private ListView lvClassify;
    private TextView tvArts;
    private TextView tvArters;
    private TextView tvClassify;
    private TextView tvIndex;
    private TextView tvPercentage;
    /**
     * These are scratch fields for getView: it writes them for the current row and reads them back
     * before returning, so they only ever hold the last row drawn.
     */
    private String title;
    private double index;
    private int percentage;
    private BazaarBean bazaarBean;
    /**
     * Set only when a reply with status "200" is parsed; getCount and getView of every adapter
     * read it.
     */
    private BazaarBean.DataBean data;
    private WebView webview;
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazaar);
        // Must follow setContentView so lvIndex and rlWeb exist, and must precede initView, whose
        // WebView setup adds a child to rlWeb.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        initButtomWebview();

        RelativeLayout rlHead = findViewById(R.id.head);
        LinearLayout llArts = findViewById(R.id.arts);
        LinearLayout llArters = findViewById(R.id.arters);
        LinearLayout llClassify = findViewById(R.id.classify);
        tvArts = llArts.findViewById(R.id.tv_title);
        lvArts = llArts.findViewById(R.id.lv_index);
        tvArters = llArters.findViewById(R.id.tv_title);
        lvArters = llArters.findViewById(R.id.lv_index);
        tvClassify = llClassify.findViewById(R.id.tv_title);
        lvClassify = llClassify.findViewById(R.id.lv_index);

        tvIndex = rlHead.findViewById(R.id.tv_index);
        tvPercentage = rlHead.findViewById(R.id.tv_percentage);

        tvArts.setText("艺术品指数");
        tvArters.setText("艺术家指数");
        tvClassify.setText("品项分类指数");

        // One Intent is shared by the three header listeners. Each click overwrites the same
        // "type" extra and the target class before starting, so only the tapped header's code is
        // sent.
        final Intent intent = new Intent();
        // MarketsActivity codes are strings: "1" for artworks, "2" for artists and "3" for
        // categories. This differs from MyAdapter's numbering, where 2 is categories and 3 falls
        // to artists.
        llArts.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("type", "1");
                intent.setClass(BazaarActivity.this, MarketsActivity.class);
                startActivity(intent);
            }
        });

        llClassify.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("type", "3");
                intent.setClass(BazaarActivity.this, MarketsActivity.class);
                startActivity(intent);
            }
        });

        llArters.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("type", "2");
                intent.setClass(BazaarActivity.this, MarketsActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        getDataFromService();
    }

    private void initButtomWebview() {
        customDialog = new CustomDialog(this, R.style.CustomDialog);
        // Built with the application context rather than the activity; onDestroy destroys it.
        webview = new WebView(getApplication());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setUseWideViewPort(true);
        webview.loadUrl("https://app.gallery.example/api/market/index_charts_web");
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The dialog stays up from the first progress report below 100 until the page
                // reports 100.
                if (newProgress == 100) {
                    customDialog.dismiss();
                } else {
                    customDialog.show();
                }
            }
        });
        // rlWeb was bound in onCreate before initView ran, so it is already set here.
        rlWeb.addView(webview);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the WebView destroyed before super.onDestroy, while both
        // still belong to a live activity.
        customDialog.dismiss();
        webview.destroy();
        super.onDestroy();
    }


    private void getDataFromService() {
        OkHttpUtils.post()
                .url("https://app.gallery.example/api/market/market")
                .build()
                .execute(new StringCallback() {
                    // A failed request leaves the lists without adapters and the header texts
                    // unset, and says so.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UiUtils.toast("请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parsing and all view updates happen inside this callback, so nothing is
                        // shown until a reply arrives.
                        parseGson(response);

                    }
                });
    }

    private void parseGson(String response) {
        Gson gson = new Gson();
        bazaarBean = gson.fromJson(response, BazaarBean.class);
        // Status is compared as a String, so a JSON value of "200" matches and any other value,
        // or none, goes to the toast branch.
        if ("200".equals(bazaarBean.getStatus())) {

            data = bazaarBean.getData();

            // The lists get types 1, 2 and 3. lvArters' 3 reaches the adapter's final branch, the
            // artist list.
            lvArts.setAdapter(new MyAdapter(1));
            lvClassify.setAdapter(new MyAdapter(2));
            lvArters.setAdapter(new MyAdapter(3));

            // These locals hide the fields of the same names, so the header values never touch the
            // row scratch fields.
            double index = data.getIndex().getIndex();
            int percentage = data.getIndex().getPercentage();
            // Zero counts as a rise. For example, 5 shows "+ 5 %" in red, 0 shows "+ 0 %" in red,
            // and -3 shows "-3 %" in green, because the minus sign comes from the number itself.
            if (percentage >= 0) {
                tvPercentage.setText("+ " + percentage + " %");
                tvPercentage.setTextColor(getResources().getColor(R.color.red));
            } else {
                tvPercentage.setText(percentage + " %");
                tvPercentage.setTextColor(getResources().getColor(R.color.green));
            }
            // Concatenating with "" uses Java's double formatting, so a value of 1200 prints as
            // "1200.0".
            tvIndex.setText("" + index);
        } else {
            UiUtils.toast(bazaarBean.getMessage());
        }
    }


    // type: 1 = artworks, 2 = artwork categories, anything else = artists
    private class MyAdapter extends BaseAdapter {


        private int type;

        public MyAdapter(int type) {
            this.type = type;
        }

        @Override
        public int getCount() {
            // The count is the size of the list chosen by type. getView indexes the same list by
            // position, so the two choices must stay in step.
            return type == 1 ? data.getArtwork().size() : type == 2 ? data.getArtwork_classify().size() : data.getInfo_artist().size();
        }

        @Override
        public Object getItem(int position) {
            // Neither getItem nor getItemId is used for binding; getView reads rows straight from
            // data by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Only when convertView is null is a row inflated and its ViewHolder stored as the
            // tag. A recycled row reuses the holder saved in its tag.
            if (convertView == null) {
                convertView = View.inflate(BazaarActivity.this, R.layout.item_ranking2, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (type == 1) {
                BazaarBean.DataBean.ArtworkBean artworkBean = data.getArtwork().get(position);
                title = artworkBean.getName();
                index = artworkBean.getIndex();
                percentage = artworkBean.getPercentage();
                final int artwork_id = artworkBean.getArtwork_id();
                // A new listener is set on each bind and replaces the one from the row's previous
                // position. Taps therefore use the id captured for the position now shown.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("artwork_id", artwork_id);
                        intent.setClass(BazaarActivity.this, GoodsActivity.class);
                        startActivity(intent);
                    }
                });
            } else if (type == 2) {
                BazaarBean.DataBean.ArtworkClassifyBean artworkClassify = data.getArtwork_classify().get(position);
                title = artworkClassify.getName();
                index = artworkClassify.getIndex();
                percentage = artworkClassify.getPercentage();
                final int classify_id = artworkClassify.getClassify_id();

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Category rows open Rule with an int extra "type" of 3 and the
                        // classify_id. The header listeners send their type codes as strings
                        // instead.
                        Intent intent = new Intent(BazaarActivity.this, Rule.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("classify_id", classify_id);
                        startActivity(intent);
                    }
                });
            } else {
                BazaarBean.DataBean.InfoArtistBean infoArtist = data.getInfo_artist().get(position);
                title = infoArtist.getName();
                index = infoArtist.getIndex();
                percentage = infoArtist.getPercentage();
                final int artist_id = infoArtist.getArtist_id();
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("artist_id", artist_id);
                        intent.setClass(BazaarActivity.this, ArterInfoActivity.class);
                        startActivity(intent);
                    }
                });
            }

            // The branch above has just set title, index and percentage for this position, so
            // these reads describe the current row.
            viewHolder.tvTitle.setText(title);
            viewHolder.tvCenter.setText(index + "");


            // Same sign and colour rule as the header: 0 shows "+ 0 %" in red.
            if (percentage >= 0) {
                viewHolder.tvRight.setText("+ " + percentage + " %");
                viewHolder.tvRight.setTextColor(getResources().getColor(R.color.red));
            } else {
                viewHolder.tvRight.setText(percentage + " %");
                viewHolder.tvRight.setTextColor(getResources().getColor(R.color.green));
            }
            return convertView;
        }



    }

    /**
     * Holds a row's three text views, found once when the row is inflated and reused on each later
     * bind.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_right)
        TextView tvRight;
        @InjectView(R.id.tv_center)
        TextView tvCenter;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
