/*
 * Shows one news category as a pull-to-refresh list whose header is a looping, auto-scrolling
 * poster carousel. initViews attaches the header, and initData reads the category id and calls
 * getDataFromService, which fires a paged list request and a poster request. Their replies go to
 * parseNewsList, which appends rows to newItem for MyListAdapter, and to parseJson, which rebuilds
 * the dot indicator and the poster adapter. SpringView pull-down resets page to 1 and reloads,
 * while pull-up advances page. Tapping a row or a poster opens Rule with that item's consult_id
 * and type 5.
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
public class NewsServerFragment extends BaseNewsFragment {


    private SpringView springView;//上拉加载下拉刷新的控件
    /**
     * 1-based page of the list request. Only list paging uses it, and a failed request steps it
     * back so that page is asked for again.
     */
    private int page = 1;
    private Gson gson;
    private ListView listview;
    /**
     * All rows loaded so far across pages, in request order; MyListAdapter reads this list
     * directly.
     */
    private ArrayList<NewItemBean.DataBean> newItem;
    private MyListAdapter myListAdapter;
    private NewItemBean newItemBean;
    private View headView;
    private AutoScrollViewPager mPosterPager;
    private LinearLayout cricleIndicator;

    /**
     * Poster items from the last successful slide reply. posterImage and points are rebuilt from
     * it, so all three keep the same length.
     */
    private List<NewTopBean.DataBean> data;
    private ArrayList<String> posterImage = new ArrayList<>();
    /**
     * Last selected pager position, not reduced modulo the poster count; initPoints reduces it to
     * pick the red dot.
     */
    private int index = 0;
    private List<ImageView> points = new ArrayList<>();
    /**
     * Auto-scroll delay handed to the pager, in milliseconds.
     */
    private int interval = 4000;
    /**
     * Category id sent with both requests.
     */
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
        // The header is added here, before setAdapter runs in parseNewsList; ListView on older
        // Android requires that order.
        listview.addHeaderView(headView);
    }

    @Override
    public void initListener() {
        initSpringview();     //实现上拉加载下拉刷新功能
    }

    @Override
    public void initData() {

        initHeadView();
        gson = new Gson();
        newItem = new ArrayList<>();
        myListAdapter = new MyListAdapter();
        ArrayList<Integer> mList = new ArrayList<>();
        // Fills mList from the stored "new_classify" array. get(6) takes the seventh entry as this
        // tab's category, so the stored array needs at least seven items or this throws.
        SP.loadArray(getContext(), "new_classify", mList);
        classify_id = mList.get(6);
        getDataFromService();
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * 实现上拉加载下拉刷新
     */
    private void initSpringview() {
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

                // Delays the reload by 500 ms on the main thread. The request is asynchronous, so
                // notifyDataSetChanged and onFinishFreshAndLoad run before the reply arrives; the
                // new rows appear when parseNewsList runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        page = 1;
                        // Clearing before the request means the reply's rows replace the old ones
                        // instead of being appended to them.
                        newItem.clear();
                        getDataFromService();
                        myListAdapter.notifyDataSetChanged();
                        springView.onFinishFreshAndLoad();

                    }
                },500);

            }

            @Override
            public void onLoadmore() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Next page; parseNewsList appends its rows after the existing ones.
                        page += 1;
                        getDataFromService();
                        myListAdapter.notifyDataSetChanged();
                        springView.onFinishFreshAndLoad();
                    }
                },500);

            }
        });
    }

    private void getDataFromService() {

        // Two independent asynchronous requests whose responses can arrive in either order. Only
        // the list request is paged. A failure leaves rows and posters as they were; a failed list
        // request steps the page back and tells the user.
        OkHttpUtils.post().url("https://app.consultnews.example/api/consult/consult_list")
                .addParams("classify_id", classify_id+"")
                .addParams("page", page+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Example: loading page 3 fails, so page drops to 2 and the next pull-up asks for
                // page 3 again. Page 1 is never lowered.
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

        OkHttpUtils.post().url("https://app.consultnews.example/api/consult/consult_slide")
                .addParams("classify_id", "" + classify_id)
                .build().execute(new StringCallback() {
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

    private void parseJson(String response) {
        // A reply arriving after the fragment is detached is dropped, since building the dots and
        // poster views needs a Context.
        if (getContext() == null) {
            return;
        }
        NewTopBean newTopBean = gson.fromJson(response, NewTopBean.class);
        if ("200".equals(newTopBean.getStatus())) {
            data = newTopBean.getData();
            posterImage.clear();
            // One picture URL per poster, at the same index as in data.
            for (int i = 0; i < data.size(); i++) {
                posterImage.add(data.get(i).getPicture());
            }
            // points is rebuilt for the new data before the adapter is set, because onPageSelected
            // indexes points by poster index.
            initPoints();
            initPoster();

        } else {
            UiUtils.toast(newTopBean.getMessage());
        }
    }

    private void parseNewsList(String response) {

        newItemBean = gson.fromJson(response, NewItemBean.class);
        // Only status "200" adds rows; any other reply leaves the list unchanged without a
        // message.
        if (newItemBean.getStatus().equals("200")) {
            newItem.addAll(newItemBean.getData());
            // setSelection jumps to the first row of the new page, assuming 10 rows per page: page
            // 3 selects position 20.
            listview.setAdapter(myListAdapter);
            listview.setSelection((page-1)*10);
            myListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll runs only while the fragment is resumed; onPause stops it again.
        mPosterPager.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPosterPager.stopAutoScroll();
    }

    private void initPoster() {

        // Example with 3 posters: getCount is Integer.MAX_VALUE and the pager starts at item 1500.
        // Since 1500 % 3 = 0, the first poster shows, with 1500 pages available to its left.
        mPosterPager.setAdapter(new PosterPagerAdapter());
        // start far from position 0 so the poster can be swiped in both directions
        mPosterPager.setCurrentItem(data.size() * 500);
        mPosterPager.setOnPageChangeListener(new PosterPageChange());
        mPosterPager.setInterval(interval);
        mPosterPager.setSlideBorderMode(1);

        // Returning false leaves the event to the pager, so swiping still works. Auto-scroll
        // pauses on press and resumes on move or release.
        mPosterPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下时停止自动滚动
                        mPosterPager.stopAutoScroll();
                        break;
                    case MotionEvent.ACTION_UP:
                        mPosterPager.startAutoScroll();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mPosterPager.startAutoScroll();
                        break;


                }
                return false;
            }
        });
    }

    class PosterPageChange implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Greys every dot, then marks position % count. With 3 posters, position 1502 lights
            // dot 2.
            index = position;
            for (int i = 0; i < data.size(); i++) {
                points.get(i).setBackgroundResource(R.drawable.shape_dot_grey);
            }
            points.get(position % data.size()).setBackgroundResource(R.drawable.shape_dot_red);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    class PosterPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One poster or none gives a plain, non-looping pager. Two or more give a virtually
            // endless count that instantiateItem maps back with position % data.size().
            return data.size() > 1 ? Integer.MAX_VALUE : data.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Glide.with(getContext())
                    .load(posterImage.get(position % data.size())).animate(UiUtils.animator()).into(imageView);

            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is the virtual pager position, so it is reduced modulo the poster
                    // count, like the image URL above.
                    int consult_id = data.get(position % data.size()).getConsult_id();
                    Intent intent = new Intent();
                    intent.putExtra("consult_id", consult_id);
                    intent.putExtra("type", 5);
                    intent.setClass(getContext(), Rule.class);
                    startActivity(intent);
                }
            });

            return imageView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void initPoints() {

        // Clearing both the layout and the list keeps points the same length as data after each
        // reload.
        cricleIndicator.removeAllViews();
        points.clear();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp.
        lp.setMargins(8, 15, 8, 8);

        for (int i = 0; i < data.size(); i++) {
            ImageView point = new ImageView(getContext());
            // index survives reloads, so the red dot stays on the last selected poster, reduced
            // modulo the new count.
            if (i == index % data.size()) {
                point.setBackgroundResource(R.drawable.shape_dot_red);
            } else {
                point.setBackgroundResource(R.drawable.shape_dot_grey);
            }
            point.setLayoutParams(lp);
            points.add(point);
            cricleIndicator.addView(point);
        }

    }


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
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
                // Rows are recycled. A new view gets a ViewHolder stored as its tag, and a
                // recycled view reuses the holder from its tag.
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.item_news, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();

                }

                NewItemBean.DataBean dataBean = newItem.get(position);
                String title = dataBean.getTitle();
                String picture = dataBean.getPicture();
                String create_time = dataBean.getCreate_time();
              final  int consult_id= dataBean.getConsult_id();
                // The listener is replaced on every bind, so a recycled row opens the item it now
                // shows rather than the one it showed before.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("type",5);
                        intent.putExtra("consult_id", consult_id);
                        intent.setClass(getContext(), Rule.class);
                        startActivity(intent);
                    }
                });

                int hits = dataBean.getHits();
                holder.tvTime.setText(create_time);
                holder.tvNews.setText(title);
                holder.tvNum.setText(hits + "阅读");
                // Glide is bound to the fragment here, so image loads follow the fragment's
                // lifecycle.
                Glide.with(NewsServerFragment.this).load(picture).animate(UiUtils.animator()).into(holder.ivNews);

                return convertView;
        }

    }

    /**
     * ButterKnife.inject fills the four fields through the generated injector, which fails if the
     * row layout lacks any of the ids.
     */
    static class ViewHolder {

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

}
