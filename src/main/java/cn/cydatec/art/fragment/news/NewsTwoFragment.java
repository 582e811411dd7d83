/*
 * Shows one tab of news: a paged list of articles loaded from a server, with an auto-scrolling
 * poster carousel and dot indicators as its list header. initViews attaches the header, initData
 * reads this tab's classify id from stored preferences and starts the first fetch, and the
 * SpringView pull listeners reset or advance the page before fetching again. Each fetch sends two
 * POST requests. The list response is appended into newItem for MyListAdapter, and the slide
 * response fills data and posterImage and then rebuilds the dots and the poster pager. Tapping a
 * poster or a row opens Rule with that item's consult_id and type 5.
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
public class NewsTwoFragment extends BaseNewsFragment {
    private SpringView springView;
    private ListView listview;
    /**
     * Page number sent to the list endpoint, starting at 1; load-more raises it, refresh resets it
     * to 1, and a failed fetch lowers it again.
     */
    private int page = 1;
    private MyListAdapter myListAdapter;
    private Gson gson;
    /**
     * Rows gathered across pages, which MyListAdapter reads directly; it grows by one page per
     * successful list response until a refresh clears it.
     */
    private ArrayList<NewItemBean.DataBean> newItem;
    private NewItemBean newItemBean;
    /**
     * Slides from the last successful slide response; its size sets the poster count, the modulo
     * mapping and the number of dots, and it stays null until that response arrives.
     */
    private List<NewTopBean.DataBean> data;

    private View headView;
    private AutoScrollViewPager mPosterPager;
    private LinearLayout cricleIndicator;
    private ArrayList<String> posterImage = new ArrayList<>();
    /**
     * Holds the raw pager position, not a dot index; it is reduced with % data.size() wherever a
     * dot is picked.
     */
    private int index = 0; //默认选中的位置
    private List<ImageView> points = null; //包含小圆点数据的集合
    /**
     * Auto-scroll delay in milliseconds, passed to setInterval.
     */
    private int interval = 4000;
    private int classify_id;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_n_springview;
    }

    @Override
    public void initViews() {
        springView = converView.findViewById(R.id.id_swipe_list);
        // The header is added to the ListView here, before setAdapter is ever called in
        // parseNewsList; older ListView versions reject addHeaderView after an adapter is set.
        headView = View.inflate(getContext(), R.layout.item_viewpager, null);
        listview = converView.findViewById(R.id.lv_activity);
        listview.addHeaderView(headView);
    }

    @Override
    public void initListener() {
        initSpringview();
    }

    @Override
    public void initData() {
        initHeadView();
        // gson, newItem and myListAdapter must exist before getDataFromService runs below, because
        // its callbacks use all three.
        gson = new Gson();
        newItem = new ArrayList<>();
        myListAdapter = new MyListAdapter();
        ArrayList<Integer> mList = new ArrayList<>();
        // loadArray fills mList in place from the stored "new_classify" array.
        SP.loadArray(getContext(), "new_classify", mList);
        // Uses the stored id at this tab's index, so "new_classify" must hold that many entries
        // or this throws IndexOutOfBoundsException.
        classify_id = mList.get(tabIndex());
        getDataFromService();
    }

    /** This tab's index among NewsActivity's tabs and the stored "new_classify" ids. */
    protected int tabIndex() {
        return 1;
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
                // Runs the refresh after 500 ms; the spinner is finished right after the requests
                // are sent, not when their responses come back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting page and dropping old rows first means the page-1 response
                        // rebuilds the list from empty.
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
                        // The next page's rows are appended in parseNewsList, not replacing
                        // earlier ones.
                        page++;
                        getDataFromService();
                        myListAdapter.notifyDataSetChanged();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }

    private void getDataFromService() {
        OkHttpUtils.post().url("https://app.newsapp.example/api/consult/consult_list")
                .addParams("classify_id", classify_id + "")
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the load-more increment so the next load-more asks for the same page
                // again; page never drops below 1 here.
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
        // The slide request goes out with every list request, load-more included, so each
        // successful fetch rebuilds the carousel and the dots.
        OkHttpUtils.post().url("https://app.newsapp.example/api/consult/consult_slide")
                .addParams("classify_id", classify_id + "")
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
        // Returns early when the fragment has no Context, which the dot and poster views need.
        if (getContext() == null) {
            return;
        }
        NewTopBean newTopBean = gson.fromJson(response, NewTopBean.class);
        // Status is compared as the string "200"; any other status shows the server's message and
        // leaves the carousel as it was.
        if ("200".equals(newTopBean.getStatus())) {
            data = newTopBean.getData();
            posterImage.clear();
            for (int i = 0; i < data.size(); i++) {
                posterImage.add(data.get(i).getPicture());
            }
            // The dots are built before the pager gets its change listener, because onPageSelected
            // indexes into points.
            initPoints();
            initPoster();
        } else {
            UiUtils.toast(newTopBean.getMessage());
        }
    }

    private void parseNewsList(String response) {
        newItemBean = gson.fromJson(response, NewItemBean.class);
        if (newItemBean.getStatus().equals("200")) {
            newItem.addAll(newItemBean.getData());
            // The adapter is set again on every successful response, which puts the list back at
            // its top; setSelection then jumps to the first row of the new page, e.g. page 3 gives
            // position 20.
            listview.setAdapter(myListAdapter);
            listview.setSelection((page - 1) * 10);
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
        mPosterPager.setAdapter(new PosterPagerAdapter());
        // Starting far from zero lets the user swipe backwards as well; data.size()*500 is a
        // multiple of the slide count, so with 4 slides it starts at 2000, which maps to slide 0.
        mPosterPager.setCurrentItem(data.size() * 500);
        mPosterPager.setOnPageChangeListener(new PosterPageChange());
        mPosterPager.setInterval(interval);//设置图片滑动时间间隔
        mPosterPager.setSlideBorderMode(1);
        mPosterPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //停止自动滚动
                        mPosterPager.stopAutoScroll();
                        break;
                    case MotionEvent.ACTION_UP:
                        //开启自动滚屏
                        mPosterPager.startAutoScroll();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //开启自动滚屏
                        mPosterPager.startAutoScroll();
                        break;
                }
                // Returning false leaves the event to the pager, so swiping still works while
                // auto-scroll is paused on touch-down.
                return false;
            }
        });
    }

    //适配器
    class PosterPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With more than one slide, a near-endless page range lets swiping wrap around; with
            // one or zero slides the real count is used, so there is nothing to scroll.
            return data.size() > 1 ? Integer.MAX_VALUE : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView im = new ImageView(getContext());
            im.setAdjustViewBounds(true);
            im.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // position % data.size() maps the large virtual position to a real slide, e.g.
            // position 2005 with 4 slides loads posterImage index 1.
            Glide.with(getContext()).load(posterImage.get(position % data.size()))
                    .animate(UiUtils.animator()).
                    into(im);
            container.addView(im);
            im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int consult_id = data.get(position % data.size()).getConsult_id();
                    Intent intent = new Intent();
                    intent.putExtra("consult_id",consult_id);
                    intent.putExtra("type",5);
                    intent.setClass(getContext(),Rule.class);
                    startActivity(intent);
                }
            });
            return im;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view has to be removed because instantiateItem added it to container; without
            // this, pages would pile up.
            container.removeView((ImageView) object);
        }
    }
    //页面监听
    class PosterPageChange implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //改变小圆点的切换
            index = position;
            // Every dot is first set back to grey so that only the newly selected dot ends up red.
            for (int i = 0; i < data.size(); i++) {
                //把所有圆点改成默认状态
                points.get(i).setBackgroundResource(R.drawable.shape_dot_grey);
            }
            //将点设置为选中状态：因为position的长度大得多，所以需要进一步取模配置
            points.get(position % data.size()).setBackgroundResource(R.drawable.shape_dot_red);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
    private void initPoints() {
        cricleIndicator.removeAllViews();
        points = new ArrayList<>();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(8, 15, 8, 8);
        for (int i = 0; i < data.size(); i++) {
            ImageView point = new ImageView(getContext());
            // Marks the dot for the current pager position so a rebuilt row of dots keeps the
            // selection, e.g. index 2001 with 4 slides marks dot 1.
            if (i == (index % data.size())) {
                point.setBackgroundResource(R.drawable.shape_dot_red);
            } else {
                point.setBackgroundResource(R.drawable.shape_dot_grey);
            }
            point.setLayoutParams(lp);
            points.add(point);//把小圆点添加到集合容器中
            cricleIndicator.addView(point);//把小圆点添加到指示器中
        }
    }


    /**
     * Shows the rows in newItem; getItem and getItemId return no data, so each row's click is set
     * in getView rather than handled by the ListView.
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
            // A row is inflated only when the ListView has no recycled view to offer; a recycled
            // row reuses the holder kept in its tag.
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
            // A new listener is set on each bind, so a recycled row opens the article it is
            // showing now.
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
            // Glide is tied to the fragment, so the image load follows the fragment's lifecycle.
            Glide.with(NewsTwoFragment.this)
                    .load(picture)
                    .animate(UiUtils.animator())
                    .into(holder.ivNews);
            return convertView;
        }


    }

    /**
     * Holds the views of one row; ButterKnife.inject fills the annotated fields from the inflated
     * item_news view.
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
