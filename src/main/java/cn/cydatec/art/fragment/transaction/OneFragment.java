/*
 * Shows a paged grid of trading artworks and keeps it in step with a filter sent over EventBus.
 * getDataFromService posts the page number, a page size of 10, plate_id, classify_id and status to
 * the server, and parseGsonArtInfo appends each successful page to artInfo. Pull-to-refresh, a
 * TranEvent and initData all clear the list and reload page 1, while load-more asks for the next
 * page. MyAdapter draws each artwork with an owner or visitor look chosen by its status and
 * pattern. initListener must run after initViews, because it uses springView, and before initData
 * or any TranEvent, because those use artInfo and myAdapter.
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

public class OneFragment extends BaseNewsFragment {

    private SpringView springView;
    private GridView listview;
    /**
     * Rows the grid shows. Each successful response appends to it, and refresh, a TranEvent or
     * initData clear it first.
     */
    private ArrayList<ArtInfoBean.DataBean> artInfo;
    private MyAdapter myAdapter;
    private int uid;
    /**
     * Values of an item's pattern field, which picks the badge shown in ivRight.
     */
    private final int TYPE_NO = 0;
    private final int TYPE_BUY = 1;
    private final int TYPE_ACUTION = 2;
    /**
     * Values of an item's status field. They share numbers with the pattern constants above but
     * are only compared against status.
     */
    private final int TYPE_NOSELL = 1;
    private final int TYPE_SELL = 2;
    private final int TYPE_ING = 3;
    private final int TYPE_NOSELLING = 4;

    private boolean refresh;
    /**
     * Holds the most recently parsed response.
     */
    private ArtInfoBean artInfoBean;

    @InjectView(R.id.fl_none)
    FrameLayout flNone;

    public OneFragment() {
    }

    /**
     * Filters sent with every request. classify_id comes from storage in initData, and plate_id
     * and status keep their defaults of 4 and 1 until a TranEvent replaces them.
     */
    public int classify_id;
    public int plate_id = 4;
    public int status = 1;
    /**
     * The 1-based page number sent to the server.
     */
    private int page = 1;

    /**
     * Registering here lets onEvent receive TranEvent, and onDestroy must unregister to stop
     * delivery to a destroyed fragment.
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
     * Runs on the main thread, so the list and adapter change on the UI thread. It swaps in the
     * new filters, empties the grid at once, then requests page 1. It needs initListener to have
     * created artInfo and myAdapter.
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
        // Both views must be found here before initListener sets up springView.
        springView = converView.findViewById(R.id.id_swipe_list);
        listview = converView.findViewById(R.id.lv_activity);
    }

    @Override
    public void initListener() {
        // springView must be configured before the list and adapter it works with exist.
        initSpringview();
        myAdapter = new MyAdapter();
        artInfo = new ArrayList<>();
    }

    @Override
    public void initData() {
        ArrayList<Integer> mList = new ArrayList<>();
        // SP.loadArray fills mList with the stored "tran_classify" integers, and the first becomes
        // classify_id. An empty stored array makes get(0) throw IndexOutOfBoundsException.
        SP.loadArray(getContext(), "tran_classify", mList);
        classify_id = mList.get(0);
        artInfo.clear();
        page = 1;
        getDataFromService();
    }

    private void getDataFromService() {
        // With page 3, for example, the request asks for items 21 to 30, because page_size is
        // fixed at 10.
        OkHttpUtils
                .post()
                .url("https://app.artmarket.example/api/trading/artwork")
                .addParams("page", page + "")
                .addParams("page_size", "10")
                .addParams("plate_id", plate_id + "")
                .addParams("classify_id", classify_id + "")
                .addParams("status", status + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls back the page that load-more added, so the next load-more asks for
                        // the same page again. If load-more moved page from 2 to 3 and the request
                        // fails, page returns to 2, while page 1 stays 1.
                        if (page > 1) {
                            page--;
                        }
                        UiUtils.toast("请检查网络");
                        // flNone is null after onDestroyView resets the bindings, so the
                        // placeholder is touched only while the view exists. It is shown only when
                        // nothing has been loaded.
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
        // Any status other than "200" leaves the list as it was.
        if (artInfoBean.getStatus().equals("200")) {
            artInfo.addAll(artInfoBean.getData());
            // Setting the adapter again redraws the grid. setSelection then scrolls to the first
            // item of the page just loaded: for page 3 that is position (3 - 1) * 10 = 20.
            listview.setAdapter(myAdapter);
            listview.setSelection((page - 1) * 10);
            // The placeholder is visible exactly when the list is empty.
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
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Both actions run 500 ms later on a Handler tied to the thread that calls the
                // listener.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before the request and notifying afterwards empties the grid
                        // while page 1 is loading. The refresh indicator finishes straight away
                        // instead of waiting for the response.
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
                        // The page advances before the request, and onError undoes this if the
                        // request fails.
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
        // Inflate the layout for this fragment
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds flNone, and ButterKnife.reset in onDestroyView nulls it again, which is why the
        // callbacks check flNone for null.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Adapter over artInfo. getItem and getItemId return fixed values, so only the position is
     * used to find a row's data.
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
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A new row view is inflated only when none is recycled, and its ViewHolder is kept in
            // the tag for reuse.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_new_tran, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The current user's uid, -1 if none is stored, is read for every row and compared
            // with each item's owner uid.
            uid = (Integer) SP.get(getContext(), "uid", -1);
            ArtInfoBean.DataBean dataBean = artInfo.get(position);
            final String picture = dataBean.getPicture();
            final String title = dataBean.getTitle();
            final double current_price = dataBean.getCurrent_price();
            final int pattern = dataBean.getPattern();
            viewHolder.tvSize.setText(dataBean.getSize());
            int status = dataBean.getStatus();
            final int ownerUid = dataBean.getUid();
            final int artwork_id = dataBean.getArtwork_id();
            Glide
                    .with(OneFragment.this)
                    .load(picture)
                    .animate(UiUtils.animator())
                    .bitmapTransform(new GlideRoundTransform(getActivity()))
                    .crossFade()
                    .into(viewHolder.ivLeft);
            viewHolder.tvPrice.setText("¥ " + current_price);
            final double buy_deposit = dataBean.getBuy_deposit();
            // The listener is set again on every bind, so the title, artwork_id and buy_deposit it
            // captured match the row now shown. A stored "islogin" token opens the Popup; an empty
            // one shows the login screen instead.
            viewHolder.btnOpenaccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
            // For status 1 the button row is shown. The owner gets a disabled grey button, and
            // everyone else gets an enabled invitation button.
            if (TYPE_NOSELL == status) {//可购买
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
                if (TYPE_NO == pattern) {
                    viewHolder.ivRight.setVisibility(View.GONE);
                } else if (TYPE_BUY == pattern) {//挂售价格
                    viewHolder.ivRight.setVisibility(View.VISIBLE);
                    viewHolder.ivRight.setBackgroundResource(R.drawable.price);
                } else if (TYPE_ACUTION == pattern) {//竞拍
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
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.btn_greysp);
                } else {
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.tvSell.setText("待售");
                    viewHolder.LlState.setVisibility(View.VISIBLE);
                    viewHolder.llBtnState.setVisibility(View.GONE);
                }
            }
            // Tapping anywhere on the row opens GoodsActivity with this row's artwork_id.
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
     * Holds one grid row's views, which its constructor fills through ButterKnife.inject.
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
