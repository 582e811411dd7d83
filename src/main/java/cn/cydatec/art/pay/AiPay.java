/*
 * Runs an Alipay payment and reacts to its outcome. pay starts a worker thread that calls
 * PayTask.payV2 with the order string and passes the result map to a static Handler. By the static
 * type, the handler then shows a toast, opens the order screen or closes the calling activity. On
 * any status other than 9000 or 8000, it posts a delete request for the stored order number. The
 * constructor only fills the static fields the handler reads, so it must run before the payment
 * ends.
 */
package cn.cydatec.art.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.cydatec.art.activity.MarginActivity;
import cn.cydatec.art.activity.OrderActivity;
import cn.cydatec.art.activity.SubmitActivity;
import cn.cydatec.art.global.GlobalConstants;
import cn.cydatec.art.global.GlobalString;
import cn.cydatec.art.model.AddressBean;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class AiPay {

    /**
     * These fields are shared by every instance, so each new AiPay replaces the previous values,
     * and the latest one decides which screen closes and which order is deleted.
     */
    private static Context context;
    private static final int SDK_PAY_FLAG = 1;
    private static String order_number;
    /**
     * On success, 1 opens OrderActivity and closes a SubmitActivity, 0 only toasts, 2 closes a
     * MarginActivity, and 3 toasts and closes a SubmitActivity. On failure, only 0, 1 and 2 post a
     * delete request.
     */
    private static int type;
    /**
     * Created without a Looper, so it binds to the looper of whichever thread first initializes
     * AiPay, and handleMessage runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        payResult.getResult();// 同步返回需要验证的信息
                        // TextUtils.equals accepts null, so a missing status falls through to the
                        // failure branch.
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            if (type == 1) {
                                UiUtils.toast("支付成功");
                                Intent intent = new Intent();
                                intent.setClass(context, OrderActivity.class);
                                intent.putExtra("number", 1);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                                // For types 1 and 3, the stored context must be a SubmitActivity,
                                // or this cast throws ClassCastException.
                                SubmitActivity submitActivity = (SubmitActivity) context;
                                submitActivity.finish();
                            } else if (type == 0) {
                                UiUtils.toast("邀约成功");
                            }else if (type == 2) {
                                //拍品支付权重金
                                MarginActivity marginActivity = (MarginActivity) context;
                                // For type 2, the stored context must be a MarginActivity, or the
                                // cast just above throws.
                                marginActivity.finish();
                                UiUtils.toast("支付成功");
                            }else if (type == 3) {
                                UiUtils.toast("支付成功");
                                SubmitActivity submitActivity = (SubmitActivity) context;
                                submitActivity.finish();
                            }
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                            // 最终交易是否成功以服务端异步通知为准，订单可能仍会支付成功，所以不删除
                            UiUtils.toast("支付结果确认中");
                        } else {
                            // 判断resultStatus 为其他值则代表支付失败
                            String token = (String) SP.get(context, GlobalString.LOGINSTATE, "");
                            // The token is read from preferences under the LOGINSTATE key with an
                            // empty-string default.
                            if (type == 1) {
                                orderDelete(token, order_number);
                            } else if (type == 0||type==2) {
                                depositOrderDelete(token, order_number);
                            }
                            // Shown for every failure, before the delete request's own response
                            // toast.
                            UiUtils.toast("未支付");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
    };

    /**
     * Writes all three arguments into the static fields and keeps no instance state.
     */
    public AiPay(Context context, String order_number, int type) {
        AiPay.context = context;
        AiPay.order_number = order_number;
        AiPay.type = type;
    }


    /**
     * 支付宝保证金订单删除
     */
    public static void depositOrderDelete(String token, String order_number) {
        // Sends token and order_number as form fields and ignores network errors. The reply is
        // parsed with AddressBean only for its status and message: status "200" toasts the
        // not-paid text, and any other status toasts the server message.
        OkHttpUtils.post().url(GlobalConstants.URL_DEPOSIT_ORDER_DELETE).addParams("token", token).addParams("order_number", order_number).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                if (addressBean.getStatus().equals("200")) {
                    UiUtils.toast("未支付");
                } else {
                    UiUtils.toast(addressBean.getMessage());
                }
            }
        });
    }

    /**
     * 一口价删除订单
     */
    public static void orderDelete(String token, String order_number) {
        // Handles the request and reply exactly as depositOrderDelete does, but posts to
        // URL_ORDER_DELETE.
        OkHttpUtils.post().url(GlobalConstants.URL_ORDER_DELETE).addParams("token", token).addParams("order_number", order_number).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                if (addressBean.getStatus().equals("200")) {
                    UiUtils.toast("未支付");
                } else {
                    UiUtils.toast(addressBean.getMessage());
                }
            }
        });

    }

    /**
     * The context given here must be an Activity for PayTask, and it is separate from the static
     * context the handler uses.
     */
    public static void pay(final Context context, final  String data) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) context);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(data, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Because payV2 blocks until the payment ends, the result travels through the
                // handler, so the toasts and activity calls run on the handler's thread.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
