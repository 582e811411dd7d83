/*
 * Runs the login screen in two modes that a radio group swaps between: account and password, or
 * phone and verification code. A button click goes through onViewClicked, which checks the input
 * with isCheckInput or isPhoneLogin, both filling the fields the request then sends, and posts to
 * the server. On status "200" the token is stored in SP under "islogin", then getDataFromService
 * and saveID read it back to fetch user info and upload the push registration id. Past account
 * names come from SP history and show in a popup list under the account field.
 */
package cn.cydatec.art.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.cydatec.art.R;
import cn.cydatec.art.event.MessageEvent;
import cn.cydatec.art.event.TranEvent;
import cn.cydatec.art.model.AddressBean;
import cn.cydatec.art.model.LoginBean;
import cn.cydatec.art.model.UserInfoBean;
import cn.cydatec.art.model.YzmBean;
import cn.cydatec.art.utils.CommonUtils;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.StringHelper;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.view.Yzm;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.radio_group)
    RadioGroup radioGroup;
    @InjectView(R.id.btn_enter)
    Button btnEnter;
    @InjectView(R.id.rb_common)
    RadioButton rbCommon;
    @InjectView(R.id.rb_phone)
    RadioButton rbPhone;
    @InjectView(R.id.et_account_hint)
    EditText etAccountHint;
    @InjectView(R.id.down_but)
    ImageView downBut;
    @InjectView(R.id.et_psd)
    EditText etPsd;
    @InjectView(R.id.ll_1)
    LinearLayout ll1;
    @InjectView(R.id.et_account_hint2)
    EditText etAccountHint2;
    @InjectView(R.id.ll_2)
    LinearLayout ll2;
    @InjectView(R.id.btn_yzm)
    Button btnYzm;
    @InjectView(R.id.tv_psd2)
    TextView tvPsd2;
    @InjectView(R.id.et_psd2)
    EditText etPsd2;

    // 获取输入的字符串
    private String userName;
    private String password;
    // phone: 输入的手机号码 code:输入的验证码
    private String phone;
    private String code;
    // registrationID：注册id
    private String registrationID;
    /**
     * Status of the last account-password response, set only in getLoginGson.
     */
    private String returnCode;
    /**
     * Built in initView and reused by every popup that showPopup creates; initData sets its
     * adapter, so initView must create it before calling initData.
     */
    private ListView lvList;
    /**
     * Account history read once in initData; MyAdapter reads and deletes from this list directly.
     */
    private List<String> mList;
    private MyAdapter mAdapter;
    /**
     * Popup from the latest showPopup call; item clicks in MyAdapter dismiss it.
     */
    private PopupWindow popup;
    /**
     * Created in initData before any click can start a request, and shared by every response
     * parser in this class.
     */
    private Gson gson;
    private YzmBean yzmBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // inject needs the content view set first, because it looks up each bound id there;
        // initView then relies on the injected fields.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // tvTitle and tvRight are inherited from BaseActivity; a click on tvRight opens
        // EnrollActivity through onViewClicked.
        tvTitle.setText("登录");
        tvRight.setText("快速注册");
        tvRight.setVisibility(View.VISIBLE);
        lvList = new ListView(this);
        lvList.setBackgroundResource(R.drawable.shape_white_buttom);
        initData();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                // Any id other than rbCommon's, including rbPhone's, shows the phone block ll2;
                // the listener fires only on a change, so the block shown at first comes from the
                // layout.
                if (checkId == rbCommon.getId()) {
                    ll2.setVisibility(View.GONE);
                    ll1.setVisibility(View.VISIBLE);
                } else {
                    ll2.setVisibility(View.VISIBLE);
                    ll1.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 初始化数据 gson：数据解析实例
     */
    private void initData() {
        //获取极光注册id
        registrationID = JPushInterface.getRegistrationID(this);
        System.out.println("registrationID :" + registrationID);
        gson = new Gson();
        // "username" is the SP key under which getLoginGson inserts each account name that logs
        // in.
        mList = SP.readHistory(this, "username");
        mAdapter = new MyAdapter();
        lvList.setAdapter(mAdapter);
    }


    // 判断输入的账号密码是否为空、和密码的长度(普通登录方式)。
    public boolean isCheckInput() {
        // userName and password are filled before the checks, so loginOn and getLoginGson can use
        // them once this returns true.
        userName = StringHelper.getEditTextContent(etAccountHint);
        password = StringHelper.getEditTextContent(etPsd);

        // Checks run in order and stop at the first failure, each with its own toast: empty
        // account, empty password, then a password under 6 characters, so "abc12" (5 characters)
        // is refused and "abc123" passes.
        if (StringHelper.isEditTextEmpty(etAccountHint)) {
            UiUtils.toast("登陆账号不能为空");
            return false;
        }
        if (StringHelper.isEditTextEmpty(etPsd)) {
            UiUtils.toast("登陆密码不能为空");
            return false;
        }
        if (password.length() < 6) {
            UiUtils.toast("密码长度最小6位");
            return false;
        }
        return true;
    }

    // 判断输入的手机号和验证码是否为空(手机登录方式)
    public boolean isPhoneLogin() {
        // Filling phone and code is a side effect that phoneLogin sends. Unlike btn_yzm, the
        // phone format is not checked here.
        phone = etAccountHint2.getText().toString().trim();
        code = etPsd2.getText().toString().trim();

        if (StringHelper.isEditTextEmpty(etAccountHint2)) {
            UiUtils.toast("手机号不能为空");
            return false;
        }
        if (StringHelper.isEditTextEmpty(etPsd2)) {
            UiUtils.toast("验证码不能为空");
            return false;
        }
        return true;
    }

    /**
     * A new PopupWindow wraps the same lvList on every call. Its width follows the account field,
     * its height wraps its content, and true makes it focusable.
     */
    private void showPopup() {
        // 创建下拉表
        popup = new PopupWindow(lvList, etAccountHint.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置任何地方都消失
        popup.setBackgroundDrawable(new ColorDrawable());
        // 显示为EditText的下拉显示
        popup.showAsDropDown(etAccountHint, 0, 0);
    }

    @OnClick({R.id.btn_yzm, R.id.btn_enter, R.id.down_but, R.id.tv_forget,
            R.id.btn_enter2, R.id.tvRight, R.id.rb_common, R.id.rb_phone})
    public void onViewClicked(View view) {
        // rb_common and rb_phone are bound to this method too but match no case, so their clicks
        // do nothing here.
        switch (view.getId()) {
            /**
             * btn_yzm:判断手机号码是否正确，获取验证码
             */
            case R.id.btn_yzm:
                phone = etAccountHint2.getText().toString().trim();
                code = etPsd2.getText().toString().trim();
                // A code is requested only when isMobileNO accepts phone. btnYzm is handed to
                // Yzm together with the number.
                if (CommonUtils.isMobileNO(phone)) {
                    new Yzm(phone, btnYzm);
                    Yzm.yzm();
                } else
                    UiUtils.toast("请输入正确的手机号码");
                break;
            /**
             * btn_enter：检查输入，进行登陆
             */
            case R.id.btn_enter:
                if (isCheckInput()) {
                    loginOn();
                }
                break;
            /**
             * down_but：显示历史账号的下拉列表
             */
            case R.id.down_but:
                showPopup();
                break;

            case R.id.tv_forget:
                startActivity(ForgetActivity.class, false);
                break;

            case R.id.btn_enter2:
                if (isPhoneLogin()) {
                    phoneLogin();
                }
                break;

            case R.id.tvRight:
                startActivity(EnrollActivity.class, false);
                break;
        }
    }

    //手机号快速登录
    private void phoneLogin() {
        // Sends mobile and code as POST params, and the callback runs when the reply arrives;
        // onError is empty, so a failed request shows no message.
        OkHttpUtils.post()
                .url("https://app.artmarket.example/api/login/mobile_login")
                .addParams("mobile", phone)
                .addParams("code", code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoginBean loginModel = gson.fromJson(response,
                                LoginBean.class);

                        // The token must be saved before getDataFromService and saveID run,
                        // because both read it back from SP under "islogin". Unlike getLoginGson,
                        // this path adds no name to the history.
                        if (loginModel.getStatus().equals("200")) {
                            // sp存储登录token
                            SP.put(LoginActivity.this, "islogin", loginModel.getData().getToken());
                            getDataFromService();
                            saveID(registrationID);
                            UiUtils.toast("登录成功");
                            // finish closes the screen right after both follow-up requests are
                            // started, without waiting for their replies.
                            finish();
                        } else {
                            UiUtils.toast(loginModel.getMessage());
                        }
                    }
                });
    }

    // 将极光注册id和token一起上传
    private void saveID(String registrationID) {
        // The token is read from SP rather than passed in, with "" as the default when none is
        // stored; the parameter shadows the field of the same name.
        String token = (String) SP.get(this, "islogin", "");
        OkHttpUtils
                .post()
                .url("https://app.artmarket.example/api/push/push_save")
                .addParams("token", token)
                .addParams("registration_id", registrationID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AddressBean addressBean = gson.fromJson(response,
                                AddressBean.class);
                        // Only a non-200 status is shown to the user; success is silent.
                        if (!addressBean.getStatus().equals("200")) {
                            UiUtils.toast(addressBean.getMessage());
                        }
                    }
                });
    }

    // 普通方式登陆post请求
    private void loginOn() {
        OkHttpUtils
                .post()
                .url("https://app.artmarket.example/api/login/username_login")
                .addParams("username", userName)
                .addParams("password", password)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        getLoginGson(response);
                    }
                });
    }

    /**
     * 按照登陆方式进行判断status
     *
     * @param response 网络中获取的token和错误信息
     **/

    private void getLoginGson(String response) {
        LoginBean loginModel = gson.fromJson(response, LoginBean.class);
        returnCode = loginModel.getStatus();

        // Comparing through "200".equals sends a response without a status to the else branch
        // instead of throwing.
        if ("200".equals(returnCode)) {
            SP.put(this, "islogin", loginModel.getData().getToken());
            // History gets userName from the last isCheckInput call, which is the name that was
            // just sent.
            SP.insertHistory(this, "username", userName);
            getDataFromService();
            saveID(registrationID);
            UiUtils.toast("登录成功");
            finish();
        } else {
            UiUtils.toast(loginModel.getMessage());
        }
    }

    /**
     * 获取用户信息
     */
    private void getDataFromService() {
        String token = (String) SP.get(this, "islogin", "");
        OkHttpUtils
                .post()
                .url("https://app.artmarket.example/api/user/user_info")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UserInfoBean userInfoBean = gson.fromJson(response,
                                UserInfoBean.class);
                        if (userInfoBean.getStatus().equals("200")) {
                            // User data is stored and the events posted only when the invest part
                            // is present; otherwise nothing is saved and no event goes out, even
                            // on status 200.
                            if (userInfoBean.getData().getInvest() != null) {
                                // 获取投资信息数据
                                String name = userInfoBean.getData()
                                        .getInvest().getName();
                                String identity = userInfoBean.getData()
                                        .getInvest().getIdentity();
                                int uid = userInfoBean.getData().getUid();
                                SP.put(LoginActivity.this, "uid", uid);
                                SP.put(LoginActivity.this, "name", name);
                                SP.put(LoginActivity.this, "identity", identity);

                                // 用EventBus通知登录状态和uid
                                EventBus.getDefault().post(new TranEvent(true));
                                EventBus.getDefault().post(new MessageEvent(uid));
                            }
                        }
                    }
                });
    }

    /**
     * Shows one row per entry in mList; getItem returns null, so rows and their click handlers
     * index mList by position instead.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a new row is inflated and its holder attached as tag only when
            // convertView is null; otherwise the holder comes back from the tag.
            if (convertView == null) {
                convertView = View.inflate(LoginActivity.this,
                        R.layout.item_login, null);
                holder = new ViewHolder();
                holder.tvName = convertView.findViewById(R.id.tv_left);
                holder.ivDelete = convertView
                        .findViewById(R.id.del_but);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 设置账号
            holder.tvName.setText(mList.get(position));
            // 删除按钮的点击事件，删除上下文mList，刷新界面
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // remove(Object) drops the first entry equal to that name, and only from
                    // mList; nothing here writes the change back through SP.
                    mList.remove(mList.get(position));
                    mAdapter.notifyDataSetChanged();

                }
            });

            // 条目的点击事件 设置etAccountHint的内容，隐藏下拉列表
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // popup is already set when this runs, since lvList is shown only inside the
                    // popup that showPopup creates.
                    etAccountHint.setText(mList.get(position));
                    popup.dismiss();
                }
            });
            return convertView;
        }
    }

    /**
     * 利用静态类来优化adapter布局，ImageButton = 删除按钮，TextView = 账号
     */
    static class ViewHolder {
        public ImageButton ivDelete;
        public TextView tvName;
    }


}
