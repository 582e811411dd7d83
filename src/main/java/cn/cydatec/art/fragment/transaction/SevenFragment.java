/*
 * Shows one board of trading-market artworks in a paginated grid inside a pull-to-refresh
 * container. initData reads the classify id from a stored list and loads page 1.
 * getDataFromService posts page, a page size of 10, plate, classify and status to the server.
 * parseGsonArtInfo then appends the returned rows to artInfo, which MyAdapter renders. The page
 * counter, artInfo and the filter fields are shared by the refresh listener, the load-more
 * listener and the TranEvent handler, and each of them resets or advances page before fetching.
 * initListener creates artInfo and myAdapter, which initData, onEvent and the adapter all use, so
 * it has to have run before them.
 */
package cn.cydatec.art.fragment.transaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.activity.GoodsActivity;
import cn.cydatec.art.event.TranEvent;
import cn.cydatec.art.model.ArtInfoBean;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.view.Popup;
import cn.cydatec.art.widget.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SevenFragment extends BaseNewsFragment {
    private SpringView springView;
    private GridView listview;  //商品列表
    private ArtInfoBean artInfoBean;
    private ArrayList<ArtInfoBean.DataBean> artInfo;//商品列表数据
    private MyAdapter myAdapter;
    /**
     * Page number sent to the server, starting at 1; each page holds 10 rows, so page 3 begins at
     * row 20 of artInfo.
     */
    private int page = 1;
    private boolean refresh;
    //板块id
    public int plate_id = 4;
    //当前状态
    public int status = 1;
    //分类id
    public int classify_id;
    //当前登录用户id
    private int uid;

    /**
     * Values of a row's pattern, which picks the badge in ivRight for status-2 rows: 0 hides it, 1
     * shows the price badge, 2 shows the auction badge.
     */
    private final int TYPE_NO = 0;
    private final int TYPE_BUY = 1;
    private final int TYPE_ACUTION = 2;

    /**
     * Values of a row's status; each value selects one branch in getView that sets the row's
     * button and state label.
     */
    private final int TYPE_NOSELL = 1;
    private final int TYPE_SELL = 2;
    private final int TYPE_ING = 3;
    private final int TYPE_NOSELLING = 4;

    /**
     * Empty-state overlay, bound in onCreateView and set to null in onDestroyView, which is why
     * the network callbacks check it for null.
     */
    @InjectView(R.id.fl_none)
    FrameLayout flNone;

    /**
     * Registration here pairs with the unregister in onDestroy, so TranEvent delivery follows the
     * fragment's own lifetime rather than its view's.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        page = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. It switches to the event's plate and status, empties the grid
     * at once so the old rows disappear, and then reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TranEvent event) {
        //接受到刷新消息，在此写刷新事件
        plate_id = event.plate_id;
        status = event.status;
        refresh = event.refresh;
        artInfo.clear();
        myAdapter.notifyDataSetChanged();
        page = 1;
        getDataFromService();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_springview;
    }

    @Override
    public void initViews() {
        springView = converView.findViewById(R.id.id_swipe_list);
        listview = converView.findViewById(R.id.lv_activity);
    }

    /**
     * Besides wiring the pull-to-refresh listeners, it creates the adapter and the backing list
     * that every other method uses.
     */
    @Override
    public void initListener() {
        initSpringview();
        myAdapter = new MyAdapter();
        artInfo = new ArrayList<ArtInfoBean.DataBean>();
    }

    /**
     * The classify id comes from index 6 of the list stored under tran_classify, so that list
     * needs at least seven entries or get throws IndexOutOfBoundsException.
     */
    @Override
    public void initData() {
        ArrayList<Integer> mList = new ArrayList<Integer>();
        SP.loadArray(getContext(), "tran_classify", mList);
        classify_id = mList.get(6);
        artInfo.clear();
        page = 1;
        getDataFromService();
    }

    /**
     * 获取交易市场数据
     */
    private void getDataFromService() {
        // The request is asynchronous and its result arrives in the callbacks below; the page size
        // of 10 matches the scroll offset used in parseGsonArtInfo.
        OkHttpUtils
                .post()
                .url("https://app.artshop.example/api/trading/artwork")
                .addParams("page", "" + page)
                .addParams("page_size", "" + 10)
                .addParams("plate_id", "" + plate_id)
                .addParams("classify_id", "" + classify_id)
                .addParams("status", "" + status)
                .build()
                .execute(new StringCallback() {

                    // A failed request keeps the list's rows, takes back the page advance and
                    // tells the user.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // If loading page 3 fails, page drops back to 2, so the next load-more
                        // asks for page 3 again; a failure on page 1 leaves it at 1.
                        if (page > 1) {
                            page--;
                        }
                        UiUtils.toast("请检查网络");
                        // The empty state appears only when no rows are held, so a failed later
                        // page leaves the earlier rows visible.
                        if (flNone != null && artInfo.size() == 0) {
                            flNone.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseGsonArtInfo(response);
                    }
                });
    }

    /**
     * 解析商品列表
     * @param response
     */
    private void parseGsonArtInfo(String response) {
        // Nothing changes unless the status is "200". Rows are appended, so callers clear artInfo
        // before restarting at page 1.
        Gson gson = new Gson();
        artInfoBean = gson.fromJson(response, ArtInfoBean.class);
        if (artInfoBean.getStatus().equals("200")) {
            artInfo.addAll(artInfoBean.getData());
            listview.setAdapter(myAdapter);
            // The adapter is set again on every response, and this line then moves the grid to the
            // first row of the new page: page 3 gives (3-1)*10 = 20, and page 1 gives 0.
            listview.setSelection((page - 1) * 10);
            if (flNone != null) {
                if (artInfo.size() == 0) {
                    flNone.setVisibility(View.VISIBLE);
                } else {
                    flNone.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 商品列表--GridView--Adapter
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return artInfo.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled row and its ViewHolder from the tag, or inflates item_new_tran and
         * tags it with a new holder. Because rows are recycled, each of the four status branches
         * sets the visibility of both llBtnState and LlState itself rather than relying on the
         * row's earlier state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_new_tran, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Read for each row, so a login or logout shows up the next time rows are bound.
            uid = (Integer) SP.get(getContext(), "uid", -1);
            ArtInfoBean.DataBean dataBean = artInfo.get(position);
            final String picture = dataBean.getPicture();
            final String title = dataBean.getTitle();
            final double current_price = dataBean.getCurrent_price();
            int pattern = dataBean.getPattern();
            viewHolder.tvSize.setText(dataBean.getSize());
            int status = dataBean.getStatus();
            // Compared with uid to decide whether the viewer owns this artwork.
            final int ownerUid = dataBean.getUid();
            final int artwork_id = dataBean.getArtwork_id();
            Glide.with(SevenFragment.this)
                    .load(picture)
                    .animate(UiUtils.animator())
                    .bitmapTransform(new GlideRoundTransform(getActivity()))
                    .crossFade()
                    .into(viewHolder.ivLeft);
            viewHolder.tvPrice.setText("¥ " + current_price);
            final double buy_deposit = dataBean.getBuy_deposit();
            // A new listener is set on each bind and replaces the one from the row's previous
            // item, so the captured title, artwork_id and buy_deposit belong to the row now shown.
            viewHolder.btnOpenaccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a stored islogin token the invitation popup opens for this artwork and
                    // its buy deposit; with the default value the login screen is shown instead.
                    String token = (String) SP.get(getContext(), "islogin", "");
                    if (!"".equals(token)) {
                        Popup popup = new Popup(getContext(), 3, 0, token);
                        popup.showPopupWindow((Activity) getContext(), springView, title, "邀约", artwork_id, buy_deposit);
                    } else {
                        UiUtils.showLogin(SevenFragment.this.getActivity(), false);
                    }
                }
            });
            viewHolder.tvName.setText(title);
            // For status 1 the action button is shown: the viewer's own artwork gets a disabled
            // grey 我的藏品 button, and anyone else's gets an enabled 邀约 button.
            if (TYPE_NOSELL == status) {
                viewHolder.llBtnState.setVisibility(View.VISIBLE);
                viewHolder.LlState.setVisibility(View.GONE);
                viewHolder.ivRight.setVisibility(View.GONE);
                if (uid == ownerUid) {
                    viewHolder.btnOpenaccount.setText("我的藏品");
                    viewHolder.btnOpenaccount.setEnabled(false);
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.btn_grey);
                } else {
                    viewHolder.btnOpenaccount.setText("邀约");
                    viewHolder.btnOpenaccount.setEnabled(true);
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.selector_btn_itembg);
                }
            } else if (TYPE_SELL == status) {
                if (uid == ownerUid) {
                    viewHolder.llBtnState.setVisibility(View.VISIBLE);
                    viewHolder.LlState.setVisibility(View.GONE);
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.btnOpenaccount.setText("我的藏品");
                    viewHolder.btnOpenaccount.setEnabled(false);
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.btn_grey);
                } else {
                    viewHolder.tvSell.setText("挂售中");
                    viewHolder.LlState.setVisibility(View.VISIBLE);
                    viewHolder.llBtnState.setVisibility(View.GONE);
                }
                if (pattern == TYPE_NO) {
                    viewHolder.ivRight.setVisibility(View.GONE);
                } else if (TYPE_BUY == pattern) {
                    viewHolder.ivRight.setVisibility(View.VISIBLE);
                    viewHolder.ivRight.setBackgroundResource(R.drawable.price);
                } else if (TYPE_ACUTION == pattern) {
                    viewHolder.ivRight.setVisibility(View.VISIBLE);
                    viewHolder.ivRight.setBackgroundResource(R.drawable.auction);
                }
            } else if (TYPE_ING == status) {
                if (uid == ownerUid) {
                    viewHolder.llBtnState.setVisibility(View.VISIBLE);
                    viewHolder.LlState.setVisibility(View.GONE);
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.btnOpenaccount.setText("我的藏品");
                    viewHolder.btnOpenaccount.setEnabled(false);
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.btn_grey);
                } else {
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.tvSell.setText("邀约中");
                    viewHolder.LlState.setVisibility(View.VISIBLE);
                    viewHolder.llBtnState.setVisibility(View.GONE);
                }
            } else if (TYPE_NOSELLING == status) {
                if (uid == ownerUid) {
                    viewHolder.llBtnState.setVisibility(View.VISIBLE);
                    viewHolder.LlState.setVisibility(View.GONE);
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.btnOpenaccount.setText("我的藏品");
                    viewHolder.btnOpenaccount.setEnabled(false);
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.btn_greysp);
                } else {
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.tvSell.setText("待售");
                    viewHolder.LlState.setVisibility(View.VISIBLE);
                    viewHolder.llBtnState.setVisibility(View.GONE);
                }
            }
            // Tapping anywhere on the row opens GoodsActivity with the row's artwork_id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("artwork_id", artwork_id);
                    intent.setClass(getContext(), GoodsActivity.class);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * 下拉刷新、上拉加载
     */
    private void initSpringview() {
        //设置刷新Header
        springView.setHeader(new DefaultHeader(getContext()) {
        });
        //设置刷新Footer
        springView.setFooter(new DefaultFooter(getContext()));
        //设置刷新类型
        springView.setType(SpringView.Type.FOLLOW);
        //设置刷新监听
        springView.setListener(new SpringView.OnFreshListener() {
            // After 500 ms it restarts at page 1 with an empty list. The emptied grid shows while
            // the request runs, and the spinner closes without waiting for the response.
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        artInfo.clear();
                        getDataFromService();
                        myAdapter.notifyDataSetChanged();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }

            // Advances page before fetching. onError steps it back if the request fails, and a
            // successful response appends rows rather than replacing them.
            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page += 1;
                        getDataFromService();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }

    /**
     * Binds flNone against the root view returned by the superclass; onDestroyView resets it to
     * null, so flNone is non-null only while the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Holds the widgets of one grid row; they are bound in the constructor, and the holder is kept
     * as the row's tag for reuse.
     */
    static class ViewHolder {
        @InjectView(R.id.ll_btnstate)
        LinearLayout llBtnState;  //按钮布局
        @InjectView(R.id.iv_left)
        ImageView ivLeft;   //艺术品图片
        @InjectView(R.id.iv_right)
        ImageView ivRight;  //附加属性标志
        @InjectView(R.id.tv_name)
        TextView tvName;  //艺术品名称
        @InjectView(R.id.tv_size)
        TextView tvSize;  //艺术品尺寸
        @InjectView(R.id.tv_price)
        TextView tvPrice;  //艺术品价格
        @InjectView(R.id.tv_sell)
        TextView tvSell;  //出售状态
        @InjectView(R.id.btn_openaccount)
        Button btnOpenaccount; //邀约按钮
        @InjectView(R.id.ll_state)
        LinearLayout LlState;   //出售状态布局

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
