/*
 * Lists new product releases page by page. Each row shows a picture, a title, a description and a
 * live countdown to the sale's end time, and opens the details screen for its issue_id. Every
 * onResume clears the list and loads page 1. Refresh and load-more change the page before
 * requesting, and parseGson appends rows and re-attaches the adapter. Status 401 opens a login
 * prompt and other non-200 statuses show the server message. When any row's countdown ends, the
 * list reloads from the first page.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.iwgang.countdownview.CountdownView;
import cn.cydatec.art.R;
import cn.cydatec.art.model.NewInBean;
import cn.cydatec.art.utils.UiUtils;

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
import java.util.Date;

import okhttp3.Call;

public class NewInActivity extends BaseActivity {
    @InjectView(R.id.lv_newin)
    ListView lvNewin;
    @InjectView(R.id.springView)
    SpringView springView;
    @InjectView(R.id.fl_none)
    FrameLayout flNone;
    /**
     * Created in initData during onCreate, which runs before the first onResume clears it and
     * starts the first request.
     */
    private ArrayList<NewInBean.DataBean> newin;
    /**
     * One-based page number sent with the token. It is reset by onResume, refresh and countdown
     * end, incremented by load-more, and decremented on failure, never below 1.
     */
    private int page = 1;
    private Gson gson;
    private NewInBean newInBean;
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_in);
        ButterKnife.inject(this);
        // Sets the title view's text before any data is loaded.
        tvTitle.setText("新品发售");
        initData();
    }


    private void initData(){
        newin = new ArrayList<NewInBean.DataBean>();
        gson = new Gson();
        // The refresh and load-more callbacks use myAdapter, but they fire only after a 500 ms
        // delay following user input, by which time the adapter has been created on the next line.
        initSpringview();
        myAdapter = new MyAdapter();
    }

    /**
     * Reloads on every resume, including the first one after onCreate, from the first page on an
     * empty list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        newin.clear();
        page = 1;
        getDataFromService();
    }

    private void initSpringview(){
        springView.setHeader(new DefaultHeader(UiUtils.getContext()));
        springView.setFooter(new DefaultFooter(UiUtils.getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The Handler posts to the current thread's looper, so the reset runs there after
                // 500 ms.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        page = 1;
                        newin.clear();
                        // The request is asynchronous, so the notify call below redraws the
                        // emptied list and rows come back only when parseGson runs.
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
                        // The page is advanced before the request. A failed request steps it back
                        // in onError.
                        page++;
                        getDataFromService();
                        myAdapter.notifyDataSetChanged();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }


    //联网获取数据
    private void getDataFromService() {
        // Unlike MarketsActivity, no page_size is sent; the 10 used by setSelection in parseGson
        // is the only page size in this class.
        OkHttpUtils
                .post()
                .url("https://app.artmarket.example/api/issue/new_product")
                .addParams("token", token)
                .addParams("page", ""+page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls the page back so the next load-more repeats the failed page. The
                        // placeholder is shown only when no rows are loaded at all.
                        if (page > 1) {
                            page--;
                        }
                        UiUtils.toast("请检查网络");
                        flNone.setVisibility(newin.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseGson(response);
                    }
                });
    }

    private void parseGson(String response) {
        newInBean = gson.fromJson(response, NewInBean.class);
        // Status "200" appends rows, "401" shows the login prompt through UiUtils.showLogin, and
        // any other status shows the server's message as a toast, leaving the list unchanged.
        if (newInBean.getStatus().equals("200")){
            newin.addAll(newInBean.getData());
            if (newin.size() == 0){
                flNone.setVisibility(View.VISIBLE);
            }else {
                flNone.setVisibility(View.GONE);
            }
            // Setting the adapter again moves the list back to the top. Example: page 3 then
            // selects (3 − 1) × 10 = 20, the 21st row, which is the first row of page 3 when pages
            // hold 10 rows.
            lvNewin.setAdapter(myAdapter);
            lvNewin.setSelection((page - 1) * 10);
        }else if (newInBean.getStatus().equals("401")){
            UiUtils.showLogin(NewInActivity.this,true);
        }else {
            UiUtils.toast(newInBean.getMessage());
        }
    }

    public class MyAdapter extends BaseAdapter {

        /**
         * Scratch fields shared by all rows. Each getView call overwrites them and uses them at
         * once to compute the remaining time.
         */
        private  Date deadline;

        private Date now;

        @Override
        public int getCount() {
            return newin.size();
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
        public View getView(int position, View view, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (view == null) {
                view = View.inflate(NewInActivity.this, R.layout.item_newin, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Every bind reloads the picture, replaces the click listener and restarts the
            // countdown, so a recycled row never keeps the state of the item it showed before.
            NewInBean.DataBean dataBean = newin.get(position);
            String title = dataBean.getTitle();
            String describe = dataBean.getDescribe();
            final int issue_id = dataBean.getIssue_id();
            String picture = dataBean.getPicture();
            String end_time = dataBean.getEnd_time();
            viewHolder.tvTitle.setText(title);
            viewHolder.tvTheme.setText(describe);
            // Glide loads the picture into this row's ImageView with the shared animator and a
            // crossfade.
            Glide.with(NewInActivity.this)
                    .load(picture)
                    .animate(UiUtils.animator())
                    .crossFade()
                    .into(viewHolder.ivIcon);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("issue_id",issue_id);
                    intent.setClass(NewInActivity.this,NewInDetailsActivity.class);
                    startActivity(intent);
                }
            });

            // deadline holds the sale end time, now the current time
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Example: an end time 90 seconds after now gives deadline − now = 90000 ms for the
            // countdown below.
            try {
                deadline = sdf.parse(end_time);

                now=new Date(System.currentTimeMillis());

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // start receives the remaining time in milliseconds, counted from the moment this row
            // is bound.
            viewHolder.cvCountdownView.start(deadline.getTime() - now.getTime());
            viewHolder.cvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener(){
                @Override
                public void onEnd(CountdownView cv) {
                    // When any row's countdown finishes, the list is reloaded from the first page.
                    newin.clear();
                    // The adapter is notified right after clearing so the ListView never indexes
                    // past the emptied list while the reload is in flight.
                    myAdapter.notifyDataSetChanged();
                    page = 1;
                    getDataFromService();
                }
            });

            return view;
        }


    }

    /**
     * Holds one row's image, texts and countdown, bound by ButterKnife from the row view given to
     * the constructor.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_icon)
        ImageView ivIcon;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_theme)
        TextView tvTheme;
        @InjectView(R.id.cv_countdownView)
        CountdownView cvCountdownView;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
