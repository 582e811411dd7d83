/*
 * Shows a paged grid of artwork rows, filtered by a plate id and a status, and lets the user page
 * through it with pull gestures. Data goes from a POST request through Gson parsing into the
 * artInfo list, which MyAdapter reads to build each cell. The base class sets the startup order:
 * onCreateView inflates the layout and calls initViews, then onActivityCreated calls initListener,
 * which creates the list and adapter, and only then initData, which starts the first fetch. A
 * TranEvent from the event bus swaps the filter and restarts from page one.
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

public class AllFragment extends BaseNewsFragment {
    /**
     * Bound by ButterKnife in onCreateView and nulled in onDestroyView, which is why the network
     * callbacks check it for null before showing or hiding the empty-state frame.
     */
    @InjectView(R.id.fl_none)
    FrameLayout flNone;
    /**
     * 有无数据
     */
    private final int TYPE_NO = 0;
    /**
     * 可购买
     */
    private final int TYPE_BUY = 1;
    /**
     * 可竞拍
     */
    private final int TYPE_ACUTION = 2;
    /**
     * 不可卖
     */
    private final int TYPE_NOSELL = 1;
    /**
     * 可卖
     */
    private final int TYPE_SELL = 2;
    /**
     * 邀约中
     */
    private final int TYPE_ING = 3;
    /**
     * 不可邀约
     */
    private final int TYPE_NOSELLING = 4;
    private SpringView springView;
    private GridView listview;
    private int page;
    private MyAdapter myAdapter;
    /**
     * Shared by the fetch callbacks and the adapter: parseGsonArtInfo appends to it, and getCount
     * and getView read it, so clearing it must be followed by notifyDataSetChanged before the grid
     * redraws.
     */
    private ArrayList<ArtInfoBean.DataBean> artInfo;
    private ArtInfoBean artInfoBean;
    /**
     * Read again from SP on every getView call, with -1 when nothing is stored; a row counts as
     * the user's own only when its uid equals this value.
     */
    private int uid;
    public int classify_id;
    /**
     * plate_id and status are sent with each fetch; they start at 4 and 1 and are replaced by each
     * TranEvent.
     */
    public int plate_id = 4;
    public int status = 1;
    private boolean refresh;


    /**
     * The bus subscription spans onCreate to onDestroy, so onEvent can be called whenever the
     * fragment exists, not only while its view does.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//        注册事件总线
        EventBus.getDefault().register(this);
        page = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the filter, empties the grid at once, and refetches from page 1; the list is
     * cleared and the adapter notified before the request, so old rows vanish while the new page
     * loads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //ThreadMode.MAIN：该事件响应方法在主线程上执行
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
     * Runs from onActivityCreated before initData; artInfo and myAdapter must exist here because
     * initData and the pull listeners use them.
     */
    @Override
    public void initListener() {
        initSpringview();
        myAdapter = new MyAdapter();
        artInfo = new ArrayList<>();

    }

    @Override
    public void initData() {
        artInfo.clear();//清除list的数据
        page = 1;
        getDataFromService();

    }

    /**
     * Fetches rows for the current page. For example, page 3 with a page size of 10 gives rows 21
     * to 30. A failed request takes back the page advance and tells the user.
     */
    private void getDataFromService() {
        //联网请求数据
        OkHttpUtils
                .post()
                .url("https://app.artmall.example/api/trading/artwork")
                .addParams("page", "" + page)
                .addParams("page_size", "" + 10)
                .addParams("plate_id", "" + plate_id)
                .addParams("status", "" + status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (page > 1) {
                            page--;
                        }
                        UiUtils.toast("请检查网络");
                        // The empty-state frame appears only when nothing is loaded at all; a
                        // failed later page keeps the rows already shown.
                        if (flNone != null && artInfo.size() == 0) {
                            flNone.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String content, int id) {
                        parseGsonArtInfo(content);

                    }
                });

    }

    /**
     * Appends the parsed rows only when the reply's status string is "200"; any other status
     * leaves the list and the empty-state frame untouched. The adapter is set again on every
     * success, which redraws the grid from the whole list.
     */
    private void parseGsonArtInfo(String content) {
        //利用GSON 使用类的方法
        Gson gson = new Gson();
        artInfoBean = gson.fromJson(content, ArtInfoBean.class);
        if (artInfoBean.getStatus().equals("200")) {
            artInfo.addAll(artInfoBean.getData());
            listview.setAdapter(myAdapter);
            // Example: after page 3 loads, the selection moves to position 20, the first row of
            // that page, since rows of earlier pages stay in the list.
            listview.setSelection((page - 1) * 10);//返回数据，滚动到本页第一条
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
     * Both gestures wait 500 ms on a Handler before acting, then end the spring animation at once
     * without waiting for the network reply.
     */
    private void initSpringview() {
        // 设置参数
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-down resets to page 1 and drops all rows; the notify after the
                        // fetch starts empties the grid right away, while the new rows arrive
                        // later through parseGsonArtInfo.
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
                        // Pull-up asks for the next page, whose rows get appended; onError steps
                        // page back if the request fails, so the next pull asks for the same page
                        // again.
                        page = page + 1;
                        getDataFromService();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });

    }

    /**
     * The base class inflates the layout and runs initViews; only after that can ButterKnife bind
     * flNone to the returned root.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Builds one grid cell per entry in artInfo. getItem and getItemId return fixed values, so
     * only getCount and getView carry data.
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
            // A recycled cell already carries its holder as a tag; a new one is inflated and
            // tagged, and both paths then read the holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_new_tran, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder = (ViewHolder) convertView.getTag();
            uid = (Integer) SP.get(getContext(), "uid", -1);
            final ArtInfoBean.DataBean dataBean = artInfo.get(position);
            final String picture = dataBean.getPicture();
            final String title = dataBean.getTitle();
            double current_price = dataBean.getCurrent_price();
            int pattern = dataBean.getPattern();//1一口价 2拍卖
            viewHolder.tvSize.setText(dataBean.getSize());
            final int status = dataBean.getStatus();
            final int beanUid = dataBean.getUid();
            final int artwork_id = dataBean.getArtwork_id();
            Glide.with(AllFragment.this).load(picture)
                    .animate(UiUtils.animator())
                    .crossFade()
                    .bitmapTransform(new GlideRoundTransform(getActivity()))
                    .into(viewHolder.ivLeft);
            viewHolder.tvPrice.setText("¥ " + current_price);//显示价格
            final double buy_deposit = dataBean.getBuy_deposit();
            // The listener is set again on every bind so it captures this row's title, artwork id
            // and deposit; without a non-empty islogin token the user is sent to the login screen
            // instead of the popup.
            viewHolder.btnOpenaccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳出框，写邀约金额
                    String token = (String) SP.get(getContext(), "islogin", "");


                    if (!"".equals(token)) {
                        Popup popup = new Popup(getContext(), 3,0,token);
                        popup.showPopupWindow((Activity) getContext(), springView,title,"邀约",artwork_id,buy_deposit);

                    } else {
                        //跳转到登录界面
                        UiUtils.showLogin(getActivity(), false);
                    }
                }
            });

            viewHolder.tvName.setText(title);
            // Cell layout follows the row status and whether the row belongs to the current uid.
            // For status 1 the button row is shown; the owner sees a disabled grey button marked
            // as their own collection, anyone else gets the enabled invite button.
            if (TYPE_NOSELL == status) {//1可购买
                viewHolder.llBtnState.setVisibility(View.VISIBLE);
                viewHolder.LlState.setVisibility(View.GONE);
                viewHolder.ivRight.setVisibility(View.GONE);
                if (uid == beanUid) {//是自己不可购买
                    viewHolder.btnOpenaccount.setText("我的藏品");
                    viewHolder.btnOpenaccount.setEnabled(false);
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.btn_greysp);
                } else {//不是自己可购买
                    viewHolder.btnOpenaccount.setText("邀约");
                    viewHolder.btnOpenaccount.setEnabled(true);
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.selector_btn_itembg);
                }


            } else if (TYPE_SELL == status) {//可购买也可卖(2)
                if (uid == beanUid) {//是自己不可购买
                    viewHolder.llBtnState.setVisibility(View.VISIBLE);
                    viewHolder.LlState.setVisibility(View.GONE);
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.btnOpenaccount.setText("我的藏品");
                    viewHolder.btnOpenaccount.setEnabled(false);
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.btn_greysp);
                } else {//不是自己可购买
                    viewHolder.tvSell.setText("挂售中");
                    viewHolder.LlState.setVisibility(View.VISIBLE);
                    viewHolder.llBtnState.setVisibility(View.GONE);

                }
                // pattern 0 hides the corner badge, 1 shows the price image and 2 the auction
                // image. This runs for owner and non-owner alike, so it can show the badge again
                // after the owner branch hid it.
                if (pattern == TYPE_NO) {
                    viewHolder.ivRight.setVisibility(View.GONE);
                } else if (TYPE_BUY == pattern) {
                    viewHolder.ivRight.setVisibility(View.VISIBLE);
                    viewHolder.ivRight.setBackgroundResource(R.drawable.price);
                } else if (TYPE_ACUTION == pattern) {
                    viewHolder.ivRight.setVisibility(View.VISIBLE);
                    viewHolder.ivRight.setBackgroundResource(R.drawable.auction);
                }


            } else if (TYPE_ING == status) {//邀约中
                if (uid == beanUid) {//是自己不可购买
                    viewHolder.llBtnState.setVisibility(View.VISIBLE);
                    viewHolder.LlState.setVisibility(View.GONE);
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.btnOpenaccount.setText("我的藏品");
                    viewHolder.btnOpenaccount.setEnabled(false);
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.btn_greysp);
                } else {//不是自己可购买
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.tvSell.setText("邀约中");
                    viewHolder.LlState.setVisibility(View.VISIBLE);
                    viewHolder.llBtnState.setVisibility(View.GONE);

                }

            } else if (TYPE_NOSELLING == status) {//不可邀约，待售（4）
                if (uid == beanUid) {//是自己不可购买
                    viewHolder.llBtnState.setVisibility(View.VISIBLE);
                    viewHolder.LlState.setVisibility(View.GONE);
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.btnOpenaccount.setText("我的藏品");
                    viewHolder.btnOpenaccount.setEnabled(false);
                    viewHolder.btnOpenaccount.setBackgroundResource(R.drawable.btn_greysp);
                } else {//不是自己可购买
                    viewHolder.ivRight.setVisibility(View.GONE);
                    viewHolder.tvSell.setText("待售");
                    viewHolder.LlState.setVisibility(View.VISIBLE);
                    viewHolder.llBtnState.setVisibility(View.GONE);

                }
            }
            // A status outside 1 to 4 sets no visibility, so a recycled cell keeps its previous
            // row's layout. Tapping anywhere on the cell opens the goods screen with this row's
            // artwork id, through the base startActivity and its slide animation.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //调到购买界面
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
     * Holds the nine views of one cell, bound once per inflated row by the constructor and reused
     * as the cell's tag while the grid recycles it.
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


}
