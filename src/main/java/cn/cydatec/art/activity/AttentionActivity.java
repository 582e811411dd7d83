/*
 * Shows the signed-in user's followed artworks in a paged list, where pull-down reloads from page
 * 1 and pull-up loads the next page. Each row can unfollow its artwork or open it. onCreate binds
 * the views first, then initData reads the saved token and requests page 1, and only then does
 * initSpringview attach the pull listeners. The token must therefore exist before any request
 * runs. All list requests go through getDataFromService; parsed rows are appended to the attention
 * list that MyAdapter reads, and page records which page was last requested.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.model.AttentionBean;
import cn.cydatec.art.model.AttentionDelBean;
import cn.cydatec.art.utils.Loading;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class AttentionActivity extends BaseActivity {

    @InjectView(R.id.lv_object)
    ListView lvObject;
    @InjectView(R.id.id_swipe_list)
    SpringView springView;
    private String token;
    private MyAdapter myAdapter;
    /**
     * Page number sent with each list request, starting at 1. Refresh sets it back to 1, load-more
     * raises it, and a failed request lowers it again.
     */
    private int page = 1;
    /**
     * Backing list shared with MyAdapter. Every loaded page is appended here, and an unfollowed
     * row is removed from it by position.
     */
    private ArrayList<AttentionBean.DataBean> attention = new ArrayList<>();
    private Gson gson;
    private AttentionBean attentionBean;
    private int attention_id;
    @InjectView(R.id.fl_none)
    FrameLayout flNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_object);
        ButterKnife.inject(this);
        initView();
        initData();
        initSpringview();
    }

    private void initView() {
        tvTitle.setText("我的关注");
        this.findViewById(R.id.ll_top).setVisibility(View.GONE);
    }


    private void initData() {
        gson = new Gson();
        myAdapter = new MyAdapter();
        // Token stored under the "islogin" key, or an empty string if none is saved. It is sent
        // with both the list and the unfollow requests.
        token = (String) SP.get(this, "islogin", "");
        getDataFromService();
    }


    private void initSpringview() {
        springView.setHeader(new DefaultHeader(UiUtils.getContext()));
        springView.setFooter(new DefaultFooter(UiUtils.getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Clearing attention and resetting page before the request makes the reloaded page
                // 1 replace the old rows instead of repeating them. onFinishFreshAndLoad ends the
                // pull state right away, without waiting for the asynchronous response.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        page = 1;
                        attention.clear();
                        getDataFromService();
                        myAdapter.notifyDataSetChanged();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }


            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The page counter advances before the request is sent; a failed request
                        // takes it back.
                        page++;
                        getDataFromService();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }


    /**
     * Results are appended in parseGsonAttention; a failed request leaves the list as it was,
     * takes back the page it asked for and tells the user.
     */
    private void getDataFromService() {
        // Posts the token and the current page. The answer arrives later on a callback, so
        // attention has not changed yet when this method returns.
        OkHttpUtils.post().url("https://app.artmarket.example/api/user/attention_list").addParams("token", token).addParams("page", "" + page).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Example: a load-more that raised page from 2 to 3 and then failed sets it back
                // to 2, so the next pull asks for page 3 again. Page 1 is never lowered to 0.
                if (page > 1) {
                    page--;
                }
                UiUtils.toast("请检查网络");
                flNone.setVisibility(attention.isEmpty() ? View.VISIBLE : View.GONE);
            }


            @Override
            public void onResponse(String response, int id) {
                parseGsonAttention(response);
            }
        });
    }

    /**
     * Posts the unfollow request for one artwork. position is carried through to the response
     * handler, so the matching row is dropped only after the server confirms.
     */
    private void deleteDataFromService(final int position, int artwork_id) {
        Loading.show(this, "请稍候....");
        OkHttpUtils.post().url("https://app.artmarket.example/api/user/attention_delete").addParams("token", token).addParams("artwork_id", "" + artwork_id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the progress dialog is closed and the row stays in the
                // list.
                Loading.dismiss();
            }


            @Override
            public void onResponse(String response, int id) {
                Loading.dismiss();

                parseGsonAttentionDel(response, position);
            }
        });
    }


    /**
     * Status 200 removes the row and redraws the list, 401 opens the login screen, and any other
     * status shows the server's message.
     */
    private void parseGsonAttentionDel(String response, int position) {
        AttentionDelBean attentionDelBean = gson.fromJson(response, AttentionDelBean.class);
        if (attentionDelBean.getStatus().equals("200")) {
            UiUtils.toast("取消关注成功");
            // Removal by index needs position to still point at the same entry that was shown when
            // the row was bound.
            attention.remove(position);
            if (attention.size() == 0) {
                flNone.setVisibility(View.VISIBLE);
            } else {
                flNone.setVisibility(View.GONE);
            }
            myAdapter.notifyDataSetChanged();
        } else if (attentionDelBean.getStatus().equals("401")) {
            UiUtils.showLogin(this, true);
        } else {
            UiUtils.toast(attentionDelBean.getMessage());
        }
    }


    private void parseGsonAttention(String response) {
        attentionBean = gson.fromJson(response, AttentionBean.class);
        if (attentionBean.getStatus().equals("200")) {
            // Each page is appended to the rows already loaded, which is why refresh clears the
            // list first.
            attention.addAll(attentionBean.getData());
            if (attention.size() == 0) {
                flNone.setVisibility(View.VISIBLE);
            } else {
                flNone.setVisibility(View.GONE);
            }
            // Setting the adapter again redraws the list from the top, so setSelection then jumps
            // to the new page. The factor 10 in that call means page 3 selects row 20.
            lvObject.setAdapter(myAdapter);
            // Scroll to the first item of the page just loaded
            lvObject.setSelection((page - 1) * 10);
        } else if (attentionBean.getStatus().equals("401")) {
            UiUtils.showLogin(this, true);
        } else {
            UiUtils.toast(attentionBean.getMessage());
        }
    }


    /**
     * Holds the four views of one row. It is created once for each inflated row and stored as that
     * view's tag, so a recycled row skips the ID lookups.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_icon)
        ImageView ivIcon;
        @InjectView(R.id.tv_center)
        TextView tvCenter;
        @InjectView(R.id.btnCancel)
        Button btnCancel;
        @InjectView(R.id.tv_right)
        TextView tvRight;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return attention.size();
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
            ViewHolder viewHolder;
            // A new row is inflated only when there is none to recycle; otherwise the holder kept
            // in the tag is reused.
            if (convertView == null) {
                convertView = View.inflate(AttentionActivity.this, R.layout.item_vipiem, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // These visibilities are set on every bind, so a row's state never depends on what the
            // recycled view showed before.
            viewHolder.btnCancel.setVisibility(View.VISIBLE);
            viewHolder.tvRight.setVisibility(View.GONE);
            AttentionBean.DataBean dataBean = attention.get(position);
            // Without an artwork, the title and image are cleared, so a recycled row does not keep
            // what it last showed.
            if (dataBean.getArtwork() != null) {
                String picture = dataBean.getArtwork().getPicture();
                String title = dataBean.getArtwork().getTitle();
                viewHolder.tvCenter.setText(title);
                Glide.with(AttentionActivity.this).load(picture)
                        .animate(UiUtils.animator())
                        .into(viewHolder.ivIcon);
            } else {
                viewHolder.tvCenter.setText("");
                Glide.clear(viewHolder.ivIcon);
                viewHolder.ivIcon.setImageDrawable(null);
            }
            attention_id = dataBean.getAttention_id();
            // artwork_id is captured as final for this position. Both listeners are replaced on
            // every bind, so a recycled view always acts on the artwork it currently shows.
            final int artwork_id = dataBean.getArtwork_id();
            viewHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDataFromService(position, artwork_id);
                }
            });


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("artwork_id", artwork_id);
                    intent.setClass(AttentionActivity.this, GoodsActivity.class);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }
}
