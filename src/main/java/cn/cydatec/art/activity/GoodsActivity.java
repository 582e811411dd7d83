/*
 * Shows one artwork's trading detail and acts on it. onCreate reads the extras, builds the bottom
 * web page and the two-tab pager, and subscribes to events. Each onResume rereads the saved token
 * and uid and requests the detail. parseData stores the response in fields and setData paints
 * them. goodsBean, type, auction and payment stay in fields that later clicks read. onViewClicked
 * sends the buttons to the submit, deposit and watch-list screens, the bid dialog, the invite
 * popup or the follow requests. Each successful bid or follow change requests the detail again.
 */
package cn.cydatec.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.cydatec.art.R;
import cn.cydatec.art.application.MyApplication;
import cn.cydatec.art.event.MessageEvent;
import cn.cydatec.art.fragment.goods.IndexFragment;
import cn.cydatec.art.fragment.goods.PriceFragment;
import cn.cydatec.art.model.AddressBean;
import cn.cydatec.art.model.AttentionDelBean;
import cn.cydatec.art.model.GoodsBean;
import cn.cydatec.art.utils.EdittextInputFilter;
import cn.cydatec.art.utils.Loading;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.StringHelper;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.view.Popup;
import cn.cydatec.art.widget.HeadZoomScrollView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.viewpagerindicator.TabPageIndicator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail screen for one artwork. The artwork comes from the "artwork_id" extra. The screen reloads
 * the detail on every resume, and after a login event, bid, follow change or countdown end. Which
 * buttons show and whether they are enabled depends on the server's type, auction, payment, status
 * and attention values, and on whether the viewer is the owner (uid == ownerUid).
 */
public class GoodsActivity extends BaseActivity{

    /**
     * Deposit button in the auction area. For type 2, setData enables it for payment 2 and greys
     * it for payment 1, for the owner, for a failed auction and for an ended auction.
     */
    @InjectView(R.id.btn_buy)
    Button btnBuy;
    @InjectView(R.id.ll_auction)
    LinearLayout llAuction;
    /**
     * Main action button. setData sets its label and enabled state per type, and its click handler
     * branches on the same type and auction values.
     */
    @InjectView(R.id.btn_pay)
    Button btnPay;
    /**
     * Follow toggle, labelled and styled from the server's attention value at the end of setData.
     */
    @InjectView(R.id.btn_jojn)
    Button btnJojn;
    @InjectView(R.id.activity_goods)
    RelativeLayout activityGoods;
    @InjectView(R.id.lv_goods)
    ListView lvGoods;
    @InjectView(R.id.iv_top)
    ImageView ivTop;
    /**
     * Shared by every response parser in this class.
     */
    private Gson gson;
    /**
     * Uid of the artwork's holder from the detail data. Equality with uid marks the viewer as
     * owner and disables buying.
     */
    private int ownerUid;
    /**
     * Saved "uid" with -1 as default, reread on each onResume or replaced by a MessageEvent.
     */
    private int uid;
    /**
     * Saved "islogin" value with "" as default. It is sent as the token with every request here.
     */
    private String token;
    private double buy_brokerage;
    private String title;
    /**
     * Full-size picture view, inflated anew by each setData and shown by showTopIcon.
     */
    private View bigPicView;
    private ImageView iv;
    private String picture;
    private double buy_deposit;
    @InjectView(R.id.btn_pattern)
    Button btnPattern;
    @InjectView(R.id.btn_price)
    Button btnPrice;
    @InjectView(R.id.btn_deposit)
    Button btnDeposit;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    /**
     * Adapter over goodsBean's auction records, attached to lvGoods only once records exist.
     */
    private GoodsList goodsList;
    /**
     * Auction state for type 2: 1 shows "去支付", 2 is a failed auction and 3 is a running or ended
     * one, decided by diff.
     */
    private int auction;
    /**
     * Last parsed detail response. The bid-record adapter and the pay click read auction records
     * from it.
     */
    private GoodsBean goodsBean;
    private int attention;
    /**
     * Follow state for the toggle, set from attention in setData and flipped on each click.
     */
    private boolean isFollowed;
    private Date deadline;
    private Date now;
    private double auctionPrice;
    private double current_price;
    private double range;
    private int pattern;
    private String deadline_time;
    private int type;
    private int payment;
    /**
     * now minus deadline in milliseconds, negative while bidding is open. Example: deadline
     * 10:00:00 and now 09:59:00 give -60000, so the button reads "出个价".
     */
    private long diff;
    private int status;
    @InjectView(R.id.tv_size)
    TextView tvSize;
    /**
     * Latest text of the bid field, written by the dialog's text watcher and read when the bid is
     * sent.
     */
    private String price;
    @InjectView(R.id.tv_t)
    TextView tvT;
    /**
     * Artwork to show, -1 when the extra is missing. It is used in every request, the web page URL
     * and both pager fragments.
     */
    private int artwork_id;
    /**
     * Not changed in this class; passed as the "mode" extra only when paying for a won auction.
     */
    private int mode=1;
    /**
     * The "type" extra, -1 if absent and separate from the type field. It is passed on unchanged
     * as "type" to SubmitActivity.
     */
    private int newin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        // Must follow setContentView so the injected ids exist in the inflated layout.
        ButterKnife.inject(this);
        tvTitle.setText("艺术品详情");
        gson = new Gson();
        Intent intent = getIntent();
        // Read before initView, which builds the web URL and both fragments from artwork_id.
        artwork_id = intent.getIntExtra("artwork_id", -1);
        newin = intent.getIntExtra("type", -1);
        initView();
        System.out.println(artwork_id+"---------------");
        // Paired with the unregister in onDestroy, so onEvent is only called while the activity
        // exists.
        EventBus.getDefault().register(this);
    }
    /**
     * Runs before any child sees a touch, so the swipe-back gesture is turned off again on every
     * event for the whole screen.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        //设置为不触发手势
        mSwipeBackLayout.setEnableGesture(false);
        //完成事件的正常分发 ： 如果不添加，所有的事件将无法进行传递下去。
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Delivered on the main thread, so setData may touch views. The event's message is taken as
     * the new uid. token is not reread here, so the request uses the value from the last onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        uid= event.message;
        getDataFromService();
    }

    /**
     * Rereading login state on every resume makes the screen reflect a login, payment or deposit
     * done on another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        token = (String) SP.get(this, "islogin", "");
        uid= (int) SP.get(UiUtils.getContext(), "uid", -1);
        getDataFromService();

    }

    /**
     * Posts artwork_id and token. onError is empty, so a failed request leaves the screen as it
     * was last drawn.
     */
    private void getDataFromService() {
        OkHttpUtils.post().url("https://api.artshop.example/api/trading/artwork_detail").addParams("artwork_id", artwork_id + "").addParams("token", token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                parseData(response);
            }
        });
    }


    /**
     * Status "200" copies the data into fields and draws the screen. "401" clears the saved login
     * keys and opens the login screen. Any other status shows the server message as a toast.
     */
    private void parseData(String response) {

        goodsBean = gson.fromJson(response, GoodsBean.class);
        if (goodsBean.getStatus().equals("200")) {
            GoodsBean.DataBean data = goodsBean.getData();
            picture = data.getPicture();
            deadline_time = data.getDeadline_time();

            range = data.getRange();
            current_price = data.getCurrent_price();
            buy_brokerage = data.getBuy_brokerage();
            pattern = data.getPattern();
            buy_deposit = data.getBuy_deposit();
            attention = data.getAttention();
            title = data.getTitle();
            payment = data.getPayment();
            auction = data.getAuction();
            type = data.getType();
            status = data.getStatus();
            // Taken last before setData, which compares it with uid in every type branch.
            ownerUid = data.getUid();
            setData();
        } else if(goodsBean.getStatus().equals("401")){
                SP.remove(this,"islogin");
                SP.remove(this,"uid");
                UiUtils.showLogin(this, true);
        }else{
            UiUtils.toast(goodsBean.getMessage());
        }
    }

    private void setData() {

        // Rebuilt on every refresh so the big-picture popup always shows the latest picture.
        bigPicView = View.inflate(this, R.layout.activity_big_pic, null);
        iv = bigPicView.findViewById(R.id.iv);
        // The same picture loads twice: into the header image and into the popup's image view.
        Glide.with(this)
                .load(picture)

                .animate(UiUtils.animator())
                .into(ivTop);
        Glide.with(this)
                .load(picture)

                .animate(UiUtils.animator())
                .into(iv);
        // Types 1, 3, 4 and 5 hide the auction area and show one price line. Type 2 shows the
        // auction area with countdown and bid records. Any other type leaves the views as they
        // were.
        if (type == 1) {
            llAuction.setVisibility(View.GONE);
            tvT.setText("当前价 :");
            tvTime.setText("¥ " + current_price);
            if (uid == ownerUid) {
                btnPay.setText("我的藏品");
                btnPay.setEnabled(false);
                btnPay.setBackgroundResource(R.drawable.btn_greyfang);
            } else {
                btnPay.setText("立即购买");
            }

        } else if (type == 2) {
            llAuction.setVisibility(View.VISIBLE);
            // The label is the same for every pattern value; pattern itself is only passed on when
            // paying.
            String patternLabel = "竞拍";
            // Payment 1 greys the deposit button, and onViewClicked then opens the bid dialog.
            // Payment 2 enables it, and onViewClicked sends the viewer to the deposit screen.
            if(payment==1){
                btnBuy.setEnabled(false);
                btnBuy.setBackgroundResource(R.drawable.btn_greysp);

            }else if(payment==2){
                btnBuy.setEnabled(true);
                btnBuy.setBackgroundResource(R.drawable.selector_btn_bg);
            }
            // The owner can neither buy nor pay a deposit, but deadline and now are still set so
            // the countdown runs.
            if (uid == ownerUid) {
                btnPay.setText("我的藏品");
                btnPay.setEnabled(false);
                btnPay.setBackgroundResource(R.drawable.btn_greyfang);
                btnBuy.setEnabled(false);
                btnBuy.setBackgroundResource(R.drawable.btn_greysp);

                // Here deadline and now are only used to start the countdown below. diff is not
                // updated in this branch.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    deadline = sdf.parse(deadline_time);
                    now = new Date(System.currentTimeMillis());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // Only the viewer's branch looks at auction. The auction 1 label leads to payment
                // in onViewClicked.
                if (auction == 1) {
                    btnPay.setText("去支付");
                } else if (auction == 2) {
                    btnPay.setText("竞拍失败");
                    btnPay.setEnabled(false);
                    btnBuy.setEnabled(false);
                    btnBuy.setBackgroundResource(R.drawable.btn_greysp);
                    btnPay.setBackgroundResource(R.drawable.btn_greyfang);
                } else if (auction == 3) {
                    // Same format as deadline_time. If parsing fails, deadline, now and diff
                    // keep their values from an earlier refresh, initially null, null and 0.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        deadline = sdf.parse(deadline_time);
                        now = new Date(System.currentTimeMillis());
                        diff = now.getTime() - deadline.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // diff stays 0 when no parse ever succeeded, and 0 counts as ended.
                    if (diff < 0) {
                        btnPay.setText("出个价");
                    } else {
                        btnPay.setText("竞拍已结束");
                        btnPay.setEnabled(false);
                        btnBuy.setEnabled(false);
                        btnBuy.setBackgroundResource(R.drawable.btn_greysp);
                        btnPay.setBackgroundResource(R.drawable.btn_greyfang);
                    }

                }
            }
            btnPattern.setText("类    型 : "+patternLabel);

            // range and current_price print as plain doubles, so 100 shows as "¥ 100.0", while the
            // deposit goes through UiUtils.df.
            btnRange.setText("加价幅度 : ¥ " + range);
            btnDeposit.setText("保证金 : ¥ "+ UiUtils.df(buy_deposit));
            btnPrice.setText("起拍价 : ¥ "+ current_price);
            CountdownView cvCountdownView = findViewById(R.id.cv_countdownView);
            cvCountdownView.setVisibility(View.VISIBLE);
            // deadline and now are set only in the owner branch or the auction 3 branch. For
            // auction 1 or 2 on a first load, the view shows without counting. Example: deadline
            // 12:00:00 and now 11:30:00 start it at 1800000 ms.
            if (deadline != null && now != null) {
                cvCountdownView.start(deadline.getTime() - now.getTime());
            }
            // When the countdown reaches zero, the detail is reloaded so setData can redraw the
            // ended state from the server.
            cvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    getDataFromService();
                }
            });
            // The adapter is attached only when the record list exists, because its getCount reads
            // the list size directly.
            if (goodsBean.getData().getAuction_record() != null) {
                tvSize.setVisibility(View.VISIBLE);
                int size = goodsBean.getData().getAuction_record().size();
                tvSize.setText("出价记录( "+size+" )");
                lvGoods.setAdapter(goodsList);
            }

        } else if (type == 3) {
            llAuction.setVisibility(View.GONE);
            tvT.setText("历史价 :");
            tvTime.setText("¥ " + current_price);
            if (uid == ownerUid) {

                btnPay.setText("我的藏品");
                btnPay.setEnabled(false);
                btnPay.setBackgroundResource(R.drawable.btn_greyfang);
            } else {
                if (status == 3) {
                    btnPay.setEnabled(false);
                    btnPay.setBackgroundResource(R.drawable.btn_greyfang);
                    btnPay.setText("邀约中");

                } else {
                    btnPay.setText("邀约");

                }
            }
        } else if (type == 4) {
            llAuction.setVisibility(View.GONE);
            tvT.setText("历史价 :");
            tvTime.setText("¥ " + current_price);
            btnPay.setEnabled(false);
            btnPay.setBackgroundResource(R.drawable.btn_greyfang);
            if (uid == ownerUid) {
                btnPay.setText("我的藏品");
            } else {
                btnPay.setText("邀约中");
            }
        } else if (type == 5) {
            llAuction.setVisibility(View.GONE);
            tvT.setText("历史价 :");
            tvTime.setText("¥ " + current_price);

            btnPay.setEnabled(false);
            btnPay.setBackgroundResource(R.drawable.btn_greyfang);
            if (uid == ownerUid) {
                btnPay.setText("我的藏品");
            } else {
                btnPay.setText("待售");
            }
        }

        // attention 1 means followed and 2 means not followed. isFollowed mirrors this for the
        // follow button. Other values leave both isFollowed and the button unchanged.
        if(attention==1){
            isFollowed = true;
            btnJojn.setText("取消关注");
            btnJojn.setBackgroundResource(R.drawable.selector_btn_goodsbg_down);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // natural size first or the icon would not appear.
            Drawable drawable= getResources().getDrawable(R.drawable.attention_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btnJojn.setCompoundDrawables(drawable,null,null,null);
        }else if(attention==2){
            isFollowed = false;
            btnJojn.setText("添加关注");
            btnJojn.setBackgroundResource(R.drawable.selector_btn_goodesbg_up);
            Drawable drawable= getResources().getDrawable(R.drawable.attention);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btnJojn.setCompoundDrawables(drawable,null,null,null);
        }
    }

    @InjectView(R.id.mine_login)
    HeadZoomScrollView mineLogin;
    private ArrayList<Fragment> mPagers;
    @InjectView(R.id.rl_web)
    RelativeLayout rlWeb;
    @InjectView(R.id.indicator)
    TabPageIndicator indicator;
    @InjectView(R.id.pager)
    ViewPager pager;
    @InjectView(R.id.btn_range)
    Button btnRange;


    private void initView() {
        // Adds the web view before the pager is set up; it only needs artwork_id.
        initButtomWebview();
        goodsList = new GoodsList();
        mPagers = new ArrayList<>();
        // getCount comes from TITLE, not mPagers, so both fragments must be in the list before the
        // pager's first layout asks for items. They are added just below, still inside onCreate.
        pager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        indicator.setViewPager(pager);
        mPagers.add(new PriceFragment(artwork_id));
        mPagers.add(new IndexFragment(artwork_id));
    }
    /**
     * Tab titles. Their count fixes the page count, and their order matches mPagers: price
     * fragment first, index fragment second.
     */
    private static final String[] TITLE = new String[] {
            "成交价格","艺术品指数"
    };
    /**
     * Serves the pre-built fragments in mPagers by position instead of creating new ones.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public Fragment getItem(int position) {
            return mPagers.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE[position];
        }
    }

    private void initButtomWebview() {
        // Created with the application context and loaded with this artwork's detail page.
        // JavaScript and multiple windows are enabled for that page.
        WebView webView = new WebView(MyApplication.applicationContext);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        // Setting a WebViewClient keeps link navigation inside this view instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://api.artshop.example/api/trading/artwork_detail_web?artwork_id="+artwork_id);
        rlWeb.addView(webView);
    }


    @OnClick({R.id.iv_top, R.id.btn_pay, R.id.btn_jojn, R.id.btn_buy,R.id.iv_shoppingcar})
    public void onViewClicked(View view) {
        // One intent is filled by whichever branch runs; the branches set different extras and
        // target classes.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_top:
                showTopIcon();
                break;
            case R.id.iv_shoppingcar:
                startActivity(AttentionActivity.class,false);
                break;
            // Flips isFollowed right away and sends the matching request. The detail reload after
            // success sets it again from attention.
            case R.id.btn_jojn:
                // isFollowed is flipped before the request finishes. The next successful detail
                // reload sets it again from the server's attention value.
                if (isFollowed) {
                    isFollowed = (isFollowed == true) ? false : true;
                    deleteAttention();
                } else {
                    isFollowed = (isFollowed == true) ? false : true;
                    addAttention();
                }

                break;
            case R.id.btn_pay:
                // The else branch shows the login screen when this check fails. Types 4 and 5 have
                // no action here, and their button is greyed by setData.
                if(token!=""){
                // Fixed-price purchase: the shown price and the item details go to SubmitActivity.
                if(type==1){
                    intent.putExtra("current_price", current_price);
                    intent.putExtra("title", title);
                    intent.putExtra("picture", picture);
                    intent.putExtra("buy_brokerage", buy_brokerage);
                    intent.putExtra("artwork_id", artwork_id);
                    intent.putExtra("type",newin);


                    intent.setClass(this, SubmitActivity.class);
                    startActivity(intent);
                }else if(type==2){
                    if(auction==1){
                        // A won auction is paid at the price of the first bid record, not at
                        // current_price.
                        auctionPrice = goodsBean.getData().getAuction_record().get(0).getPrice();
                        intent.putExtra("current_price", auctionPrice);
                        intent.putExtra("pattern", pattern);
                        intent.putExtra("buy_deposit", buy_deposit);
                        intent.putExtra("title", title);
                        intent.putExtra("picture", picture);
                        intent.putExtra("buy_brokerage", buy_brokerage);
                        intent.putExtra("artwork_id", artwork_id);
                        intent.putExtra("type",newin);
                        intent.putExtra("mode",mode);


                        intent.setClass(this, SubmitActivity.class);
                        startActivity(intent);
                    }else{
                        // Same payment split as the deposit button: with payment 1 the viewer may
                        // bid, otherwise the deposit screen opens after a toast.
                        if(payment==1){
                            showBid(this,"出个价");
                        }else{
                            UiUtils.toast("请先缴纳保证金");
                            intent.putExtra("title", title);
                            intent.putExtra("buy_deposit", UiUtils.df(buy_deposit));
                            intent.putExtra("artwork_id", artwork_id);
                            intent.setClass(this, MarginActivity.class);
                            startActivity(intent);
                        }

                    }

                }else if(type==3){
                    // Type 3 opens the invitation popup anchored on the bid list, passing the
                    // deposit as amount.
                    Popup popup = new Popup(this,3,0,token);
                    popup.showPopupWindow(this, lvGoods,title,"邀约",artwork_id,buy_deposit);
                }
                }else{
                    UiUtils.showLogin(this,false);
                }

                break;
            // Always opens the deposit screen; setData decides whether the button is enabled.
            case R.id.btn_buy:

                intent.putExtra("title", title);
                intent.putExtra("buy_deposit", UiUtils.df(buy_deposit));
                intent.putExtra("artwork_id", artwork_id);
                intent.setClass(this, MarginActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Uses the bigPicView from the last setData. The window dims to 0.6 while the popup is open
     * and returns to 1 on dismiss, and tapping the picture closes it.
     */
    private void showTopIcon() {

        final PopupWindow popup = new PopupWindow(bigPicView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setAnimationStyle(R.style.popwin_anim_style);
        popup.showAtLocation(mineLogin, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });


    }

//竞拍出价
    public void showBid(final Activity activity, String titile){
        // Bid dialog. price starts empty and is updated only by the text watcher, and the button
        // reads that field, not the EditText.
        View view = View.inflate(this,R.layout.item_invite,null);
        // Reset so a bid typed in an earlier dialog is not sent if the field stays untouched.
        price = null;
        final EditText etPrice = view.findViewById(R.id.et_price);


        // Height is a fixed 450 pixels; the focusable popup lets the field take keyboard input.
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, 450, true);

        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setAnimationStyle(R.style.popwin_anim_style);
        popup.showAtLocation(mineLogin, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.6f;
        activity.getWindow().setAttributes(lp);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        Button btnBuy = view.findViewById(R.id.btn_buy);
        btnBuy.setText(titile);
        InputFilter[] filters = {new EdittextInputFilter()};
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
                price = StringHelper.getEditTextContent(etPrice);
            }
        });
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rejects an empty bid and the exact text "0". Example: "0" is refused but "0.0"
                // or "0.5" is sent.
                if (TextUtils.isEmpty(price)) {
                    UiUtils.toast("出价不能为空");
                } else if (price.length() <= 0) {
                    UiUtils.toast("出价不能为空");
                } else {
                    if (price.equals("0")) {
                        UiUtils.toast("出价不能为0元");

                    } else {
                        // Dismissed before the request, so the window alpha is restored even if
                        // the bid fails.
                        popup.dismiss();
                        auctionBid(artwork_id, price);
                    }
                }
            }
        });


    }
//竞价出价
    private void auctionBid(int artwork_id,String price) {
        OkHttpUtils.post().url("https://api.artshop.example/api/pay/auction_bid").addParams("token", token).addParams("artwork_id", artwork_id+"").addParams("price", price).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                if (addressBean.getStatus().equals("200")) {
                    UiUtils.toast("出价成功");
                    getDataFromService();

                } else if(addressBean.getStatus().equals("401")){
                    UiUtils.showLogin(GoodsActivity.this,false);
                }else{
                    UiUtils.toast(addressBean.getMessage());
                }
            }
        });
    }

//取消关注
    private void deleteAttention() {
        Loading.show(this,"请稍候....");
        OkHttpUtils.post().url("https://api.artshop.example/api/user/attention_delete").addParams("token", token).addParams("artwork_id", artwork_id
                + "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Loading.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Loading.dismiss();
                AttentionDelBean attentionDelBean = gson.fromJson(response, AttentionDelBean.class);
                if (attentionDelBean.getStatus().equals("200")) {
                    UiUtils.toast("取消成功");
                    getDataFromService();
                }else if(attentionDelBean.getStatus().equals("401")){
                        SP.remove(GoodsActivity.this,"islogin");
                        SP.remove(GoodsActivity.this,"uid");
                        UiUtils.showLogin(GoodsActivity.this, false);
                }else{
                    UiUtils.toast(attentionDelBean.getMessage());
                }
            }
        });
    }

//添加关注
    private void addAttention() {
        Loading.show(this,"请稍候....");
        OkHttpUtils.post().url("https://api.artshop.example/api/user/attention_add").addParams("token", token).addParams("artwork_id", artwork_id+ "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                Loading.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {

                Loading.dismiss();
                AttentionDelBean attentionDelBean = gson.fromJson(response, AttentionDelBean.class);
                if (attentionDelBean.getStatus().equals("200")) {
                    UiUtils.toast("关注成功");
                    getDataFromService();
                }else if(attentionDelBean.getStatus().equals("401")){
                    UiUtils.showLogin(GoodsActivity.this, false);
                }else{
                    UiUtils.toast(attentionDelBean.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Holds one bid-record row's text views, bound from the row view and kept as the row's tag for
     * reuse.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }



    /**
     * Lists goodsBean's auction records. getCount reads the list size directly, so it is attached
     * only when the list exists. getItem and getItemId are not used here.
     */
    private class GoodsList extends BaseAdapter {
        @Override
        public int getCount() {
            return goodsBean.getData().getAuction_record().size();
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

            // Recycled rows keep their ViewHolder in the tag, so inflation and binding happen once
            // per row view.
            if (convertView == null) {
                convertView = View.inflate(GoodsActivity.this, R.layout.item_lvgoods, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GoodsBean.DataBean.AuctionRecordBean auctionRecordBean = goodsBean.getData().getAuction_record().get(position);
            String name = auctionRecordBean.getName();
            if(!TextUtils.isEmpty(name)){
                // Keeps the first character and replaces the rest with a single "*", whatever its
                // length. Example: "abc" shows "a*"; "a" also shows "a*", because replacing the
                // empty rest yields "*".
                String one = name.substring(0,1);
                String end = name.substring(1,name.length());
                holder.tvName.setText(one+end.replace(end,"*"));

            }else{
                holder.tvName.setText(name);
            }
            // The bid prints as a plain double, so 1500 shows as "¥ 1500.0"; the time string is
            // shown as the server sent it.
            double Price = auctionRecordBean.getPrice();
            String create_time = auctionRecordBean.getCreate_time();
            holder.tvPrice.setText("出价 : ¥ "+ Price);
            holder.tvTime.setText(create_time);

            return convertView;
        }
    }


}
