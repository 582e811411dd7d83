/*
 * Shows artworks for trade in a grid, fetched ten at a time from a server and filtered by
 * plate_id, classify_id and status. initData, a TranEvent from EventBus and the SpringView
 * pull-down each reset page to 1 and clear artInfo before fetching, while pull-up advances page
 * and appends; parseGsonArtInfo adds each good response to artInfo, which MyAdapter reads
 * directly. artInfo and myAdapter are made in initListener, so they must exist before initData,
 * onEvent or a SpringView callback runs. Each cell shows picture, price, name and size, picks its
 * button or state label from the artwork's status and whether the current uid owns it, and opens
 * GoodsActivity when tapped.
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

public class TwoFragment extends BaseNewsFragment {
    /**
     * Overlay shown when no artworks are loaded; it is bound in onCreateView and nulled in
     * onDestroyView, which is why the network callbacks check it for null.
     */
    @InjectView(R.id.fl_none)
    FrameLayout flNone;
    private SpringView springView;
    private GridView listview;
    private MyAdapter myAdapter;
    /**
     * Holds every page loaded so far under the current filter; MyAdapter counts and reads cells
     * straight from this list.
     */
    private ArrayList<ArtInfoBean.DataBean> artInfo;
    private ArtInfoBean artInfoBean;

    /**
     * Values compared with an artwork's pattern: 0 shows no ribbon, 1 the price ribbon, 2 the
     * auction ribbon.
     */
    private final int TYPE_NO = 0;
    private final int TYPE_BUY = 1;
    private final int TYPE_ACUTION = 2;
    /**
     * Values compared with an artwork's status, from 1 to 4; TYPE_NOSELL shares the number 1 with
     * TYPE_BUY but is only ever compared with status, not pattern.
     */
    private final int TYPE_NOSELL = 1;
    private final int TYPE_SELL = 2;  //在售
    private final int TYPE_ING = 3;
    private final int TYPE_NOSELLING = 4;
    /**
     * Filter values sent with every request; these defaults hold until a TranEvent replaces them.
     */
    public int plate_id = 4;
    public int status = 1;
    private int uid;
    private boolean refresh;
    public int classify_id;
    /**
     * One-based page number sent to the server and used to scroll to the first new item, so it
     * must match the page_size of 10.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives events for the whole
        // fragment lifetime, even while no view exists.
        EventBus.getDefault().register(this);
        page = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TranEvent mTranEvent) {
        // Clearing and notifying before the fetch empties the grid at once, so items from the old
        // filter never mix with the new page 1.
        plate_id = mTranEvent.plate_id;
        status = mTranEvent.status;
        refresh = mTranEvent.refresh;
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
        // Takes the element at index 1 of the list loaded under "tran_classify"; the list needs at
        // least two elements or get throws.
        classify_id = mList.get(1);

        artInfo.clear();
        page = 1;
        getDataFromService();
    }

    /**
     * Fetches one page of 10 with the current filter. A failed request keeps the list, takes back
     * the page advance and tells the user.
     */
    private void getDataFromService() {
        // Every value is sent as a string by concatenating with "", e.g. page 3 becomes "3".
        OkHttpUtils
                .post()
                .url("https://app.artexchange.example/api/trading/artwork")
                .addParams("page", "" + page)
                .addParams("page_size", "" + 10)
                .addParams("plate_id", "" + plate_id)
                .addParams("classify_id", "" + classify_id)
                .addParams("status", "" + status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The guard keeps page at 1 or above: a load-more that moved page from 2
                        // to 3 and then failed drops back to 2, so the next pull-up asks for 3
                        // again.
                        if (page > 1) {
                            page--;
                        }
                        UiUtils.toast("请检查网络");
                        // The empty overlay appears only if nothing at all is loaded, so a failed
                        // later page leaves earlier items visible.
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
        // Only a status of "200" appends; any other status leaves the list and overlay as they
        // were, with no message.
        if (artInfoBean.getStatus().equals("200")) {
            artInfo.addAll(artInfoBean.getData());
            // Setting the adapter again rebuilds the grid, then setSelection jumps to the first
            // item of the page just added, e.g. page 3 gives position (3 - 1) * 10 = 20.
            listview.setAdapter(myAdapter);
            listview.setSelection((page - 1) * 10);
            if (null != flNone) {
                // Checked against the whole list after appending, so an empty later page still
                // hides the overlay when earlier pages hold items.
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
        //SpringView初始化
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        // Each pull waits 500 ms on a Handler before acting, and onFinishFreshAndLoad closes the
        // header or footer right after the request is sent, without waiting for its result.
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reset page and list before fetching, so the response lands as page 1 of
                        // an empty list; the notify right after the call shows the cleared grid
                        // until the response arrives.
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
                        // page is advanced before the request is built; if the request fails,
                        // onError takes it back.
                        page++;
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

        //初始化注解框架
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Renders artInfo by position; getItem and getItemId return fixed values, so getView reads the
     * artwork straight from artInfo.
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
            // A new cell is inflated only when the grid has none to reuse; the holder rides on the
            // view's tag, so a recycled view skips the lookups.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_new_tran, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Read on every bind with -1 as default, then compared with the artwork's uid to tell
            // the current user's own pieces from others.
            uid = (int) SP.get(getContext(), "uid", -1);
            ArtInfoBean.DataBean listBean = artInfo.get(position);
            String title = listBean.getTitle();
            String picture = listBean.getPicture();
            double current_price = listBean.getCurrent_price();
            final int pattern = listBean.getPattern();
            viewHolder.tvSize.setText(listBean.getSize());
            int status = listBean.getStatus();
            int ownerUid = listBean.getUid();
            int artwork_id = listBean.getArtwork_id();

            Glide.with(TwoFragment.this)
                    .load(picture)
                    .animate(UiUtils.animator())
                    .bitmapTransform(new GlideRoundTransform(getActivity()))
                    .crossFade()
                    .into(viewHolder.ivLeft);
            viewHolder.tvPrice.setText("¥ " + current_price);
            final double buy_deposit = listBean.getBuy_deposit();
            // A new listener is set on each bind, so a recycled button always acts on the artwork
            // now shown. A non-empty "islogin" value opens a Popup with the title, artwork_id and
            // buy_deposit; an empty one opens the login screen instead.
            viewHolder.btnOpenaccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String islogin = (String) SP.get(getContext(), "islogin", "");
                    if (!"".equals(islogin)) {
                        Popup popup = new Popup(getContext(), 3, 0, islogin);
                        popup.showPopupWindow((Activity) getContext(), springView, title, "邀约", artwork_id, buy_deposit);
                    } else {
                        UiUtils.showLogin(getActivity(), false);
                    }
                }
            });
            viewHolder.tvName.setText(title);
            // Not for sale: the action button row always shows, disabled and grey on the owner's
            // own piece, enabled for anyone else.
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
                // This check runs after both owner branches, so even on the owner's own cell a
                // pattern of 1 or 2 makes the ribbon visible again; 0 hides it.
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
            // Tapping anywhere on the cell opens GoodsActivity with this cell's artwork_id as an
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
     * Holds one cell's views; the constructor binds them through ButterKnife from the inflated
     * cell, which must contain all nine ids.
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
}
