/*
 * Shows the home screen: a poster banner, a grid of new artworks, three ranking grids (artworks,
 * categories, artists), nine news-category icons and a row of shortcut buttons. Each section comes
 * from its own JSON endpoint; onActivityCreated reads all of them from CacheUtils and fetches over
 * the network when any cache entry is empty, and each response is cached under its URL and passed
 * to a parse method that fills the beans and sets an adapter. The parse methods rely on gson and
 * the icon lists, which onViewCreated creates before the framework calls onActivityCreated. The
 * login token, read from SP on every resume, decides whether login-gated actions open their screen
 * or the login prompt.
 */
package cn.cydatec.art.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.cydatec.art.R;
import cn.cydatec.art.activity.ArterInfoActivity;
import cn.cydatec.art.activity.BazaarActivity;
import cn.cydatec.art.activity.GoodsActivity;
import cn.cydatec.art.activity.LoginActivity;
import cn.cydatec.art.activity.MailActivity;
import cn.cydatec.art.activity.MarketsActivity;
import cn.cydatec.art.activity.NewInActivity;
import cn.cydatec.art.activity.NewsActivity;
import cn.cydatec.art.activity.Rule;
import cn.cydatec.art.activity.SeekActivity;
import cn.cydatec.art.event.TranFragmentEvent;
import cn.cydatec.art.model.ArtBean;
import cn.cydatec.art.model.ArtClassifyBean;
import cn.cydatec.art.model.ArtIstBean;
import cn.cydatec.art.model.HomeViewPagerBean;
import cn.cydatec.art.model.NewGoodsBean;
import cn.cydatec.art.model.NewsBean;
import cn.cydatec.art.utils.CacheUtils;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.widget.AutoScrollViewPager;
import cn.cydatec.art.widget.GlideImageLoader;
import cn.cydatec.art.widget.MyGridView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    /**
     * Looked up in initView and driven by onResume and onPause, which start and stop its auto
     * scroll.
     */
    private AutoScrollViewPager mPosterPager;
    /**
     * Poster entries from the last successful slide response; the banner click handler indexes
     * into it by position.
     */
    private List<HomeViewPagerBean.DataBean> data;
    private Gson gson;
    private HomeViewPagerBean homeViewPagerBean;
    /**
     * Picture URLs taken from data in the same order, so banner position p shows data entry p.
     */
    private ArrayList<String> posterImage;
    private SwipeRefreshLayout swipeRefreshView;
    /**
     * Bound by ButterKnife.inject in onCreateView and nulled in onDestroyView.
     */
    @InjectView(R.id.banner)
    Banner banner;
    private MyGridView gv;
    private NewGoodsBean newGoodsBean;
    /**
     * Overwritten with the new-artwork count each time MyGvAdapter.getCount runs.
     */
    private int size;
    private ArtBean artBean;
    private ArtIstBean artIstBean;
    private ArtClassifyBean artClassifyBean;
    private String picture;
    /**
     * Login token from SP key "islogin", refreshed in onResume; empty means logged out and sends
     * message, shopping and similar taps to the login prompt.
     */
    private String token;

    /**
     * The nine icon and caption pairs show news categories; initData puts them into ivList and
     * tvList so parseNewsJson can fill them by index.
     */
    @InjectView(R.id.iv_1)
    ImageView iv1;
    @InjectView(R.id.tv_1)
    TextView tv1;
    @InjectView(R.id.iv_2)
    ImageView iv2;
    @InjectView(R.id.tv_2)
    TextView tv2;
    @InjectView(R.id.iv_3)
    ImageView iv3;
    @InjectView(R.id.tv_3)
    TextView tv3;
    @InjectView(R.id.iv_4)
    ImageView iv4;
    @InjectView(R.id.tv_4)
    TextView tv4;
    @InjectView(R.id.iv_6)
    ImageView iv6;
    @InjectView(R.id.tv_5)
    TextView tv5;
    @InjectView(R.id.iv_7)
    ImageView iv7;
    @InjectView(R.id.tv_6)
    TextView tv6;
    @InjectView(R.id.iv_5)
    ImageView iv5;
    @InjectView(R.id.tv_7)
    TextView tv7;
    @InjectView(R.id.iv_8)
    ImageView iv8;
    @InjectView(R.id.tv_8)
    TextView tv8;
    @InjectView(R.id.iv_9)
    ImageView iv9;
    @InjectView(R.id.tv_9)
    TextView tv9;


    @InjectView(R.id.gv_index)
    GridView gvIndex;
    @InjectView(R.id.gv_index_arter)
    GridView gvIndexArter;
    @InjectView(R.id.gv_classify)
    GridView gvClassify;

    /**
     * Index n holds iv(n+1) and tvList index n holds tv(n+1), so news entry n lands on the nth
     * icon and caption.
     */
    ArrayList<ImageView> ivList;
    ArrayList<TextView> tvList;
    private View view;
    /**
     * Unread count from the last TranFragmentEvent.
     */
    private int message;
    /**
     * Values of an artwork's pattern: "0" hides the badge, "1" shows the price badge, anything
     * else shows the auction badge.
     */
    private final String TYPE_NO = "0";
    private final String TYPE_BUY = "1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the returned root is the one the fragment attaches and the
        // one ButterKnife binds against below.
        view = View.inflate(getContext(), R.layout.fragment_home, null);
        RelativeLayout auction = view.findViewById(R.id.auction);
        RelativeLayout arter = view.findViewById(R.id.arter);
        RelativeLayout news = view.findViewById(R.id.news);
        RelativeLayout art = view.findViewById(R.id.art);
        RelativeLayout classify = view.findViewById(R.id.classify);
        // The section headers reuse one layout, so each tv_title is looked up inside its own
        // container; a lookup on the root would return only the first one.
        TextView tvTitleAuction = auction.findViewById(R.id.tv_title);
        TextView tvTitle = art.findViewById(R.id.tv_title);
        TextView tvTitleClassify = classify.findViewById(R.id.tv_title);
        TextView tvArter = arter.findViewById(R.id.tv_title);
        TextView tvNews = news.findViewById(R.id.tv_title);
        tvArter.setText("领涨艺术家");
        tvTitle.setText("领涨艺术品");
        tvTitleClassify.setText("领涨品项分类");
        tvNews.setText("精彩资讯");
        swipeRefreshView = view.findViewById(R.id.swipeRefreshLayout);
        gv = view.findViewById(R.id.gv);
        // Must run after inflation, since it binds the @InjectView fields and attaches the
        // onViewClicked listeners through the view injector.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView sets up the refresh handler and pager, and initData creates gson and the icon
        // lists; both must be done before onActivityCreated parses cached JSON.
        initView();
        initData();
    }

    /**
     * Loads posterImage into the banner with Glide and opens Rule with type 5 and the tapped
     * poster's consult_id; it relies on parseJson having filled data and posterImage in the same
     * order.
     */
    private void lunbo() {
        banner.setImages(posterImage)
                .setImageLoader(new GlideImageLoader())
                .start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("type", 5);
                intent.putExtra("consult_id", data.get(position).getConsult_id());
                intent.setClass(activity, Rule.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Creates the Gson instance shared by every parse method and fixes the icon and caption order
     * used by parseNewsJson.
     */
    private void initData() {
        gson = new Gson();
        ivList = new ArrayList<>();
        tvList = new ArrayList<>();
        ivList.add(0,iv1);
        ivList.add(1,iv2);
        ivList.add(2,iv3);
        ivList.add(3,iv4);
        ivList.add(4,iv5);
        ivList.add(5,iv6);
        ivList.add(6,iv7);
        ivList.add(7,iv8);
        ivList.add(8,iv9);
        tvList.add(0,tv1);
        tvList.add(1,tv2);
        tvList.add(2,tv3);
        tvList.add(3,tv4);
        tvList.add(4,tv5);
        tvList.add(5,tv6);
        tvList.add(6,tv7);
        tvList.add(7,tv8);
        tvList.add(8,tv9);
    }

    /**
     * Chooses between cache and network for the first load. For example, on a first launch every
     * cache entry is empty, so all sections are fetched; once all seven are stored, later launches
     * parse only the cached copies and fetch nothing until the user pulls to refresh.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String viewpagerJson = CacheUtils.getCache(activity, "https://app.gallery.example/api/home/slide");
        String newGoodsJson = CacheUtils.getCache(activity, "https://app.gallery.example/api/home/new_artwork");
        String newsJson = CacheUtils.getCache(activity, "https://app.gallery.example/api/home/consult_classify");
        String indexJson = CacheUtils.getCache(activity, "https://app.gallery.example/api/home/artwork");
        String indexArterJson = CacheUtils.getCache(activity, "https://app.gallery.example/api/home/artist");
        // Same key as newsJson, and both are parsed by parseNewsJson.
        String newJson = CacheUtils.getCache(activity, "https://app.gallery.example/api/home/consult_classify");
        String indexClassifyJson = CacheUtils.getCache(activity, "https://app.gallery.example/api/home/artwork_classify");
        // The network is used when any of the seven cache entries is empty. Only when all of them
        // hold data is every section parsed from cache instead.
        if (TextUtils.isEmpty(viewpagerJson) || TextUtils.isEmpty(newGoodsJson) || TextUtils.isEmpty(newsJson) || TextUtils.isEmpty(indexClassifyJson) || TextUtils.isEmpty(indexJson) || TextUtils.isEmpty(indexArterJson) || TextUtils.isEmpty(newJson)) {
            getDataFromService();
        } else {
            parseJson(viewpagerJson);
            parseNewGoodsJson(newGoodsJson);
            parseNewsJson(newsJson);
            parseNewsJson(newJson);
            parseIndexJson(indexJson);
            parseIndexArterJson(indexArterJson);
            parseIndexClassifyJson(indexClassifyJson);
        }
    }

    /**
     * Starts seven independent requests, the slide one as GET and the rest as POST. Each
     * successful response is first written to the cache under its own URL and then parsed, so a
     * later launch can show it offline. onError is empty, so a failed request leaves that section
     * and its cache entry as they were. The consult_classify URL is requested twice, once to fill
     * the news icons and once to store the category ids.
     */
    private void getDataFromService() {
        OkHttpUtils
                .get()
                .url("https://app.gallery.example/api/home/slide")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CacheUtils.saveCache(activity, "https://app.gallery.example/api/home/slide", response);
                        parseJson(response);
                    }
                });


        OkHttpUtils
                .post()
                .url("https://app.gallery.example/api/home/new_artwork")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CacheUtils.saveCache(activity, "https://app.gallery.example/api/home/new_artwork", response);
                        parseNewGoodsJson(response);
                    }
                });
        OkHttpUtils
                .post()
                .url("https://app.gallery.example/api/home/consult_classify")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CacheUtils.saveCache(activity, "https://app.gallery.example/api/home/consult_classify", response);
                        parseNewsJson(response);
                    }
                });
        OkHttpUtils
                .post()
                .url("https://app.gallery.example/api/home/artwork_classify")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CacheUtils.saveCache(activity, "https://app.gallery.example/api/home/artwork_classify", response);
                        parseIndexClassifyJson(response);
                    }
                });
        OkHttpUtils
                .post()
                .url("https://app.gallery.example/api/home/artwork")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CacheUtils.saveCache(activity, "https://app.gallery.example/api/home/artwork", response);
                        parseIndexJson(response);
                    }
                });
        OkHttpUtils
                .post()
                .url("https://app.gallery.example/api/home/artist")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CacheUtils.saveCache(activity, "https://app.gallery.example/api/home/artist", response);
                        parseIndexArterJson(response);
                    }
                });
        OkHttpUtils
                .post()
                .url("https://app.gallery.example/api/home/consult_classify")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CacheUtils.saveCache(activity, "https://app.gallery.example/api/home/consult_classify", response);
                        parseNewJson(response);
                    }
                });
    }

    /**
     * Stores the category ranking and binds gvClassify to a type-2 IndexAdapter on status "200",
     * or toasts the server message otherwise. A missing status makes this throw, since equals is
     * called on it.
     */
    private void parseIndexClassifyJson(String response) {
        artClassifyBean = gson.fromJson(response, ArtClassifyBean.class);
        if (artClassifyBean.getStatus().equals("200")) {
            gvClassify.setAdapter(new IndexAdapter(2));
        } else {
            UiUtils.toast(artClassifyBean.getMessage());
        }
    }

    /**
     * Appended to by parseNewJson and never cleared, so each successful parse adds its ids after
     * the ones already there before the whole list is saved.
     */
    ArrayList<Integer> classifyList = new ArrayList<>();

    /**
     * Collects each entry's classify_id in response order and saves the list to SP under
     * "new_classify"; any status other than "200" leaves the list and stored value untouched.
     */
    private void parseNewJson(String response) {
        NewsBean newsBean = gson.fromJson(response, NewsBean.class);
        List<NewsBean.DataBean> data = newsBean.getData();
        String status = newsBean.getStatus();
        if ("200".equals(status)) {
            for (int i = 0; i < data.size(); i++) {
                int classify_id = data.get(i).getClassify_id();
                classifyList.add(classify_id);
            }
            SP.saveArray(activity, "new_classify", classifyList);
        }
    }

    /**
     * Same pattern as parseIndexClassifyJson for the artist ranking, binding gvIndexArter to a
     * type-3 adapter.
     */
    private void parseIndexArterJson(String response) {
        artIstBean = gson.fromJson(response, ArtIstBean.class);
        if (artIstBean.getStatus().equals("200")) {
            gvIndexArter.setAdapter(new IndexAdapter(3));
        } else {
            UiUtils.toast(artIstBean.getMessage());
        }
    }

    /**
     * Same pattern for the artwork ranking, binding gvIndex to a type-1 adapter.
     */
    private void parseIndexJson(String response) {
        artBean = gson.fromJson(response, ArtBean.class);
        if (artBean.getStatus().equals("200")) {
            gvIndex.setAdapter(new IndexAdapter(1));
        } else {
            UiUtils.toast(artBean.getMessage());
        }
    }

    /**
     * Writes entry i's name to tvList i and loads its picture into ivList i; with nine icons the
     * response may hold at most nine entries, and fewer leave the remaining icons untouched. On a
     * non-200 status nothing changes and no toast is shown.
     */
    private void parseNewsJson(String response) {
        NewsBean newsBean = gson.fromJson(response, NewsBean.class);
        List<NewsBean.DataBean> data = newsBean.getData();
        String status = newsBean.getStatus();
        if ("200".equals(status)) {
            for (int i = 0; i < data.size(); i++) {
                String name = data.get(i).getName();
                tvList.get(i).setText(name);
                picture = data.get(i).getPicture();
                Glide.with(activity).load(picture).animate(UiUtils.animator()).into(ivList.get(i));
            }
        }
    }

    /**
     * Caches the two text views of one index cell so recycled cells skip the id lookups.
     */
    static class ViewIndexHolder {
        @InjectView(R.id.tv_title1)
        TextView tvTitle1;
        @InjectView(R.id.tv_index1)
        TextView tvIndex1;

        ViewIndexHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Backs all three ranking grids, reading from artBean, artClassifyBean or artIstBean by type;
     * each bean must be parsed before its adapter is set, as the parse methods do.
     */
    private class IndexAdapter extends BaseAdapter {
        //如果type值为1 表示是请求艺术品的，如果值为2表示是请求艺术品分类的，如果等于3表示是请求艺术家
        private int type;

        public IndexAdapter(int type) {
            this.type = type;
        }

        @Override
        public int getCount() {
            // Any type other than 1, 2 or 3 gives an empty grid.
            int size = 0;
            if (type == 1) {
                size = artBean.getData().size();
            } else if (type == 2) {
                size = artClassifyBean.getData().size();
            } else if (type == 3) {
                size = artIstBean.getData().size();
            }
            return size;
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
            String tittle = null;
            int percentage = 0;
            ViewIndexHolder viewIndexHolder;
            // A new cell gets its holder stored as the tag; a recycled cell reuses that holder, so
            // every branch below must reset the title, percentage and click listener.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_index, null);
                viewIndexHolder = new ViewIndexHolder(convertView);
                convertView.setTag(viewIndexHolder);
            } else {
                viewIndexHolder = (ViewIndexHolder) convertView.getTag();
            }
            if (type == 1) {
                ArtBean.DataBean dataBean = artBean.getData().get(position);
                tittle = dataBean.getTitle();
                final int artwork_id = dataBean.getArtwork_id();
                percentage = dataBean.getPercentage();
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("artwork_id", artwork_id);
                        intent.setClass(getContext(), GoodsActivity.class);
                        startActivity(intent);
                    }
                });
            } else if (type == 2) {
                // Final so the click handler can compare it with the first entry of the current
                // list.
                final ArtClassifyBean.DataBean dataBean = artClassifyBean.getData().get(position);
                tittle = dataBean.getName();
                final int classify_id = dataBean.getClassify_id();
                percentage = dataBean.getPercentage();
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The first category, matched by identity against position 0, opens
                        // BazaarActivity; every other one opens Rule with type 3 and its
                        // classify_id.
                        if (dataBean == artClassifyBean.getData().get(0)) {
                            intent.setClass(getContext(), BazaarActivity.class);
                            startActivity(intent);
                        } else {
                            intent.putExtra("type", 3);
                            intent.putExtra("classify_id", classify_id);
                            intent.setClass(getContext(), Rule.class);
                            startActivity(intent);
                        }

                    }
                });
            } else if (type == 3) {
                ArtIstBean.DataBean dataBean = artIstBean.getData().get(position);
                tittle = dataBean.getName();
                final int artist_id = dataBean.getArtist_id();
                percentage = dataBean.getPercentage();
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("artist_id", artist_id);
                        intent.setClass(getContext(), ArterInfoActivity.class);
                        startActivity(intent);
                    }
                });
            }
            // Zero and gains show in red with a plus sign, losses in green: 5 gives "+ 5 %" and -3
            // gives " -3 %", the minus coming from the number itself.
            if (percentage >= 0) {
                viewIndexHolder.tvIndex1.setText("+ " + percentage + " %");
                viewIndexHolder.tvIndex1.setTextColor(getResources().getColor(R.color.red));
            } else {
                viewIndexHolder.tvIndex1.setText(" " + percentage + " %");
                viewIndexHolder.tvIndex1.setTextColor(getResources().getColor(R.color.green));
            }
            viewIndexHolder.tvTitle1.setText(tittle);
            return convertView;
        }
    }

    /**
     * Stores the new-artwork list and binds the gv grid to MyGvAdapter on status "200"; otherwise
     * it toasts the server message.
     */
    private void parseNewGoodsJson(String response) {
        newGoodsBean = gson.fromJson(response, NewGoodsBean.class);
        String status = newGoodsBean.getStatus();
        if ("200".equals(status)) {
            gv.setAdapter(new MyGvAdapter());
        } else {
            UiUtils.toast(newGoodsBean.getMessage());
        }
    }

    /**
     * On status "200" rebuilds posterImage from data in order and restarts the banner through
     * lunbo; on any other status the banner keeps its previous images.
     */
    private void parseJson(String response) {
        homeViewPagerBean = gson.fromJson(response, HomeViewPagerBean.class);
        String status = homeViewPagerBean.getStatus();
        if ("200".equals(status)) {
            data = homeViewPagerBean.getData();
            posterImage = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                posterImage.add(data.get(i).getPicture());
            }
            lunbo();
        } else {
            UiUtils.toast(homeViewPagerBean.getMessage());
        }
    }

    /**
     * Runs from onViewCreated, after onCreateView has stored the root in view, which is why the
     * pager lookup uses that field.
     */
    public void initView() {
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LoginActivity.class, false);
            }
        });
        mPosterPager = view.findViewById(R.id.classifly_headviewpager);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉进度的主题颜色
        swipeRefreshView.setColorSchemeResources(R.color.black, R.color.red,
                R.color.green);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1200 ms every section is fetched again; the requests are asynchronous, so
                // the spinner is hidden as soon as they are started, not when they finish.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataFromService();
                        // 停止刷新
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public String getTitle() {
        ivBack.setVisibility(View.GONE);
        seek.setVisibility(View.VISIBLE);
        seek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SeekActivity.class, false);
            }
        });
        flMessage.setVisibility(View.VISIBLE);
        tvLeft.setText("登录");
        flMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is the value read in the last onResume; the bubble is hidden on every
                // tap, logged in or not.
                if (!TextUtils.isEmpty(token)) {
                    startActivity(MailActivity.class, false);
                } else {
                    UiUtils.showLogin(activity,false);
                }
                tvBub.setVisibility(View.GONE);
            }
        });
        tvTitle.setVisibility(View.GONE);
        return "首页";
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events reach onEvent only while
        // the fragment is started.
        EventBus.getDefault().register(this);
        banner.startAutoPlay();
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        banner.stopAutoPlay();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TranFragmentEvent event) {
        // The bubble shows only when the event is flagged, its count is above zero and a token
        // exists; a count of 0, or no login, hides it.
        if (event.mis) {
            message = event.message;
            if (message > 0 && !TextUtils.isEmpty(token)) {
                tvBub.setVisibility(View.VISIBLE);
                tvBub.setText(message + "");
            } else {
                tvBub.setVisibility(View.GONE);
            }
        } else {
            tvBub.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPosterPager.startAutoScroll();
        // Re-read on every resume so a login or logout made in another screen is reflected here
        // and in the click handlers.
        token = (String) SP.get(activity, "islogin", "");
        if (!TextUtils.isEmpty(token)) {
            tvLeft.setVisibility(View.GONE);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPosterPager.stopAutoScroll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the injector's reset, releasing the destroyed view
        // hierarchy.
        ButterKnife.reset(this);
    }

    /**
     * Caches the six views of a new-artwork cell for MyGvAdapter.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_picture)
        ImageView ivPicture;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_type)
        TextView tvType;
        @InjectView(R.id.tv_current_price)
        TextView tvCurrentPrice;
        @InjectView(R.id.iv_pattern)
        ImageView ivPattern;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private class MyGvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The bean must be set before this adapter is attached, as parseNewGoodsJson does.
            size = newGoodsBean.getData().size();
            return size;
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
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_pinterest, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            NewGoodsBean.DataBean dataBean = newGoodsBean.getData().get(position);
            viewHolder.tvTitle.setText(dataBean.getTitle());
            // A missing artist leaves the name view unchanged, so a recycled cell can still show
            // the previous item's artist.
            if (dataBean.getArtist() != null) {
                viewHolder.tvName.setText(dataBean.getArtist().getName());
            }
            String current_price = UiUtils.df(dataBean.getCurrent_price());
            String size = dataBean.getSize();
            viewHolder.tvType.setText(size + " / " + dataBean.getClassify().getName());
            // The price is formatted by UiUtils.df and parsed back to a double for display, so the
            // string df returns must be a plain number or parseDouble throws.
            viewHolder.tvCurrentPrice.setText("¥ : " + Double.parseDouble(current_price));
            String pattern = dataBean.getPattern();
            final int artwork_id = dataBean.getArtwork_id();

            // A null pattern fails both equals checks and so falls to the auction badge.
            if (TYPE_NO.equals(pattern)) {
                viewHolder.ivPattern.setVisibility(View.GONE);
            } else if (TYPE_BUY.equals(pattern)) {
                viewHolder.ivPattern.setVisibility(View.VISIBLE);
                viewHolder.ivPattern.setBackgroundResource(R.drawable.price);
            } else {
                viewHolder.ivPattern.setVisibility(View.VISIBLE);
                viewHolder.ivPattern.setBackgroundResource(R.drawable.auction);
            }
            Glide.with(getContext()).load(dataBean.getPicture()).animate(UiUtils.animator()).into(viewHolder.ivPicture);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("artwork_id", artwork_id);
                    intent.setClass(activity, GoodsActivity.class);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    @OnClick({
            R.id.auction, R.id.arter,
            R.id.news, R.id.art,R.id.classify,
            R.id.rbTran, R.id.rbShopping,
            R.id.rbMarket, R.id.rbNews,
            R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7, R.id.iv_8, R.id.iv_9})
    public void onViewClicked(View view) {
        // Created for NewsActivity, used as is by the icon cases; the Markets cases retarget it
        // with setClass, and the remaining cases ignore it.
        Intent intent = new Intent(activity, NewsActivity.class);
        switch (view.getId()) {
            // Icon n opens NewsActivity with extra number n and request code n.
            case R.id.iv_1:
                intent.putExtra("number", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_2:
                intent.putExtra("number", 2);
                startActivityForResult(intent, 2);
                break;
            case R.id.iv_3:
                intent.putExtra("number", 3);
                startActivityForResult(intent, 3);
                break;
            case R.id.iv_4:
                intent.putExtra("number", 4);
                startActivityForResult(intent, 4);
                break;
            case R.id.iv_5:
                intent.putExtra("number", 5);
                startActivityForResult(intent, 5);
                break;
            case R.id.iv_6:
                intent.putExtra("number", 6);
                startActivityForResult(intent, 6);
                break;
            case R.id.iv_7:
                intent.putExtra("number", 7);
                startActivityForResult(intent, 7);
                break;
            case R.id.iv_8:
                intent.putExtra("number", 8);
                startActivityForResult(intent, 8);
                break;
            case R.id.iv_9:
                intent.putExtra("number", 9);
                startActivityForResult(intent, 9);
                break;
            // Both the transaction shortcut and the auction header switch the host to tab 1,
            // updating its bottom icon first.
            case R.id.rbTran:
            case R.id.auction:
                activity.updateBottomIcon(1);
                activity.switchFragment(1);
                break;
            case R.id.rbShopping:
                if (!TextUtils.isEmpty(token)) {
                    startActivity(NewInActivity.class, false);
                } else {
                    UiUtils.showLogin(activity,false);
                }
                break;
            case R.id.rbMarket:
                startActivity(BazaarActivity.class, false);
                break;
            case R.id.news:
            case R.id.rbNews:
                startActivity(NewsActivity.class, false);
                break;
            // These three headers open MarketsActivity with the type as a string: "3" for
            // categories, "1" for artworks, "2" for artists.
            case R.id.classify:
                intent.putExtra("type", "3");
                intent.setClass(activity, MarketsActivity.class);
                startActivity(intent);
                break;
            case R.id.art:
                intent.putExtra("type", "1");
                intent.setClass(activity, MarketsActivity.class);
                startActivity(intent);
                break;
            case R.id.arter:
                intent.putExtra("type", "2");
                intent.setClass(activity, MarketsActivity.class);
                startActivity(intent);
                break;
        }
    }
}
