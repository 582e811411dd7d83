/*
 * Shows a paged grid of artworks for trading, filtered by plate, classify and status, and lets the
 * user open an item or start an invitation on it. getDataFromService posts the current page and
 * filters, and parseGsonArtInfo appends the reply to artInfo, which MyAdapter then renders row by
 * row. Page, filters and the list are fields shared by the pull-to-refresh handlers, the TranEvent
 * subscriber and initData, and each of these resets or advances page before fetching. Views are
 * bound through ButterKnife between onCreateView and onDestroyView, and the fragment stays on the
 * EventBus from onCreate to onDestroy.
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

public class ThreeFragment extends BaseNewsFragment {

    private GridView listview;
    private boolean refresh;
    private SpringView springView;
    private MyAdapter myAdapter;
    /**
     * Rows shown by MyAdapter. The list grows by one page per successful reply and is cleared on
     * refresh, on a filter change and in initData.
     */
    private ArrayList<ArtInfoBean.DataBean> artInfo;
    private ArtInfoBean artInfoBean;
    /**
     * Compared with an item's pattern to choose the ivRight badge.
     */
    private final int TYPE_NO = 0;
    private final int TYPE_BUY = 1;
    private final int TYPE_ACUTION = 2;
    /**
     * Compared with an item's status in getView. TYPE_NOSELL shares the value 1 with TYPE_BUY, but
     * the two are checked against different item fields.
     */
    private final int TYPE_NOSELL = 1;
    private final int TYPE_SELL = 2;
    private final int TYPE_NOSELLING = 4;
    private final int TYPE_ING = 3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events stop reaching the fragment once it is
        // destroyed.
        EventBus.getDefault().register(this);
        page = 1;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it touches the adapter. A new filter discards the
     * loaded rows and restarts from page 1, so rows loaded under different filters never mix.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TranEvent event) {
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
     * Creates artInfo and myAdapter, so this must run before initData, onEvent or the SpringView
     * handlers, which all use them.
     */
    @Override
    public void initListener() {
        initSpringview();
        myAdapter = new MyAdapter();
        artInfo = new ArrayList<>();

    }

    @Override
    public void initData() {
        // Reads the saved classify id list. Its third entry, index 2, becomes this grid's
        // classify_id, so the stored list needs at least three entries.
        ArrayList<Integer> mList = new ArrayList<Integer>();
        SP.loadArray(getContext(), "tran_classify", mList);

        classify_id = mList.get(2);
        artInfo.clear();

        page = 1;
        getDataFromService();
    }

    /**
     * Filter values sent with every request. plate_id starts at 4 and status at 1 until a
     * TranEvent replaces them.
     */
    public int classify_id;
    public int plate_id = 4;
    public int status = 1;
    /**
     * Empty-state overlay. It is bound in onCreateView and set to null in onDestroyView, and
     * callbacks test it for null because replies can arrive after the view is gone.
     */
    @InjectView(R.id.fl_none)
    FrameLayout flNone;
    /**
     * 1-based page number for the next request, with 10 items per page.
     */
    private int page = 1;

    /**
     * Requests one page of 10 with the current filter fields. The reply arrives asynchronously and
     * is appended to artInfo. On failure the list stays as it was, the page advance is taken
     * back and the user is told.
     */
    private void getDataFromService() {
        OkHttpUtils
                .post()
                .url("https://app.example/api/trading/artwork")
                .addParams("page", "" + page)
                .addParams("page_size", "10")
                .addParams("plate_id", "" + plate_id)
                .addParams("classify_id", "" + classify_id)
                .addParams("status", "" + status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the page++ of a failed load-more: page 3 falls back to 2, so the
                        // next pull asks for page 3 again. Page 1 is never lowered. The overlay
                        // then shows only when nothing is loaded.
                        if (page > 1) {
                            page--;
                        }
                        UiUtils.toast("请检查网络");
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

    private void parseGsonArtInfo(String response) {
        Gson gson = new Gson();
        artInfoBean = gson.fromJson(response, ArtInfoBean.class);
        // Only a status of "200" changes anything; other replies leave artInfo and the overlay as
        // they were.
        if (artInfoBean.getStatus().equals("200")) {
            artInfo.addAll(artInfoBean.getData());
            // Setting the adapter again rebuilds the grid, so setSelection then scrolls by page.
            // For page 3 it goes to position (3 - 1) * 10 = 20, which is the first new row when
            // the earlier pages were full.
            listview.setAdapter(myAdapter);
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

    @Override
    public void processClick(View v) {

    }

    private int uid;

    /**
     * Renders artInfo. getView reads artInfo directly by position rather than through getItem.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row gets a ViewHolder stored as its tag, and a reused row
            // gets its holder back. Because a reused row keeps the state of the item it showed
            // before, each branch below sets the visibility of the views it relies on.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_new_tran, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The logged-in user id, read on each call, with -1 when none is stored. Comparing it
            // with the item's uid marks the user's own items.
            uid = (int) SP.get(getContext(), "uid", -1);

            final ArtInfoBean.DataBean dataBean = artInfo.get(position);
            String picture = dataBean.getPicture();
            final String title = dataBean.getTitle();
            double current_price = dataBean.getCurrent_price();
            int pattern = dataBean.getPattern();
            viewHolder.tvSize.setText(dataBean.getSize());
            // This local status is the item's own state and shadows the status filter field.
            int status = dataBean.getStatus();
            int dataUid = dataBean.getUid();
            final int artwork_id = dataBean.getArtwork_id();

            Glide.with(ThreeFragment.this)
                    .load(picture)
                    .animate(UiUtils.animator())
                    .bitmapTransform(new GlideRoundTransform(getActivity()))
                    .crossFade()
                    .into(viewHolder.ivLeft);

            // The price double is appended as is, so 1200 shows as 1200.0.
            viewHolder.tvPrice.setText("\u00a5 " + current_price);
            final double buy_deposit = dataBean.getBuy_deposit();

            // A new listener is set on every bind and captures this item's title, artwork_id and
            // buy_deposit. A non-empty islogin token opens the popup with these values; an empty
            // token sends the user to log in.
            viewHolder.btnOpenaccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String token = (String) SP.get(getContext(), "islogin", "");

                    if (!"".equals(token)) {

                        Popup popup = new Popup(getContext(), 3, 0, token);
                        popup.showPopupWindow(
                                (Activity) getContext(), springView, title, "\u9080\u7ea6", artwork_id, buy_deposit);

                    } else {
                        UiUtils.showLogin(getActivity(), false);
                    }
                }
            });

            viewHolder.tvName.setText(title);

            // Status 1: the button row shows. On the user's own item the button is greyed and
            // disabled; otherwise it is enabled for inviting.
            if (TYPE_NOSELL == status) {
                viewHolder.llBtnState.setVisibility(View.VISIBLE);
                viewHolder.LlState.setVisibility(View.GONE);
                viewHolder.ivRight.setVisibility(View.GONE);

                if (uid == dataUid) {
                    viewHolder.btnOpenaccount.setText("\u6211\u7684\u85cf\u54c1");
                    viewHolder.btnOpenaccount.setEnabled(false);
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.btn_grey);

                } else {
                    viewHolder.btnOpenaccount.setText("\u9080\u7ea6");
                    viewHolder.btnOpenaccount.setEnabled(true);
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.selector_btn_itembg);

                }

            } else if (TYPE_SELL == status) {

                // Status 2: the user's own items get the disabled button, and other items get a
                // text label instead of the button row.
                if (uid == dataUid) {
                    viewHolder.llBtnState.setVisibility(View.VISIBLE);
                    viewHolder.LlState.setVisibility(View.GONE);
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.btnOpenaccount.setText("\u6211\u7684\u85cf\u54c1");
                    viewHolder.btnOpenaccount.setEnabled(false);
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.btn_grey);

                } else {
                    viewHolder.tvSell.setText("\u6302\u552e\u4e2d");
                    viewHolder.LlState.setVisibility(View.VISIBLE);
                    viewHolder.llBtnState.setVisibility(View.GONE);

                }

                // The badge is chosen after the owner branch, so it overrides the GONE set above:
                // an own item with pattern 1 still shows the price badge. Pattern 0 hides the
                // badge.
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

                // Statuses 3 and 4 follow the same owner split. Other users' items get a different
                // label text in each, and in status 4 the user's own items use the btn_greysp
                // background.
                if (uid == dataUid) {
                    viewHolder.llBtnState.setVisibility(View.VISIBLE);
                    viewHolder.LlState.setVisibility(View.GONE);
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.btnOpenaccount.setText("\u6211\u7684\u85cf\u54c1");
                    viewHolder.btnOpenaccount.setEnabled(false);
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.btn_grey);

                } else {
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.tvSell.setText("\u9080\u7ea6\u4e2d");
                    viewHolder.LlState.setVisibility(View.VISIBLE);
                    viewHolder.llBtnState.setVisibility(View.GONE);

                }

            } else if (TYPE_NOSELLING == status) {

                if (uid == dataUid) {
                    viewHolder.llBtnState.setVisibility(View.VISIBLE);
                    viewHolder.LlState.setVisibility(View.GONE);
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.btnOpenaccount.setText("\u6211\u7684\u85cf\u54c1");
                    viewHolder.btnOpenaccount.setEnabled(false);
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.btn_greysp);
                } else {
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.tvSell.setText("\u5f85\u552e");
                    viewHolder.LlState.setVisibility(View.VISIBLE);
                    viewHolder.llBtnState.setVisibility(View.GONE);
                }
            }

            // Tapping the row outside the button opens GoodsActivity for this artwork_id.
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
     * Holds one row's views, which ButterKnife binds from the row in the constructor.
     */
    static
    class ViewHolder {
        @InjectView(R.id.iv_left)
        ImageView ivLeft;
        @InjectView(R.id.iv_right)
        ImageView ivRight;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_sell)
        TextView tvSell;
        @InjectView(R.id.btn_openaccount)
        Button btnOpenaccount;
        @InjectView(R.id.ll_state)
        LinearLayout LlState;
        @InjectView(R.id.ll_btnstate)
        LinearLayout llBtnState;
        @InjectView(R.id.tv_size)
        TextView tvSize;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Both handlers wait 500 ms, send the request and then call onFinishFreshAndLoad straight
     * away, so the spinner closes before the reply arrives.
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
                                               // Refresh restarts at page 1 and empties the grid at
                                               // once. Rows come back when parseGsonArtInfo appends
                                               // the reply.
                                               page = 1;
                                               artInfo.clear();
                                               getDataFromService();
                                               myAdapter.notifyDataSetChanged();
                                               springView.onFinishFreshAndLoad();
                                           }
                                       }, 500);
                                   }

                                   @Override
                                   public void onLoadmore() {
                                       new Handler().postDelayed(new Runnable() {
                                           @Override
                                           public void run() {
                                               // The page number advances before the reply is known.
                                               page++;
                                               // If this request fails, onError takes page back
                                               // down by one.
                                               getDataFromService();
                                               springView.onFinishFreshAndLoad();
                                           }
                                       }, 500);

                                   }
                               }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the root view first, so ButterKnife can bind flNone from it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets flNone back to null, so network replies that arrive later skip the overlay.
        ButterKnife.reset(this);
    }

}
