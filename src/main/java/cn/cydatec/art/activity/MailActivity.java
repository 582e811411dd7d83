/*
 * Loads pages of notices with the stored token, keeps them in one list and shows them through a
 * ListView adapter. Loading starts in onResume, not onCreate, so opening the screen, returning
 * from a notice and returning from login all restart at page 1. The SpringView listeners reuse the
 * same request, and parseGson appends each successful page. The adapter builds rows from the
 * accumulated list, while page, mails and token are shared by all these paths.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.global.GlobalConstants;
import cn.cydatec.art.model.MailBean;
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

/**
 * The user's notices (home/notice), ten per page, newest first. Pull-to-refresh reloads from page
 * one and load-more appends the next page. A tap opens MailsActivity with the row's notice_id; the
 * list is reloaded on every resume, so a notice read there shows as read on return.
 */
public class MailActivity extends BaseActivity {

    @InjectView(R.id.lv_mail)
    ListView lvMail;
    @InjectView(R.id.springView)
    SpringView springView;
    @InjectView(R.id.fl_none)
    FrameLayout flNone;

    private ArrayList<MailBean.DataBean> mails;
    private MyAdapter myAdapter;
    /**
     * One Gson instance is reused for every reply.
     */
    private Gson gson;
    //定义第几页
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail);
        ButterKnife.inject(this);
        tvTitle.setText("消息通知");
        gson = new Gson();
        mails = new ArrayList<>();
        myAdapter = new MyAdapter();
        initSpringview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so coming back from the login screen uses the new token.
        token = (String) SP.get(this, "islogin", "");
        // An empty token means logged out, so the login screen opens and nothing is requested.
        if (TextUtils.isEmpty(token)) {
            UiUtils.showLogin(this, true);
            return;
        }
        // Starts again from the first page, so the read state of every row is current.
        page = 1;
        mails.clear();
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
                        // This is the same reset as in onResume: back to page 1 with an emptied
                        // list, so the reply fills it afresh.
                        page = 1;
                        mails.clear();
                        getDataFromService();
                        // Redraws the emptied list at once. The rows come back when parseGson
                        // runs.
                        myAdapter.notifyDataSetChanged();
                        // The pull indicator closes when the request is sent, not when it answers.
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The next page is requested and its rows appended. With page 2, the
                        // reply's rows start at index 10.
                        page++;
                        getDataFromService();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }

    private void getDataFromService() {
        // token, page and page_size are sent as form fields of a POST. page_size 10 must match the
        // multiplier used in setSelection.
        OkHttpUtils.post().url(GlobalConstants.URL_MAIL)
                .addParams("token", token)
                .addParams("page", page + "")
                .addParams("page_size", "10")
                .build().execute(new StringCallback() {
            // A failed request changes nothing on screen.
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
     * "200" appends the page, "401" asks the user to log in, anything else toasts the message.
     */
    private void parseGson(String response) {
        // The status is a string compared by value, so a missing status fails both checks and ends
        // in the toast branch.
        MailBean mailBean = gson.fromJson(response, MailBean.class);
        if ("200".equals(mailBean.getStatus())) {
            mails.addAll(mailBean.getData());
            lvMail.setAdapter(myAdapter);
            // Pages hold ten rows: page 3 scrolls to row 20, the first row of the new page.
            lvMail.setSelection((page - 1) * 10);
            // The placeholder shows only when no row has arrived since the last reset.
            if (mails.size() == 0) {
                flNone.setVisibility(View.VISIBLE);
            } else {
                flNone.setVisibility(View.GONE);
            }
        } else if ("401".equals(mailBean.getStatus())) {
            // On 401 the login screen opens. When the user comes back, onResume rereads the token
            // and starts over.
            UiUtils.showLogin(this, true);
        } else {
            UiUtils.toast(mailBean.getMessage());
        }
    }

    /**
     * Adapter over mails: the count is its size, and rows read mails directly by position instead
     * of going through getItem.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mails.size();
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
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(MailActivity.this, R.layout.item_mail, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MailBean.DataBean dataBean = mails.get(position);
            // Final copy so that this bind's click listener keeps the row's id.
            final int notice_id = dataBean.getNotice_id();
            // Type 2 shows as an invitation notice, and any other value shows as a system notice.
            holder.tvType.setText(dataBean.getType() == 2 ? "邀约通知" : "系统通知");
            holder.tvContent.setText(dataBean.getContent());
            // update_time is shown exactly as the server sent it.
            holder.tvTime.setText(dataBean.getUpdate_time());
            // 1 unread (red), 2 read.
            if (dataBean.getStatus() == 1) {
                holder.tvState.setText("未读");
                holder.tvState.setTextColor(getResources().getColor(R.color.red));
            } else {
                // Any status other than 1, not only 2, ends up here.
                holder.tvState.setText("已读");
                holder.tvState.setTextColor(0xff999999);
            }
            // Set on every bind so a recycled row opens its current notice.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("notice_id", notice_id);
                    intent.setClass(MailActivity.this, MailsActivity.class);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the views of one item_mail row.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_type)
        TextView tvType;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_state)
        TextView tvState;

        /**
         * Fills the four fields from the row through the ViewHolder injector.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
