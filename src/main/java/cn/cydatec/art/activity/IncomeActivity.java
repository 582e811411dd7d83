/*
 * Shows a paged list of finance records fetched from the user/finance endpoint with the token and
 * page number. finance is the one list shared by the loaders and MyAdapter, and page holds the
 * last page requested. onResume and pull-down refresh clear the list and load page 1. Pull-up
 * load-more increments page and appends. A successful response re-attaches the adapter and scrolls
 * to the first row of the newest page. A 401 status goes to UiUtils.showLogin, and other statuses
 * toast the message.
 */
package cn.cydatec.art.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.model.FinanceBean;
import cn.cydatec.art.utils.UiUtils;

import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class IncomeActivity extends BaseActivity {


    @InjectView(R.id.lvFinance)
    ListView lvFinance;
    @InjectView(R.id.springView)
    SpringView springView;
    @InjectView(R.id.fl_none)
    FrameLayout flNone;
    private ArrayList<FinanceBean.DataBean> finance;
    private Gson gson;
    private MyAdapter myAdapter;
    private FinanceBean financeBean;
    /**
     * The first page is 1; onError steps it back after a failed load-more.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pays);
        ButterKnife.inject(this);
        tvTitle.setText("收支明细");
        // onResume uses finance and myAdapter, and Android calls it after onCreate, so creating
        // them here guarantees they exist.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen clears the list and fetches again from the first page.
        finance.clear();
        page = 1;
        myAdapter.notifyDataSetChanged();
        getDataFromService();
    }

    private void initData() {
        gson = new Gson();
        finance = new ArrayList<>();
        initSpringview();
        myAdapter = new MyAdapter();
    }

    private void initSpringview() {
        springView.setHeader(new DefaultHeader(UiUtils.getContext()));
        springView.setFooter(new DefaultFooter(UiUtils.getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Both listeners act after a 500 ms delay on the main thread. onFinishFreshAndLoad
                // runs right after the request starts, not when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        finance.clear();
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
                        // If this page fails, onError decrements page, so the next pull asks for
                        // it again. For example, page 3 failing falls back to 2, and the next pull
                        // requests 3 again.
                        page++;
                        getDataFromService();
                        myAdapter.notifyDataSetChanged();
                        springView.onFinishFreshAndLoad();

                    }
                }, 500);
            }
        });
    }

    private void getDataFromService() {
        OkHttpUtils.post().url("https://api.artapp.example/api/user/finance").addParams("token", token).addParams("page", "" + page).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Never goes below 1, so a failed first load still leaves page at 1.
                if (page > 1) {
                    page--;
                }
                // The empty-state frame appears on failure only when nothing has been loaded yet.
                flNone.setVisibility(finance.size() == 0 ? View.VISIBLE : View.GONE);
                UiUtils.toast("请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                gsonDataFinance(response);
            }
        });
    }

    private void gsonDataFinance(String response) {
        financeBean = gson.fromJson(response, FinanceBean.class);
        String status = financeBean.getStatus();
        if (status.equals("200")) {
            finance.addAll(financeBean.getData());
            // (page - 1) * 10 is the first row of the newest page at ten rows per page; page 3
            // scrolls to row 20.
            lvFinance.setAdapter(myAdapter);
            lvFinance.setSelection((page - 1) * 10);
            if (finance.size() == 0) {
                flNone.setVisibility(View.VISIBLE);
            } else {
                flNone.setVisibility(View.GONE);
            }

        } else if (status.equals("401")) {
            // Status 401 hands the activity to UiUtils.showLogin with true instead of touching the
            // list.
            UiUtils.showLogin(this,true);
        } else {
            UiUtils.toast(financeBean.getMessage());
        }

    }

    /**
     * Reads finance directly, so every change to that list needs notifyDataSetChanged or a new
     * setAdapter to show up.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New rows are inflated and tagged with a ViewHolder; recycled rows reuse the tagged
            // holder instead of looking views up again.
            if (convertView == null) {
                convertView = View.inflate(IncomeActivity.this, R.layout.item_pay, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            FinanceBean.DataBean dataBean = finance.get(position);
            int type = dataBean.getType();
            int status = dataBean.getStatus();
            String strType = "";
            // type 1 and 2 each map to a label and any other value to a third. status 1 maps to
            // one label and anything else to another. The two labels are joined into tvState.
            if (type == 1) {
                strType = "充值";

            } else if (type == 2) {
                strType = "消耗";
            } else {
                strType = "增加";
            }
            String strStatus = "";
            if (status == 1) {
                strStatus = "成功";

            } else {
                strStatus = "未成功";

            }

            String create_time = dataBean.getCreate_time();
            double money = dataBean.getMoney();
            // Only positive amounts get "+ ". Zero and negatives get "- " and the absolute value,
            // so -12.5 shows "- 12.5" and 0.0 shows "- 0.0".
            if (money > 0.0) {
                holder.tvPaymomey.setText("+ " + money);
            } else {
                holder.tvPaymomey.setText("- " + Math.abs(money));
            }
            holder.tvTime.setText(create_time);
            holder.tvState.setText(strType + strStatus);
            return convertView;
        }

    }

    /**
     * Holds one row's three TextViews, bound from that row's view when the holder is built.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_paymomey)
        TextView tvPaymomey;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_state)
        TextView tvState;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
