/*
 * Shows a paged grid of artworks for one trading plate, classification and listing status, fetched
 * from a remote endpoint ten rows at a time. initData reads the classification id from a stored
 * list and loads page one. Pull-to-refresh reloads from page one, pull-up load-more requests the
 * next page, and a TranEvent from the event bus swaps the plate and status and reloads. Each
 * successful response is parsed with Gson and appended to artInfo, the shared list that MyAdapter
 * renders, and flNone is shown while that list is empty. initViews must run before initListener,
 * because initSpringview configures the springView that initViews looks up.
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

/**
 * 交易中心分类碎片
 */
public class SixFragment extends BaseNewsFragment {
    /**
     * Empty-state overlay bound by ButterKnife in onCreateView and set to null in onDestroyView,
     * which is why the network callbacks check it for null before use.
     */
    @InjectView(R.id.fl_none)
    FrameLayout flNone;
    //艺术品会被拍的类型
    private final int TYPE_NO = 0;//不是拍卖
    private final int TYPE_BUY = 1;//一口价
    private final int TYPE_ACUTION = 2;//拍卖
    /**
     * These four values are compared with an item's status in getView, while the three above are
     * compared with its pattern, so the two groups can reuse 1 and 2 without clashing.
     */
    private final int TYPE_NOSELL = 1; //未上架
    private final int TYPE_SELL = 2;//上架
    private final int TYPE_ING = 3;//邀约中
    private final int TYPE_NOSELLING = 4; //待售

    /**
     * plate_id and status are sent with every request and replaced by each TranEvent; classify_id
     * is set once in initData.
     */
    public int plate_id = 4;//板块id
    public int classify_id;//艺术品分类id
    public int status = 1;//上下架状态

    /**
     * One-based page number sent to the server; it also locates the first row of the newest page
     * when scrolling after a load.
     */
    private int page = 1;
    private int uid;
    private GridView listview;
    private SpringView springView;
    private MyAdapter myAdapter;
    private ArtInfoBean artInfoBean;
    /**
     * Rows accumulated across pages; MyAdapter reads this list directly, so it is cleared before
     * page one is reloaded, otherwise old rows would stay above the new ones.
     */
    private ArrayList<ArtInfoBean.DataBean> artInfo;
    private boolean refresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister call in onDestroy, so onEvent receives TranEvents only between
        // creation and destruction.
        EventBus.getDefault().register(this);
        page=1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TranEvent event) {
        this.plate_id = event.plate_id;
        this. status= event.status;
        this.refresh = event.refresh;
        // Clearing the list and notifying the adapter before the request empties the grid at once,
        // instead of leaving the previous plate's rows visible until the response arrives.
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
        // converView is the root view held by the base fragment; both views found here are used by
        // initListener and the loaders.
        springView = converView.findViewById(R.id.id_swipe_list);
        listview = converView.findViewById(R.id.lv_activity);
    }

    @Override
    public void initListener() {
        initSpringview();
        // The adapter and list are created once here, so onEvent, the refresh listeners and
        // parseGsonArtInfo all work on the same instances.
        myAdapter = new MyAdapter();
        artInfo = new ArrayList<>();
    }

    @Override
    public void initData() {
        ArrayList<Integer> mList = new ArrayList<Integer>();//定义一个List
        // Fills mList from stored values under the key tran_classify; index 5 selects this
        // fragment's classification, so the stored list needs at least six entries, or get throws
        // IndexOutOfBoundsException.
        SP.loadArray(getContext(), "tran_classify", mList);
        classify_id = mList.get(5);//获取第几个位置上的分类
        artInfo.clear();
        page = 1;
        getDataFromService();
    }

    private void getDataFromService() {
        // Posts the current page, a fixed page size of 10, and the plate, classification and
        // status as form parameters. The values are read when the request is built, and the
        // callback either parses the body or handles the failure.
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
                        // Only a load-more failure (page above 1) is undone. A failed request for
                        // page 3 leaves page at 2, so the next pull-up asks for page 3 again; page
                        // 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        UiUtils.toast("请检查网络");
                        // The overlay appears only when no rows are loaded at all, so a failed
                        // load-more keeps the existing rows on screen.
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
        // Rows are appended only when the status string equals 200; any other status leaves
        // artInfo, the grid and the overlay unchanged.
        if (artInfoBean.getStatus().equals("200")) {
            artInfo.addAll(artInfoBean.getData());
            // Setting the adapter again and selecting (page - 1) * 10 jumps to the first row of
            // the page just loaded; for page 3 that is position 20, the 21st item.
            listview.setAdapter(myAdapter);
            listview.setSelection((page - 1) * 10);
            if (flNone!=null){
                if (artInfo.size()==0){
                    flNone.setVisibility(View.VISIBLE);
                }else {
                    flNone.setVisibility(View.GONE);
                }
            }
        }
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
                // After a 500 ms delay the list is cleared and page reset to 1 before the request
                // goes out. The header and footer close as soon as the request is sent, and the
                // rows arrive later through parseGsonArtInfo.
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
                        // The page is advanced before the request so the response is appended
                        // below the existing rows; onError steps it back if the request fails.
                        page = page + 1;
                        getDataFromService();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }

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
            // A recycled row carries its holder as a tag, so ButterKnife binding runs only when a
            // new item layout is inflated.
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_new_tran, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The current user's id, read with a default of -1, is compared with each item's owner
            // uid to decide whether the row shows as the user's own collection.
            uid = (int) SP.get(getContext(), "uid", -1);
            final ArtInfoBean.DataBean dataBean = artInfo.get(position);
            String picture = dataBean.getPicture();
            final String title = dataBean.getTitle();
            final double current_price = dataBean.getCurrent_price();
            int pattern = dataBean.getPattern();
            viewHolder.tvSize.setText(dataBean.getSize());
            int status = dataBean.getStatus();
            final int ownerUid = dataBean.getUid();
            final int artwork_id = dataBean.getArtwork_id();
            Glide.with(SixFragment.this).load(picture).animate(UiUtils.animator()).bitmapTransform(new GlideRoundTransform(getActivity())).
                    crossFade().into(viewHolder.ivLeft);
            viewHolder.tvPrice.setText("¥ " + current_price);
            final double buy_deposit = dataBean.getBuy_deposit();

            // A new listener is set on every bind, so the captured title, artwork_id and deposit
            // belong to the row now shown and not to the row this view displayed before.
            viewHolder.btnOpenaccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String token = (String) SP.get(getContext(), "islogin", "");
                    // An empty stored token means no login, so the login screen opens instead of
                    // the invitation popup.
                    if (!"".equals(token)) {
                        /*邀约弹窗*/
                        Popup popup = new Popup(getContext(), 3, 0, token);
                        popup.showPopupWindow((Activity) getContext(), springView, title, "邀约", artwork_id, buy_deposit);
                    } else {
                        UiUtils.showLogin(getActivity(), false);
                    }
                }
            });
            viewHolder.tvName.setText(title);

            /**
             * 1未上架,点击出邀约弹窗
             * 3.邀约中,只显示状态
             */
            if (TYPE_NOSELL == status) {
                // Each status branch sets the visibilities it depends on, because a recycled view
                // keeps the state of its previous row. For status 1 the action button is shown:
                // disabled and grey for the owner, enabled with the invitation label for anyone
                // else.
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
                // The pattern badge is applied after the owner check, so for status 2 even an
                // owner's row shows the fixed-price or auction badge. Pattern 0 hides the badge.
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
                // Status 4 differs from the other owner cases only in using the btn_greysp
                // background.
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
            /**
             * item点击事件
             */
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row opens GoodsActivity with the row's id in the
                    // artwork_id extra.
                    Intent intent = new Intent();
                    intent.putExtra("artwork_id", artwork_id);
                    intent.setClass(getContext(), GoodsActivity.class);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds flNone to the root view created by the base class. ButterKnife.reset in
        // onDestroyView sets it back to null, and the null checks in the network callbacks depend
        // on that.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Holds one grid item's views. They are bound once in the constructor, and the holder is
     * stored as the item view's tag so getView can reuse it.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_left)
        ImageView ivLeft;
        @InjectView(R.id.tv_size)
        TextView tvSize;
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

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
