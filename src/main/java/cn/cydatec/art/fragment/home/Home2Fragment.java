/*
 * Builds the recommended home page: a two-column staggered grid of new artworks, topped by header
 * views that hold a banner, a classification tab strip with its pager, shortcut buttons and three
 * ranking lists for artworks, classifications and artists. onCreateView binds the views, initView
 * builds the headers and click handlers, and initData then fires independent HTTP requests. Each
 * request's callback parses JSON with the shared Gson and fills only its own widget. The artwork
 * grid is paged through page and goodsData; SpringView pull-to-refresh resets them and load-more
 * advances them. The login token is reread from SP on each resume, and handlers check it when
 * clicked.
 */
package cn.cydatec.art.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.activity.ArterInfoActivity;
import cn.cydatec.art.activity.AuctionActivity;
import cn.cydatec.art.activity.BazaarActivity;
import cn.cydatec.art.activity.GoodsActivity;
import cn.cydatec.art.activity.LoginActivity;
import cn.cydatec.art.activity.MailActivity;
import cn.cydatec.art.activity.MainActivity;
import cn.cydatec.art.activity.MarketsActivity;
import cn.cydatec.art.activity.NewInActivity;
import cn.cydatec.art.activity.NewsActivity;
import cn.cydatec.art.activity.Rule;
import cn.cydatec.art.activity.SeekActivity;
import cn.cydatec.art.adapter.CommonContradictAdapter;
import cn.cydatec.art.adapter.GoodsListAdapter;
import cn.cydatec.art.fragment.Ofragment;
import cn.cydatec.art.model.ActivityBean;
import cn.cydatec.art.model.ArtBean;
import cn.cydatec.art.model.ArtClassifyBean;
import cn.cydatec.art.model.ArtIstBean;
import cn.cydatec.art.model.ArtsClassifyBean;
import cn.cydatec.art.model.HomeViewPagerBean;
import cn.cydatec.art.model.NewGoodsBean;
import cn.cydatec.art.model.NewsBean;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.widget.GlideImageLoader;
import cn.cydatec.art.widget.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @desc: 推荐
 */
public class Home2Fragment extends BaseFragment {
    /**
     * Bound together with springView by the generated injector in onCreateView and set to null by
     * ButterKnife.reset in onDestroyView; initView uses it, so binding must come first.
     */
    @InjectView(R.id.rv)
    RecyclerView rv;
    @InjectView(R.id.sv)
    SpringView springView;
    /**
     * Created in onCreateView before initData, since every response callback parses with it.
     */
    Gson gson;
    /**
     * Grids inside the head_top header; each receives an IndexAdapter only after its own request
     * answers with status "200".
     */
    GridView gvIndex, gvIndexArter, gvClassify;

    ImageView ivOne, ivTwo;
    private CommonContradictAdapter pagerAdapter;
    private GoodsListAdapter adapter;
    /**
     * Banner entries from the slide request; posterImage holds their pictures in the same order,
     * so banner position i maps to data.get(i) in lunbo.
     */
    private List<HomeViewPagerBean.DataBean> data;
    /**
     * Filled in step by the classification response, one title and one Ofragment per entry, and
     * then passed to pagerAdapter.
     */
    ArrayList<String> tabTitleName = new ArrayList<>();
    ArrayList<Fragment> mFragment = new ArrayList<>();
    private ArtBean artBean;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Classification ids from the news-classification response, saved to SP under "new_classify"
     * once collected.
     */
    private ArrayList<Integer> classifyList = new ArrayList<>();
    private ArtIstBean artIstBean;//艺术家
    private ArtClassifyBean artClassifyBean;//分类
    private ArrayList<String> posterImage;
    private Banner banner;
    /**
     * Login token read from SP key "islogin" in onResume; an empty string means logged out, and
     * click handlers read this field when clicked.
     */
    private String token;
    /**
     * Classification response kept in a field because tab click handlers look up classify_id by
     * tab index long after parsing.
     */
    private ArtsClassifyBean bean;

    /**
     * Besides returning the title, sets up the toolbar views inherited from BaseFragment: back and
     * title are hidden, search and the message button are shown, and the left label is set.
     */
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
                // A logged-in user opens messages, anyone else gets a login prompt; the badge
                // tvBub is hidden in both cases.
                if (!TextUtils.isEmpty(token)) {
                    startActivity(MailActivity.class, false);
                } else {
                    UiUtils.showLogin(activity, false);
                }

                tvBub.setVisibility(View.GONE);
            }
        });
        tvTitle.setVisibility(View.GONE);
        return "首页";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then binds rv and sv, gson is created, and
        // initView builds headers before initData starts requests whose callbacks fill them.
        View view = View.inflate(getActivity(), R.layout.layout_home_recommend, null);
        ButterKnife.inject(this, view);
        gson = new Gson();
        initView();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume so a login or logout made on another screen takes effect here and
        // in the handlers that read token.
        token = (String) SP.get(activity, "islogin", "");
        // Logged in hides the left login label; otherwise it is shown and opens LoginActivity.
        if (!TextUtils.isEmpty(token)) {
            tvLeft.setVisibility(View.GONE);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(LoginActivity.class, false);
                }
            });
        }
    }

    /**
     * Builds the grid and its three headers; views found here are kept in fields for the initData
     * callbacks, so this must run before initData.
     */
    private void initView() {

        //初始化recyclerview
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the manager does not close column gaps by itself, so span
        // assignments are invalidated whenever the scroll state changes, letting the next layout
        // re-pack both columns.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }
        });

        rv.setLayoutManager(staggeredGridLayoutManager);
        // Grid items come later from getGoodData; the headers added below sit above them.
        adapter = new GoodsListAdapter(getActivity(), R.layout.item_rv_home);
        rv.setAdapter(adapter);

        adapter.openLoadAnimation();

        View headRv = View.inflate(getActivity(), R.layout.head_rv, null);

        View headTop = View.inflate(getActivity(), R.layout.head_top, null);

        View headviewpager = View.inflate(getActivity(), R.layout.layout_home_top, null);

        gvIndex = headTop.findViewById(R.id.gv_index);

        gvIndexArter = headTop.findViewById(R.id.gv_index_arter);

        gvClassify = headTop.findViewById(R.id.gv_classify);

        ivOne = headTop.findViewById(R.id.iv_one);

        ivTwo = headTop.findViewById(R.id.iv_two);

        RelativeLayout arter = headTop.findViewById(R.id.arter);

        RelativeLayout art = headTop.findViewById(R.id.art);

        RelativeLayout classify = headTop.findViewById(R.id.classify);

        RadioButton rbShoping = headTop.findViewById(R.id.rbShopping);
        RadioButton rbTran = headTop.findViewById(R.id.rbTran);
        RadioButton rbMarket = headTop.findViewById(R.id.rbMarket);
        RadioButton rbArter = headTop.findViewById(R.id.rbArter);
        RadioButton rbNews = headTop.findViewById(R.id.rbNews);


        // Each section reuses a view with id tv_title, so each lookup is scoped to its own parent
        // to get that section's label.
        TextView tvArter = arter.findViewById(R.id.tv_title);
        TextView tvArt = art.findViewById(R.id.tv_title);
        TextView tvClassify = classify.findViewById(R.id.tv_title);

        tabLayout = headviewpager.findViewById(R.id.tab);
        viewPager = headviewpager.findViewById(R.id.viewPager);
        banner = headviewpager.findViewById(R.id.banner);
        // Added in this order, so the banner and tab pager come first, then the shortcut and
        // ranking block, then head_rv just above the grid items.
        adapter.addHeaderView(headviewpager);
        adapter.addHeaderView(headTop);
        adapter.addHeaderView(headRv);

        //设置文字
        tvArter.setText("领涨艺术家");
        tvArt.setText("领涨艺术品");
        tvClassify.setText("领涨品项分类");
        rbMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BazaarActivity.class, false);
            }
        });
        rbShoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // token is read at click time, so a login made after initView still counts.
                if (!TextUtils.isEmpty(token)) {
                    startActivity(NewInActivity.class, false);
                } else {
                    UiUtils.showLogin(activity, false);
                }
            }
        });
        rbTran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches in place through the host activity: the bottom icon and the shown
                // fragment both move to index 1 instead of a new screen opening.
                activity.updateBottomIcon(1);
                activity.switchFragment(1);
            }
        });
        rbArter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // MarketsActivity receives "type" as a String: "2" here and for the artist
                // section, "1" for ivTwo and the artwork section, "3" for classifications, so the
                // receiver must read a string extra.
                intent.putExtra("type", "2");
                intent.setClass(activity, MarketsActivity.class);
                startActivity(intent);
            }
        });
        rbNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(NewsActivity.class, false);
            }
        });

        ivOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AuctionActivity.class, false);
            }
        });

        ivTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("type", "1");
                intent.setClass(activity, MarketsActivity.class);
                startActivity(intent);
            }
        });

        art.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("type", "1");
                intent.setClass(activity, MarketsActivity.class);
                startActivity(intent);
            }
        });

        arter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("type", "2");
                intent.setClass(activity, MarketsActivity.class);
                startActivity(intent);
            }
        });

        classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("type", "3");
                intent.setClass(activity, MarketsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts seven home requests and then getGoodData; callbacks may answer in any order and each
     * fills only its own widgets. Every onError body is empty, so a failed request leaves its
     * widget unfilled.
     */
    private void initData() {


        //TODO 轮播图
        OkHttpUtils.get().url("https://app.artgallery.example/api/home/slide").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, final Exception e, final int id) {

            }

            @Override
            public void onResponse(String response, final int id) {
                // Status arrives as a string; only "200" counts as success, and anything else
                // shows the server message as a toast.
                HomeViewPagerBean homeViewPagerBean = gson.fromJson(response, HomeViewPagerBean.class);
                String status = homeViewPagerBean.getStatus();
                if ("200".equals(status)) {
                    data = homeViewPagerBean.getData();
                    posterImage = new ArrayList<>();
                    // Pictures are copied in data order so that banner index and data index match.
                    for (int i = 0; i < data.size(); i++) {
                        posterImage.add(data.get(i).getPicture());
                    }
                    // Runs only after posterImage and data are set, because lunbo reads both.
                    lunbo();

                } else {
                    UiUtils.toast(homeViewPagerBean.getMessage());
                }
            }
        });

        //领涨艺术品分类标签
        OkHttpUtils.post().url("https://app.artgallery.example/api/trading/artwork_classify").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Stored in a field rather than a local because setTabClickListeners and its click
                // handlers read it later.
                bean = gson.fromJson(response, ArtsClassifyBean.class);
                // Titles and fragments are appended in the same loop, so tab i, page i and
                // bean.getData().get(i) stay index-aligned. setTabClickListeners relies on that.
                for (int i = 0; i < bean.getData().size(); i++) {
                    tabTitleName.add(bean.getData().get(i).getName());
                    mFragment.add(new Ofragment());
                }
                for (int i = 0; i < tabTitleName.size(); i++) {
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitleName.get(i)));
                }
                // Scrollable mode lets many classification tabs run past the strip width instead
                // of being squeezed to fit it.
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                pagerAdapter = new CommonContradictAdapter(getChildFragmentManager(), mFragment, tabTitleName);
                viewPager.setAdapter(pagerAdapter);
                // setupWithViewPager rebuilds the tabs from the adapter's page titles, so
                // setTabClickListeners must run after it. Listeners attached to tabs created earlier
                // would be dropped along with those tabs.
                tabLayout.setupWithViewPager(viewPager);
                setTabClickListeners();
            }
        });

        //TODO 领涨品项
        OkHttpUtils.post().url("https://app.artgallery.example/api/home/artwork_classify").build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                artClassifyBean = gson.fromJson(response, ArtClassifyBean.class);
                if (artClassifyBean.getStatus().equals("200")) {
                    // IndexAdapter type 2 reads artClassifyBean, which is set just above, before
                    // the adapter exists.
                    gvClassify.setAdapter(new IndexAdapter(2));
                } else {
                    UiUtils.toast(artClassifyBean.getMessage());
                }
            }
        });

        //TODO 领涨艺术品
        OkHttpUtils.post().url("https://app.artgallery.example/api/home/artwork").build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                artBean = gson.fromJson(response, ArtBean.class);
                if (artBean.getStatus().equals("200")) {
                    // IndexAdapter type 1 reads artBean, set just above.
                    gvIndex.setAdapter(new IndexAdapter(1));
                } else {
                    UiUtils.toast(artBean.getMessage());
                }

            }
        });


        //TODO 领涨艺术家
        OkHttpUtils.post().url("https://app.artgallery.example/api/home/artist").build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                artIstBean = gson.fromJson(response, ArtIstBean.class);
                if (artIstBean.getStatus().equals("200")) {
                    // IndexAdapter type 3 reads artIstBean, set just above.
                    gvIndexArter.setAdapter(new IndexAdapter(3));
                } else {
                    UiUtils.toast(artIstBean.getMessage());
                }
            }
        });

        //TODO 拍卖 ，拍卖市场
        OkHttpUtils.post().url("https://app.artgallery.example/api/home/activity").build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                ActivityBean bean = gson.fromJson(response, ActivityBean.class);
                // The first two entries feed the two picture slots: index 0 goes to ivOne, which
                // opens AuctionActivity, and index 1 to ivTwo; the response is expected to hold at
                // least two entries.
                String one = bean.getData().get(0).getPicture();
                String two = bean.getData().get(1).getPicture();
                // Both pictures load through Glide with GlideRoundTransform applied.
                Glide.with(getActivity()).load(one).bitmapTransform(new GlideRoundTransform(getActivity())).into(ivOne);
                Glide.with(getActivity()).load(two).bitmapTransform(new GlideRoundTransform(getActivity())).into(ivTwo);
            }
        });


        // TODO 快讯接口
        OkHttpUtils.post().url("https://app.artgallery.example/api/home/consult_classify").build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                NewsBean newsBean = gson.fromJson(response, NewsBean.class);
                List<NewsBean.DataBean> data = newsBean.getData();
                // On success, each classify_id is appended in response order and the whole list is
                // saved under "new_classify"; nothing is saved otherwise.
                if ("200".equals(newsBean.getStatus())) {
                    for (int i = 0; i < data.size(); i++) {
                        int classify_id = data.get(i).getClassify_id();
                        classifyList.add(classify_id);
                    }
                    SP.saveArray(activity, "new_classify", classifyList);
                }


            }
        });

        // The grid's first page is requested now, and the SpringView listeners are installed after
        // all requests have started.
        getGoodData();
        initSpringview();
    }

    /**
     * Page number sent with each new-artwork request; it starts at 1, is reset to 1 by refresh and
     * is incremented by load-more.
     */
    int page = 1;
    /**
     * Fixed page size of 10, sent as page_size.
     */
    int pagesize = 10;

    /**
     * Requests one page and appends it to goodsData, so the grid shows every page loaded since the
     * last refresh; with page 3 the request carries page=3 and page_size=10.
     */
    private void getGoodData() {
        OkHttpUtils.post().url("https://app.artgallery.example/api/home/new_artwork").addParams("page", "" + page).addParams("page_size", "" + pagesize).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                NewGoodsBean newGoodsBean = gson.fromJson(response, NewGoodsBean.class);
                List<NewGoodsBean.DataBean> data = newGoodsBean.getData();
                // Appends rather than replaces; refresh clears the list before calling here, so
                // the first page does not stack on old items.
                goodsData.addAll(data);
                // Hands the accumulated list to the adapter so it redraws with every page loaded
                // so far.
                adapter.setNewData(goodsData);
                // Set again on every response; the listener looks up the clicked position in
                // goodsData and passes that artwork_id to GoodsActivity.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent();
                        intent.putExtra("artwork_id", goodsData.get(position).getArtwork_id());
                        intent.setClass(activity, GoodsActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Grid items gathered across pages; only pull-to-refresh clears them.
     */
    List<NewGoodsBean.DataBean> goodsData = new ArrayList<>();

    /**
     * Installs default header and footer indicators; pulling down reloads from page 1 and pulling
     * up loads the next page.
     */
    private void initSpringview() {
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

                // Work runs 1000 ms later through a Handler; page is reset and the list cleared
                // before the request so the first page replaces the old items.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;

                        goodsData.clear();
                        getGoodData();
                        // The indicator closes as soon as the request is sent, not when it
                        // answers.
                        springView.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page advances before the request, e.g. from 1 to 2 on the first
                        // load-more, and that page is then appended to goodsData.
                        page++;

                        springView.onFinishFreshAndLoad();
                        getGoodData();
                    }
                }, 1000);


            }
        });
    }

    /**
     * Tab views are reached by reflection through the private mView field of TabLayout.Tab, and
     * each gets its own click listener; this must run after setupWithViewPager.
     */
    private void setTabClickListeners() {
        //利用反射拿到添加tab的view
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (null != tab) {
                try {
                    Field field = tab.getClass().getDeclaredField("mView");
                    if (field != null) {
                        field.setAccessible(true);
                        final View view = (View) field.get(tab);
                        if (view != null) {
                            // The tab index is stored as the view's tag because the loop variable
                            // is not final and cannot be captured by the listener.
                            view.setTag(i);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Index i matches bean.getData().get(i) because titles were
                                    // added in data order; tapping the third tab sends the third
                                    // classification's classify_id.
                                    int position = (int) view.getTag();
                                    // Opens MainActivity with pageNo 1 and the tab's classify_id,
                                    // then moves the pager to that page without animation.
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.putExtra("pageNo", 1);
                                    intent.putExtra("classify_id", bean.getData().get(position).getClassify_id());
                                    startActivity(intent);
                                    viewPager.setCurrentItem(position, false);
                                }
                            });
                        }
                    }
                } catch (NoSuchFieldException e) {
                    // If the field is missing or cannot be read, the exception is printed and that
                    // tab keeps TabLayout's own click handling.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Starts the banner with posterImage through GlideImageLoader and maps clicks back to data by
     * position; it must be called only after the slide response has set both lists.
     */
    private void lunbo() {

        banner.setImages(posterImage).setImageLoader(new GlideImageLoader()).start();

        //TODO banner监听事件,跳转到详情页
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent();
                // Rule receives "type" as an int here (5) and for classifications (3), unlike the
                // String extras sent to MarketsActivity.
                intent.putExtra("type", 5);
                intent.putExtra("consult_id", data.get(position).getConsult_id());
                intent.setClass(activity, Rule.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets rv and springView back to null through the generated injector once the view
        // hierarchy is gone.
        ButterKnife.reset(this);
    }

    /**
     * Holds one ranking row's views; the generated injector binds them, and the holder is kept as
     * the row view's tag for reuse.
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
     * One adapter class serves all three ranking grids, with type choosing the data source: 1
     * reads artBean, 2 reads artClassifyBean and 3 reads artIstBean. Each instance is created only
     * after its bean has parsed with status "200".
     */
    private class IndexAdapter extends BaseAdapter {
        private int type;

        public IndexAdapter(int type) {
            this.type = type;
        }

        @Override
        public int getCount() {
            // A type other than 1, 2 or 3 yields 0 rows.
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
            // getView reads the beans directly by position rather than through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewIndexHolder viewIndexHolder = null;
            // Recycled rows reuse the holder stored in their tag; new rows inflate item_index and
            // store a fresh holder.
            if (view == null) {                             // 如果是第一次加载数据
                view = View.inflate(getContext(), R.layout.item_index, null);
                viewIndexHolder = new ViewIndexHolder(view);
                view.setTag(viewIndexHolder);
            } else {
                viewIndexHolder = (ViewIndexHolder) view.getTag();
            }
            String title = null;
            int percentage = 0;
            if (type == 1) {
                ArtBean.DataBean dataBean = artBean.getData().get(position);
                title = dataBean.getTitle();
                final int artwork_id = dataBean.getArtwork_id();
                percentage = dataBean.getPercentage();

                // The listener is replaced on every bind, so a recycled row opens the item at its
                // current position.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到艺术品
                        Intent intent = new Intent();
                        intent.putExtra("artwork_id", artwork_id);
                        intent.setClass(getContext(), GoodsActivity.class);
                        startActivity(intent);
                    }
                });
            } else if (type == 2) {
                final ArtClassifyBean.DataBean dataBean = artClassifyBean.getData().get(position);
                title = dataBean.getName();
                final int classify_id = dataBean.getClassify_id();
                percentage = dataBean.getPercentage();

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Compares by identity with the current first entry, so only position 0
                        // opens BazaarActivity; any other position opens Rule with type 3 and its
                        // classify_id.
                        Intent intent = new Intent();

                        //第一个分类跳转到市场，其余跳转到分类详情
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
                final ArtIstBean.DataBean dataBean = artIstBean.getData().get(position);
                title = dataBean.getName();
                final int artist_id = dataBean.getArtist_id();
                percentage = dataBean.getPercentage();

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent();

                        //跳转到艺术家
                        intent.putExtra("artist_id", artist_id);
                        intent.setClass(getContext(), ArterInfoActivity.class);
                        startActivity(intent);
                    }
                });
            }

            // Zero and gains print with a plus sign in red, losses in green; 12 gives "+ 12 %" and
            // -4 gives " -4 %", with the minus coming from the number itself.
            if (percentage >= 0) {
                viewIndexHolder.tvIndex1.setText("+ " + percentage + " %");
                viewIndexHolder.tvIndex1.setTextColor(getResources().getColor(R.color.red));
            } else {
                viewIndexHolder.tvIndex1.setText(" " + percentage + " %");
                viewIndexHolder.tvIndex1.setTextColor(getResources().getColor(R.color.green));
            }

            viewIndexHolder.tvTitle1.setText(title);
            return view;
        }
    }
}
