/*
 * Pages through the auction listings and shows them in a grid. onCreate binds the views, creates
 * the empty list and the adapter, attaches the SpringView listeners and requests page 1. Each
 * request carries the current page. Each successful reply is parsed with Gson, appended to artInfo
 * and re-attached to the grid through the same adapter. The pull listeners run half a second later
 * through a Handler, reset or advance page, and request again. page and artInfo are shared by the
 * listeners, the request callback and the adapter, which builds each cell from artInfo on demand.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import cn.cydatec.art.global.GlobalConstants;
import cn.cydatec.art.model.ArtInfoBean;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.widget.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * 竞拍: grid of the artworks listed for auction (trading/auction_artwork), ten per page, with
 * pull-to-refresh and load-more. A tap opens GoodsActivity with the artwork_id.
 */
public class AuctionActivity extends BaseActivity {

    @InjectView(R.id.lv_activity)
    GridView gvAuction;
    @InjectView(R.id.id_swipe_list)
    SpringView springView;
    @InjectView(R.id.fl_none)
    FrameLayout flNone;

    /**
     * Rows of every page loaded so far, in arrival order. The adapter reads it by position, and
     * only a refresh empties it.
     */
    private ArrayList<ArtInfoBean.DataBean> artInfo;
    private MyAdapter myAdapter;
    /**
     * 1-based page number sent with the next request. The reply handler reads it again to pick the
     * row to scroll to, so it holds the page of the latest request rather than the page of that
     * reply.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction);
        // Injection follows setContentView, which also binds tvTitle in BaseActivity, so the title
        // can be set on the next line.
        ButterKnife.inject(this);
        tvTitle.setText("竞拍");
        artInfo = new ArrayList<>();
        myAdapter = new MyAdapter();
        // The list and the adapter exist before the listener and the first request, because both
        // use them.
        initSpringview();
        // The first load uses page 1. The grid gets its adapter only when the reply arrives.
        getDataFromService();
    }

    private void initSpringview() {
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The work is posted to run 500 ms later through a Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh starts over: page goes back to 1 and the old rows are dropped
                        // before the request, so the reply replaces the list instead of adding to
                        // it.
                        page = 1;
                        artInfo.clear();
                        getDataFromService();
                        // The grid is redrawn with the emptied list at once. The new rows appear
                        // when the reply reaches parseGson.
                        myAdapter.notifyDataSetChanged();
                        // The pull indicator closes as soon as the request is sent, not when its
                        // reply arrives.
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more keeps the existing rows and asks for the next page, whose rows
                        // are appended after them.
                        page = page + 1;
                        getDataFromService();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }

    private void getDataFromService() {
        OkHttpUtils.post()
                .url(GlobalConstants.URL_AUCTION_ARTWORK)
                .addParams("page", page + "")
                .addParams("page_size", "10")
                .build()
                .execute(new StringCallback() {
                    // Nothing is shown on a failed request, and the list stays as it was.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseGson(response);
                    }
                });
    }

    /**
     * Only status "200" adds rows; ArtInfoBean carries no message, so other replies are ignored.
     */
    private void parseGson(String response) {
        // Gson maps the JSON reply onto ArtInfoBean. getData is added whole, so the reply's order
        // is the grid order.
        ArtInfoBean artInfoBean = new Gson().fromJson(response, ArtInfoBean.class);
        if ("200".equals(artInfoBean.getStatus())) {
            artInfo.addAll(artInfoBean.getData());
            // Re-setting the adapter makes the grid reread artInfo from the start and resets its
            // scroll, which is why setSelection then moves it.
            gvAuction.setAdapter(myAdapter);
            // Pages hold ten rows, so this shows the first row of the page just loaded.
            gvAuction.setSelection((page - 1) * 10);
            // The placeholder frame shows instead of the grid only when no row has arrived since
            // the last reset.
            if (artInfo.size() == 0) {
                flNone.setVisibility(View.VISIBLE);
            } else {
                flNone.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adapter over artInfo: the count is its size, and cells read artInfo directly by position
     * instead of going through getItem.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return artInfo.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A new cell is inflated and its holder stored as the tag. A recycled cell hands back
            // its holder, so the lookups run once per cell.
            if (convertView == null) {
                convertView = View.inflate(AuctionActivity.this, R.layout.item_new_tran, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ArtInfoBean.DataBean dataBean = artInfo.get(i);
            // Copied to a final local so that this bind's click listener keeps this row's id.
            final int artwork_id = dataBean.getArtwork_id();
            // Glide loads the picture URL into the left image with rounded corners. Loading into a
            // recycled ImageView replaces the request of the row it showed before.
            Glide.with(AuctionActivity.this)
                    .load(dataBean.getPicture())
                    .animate(UiUtils.animator())
                    .bitmapTransform(new GlideRoundTransform(AuctionActivity.this))
                    .crossFade()
                    .into(viewHolder.ivLeft);
            viewHolder.tvName.setText(dataBean.getTitle());
            viewHolder.tvSize.setText(dataBean.getSize());
            viewHolder.tvPrice.setText("¥ " + dataBean.getCurrent_price());
            // Every row here is an auction listing: the state label and the auction badge are
            // shown, the invite button is not. As on the detail screen, the auction runs until its
            // deadline; the server still lists an ended one.
            viewHolder.llBtnState.setVisibility(View.GONE);
            viewHolder.LlState.setVisibility(View.VISIBLE);
            // diff is now minus the deadline in ms, with the deadline parsed in the device's time
            // zone. A deadline one hour ahead gives -3,600,000 and shows 竞拍中, while a passed
            // deadline gives a positive value. If the text cannot be parsed, diff stays 0, which
            // reads as ended.
            long diff = 0;
            try {
                diff = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dataBean.getDeadline_time()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            viewHolder.tvSell.setText(diff < 0 ? "竞拍中" : "竞拍已结束");
            viewHolder.ivRight.setVisibility(View.VISIBLE);
            viewHolder.ivRight.setBackgroundResource(R.drawable.auction);
            // A new listener on each bind points the cell at the row it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("artwork_id", artwork_id);
                    intent.setClass(AuctionActivity.this, GoodsActivity.class);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the views of one item_new_tran cell.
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

        /**
         * Runs the ViewHolder injector against the inflated cell, so every field is set before
         * getView uses it.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
