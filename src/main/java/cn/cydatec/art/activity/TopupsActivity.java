/*
 * Shows the user's withdrawal records as a paged list that grows on pull-up and starts over on
 * pull-down, and lets each row be deleted. onCreate binds the views and calls initData, which
 * wires the SpringView listener and loads page one; each fetch appends its rows to the shared
 * finance list, which MyAdapter renders and del shrinks. page holds the page last requested: the
 * refresh and load-more handlers set it before each fetch, and a network error moves it back. A
 * successful fetch or delete, and a failed fetch, show flNone when finance is empty and hide it
 * otherwise.
 */
package cn.cydatec.art.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.model.AddressBean;
import cn.cydatec.art.model.Withdraw_recordBean;
import cn.cydatec.art.utils.UiUtils;

import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class TopupsActivity extends BaseActivity {

    /**
     * The list is bound from the layout id lvFinance, whose name differs from the field's.
     */
    @InjectView(R.id.lvFinance)
    ListView lvPays;
    @InjectView(R.id.springView)
    SpringView springView;
    @InjectView(R.id.fl_none)
    FrameLayout flNone;
    private Gson gson;
    private MyAdapter myAdapter;
    /**
     * One-based number of the page last requested; the page size is fixed at 15, both in the
     * request and in the scroll offset after a load.
     */
    private int page = 1;
    /**
     * All rows loaded so far, page after page in server order; the adapter's count and rows come
     * straight from it.
     */
    private ArrayList<Withdraw_recordBean.DataBean> finance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pays);
        // Injection has to follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.inject(this);
        // The title reads "Withdrawal records"; tvTitle is inherited from BaseActivity.
        tvTitle.setText("提现记录");
        initData();
    }

    private void initData() {
        gson = new Gson();
        myAdapter = new MyAdapter();
        // initSpringview only registers callbacks; finance and myAdapter are read when a pull
        // fires, and both exist by then.
        initSpringview();
        finance = new ArrayList<Withdraw_recordBean.DataBean>();
        getdataFromSetvice();
    }

    /**
     * Fetches the current page and appends it to finance. Status "200" shows the rows, "401" opens
     * login, and any other status toasts the server message. A network error steps back from the
     * page it asked for and tells the user.
     */
    private void getdataFromSetvice() {
        OkHttpUtils.post()//
                .url("https://shop.example/api/user/withdraw_deposit_record")//
                .addParams("token", token)//
                .addParams("page", "" + page)//
                .addParams("page_size", "15")//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a load-more moves page past 1, so this undoes that step and the
                        // next pull asks for the same page again. For example, pulling up from
                        // page 2 asks for page 3; if that fails, page returns to 2. Page 1 stays
                        // put.
                        if (page > 1) {
                            page--;
                        }
                        flNone.setVisibility(finance.size() == 0 ? View.VISIBLE : View.GONE);
                        UiUtils.toast("请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Withdraw_recordBean withdraw_recordBean = gson.fromJson(response, Withdraw_recordBean.class);
                        if ("200".equals(withdraw_recordBean.getStatus())) {
                            // Rows are appended, never replaced, so a refresh depends on finance
                            // having been cleared before the request.
                            finance.addAll(withdraw_recordBean.getData());
                            // Setting the adapter again rebuilds the list at the top, so the next
                            // line scrolls to the first row of the page just added: page 3 gives
                            // position (3 - 1) * 15 = 30.
                            lvPays.setAdapter(myAdapter);
                            lvPays.setSelection((page - 1) * 15);
                            if (finance.size() == 0) {
                                flNone.setVisibility(View.VISIBLE);
                            } else {
                                flNone.setVisibility(View.GONE);
                            }
                        } else if (withdraw_recordBean.getStatus().equals("401")) {
                            UiUtils.showLogin(TopupsActivity.this, true);
                        } else {
                            UiUtils.toast(withdraw_recordBean.getMessage());
                        }
                    }
                });
    }

    private void initSpringview() {
        // The header and footer provide the pull-down and pull-up indicators that trigger
        // onRefresh and onLoadmore.
        springView.setHeader(new DefaultHeader(UiUtils.getContext()));
        springView.setFooter(new DefaultFooter(UiUtils.getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // After 500 ms the list restarts from page 1. finance is emptied and the list
                // redrawn before the request goes out, so the stale rows disappear at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        finance.clear();
                        myAdapter.notifyDataSetChanged();
                        getdataFromSetvice();
                        // The spring is released as soon as the request is sent, not when its
                        // response arrives.
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);

            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is advanced before fetching, so the request asks for the next page.
                        page++;
                        getdataFromSetvice();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });

    }

    /**
     * Deletes one record on the server and, on "200", removes that record from finance, wherever
     * it is by then.
     */
    private void del(final int deposit_id, final Withdraw_recordBean.DataBean record) {
        OkHttpUtils.post()//
                .url("https://shop.example/api/user/withdraw_deposit_record_delete")//
                .addParams("token", token)//
                .addParams("deposit_id", deposit_id + "")//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                        if ("200".equals(addressBean.getStatus())) {
                            UiUtils.toast("删除成功");
                            finance.remove(record);
                            // The empty frame is checked again because deleting the last row
                            // leaves finance empty.
                            if (finance.size() == 0) {
                                flNone.setVisibility(View.VISIBLE);
                            } else {
                                flNone.setVisibility(View.GONE);
                            }
                            // The adapter reads finance directly, so it has to be told to redraw
                            // after the removal.
                            myAdapter.notifyDataSetChanged();
                        } else if (addressBean.getStatus().equals("401")) {
                            UiUtils.showLogin(TopupsActivity.this, true);
                        } else {
                            UiUtils.toast(addressBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Renders finance row by row: getCount is its size, and getView reads finance by position.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return finance.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled. A view is inflated, and its ViewHolder stored as the tag, only
            // when convertView is null; otherwise the holder is taken back from the tag.
            if (convertView == null) {
                convertView = View.inflate(TopupsActivity.this, R.layout.item_pay, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Withdraw_recordBean.DataBean dataBean = finance.get(position);
            double price = dataBean.getPrice();
            int status = dataBean.getStatus();
            String explain = dataBean.getExplain();
            String create_time = dataBean.getCreate_time();
            final int deposit_id = dataBean.getDeposit_id();

            holder.tvPaymomey.setText("提现 : " + UiUtils.df(price) + "元");
            holder.tvTime.setText(create_time);

            // Status 1 reads "pending review", 2 "withdrawal succeeded" and 3 "withdrawal failed";
            // any other value leaves stateText null.
            String stateText = null;
            if (status == 1) {
                stateText = "待审核";
            } else if (status == 2) {
                stateText = "提现成功";
            } else if (status == 3) {
                stateText = "提现失败";
            }

            holder.tvState.setText(stateText);
            // Both branches set visibility because a recycled row keeps its last state. A pending
            // row hides the bottom area; any other status shows it with the explain text.
            if (status == 1) {
                holder.rlButtom.setVisibility(View.GONE);
            } else {
                holder.rlButtom.setVisibility(View.VISIBLE);
                holder.tvReason.setText(explain);
            }
            // A new listener is set on every bind, so a recycled row deletes the record it now
            // shows, not the one it showed before.
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    del(deposit_id, dataBean);
                }
            });
            return convertView;
        }

    }

    /**
     * Holds one row's views; the constructor injects them from the inflated row view.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_paymomey)
        TextView tvPaymomey;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_state)
        TextView tvState;
        @InjectView(R.id.rl_buttom)
        RelativeLayout rlButtom;
        @InjectView(R.id.tv_reason)
        TextView tvReason;
        @InjectView(R.id.iv_del)
        ImageView ivDel;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
