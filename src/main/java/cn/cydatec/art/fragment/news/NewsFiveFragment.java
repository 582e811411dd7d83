/*
 * Shows a paged news list for one classification, with an auto-scrolling image carousel as the
 * list header. initViews inflates the header and attaches it to the list, and initData reads the
 * classification id from stored preferences and sends the first requests. A pull-down resets to
 * page 1 and a pull-up advances the page; each fetch sends one request for the list page and one
 * for the slides. List results are appended to newItem and the adapter is rebound. Slide results
 * fill data and posterImage, then rebuild the dot indicators and the pager. index, points and data
 * are shared between the pager adapter, the page listener and initPoints, and auto-scroll runs
 * only between onResume and onPause.
 */
package cn.cydatec.art.fragment.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.activity.Rule;
import cn.cydatec.art.fragment.transaction.BaseNewsFragment;
import cn.cydatec.art.model.NewItemBean;
import cn.cydatec.art.model.NewTopBean;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.widget.AutoScrollViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@SuppressLint("ValidFragment")
public class NewsFiveFragment extends BaseNewsFragment {

    private SpringView springView;
    private ListView listview;
    private Gson gson;
    private View headView;//轮播图的布局View；
    /**
     * The 1-based page sent with the list request: refresh sets it to 1, load-more adds one, and a
     * failed request steps it back but never below 1.
     */
    private int page = 1;//页数
    private AutoScrollViewPager mPosterPager;

    private LinearLayout cricleIndicator;
    /**
     * Picture URLs kept in the same order as data, so the pager can use one reduced position to
     * index both.
     */
    private ArrayList<String> posterImage = new ArrayList<>();
    /**
     * Slides from the last successful carousel response; the adapter, the dots and the click
     * handler reduce pager positions modulo its size.
     */
    private List<NewTopBean.DataBean> data;
    /**
     * The last selected raw pager position, not reduced; initPoints reduces it to pick the red dot
     * when the dots are rebuilt.
     */
    private int index = 0;

    /**
     * Indicator dots in slide order, recreated by initPoints on each slide response.
     */
    private List<ImageView> points = null;

    /**
     * Auto-scroll interval in milliseconds.
     */
    private int interval = 4000;

    private MyListAdapter myListAdapter;
    /**
     * Rows from every page loaded since the last refresh; this is the adapter's backing list.
     */
    private ArrayList<NewItemBean.DataBean> newItem;
    private NewItemBean newItemBean;
    private int classify_id;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_n_springview;
    }

    @Override
    public void initViews() {

        springView = converView.findViewById(R.id.id_swipe_list);
        headView = View.inflate(getContext(), R.layout.item_viewpager, null);
        listview = converView.findViewById(R.id.lv_activity);

        // The header is attached here, before parseNewsList first calls setAdapter.
        listview.addHeaderView(headView);

    }

    @Override
    public void initListener() {
        initSpringview();
    }

    @Override
    public void initData() {
        initHeadView();
        gson = new Gson();
        newItem = new ArrayList<>();
        myListAdapter = new MyListAdapter();

        ArrayList<Integer> mList = new ArrayList<>();
        // loadArray fills mList from the stored "new_classify" array; index 4 is the fifth entry,
        // so fewer than five stored ids makes get throw.
        SP.loadArray(getContext(), "new_classify", mList);
        classify_id = mList.get(4);
        getDataFromService();
    }

    @Override
    public void processClick(View v) {
    }

    private void initSpringview() {

        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The reset and the fetch run 500 ms later on this Handler's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // page is reset and the list cleared before the fetch, so the first page's
                        // rows replace the old ones instead of being appended after them.
                        page = 1;
                        newItem.clear();
                        getDataFromService();

                        // The request is asynchronous, so this redraws the list as it is now.
                        // Fetched rows appear later, when parseNewsList runs.
                        myListAdapter.notifyDataSetChanged();
                        // The refresh indicator is dismissed right away, without waiting for the
                        // response.
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If this page's request fails, onError steps page back so the next
                        // load-more asks for the same page again.
                        page++;
                        getDataFromService();
                        myListAdapter.notifyDataSetChanged();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }

    /**
     * This sends two independent requests, one for the news page and one for the carousel slides.
     * The carousel is reloaded on every refresh and load-more. A failed list request steps the
     * page back and tells the user; the current content stays.
     */
    private void getDataFromService() {
        OkHttpUtils
                .post()
                .url("https://api.example/api/consult/consult_list")
                .addParams("classify_id", classify_id + "")
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // For example, a failed request for page 3 leaves page at 2, so the next
                        // load-more retries page 3; a failure on page 1 leaves it at 1.
                        if (page > 1) {
                            page--;
                        }
                        UiUtils.toast("请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        parseNewsList(response);

                    }
                });

        OkHttpUtils
                .post()
                .url("https://api.example/api/consult/consult_slide")
                .addParams("classify_id", classify_id + "")
                .build()
                .execute(new StringCallback() {
                    // A failed slide request is ignored, and the carousel keeps the slides it
                    // already shows.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseJson(response);

                    }
                });
    }

    private void initHeadView() {
        mPosterPager = headView.findViewById(R.id.classifly_headviewpager);
        cricleIndicator = headView.findViewById(R.id.classifly_pointgroup);
    }

    /**
     * 广告条
     */
    private void parseJson(String response) {
        // Returns when the fragment has no context, because the dots and the pager built below
        // need one.
        if (getContext() == null) {
            return;
        }
        NewTopBean newTopBean = gson.fromJson(response, NewTopBean.class);
        // The status is compared as the string "200"; any other status shows the server's message
        // and leaves the carousel unchanged.
        if("200".equals(newTopBean.getStatus())){
            data = newTopBean.getData();
            // posterImage is rebuilt from scratch so its indices match the new data.
            posterImage.clear();
            for (int i = 0; i < data.size(); i++) {
                posterImage.add(data.get(i).getPicture());
            }
            // The dots are rebuilt first, so points matches the new slide count before the pager,
            // whose page listener indexes points, is reset.
            initPoints();
            initPoster();
        }else{
            UiUtils.toast(newTopBean.getMessage());
        }
    }

    private void parseNewsList(String response) {

        newItemBean = gson.fromJson(response, NewItemBean.class);
        if (newItemBean.getStatus().equals("200")) {
            // The new page's rows are appended to the rows already loaded.
            newItem.addAll(newItemBean.getData());
            // The adapter is set again on every successful response, then the list jumps to the
            // first row of the new page, counting ten rows per page: page 3 gives position 20.
            listview.setAdapter(myListAdapter);
            listview.setSelection((page - 1) * 10);//设置当前listview可以显示的条目；
            myListAdapter.notifyDataSetChanged();

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mPosterPager.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPosterPager.stopAutoScroll();
    }

    private void initPoster() {
        // Each slide response gets a new adapter bound to the current data.
        mPosterPager.setAdapter(new PosterPagerAdapter());
        // 自定义的PagerAdapter,默认居中，为了使第一页能够向左滑动，要将当前item置于大于0的位置,此处取500*数组长度（循环次数），让默认的item位置更大
        mPosterPager.setCurrentItem(data.size() * 500);
        // 监听页面切换
        mPosterPager.setOnPageChangeListener(new PosterPageChange());
        mPosterPager.setInterval(interval);// 设置自动播放间隔
        mPosterPager.setSlideBorderMode(1);
        // 滑动冲突处理
        mPosterPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 按下时停止轮播，抬起和滑动时恢复轮播
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosterPager.stopAutoScroll();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mPosterPager.startAutoScroll();
                        break;
                    case MotionEvent.ACTION_UP:
                        mPosterPager.startAutoScroll();
                        break;
                    default:
                        break;
                }

                // Returning false lets the pager still handle the touch, so manual swiping keeps
                // working while auto-scroll is paused.
                return false;
            }
        });
    }

    /**
     * 初始化小点集合
     */
    private void initPoints() {
        // 清除红点
        cricleIndicator.removeAllViews();
        // A new list replaces the old one, so points always holds exactly one dot per current
        // slide.
        points = new ArrayList<ImageView>();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(8, 15, 8, 8);
        for (int i = 0; i < data.size(); i++) {
            // 轮训初始化红点，与imageview
            ImageView point = new ImageView(getContext());
            // The red dot follows the last selected position: index 1002 with 4 slides highlights
            // dot 2.
            if (i == (index % data.size())) {
                point.setBackgroundResource(R.drawable.shape_dot_red);
            } else {
                point.setBackgroundResource(R.drawable.shape_dot_grey);
            }
            point.setLayoutParams(lp);
            points.add(point);
            cricleIndicator.addView(point);
        }
    }

    /**
     * 轮播图适配器
     */
    class PosterPagerAdapter extends PagerAdapter {
        public int getCount() {
            // With more than one slide the count is Integer.MAX_VALUE, so the pager seems endless;
            // starting at size × 500, for example 2000 with 4 slides, lands on slide 0 and leaves
            // room to swipe left. With zero or one slide the count is finite.
            return data.size() > 1 ? Integer.MAX_VALUE : data.size();
        }

        public Object instantiateItem(ViewGroup viewGroup, final int position) {
            ImageView img = new ImageView(getContext());
            img.setAdjustViewBounds(true);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The raw position is reduced to a slide, for example position 2001 with 4 slides
            // loads picture 1.
            Glide.with(getContext())
                    .load(posterImage.get(position % data.size()))
                    .animate(UiUtils.animator())
                    .into(img);
            viewGroup.addView(img);

            // A tapped slide opens Rule with that slide's consult_id and type 5, the same extras a
            // list row sends.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int consult_id = data.get(position % data.size()).getConsult_id();
                    Intent intent = new Intent();
                    intent.putExtra("consult_id", consult_id);
                    intent.putExtra("type", 5);
                    intent.setClass(getContext(), Rule.class);
                    startActivity(intent);
                }
            });
            return img;
        }

        /**
         * The object is the ImageView that instantiateItem added, so it can be removed directly;
         * isViewFromObject relies on that same identity.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 轮播图话监听器
     */
    class PosterPageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // The raw position is kept so initPoints can restore the highlight after the dots are
            // rebuilt.
            index = position;

            // Every dot is set to grey, then only the dot for position modulo the slide count is
            // set to red.
            for (int i = 0; i < data.size(); i++) {
                points.get(i).setBackgroundResource(R.drawable.shape_dot_grey);
            }
            points.get(position % data.size()).setBackgroundResource(R.drawable.shape_dot_red);
        }
    }

    /**
     * Holds one row's views; ButterKnife fills the fields from the row layout in the constructor,
     * and the holder is kept as the row's tag.
     */
    static
    class ViewHolder {
        @InjectView(R.id.iv_news)
        ImageView ivNews;
        @InjectView(R.id.tv_news)
        TextView tvNews;
        @InjectView(R.id.tv_num)
        TextView tvNum;
        @InjectView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    /**
     * Renders newItem; getItem and getItemId return fixed placeholder values, because getView
     * reads rows straight from newItem.
     */
    private class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return newItem.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new row is inflated and injected only when no recycled view is passed in;
            // otherwise the holder comes back from the view's tag.
            if (convertView == null) {

                convertView = View.inflate(getContext(), R.layout.item_news, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            NewItemBean.DataBean dataBean = newItem.get(position);
            String title = dataBean.getTitle();
            final String picture = dataBean.getPicture();
            String create_time = dataBean.getCreate_time();
            final int consult_id = dataBean.getConsult_id();

            // The listener is set again on every bind, so a recycled row opens the consult_id of
            // the item it shows now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("type", 5);
                    intent.putExtra("consult_id", consult_id);
                    intent.setClass(getContext(), Rule.class);
                    startActivity(intent);
                }
            });

            int hits = dataBean.getHits();

            holder.tvTime.setText(create_time);
            holder.tvNews.setText(title);
            // The hit count is shown with the "阅读" suffix, for example "12阅读".
            holder.tvNum.setText(hits + "阅读");
            // Loading through the fragment ties the image request to the fragment's lifecycle.
            Glide.with(NewsFiveFragment.this)
                    .load(picture)
                    .animate(UiUtils.animator())
                    .into(holder.ivNews);

            return convertView;
        }
    }
}
