/*
 * Fixes a setup order for subclasses and offers a popup for sending a price invite. onCreateView
 * inflates the layout from getLayoutId into converView and calls initViews; onActivityCreated then
 * calls initListener followed by initData. Clicks routed to this fragment pass a fast-double-click
 * check before reaching processClick. showPopupWindow collects an offer price into the shared
 * price field, and its button hands off to sendInvite, which posts that price with the stored
 * token.
 */
package cn.cydatec.art.fragment.transaction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.cydatec.art.R;
import cn.cydatec.art.activity.LoginActivity;
import cn.cydatec.art.model.AddressBean;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.StringHelper;
import cn.cydatec.art.utils.TimeClickUtil;
import cn.cydatec.art.utils.UiUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public abstract class BaseNewsFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Cache of views by resource id for findView; created anew on each onCreateView, so entries
     * from an old layout are dropped.
     */
    private SparseArray<View> mViews;
    public View converView;
    private String token;
    private PopupWindow popup;
    /**
     * Offer text of the popup now open; sendInvite reads it, and each new popup resets it to null.
     */
    private String price;


    /**
     * 当加载Fragment的布局的时候，被回调
     */
    public abstract int getLayoutId();

    /**
     * 在onCreateView中回调，主要用于初始化视图
     */
    public abstract void initViews();

    /**
     * 主要用于初始化点击事件的监听
     */
    public abstract void initListener();
    /**
     * 加载数据
     */
    public abstract void initData();

    /**
     * 每次点击事件的回调
     */
    public abstract void processClick(View v);

    /**
     * Every view passed to setOnClick ends up here, and processClick runs only when the
     * fast-double-click check returns false.
     */
    @Override
    public void onClick(View v) {
        if (!TimeClickUtil.isFastDoubleClick()) {
            processClick(v);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mViews = new SparseArray<View>();

        // Inflated with attachToRoot false because the fragment returns the view and the system
        // attaches it to the container; initViews runs right after, so subclasses can look views
        // up in converView.
        converView = inflater.inflate(getLayoutId(), container, false);

        initViews();

        return converView;
    }

    /**
     * Shows the invite popup at a fixed height of 450 px, with an empty price. The popup is given a
     * background drawable, which it needs before a touch outside can dismiss it.
     */
    public void showPopupWindow(final Activity activity, String titile,final int artwork_id, final int receive_uid) {
        //把布局view转换成V对象
        View view = View.inflate(activity, R.layout.item_invite, null);
        price = null;
        EditText etPrice = view.findViewById(R.id.et_price);
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, 450, true);
        popup.setBackgroundDrawable(new ColorDrawable());
        //居中显示
        popup.showAtLocation(view, Gravity.CENTER, 0, 0);

        // Dims the activity window to 60% opacity while the popup shows; the dismiss listener
        // restores 1, so every way of closing the popup undoes the dim.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = (float) 0.6;
        activity.getWindow().setAttributes(lp);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1;
                activity.getWindow().setAttributes(lp);
            }
        });

        Button btnBuy = view.findViewById(R.id.btn_buy);
        btnBuy.setText(titile);
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // price is updated after every edit. Each popup starts it at null until the user
                // types, and the first check below catches that case.
                price = StringHelper.getEditTextContent(etPrice);
            }
        });
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: null or empty text, then the exact text "0"; only a price
                // passing both closes the popup before the invite is sent.
                if (TextUtils.isEmpty(price)) {
                    UiUtils.toast("出价不能为空");
                } else if (price.length() <= 0) {
                    UiUtils.toast("出价不能为空");
                } else if (price.equals("0")) {
                    UiUtils.toast("出价不能为0元");
                } else {
                    popup.dismiss();
                    sendInvite(artwork_id, receive_uid);
                }

            }
        });

    }

    private void sendInvite(int artwork_id, int receive_uid) {
        // The token is read at send time, so a login between opening the popup and confirming is
        // picked up.
        token = (String) SP.get(getContext(), "islogin", "");
        OkHttpUtils
            .post()
            .url("https://app.artmall.example/api/home/send_invite")
                .addParams("token", token)
                .addParams("artwork_id", "" + artwork_id)
                .addParams("receive_uid", "" + receive_uid)
                .addParams("offer_price", price)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UiUtils.toast("请检查网络");
                    }

                    @Override
                    public void onResponse(String content, int id) {
                        if (getContext() == null) {
                            return;
                        }
                        //利用GSON 使用类的方法
                        Gson gson = new Gson();
                        AddressBean addressBean = gson.fromJson(content, AddressBean.class);
                        // Status 200 shows a success toast, 401 opens the login screen, and any
                        // other status shows the server's message. A reply that arrives after
                        // the fragment left its activity is dropped.
                        if (addressBean.getStatus().equals("200")) {
                            UiUtils.toast("邀约发送成功");

                        }else if(addressBean.getStatus().equals("401")){
                            startActivity(new Intent(getContext(),LoginActivity.class));

                        } else {
                            UiUtils.toast(addressBean.getMessage());
                        }

                    }
                });

    }

    /**
     * initListener runs before initData so that subclass state built in the first exists when the
     * second starts loading; both run after onCreateView, so views are already found.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initListener();
        initData();
    }

    /**
     * 找到每一个资源id对应的view对象
     */
    public <E extends View> E findView(int viewId) {
        E view = null;
        if (converView != null) {
            view = (E) mViews.get(viewId);
            if (view == null) {
                view = converView.findViewById(viewId);
                mViews.put(viewId, view);
            }
        }
        return view;
    }

    /**
     * Routes the view's clicks through onClick above, so they get the same double-click check.
     */
    public <E extends View> void setOnClick(E view) {
        view.setOnClickListener(this);
    }


    /**
     * Every activity start from this fragment or its subclasses slides in from the right;
     * getActivity must be non-null when this is called.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.from_right_in,
                R.anim.to_left_out);
    }
}
