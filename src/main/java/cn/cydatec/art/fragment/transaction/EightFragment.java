/*
 * Shows one trading category as a paged, pull-to-refresh grid of artworks, and lets the user open
 * an artwork or send an invitation for it. initData picks the category id from a stored list;
 * getDataFromService posts the page, plate, category and status filters; parseGsonArtInfo appends
 * the returned rows to artInfo, which MyAdapter renders. Pull-down resets to page 1 and pull-up
 * advances the page, while a TranEvent from the event bus swaps the plate and status filters and
 * restarts from page 1. All these paths share artInfo, myAdapter and page, so initListener must
 * create the list and adapter before any load or event.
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

public class EightFragment extends BaseNewsFragment {

    /**
     * ButterKnife binds this in onCreateView and nulls it in onDestroyView, which is why the
     * network callbacks test it for null.
     */
    @InjectView(R.id.fl_none)
    FrameLayout flNone;
    /**
     * Filters sent as form parameters with each request; TranEvent replaces plate_id and status,
     * and initData replaces classify_id.
     */
    public int plate_id = 4;
    public int classify_id = 4;
    public int status = 1;

    private int page = 1;// 当前页数
    private boolean refresh;
    private MyAdapter myAdapter;
    private SpringView springView;
    private GridView listview;
    private ArrayList<ArtInfoBean.DataBean> artInfo;
    private ArtInfoBean artInfoBean;
    /**
     * Signed-in user id, read again from SP in each getView; with the default -1 it matches no row
     * owner except one whose uid is -1.
     */
    private int uid;
    /**
     * Values of a row's pattern field, which pick the corner badge in getView.
     */
    private final int TYPE_NO = 0;//没有
    private final int TYPE_BUY = 1;//购买
    private final int TYPE_ACUTION = 2;//拍卖
    /**
     * Values of a row's status field. They overlap numerically with the pattern constants because
     * they are compared with a different field.
     */
    private final int TYPE_NOSELL = 1;//已下架
    private final int TYPE_SELL = 2;//挂售中
    private final int TYPE_ING = 3;//邀约中
    private final int TYPE_NOSELLING = 4;//待售

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister call in onDestroy; while registered, onEvent receives
        // TranEvent posts.
        EventBus.getDefault().register(this);
        page = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it may touch the adapter directly. The list is cleared and
     * the adapter notified before the request, so rows from the previous filter vanish at once;
     * classify_id is kept.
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
        // Both views must exist in the layout returned by getLayoutId.
        springView = converView.findViewById(R.id.id_swipe_list);
        listview = converView.findViewById(R.id.lv_activity);
    }

    @Override
    public void initListener() {
        // Creates the list and adapter that initData, onEvent and the refresh callbacks use; the
        // spring listener only runs on later gestures, so it finds them already created.
        initSpringview();
        myAdapter = new MyAdapter();
        artInfo = new ArrayList<>();
    }

    @Override
    public void initData() {
        // 从本地读取交易分类，本页取第8个
        ArrayList<Integer> mList = new ArrayList<Integer>();
        // Fills mList from the stored array. The list must hold at least eight entries, or get(7)
        // throws IndexOutOfBoundsException.
        SP.loadArray(getContext(), "tran_classify", mList);
        classify_id = mList.get(7);
        // Starts a fresh first page, dropping rows from any earlier load.
        artInfo.clear();
        page = 1;
        getDataFromService();
    }

    private void getDataFromService() {
        // Runs asynchronously, and the result is handled only in parseGsonArtInfo; a failed
        // request takes back the page advance and tells the user. The page size of 10 must match
        // the 10 in the scroll offset in parseGsonArtInfo.
        OkHttpUtils.post()
                .url("https://app.example/api/trading/artwork")
                .addParams("page", "" + page)
                .addParams("page_size", "10")
                .addParams("plate_id", "" + plate_id)
                .addParams("classify_id", "" + classify_id)
                .addParams("status", "" + status)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // For example, a failed pull-up for page 3 leaves page at 2, so the next pull-up
                // asks for page 3 again; page never drops below 1.
                if (page > 1) {
                    page--;
                }
                UiUtils.toast("请检查网络");
                // The overlay appears only when nothing is loaded at all; flNone is null once the
                // view has been destroyed.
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
        // Rows are kept only when the status string is "200"; any other status leaves the list and
        // the overlay as they were.
        if (artInfoBean.getStatus().equals("200")) {
            artInfo.addAll(artInfoBean.getData());

            // Setting the adapter again rebuilds the grid, and setSelection jumps to the first row
            // of the batch just appended: for page 3 with 10 rows per page that is position (3 -
            // 1) * 10 = 20.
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

    /**
     * Both callbacks wait 500 ms through a Handler before acting, and end the spring animation
     * right after sending the request rather than when the response arrives.
     */
    private void initSpringview() {
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and notifying before the response empties the grid at once;
                        // parseGsonArtInfo later refills it from page 1.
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
                // 上拉加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // New rows are appended to artInfo, not swapped in; if this request fails,
                        // onError steps page back.
                        page = page + 1;
                        getDataFromService();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Injection needs the root view inflated by the base class; it sets flNone, which reset in
        // onDestroyView clears.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Renders artInfo directly, so any change to that list must be followed by
     * notifyDataSetChanged or a new setAdapter call.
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
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are recycled: a reused convertView carries its ViewHolder as its tag, and the
            // widget states below are set again because they may still hold a previous row's
            // values.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_new_tran, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Read per row, so a login or logout takes effect at the next redraw; ownership is
            // decided by comparing this with the row's uid.
            uid = (int) SP.get(getContext(), "uid", -1);
            ArtInfoBean.DataBean dataBean = artInfo.get(position);
            String picture = dataBean.getPicture();
            final String title = dataBean.getTitle();
            double current_price = dataBean.getCurrent_price();
            int pattern = dataBean.getPattern();
            viewHolder.tvSize.setText(dataBean.getSize());
            final int status = dataBean.getStatus();
            final int ownerUid = dataBean.getUid();
            final int artwork_id = dataBean.getArtwork_id();
            Glide.with(EightFragment.this).load(picture).animate(UiUtils.animator()).bitmapTransform(new GlideRoundTransform(getActivity())).crossFade().into(viewHolder.ivLeft);
            viewHolder.tvPrice.setText("¥ " + current_price);
            final double buy_deposit = dataBean.getBuy_deposit();
            // The listener captures this row's title, artwork_id and deposit, and replaces any
            // listener left by a recycled row.
            viewHolder.btnOpenaccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A non-empty stored token counts as signed in and is passed to the popup; an
                    // empty one opens the login screen instead.
                    String token = (String) SP.get(getContext(), "islogin", "");
                    if (!"".equals(token)) {
                        Popup popup = new Popup(getContext(),3,0,token);
                        popup.showPopupWindow((Activity) getContext(), springView,
                                title, "邀约", artwork_id, buy_deposit);
                    } else {
                        UiUtils.showLogin(getActivity(), false);
                    }
                }
            });
            viewHolder.tvName.setText(title);
            // Owned rows show the button disabled and grey. Other users see either the status
            // label panel or, for items taken off sale, an enabled invitation button.
            if (TYPE_NOSELL == status) {//已下架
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
            } else if (TYPE_SELL == status) {//挂售中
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

                // The pattern badge is applied to owners and others alike in the for-sale case, so
                // it overrides the hiding of ivRight in the owner branch: an owned row with
                // pattern 2 still shows the auction badge.
                if (TYPE_NO == pattern) {
                    viewHolder.ivRight.setVisibility(View.GONE);
                } else if (TYPE_BUY == pattern) {
                    viewHolder.ivRight.setVisibility(View.VISIBLE);
                    viewHolder.ivRight.setBackgroundResource(R.drawable.price);
                } else if (TYPE_ACUTION == pattern) {
                    viewHolder.ivRight.setVisibility(View.VISIBLE);
                    viewHolder.ivRight.setBackgroundResource(R.drawable.auction);
                }
            } else if (TYPE_ING == status) {//邀约中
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

            } else if (TYPE_NOSELLING == status) {//待售
                if (uid == ownerUid) {
                    viewHolder.llBtnState.setVisibility(View.VISIBLE);
                    viewHolder.LlState.setVisibility(View.GONE);
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.btnOpenaccount.setText("我的藏品");
                    viewHolder.btnOpenaccount.setEnabled(false);
                    // Differs from the other owner branches only in this background drawable.
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.btn_greysp);
                } else {
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.tvSell.setText("待售");
                    viewHolder.LlState.setVisibility(View.VISIBLE);
                    viewHolder.llBtnState.setVisibility(View.GONE);
                }
            }
            // Tapping anywhere on the row opens GoodsActivity with the row's artwork_id as an
            // extra.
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
     * Holds one row's widgets, which the generated injector fills in the constructor; the fields
     * are package-private so that it can assign them.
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
        @InjectView(R.id.tv_size)
        TextView tvSize;
        @InjectView(R.id.tv_sell)
        TextView tvSell;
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
