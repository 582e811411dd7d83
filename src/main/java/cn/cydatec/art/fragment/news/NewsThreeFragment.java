/*
 * Shows one news category as a paged, pull-to-refresh list with a rotating poster strip in the
 * list header. initData takes the category id from the third entry of the stored classify list and
 * calls getDataFromService, which sends two requests. The first returns a page of items, which is
 * appended to newItem and shown by MyListAdapter. The second returns slide data, which fills data
 * and posterImage and rebuilds the poster pager and its dots. Refresh and load-more reset or
 * advance page before they request again, and both a row and a slide open Rule with type 5 and the
 * item's consult_id.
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

/**
 * 资讯列表的fragment（第三个分类），带头部轮播图
 */
@SuppressLint("ValidFragment")
public class NewsThreeFragment extends BaseNewsFragment {
    private SpringView springView;
    /**
     * Page number sent with the list request. It starts at 1, is raised by load-more, is reset to
     * 1 by refresh, and is stepped back after a failed load while it is above 1.
     */
    private int page = 1;
    private View headView;
    private ListView listview;
    private ArrayList<String> posterImage = new ArrayList<>(); // 图片路径集合
    private NewItemBean newItemBean;
    private Gson gson;
    /**
     * Holds every row loaded so far, in page order. MyListAdapter reads it directly, so it is the
     * single source for the list.
     */
    private ArrayList<NewItemBean.DataBean> newItem;
    private MyListAdapter myListAdapter;
    private int classify_id;
    private AutoScrollViewPager mPosterPager;
    private LinearLayout cricleIndicator;
    /**
     * Last selected pager position, which can be far above the slide count. initPoints reduces it
     * modulo data.size() to choose the red dot.
     */
    private int index = 0; // 图片下标位置
    private List<ImageView> points = new ArrayList<ImageView>();
    /**
     * Set only by a successful slide response. PosterPagerAdapter, initPoints and PosterPageChange
     * all read it, so it stays null until that response arrives.
     */
    private List<NewTopBean.DataBean> data; // 头条新闻的数据
    private int interval = 4000;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_n_springview;
    }

    @Override
    public void initViews() {
        springView = converView.findViewById(R.id.id_swipe_list);
        headView = View.inflate(getContext(), R.layout.item_viewpager, null);
        listview = converView.findViewById(R.id.lv_activity);
        // The header is added here, before any adapter is set in parseNewsList, because older
        // ListView versions reject headers added after setAdapter.
        listview.addHeaderView(headView);
    }

    @Override
    public void initListener() {
        initSpringview();
    }

    @Override
    public void initData() {
        // initHeadView runs first so that mPosterPager and cricleIndicator are set before any
        // slide response reaches initPoints or initPoster.
        initHeadView(); // 初始化头布局
        gson = new Gson();
        newItem = new ArrayList<>();
        myListAdapter = new MyListAdapter();
        ArrayList<Integer> mList = new ArrayList<>() ;
        SP.loadArray(getContext(), "new_classify", mList); // 获得存在手机里的classifyId 集合
        // get(2) needs at least three stored ids. With fewer, the ArrayList throws
        // IndexOutOfBoundsException.
        classify_id = mList.get(2); // 获取第三个分类的 classify_id
        getDataFromService();
    }

    @Override
    public void processClick(View v) {
    }

    private void initSpringview() { // 初始化springview
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The delayed Runnable only starts the request. notifyDataSetChanged and
                // onFinishFreshAndLoad therefore run before the new page arrives, and
                // parseNewsList updates the list again when the page does arrive.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh goes back to page 1 and empties newItem, so the first page's
                        // rows replace the old rows instead of being added to them.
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
                        // Load-more asks for the next page, and parseNewsList appends its rows
                        // after the existing ones.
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
     * Every call sends both requests, so refresh and load-more also reload the slides and rebuild
     * the dots. The two responses can arrive in either order.
     */
    private void getDataFromService() { // 从服务器获取数据
        OkHttpUtils.post()
                .url("https://app.backend.example/api/consult/consult_list")
                .addParams("classify_id", classify_id + "")
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    // A failure keeps what the list already shows, steps the page back and tells the user.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // For example, a failed load of page 3 leaves page at 2, so the next
                        // load-more asks for page 3 again.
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
        OkHttpUtils.post() // 获取头条新闻上面轮播图的数据
                .url("https://app.backend.example/api/consult/consult_slide")
                .addParams("classify_id", classify_id + "")
                .build()
                .execute(new StringCallback() {
                    // A failed slide request changes nothing, and the strip keeps whatever it
                    // showed before.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseJson(response); // 解析 图片轮播 数据
                    }
                });
    }

    private void initHeadView() { // 初始化 头布局viewpager
        mPosterPager = headView.findViewById(R.id.classifly_headviewpager);
        cricleIndicator = headView.findViewById(R.id.classifly_pointgroup);
    }

    private void parseJson(String response) { // 将接收到的json 存放到新闻有头条新闻的bean对象中
        // A response can arrive after the fragment has lost its context. Returning here avoids
        // building dots and ImageViews without one.
        if (getContext() == null) {
            return;
        }
        NewTopBean newTopBean = gson.fromJson(response, NewTopBean.class); // 新闻头条bean
        if ("200".equals(newTopBean.getStatus())) {
            data = newTopBean.getData(); // 获取轮播图片集合
            // Clearing first means a repeated response replaces the image list instead of
            // duplicating it.
            posterImage.clear();
            for (int i = 0; i < data.size(); i++) { // 图片轮播部分
                posterImage.add(data.get(i).getPicture());
            }
            // The dots are built before the adapter is set, so PosterPageChange has one dot per
            // slide when setCurrentItem selects a page.
            initPoints(); // 添加头部图片轮播点
            initPoster();
        } else {
            UiUtils.toast(newTopBean.getMessage());
        }
    }

    private void parseNewsList(String response) {
        newItemBean = gson.fromJson(response, NewItemBean.class);
        // A status other than "200" leaves the rows and page unchanged and shows no message.
        if (newItemBean.getStatus().equals("200")) {
            newItem.addAll(newItemBean.getData());
            // Setting the adapter again on each response resets the scroll position. setSelection
            // then jumps to where the new page starts, assuming ten rows per page: for page 3 that
            // is (3 - 1) * 10 = 20.
            listview.setAdapter(myListAdapter);
            listview.setSelection((page - 1) * 10);
            myListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * getItem and getItemId return fixed placeholder values, so the position into newItem is the
     * only handle on a row.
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
            // A recycled row already carries its ViewHolder as its tag, so it is inflated and
            // bound only once.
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
            // The listener is replaced on every bind, so a recycled row opens the consult_id of
            // the item it now shows.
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
            // Passing the fragment ties the image load to the fragment's lifecycle.
            Glide.with(NewsThreeFragment.this).load(picture).animate(UiUtils.animator()).into(holder.ivNews);
            return convertView;
        }
    }

    /**
     * The fields are package-private because the ViewInjector assigns them directly.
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
        // Auto-scroll runs only while the fragment is resumed. This relies on initHeadView having
        // already set mPosterPager.
        mPosterPager.startAutoScroll(); // 开启轮播
    }

    @Override
    public void onPause() {
        super.onPause();
        mPosterPager.stopAutoScroll(); // 停止轮播
    }

    private void initPoster() {
        mPosterPager.setAdapter(new PosterPagerAdapter()); // 设置viewpager的数据适配器，将图片填充
        // Starting at data.size() * 500 leaves room to swipe left many times. With 4 slides the
        // pager starts at 2000, and 2000 % 4 = 0 shows the first slide. With a single slide
        // getCount is 1, so ViewPager clamps the position to 0.
        mPosterPager.setCurrentItem(data.size() * 500); // 默认设置起始位置
        mPosterPager.setOnPageChangeListener(new PosterPageChange()); // 设置图片的左右滑动的监听改变显示点
        mPosterPager.setInterval(interval); // 设置图片轮播的时间
        mPosterPager.setSlideBorderMode(1); // 设置滚到轮播两端时继续滚动
        mPosterPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch down pauses auto-scroll so the page does not move under the finger, and
                // an up or move event restarts it. Returning false lets ViewPager still handle the
                // swipe.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosterPager.stopAutoScroll(); // 停止轮播
                        break;
                    case MotionEvent.ACTION_UP:
                        mPosterPager.startAutoScroll(); // 开启轮播
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mPosterPager.startAutoScroll(); // 开启轮播
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void initPoints() {
        // The old dots are removed first so there is still one dot per slide after the slides
        // reload.
        cricleIndicator.removeAllViews(); // 移除所有点
        points.clear();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(8, 15, 8, 8);
        for (int i = 0; i < data.size(); i++) {
            ImageView point = new ImageView(getContext());
            // With 4 slides and index 2002, 2002 % 4 = 2, so the third dot is red. When data is
            // empty the loop does not run, so the modulo is never evaluated.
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

    // 顶部轮播图 包含PosterPagerAdapter和 PosterPageChange
    class PosterPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With more than one slide the count is effectively endless, and position %
            // data.size() wraps around forever. With one or zero slides the real count is used and
            // nothing wraps.
            return data.size() > 1 ? Integer.MAX_VALUE : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The modulo maps the large pager position to a slide. For example, position 2005 with
            // 4 slides loads image 1.
            Glide.with(getContext()).load(posterImage.get(position % (data.size()))).animate(UiUtils.animator()).into(imageView);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same modulo mapping picks the consult_id of the clicked slide.
                    int consult_id = data.get(position % data.size()).getConsult_id();
                    Intent intent = new Intent();
                    intent.putExtra("consult_id", consult_id);
                    intent.putExtra("type", 5);
                    intent.setClass(getContext(), Rule.class);
                    startActivity(intent);
                }
            });
            // The ImageView itself is returned as the page key, which is why isViewFromObject
            // compares by identity and destroyItem removes it directly.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }
    }


    class PosterPageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Greying every dot and then colouring the one at position % data.size() leaves
            // exactly one red dot. This needs points to hold data.size() entries, which initPoints
            // ensures.
            index = position;
            for (int i = 0; i < data.size(); i++) {
                points.get(i).setBackgroundResource(R.drawable.shape_dot_grey);
            }
            points.get(position % (data.size())).setBackgroundResource(R.drawable.shape_dot_red);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
