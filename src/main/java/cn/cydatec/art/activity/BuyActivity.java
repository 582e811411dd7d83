/*
 * Shows the user's entrusted artworks in a grid and lets them put one up for sale, in the mode
 * given by the launching intent's "type" extra. Every onResume posts the token to the artwork
 * endpoint, and parseGson stores the reply in data, resets the adapter and toggles the empty view.
 * Tapping a cell opens a popup for that artwork where the typed price drives live deposit and
 * increment figures taken from data's deploy settings. Confirming either hands off to Popup's
 * payment step when entrust is 2 or posts the sell request, whose success closes the popup and
 * reloads the list. The fields price, entrust, artwork_id and empty_deposit are written by the
 * latest popup and read by its button listeners.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.model.AddressBean;
import cn.cydatec.art.model.EntrustBean;
import cn.cydatec.art.utils.EdittextInputFilter;
import cn.cydatec.art.utils.StringHelper;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.view.Popup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 一口价模式和底价竞拍模式
 */
public class BuyActivity extends BaseActivity {

    private GridView gvLow;
    private TextView tvName;
    private Gson gson;
    private EntrustBean.DataBean data;
    /**
     * Mode from the intent, -1 when the extra is absent; 1 hides the increment row and picks the
     * first title, and any value is sent unchanged with the sell request.
     */
    private int pattern;
    private PopupWindow popup;
    private int artwork_id;

    /**
     * Price times empty_deposit, recomputed on each price edit for the deposit label.
     */
    private double deposit;
    /**
     * Entrust type of the tapped artwork; 2 sends confirm through the deposit payment, any other
     * value sells directly.
     */
    private int entrust;
    /**
     * Raw text of the price box that the confirm button reads. Each popup starts it at null, and it
     * only changes when the text changes.
     */
    private String price;
    /**
     * Deposit rate from the server's deploy settings, multiplied by the price.
     */
    private double empty_deposit;
    private String title;

    /**
     * Written by getView for the last cell drawn; showPopupWindow uses a local of the same name
     * instead.
     */
    private EntrustBean.DataBean.ArtworkBean artworkBean;

    /**
     * Empty-list view, bound by ButterKnife.inject in onCreate and shown when the server returns
     * no artworks.
     */
    @InjectView(R.id.fl_none)
    FrameLayout flNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_low_price);
        // Injection must precede loading, because parseGson writes flNone's visibility.
        ButterKnife.inject(this);

        initData();

    }

    private void initData() {
        gvLow = findViewById(R.id.gv_low);

        gson = new Gson();
        Intent intent = getIntent();
        // A missing extra gives -1, which behaves like any value other than 1: second title and a
        // visible increment row.
        pattern = intent.getIntExtra("type", -1);
        tvTitle.setText(pattern == 1 ? "一口价模式" : "底价竞拍模式");

        gvLow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is passed; the popup reads the artwork from data, so the grid
                // must have been filled by parseGson.
                showPopupWindow(position);

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list refreshes when the user comes back from another
        // screen, such as login opened on a 401.
        getDataFromService();
    }

    /**
     * 从服务器端获取数据
     */
    private void getDataFromService() {
        OkHttpUtils
                .post()
                .url("https://app.artshop.example/api/entrust/artwork")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    // On a failure the grid keeps whatever it showed before, and the user is told.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UiUtils.toast("请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        parseGson(response);
                    }
                });
    }


    /**
     * 解析数据
     */
    private void parseGson(String response) {
        // Status is compared as a string: "200" stores data, "401" opens login, and anything else
        // shows the server's message.
        EntrustBean entrustBean = gson.fromJson(response, EntrustBean.class);
        if (entrustBean.getStatus().equals("200")) {
            data = entrustBean.getData();
            //设置适配器
            gvLow.setAdapter(new MyGvAdapter());

            if (data.getArtwork().size() == 0) {
                flNone.setVisibility(View.VISIBLE);
            } else {
                flNone.setVisibility(View.GONE);
            }

        } else if (entrustBean.getStatus().equals("401")) {
            UiUtils.showLogin(this, true);
        } else {
            UiUtils.toast(entrustBean.getMessage());
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        // Passes every touch on unchanged.
        return super.dispatchTouchEvent(ev);
    }

    private void showPopupWindow(int position) {

        View view = View.inflate(this, R.layout.layout_showpup, null);
        // Cleared for each new popup so text typed in an earlier popup cannot be confirmed here.
        price = null;
        tvName = view.findViewById(R.id.tv_title);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvTime = view.findViewById(R.id.tv_time);
        final EditText etPrice = view.findViewById(R.id.et_price);
        final TextView tvDeposit = view.findViewById(R.id.tv_deposit);
        final TextView tvRange = view.findViewById(R.id.tv_range);
        LinearLayout llRange = view.findViewById(R.id.ll_range);
        LinearLayout llDeposit = view.findViewById(R.id.ll_deposit);
        //一口价模式隐藏加价幅度
        if (pattern == 1) {
            llRange.setVisibility(View.GONE);
        } else {
            llRange.setVisibility(View.VISIBLE);
        }
        //获取点击的item的数据
        EntrustBean.DataBean.ArtworkBean artworkBean = data.getArtwork().get(position);
        entrust = artworkBean.getEntrust();

        if (artworkBean != null) {
            title = artworkBean.getTitle();
            String picture = artworkBean.getPicture();
            //根据委托类型显示押金
            if (entrust == 1) {
                llDeposit.setVisibility(View.GONE);

            } else if (entrust == 2) {
                llDeposit.setVisibility(View.VISIBLE);

            } else {
                llDeposit.setVisibility(View.VISIBLE);
            }

            empty_deposit = data.getDeploy().getBuy_deposit();
            // Increment rate; the minimum raise shown is the price times this value.
            final double range = data.getDeploy().getRange();
            int sell_period = data.getDeploy().getSell_period();//天数
            // Read from the same list entry as artworkBean, and kept for the confirm button and
            // sell.
            artwork_id = data.getArtwork().get(position).getArtwork_id();

            //赋值数据
            tvName.setText(title);
            tvTime.setText(sell_period + " 天");
            Glide.with(this).load(picture).animate(UiUtils.animator()).into(ivIcon);

            //限制输入
            InputFilter[] filters = {new EdittextInputFilter()};
            // The filter limits typing; a text that still fails to parse reaches the catch below.
            etPrice.setFilters(filters);
            etPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //输入价格的监听
                    price = StringHelper.getEditTextContent(etPrice);
                    try {
                        if (price.length() > 0) {
                            deposit = Double.parseDouble(price) * empty_deposit;
                            tvDeposit.setText(" ¥ " + UiUtils.df(deposit));
                            tvRange.setText(" 每次加价不低于 ¥ " + UiUtils.df(Double.parseDouble(price) * range) + "元 ");
                        } else {
                            //未输入价格
                            tvDeposit.setText(" ¥ ");
                            // With no text, the deposit label is cleared and the raise shows zero.
                            tvRange.setText(" 每次加价不低于 ¥ " + "0.0" + "元 ");
                        }
                    } catch (Exception e) {
                        // Reached when parseDouble throws; the labels keep their last values.
                        UiUtils.toast("请输入正确的价格!");
                    }
                }
            });
        }

        // Focusable popup, centred over the grid's parent view.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.showAtLocation(((View) gvLow.getParent()), Gravity.CENTER, 0, 0);
        popup.setAnimationStyle(R.style.MainTheme);

        //确认上架
        view.findViewById(R.id.btn_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entrust 2 rejects null, empty and exactly "0"; "0.0" passes these checks but
                // fails the 0.01 deposit check below.
                if (entrust == 2) {
                    if (price == null) {
                        UiUtils.toast("出售价格不能为空");
                    } else if (price.length() <= 0) {
                        UiUtils.toast("出售价格不能为空");
                    } else if (price.equals("0")) {
                        UiUtils.toast("出售价格不能为0元");
                    } else {
                        // This closes the field popup; the local Popup of the same name is
                        // declared only after it.
                        popup.dismiss();
                        //弹出对话框
                        Popup popup = new Popup(BuyActivity.this, 2, pattern, token);
                        //押金不能低于0.01元
                        if ((Double.parseDouble(price) * empty_deposit) >= 0.01) {
                            popup.showPay(gvLow, Double.parseDouble(price), empty_deposit, false, BuyActivity.this, artwork_id);

                        } else {
                            UiUtils.toast("出售价格过低!");
                        }

                    }
                } else if (price == null || price.length() <= 0) {
                    UiUtils.toast("出售价格不能为空");
                } else {
                    sell(artwork_id, Double.parseDouble(price), pattern);

                }


            }
        });

        //取消
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });


        //设置popupwindow的显示效果
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity while the popup shows; onDismiss restores full opacity however the
        // popup closes.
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


    }

    //上架作品(底价竞拍和一口价模式)
    private void sell(int artwork_id, double current_price, int pattern) {
        OkHttpUtils
                .post()
                .url("https://app.artshop.example/api/entrust/artwork_sell")
                .addParams("token", token)
                .addParams("artwork_id", artwork_id + "")
                .addParams("current_price", current_price + "")
                .addParams("pattern", pattern + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {


                        AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                        if (addressBean.getStatus().equals("200")) {
                            popup.dismiss();
                            UiUtils.toast("上架成功");
                            getDataFromService();
                        } else if (addressBean.getStatus().equals("401")) {
                            BuyActivity.this.startActivity(LoginActivity.class, false);
                        } else {
                            UiUtils.toast(addressBean.getMessage());
                        }

                    }
                });
    }




    /**
     * One cell's views, bound by the generated injector and kept in the cell's tag for reuse.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_lowprice)
        ImageView ivLowprice;
        @InjectView(R.id.tv_lowprice)
        TextView tvLowprice;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Reads data on each call, so it is only set after parseGson has assigned data.
     */
    private class MyGvAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.getArtwork().size();
        }

        /**
         * Returns null and 0; clicks go by position and never use these.
         */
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
            // Inflates and binds only for a new cell; a recycled one reuses the holder from its
            // tag.
            if (convertView == null) {
                convertView = View.inflate(BuyActivity.this, R.layout.item_lowprice, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Overwrites the shared artworkBean field for every cell drawn.
            artworkBean = data.getArtwork().get(position);
            String title = artworkBean.getTitle();
            String picture = artworkBean.getPicture();
            viewHolder.tvLowprice.setText(title);
            Glide.with(BuyActivity.this).load(picture).animate(UiUtils.animator()).into(viewHolder.ivLowprice);

            return convertView;
        }
    }


}
