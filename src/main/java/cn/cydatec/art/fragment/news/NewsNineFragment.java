/*
 * Shows one news category as a pull-to-refresh list of articles, with an auto-scrolling banner of
 * slides in the list header. initData reads the category id from a stored array, and
 * getDataFromService then posts two requests keyed by that id. The list reply is appended to
 * newItem and shown by MyListAdapter. The slide reply fills data and posterImage and rebuilds the
 * dots and the pager. Pulling down resets page to 1 and pulling up advances it. Tapping a row or a
 * slide opens Rule with type 5 and that item's consult_id.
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
public class NewsNineFragment extends BaseNewsFragment {
    private ListView listview;
    private SpringView springView;
    /**
     * 1-based page number sent with the list request; parseNewsList scrolls by (page - 1) * 10,
     * treating each page as ten rows.
     */
    private int page = 1;
    /**
     * Every row loaded so far, across pages; MyListAdapter reads it directly, so refresh clears it
     * and each successful list reply appends to it.
     */
    private ArrayList<NewItemBean.DataBean> newItem;
    private NewItemBean newItemBean;
    private Gson gson;
    private MyListAdapter myListAdapter;
    private AutoScrollViewPager mPosterPager;
    private LinearLayout cricleIndicator;
    /**
     * Slide picture URLs, index-aligned with data and rebuilt on every slide reply.
     */
    private ArrayList<String> posterImage = new ArrayList<>();
    private List<NewTopBean.DataBean> data;
    /**
     * Raw pager position of the last selected slide; initPoints reduces it modulo data.size() to
     * choose the red dot.
     */
    private int index = 0;
    /**
     * One indicator dot per slide, in the same order as data.
     */
    private List<ImageView> points = new ArrayList<>();
    private int interval = 4000;
    private View headView;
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
        // The header is added here, before setAdapter in parseNewsList, because older ListView
        // versions reject addHeaderView after an adapter is set.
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
        ArrayList<Integer> mList = new ArrayList<Integer>();
        SP.loadArray(getContext(), "new_classify", mList);
        // The category id is entry 8 of the array stored under "new_classify"; a stored array with
        // fewer than nine entries makes get throw IndexOutOfBoundsException.
        classify_id = mList.get(8);
        getDataFromService();
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Renders newItem rows, recycling row views with a ViewHolder kept in each view's tag.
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
            // Only a newly inflated row runs the ButterKnife lookups; a recycled row takes its
            // holder back from the tag.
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
            // The listener is replaced on every bind, so a recycled view opens the consult_id of
            // the row it now shows.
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
            // Glide is bound to this fragment's lifecycle, and loading into a recycled ImageView
            // replaces that view's earlier request.
            Glide.with(NewsNineFragment.this).load(picture).animate(UiUtils.animator()).into(holder.ivNews);
            return convertView;
        }
    }

    /**
     * Package-private fields because the generated injector assigns them directly.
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


    /**
     * Both handlers wait 500 ms on the calling thread's looper, start a request and end the spring
     * animation at once; parseNewsList updates the list later, when the reply arrives.
     */
    private void initSpringview() {
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 and clearing newItem makes the coming reply replace
                        // the list instead of extending it.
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
                        // The next page's rows are appended to newItem in parseNewsList.
                        page = page + 1;
                        getDataFromService();
                        myListAdapter.notifyDataSetChanged();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }

    /**
     * The list and slide requests are independent and may complete in either order. Errors leave
     * the current data untouched; a failed list request steps the page back and tells the user.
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
                        // Only a failed load-more is undone: page 3 failing returns to 2, so the
                        // next pull-up asks for 3 again; page 1 stays 1.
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
        // The slide request has no page parameter, so each refresh and each load-more also
        // refetches the banner and rebuilds it.
        OkHttpUtils
                .post()
                .url("https://app.example/api/consult/consult_slide")
                .addParams("classify_id", classify_id + "")
                .build()
                .execute(new StringCallback() {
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
    //解析头布局json

    private void parseJson(String response) {
        // A reply arriving after the fragment is detached is dropped, since initPoints needs a
        // context to build the dot ImageViews.
        if (getContext() == null) {
            return;
        }
        NewTopBean newTopBean = gson.fromJson(response, NewTopBean.class);
        // On any status other than "200" the server's message is shown and the banner keeps its
        // previous slides.
        if ("200".equals(newTopBean.getStatus())) {
            data = newTopBean.getData();
            posterImage.clear();
            for (int i = 0; i < data.size(); i++) {
                posterImage.add(data.get(i).getPicture());
            }
            // Dots are rebuilt before the pager is reset, so points already matches the new data
            // when pages start being selected.
            initPoints();
            initPoster();
        } else {
            UiUtils.toast(newTopBean.getMessage());
        }
    }


    private void parseNewsList(String response) {
        newItemBean = gson.fromJson(response, NewItemBean.class);
        // A status other than "200" leaves newItem unchanged and shows nothing.
        if (newItemBean.getStatus().equals("200")) {
            newItem.addAll(newItemBean.getData());
            // Setting the adapter again resets the list position; setSelection then jumps to where
            // the new page starts, e.g. position 20 for page 3, counting the header view as
            // position 0.
            listview.setAdapter(myListAdapter);
            listview.setSelection((page - 1) * 10);
            myListAdapter.notifyDataSetChanged();
        }
    }

    //viewpager
    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll runs only while the fragment is resumed; mPosterPager comes from
        // initHeadView, so initData has to run before the first onResume.
        mPosterPager.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPosterPager.stopAutoScroll();
    }

    private void initPoster() {
        mPosterPager.setAdapter(new PosterPagerAdapter());
        // Starting at data.size() * 500 puts the pager deep inside the Integer.MAX_VALUE range, so
        // swiping backwards also works; with 4 slides it starts at 2000, and 2000 % 4 = 0 shows
        // the first slide.
        mPosterPager.setCurrentItem(data.size() * 500);
        mPosterPager.setOnPageChangeListener(new PosterPageChange());
        mPosterPager.setInterval(interval);
        mPosterPager.setSlideBorderMode(1);
        mPosterPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing pauses auto-scroll and lifting or moving resumes it; returning false
                // still lets the pager handle the swipe.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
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

    private void initPoints() {
        // Removing the old dots first makes a repeated slide reply replace the row of dots rather
        // than add to it.
        cricleIndicator.removeAllViews();
        points.clear();
        // All dots share one LayoutParams, with margins given in pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(8, 15, 8, 8);
        for (int i = 0; i < data.size(); i++) {
            ImageView point = new ImageView(getContext());
            // With an empty data list the loop body never runs, so this modulo never divides by
            // zero; index 2001 with 4 slides reddens dot 1.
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
        public void onPageSelected(int position) {
            // Every dot is greyed, then position % data.size() is reddened; e.g. position 2003
            // with 4 slides reddens dot 3.
            index = position;
            for (int i = 0; i < data.size(); i++) {
                points.get(i).setBackgroundResource(R.drawable.shape_dot_grey);
            }
            points.get(position % data.size()).setBackgroundResource(R.drawable.shape_dot_red);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    class PosterPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // More than one slide gives an effectively endless count so the pager wraps by modulo;
            // one or zero slides give a plain count with no wrapping.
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
            // The modulo maps the virtual position onto posterImage, e.g. 2002 with 4 slides loads
            // picture 2; ViewPager only creates pages when the count is nonzero, so the divisor is
            // never 0.
            Glide.with(getContext()).load(posterImage.get(position % data.size())).animate(UiUtils.animator()).into(imageView);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // consult_id is read from data at click time, using the same modulo as the
                    // image.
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
            // Each page is the single ImageView added in instantiateItem, and isViewFromObject
            // relies on page and key being that same view.
            container.removeView((ImageView) object);
        }
    }
}
