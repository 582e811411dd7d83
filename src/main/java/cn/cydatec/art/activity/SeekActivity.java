/*
 * Runs a keyword search and shows its artwork hits and news hits in two lists, each headed by a
 * count line. Submitting the query posts the keyword, hides the keyboard and clears focus. A reply
 * with status 200 is kept in seekBean, and two MyAdapter instances read from it: type 1 for
 * artworks and type 2 for news. Tapping an artwork row opens GoodsActivity with its artwork_id,
 * and tapping a news row opens Rule. Other statuses show the server message.
 */
package cn.cydatec.art.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.model.SeekBean;
import cn.cydatec.art.utils.UiUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SeekActivity extends BaseActivity {
    private SearchView mSearchView;
    private ListView lvArtwork;
    private ListView lvNews;
    /**
     * Null until the first successful search; the adapters are created only after it is set, so
     * their reads of it never see null.
     */
    private SeekBean seekBean;
    private TextView tvHead1;
    private TextView tvHead2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek);

        tvTitle.setText("搜索");

        mSearchView = findViewById(R.id.searchView);
        // The search box's inner text field is found by its platform resource name so that its
        // text size can be set to 14 sp.
        int id = mSearchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView textView = mSearchView.findViewById(id);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        lvArtwork = findViewById(R.id.lv_artWork);
        lvNews = findViewById(R.id.lv_news);
        // Both lists use the same header layout, inflated twice so each list gets its own view and
        // TextView.
        View head1 = View.inflate(SeekActivity.this, R.layout.item_lvseekhead, null);
        View head2 = View.inflate(SeekActivity.this, R.layout.item_lvseekhead, null);
        tvHead1 = head1.findViewById(R.id.tv_head);
        tvHead2 = head2.findViewById(R.id.tv_head);

        mSearchView.setFocusable(true);
        // 默认提交按钮开启
        mSearchView.setSubmitButtonEnabled(true);
        // 设置成伸展开
        mSearchView.onActionViewExpanded();

        // Headers are added here, before seek sets any adapter; on older platform versions
        // ListView throws if a header is added after setAdapter.
        lvArtwork.addHeaderView(head1);
        lvNews.addHeaderView(head2);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The search runs asynchronously; the keyboard is hidden and focus cleared right
                // away, without waiting for results.
                seek(query);
                if (mSearchView != null) {
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
                    }
                    mSearchView.clearFocus();
                }
                // Returning true tells SearchView the submit was handled here, so it takes no
                // default action.
                return true;
            }

            // 用户输入字符时激发该方法
            @Override
            public boolean onQueryTextChange(String newText) {
                // False leaves typing to SearchView's default handling; no search runs until
                // submit.
                return false;
            }
        });
    }

    //搜索
    private void seek(String query) {
        OkHttpUtils.post().url("https://app.artplatform.example/api/home/search")
                .addParams("keyword", query).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                SeekBean bean = gson.fromJson(response, SeekBean.class);
                // seekBean and new adapters are set only on "200", so a failed search leaves the
                // attached adapters on the last results. They read seekBean on every call, so the
                // fresh results take effect at once.
                if (bean.getStatus().equals("200")) {
                    seekBean = bean;
                    lvArtwork.setAdapter(new MyAdapter(1));
                    lvNews.setAdapter(new MyAdapter(2));
                    // A search with no matches still shows both headers, each with a count of 0.
                    tvHead1.setText("艺术品数 : " + seekBean.getData().getArtwork().size() + " 个");
                    tvHead2.setText("资 讯 数 : " + seekBean.getData().getConsult().size() + " 个");
                } else {
                    UiUtils.toast(bean.getMessage());
                }
            }
        });
    }

    private class MyAdapter extends BaseAdapter {
        /**
         * 1 selects the artwork list; any other value reads the news list, in getCount and getView
         * alike.
         */
        private int type;
        /**
         * Scratch fields overwritten on every getView with the current row's title and picture;
         * they carry nothing from one row to the next.
         */
        private String title;
        private String picture;

        public MyAdapter(int type) {
            this.type = type;
        }

        @Override
        public int getCount() {
            if (type == 1) {
                return seekBean.getData().getArtwork().size();
            } else {
                return seekBean.getData().getConsult().size();
            }
        }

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
            ViewHolder holder;
            // A row is inflated and given a holder only when no recycled view is offered; recycled
            // rows reuse the holder from their tag.
            if (convertView == null) {
                convertView = View.inflate(SeekActivity.this, R.layout.item_seek, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (type == 1) {
                final SeekBean.DataBean.ArtworkBean artworkBean =
                        seekBean.getData().getArtwork().get(position);
                title = artworkBean.getTitle();
                final int artwork_id = artworkBean.getArtwork_id();
                picture = artworkBean.getPicture();
                // The listener is replaced on every bind and captures this row's id, so a recycled
                // row always opens the item it now shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("artwork_id", artwork_id);
                        intent.setClass(SeekActivity.this, GoodsActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                final SeekBean.DataBean.ConsultBean consultBean =
                        seekBean.getData().getConsult().get(position);
                title = consultBean.getTitle();
                // The click opens Rule with type 5, the news detail page.
                final int consult_id = consultBean.getConsult_id();
                picture = consultBean.getPicture();
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("consult_id", consult_id);
                        intent.putExtra("type", 5);
                        intent.setClass(SeekActivity.this, Rule.class);
                        startActivity(intent);
                    }
                });
            }

            // Title and picture are set after either branch, from the fields that branch has just
            // filled.
            holder.tvTitle.setText(title);
            // Glide loads the picture address into the icon with UiUtils' animation; passing the
            // activity ties the load to its lifecycle.
            Glide.with(SeekActivity.this)
                    .load(picture)
                    .animate(UiUtils.animator())
                    .into(holder.ivIcon);


            return convertView;
        }
    }

    /**
     * Static, so it keeps no activity reference; ButterKnife fills ivIcon and tvTitle from the row
     * passed to the constructor.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_icon)
        ImageView ivIcon;
        @InjectView(R.id.tv_title)
        TextView tvTitle;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
