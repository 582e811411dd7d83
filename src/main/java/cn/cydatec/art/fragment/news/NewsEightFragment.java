/*
 * Shows one news category as a pull-to-refresh list whose header holds an auto-scrolling image
 * banner with dot indicators. initData reads the category id from a stored array, and
 * getDataFromService then posts two requests, one for a page of list items and one for the banner
 * slides; Gson parses their responses into newItem and data. Refresh resets page to 1 and clears
 * newItem, load-more increments page, and each list response appends to newItem. The banner
 * adapter reports a near-endless page count and maps each position back onto a slide with modulo
 * data.size(), which the page listener also uses to light the matching dot. Tapping a slide or a
 * row opens Rule with that item's consult_id and type 5.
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
public class NewsEightFragment extends BaseNewsFragment {

    private View headView;
    /**
     * Page number sent with each list request, starting at 1; load-more raises it, refresh resets
     * it, and a failed list request lowers it again.
     */
    private int page = 1;

    private ArrayList<String> posterImage = new ArrayList<>();
    private AutoScrollViewPager mPosterPager;
    /**
     * Raw ViewPager position of the selected banner page, not a slide index; initPoints reduces it
     * modulo the slide count to choose the red dot.
     */
    private int index = 0;
    private List<ImageView> points = new ArrayList<>();
    private LinearLayout cricleIndicator; //image shows position
    private ListView listview;
    private Gson gson;
    private NewItemBean newItemBean;
    private ArrayList<NewItemBean.DataBean> newItem;
    private MyListAdapter myListAdapter;
    private SpringView springView;
    /**
     * Auto-scroll delay in milliseconds, passed to the banner pager in initPoster.
     */
    private int interval = 4000;
    private List<NewTopBean.DataBean> data;
    /**
     * Category sent with both requests; initData fills it from the stored array.
     */
    private int classify_id;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_n_springview;
    }

    @Override
    public void initViews() {
        springView = converView.findViewById(R.id.id_swipe_list);
        // The banner header is inflated here, and initHeadView looks up its pager and dot group,
        // so initHeadView and onResume depend on this having run. As a ListView header it takes
        // position 0 of the list.
        headView = View.inflate(getContext(),R.layout.item_viewpager,null);
        listview = converView.findViewById(R.id.lv_activity);
        listview.addHeaderView(headView);
    }

    @Override
    public void initListener() {
        initSpringview();
    }

    @Override
    public void initData() {
        // The banner views must be looked up before any response arrives, because parseJson builds
        // the dots and the banner on them.
        initHeadView();
        gson = new Gson();
        newItem = new ArrayList<>();
        myListAdapter = new MyListAdapter();

        ArrayList<Integer> mList = new ArrayList<>();
        SP.loadArray(getContext(), "new_classify", mList);
        // Index 7 of the stored category list picks this fragment's category, so the saved array
        // needs at least eight entries.
        classify_id = mList.get(7);
        // gson, newItem and myListAdapter are created above this call because both response
        // callbacks use them.
        getDataFromService();

    }

    @Override
    public void processClick(View v) {


    }

    /**
     * Both spring callbacks wait 500 ms, change page, fire a request and end the spring animation
     * at once, without waiting for the response.
     */
    private void initSpringview() {
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The 500 ms delay runs on the main thread's Handler. The request below is
                // asynchronous, so the rows arrive later in parseNewsList. This notify only
                // shows the cleared list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Clearing here and appending in parseNewsList is what keeps a refresh
                        // from duplicating rows.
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
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the next page is requested. New rows are appended to newItem in
                        // parseNewsList.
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
     * The two requests are asynchronous and independent, so the list and the banner can arrive in
     * either order; the ids are sent as strings by concatenating with "".
     */
    private void getDataFromService() {
        OkHttpUtils
                .post()
                .url("https://app.artnews.example/api/consult/consult_list")
                .addParams("classify_id", "" + classify_id)
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the load-more increment so the next load asks for the same page
                        // again; page never drops below 1.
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
                .url("https://app.artnews.example/api/consult/consult_slide")
                .addParams("classify_id", "" + classify_id)
                .build()
                .execute(new StringCallback() {
                    // A failed banner request does nothing, so any banner already shown stays in
                    // place.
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

    // ------------------------------------------------------------------------- json

    private void parseJson(String response) {
        // Drops the response once the fragment is detached, since the dot ImageViews built below
        // need a Context.
        if (getContext() == null) {
            return;
        }

        NewTopBean newTopBean = gson.fromJson(response, NewTopBean.class);

        // The status is compared as a string; any other value shows the server's message as a
        // toast and keeps the previous slides.
        if ("200".equals(newTopBean.getStatus())) {
            data = newTopBean.getData();

            // posterImage is rebuilt in the same order as data, so index i in one matches slide i
            // in the other for the adapter and the click handler.
            posterImage.clear();
            for (int i = 0; i < data.size(); i++) {
                posterImage.add(data.get(i).getPicture());
            }

            // The dots are rebuilt before the pager is set up, because onPageSelected indexes
            // points by slide.
            initPoints();
            initPoster();
        } else {
            UiUtils.toast(newTopBean.getMessage());
        }

    }


    private void parseNewsList(String response) {
        newItemBean = gson.fromJson(response, NewItemBean.class);

        // Rows are appended only for status 200; any other status leaves the list as it was.
        if (newItemBean.getStatus().equals("200")) {

            newItem.addAll(newItemBean.getData());
            listview.setAdapter(myListAdapter);
            // Scrolls to the first row of the newest page, assuming ten rows per page: page 3
            // gives position 20, and because the header holds position 0, that is newItem index
            // 19.
            listview.setSelection((page - 1) * 10);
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

    /**
     * Sets a fresh adapter each time slides load, then sets the start page, the page listener, the
     * timer and the touch handling.
     */
    private void initPoster() {
        mPosterPager.setAdapter(new PosterPagerAdapter());
        // start far from position 0 so the banner can be swiped in both directions
        mPosterPager.setCurrentItem(data.size() * 500);
        mPosterPager.setOnPageChangeListener(new PosterPageChange());
        mPosterPager.setInterval(interval);
        mPosterPager.setSlideBorderMode(1);
        mPosterPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press pauses auto-scroll and a move or release restarts it; returning false
                // lets the pager still handle the swipe itself.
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
                }
                return false;
            }
        });

    }


    /**
     * Builds one dot per slide and colours red the one at index modulo the count: with index 2001
     * and 4 slides, dot 1 is red. An empty slide list adds no dots and never evaluates the modulo.
     */
    private void initPoints() {
        cricleIndicator.removeAllViews();
        points.clear();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // All dots share this single lp; setMargins takes pixels.
        lp.setMargins(8, 15, 8, 8);

        for (int i = 0; i < data.size(); i++) {
            ImageView point = new ImageView(getContext());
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

    class PosterPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Two or more slides give Integer.MAX_VALUE pages for endless swiping, one slide gives
            // a single page and zero gives none, so the modulo in instantiateItem never divides by
            // zero.
            return data.size() > 1 ? Integer.MAX_VALUE : data.size();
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
            Glide.with(getContext()).load(posterImage.get(position % data.size())).animate(UiUtils.animator()).into(imageView);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The slide is read from data when the click happens, so a reload between page
                    // creation and the click reads the new list.
                    int consult_id = data.get(position % data.size()).getConsult_id();
                    Intent intent = new Intent();
                    intent.putExtra("consult_id",consult_id);
                    intent.putExtra("type", 5);
                    intent.setClass(getContext(), Rule.class);
                    startActivity(intent);

                }
            });

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem returned, which isViewFromObject
            // treats as the page key.
            container.removeView((ImageView) object);
        }
    }

    class PosterPageChange implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // The raw position is kept so that initPoints can colour the right dot after the
            // slides reload.
            index = position;

            // Every dot turns grey, then the selected slide's dot turns red; this relies on points
            // holding one dot per slide, as initPoints builds it.
            for (int i = 0; i < data.size(); i++) {
                points.get(i).setBackgroundResource(R.drawable.shape_dot_grey);
            }
            points.get(position % data.size()).setBackgroundResource(R.drawable.shape_dot_red);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Lists the rows of newItem, reusing each convertView with its ViewHolder kept in the view's
     * tag.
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
            // A new row is inflated and injected once; a recycled row reuses the holder stored in
            // its tag.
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
            final int consult_id = dataBean.getConsult_id();

            // The listener is replaced on every bind, so a recycled row opens its current item's
            // consult_id rather than an earlier one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("type",5);
                    intent.putExtra("consult_id",consult_id);
                    intent.setClass(getContext(),Rule.class);
                    startActivity(intent);
                }
            });

            int hits = dataBean.getHits();

            holder.tvTime.setText(create_time);
            holder.tvNews.setText(title);
            // The hit count gets a suffix, so 12 becomes "12阅读".
            holder.tvNum.setText(hits + "阅读");
            // Glide is tied to the fragment, so image loads follow the fragment's lifecycle.
            Glide.with(NewsEightFragment.this).load(picture).animate(UiUtils.animator()).into(holder.ivNews);
            return convertView;
        }
    }


    /**
     * Holds one row's views; the generated injector fills these four fields by id.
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
            // Fills the four fields from this row view by their ids.
            ButterKnife.inject(this, view);
        }
    }

}
