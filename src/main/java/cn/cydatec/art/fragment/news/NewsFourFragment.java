/*
 * Shows one news category as a paged, pull-to-refresh list topped by an endlessly swipeable poster
 * carousel. initData reads the category id from stored preferences and sends two POST requests.
 * The list request's result is appended to newItem and drawn by MyListAdapter. The slide request
 * fills data and posterImage, then builds the dot indicator before the pager adapter. The page
 * counter is shared by the pull gestures, the list request and its error handler, while the dots
 * and pager stay in step through index and the position modulo the slide count.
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
public class NewsFourFragment extends BaseNewsFragment {
    private SpringView springView;
    /**
     * Number of the list page to request, starting at 1; refresh resets it, load-more increments
     * it, and a failed request above page 1 steps it back.
     */
    private int page = 1;
    private ListView listview;
    private NewItemBean newItemBean;
    /**
     * Rows accumulated across all loaded pages; the list adapter reads this list directly, so its
     * size is the row count.
     */
    private ArrayList<NewItemBean.DataBean> newItem;
    private MyListAdapter myListAdapter;
    private Gson gson;
    private View headView;
    private AutoScrollViewPager mPosterPager;
    private List<NewTopBean.DataBean> data;
    private LinearLayout cricleIndicator;
    /**
     * Picture URLs kept index for index with data; the pager adapter loads its images from here.
     */
    private ArrayList<String> posterImage = new ArrayList<>();
    /**
     * Last pager position reported by onPageSelected, an unbounded number; taken modulo the slide
     * count it gives the dot to highlight, e.g. 2001 with four slides marks dot 1.
     */
    private int index = 0;
    private List<ImageView> points = new ArrayList<>();
    /**
     * Milliseconds between automatic carousel advances.
     */
    private int interval = 4000;
    /**
     * Category sent with both requests; set once in initData.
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
        // The header is added here, before the adapter is first set in parseNewsList.
        listview.addHeaderView(headView);
    }

    @Override
    public void initListener() {
        initSpringview();
    }

    @Override
    public void initData() {
        // Order matters: the header views, Gson, row list and adapter must exist before the
        // requests start, because their callbacks write into them.
        initHeadView();
        gson = new Gson();
        newItem = new ArrayList<>();
        myListAdapter = new MyListAdapter();
        ArrayList<Integer> mList = new ArrayList<>();
        // mList is read back from the stored "new_classify" array and this tab takes its fourth
        // entry, so fewer than four stored entries makes get(3) throw IndexOutOfBoundsException.
        SP.loadArray(getContext(), "new_classify", mList);
        classify_id = mList.get(3);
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
//                下拉刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The request is asynchronous. The list is cleared and redrawn empty now,
                        // and the new first page is appended later in parseNewsList.
                        page = 1;
                        newItem.clear();
                        getDataFromService();

                        myListAdapter.notifyDataSetChanged();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);

            }

            @Override
            public void onLoadmore() {
//                上拉加载
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves to the next page; if this request fails, onError undoes the
                        // increment, so page 3 failing drops back to 2 and the next pull asks for
                        // 3 again.
                        page += 1;
                        getDataFromService();

                        myListAdapter.notifyDataSetChanged();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }

    /**
     * Sends two independent asynchronous requests that may finish in either order, each callback
     * updating only its own part of the screen; both run on every refresh and load-more, so the
     * carousel is rebuilt each time too.
     */
    private void getDataFromService() {

        OkHttpUtils
                .post()
                .url("https://app.example/api/consult/consult_list")
                .addParams("classify_id", classify_id + "")
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On refresh the page is already 1 and stays there, so only load-more
                        // pages are rolled back before the network toast is shown.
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
                .url("https://app.example/api/consult/consult_slide")
                .addParams("classify_id", classify_id + "")
                .build()
                .execute(new StringCallback() {
                    // Slide failures are ignored, and the carousel keeps whatever it showed
                    // before.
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
        // A reply arriving after the fragment has left its host would find no context for the
        // dots, images and toast, so it is dropped.
        if (getContext() == null) {
            return;
        }
        NewTopBean newTopBean = gson.fromJson(response, NewTopBean.class);
        // Status is compared as the string "200"; any other value shows the server's message and
        // leaves the carousel untouched.
        if ("200".equals(newTopBean.getStatus())) {
            data = newTopBean.getData();
            posterImage.clear();
            for (int i = 0; i < data.size(); i++) {
                posterImage.add(data.get(i).getPicture());
            }
            // Dots are rebuilt before the pager so that points already matches the new slide count
            // when page-change callbacks look up position modulo that count.
            initPoints();
            initPoster();
        } else {
            UiUtils.toast(newTopBean.getMessage());

        }
    }

    private void parseNewsList(String response) {
        // The new page is appended to what is already there, and since refresh emptied newItem
        // beforehand, the list restarts from this page; a non-200 status leaves the list
        // unchanged.
        newItemBean = gson.fromJson(response, NewItemBean.class);
        if (newItemBean.getStatus().equals("200")) {
            newItem.addAll(newItemBean.getData());
            listview.setAdapter(myListAdapter);
            // Jumps to position (page - 1) * 10, counting ten rows per page, so page 3 gives 20.
            listview.setSelection((page - 1) * 10);
            myListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows come from newItem in order, and getView recycles row views through the holder stored as
     * each view's tag.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_news, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final NewItemBean.DataBean dataBean = newItem.get(position);
            final String title = dataBean.getTitle();
            String picture = dataBean.getPicture();
            String create_time = dataBean.getCreate_time();
            final int consult_id = dataBean.getConsult_id();
            // The listener is set again on every bind because a recycled row now shows a different
            // item; it opens Rule with type 5 and this item's consult id.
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
            holder.tvNum.setText(hits + "阅读");

            // Passing the fragment ties the image load to the fragment's lifecycle, and loading
            // into a reused ImageView replaces that view's earlier request.
            Glide.with(NewsFourFragment.this  ).load(picture).animate(UiUtils.animator()).into(holder.ivNews);


            return convertView;
        }
    }

    /**
     * Holds the four row views; its constructor hands itself to ButterKnife, which assigns the
     * annotated fields from the row by id.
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

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll runs only while the fragment is resumed and is stopped again in onPause.
        mPosterPager.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPosterPager.stopAutoScroll();
    }

    private void initPoster() {
        mPosterPager.setAdapter(new PosterPagerAdapter());
        // With more than one slide the adapter reports Integer.MAX_VALUE pages, so starting at a
        // multiple of the slide count far from 0 lands on slide 0 with room to swipe both ways;
        // four slides start at 2000, and 2000 % 4 = 0.
        mPosterPager.setCurrentItem(data.size() * 500);
        mPosterPager.setOnPageChangeListener(new PosterPageChange());
        mPosterPager.setInterval(interval);
        mPosterPager.setSlideBorderMode(1);
        mPosterPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //按下去，停止循环滚动
                    case MotionEvent.ACTION_DOWN:
                        mPosterPager.stopAutoScroll();
                        break;
                    //弹起来，开始循环滚动
                    case MotionEvent.ACTION_UP:
                        mPosterPager.startAutoScroll();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //没有点击，只是滑动图片开始循环滚动
                        mPosterPager.startAutoScroll();
                        break;
                }
                // Returning false lets the pager still handle the gesture; the listener only
                // pauses auto-scroll while a finger is down, and a move restarts it.
                return false;
            }
        });
    }

    private void initPoints() {
        cricleIndicator.removeAllViews();
        points.clear();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pixel margins (left, top, right, bottom) shared by every dot.
        lp.setMargins(8, 15, 8, 8);
        for (int i = 0; i < data.size(); i++) {
            ImageView point = new ImageView(getContext());
            // The lit dot follows the last selected position, so a reload keeps the same dot lit;
            // with no slides the loop never runs, so the modulo by zero is never reached.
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

    class PosterPageChange implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //选中的点添加背景，不选中的点去除背景
            index = position;
            for (int i = 0; i < data.size(); i++) {
                points.get(i).setBackgroundResource(R.drawable.shape_dot_grey);
            }
            // Relies on points holding one dot per slide, which initPoints builds before the pager
            // adapter is set.
            points.get(position % data.size()).setBackgroundResource(R.drawable.shape_dot_red);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    class PosterPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One slide or none gives a finite count, so a lone poster cannot be swiped round;
            // more slides give an effectively endless strip.
            return data.size()>1?Integer.MAX_VALUE:data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Every adapter position maps back to a slide by modulo, e.g. position 2005 with four
            // slides shows slide 1.
            Glide.with(getContext()).load(posterImage.get(position % data.size())).animate(UiUtils.animator()).into(imageView);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read at click time from data, so a reload between creating the
                    // page and clicking it picks whatever slide is now at that index.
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
            // The page view itself is the key returned by instantiateItem, which is why
            // isViewFromObject compares by identity.
            container.removeView((ImageView) object);
        }

    }
}
