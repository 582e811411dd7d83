/*
 * Shows the signed-in user's investors, counselors, artists or artworks as a paged list, chosen by
 * the launching intent's "type" extra. onCreate sets the title, and initData empties the four
 * lists and sends the first request; the SpringView header and footer later reset or advance page
 * and request again. getDataFromService posts page, token and page size to the endpoint for the
 * type, and the matching parse method appends the returned rows to that type's list. MyAdapter
 * reads the same type field to count and draw rows, so only one of the four lists is ever filled
 * in one activity.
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

import cn.cydatec.art.R;
import cn.cydatec.art.model.ArtCounselorBean;
import cn.cydatec.art.model.ArtInvestBean;
import cn.cydatec.art.model.ArtersBean;
import cn.cydatec.art.model.ArtsBean;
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

public class VipItemActivity extends BaseActivity {
    @InjectView(R.id.markets)
    ListView lvList;
    @InjectView(R.id.id_swipe_list)
    SpringView springView;
    /**
     * One-based page number sent with each request; refresh sets it back to 1, load-more adds one,
     * and a failed request for a page above 1 takes one off again.
     */
    private int page = 1;
    @InjectView(R.id.fl_none)
    FrameLayout flNone;
    private ArtInvestBean artInvestBean;
    private ArtCounselorBean artCounselorBean;
    private ArrayList<ArtInvestBean.DataBean> artInvest;
    private ArrayList<ArtCounselorBean.DataBean> artCounselor;
    /**
     * Codes matched against the "type" extra; they pick the title, the endpoint, the parse method
     * and the list that the adapter draws from.
     */
    private static final String TYPE_INVEST = "1";
    private static final String TYPE_COUNSELOR = "2";
    private static final String TYPE_ARTER = "3";
    private static final String TYPE_ARTS = "4";
    /**
     * Set once in onCreate and compared by every branch afterwards, so the launching intent must
     * carry the "type" extra or the first equals call has nothing to run on.
     */
    private String type;
    /**
     * Login token read from shared preferences under "islogin", with "" passed as the default, and
     * sent with every request.
     */
    private String token;
    private Gson gson;
    private MyAdapter myAdapter;
    private ArtersBean artersBean;
    private ArrayList<ArtersBean.DataBean> arters;
    private ArtsBean artsBean;
    private ArrayList<ArtsBean.DataBean> arts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_item);
        ButterKnife.inject(this);
        type = getIntent().getStringExtra("type");
        // Any value other than "1", "2" or "3" falls through to the artwork title.
        if (type.equals(TYPE_INVEST)) {
            tvTitle.setText("我的艺术品投资人");
        }else if(type.equals(TYPE_COUNSELOR)){
            tvTitle.setText("我的艺术顾问");
        }else if(type.equals(TYPE_ARTER)){
            tvTitle.setText("我的艺术家");
        }else {
            tvTitle.setText("我的艺术品");
        }
        initData();
        initSpringview();
        // gson is assigned after the first request has been sent, and it is read only in the parse
        // methods that the response callbacks call.
        gson = new Gson();

    }

    private void initData() {
        // Fresh empty lists and one adapter shared by all four types; the adapter is attached to
        // lvList only when a successful response has been parsed.
        artInvest = new ArrayList<>();
        artCounselor = new ArrayList<>();
        arters = new ArrayList<>();
        arts = new ArrayList<>();
        myAdapter = new MyAdapter();
        token = (String) SP.get(this, "islogin", "");
        getDataFromService();
        if (page >= 2) {
            lvList.setSelection((page - 1) * 10);
        }
    }

    private void initSpringview() {
        springView.setHeader(new DefaultHeader(UiUtils.getContext()));
        springView.setFooter(new DefaultFooter(UiUtils.getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs after a 500 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the current type's list is cleared, since it is the only one in
                        // use; notifying right away blanks the rows before page 1 comes back and
                        // is appended.
                        page = 1;
                        if (type.equals(TYPE_INVEST)) {
                            artInvest.clear();
                        }else if (type.equals(TYPE_COUNSELOR)) {
                            artCounselor.clear();
                        } else if (type.equals(TYPE_ARTER)) {
                            arters.clear();
                        }else {
                            arts.clear();
                        }
                        myAdapter.notifyDataSetChanged();
                        getDataFromService();
                        // This closes the header as soon as the request is sent, not when the
                        // answer arrives; the Loading dialog stays up over the wait.
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If this page fails, onError takes page back down, so the next pull asks
                        // for the same page again: page 2 fails, page returns to 1, and the next
                        // load-more asks for 2 once more.
                        page = page + 1;
                        getDataFromService();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }

    private void getDataFromService() {
        // Shown before any branch runs; both callbacks of each request dismiss it.
        Loading.show(this, "请稍后...");
        // Only the four known codes send a request; all four send the same three form fields, each
        // to its own endpoint.
        if (type.equals(TYPE_INVEST)) {
            // page_size is fixed at 10, which the parse methods rely on when they scroll to row
            // (page - 1) * 10.
            OkHttpUtils
                    .post()
                    .url("https://app.artclub.example/api/user/invest_list")
                    .addParams("page", page + "")
                    .addParams("token", token)
                    .addParams("page_size", "10")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The dialog is dismissed on error as well as on success, so a failed
                            // request does not leave it showing. The page asked for is stepped back.
                            if (page > 1) {
                                page--;
                            }
                            UiUtils.toast("请检查网络");
                            Loading.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            parseGsonInvest(response);
                            Loading.dismiss();
                        }
                    });
        } else if (type.equals(TYPE_COUNSELOR)) {
            OkHttpUtils
                    .post()
                    .url("https://app.artclub.example/api/user/counselor_list")
                    .addParams("page", page + "")
                    .addParams("token", token)
                    .addParams("page_size", "10")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Same step-back as the investor request: page never goes below 1, so
                            // a failed refresh or first load still asks for page 1 next time.
                            if (page > 1) {
                                page--;
                            }
                            UiUtils.toast("请检查网络");
                        Loading.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            parseGsonCounselor(response);
                            Loading.dismiss();
                        }
                    });
        } else if (type.equals(TYPE_ARTER)) {
            OkHttpUtils
                    .post()
                    .url("https://app.artclub.example/api/user/artist_list")
                    .addParams("page", page + "")
                    .addParams("token", token)
                    .addParams("page_size", "10")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (page > 1) {
                                page--;
                            }
                            UiUtils.toast("请检查网络");
                            Loading.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The artist list is filled only here, on a successful response; the
                            // Loading dialog closes after parsing.
                            parseGsonArters(response);
                            Loading.dismiss();
                        }
                    });
        }else if (type.equals(TYPE_ARTS)) {
            OkHttpUtils
                    .post()
                    .url("https://app.artclub.example/api/user/artwork_list")
                    .addParams("page", page + "")
                    .addParams("token", token)
                    .addParams("page_size", "10")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (page > 1) {
                                page--;
                            }
                            UiUtils.toast("请检查网络");
                            Loading.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            parseGsonArts(response);
                            Loading.dismiss();
                        }
                    });
        }
    }

    /**
     * Reads the artwork page and, on status "200", appends its rows, reattaches the adapter and
     * scrolls to the first new row: page 3 selects row 20, after rows 0 to 19 from pages 1 and 2.
     * A "401" status calls UiUtils.showLogin, and any other status shows the server's message as a
     * toast.
     */
    private void parseGsonArts(String response) {
        artsBean = gson.fromJson(response, ArtsBean.class);
        if (artsBean.getStatus().equals("200")) {
            arts.addAll(artsBean.getData());
            // setAdapter runs again on each success and redraws from the grown list, so the next
            // line is needed to move back to where the new page starts.
            lvList.setAdapter(myAdapter);
            lvList.setSelection((page - 1) * 10);
            if (flNone != null) {
                // The empty frame depends on the whole accumulated list, so a later empty page
                // leaves earlier rows visible; flNone is checked for null before use.
                if (arts.size() == 0) {
                    flNone.setVisibility(View.VISIBLE);
                } else {
                    flNone.setVisibility(View.GONE);
                }
            }
        } else if (artsBean.getStatus().equals("401")) {
            UiUtils.showLogin(this, true);
        } else {
            UiUtils.toast(artsBean.getMessage());
        }
    }

    /**
     * Same flow as parseGsonArts for artists; the rows added here are the ones that getView turns
     * into links to ArterInfoActivity when they carry an artist.
     */
    private void parseGsonArters(String response) {
        artersBean = gson.fromJson(response, ArtersBean.class);
        if (artersBean.getStatus().equals("200")) {
            arters.addAll(artersBean.getData());
            lvList.setAdapter(myAdapter);
            lvList.setSelection((page - 1) * 10);
            if (flNone != null) {
                if (arters.size() == 0) {
                    flNone.setVisibility(View.VISIBLE);
                } else {
                    flNone.setVisibility(View.GONE);
                }
            }
        } else if (artersBean.getStatus().equals("401")) {
            UiUtils.showLogin(this, true);
        } else {
            UiUtils.toast(artersBean.getMessage());
        }
    }

    /**
     * Same flow for counselors; a row whose counselor object is null is still added, and getView
     * later draws it with a blank name and a null image source.
     */
    private void parseGsonCounselor(String response) {
        artCounselorBean = gson.fromJson(response, ArtCounselorBean.class);
        if (artCounselorBean.getStatus().equals("200")) {
            artCounselor.addAll(artCounselorBean.getData());
            lvList.setAdapter(myAdapter);
            lvList.setSelection((page - 1) * 10);
            if (flNone != null) {
                if (artCounselor.size()==0) {
                    flNone.setVisibility(View.VISIBLE);
                } else {
                    flNone.setVisibility(View.GONE);
                }
            }
        } else if(artCounselorBean.getStatus().equals("401")){
            UiUtils.showLogin(this,true);
        } else {
            UiUtils.toast(artCounselorBean.getMessage());
        }
    }

    /**
     * Same flow for investors: each page is kept after the pages before it, and only refresh
     * empties the list.
     */
    private void parseGsonInvest(String response) {
        artInvestBean = gson.fromJson(response, ArtInvestBean.class);
        if (artInvestBean.getStatus().equals("200")) {
            artInvest.addAll(artInvestBean.getData());
            lvList.setAdapter(myAdapter);
            lvList.setSelection((page - 1) * 10);
            if (flNone != null) {
                if (artInvest.size() == 0) {
                    flNone.setVisibility(View.VISIBLE);
                } else {
                    flNone.setVisibility(View.GONE);
                }
            }
        } else if(artInvestBean.getStatus().equals("401")){
            UiUtils.showLogin(this,true);
        }else {
            UiUtils.toast(artInvestBean.getMessage());
        }
    }


    /**
     * Holds the three views of one row; the constructor fills them through ButterKnife.inject,
     * which fails if any of the ids is missing from the row layout.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_icon)
        ImageView ivIcon;
        @InjectView(R.id.tv_right)
        TextView tvRight;
        @InjectView(R.id.tv_center)
        TextView tvCenter;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Draws rows from whichever list matches type; type never changes during the activity, so
     * every recycled row was drawn by the same branch.
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * These are written in getView for each row, blank when the row's record lacks them, and
         * then shown in that row.
         */
        private String avatar;
        private String create_time;
        private String name;

        @Override
        public int getCount() {
            // Picks the size of the list for the current type; an unknown code gives 0 rows.
            return type.equals(TYPE_INVEST) ? artInvest.size():type.equals(TYPE_COUNSELOR) ? artCounselor.size():type.equals(TYPE_ARTER)?arters.size():type.equals(TYPE_ARTS)?arts.size():0 ;
        }

        @Override
        public Object getItem(int position) {
            // getView reads the lists by position directly, so no item object or id is supplied.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row is inflated and its holder stored as the view's tag; a recycled row gets
            // its holder back from the tag instead of looking the views up again.
            if (convertView == null) {
                convertView = View.inflate(VipItemActivity.this, R.layout.item_vipiem, null);
                viewHolder = new ViewHolder(convertView);
                viewHolder.ivIcon = convertView.findViewById(R.id.iv_icon);
                viewHolder.tvCenter = convertView.findViewById(R.id.tv_center);
                viewHolder.tvRight = convertView.findViewById(R.id.tv_right);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (type.equals(TYPE_INVEST)) {
                ArtInvestBean.DataBean dataBean = artInvest.get(position);
                // The nested investor can be null; blanking avatar and name then keeps a recycled
                // row from showing the previous record's values, since these are adapter fields
                // shared by all rows.
                if (dataBean.getInvest() != null) {
                    avatar = dataBean.getInvest().getAvatar();
                    name = dataBean.getInvest().getName();
                } else {
                    avatar = null;
                    name = "";
                }
                create_time = dataBean.getCreate_time();
            } else if (type.equals(TYPE_COUNSELOR)){
                ArtCounselorBean.DataBean dataBean = artCounselor.get(position);
                if (dataBean.getCounselor() != null) {
                    avatar = dataBean.getCounselor().getAvatar();
                    name = dataBean.getCounselor().getName();
                } else {
                    avatar = null;
                    name = "";
                }
                create_time = dataBean.getCreate_time();
            }else if(type.equals(TYPE_ARTER)){
                ArtersBean.DataBean dataBean = arters.get(position);
                if (dataBean.getArtist() != null) {
                    avatar = dataBean.getArtist().getAvatar();
                    name = dataBean.getArtist().getName();
                    // The id is copied into a final local, so the listener keeps this row's artist
                    // and not whatever the row shows later.
                    final  int artist_id = dataBean.getArtist().getArtist_id();
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent();
                            intent.putExtra("artist_id",artist_id);
                            intent.setClass(VipItemActivity.this,ArterInfoActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    avatar = null;
                    name = "";
                    // A recycled row may still hold the previous artist's listener; clearing it
                    // keeps a row with no artist from opening the wrong profile.
                    convertView.setOnClickListener(null);
                }
                create_time = dataBean.getCreate_time();
            }else if(type.equals(TYPE_ARTS)){
                // Artwork rows always get a listener, and each getView replaces it, so recycling
                // needs no clearing here; the picture fills the avatar slot and the title the name
                // slot.
                ArtsBean.DataBean dataBean = arts.get(position);
                avatar = dataBean.getPicture();
                create_time = dataBean.getCreate_time();
                name =  dataBean.getTitle();
                final int artwork_id = dataBean.getArtwork_id();
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        intent.putExtra("artwork_id",artwork_id);
                        intent.setClass(VipItemActivity.this,GoodsActivity.class);
                        startActivity(intent);
                    }
                });
            }
            // All branches end here with the shared fields; create_time is taken in every branch
            // whether or not the nested record is present.
            viewHolder.tvCenter.setText(name);
            viewHolder.tvRight.setText(create_time);
            // Glide loads the avatar or picture reference into the row's icon, with the request
            // tied to this activity.
            Glide.with(VipItemActivity.this).load(avatar).into(viewHolder.ivIcon);
            return convertView;
        }
    }

}
