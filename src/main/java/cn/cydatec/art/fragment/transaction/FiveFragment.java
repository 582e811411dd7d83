/*
 * Shows a paged grid of tradable artworks loaded by HTTP POST and filtered by plate, classify and
 * status. initData, each TranEvent from the event bus and a pull-down all clear the list and
 * request page 1, while a pull-up requests the next page; page and artInfo are the state these
 * paths share. Each successful response is parsed with Gson and appended to artInfo, which
 * MyAdapter renders row by row. For each row it chooses between an action button and a status
 * label from the artwork's status and whether the logged-in user owns it. flNone is shown while no
 * rows are loaded.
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

public class FiveFragment extends BaseNewsFragment {

    /**
     * Logged-in user id, read again from preferences on every getView call with -1 as the default;
     * a row whose owner uid equals it is shown as the viewer's own item.
     */
    private int uid;

    private SpringView springView;
    private GridView listview;
    private MyAdapter myAdapter;
    // 分页加载用
    private int page = 1;

    // json对象
    private ArtInfoBean artInfoBean;
    /**
     * Rows shown by the grid: each successful page is appended, and refresh, filter events and
     * initData clear it before requesting page 1.
     */
    private ArrayList<ArtInfoBean.DataBean> artInfo;
    private boolean refresh;
    /**
     * Sent as classify_id; initData takes it from the fifth entry of the stored tran_classify
     * array.
     */
    public int classify_id;

    /**
     * Values of a row's pattern, used only for on-sale rows: 0 hides ivRight, 1 shows the price
     * badge, 2 the auction badge.
     */
    private final int TYPE_NO = 0;
    private final int TYPE_BUY = 1;
    private final int TYPE_ACUTION = 2;

    /**
     * 待售
     */
    private final int TYPE_NOSELL = 1;
    /**
     * 在售
     */
    private final int TYPE_SELL = 2;
    /**
     * 交易中
     */
    private final int TYPE_ING = 3;

    /**
     * Status 4 is handled like the other sale states, but the owner's disabled button gets the
     * btn_greysp background.
     */
    private final int TYPE_NOSELLING = 4;

    /**
     * Filters sent with every page request; onEvent replaces both before reloading.
     */
    public int plate_id = 4;
    public int status = 1;

    /**
     * Empty-state placeholder. It is null after onDestroyView resets the injection, which is why
     * the network callbacks check it before use.
     */
    @InjectView(R.id.fl_none)
    FrameLayout flNone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so filter events reach the fragment for
        // its whole lifetime, including while its view is destroyed.
        EventBus.getDefault().register(this);
        page = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TranEvent event) {
        // Requires initListener to have created artInfo and myAdapter. The list is cleared and the
        // grid notified before the new request so old rows vanish at once, and page returns to 1
        // so the response is appended to an empty list.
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

    @Override
    public void initListener() {
        initSpringview();
        myAdapter = new MyAdapter();
        artInfo = new ArrayList<>();
    }

    @Override
    public void initData() {
        ArrayList<Integer> mList = new ArrayList<>();
        SP.loadArray(getContext(), "tran_classify", mList);
        // Requires at least five stored ids; with fewer, get(4) throws IndexOutOfBoundsException.
        classify_id = mList.get(4);
        artInfo.clear();
        page = 1;
        getDataFromService();
    }

    private void getDataFromService() {
        // Requests one page of ten artworks. The size of 10 matches the factor in
        // parseGsonArtInfo's setSelection, which assumes ten rows per earlier page.
        OkHttpUtils.post()
                .url("https://backend.example/api/trading/artwork")
                .addParams("page", page + "")
                .addParams("page_size", "10")
                .addParams("plate_id", plate_id + "")
                .addParams("classify_id", classify_id + "")
                .addParams("status", status + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Takes back the advance made by onLoadmore so the next pull-up asks for
                        // the same page again; page 1 is never lowered, and a failed load of page
                        // 3, for example, leaves page at 2.
                        if (page > 1) {
                            page--;
                        }
                        UiUtils.toast("请检查网络");
                        // The placeholder appears only when nothing is loaded, so a failed later
                        // page keeps the earlier rows on screen.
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
     * Gson解析交易艺术品信息
     */
    private void parseGsonArtInfo(String response) {
        Gson gson = new Gson();
        artInfoBean = gson.fromJson(response, ArtInfoBean.class);
        // Any status other than "200" leaves the list, the selection and the placeholder as they
        // were.
        if (artInfoBean.getStatus().equals("200")) {
            artInfo.addAll(artInfoBean.getData());
            // Setting the adapter again redraws the grid with the appended rows. The selection
            // then moves to the first row of the newest page: page 3, for example, selects
            // position (3 - 1) * 10 = 20.
            listview.setAdapter(myAdapter);
            listview.setSelection((page - 1) * 10);
            // Both branches are needed because the placeholder may still be visible from an
            // earlier empty or failed load.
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

    private void initSpringview() {
        // The FOLLOW type with default header and footer gives pull-down refresh and pull-up
        // load-more, both handled by the listener below.
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // After a 500 ms delay, page resets and the list is cleared. Notifying right after
                // starting the request empties the grid at once, and the asynchronous response
                // fills it later. onFinishFreshAndLoad runs before that response arrives, so the
                // header retracts without waiting for the network.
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

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page advances before the response is known; a failed load takes the
                        // advance back in onError.
                        page = page + 1;
                        getDataFromService();
                        // Closes the footer as soon as the request is sent; the new rows are
                        // appended later, when the response is parsed.
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, and injecting afterwards binds flNone inside it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets flNone to null, so network callbacks arriving after the view is gone skip it.
        ButterKnife.reset(this);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows artInfo directly, so every change to that list needs the grid
            // to be notified or given the adapter again.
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
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A recycled row reuses the ViewHolder stored in its tag instead of looking up its
            // views again, so each status branch below sets every view it relies on.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_new_tran, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            uid = (int) SP.get(getContext(), "uid", -1);
            ArtInfoBean.DataBean dataBean = artInfo.get(position);
            String picture = dataBean.getPicture();
            // Row values are captured in final locals so each click listener keeps the values of
            // the row it was set for.
            final String title = dataBean.getTitle();
            double current_price = dataBean.getCurrent_price();
            final int pattern = dataBean.getPattern();
            viewHolder.tvSize.setText(dataBean.getSize());
            final int status = dataBean.getStatus();
            final int beanUid = dataBean.getUid();
            final int artwork_id = dataBean.getArtwork_id();
            Glide.with(FiveFragment.this)
                    .load(picture)
                    .animate(UiUtils.animator())
                    .bitmapTransform(new GlideRoundTransform(getActivity()))
                    .crossFade()
                    .into(viewHolder.ivLeft);
            // 设置价格
            viewHolder.tvPrice.setText("¥ " + current_price);
            final double buy_deposit = dataBean.getBuy_deposit();
            // The listener is set again on every bind, so a recycled button never acts on the
            // previous row's artwork. A non-empty islogin token opens the popup for this artwork
            // and deposit; an empty one opens the login screen.
            viewHolder.btnOpenaccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String token = (String) SP.get(getContext(), "islogin", "");
                    if (!"".equals(token)) {
                        Popup popup = new Popup(getContext(), 3, 0, token);
                        popup.showPopupWindow(((Activity) getContext()), springView, title, "邀约", artwork_id, buy_deposit);
                    } else {
                        UiUtils.showLogin(getActivity(), false);
                    }
                }
            });
            viewHolder.tvName.setText(title);

            // For statuses 1 to 4, rows owned by the viewer get the disabled grey button in
            // llBtnState. Other users get the enabled invitation button for status 1 and a text
            // label in LlState for statuses 2 to 4.
            if (TYPE_NOSELL == status) {
                // 待售
                viewHolder.llBtnState.setVisibility(View.VISIBLE);
                viewHolder.LlState.setVisibility(View.GONE);
                viewHolder.ivRight.setVisibility(View.GONE);
                if (uid == beanUid) {
                    viewHolder.btnOpenaccount.setText("我的藏品");
                    viewHolder.btnOpenaccount.setEnabled(false);
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.btn_grey);
                } else {
                    viewHolder.btnOpenaccount.setText("邀约");
                    viewHolder.btnOpenaccount.setEnabled(true);
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.selector_btn_itembg);
                }
            } else if (TYPE_SELL == status) {
                //在售
                if (uid == beanUid) {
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
                // 是否竞拍中
                if (TYPE_NO == pattern) {
                    viewHolder.ivRight.setVisibility(View.GONE);
                } else if (TYPE_BUY == pattern) {
                    viewHolder.ivRight.setVisibility(View.VISIBLE);
                    viewHolder.ivRight.setBackgroundResource(R.drawable.price);
                } else if (TYPE_ACUTION == pattern) {
                    viewHolder.ivRight.setVisibility(View.VISIBLE);
                    viewHolder.ivRight.setBackgroundResource(R.drawable.auction);
                }
            } else if (TYPE_ING == status) {
                // 交易中
                if (uid == beanUid) {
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
                if (uid == beanUid) {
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

            // Tapping anywhere on the row opens GoodsActivity with this row's artwork_id as an
            // extra.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Holds one row's views so getView can bind data without looking them up again; the
     * constructor injects them from the inflated item_new_tran row.
     */
    static class ViewHolder {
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
        @InjectView(R.id.tv_size)
        TextView tvSize;
        @InjectView(R.id.btn_openaccount)
        Button btnOpenaccount;
        @InjectView(R.id.ll_state)
        LinearLayout LlState;
        @InjectView(R.id.ll_btnstate)
        LinearLayout llBtnState;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
