/*
 * Drives the "mine" profile page. Each resume fetches the hotline number, then either loads user
 * info and balance with the stored token or resets the header to a guest state. Every row click
 * goes to onViewClicked, which uses the view id and the token read in initData to choose between
 * starting a screen and showing the login prompt. Changing the avatar runs as a chain: a popup
 * offers camera or gallery, onActivityResult sends the image to ClipImageActivity, and the cropped
 * file is base64-encoded and posted. Cache cleaning runs on a worker thread and reports back
 * through handler, which refreshes the size label.
 */
package cn.cydatec.art.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.cydatec.art.R;
import cn.cydatec.art.activity.AttentionActivity;
import cn.cydatec.art.activity.BalanceActivity;
import cn.cydatec.art.activity.ClipImageActivity;
import cn.cydatec.art.activity.DataActivity;
import cn.cydatec.art.activity.LocationActivity;
import cn.cydatec.art.activity.LoginActivity;
import cn.cydatec.art.activity.LogoutActivity;
import cn.cydatec.art.activity.ObjectActivity;
import cn.cydatec.art.activity.OrderActivity;
import cn.cydatec.art.activity.RecordActivity;
import cn.cydatec.art.activity.VipActivity;
import cn.cydatec.art.event.TranEvent;
import cn.cydatec.art.event.TranFragmentEvent;
import cn.cydatec.art.model.BalanceBean;
import cn.cydatec.art.model.MobileBean;
import cn.cydatec.art.model.UploadBean;
import cn.cydatec.art.model.UserInfoBean;
import cn.cydatec.art.utils.Base64Helper;
import cn.cydatec.art.utils.DataCleanManager;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.widget.HeadZoomScrollView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/***
 * 个人中心页面
 */

public class MineFragment extends BaseFragment {
    /**
     * onActivityResult tells the three image steps apart by these request codes, so each must stay
     * distinct.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    /**
     * These codes travel with requestPermissions. The camera or gallery step starts in the same
     * tap only when the permission is already held.
     */
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    /**
     * ButterKnife fills these five fields in onCreateView and sets them back to null in
     * onDestroyView, so they are null whenever the view is gone.
     */
    @InjectView(R.id.tv_vip1)
    TextView tvVip1;
    @InjectView(R.id.tv_vip2)
    TextView tvVip2;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.mine_login)
    HeadZoomScrollView mineLogin;
    @InjectView(R.id.mine_logout)
    RelativeLayout mineLogout;
    /**
     * These are found by hand in initView rather than injected, so ButterKnife.reset leaves them
     * in place; they keep pointing at the old views until onCreateView runs again.
     */
    private ImageView ivIcon;
    /**
     * Set only when the hotline response has status 200. Until then, call(phone) receives null.
     */
    private String phone;
    private TextView tvRightCache;
    private RelativeLayout data;
    private RelativeLayout shopping;
    private RelativeLayout object;
    private RelativeLayout buy;
    private RelativeLayout sell;
    private RelativeLayout cash;
    private RelativeLayout balance;
    private RelativeLayout record;
    private RelativeLayout vip;
    private RelativeLayout location;
    private RelativeLayout call;
    private RelativeLayout cache;
    /**
     * parseUserInfoJson copies these from the user-info response. setData displays some of them,
     * and onViewClicked passes others as extras. A 401 response does not clear them.
     */
    private int uid;
    private String username;
    private String mobile;
    private int group_id;
    private int belong_id;
    private int status;
    private String invite_code;
    private String create_time;
    private String update_time;
    private String last_login_time;
    private String sex;
    private String name;
    /**
     * Filled only when the response carries an invest object; otherwise they keep earlier values
     * or their defaults of null and 0.
     */
    private int investUid;
    private String avatar;
    private int credit;
    private String identity;
    private int precedence;
    private String picture;
    /**
     * Unread notice count, forwarded in TranFragmentEvent once the user is signed in.
     */
    int unread_notice_num;
    /**
     * Root view inflated in onCreateView; initView looks every row up from it.
     */
    private View view;
    private Gson gson;
    /**
     * Read from the SP key "islogin" on every resume, with an empty string meaning no login. The
     * click handler and the avatar upload read it too.
     */
    private String token;
    /**
     * Where the camera writes its photo. It is chosen in onCreate, restored from saved state when
     * present and saved again in onSaveInstanceState, so a recreated fragment still knows where
     * the camera wrote.
     */
    private File tempFile;
    private RelativeLayout titleBar;
    /**
     * Values of msg.what that the cleaning thread sends to handler.
     */
    private final int CLEAN_SUC = 1001;
    private final int CLEAN_FAIL = 1002;
    /**
     * 处理清理缓存结果
     */
    private Handler handler = new Handler() {
        // The Handler is bound to the looper of the thread that creates the fragment, so
        // clearAppCache's worker thread can post here and the label is updated on that thread.
        // Both outcomes re-read the cache size, so the label shows whatever is left even after a
        // failed clean.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLEAN_SUC:
                    UiUtils.toast("清除成功");
                    try {
                        // Any exception from the size lookup is printed and leaves the previous
                        // label text.
                        tvRightCache.setText(DataCleanManager.getTotalCacheSize(getContext()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case CLEAN_FAIL:
                    UiUtils.toast("清除失败");
                    try {
                        tvRightCache.setText(DataCleanManager.getTotalCacheSize(getContext()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;

            }
        }

    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tempFile is chosen here, before any view exists, so it is set before any image flow can
        // begin.
        createCameraTempFile(savedInstanceState);
        // On Lollipop and later, this lets the host activity's window draw under a transparent
        // status bar. The change applies to the whole activity and is not undone here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN：会让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // This one Gson instance is shared by every response parser in the fragment.
        gson = new Gson();
    }

    @Override
    public String getTitle() {
        return "我的";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the XML root's layout params are not resolved
        // against container.
        view = View.inflate(getContext(), R.layout.fragment_mine, null);
        // Injection must follow inflation and come before initView, because initData, setData and
        // the click handler all use the injected fields.
        ButterKnife.inject(this, view);
        // initView fills ivIcon, vip and the other rows that initData reads on every resume.
        initView();
        return view;
    }

    /**
     * Runs on every resume, so a login or logout done in another screen shows up when the user
     * returns. With no stored token, the view is reset to the guest state. The hotline number is
     * fetched either way.
     */
    private void initData() {
        // Request failures are ignored, so phone keeps its previous value.
        OkHttpUtils.post().url("https://api.auction.example/api/home/mobile").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                MobileBean mobileBean = gson.fromJson(response, MobileBean.class);
                // Only a "200" status updates phone; any other status leaves it unchanged.
                if (mobileBean.getStatus().equals("200")) {
                    phone = mobileBean.getData().getMobile();
                }
            }
        });
        // SP.get returns the "" default when nothing is stored, and the result is cast to String,
        // so the key must hold a string.
        token = (String) SP.get(getContext(), "islogin", "");
        if (!TextUtils.isEmpty(token)) {
            getDataFromService();
        } else {
            // Guest state: the default head image, V0 for both levels, the text 未登录, and
            // TranEvent(false) for listeners elsewhere.
            ivIcon.setImageResource(R.drawable.head);
            tvVip1.setText("V0");
            tvVip2.setText("V0");
            tvName.setText("未登录");
            // The vip row is shown again here because setData may have hidden it for an earlier
            // user whose group_id was 6.
            vip.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new TranEvent(false));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 访问网络拿数据（用户信息和余额）
     */
    private void getDataFromService() {
        // Two independent requests go out with the same token; their responses can arrive in
        // either order.
        OkHttpUtils.post().url("https://api.auction.example/api/user/user_info")
                .addParams("token", token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UiUtils.toast("请检查你的网络");
            }

            /**
             * 用户数据（如未登录、未注册）
             */
            @Override
            public void onResponse(String response, int id) {
                parseUserInfoJson(response);
            }
        });
        OkHttpUtils.post().url("https://api.auction.example/api/trading/auction_detail")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BalanceBean balanceBean = gson.fromJson(response, BalanceBean.class);
                        if (balanceBean.getStatus().equals("200")) {
                            BalanceBean.DataBean data = balanceBean.getData();
                            if (data != null) {
                                // The balance is stored as text, not shown here. For example, 12.5
                                // is saved as "12.5" and 100 as "100.0".
                                double balance = data.getBalance();//double转String
                                SP.put(activity, "balance", String.valueOf(balance));
                            }
                        } else {
                            UiUtils.toast(balanceBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 用户信息数据解析
     */
    private void parseUserInfoJson(String response) {
        UserInfoBean userInfoBean = gson.fromJson(response, UserInfoBean.class);
        // On status 200 every profile field is copied and setData shows the result; the invest
        // block is copied only when present.
        if ("200".equals(userInfoBean.getStatus())) {
            uid = userInfoBean.getData().getUid();
            username = userInfoBean.getData().getUsername();
            mobile = userInfoBean.getData().getMobile();
            group_id = userInfoBean.getData().getGroup_id();
            belong_id = userInfoBean.getData().getBelong_id();
            status = userInfoBean.getData().getStatus();
            invite_code = userInfoBean.getData().getInvite_code();
            create_time = userInfoBean.getData().getCreate_time();
            update_time = userInfoBean.getData().getUpdate_time();
            last_login_time = userInfoBean.getData().getLast_login_time();
            if (userInfoBean.getData().getInvest() != null) {
                investUid = userInfoBean.getData().getInvest().getUid();
                sex = userInfoBean.getData().getInvest().getSex();
                name = userInfoBean.getData().getInvest().getName();
                avatar = userInfoBean.getData().getInvest().getAvatar();
                credit = userInfoBean.getData().getInvest().getCredit();
                precedence = userInfoBean.getData().getInvest().getPrecedence();
                identity = userInfoBean.getData().getInvest().getIdentity();
                picture = userInfoBean.getData().getInvest().getPicture();

            }
            unread_notice_num = userInfoBean.getData().getUnread_notice_num();
            setData();
        } else if (userInfoBean.getStatus().equals("401")) { //用户未登录
            SP.remove(activity, "islogin");
            SP.remove(activity, "uid");
            EventBus.getDefault().post(new TranEvent(false));
            EventBus.getDefault().post(new TranFragmentEvent(false,0));
        } else {
            // For any other status, the server's message is shown as a toast.
            UiUtils.toast(userInfoBean.getMessage());
        }
    }

    /**
     * 用户信息数据绑定
     */
    private void setData() {
        // Levels are prefixed with V; for example, credit 3 and precedence 1 show as V3 and V1.
        tvVip1.setText("V" + credit);
        tvVip2.setText("V" + precedence);
        // Because of the concatenation, a null username shows as the text null instead of
        // throwing.
        tvName.setText(username + "");
        // Posts true together with the unread count.
        EventBus.getDefault().post(new TranFragmentEvent(true,unread_notice_num));//登录后角标启动
        // Glide shows the head drawable while the avatar URL loads and when it is null.
        Glide.with(activity).load(avatar).animate(UiUtils.animator()).placeholder(R.drawable.head).into(ivIcon);
        // The vip row is hidden only when group_id is 6; any other value shows it.
        vip.setVisibility(group_id == 6 ? View.GONE : View.VISIBLE);
    }

    /**
     * Each row is an included layout that reuses the child ids iv_left, tv_title, iv_enter and
     * tv_right, so each child is looked up inside its own row, not from the root view.
     */
    private void initView() {
        ivIcon = view.findViewById(R.id.iv_icon);
        titleBar = view.findViewById(R.id.layoutTitleBar);
        data = view.findViewById(R.id.data);
        balance = view.findViewById(R.id.balance);
        buy = view.findViewById(R.id.buy);//买产品
        sell = view.findViewById(R.id.sell);//卖产品
        cash = view.findViewById(R.id.cash);
        object = view.findViewById(R.id.object);
        record = view.findViewById(R.id.record);
        vip = view.findViewById(R.id.vip);
        shopping = view.findViewById(R.id.shopping);//我的关注
        location = view.findViewById(R.id.location);
        cache = view.findViewById(R.id.cache);
        call = view.findViewById(R.id.call);
        // Lookups must use the row as the parent, because a lookup from view would return the
        // first row's child for every row.
        ImageView ivLeftData = data.findViewById(R.id.iv_left);
        ImageView ivLeftBalance = balance.findViewById(R.id.iv_left);
        ImageView ivLeftVip = vip.findViewById(R.id.iv_left);
        ImageView ivLeftShopping = shopping.findViewById(R.id.iv_left);
        ImageView ivLeftLocation = location.findViewById(R.id.iv_left);
        ImageView ivLeftBuy = buy.findViewById(R.id.iv_left);
        ImageView ivLeftSell = sell.findViewById(R.id.iv_left);
        ImageView ivLeftObject = object.findViewById(R.id.iv_left);
        ImageView ivLeftCash = cash.findViewById(R.id.iv_left);
        ImageView ivLeftRecord = record.findViewById(R.id.iv_left);
        ImageView ivLeftCache = cache.findViewById(R.id.iv_left);
        // The cache and call rows hide their arrow; the cache row shows its right-hand text
        // instead, which holds the size.
        ImageView ivRightCache = cache.findViewById(R.id.iv_enter);
        ImageView ivRightCall = call.findViewById(R.id.iv_enter);
        tvRightCache = cache.findViewById(R.id.tv_right);
        tvRightCache.setVisibility(View.VISIBLE);
        TextView tvTitleData = data.findViewById(R.id.tv_title);
        TextView tvTitleBalance = balance.findViewById(R.id.tv_title);
        TextView tvTitleBuy = buy.findViewById(R.id.tv_title);
        TextView tvTitleSell = sell.findViewById(R.id.tv_title);
        TextView tvTitleObejct = object.findViewById(R.id.tv_title);
        TextView tvTitleCash = cash.findViewById(R.id.tv_title);
        TextView tvTitleRecord = record.findViewById(R.id.tv_title);
        TextView tvTitleVip = vip.findViewById(R.id.tv_title);
        TextView tvTitleShopping = shopping.findViewById(R.id.tv_title);
        TextView tvTitleLocation = location.findViewById(R.id.tv_title);
        TextView tvTitleCache = cache.findViewById(R.id.tv_title);
        TextView tvTitleCall = call.findViewById(R.id.tv_title);
        ivRightCache.setVisibility(View.GONE);
        ivRightCall.setVisibility(View.GONE);
        ivLeftData.setBackgroundResource(R.drawable.data);
        ivLeftBalance.setBackgroundResource(R.drawable.img1);
        ivLeftBuy.setBackgroundResource(R.drawable.buy);
        ivLeftSell.setBackgroundResource(R.drawable.sell);
        ivLeftObject.setBackgroundResource(R.drawable.object);
        ivLeftCash.setBackgroundResource(R.drawable.cash);
        ivLeftRecord.setBackgroundResource(R.drawable.record);
        ivLeftVip.setBackgroundResource(R.drawable.my);
        ivLeftShopping.setBackgroundResource(R.drawable.attention);
        ivLeftLocation.setBackgroundResource(R.drawable.address);
        ivLeftCache.setBackgroundResource(R.drawable.del);
        tvTitleData.setText("我的资料");
        tvTitleBalance.setText("我的余额");
        tvTitleBuy.setText("购买订单");
        tvTitleSell.setText("挂售订单");
        tvTitleObejct.setText("我的藏品");
        tvTitleCash.setText("保证金额");
        tvTitleRecord.setText("竞拍记录");
        tvTitleVip.setText("会员中心");
        tvTitleShopping.setText("我的关注");
        tvTitleLocation.setText("地址管理");
        tvTitleCache.setText("清理缓存");
        tvTitleCall.setText("客服热线");
        // The initial cache size is shown here; a failed lookup is printed and leaves the label
        // unchanged.
        try {
            tvRightCache.setText(DataCleanManager.getTotalCacheSize(getContext()));//String形式，显示在清理缓存栏
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.iv_icon, R.id.call, R.id.data, R.id.balance, R.id.shopping, R.id.vip, R.id.object, R.id.buy,
            R.id.sell, R.id.cash, R.id.record, R.id.location, R.id.cache, R.id.rl_Setting, R.id.btn_login,
            R.id.iv_setting})
    public void onViewClicked(View view) {
        // One intent serves every case that passes extras; cases that call the two-argument
        // startActivity do not use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            // Tapping the avatar with no token shows the login prompt; with a token it opens the
            // photo popup.
            case R.id.iv_icon: //未登录时先去登录
                if (token.equals("")) {
                    UiUtils.showLogin(activity, false);
                } else {
                    showChoosePicDialog();
                }

                break;
            // The login button needs no token check and always opens LoginActivity.
            case R.id.btn_login:
                startActivity(LoginActivity.class, false);
                break;
            // Guarded rows open their screen for a signed-in user and otherwise call
            // UiUtils.showLogin with false.
            case R.id.rl_Setting:
                if (token != "") {
                startActivity(LogoutActivity.class, false);
            } else {
                UiUtils.showLogin(activity, false);
            }

                break;
            case R.id.iv_setting:
                if (token != "") {
                startActivity(LogoutActivity.class, false);
            } else {
                UiUtils.showLogin(activity, false);
            }
                break;
            // These extras come from the last user-info response and can be null if no invest
            // object was present.
            case R.id.data:
                if (token != "") {
                    intent.putExtra("name", name);
                    intent.putExtra("sex", sex);
                    intent.putExtra("identity", identity);
                    intent.putExtra("picture", picture);
                    intent.putExtra("group_id",group_id);
                    intent.setClass(activity, DataActivity.class);
                    startActivity(intent);
                } else {
                    UiUtils.showLogin(activity, false);
                }
                break;
            case R.id.balance:
                if (token != "") {
                    startActivity(BalanceActivity.class, false);
                } else {
                    UiUtils.showLogin(activity, false);
                }
                break;
            // VipActivity gets the account fields from the last user-info response, including the
            // invite code.
            case R.id.vip:
                if (token != "") {
                    intent.putExtra("username", username);//VipAcivity传入值
                    intent.putExtra("avatar", avatar);//VipAcivity传入值
                    intent.putExtra("create_time", create_time);//VipAcivity传入值
                    intent.putExtra("credit", credit);//VipAcivity传入值
                    intent.putExtra("group_id", group_id);//VipAcivity传入值
                    intent.putExtra("precedence", precedence);//VipAcivity传入值
                    intent.putExtra("invite_code",invite_code);
                    intent.setClass(activity, VipActivity.class);
                    startActivity(intent);
                } else {
                    UiUtils.showLogin(activity, false);
                }
                break;
            case R.id.shopping:
                if (token != "") {
                    startActivity(AttentionActivity.class, false);
                } else {
                    UiUtils.showLogin(activity, false);
                }
                break;
            case R.id.object:
                if (token != "") {
                    startActivity(ObjectActivity.class, false);
                } else {
                    UiUtils.showLogin(activity, false);
                }
                break;
            // Buy, sell and cash all open OrderActivity and differ only by the type extra: 1, 2
            // and 3.
            case R.id.buy:
                if (token != "") {
                    intent.putExtra("type", 1);
                    intent.setClass(activity, OrderActivity.class);
                    startActivity(intent);
                } else {
                    UiUtils.showLogin(activity, false);
                }
                break;
            case R.id.sell:
                if (token != "") {
                    intent.putExtra("type", 2);
                    intent.setClass(activity, OrderActivity.class);
                    startActivity(intent);
                } else {
                    UiUtils.showLogin(activity, false);
                }
                break;
            case R.id.cash:
                if (token != "") {
                    intent.putExtra("type", 3);
                    intent.setClass(activity, OrderActivity.class);
                    startActivity(intent);
                } else {
                    UiUtils.showLogin(activity, false);
                }
                break;
            case R.id.record:
                if (token != "") {
                    startActivity(RecordActivity.class, false);
                } else {
                    UiUtils.showLogin(activity, false);
                }
                break;
            case R.id.location:
                if (token != "") {
                    startActivity(LocationActivity.class, false);
                } else {
                    UiUtils.showLogin(activity, false);
                }
                break;
            // Cache and call need no token; both open a confirm dialog, where type 1 clears the
            // cache and type 2 dials.
            case R.id.cache:
                showDialog("确认清理本地缓存 ?", 1);
                break;
            case R.id.call:
                showDialog("确认拨打客服电话 ?", 2);
                break;
        }
    }

    public void showChoosePicDialog() {
        uploadHeadImage();
    }

    /**
     * Shows a bottom popup with camera, gallery and cancel buttons while the activity window is
     * dimmed.
     */
    private void uploadHeadImage() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow, null);
        TextView btnCarema = view.findViewById(R.id.btn_camera);
        TextView btnPhoto = view.findViewById(R.id.btn_photo);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        // The popup spans the screen width and wraps its height; it takes focus and closes on an
        // outside touch.
        final PopupWindow popupWindow = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //显示PopupWindow
        View rootView = LayoutInflater.from(activity).inflate(R.layout.activity_main, null);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // 弹出时背景变暗，关闭后恢复
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.5f;
        activity.getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
        btnCarema.setOnClickListener(new View.OnClickListener() {//拍照
            @Override
            public void onClick(View view) {
                // Without write permission, this tap only requests it and closes the popup, so the
                // user has to pick the camera again once permission is granted.
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 申请WRITE_EXTERNAL_STORAGE权限
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoCarema();
                }
                popupWindow.dismiss();
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {//选择照片
            @Override
            public void onClick(View view) {
                // Works the same way for the gallery, with read permission.
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 申请READ_EXTERNAL_STORAGE权限
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoPhoto();
                }
                popupWindow.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The chooser wraps the gallery pick, and the result returns as REQUEST_PICK with the picked
     * image's Uri.
     */
    private void gotoPhoto() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intentFromGallery, "请选择图片"), REQUEST_PICK);

    }

    private void gotoCarema() {
        // 放宽 VmPolicy，以便把 file:// Uri 交给相机
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to tempFile, so onActivityResult rebuilds the Uri from
        // tempFile instead of reading the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * A saved tempFile takes priority so that a photo taken while the fragment was recreated still
     * resolves to the same file.
     */
    private void createCameraTempFile(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("tempFile")) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        } else {
            // A new file named from System.currentTimeMillis() plus .jpg, inside an image folder
            // on external storage.
            tempFile = new File(checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");
        }
    }

    /**
     * Returns the path unchanged after creating any missing directories. An empty path returns ""
     * without touching the disk.
     */
    private static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The camera can finish after the fragment is recreated, so the path must survive in the
        // saved state.
        super.onSaveInstanceState(outState);
        //  相机拍照存储路径
        outState.putSerializable("tempFile", tempFile);
    }

    /**
     * The results chain: a capture or pick goes to the clip screen, and the clip result is
     * uploaded; a result other than OK ends the chain at that step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // A camera result carries no data, so the file Uri is rebuilt from tempFile.
            case REQUEST_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {
                    gotoClipActivity(Uri.fromFile(tempFile));
                }
                break;
            case REQUEST_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    // A pick that returns no Uri stops in gotoClipActivity's null check.
                    gotoClipActivity(intent.getData());
                }
                break;
            case REQUEST_CROP_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // The cropped image's Uri is resolved to a file path, decoded to a bitmap and
                    // encoded as base64.
                    Uri uri = intent.getData();
                    if (uri == null) {
                        return;
                    }
                    String cropImagePath = getRealFilePathFromUri(activity, uri);
                    Bitmap bitMap = BitmapFactory.decodeFile(cropImagePath);
                    String base64 = Base64Helper.bitmapToBase64(bitMap);
                    // The prefix turns the base64 text into a data URI string, which is sent as
                    // the base64 parameter.
                    String upBase64 = "data:image/jpeg;base64," + base64;
                    OkHttpUtils.post().url("https://api.auction.example/api/user/save_avatar")
                            .addParams("token", token)
                            .addParams("base64", upBase64)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    UiUtils.toast("失败");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    parseUploadJson(response);
                                }
                            });
                }
                break;
        }

    }

    /**
     * Parses the upload reply the same way as the other handlers.
     */
    private void parseUploadJson(String response) {
        UploadBean uploadBean = gson.fromJson(response, UploadBean.class);
        // On success, the new avatar URL from the reply is loaded straight into ivIcon.
        if (uploadBean.getStatus().equals("200")) {
            UiUtils.toast("上传成功");
            String avarURL = uploadBean.getData().getAvatar();
            Glide.with(activity).load(avarURL).animate(UiUtils.animator()).placeholder(R.drawable.head).into(ivIcon);
        } else if (uploadBean.getStatus().equals("401")) {
            startActivity(LoginActivity.class, false);
        } else {
            UiUtils.toast(uploadBean.getMessage());
        }
    }

    /**
     * A null Uri ends the flow silently; otherwise the image goes to ClipImageActivity, whose
     * result comes back as REQUEST_CROP_PHOTO.
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, ClipImageActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);

    }

    public static String getRealFilePathFromUri(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The result stays null if the query returns no cursor, no rows or no DATA column.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whenever one was returned, including when it had no rows.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * type selects the confirmed action: 1 clears the cache and 2 dials the hotline. The dialog
     * closes either way.
     */
    private void showDialog(String title, final int type) {
        final Dialog myDialog = UiUtils.createDialog(activity, title, R.layout.dilog);
        myDialog.show();
        UiUtils.ClickListener(new View.OnClickListener() {//弹窗按钮点击回调，tag 表示是否确认
            @Override
            public void onClick(View view) {
                // The clicked button's tag must be a Boolean, because the cast unboxes it; true
                // means confirm.
                boolean tag = (boolean) view.getTag();
                if (tag) {
                    if (type == 1) {
                        clearAppCache();
                    } else if (type == 2) {
                        call(phone);
                    }
                    myDialog.dismiss();
                } else {
                    myDialog.dismiss();
                }
            }
        });
    }

    /**
     * 拨打电话
     */
    private void call(String phone) {
        // ACTION_DIAL only fills in the number in the dialer and does not place the call, so it
        // needs no call permission.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));   //打开拨号界面
        //用intent启动拨打电话
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 清除数据
     */
    public void clearAppCache() {
        // Cleaning runs off the main thread, and its outcome is carried back as the message's
        // what.
        Thread clearThread = new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    DataCleanManager.cleanInternalCache(activity);
                    msg.what = CLEAN_SUC;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = CLEAN_FAIL;

                }
                // A message is sent after either outcome, so the label is refreshed in both cases.
                handler.sendMessage(msg);
            }

        };
        clearThread.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the injected fields back to null; the rows found in initView keep their old
        // references.
        ButterKnife.reset(this);
    }

}
