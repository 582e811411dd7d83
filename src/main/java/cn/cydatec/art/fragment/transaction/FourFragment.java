/*
 * Shows a paged grid of artworks fetched from a trading endpoint, filtered by plate, classify id
 * and status. initData and TranEvent messages restart at page 1 and call getDataFromService;
 * pull-to-refresh restarts too, while load-more advances the page. Responses with status "200" go
 * through parseGsonArtInfo, which appends them to the shared artInfo list that MyAdapter renders.
 * flNone is shown when that list is empty. Rows switch their button, state label and corner badge
 * by the item's status, its pattern and whether the saved uid owns it.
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

public class FourFragment extends BaseNewsFragment {
    /**
     * Sent as classify_id with every request; initData sets it from the saved tran_classify array.
     */
    public int classify_id;
    private ArtInfoBean artInfoBean;
    /**
     * Shared list of loaded rows: requests append to it and MyAdapter reads it, so each path that
     * restarts at page 1 clears it first.
     */
    private ArrayList<ArtInfoBean.DataBean> artInfo;
    private SpringView springView;
    private GridView listview;
    private MyAdapter myAdapter;
    @InjectView(R.id.fl_none)
    FrameLayout flNone;
    private boolean refresh;
    /**
     * Rewritten from SP on each getView call, as -1 when no uid is saved, and compared with each
     * item's owner uid.
     */
    private int uid;
    /**
     * TYPE_NO, TYPE_BUY and TYPE_ACUTION are compared with an item's pattern, the other four with
     * its status, so TYPE_BUY and TYPE_NOSELL both being 1 does not clash.
     */
    private final int TYPE_NO = 0;
    private final int TYPE_BUY = 1;
    private final int TYPE_ACUTION = 2;
    private final int TYPE_NOSELL = 1;
    private final int TYPE_SELL = 2;
    private final int TYPE_ING = 3;
    private final int TYPE_NOSELLING = 4;
    /**
     * plate_id and status start as 4 and 1 and are sent with every request until a TranEvent
     * replaces them.
     */
    public int plate_id = 4;
    public int status = 1;
    /**
     * 1-based page number sent to the server; load-more raises it and onError lowers it again, but
     * not below 1.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so TranEvent delivery spans the
        // fragment's life rather than only its view's.
        EventBus.getDefault().register(this);
        page = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Switches plate and status, then reloads. The list is emptied first because parseGsonArtInfo
     * appends, and the new filter loads from the first page.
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
        // springView must be found here before initListener runs, because initSpringview calls
        // methods on it.
        springView = converView.findViewById(R.id.id_swipe_list);
        listview = converView.findViewById(R.id.lv_activity);
    }

    @Override
    public void initListener() {
        initSpringview();
        // myAdapter and artInfo are created here, and onEvent, initData and the refresh callbacks
        // all use them, so this must run before any of those.
        myAdapter = new MyAdapter();
        artInfo = new ArrayList<ArtInfoBean.DataBean>();
    }

    @Override
    public void initData() {
        ArrayList<Integer> mList = new ArrayList<Integer>();
        // get(3) takes the fourth entry, so mList must hold at least four values after loadArray
        // or the call throws IndexOutOfBoundsException.
        SP.loadArray(getContext(), "tran_classify", mList);
        classify_id = mList.get(3);

        artInfo.clear();
        page = 1;
        getDataFromService();
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * The request is asynchronous and appends its result to artInfo. page_size 10 must match the
     * factor in setSelection. A failed request takes back the page advance and tells the user.
     */
    private void getDataFromService() {
        OkHttpUtils.post()
                .url("https://artmarket.example/api/trading/artwork")
                .addParams("page", page + "")
                .addParams("page_size", 10 + "")
                .addParams("plate_id", plate_id + "")
                .addParams("classify_id", classify_id + "")
                .addParams("status", status + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Worked case: a load-more to page 3 that fails drops page back to 2, so
                        // the next load-more asks for page 3 again; page 1 stays 1.
                        if (page > 1) {
                            page--;
                        }
                        UiUtils.toast("请检查网络");
                        // flNone is null after onDestroyView resets the injection, and this
                        // callback can arrive after that, hence the check; the empty view appears
                        // only when nothing has been loaded.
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
     * Parses the whole response into artInfoBean and appends the page's items only when its status
     * string equals "200"; any other status leaves the list and the views unchanged.
     */
    private void parseGsonArtInfo(String response) {
        Gson gson = new Gson();
        artInfoBean = gson.fromJson(response, ArtInfoBean.class);
        if (artInfoBean.getStatus().equals("200")) {

            artInfo.addAll(artInfoBean.getData());
            // The adapter is set again after each successful page, rebinding the grid to the grown
            // list; the selection below then lands on the new page, e.g. page 3 gives (3 - 1) * 10
            // = 20, the first of items 20 to 29.
            listview.setAdapter(myAdapter);
            // keep the scroll position at the start of the newly loaded page
            listview.setSelection((page - 1) * 10);

            // Same null guard as in onError, since flNone is cleared when the view is destroyed.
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
     * Holds one row's views; the constructor lets ButterKnife fill the annotated fields from the
     * row view through the generated injector.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_left)
        ImageView ivLeft;
        @InjectView(R.id.iv_right)
        ImageView ivRight;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_size)
        TextView tvSize;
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

        ViewHolder(View view) {

            ButterKnife.inject(this, view);
        }
    }

    /**
     * Renders artInfo into grid cells; getCount follows the list size, so code that changes the
     * list must call notifyDataSetChanged or set the adapter again.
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

            ViewHolder viewHolder = null;

            // A new cell is inflated and its holder stored as the tag; a recycled cell reuses its
            // holder, so each view state set below has to be set again on every bind.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_new_tran, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Read on every bind, so a login change shows on the next redraw.
            uid = (Integer) SP.get(getContext(), "uid", -1);
            ArtInfoBean.DataBean dataBean = artInfo.get(position);
            String picture = dataBean.getPicture();
            final String title = dataBean.getTitle();

            double current_price = dataBean.getCurrent_price();
            int pattern = dataBean.getPattern();
            viewHolder.tvSize.setText(dataBean.getSize());
            // This local status shadows the fragment's status filter field; the branches below use
            // the item's own status.
            final int status = dataBean.getStatus();
            final int ownerUid = dataBean.getUid();
            final int artwork_id = dataBean.getArtwork_id();

            Glide.with(FourFragment.this).load(picture).animate(UiUtils.animator()).
                    bitmapTransform(new GlideRoundTransform(getActivity())).crossFade().into(viewHolder.ivLeft);

            viewHolder.tvPrice.setText("¥ " + current_price);
            final double buy_deposit = dataBean.getBuy_deposit();
            // Listeners are set again on each bind because the captured title, artwork_id and
            // buy_deposit belong to this position, and a recycled cell would otherwise act on the
            // item it showed before.
            viewHolder.btnOpenaccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty islogin token means not logged in and shows the login screen;
                    // otherwise the popup opens anchored to springView with this item's title, id
                    // and deposit.
                    String token = (String) SP.get(getContext(), "islogin", "");
                    if (!"".equals(token)) {
                        Popup popup = new Popup(getContext(), 3, 0, token);
                        popup.showPopupWindow((Activity) getContext(), springView, title, "邀约", artwork_id, buy_deposit);
                    } else {
                        UiUtils.showLogin(getActivity(), false);
                    }
                }
            });
            viewHolder.tvName.setText(title);


            // Status picks either the button row (llBtnState) or the state label (LlState); when
            // the saved uid owns the item, each status shows the disabled button with a grey
            // background instead.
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
                // This pattern check runs after the owner check, so its badge setting wins: for
                // status 2, owner, pattern 1, ivRight ends VISIBLE with the price drawable even
                // though the owner branch hid it.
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
                    // Unlike the other owner branches, status 4 uses the btn_greysp background.
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.btn_greysp);
                } else {
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.tvSell.setText("待售");
                    viewHolder.LlState.setVisibility(View.VISIBLE);
                    viewHolder.llBtnState.setVisibility(View.GONE);

                }

            }
            // The detail screen receives only artwork_id as an extra.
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
     * Both callbacks wait 500 ms on the main thread before acting, then call onFinishFreshAndLoad
     * right after starting the request, so the spinner closes before the response arrives.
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
                        page = 1;
                        // Clearing and notifying before the response empties the grid at once;
                        // parseGsonArtInfo refills it from page 1.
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
                        // Advances before requesting; onError takes the step back if the request
                        // fails.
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
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Injects flNone into the view made by the base class; onDestroyView resets it to null,
        // and the null checks in the request callbacks depend on that.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
