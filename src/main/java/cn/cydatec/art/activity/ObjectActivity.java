/*
 * Lists the user's artworks under two tabs, keyed by type "1" and "2", and lets the user page
 * through them, refresh, open an artwork or re-price one that failed review. The tab switch,
 * onResume, pull-to-refresh and load-more each adjust page and the lists, then call
 * getDataFromService. Its reply goes through parseGsonObject, which appends to objectSell or
 * objectNoSell according to the current type. MyAdapter reads the same type to choose which list
 * to count and draw, so type, page and both lists are shared state that each path has to keep in
 * step. Re-pricing runs showPopupWindow, getDataUpdate, parseGSonUpdate and then reloads.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.iwgang.countdownview.CountdownView;
import cn.cydatec.art.R;
import cn.cydatec.art.model.ObjectNoSellBean;
import cn.cydatec.art.model.ObjectSellBean;
import cn.cydatec.art.model.PhoneLoginBean;
import cn.cydatec.art.utils.Loading;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.StringHelper;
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

public class ObjectActivity extends BaseActivity {


    /**
     * These fields are bound by ButterKnife.inject in onCreate. flNone is the empty panel, shown
     * whenever the current list has no rows.
     */
    @InjectView(R.id.lv_object)
    ListView lvObject;
    @InjectView(R.id.radio_group)
    RadioGroup radioGroup;
    @InjectView(R.id.id_swipe_list)
    SpringView springView;
    @InjectView(R.id.tv_none)
    TextView tvNone;
    @InjectView(R.id.fl_none)
    FrameLayout flNone;

    /**
     * These hold the rows of the two tabs. Replies append here page by page, and MyAdapter reads
     * only the list that matches type.
     */
    private ArrayList<ObjectSellBean.DataBean> objectSell;
    private ArrayList<ObjectNoSellBean.DataBean> objectNoSell;
    private Gson gson;
    /**
     * "1" selects objectSell and the ObjectSellBean reply format, and any other value selects
     * objectNoSell. The same value is posted as the type parameter.
     */
    private String type = "1";
    /**
     * This is the 1-based page posted with each request. parseGsonObject scrolls to row (page - 1)
     * * 10, which puts page 3 at row 20.
     */
    private int page = 1;
    /**
     * The token is read once in initData from SP key "islogin", with "" as the default, and is
     * sent with both the list request and the update request.
     */
    private String token;
    private MyAdapter myAdapter;
    /**
     * getView reuses these for each countdown row: deadline gets the parsed count_down deadline and
     * now the current time.
     */
    private Date deadline;
    private Date now;
    /**
     * These keep the last parsed reply of each kind. They are read only for status, data and
     * message.
     */
    private ObjectSellBean objectSellBean;
    private ObjectNoSellBean objectNoSellBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_object);
        // initData must come after injection, because it configures springView and radioGroup.
        ButterKnife.inject(this);
        tvTitle.setText("我的藏品");
        tvNone.setText("sorry, 你还没有收藏的艺术品!");
        initData();

        // The adapter is created only after initData. This works because initData just registers
        // listeners, and they, like the replies that use myAdapter, run later.
        myAdapter = new MyAdapter();

    }


    private void initData() {
        gson = new Gson();
        initSpringview();
        objectSell = new ArrayList<>();
        objectNoSell = new ArrayList<>();
        token = (String) SP.get(this, "islogin", "");


        // Switching tab clears both lists and resets page to 1 before reloading, so rows of the
        // old tab are not mixed into the new one. An unchecked id leaves type unchanged but still
        // triggers a reload.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_Counselor:
                        type = "1";
                        break;
                    case R.id.rb_Investor:
                        type = "2";
                        break;
                }
                objectSell.clear();
                objectNoSell.clear();
                page = 1;
                getDataFromService();
            }
        });


    }

    /**
     * Runs on first show and on every return, for example from GoodsActivity. Both lists are
     * cleared so the reply refills them from the first page instead of appending.
     */
    @Override
    protected void onResume() {
        super.onResume();
        objectSell.clear();
        objectNoSell.clear();
        page = 1;
        getDataFromService();
    }

    /**
     * Sets up FOLLOW mode with the default header and footer. Pulling down refreshes, and pulling
     * up loads the next page.
     */
    private void initSpringview() {
        springView.setHeader(new DefaultHeader(UiUtils.getContext()));
        springView.setFooter(new DefaultFooter(UiUtils.getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Both handlers wait 500 ms on the main thread before acting. notifyDataSetChanged
                // and onFinishFreshAndLoad run as soon as the request is sent, not when its reply
                // arrives; the reply updates the list itself through parseGsonObject.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        if (type.equals("1")) {
                            // Refresh clears only the current tab's list, whereas a tab switch
                            // clears both.
                            objectSell.clear();
                        } else {
                            objectNoSell.clear();
                        }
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
                        // page is raised before the request, and onError lowers it again. A failed
                        // load of page 3 therefore leaves page at 2.
                        page++;
                        getDataFromService();
                        myAdapter.notifyDataSetChanged();
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }

    /**
     * Posts token, type and page. A failed request leaves the list as it was, takes back the page
     * it asked for and tells the user.
     */
    private void getDataFromService() {
        OkHttpUtils
                .post()
                .url("https://app.artmarket.example/api/user/collection_list")
                .addParams("token", token)
                .addParams("type", type)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only pages above 1 are stepped back, so page stays at least 1. For
                        // example, a failed first load keeps page at 1.
                        if (page > 1) {
                            page--;
                        }
                        UiUtils.toast("请检查网络");
                        // The empty panel follows what the adapter currently counts, so rows
                        // loaded earlier stay visible after a failure.
                        flNone.setVisibility(myAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseGsonObject(response);
                    }
                });
    }

    private void parseGsonObject(String response) {

        // The reply class is chosen from type at the moment the reply is handled.
        if (type.equals("1")) {
            objectSellBean = gson.fromJson(response, ObjectSellBean.class);
            // status is compared as a string. On 200 the page is appended, on 401 the login screen
            // opens through UiUtils.showLogin, and any other code shows the server's message.
            if (objectSellBean.getStatus().equals("200")) {
                objectSell.addAll(objectSellBean.getData());
                // Setting the adapter again redraws the list from the top. setSelection then jumps
                // to the first row of the page just loaded, for example row 10 for page 2.
                lvObject.setAdapter(myAdapter);
                lvObject.setSelection((page - 1) * 10);
                // This checks the whole accumulated list, not just the page just received. An
                // empty later page therefore keeps the panel hidden.
                if (objectSell.size() == 0) {
                    flNone.setVisibility(View.VISIBLE);
                } else {
                    flNone.setVisibility(View.GONE);
                }

            } else if (objectSellBean.getStatus().equals("401")) {

                UiUtils.showLogin(this, true);
            } else {
                UiUtils.toast(objectSellBean.getMessage());
            }

        } else {
            objectNoSellBean = gson.fromJson(response, ObjectNoSellBean.class);
            if (objectNoSellBean.getStatus().equals("200")) {
                objectNoSell.addAll(objectNoSellBean.getData());
                lvObject.setAdapter(myAdapter);
                lvObject.setSelection((page - 1) * 10);
                if (objectNoSell.size() == 0) {
                    flNone.setVisibility(View.VISIBLE);
                } else {
                    flNone.setVisibility(View.GONE);
                }
            } else if (objectNoSellBean.getStatus().equals("401")) {

                UiUtils.showLogin(this, true);
            } else {
                UiUtils.toast(objectNoSellBean.getMessage());
            }
        }


    }

    /**
     * Shows the loader while the request runs, and both callbacks dismiss it. artwork_id and price
     * are sent as strings, with price passed exactly as it was typed.
     */
    private void getDataUpdate(int artwork_id, String newPrice) {
        Loading.show(this, "请稍后...");
        OkHttpUtils
                .post()
                .url("https://app.artmarket.example/api/user/collection_update")
                .addParams("token", token)
                .addParams("artwork_id", artwork_id + "")
                .addParams("price", newPrice)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only hides the loader and shows no message.
                        Loading.dismiss();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is handled before the loader is hidden, so any toast or reload
                        // starts while the loader is still up.
                        parseGSonUpdate(response);
                        Loading.dismiss();
                    }
                });
    }

    /**
     * Here status is compared as an int, unlike parseGsonObject. On 200 the listings are cleared
     * and requested again from the first page, so the re-priced row replaces the old one.
     */
    private void parseGSonUpdate(String response) {
        PhoneLoginBean phoneLoginBean = gson.fromJson(response, PhoneLoginBean.class);
        if (phoneLoginBean.getStatus() == 200) {
            UiUtils.toast(phoneLoginBean.getMessage());
            // Only objectSell is cleared, because the update button is wired only on type "1" rows
            // whose review failed.
            objectSell.clear();
            page = 1;
            getDataFromService();
        } else {
            UiUtils.toast(phoneLoginBean.getMessage());
        }
    }

    /**
     * Opens a centred, focusable popup that reuses the item_invite layout. Its name line shows the
     * artwork title, and its buy button is relabelled for editing. The height is fixed at 450 px
     * and the width wraps its content.
     */
    public void showPopupWindow(final int artwork_id, String title) {
        final View view = View.inflate(this, R.layout.item_invite, null);
        TextView tvName = view.findViewById(R.id.tv_Name);
        tvName.setText(title);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, 450, true);
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.showAtLocation(lvObject, Gravity.CENTER, 0, 0);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The activity window is dimmed to 0.6 while the popup is open. The dismiss listener below
        // restores 1.0 whichever way the popup closes.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        Button btnBuy = view.findViewById(R.id.btn_buy);
        btnBuy.setText("修改");
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price is read when the button is clicked, not when the popup opens. It is
                // sent without a check, and the popup closes as soon as the request is issued.
                EditText etPrice = view.findViewById(R.id.et_price);
                String newPrice = StringHelper.getEditTextContent(etPrice);
                getDataUpdate(artwork_id, newPrice);
                popup.dismiss();
            }
        });

    }


    /**
     * picture, title, current_price and status are scratch fields that every getView call refills.
     * They hold no state for any particular row.
     */
    private class MyAdapter extends BaseAdapter {
        private String picture;
        private String title;
        private double current_price;
        private int status;

        @Override
        public int getCount() {
            // Counts the list that matches type, the same choice getView makes, so position
            // indexes the list being drawn.
            return type.equals("1") ? objectSell.size() : objectNoSell.size();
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
            // A recycled row keeps whatever the previous row set on it. Each branch below
            // therefore sets the state text, a panel's visibility and the row click listener
            // again.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(ObjectActivity.this, R.layout.item_object, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (type.equals("1")) {
                final ObjectSellBean.DataBean dataBean = objectSell.get(position);
                picture = dataBean.getPicture();
                title = dataBean.getTitle();
                current_price = dataBean.getCurrent_price();
                status = dataBean.getStatus();
                final int artwork_id = dataBean.getArtwork_id();
                int audit = dataBean.getAudit();
                String reason = dataBean.getReason();
                // audit 1 means review passed, 2 means pending, and any other value means failed.
                // Only a failed row shows the reason and wires btnUpdate to the re-price popup.
                if (audit == 1) {
                    viewHolder.tvState.setText("审核通过");
                    viewHolder.llCause.setVisibility(View.GONE);
                } else if (audit == 2) {
                    viewHolder.tvState.setText("待审核");
                    viewHolder.llCause.setVisibility(View.GONE);
                } else {
                    viewHolder.tvState.setText("审核失败");
                    viewHolder.llCause.setVisibility(View.VISIBLE);
                    viewHolder.tvWhy.setText(reason);
                    viewHolder.btnUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPopupWindow(artwork_id, dataBean.getTitle());
                        }
                    });
                }
                // Tapping a row opens GoodsActivity with the artwork_id extra. Coming back runs
                // onResume, which reloads the list.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.putExtra("artwork_id", artwork_id);
                        intent.setClass(ObjectActivity.this, GoodsActivity.class);
                        startActivity(intent);
                    }
                });


            } else {
                ObjectNoSellBean.DataBean dataBean = objectNoSell.get(position);
                picture = dataBean.getPicture();
                title = dataBean.getTitle();
                current_price = dataBean.getCurrent_price();
                status = dataBean.getStatus();
                final int artwork_id = dataBean.getArtwork_id();
                String count_down = dataBean.getCount_down();

                // Status values 1 to 4 choose the state text. Only status 3 shows the time panel
                // and starts a countdown, and any other value sets neither tvState nor llTime.
                if (status == 1) {
                    viewHolder.tvState.setText("可委托");
                    viewHolder.llTime.setVisibility(View.GONE);
                } else if (status == 2) {
                    viewHolder.tvState.setText("委托待审核");
                    viewHolder.llTime.setVisibility(View.GONE);
                } else if (status == 3) {
                    viewHolder.tvState.setText("待委托");
                    viewHolder.llTime.setVisibility(View.VISIBLE);


                    // count_down is parsed in the device time zone. If it fails to parse, deadline
                    // keeps its previous value, or null if nothing was parsed yet.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        deadline = sdf.parse(count_down);
                        now = new Date(System.currentTimeMillis());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The countdown length is deadline minus now, in milliseconds. For example, a
                    // deadline 90 seconds ahead starts the view at 90000.
                    viewHolder.cvCountdownView.start(deadline.getTime() - now.getTime());
                    // When the countdown ends, the list is reloaded from the first page so the new
                    // status is shown.
                    viewHolder.cvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            // Clearing and notifying first empties the list on screen while the
                            // reload request is out.
                            objectNoSell.clear();
                            myAdapter.notifyDataSetChanged();
                            page = 1;
                            getDataFromService();
                        }
                    });
                } else if (status == 4) {
                    viewHolder.llTime.setVisibility(View.GONE);
                    viewHolder.tvState.setText("订单待完成");
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.putExtra("artwork_id", artwork_id);
                        intent.setClass(ObjectActivity.this, GoodsActivity.class);
                        startActivity(intent);
                    }
                });
            }


            // The image, name and price come from the scratch fields filled by whichever branch
            // ran. The price prints as a double, so 1500 shows as " ¥ 1500.0".
            Glide.with(ObjectActivity.this)
                    .load(picture)
                    .animate(UiUtils.animator())
                    .into(viewHolder.ivIcon);
            viewHolder.tvName.setText(title);
            viewHolder.tvPrice.setText(" ¥ " + current_price);


            return convertView;
        }

    }

    /**
     * Stored in each row's tag so that recycled rows skip the view lookups. Its fields are bound
     * by ButterKnife.inject in the constructor.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_icon)
        ImageView ivIcon;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_state)
        TextView tvState;
        @InjectView(R.id.tv_why)
        TextView tvWhy;
        @InjectView(R.id.ll_top)
        LinearLayout llTop;
        @InjectView(R.id.btn_update)
        Button btnUpdate;
        @InjectView(R.id.ll_cause)
        LinearLayout llCause;
        @InjectView(R.id.ll_time)
        LinearLayout llTime;
        @InjectView(R.id.cv_countdownView)
        CountdownView cvCountdownView;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);

        }
    }

}
