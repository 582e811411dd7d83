/*
 * Shows a paged list of market indexes of one of three kinds, chosen once by the "type" intent
 * extra. Each kind has its own endpoint, response bean, parse method and row list.
 * getDataFromService posts the current page with page_size 15, and the matching parse method
 * appends rows and re-attaches the single adapter, which reads the list for the current type.
 * Pull-to-refresh resets page to 1 and clears the lists, load-more advances page, and loadFailed
 * steps it back. Each row shows a name, an index value and a signed, colored percentage, and opens
 * a detail screen that depends on the type.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.model.MaketArterBean;
import cn.cydatec.art.model.MaketArtsBean;
import cn.cydatec.art.model.MarketClassifyBean;
import cn.cydatec.art.utils.UiUtils;

import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class MarketsActivity extends BaseActivity {
    /**
     * Compared with the "type" extra. "1" and "2" pick the arts and artist branches; every other
     * value reaches the classify branch in getDataFromService and the adapter, though onCreate
     * sets a title only for "3".
     */
    private static final String TYPE_ARTS = "1";
    private static final String TYPE_ARTER = "2";
    private static final String TYPE_CLASSIFY = "3";
    @InjectView(R.id.markets)
    ListView markets;
    @InjectView(R.id.id_swipe_list)
    SpringView springView;
    @InjectView(R.id.fl_none)
    FrameLayout flNone;
    private Gson gson;
    /**
     * One-based page number sent with each request. Refresh sets it to 1, load-more increments it
     * before the request, and loadFailed decrements it, but never below 1.
     */
    private int page = 1;
    /**
     * Only the list matching type is ever filled or read. Each successful response appends one
     * page to it, so it holds every page loaded since the last refresh.
     */
    private ArrayList<MaketArterBean.DataBean> marketarter = new ArrayList<>();
    private ArrayList<MaketArtsBean.DataBean> marketarts = new ArrayList<>();
    private ArrayList<MarketClassifyBean.DataBean> marketClassify = new ArrayList<>();

    /**
     * Created once in initData and reused. Each parse method sets it on the ListView again after
     * appending rows.
     */
    private MyAdapter myAdapter;
    /**
     * The last decoded response for each type. Each arriving response overwrites it; only its data
     * list is kept, by being copied into the row list.
     */
    private MaketArterBean maketArterBean;
    private MaketArtsBean maketArtsBean;
    private MarketClassifyBean maketClassifyBean;
    /**
     * Read once in onCreate. It decides the endpoint, the parser, the list the adapter counts and
     * binds, and where a row click leads.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_markets);
        ButterKnife.inject(this);

        // type must be set before initData, because initData starts the first request and
        // getDataFromService branches on type.
        type = getIntent().getStringExtra("type");
        if (type.equals(TYPE_ARTER)){
            tvTitle.setText("艺术家指数");
        }else if(type.equals(TYPE_ARTS)){
            tvTitle.setText("艺术品指数");
        }else if (type.equals(TYPE_CLASSIFY)){
            tvTitle.setText("品项分类指数");
        }
        // The first request is sent before the SpringView listener is attached; its response is
        // handled by the parse methods whatever order the two calls run in.
        initData();
        initSpringview();
    }


    /**
     * gson and myAdapter must exist before the first response arrives, because every parse method
     * uses both.
     */
    private void initData(){
        gson = new Gson();
        myAdapter = new MyAdapter();
        getDataFromService();
    }

    private void initSpringview(){
        // FOLLOW type with the default header and footer lets both pull-to-refresh and pull-up
        // load-more trigger the listener below.
        springView.setHeader(new DefaultHeader(UiUtils.getContext()));
        springView.setFooter(new DefaultFooter(UiUtils.getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A Handler created here posts to the current thread's looper, so the reset runs
                // on that thread after a 500 ms delay.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        page = 1;
                        // All three lists are cleared regardless of type. Only the one for the
                        // current type holds rows, so clearing the others has no visible effect.
                        marketarter.clear();
                        marketarts.clear();
                        marketClassify.clear();
                        // The request is asynchronous. notifyDataSetChanged here redraws with the
                        // list just cleared, new rows appear only when a parse method runs, and
                        // the header is closed without waiting for the response.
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
                        // The page advances before the request is sent. If the request fails,
                        // loadFailed steps it back, so the next load-more asks for the same page
                        // again.
                        page++;
                        getDataFromService();
                        myAdapter.notifyDataSetChanged();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }


    //联网获取数据
    private void getDataFromService() {

        // The three branches send identical parameters and differ only in endpoint and parse
        // method. The page size of 15 matches the 15 used by setSelection in the parse methods.
        if (type.equals(TYPE_ARTER)){
            OkHttpUtils
                    .post()
                    .url("https://app.artmarket.example/api/market/info_artist")
                    .addParams("page", ""+page)
                    .addParams("page_size", "15")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network failures go to loadFailed in every branch, so the page
                            // rollback and the placeholder logic live in one place.
                            loadFailed();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            parseGsonArter(response);
                        }
                    });
        }else if (type.equals(TYPE_ARTS)){
            OkHttpUtils
                    .post()
                    .url("https://app.artmarket.example/api/market/artwork")
                    .addParams("page", ""+page)
                    .addParams("page_size", "15")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            loadFailed();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            parseGsonArts(response);
                        }
                    });
        }else {
            OkHttpUtils
                    .post()
                    .url("https://app.artmarket.example/api/market/artwork_classify")
                    .addParams("page", ""+page)
                    .addParams("page_size", "15")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            loadFailed();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            parseGsonClassify(response);
                        }
                    });
        }
    }

    /**
     * A failed request loaded no page: page goes back, so the next load-more asks for the same
     * page again, and the user is told.
     */
    private void loadFailed() {
        // Example: a load-more moves page from 2 to 3, the request fails, and page returns to 2. A
        // failed refresh leaves page at 1.
        if (page > 1) {
            page--;
        }
        UiUtils.toast("请检查网络");
        // The placeholder is shown only when the adapter has no rows for the current type. A
        // failed load-more keeps the rows already shown visible.
        flNone.setVisibility(myAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only status "200" changes anything. Any other status leaves the list, the adapter and the
     * placeholder as they were.
     */
    private void parseGsonClassify(String response) {
        maketClassifyBean = gson.fromJson(response, MarketClassifyBean.class);
        if (maketClassifyBean.getStatus().equals("200")){
            marketClassify.addAll(maketClassifyBean.getData());
            // Setting the adapter again moves the list back to the top, so setSelection then jumps
            // near the new page. Example: page 3 gives (3 − 1) × 15 − 1 = 29, the 30th row, which
            // is the last row of page 2.
            markets.setAdapter(myAdapter);
            markets.setSelection((page - 1) * 15-1);
            // The check uses the whole accumulated list, so an empty later page keeps the
            // placeholder hidden as long as earlier pages had rows.
            if (marketClassify.size() == 0){
                flNone.setVisibility(View.VISIBLE);
            }else {
                flNone.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same flow as parseGsonClassify, but for artworks: statuses other than "200" are ignored,
     * rows are appended, and the view jumps to the page boundary.
     */
    private void parseGsonArts(String response) {
        maketArtsBean = gson.fromJson(response, MaketArtsBean.class);
        if (maketArtsBean.getStatus().equals("200")){
            marketarts.addAll(maketArtsBean.getData());
            markets.setAdapter(myAdapter);
            markets.setSelection((page - 1) * 15-1);
            if (marketarts.size() == 0){
                flNone.setVisibility(View.VISIBLE);
            }else {
                flNone.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same flow for artists. Rows from this list open ArterInfoActivity in the adapter.
     */
    private void parseGsonArter(String response) {
        maketArterBean= gson.fromJson(response, MaketArterBean.class);
        if (maketArterBean.getStatus().equals("200")){
            marketarter.addAll(maketArterBean.getData());
            markets.setAdapter(myAdapter);
            markets.setSelection((page - 1) * 15-1);
            if(marketarter.size() == 0){
                flNone.setVisibility(View.VISIBLE);
            }else {
                flNone.setVisibility(View.GONE);
            }
        }
    }

    /**
     * name, index and percentage are scratch fields shared by all rows. Each getView call
     * overwrites them before setting text, so they hold only the row that was bound last.
     */
    private class MyAdapter extends BaseAdapter {

        private String name;
        private double index;
        private int percentage;

        @Override
        public int getCount() {
            // Uses the same type branching as getView, so the count always matches the list that
            // getView indexes into.
            return type.equals(TYPE_ARTER)?marketarter.size():type.equals(TYPE_ARTS)?marketarts.size():marketClassify.size();
        }

        @Override
        public Object getItem(int position) {
            // Nothing in this class reads items or ids; getView binds straight from the row lists.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A new row view is inflated only when the ListView has no recycled view to pass. The
            // holder stored as its tag lets later bindings skip the view lookups.
            if (view == null){
                view = View.inflate(MarketsActivity.this, R.layout.item_ranking2,null);
                viewHolder = new ViewHolder(view);
                viewHolder.tvTitle = view.findViewById(R.id.tv_title);
                viewHolder.tvCenter = view.findViewById(R.id.tv_center);
                viewHolder.tvRight = view.findViewById(R.id.tv_right);
                view.setTag(viewHolder);
            }else {
                // A recycled view already carries its holder from when it was inflated.
                viewHolder = (ViewHolder) view.getTag();
            }

            // The click listener is replaced on every binding, so a recycled view opens the item
            // it shows now, not the one it was first created for.
            if (type.equals(TYPE_ARTER)){
                MaketArterBean.DataBean dataBean = marketarter.get(position);
                name = dataBean.getName();
                index = dataBean.getIndex();
                percentage = dataBean.getPercentage();
                // Copied into a final local so the anonymous listener captures this row's id
                // rather than reading a shared field later.
                final int artist_id = dataBean.getArtist_id();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("artist_id",artist_id);
                        intent.setClass(MarketsActivity.this,ArterInfoActivity.class);
                        startActivity(intent);
                    }
                });
            }else if (type.equals(TYPE_ARTS)){
                MaketArtsBean.DataBean dataBean = marketarts.get(position);
                name = dataBean.getTitle();
                index = dataBean.getIndex();
                percentage = dataBean.getPercentage();
                // Artwork rows open GoodsActivity with the artwork_id extra.
                final int artwork_id = dataBean.getArtwork_id();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("artwork_id",artwork_id);
                        intent.setClass(MarketsActivity.this,GoodsActivity.class);
                        startActivity(intent);
                    }
                });
            }else{
                MarketClassifyBean.DataBean dataBean = marketClassify.get(position);
                name = dataBean.getName();
                index = dataBean.getIndex();
                percentage = dataBean.getPercentage();
                final int classify_id = dataBean.getClassify_id();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Classify rows open Rule with an int type of 3 and the classify_id extra.
                        Intent intent = new Intent(MarketsActivity.this, Rule.class);
                        intent.putExtra("type",3);
                        intent.putExtra("classify_id",classify_id);
                        startActivity(intent);
                    }
                });
            }
            viewHolder.tvTitle.setText(name);
            // index is a double turned into text by concatenation. Example: 1.5 becomes "1.5" and
            // 2 becomes "2.0".
            viewHolder.tvCenter.setText(index+"");
            // Zero and positive values get a "+" and red text; negative values keep their own sign
            // and get green. Examples: 5 becomes "+5 %", 0 becomes "+0 %", and −3 becomes "-3 %".
            if (percentage>= 0){
                viewHolder.tvRight.setText("+"+percentage+" %");
                viewHolder.tvRight.setTextColor(getResources().getColor(R.color.red));
            }else {
                viewHolder.tvRight.setText(percentage+" %");
                viewHolder.tvRight.setTextColor(getResources().getColor(R.color.green));
            }
            return view;
        }


    }

    /**
     * Holds one row's three TextViews, bound by ButterKnife from the row view passed to the
     * constructor.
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
