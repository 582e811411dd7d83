/*
 * Shows the user's auction bids page by page in a pull-to-refresh list, with an empty-state frame
 * when there are none. The token stored under islogin is posted with the current page. The JSON
 * reply is parsed, its rows are appended to record, and MyAdapter renders record through recycled
 * ViewHolder rows. onResume and pull-down both reset to page 1 and clear the list, while pull-up
 * raises page before fetching and the error path lowers it again. Status 401 sends the user to
 * login, and other non-200 statuses show the server message.
 */
package cn.cydatec.art.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.model.Auction_recordBean;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;

import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class RecordActivity extends BaseActivity {


    @InjectView(R.id.lv_activity)
    ListView lvList;
    /**
     * Read once in initData from preferences under islogin, with an empty string when absent;
     * every request sends it as it is.
     */
    private String token;
    private MyAdapter myAdapter;
    /**
     * Holds every row loaded since the last reset, across pages; the adapter reads it directly for
     * count and rows, so each change here is followed by a notify or a new setAdapter.
     */
    private ArrayList<Auction_recordBean.DataBean> record;
    private Auction_recordBean auction_recordBean;
    //定义第几页
    private int page = 1;
    @InjectView(R.id.id_swipe_list)
    SpringView springView;

    @InjectView(R.id.fl_none)
    FrameLayout flNone;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        // Binding must come before initData, since initSpringview calls into springView; onCreate
        // always precedes onResume, so record and myAdapter exist when onResume uses them.
        ButterKnife.inject(this);
        tvTitle.setText("竞拍记录");
        initData();

    }

    private void initData() {
        myAdapter = new MyAdapter();
        token = (String) SP.get(RecordActivity.this, "islogin", "");
        record = new ArrayList<>();
        initSpringview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on the first show and on every return, so clearing here and going back to
        // the first page stops rows already shown from being appended a second time or lost.
        record.clear();
        page = 1;
        myAdapter.notifyDataSetChanged();
        getDataFromService();
    }

    private void initSpringview() {
        springView.setHeader(new DefaultHeader(UiUtils.getContext()));
        springView.setFooter(new DefaultFooter(UiUtils.getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Each pull waits 500 ms before resetting and fetching; onFinishFreshAndLoad then
                // closes the header right after the request is sent, not when its reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        record.clear();
                        myAdapter.notifyDataSetChanged();
                        getDataFromService();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more asks for the next page and appends to it; if that request
                        // fails, onError lowers page back, so a later pull asks for the same page
                        // again.
                        page ++;
                        getDataFromService();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }

    private void getDataFromService() {
        // The page number is sent as decimal text. A failed request leaves the list as it was,
        // steps back from the page it asked for and tells the user.
        OkHttpUtils.post().url("https://app.artplatform.example/api/user/auction_record")
                .addParams("token", token).addParams("page", page +"").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stepping back only above 1 keeps page from reaching 0; a failed first page stays
                // at 1.
                if (page > 1) {
                    page--;
                }
                // The empty-state frame follows what is already listed, not the failed request:
                // with rows from earlier pages it stays hidden.
                flNone.setVisibility(record.size() == 0 ? View.VISIBLE : View.GONE);
                UiUtils.toast("请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                parseGson(response);
            }
        });
    }

    private void parseGson(String response) {
        Gson gson = new Gson();
        auction_recordBean = gson.fromJson(response, Auction_recordBean.class);
        if(auction_recordBean.getStatus().equals("200")){
            // New rows go after earlier pages; setAdapter runs again on every success, which
            // rebinds the list and returns it to the top, hence the setSelection that follows.
            record.addAll(auction_recordBean.getData());
            lvList.setAdapter(myAdapter);
            // Scrolls to the first row of the page just added, counting ten rows per page: page 3
            // gives row 20, page 1 gives row 0.
            lvList.setSelection((page-1) * 10);
            if(record.size() == 0){
                flNone.setVisibility(View.VISIBLE);
            }else{
                flNone.setVisibility(View.GONE);
            }
        }else if(auction_recordBean.getStatus().equals("401")){
            // Opens the login screen through UiUtils and leaves the list untouched.
            UiUtils.showLogin(RecordActivity.this, true);
        }else{
            UiUtils.toast(auction_recordBean.getMessage());
        }
    }

    /**
     * Renders record as one row per bid; getItem and getItemId return fixed values, so rows are
     * reached only through record by position.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return record.size();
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
            // A row is inflated and its holder stored as the tag only when no recycled view is
            // offered; later binds reuse the tagged holder.
            if(convertView == null){
                convertView = View.inflate(UiUtils.getContext(), R.layout.item_order,null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Auction_recordBean.DataBean dataBean = record.get(position);
            int count = dataBean.getCount();
            int status = dataBean.getStatus();
            double price = dataBean.getPrice();
            String time = dataBean.getTime();
            String title = dataBean.getTitle();


            viewHolder.tvAdd.setText("竞拍价");
            // Status 1 shows the leading label; every other value, including unknown ones, shows
            // the eliminated label.
            viewHolder.tvState.setText(status == 1? "领先" : "淘汰");
            // Visibility is set on every bind so recycled rows carry no earlier state; in this
            // shared row layout the order field shows the bidder count and the name field is
            // hidden.
            viewHolder.tvOrder.setVisibility(View.VISIBLE);
            viewHolder.tvOrder.setText("当前竞拍人数 : " + count + " 个");
            // The price is a double joined by string concatenation, so 1200.0 prints as 1200.0,
            // not 1200.
            viewHolder.tvPrice.setText(" ¥ " + price);
            viewHolder.tvName.setVisibility(View.GONE);
            viewHolder.tvTime.setText("竞拍时间 :" + time);
            viewHolder.tvTitle.setText(title);
            return convertView;
        }
    }
    /**
     * Static, so it holds no reference to the activity; ButterKnife fills its fields from the row
     * passed to the constructor.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_order)
        TextView tvOrder;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_state)
        TextView tvState;
        @InjectView(R.id.tv_apply)
        TextView tvApply;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_add)
        TextView tvAdd;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.btn_right)
        Button btnRight;
        @InjectView(R.id.rl_affirm)
        RelativeLayout rlAffirm;
        @InjectView(R.id.tv_ing)
        TextView tvIng;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }



    }
}
