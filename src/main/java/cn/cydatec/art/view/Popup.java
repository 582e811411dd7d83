/*
 * Runs a two-step payment flow in popup windows. The first step is an optional bid window that
 * reads a price, and the second is a bottom payment sheet where the user picks Alipay, WeChat or
 * balance and confirms. The constructor's type decides which server request the confirm buttons
 * send: types 1 to 4 go through btnOk as deposit requests, and types 5 to 7 go through btnPay as
 * order requests. pattern and the deposit ratio decide the amount shown and whether balance can be
 * picked. Each request posts form fields with OkHttpUtils and parses the JSON reply with Gson. On
 * status "200" it hands the payload to AiPay or WxPay; for WeChat it first stores the order
 * number, a numeric tag and the app id through SP.
 */
package cn.cydatec.art.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydatec.art.R;
import cn.cydatec.art.activity.OrderActivity;
import cn.cydatec.art.activity.SubmitActivity;
import cn.cydatec.art.activity.TranPwdActivity;
import cn.cydatec.art.model.AddressBean;
import cn.cydatec.art.model.OrderInfoBean;
import cn.cydatec.art.model.WxOrderInfoBean;
import cn.cydatec.art.pay.AiPay;
import cn.cydatec.art.pay.WxPay;
import cn.cydatec.art.utils.EdittextInputFilter;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.StringHelper;
import cn.cydatec.art.utils.UiUtils;

import com.google.gson.Gson;
import com.melmezo.mypwdinputlibrary.InputPwdView;
import com.melmezo.mypwdinputlibrary.MyInputPwdUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class Popup {
    /**
     * Holds only the window created most recently; showPay overwrites it, so every later dismiss()
     * call closes the payment sheet, not the bid window.
     */
    private PopupWindow popup;
    /**
     * Last text read from the bid field. It stays null until the first edit, and it is never
     * reset, so a second bid window on the same instance starts from the earlier value until the
     * text changes.
     */
    private String price;
    /**
     * Public and reassigned on every showPay call. Only the three payment radio buttons change its
     * text afterwards.
     */
    public TextView tvWay;
    private Context context;
    /**
     * Public and reassigned on every showPay call. It is written once per call with the formatted
     * amount and a currency suffix.
     */
    public TextView tvMoney;
    // 1 = Alipay, 2 = WeChat, 3 = balance
    private int payment = 1;
    /**
     * Request selector fixed at construction. Values 1 to 4 are handled by btnOk, 5 to 7 by
     * btnPay, and any other value makes both buttons send nothing. Inside the request methods a
     * parameter also named type shadows this field and carries the payment method instead.
     */
    private int type;
    /**
     * These four animations are loaded again on each showPay call and shared by all of its click
     * listeners.
     */
    private Animation slide_left_to_left_in;
    private Animation slide_right_to_left;
    private Animation slide_left_to_left;
    private Animation slide_left_to_right;
    /**
     * Value 0 shows the raw amount, except for type 3, and compares the balance with that raw
     * amount. Any other value shows and compares money * empty_deposit. It is also sent as the
     * pattern field by PaySellDeposit.
     */
    private int pattern;
    /**
     * Sent as the token field by every request method except balancePay.
     */
    private String token;
    /**
     * Created anew for each balance confirm. The password listener reads this field rather than a
     * local, so hide() acts on whichever dialog was created last.
     */
    private MyInputPwdUtil myInputPwdUtil;
    /**
     * Stays 0 when the four-argument constructor is used. The order requests for types 5 to 7 send
     * it as address_id.
     */
    private int address_id;

    /**
     * Leaves address_id at 0. This is enough for deposit types 1 to 4, which never send an
     * address.
     */
    public Popup(Context context, int type, int pattern, String token) {
        this.context = context;
        this.type = type;
        this.pattern = pattern;
        this.token = token;
    }

    public Popup(Context context, int type, int pattern, String token, int address_id) {
        this.context = context;
        this.type = type;
        this.pattern = pattern;
        this.token = token;
        this.address_id = address_id;
    }

    /**
     * Shows the bid window. A valid price moves on to the payment sheet with isCash false.
     * empty_deposit is multiplied by the bid both here, in the low-bid check, and later in showPay
     * for the amount.
     */
    public void showPopupWindow(final Activity activity, final View listview, String name, String titile, final int artwork_id, final double empty_deposit) {
        final View view = View.inflate(context, R.layout.item_invite, null);
        final EditText etPrice = view.findViewById(R.id.et_price);
        TextView tvName = view.findViewById(R.id.tv_Name);
        tvName.setText(name);
        // Fixed height of 450 pixels with content width. It is shown centered over the window of
        // listview.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, 450, true);
        // A PopupWindow with a background drawable closes on outside touch and back press on older
        // Android releases. Without one it can stay stuck open.
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.showAtLocation(listview, Gravity.CENTER, 0, 0);
        popup.setAnimationStyle(R.style.popwin_anim_style);
        // Dims the whole activity to 60% opacity while the window is up. The dismiss listener
        // below puts it back to full opacity.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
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
        // EdittextInputFilter limits what can be typed before price is read from the field.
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
                // Copies the field into price after every change. The buy button checks only this
                // field, never the EditText directly.
                price = StringHelper.getEditTextContent(etPrice);

            }
        });
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty price blocks the purchase with a toast. This includes null, which is
                // what price holds when the field was never edited.
                if (TextUtils.isEmpty(price)) {
                    UiUtils.toast("出价不能为空");
                } else {
                    if (price.length() <= 0) {
                        UiUtils.toast("出价不能为空");
                    } else {
                        // This compares the string exactly, so only "0" is caught here. An input
                        // like "0.0" passes and is stopped by the low-bid check below, because 0 *
                        // empty_deposit is 0 and 0 < 0.01.
                        if (price.equals("0")) {
                            UiUtils.toast("出价不能为0元");
                        } else {
                            // Dismissing has to come before showPay. showPay replaces the popup
                            // field, so a dismiss afterwards would close the new payment sheet.
                            // The bid window also closes when the low-bid toast follows.
                            popup.dismiss();
                            // Rejects a bid whose deposit share is under one cent. For example,
                            // price "0.05" with empty_deposit 0.1 gives 0.005, which triggers the
                            // toast. Price "50" with 0.1 gives 5.0, which goes on to showPay with
                            // money 50.0.
                            if (Double.parseDouble(price) * empty_deposit < 0.01) {
                                UiUtils.toast("出价过低!");
                            } else {
                                showPay(listview, Double.parseDouble(price), empty_deposit, false, activity, artwork_id);
                            }
                        }
                    }
                }
            }
        });

    }

    public void showPay(final View lvIndex, final double money, double empty_deposit, boolean isCash, Activity activity, final int artwork_id) {
        // The balance is stored through SP as a string. A missing or empty value counts as 0,
        // which disables the balance option for any positive amount.
        String ban = (String) SP.get(context, "balance", "");
        double balance = TextUtils.isEmpty(ban) ? 0 : Double.parseDouble(ban);
        View view = View.inflate(context, R.layout.layout_showpay, null);
        // Full width, sized to its content, and focusable so that it takes input away from the
        // activity.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setAnimationStyle(R.style.AnimBottom);
        RelativeLayout rlCash = view.findViewById(R.id.rl_cash);
        RelativeLayout rl = view.findViewById(R.id.rl);
        Button btnOk = view.findViewById(R.id.btn_ok);
        Button btnPay = view.findViewById(R.id.btn_okpay);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        RadioButton rbZhifubao = view.findViewById(R.id.rb_zhifubao);
        RadioButton rbWeixin = view.findViewById(R.id.rb_weixin);
        RadioButton rbBalance = view.findViewById(R.id.rb_balance);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        ImageView ivBack2 = view.findViewById(R.id.iv_back2);
        // The same dim and restore as the bid window. When a bid leads here, the bid window's
        // dismiss listener restores opacity first, and this line dims the activity again.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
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
        // Anchors to the parent of lvIndex, so lvIndex must already be attached to a parent view
        // when showPay is called.
        popup.showAtLocation((View) lvIndex.getParent(), Gravity.BOTTOM, 0, 0);
        RelativeLayout rlPay = view.findViewById(R.id.rl_pay);
        RelativeLayout rlPayChoose = view.findViewById(R.id.rl_paychoose);
        tvWay = view.findViewById(R.id.tv_right2);
        tvMoney = view.findViewById(R.id.tv_right1);
        slide_left_to_left = AnimationUtils.loadAnimation(context,
                R.anim.slide_left_to_left);
        slide_right_to_left = AnimationUtils.loadAnimation(context,
                R.anim.slide_right_to_left);
        slide_left_to_right = AnimationUtils.loadAnimation(context,
                R.anim.slide_left_to_right);
        slide_left_to_left_in = AnimationUtils.loadAnimation(context,
                R.anim.slide_left_to_left_in);
        // isCash picks which confirm path is visible. true shows btnPay for the order types 5 to
        // 7. false shows the rlCash section with the deposit title. showPopupWindow always passes
        // false.
        if (isCash) {
            rlCash.setVisibility(View.GONE);
            btnPay.setVisibility(View.VISIBLE);
            tvTitle.setText("支付");
        } else {
            rlCash.setVisibility(View.VISIBLE);
            btnPay.setVisibility(View.GONE);
            tvTitle.setText("支付保证金");
        }
        // Amount shown. With pattern 0, type 3 shows money * empty_deposit and other types show
        // money. Any non-zero pattern shows money * empty_deposit.
        if (pattern == 0) {
            if (type == 3) {
                tvMoney.setText(UiUtils.df(money * empty_deposit) + "元");
            } else {
                tvMoney.setText(UiUtils.df(money) + "元");
            }
            // With pattern 0 the balance is compared with money itself. For example, balance 20
            // and money 100 disables the balance option, removes its radio mark and relabels it.
            if (balance < money) {
                rbBalance.setEnabled(false);
                rbBalance.setButtonDrawable(null);
                rbBalance.setText("余额不足");
            }
        } else {
            tvMoney.setText(UiUtils.df(money * empty_deposit) + "元");
            // Here the comparison uses the product. For example, balance 20, money 100 and
            // empty_deposit 0.1 give 10, so the option stays enabled. When disabled, the option
            // keeps its label in this branch.
            if (balance < money * empty_deposit) {
                rbBalance.setEnabled(false);
                rbBalance.setButtonDrawable(null);
            }
        }
        // Tapping the summary row slides the summary panel rlPay out and the method chooser
        // rlPayChoose in.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlPay.startAnimation(slide_left_to_left);
                rlPayChoose.startAnimation(slide_right_to_left);
                rlPay.setVisibility(View.GONE);
                rlPayChoose.setVisibility(View.VISIBLE);

            }
        });
        // Each method button sets payment, slides back to the summary and updates tvWay. A
        // disabled balance button never gets here, so payment keeps its earlier value, which
        // starts at Alipay.
        rbZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment = 1;
                rlPay.startAnimation(slide_left_to_left_in);
                rlPayChoose.startAnimation(slide_left_to_right);
                rlPay.setVisibility(View.VISIBLE);
                rlPayChoose.setVisibility(View.GONE);
                tvWay.setText("支付宝支付");
            }
        });
        rbWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment = 2;
                rlPay.startAnimation(slide_left_to_left_in);
                rlPayChoose.startAnimation(slide_left_to_right);
                rlPay.setVisibility(View.VISIBLE);
                rlPayChoose.setVisibility(View.GONE);
                tvWay.setText("微信支付");

            }
        });
        rbBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment = 3;
                rlPay.startAnimation(slide_left_to_left_in);
                rlPayChoose.startAnimation(slide_left_to_right);
                rlPay.setVisibility(View.VISIBLE);
                rlPayChoose.setVisibility(View.GONE);
                tvWay.setText("余额支付");
            }
        });
        // Closes the sheet without sending anything. The dismiss listener restores the activity
        // opacity.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        // Returns from the chooser to the summary without changing payment.
        ivBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlPay.startAnimation(slide_left_to_left_in);
                rlPayChoose.startAnimation(slide_left_to_right);
                rlPay.setVisibility(View.VISIBLE);
                rlPayChoose.setVisibility(View.GONE);
            }
        });
        // Deposit confirm. Type 2 sends money and pattern, type 3 sends money, and types 1 and 4
        // send no amount. Type 4 passes artwork_id as the notice id.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payment == 1) {
                    if (type == 1) {
                        payDeposit(token, artwork_id, payment);
                    } else if (type == 2) {
                        PaySellDeposit(token, artwork_id, money, pattern, payment);
                    } else if (type == 3) {
                        payInviteDeposit(token, artwork_id, money, payment);
                    } else if (type == 4) {
                        inviteDeposit(token, artwork_id, payment);
                    }
                } else if (payment == 2) {
                    // The WeChat branch writes the "margin" preference before the request for
                    // types 1 to 3, but not for type 4.
                    if (type == 1) {
                        SP.put(context, "margin", context);
                        payDeposit(token, artwork_id, payment);
                    } else if (type == 2) {
                        SP.put(context, "margin", context);
                        PaySellDeposit(token, artwork_id, money, pattern, payment);
                    } else if (type == 3) {
                        SP.put(context, "margin", context);
                        payInviteDeposit(token, artwork_id, money, payment);
                    } else if (type == 4) {
                        inviteDeposit(token, artwork_id, payment);
                    }
                } else if (payment == 3) {
                    UiUtils.toast("余额支付");
                }
                // The requests are asynchronous, so the sheet closes before any reply arrives.
                // Later toasts and payment launches happen after it is gone.
                popup.dismiss();
            }
        });
        // Order confirm. Alipay and WeChat take the same path and differ only in the payment code
        // passed down.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each order request uses the address_id field, so these types need the
                // five-argument constructor.
                if (payment == 1) {
                    if (type == 5) {
                        auctionOrderAdd(artwork_id, address_id, payment);
                    } else if (type == 6) {
                        fixedOrderPay(artwork_id, address_id, payment);
                    } else if (type == 7) {
                        getOrder(artwork_id, address_id, payment);
                    }
                } else if (payment == 2) {
                    if (type == 5) {
                        auctionOrderAdd(artwork_id, address_id, payment);
                    } else if (type == 6) {
                        fixedOrderPay(artwork_id, address_id, payment);
                    } else if (type == 7) {
                        getOrder(artwork_id, address_id, payment);
                    }
                } else if (payment == 3) {
                    // Balance payment for orders goes through a password dialog. The request is
                    // sent only from finishPwd, after the dialog reports a completed password.
                    myInputPwdUtil = new MyInputPwdUtil(context);
                    myInputPwdUtil.getMyInputDialogBuilder().setAnimStyle(R.style.AnimBottom);
                    myInputPwdUtil.setListener(new InputPwdView.InputPwdListener() {
                        @Override
                        public void hide() {
                            myInputPwdUtil.hide();
                        }

                        @Override
                        public void forgetPwd() {
                            // Hides the dialog and opens TranPwdActivity. Starting an activity
                            // this way needs context to be an Activity, because no new-task flag
                            // is added.
                            Intent intent = new Intent();
                            intent.setClass(context, TranPwdActivity.class);
                            myInputPwdUtil.hide();
                            context.startActivity(intent);
                        }

                        @Override
                        public void finishPwd(String pwd) {
                            // Of the order flows, only type 6 sends the entered password. Types 5
                            // and 7 create the order paid from the balance (payment 3) without it.
                            if (type == 5) {//按市场价购买拍卖的画
                                auctionOrderAdd(artwork_id, address_id, 3);
                            } else if (type == 6) {//按市场价购买正常销售的画
                                balancePay(artwork_id, pwd);
                            } else if (type == 7) {//竞价购买的画
                                getOrder(artwork_id, address_id, 3);

                            }

                        }


                    });
                    myInputPwdUtil.show();

                }

                // Runs for every method, including balance, right after the password dialog is
                // shown.
                popup.dismiss();
            }
        });


    }

    /**
     * Pays an order from the balance with the password and no token. The btnPay caller passes
     * artwork_id as order_id. Only the status and message of the reply are read, through
     * AddressBean.
     */
    private void balancePay(final int order_id, String pwd) {
        OkHttpUtils
                .post()
                .url("https://app.artshop.example/api/ye_async/fixed_non_payment_async")
                .addParams("order_id", order_id + "")
                .addParams("password", pwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                        // On "200" it opens OrderActivity with extras number 1 and type 1, then
                        // finishes the current screen.
                        if (addressBean.getStatus().equals("200")) {
                            Intent intent = new Intent();
                            intent.setClass(context, OrderActivity.class);
                            intent.putExtra("number", 1);
                            intent.putExtra("type", 1);
                            context.startActivity(intent);
                            // This cast requires context to be a SubmitActivity whenever the
                            // balance payment succeeds. Any other context throws
                            // ClassCastException here.
                            SubmitActivity submitActivity = (SubmitActivity) context;
                            submitActivity.finish();
                        } else {
                            UiUtils.toast(addressBean.getMessage());
                        }
                    }
                });

    }

    /**
     * Deposit request for type 3. The price parameter is the raw bid, not multiplied by the
     * deposit ratio. The final type parameter is the payment method (1 Alipay, 2 WeChat) and
     * decides how the reply is parsed.
     */
    private void payInviteDeposit(String token, int artwork_id, double price, final int type) {
        OkHttpUtils
                .post()
                .url("https://app.artshop.example/api/pay/invite_deposit_add")
                .addParams("token", token)
                .addParams("artwork_id", artwork_id + "")
                .addParams("current_price", price + "")
                .addParams("type", type + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        // Only payment codes 1 and 2 have a branch. Any other value leaves the
                        // reply unread.
                        if (type == 1) {
                            OrderInfoBean orderInfoBean = gson.fromJson(response, OrderInfoBean.class);
                            if (orderInfoBean.getStatus().equals("200")) {
                                String data = orderInfoBean.getData();
                                String order_number = orderInfoBean.getOrder_number();
                                // The Alipay path takes its order number and signed data from the
                                // reply. The third argument, 0, is the same tag this method stores
                                // under "type" on the WeChat path.
                                AiPay aiPay = new AiPay(context, order_number, 0);
                                aiPay.pay(context, data);
                            } else {
                                UiUtils.toast(orderInfoBean.getMessage());
                            }
                        } else if (type == 2) {
                            WxOrderInfoBean wxOrderInfoBean = gson.fromJson(response, WxOrderInfoBean.class);
                            if (wxOrderInfoBean.getStatus().equals("200")) {
                                WxOrderInfoBean.DataBean data = wxOrderInfoBean.getData();
                                String order_number = wxOrderInfoBean.getOrder_number();
                                // The order number and tag are stored before wxPay.wxpay is
                                // called, so they are already saved when the WeChat request
                                // starts.
                                SP.put(context, "order_number", order_number);
                                SP.put(context, "type", 0);
                                // A success reply with no data launches nothing and shows no
                                // message.
                                if (data != null) {
                                    WxPay wxPay = new WxPay();
                                    String appid = data.getAppid();
                                    SP.put(context, "appid", appid);
                                    wxPay.wxpay(context, data);
                                }
                            } else {
                                UiUtils.toast(wxOrderInfoBean.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * Deposit request for type 4. btnOk passes artwork_id into notice_id. The reply handling
     * matches payInviteDeposit, including tag 0.
     */
    private void inviteDeposit(String token, int notice_id, final int type) {
        OkHttpUtils
                .post()
                .url("https://app.artshop.example/api/pay/invite_sell_deposit_add")
                .addParams("token", token)
                .addParams("notice_id", notice_id + "")
                .addParams("type", type + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        if (type == 1) {
                            OrderInfoBean orderInfoBean = gson.fromJson(response, OrderInfoBean.class);
                            if (orderInfoBean.getStatus().equals("200")) {
                                String order_number = orderInfoBean.getOrder_number();
                                String data = orderInfoBean.getData();
                                AiPay aiPay = new AiPay(context, order_number, 0);
                                aiPay.pay(context, data);
                            } else {
                                UiUtils.toast(orderInfoBean.getMessage());
                            }
                        } else if (type == 2) {
                            WxOrderInfoBean wxOrderInfoBean = gson.fromJson(response, WxOrderInfoBean.class);
                            if (wxOrderInfoBean.getStatus().equals("200")) {
                                WxOrderInfoBean.DataBean data = wxOrderInfoBean.getData();
                                String order_number = wxOrderInfoBean.getOrder_number();
                                SP.put(context, "order_number", order_number);
                                SP.put(context, "type", 0);
                                if (data != null) {
                                    WxPay wxPay = new WxPay();
                                    String appid = data.getAppid();
                                    SP.put(context, "appid", appid);
                                    wxPay.wxpay(context, data);
                                }
                            } else {
                                UiUtils.toast(wxOrderInfoBean.getMessage());
                            }
                        }
                    }
                });
    }



    /**
     * Deposit request for type 2. current_price is the raw bid money, and pattern is copied from
     * the field. The reply is handled as in payInviteDeposit with tag 0.
     */
    private void PaySellDeposit(String token, int artwork_id, double price, int pattern, final int type) {
        OkHttpUtils
                .post()
                .url("https://app.artshop.example/api/pay/sell_deposit_add")
                .addParams("token", token)
                .addParams("artwork_id", artwork_id + "")
                .addParams("current_price", price + "")
                .addParams("pattern", pattern + "")
                .addParams("type", type + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        if (type == 1) {
                            OrderInfoBean orderInfoBean = gson.fromJson(response, OrderInfoBean.class);
                            if (orderInfoBean.getStatus().equals("200")) {
                                String data = orderInfoBean.getData();
                                String order_number = orderInfoBean.getOrder_number();
                                AiPay aiPay = new AiPay(context, order_number, 0);
                                aiPay.pay(context, data);
                            } else {
                                UiUtils.toast(orderInfoBean.getMessage());
                            }
                        } else if (type == 2) {
                            WxOrderInfoBean wxOrderInfoBean = gson.fromJson(response, WxOrderInfoBean.class);
                            if (wxOrderInfoBean.getStatus().equals("200")) {
                                WxOrderInfoBean.DataBean data = wxOrderInfoBean.getData();
                                String order_number = wxOrderInfoBean.getOrder_number();
                                SP.put(context, "order_number", order_number);
                                SP.put(context, "type", 0);
                                if (data != null) {
                                    WxPay wxPay = new WxPay();
                                    String appid = data.getAppid();
                                    SP.put(context, "appid", appid);
                                    wxPay.wxpay(context, data);
                                }
                            } else {
                                UiUtils.toast(wxOrderInfoBean.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * Deposit request for type 1, with no price field. Tag 2 is both passed to AiPay and stored
     * under "type" for WeChat.
     */
    private void payDeposit(String token, int artwork_id, final int type) {
        OkHttpUtils
                .post()
                .url("https://app.artshop.example/api/pay/auction_deposit_add")
                .addParams("token", token)
                .addParams("artwork_id", artwork_id + "")
                .addParams("type", type + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        if (type == 1) {
                            OrderInfoBean orderInfoBean = gson.fromJson(response, OrderInfoBean.class);
                            if (orderInfoBean.getStatus().equals("200")) {
                                String data = orderInfoBean.getData();
                                String order_number = orderInfoBean.getOrder_number();
                                AiPay aiPay = new AiPay(context, order_number, 2);
                                aiPay.pay(context, data);
                            } else {
                                UiUtils.toast(orderInfoBean.getMessage());
                            }
                        } else if (type == 2) {
                            WxOrderInfoBean wxOrderInfoBean = gson.fromJson(response, WxOrderInfoBean.class);
                            if (wxOrderInfoBean.getStatus().equals("200")) {
                                WxOrderInfoBean.DataBean data = wxOrderInfoBean.getData();
                                String order_number = wxOrderInfoBean.getOrder_number();
                                SP.put(context, "order_number", order_number);
                                SP.put(context, "type", 2);
                                if (data != null) {
                                    WxPay wxPay = new WxPay();
                                    String appid = data.getAppid();
                                    SP.put(context, "appid", appid);
                                    wxPay.wxpay(context, data);
                                }
                            } else {
                                UiUtils.toast(wxOrderInfoBean.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * Order request for type 6. The btnPay caller passes artwork_id as order_id. Alipay uses tag
     * 3.
     */
    private void fixedOrderPay(int order_id, int address_id, final int type) {
        OkHttpUtils
                .post()
                .url("https://app.artshop.example/api/pay/fixed_order_pay")
                .addParams("token", token)
                .addParams("order_id", order_id + "")
                .addParams("address_id", address_id + "")
                .addParams("type", type + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        if (type == 1) {
                            OrderInfoBean orderInfoBean = gson.fromJson(response, OrderInfoBean.class);
                            if (orderInfoBean.getStatus().equals("200")) {
                                String data = orderInfoBean.getData();
                                String order_number = orderInfoBean.getOrder_number();
                                AiPay aiPay = new AiPay(context, order_number, 3);
                                aiPay.pay(context, data);
                            } else {
                                UiUtils.toast(orderInfoBean.getMessage());
                            }
                        } else if (type == 2) {
                            WxOrderInfoBean wxOrderInfoBean = gson.fromJson(response, WxOrderInfoBean.class);
                            if (wxOrderInfoBean.getStatus().equals("200")) {
                                WxOrderInfoBean.DataBean data = wxOrderInfoBean.getData();
                                // Unlike the other WeChat branches, this one stores tag 3 and the
                                // app id but no order number.
                                SP.put(context, "type", 3);
                                if (data != null) {
                                    WxPay wxPay = new WxPay();
                                    String appid = data.getAppid();
                                    SP.put(context, "appid", appid);
                                    wxPay.wxpay(context, data);
                                }
                            } else {
                                UiUtils.toast(wxOrderInfoBean.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * Order request for type 5, with tag 1 for both Alipay and WeChat. finishPwd also calls it
     * with payment 3, for which no branch reads the reply.
     */
    private void auctionOrderAdd(int artwork_id, int address_id, final int type) {
        OkHttpUtils
                .post()
                .url("https://app.artshop.example/api/pay/auction_order_add")
                .addParams("token", token)
                .addParams("artwork_id", artwork_id + "")
                .addParams("address_id", address_id + "")
                .addParams("type", type + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        if (type == 1) {
                            OrderInfoBean orderInfoBean = gson.fromJson(response, OrderInfoBean.class);
                            if (orderInfoBean.getStatus().equals("200")) {
                                String data = orderInfoBean.getData();
                                String order_number = orderInfoBean.getOrder_number();
                                AiPay aiPay = new AiPay(context, order_number, 1);
                                aiPay.pay(context, data);
                            } else {
                                UiUtils.toast(orderInfoBean.getMessage());
                            }
                        } else if (type == 2) {
                            WxOrderInfoBean wxOrderInfoBean = gson.fromJson(response, WxOrderInfoBean.class);
                            if (wxOrderInfoBean.getStatus().equals("200")) {
                                WxOrderInfoBean.DataBean data = wxOrderInfoBean.getData();
                                String order_number = wxOrderInfoBean.getOrder_number();
                                SP.put(context, "order_number", order_number);
                                SP.put(context, "type", 1);
                                if (data != null) {
                                    WxPay wxPay = new WxPay();
                                    String appid = data.getAppid();
                                    SP.put(context, "appid", appid);
                                    wxPay.wxpay(context, data);
                                }
                            } else {
                                UiUtils.toast(wxOrderInfoBean.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Order request for type 7, with tag 1 like auctionOrderAdd. It is the only request method
     * that reads the reply for payment code 3.
     */
    private void getOrder(int artwork_id, int address_id, final int type) {
        OkHttpUtils
                .post()
                .url("https://app.artshop.example/api/pay/order_add")
                .addParams("token", token)
                .addParams("artwork_id", artwork_id + "")
                .addParams("address_id", address_id + "")
                .addParams("type", type + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        if (type == 1) {
                            OrderInfoBean orderInfoBean = gson.fromJson(response, OrderInfoBean.class);
                            if (orderInfoBean.getStatus().equals("200")) {
                                String data = orderInfoBean.getData();
                                String order_number = orderInfoBean.getOrder_number();
                                AiPay aiPay = new AiPay(context, order_number, 1);
                                aiPay.pay(context, data);

                            } else {
                                UiUtils.toast(orderInfoBean.getMessage());
                            }
                        } else if (type == 2) {
                            WxOrderInfoBean wxOrderInfoBean = gson.fromJson(response, WxOrderInfoBean.class);
                            if (wxOrderInfoBean.getStatus().equals("200")) {
                                WxOrderInfoBean.DataBean data = wxOrderInfoBean.getData();
                                String order_number = wxOrderInfoBean.getOrder_number();
                                SP.put(context, "order_number", order_number);
                                SP.put(context, "type", 1);
                                if (data != null) {
                                    WxPay wxPay = new WxPay();
                                    String appid = data.getAppid();
                                    SP.put(context, "appid", appid);
                                    wxPay.wxpay(context, data);
                                }
                            } else {
                                UiUtils.toast(wxOrderInfoBean.getMessage());
                            }
                        } else if (type == 3) {
                            AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                            if (!addressBean.getStatus().equals("200")) {
                                UiUtils.toast(addressBean.getMessage());
                            }
                        }
                    }
                });
    }
}
