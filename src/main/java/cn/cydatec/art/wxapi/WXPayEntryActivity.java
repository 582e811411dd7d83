/*
 * Receives WeChat Pay results and acts on the pending order. onCreate and onNewIntent both pass
 * the launching intent to the SDK, which calls back onResp. onResp reads the order number and
 * order kind stored in SP before payment began. On success it shows a message or opens the order
 * list; on failure, cancel or any other code it asks AiPay to delete the unpaid order. The SP keys
 * "order_number" and "type" must therefore be written before WeChat is launched.
 */
package cn.cydatec.art.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.cydatec.art.R;
import cn.cydatec.art.activity.BaseActivity;
import cn.cydatec.art.activity.OrderActivity;
import cn.cydatec.art.pay.AiPay;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        tvTitle.setText("微信支付");

        // The app id is read from SP under "appid", so it must have been saved before WeChat
        // returns to this activity.
        String appId = (String) SP.get(WXPayEntryActivity.this, "appid", "");
        api = WXAPIFactory.createWXAPI(this, appId);

        // handleIntent parses the result intent and calls back onResp on this activity, which is
        // passed as the handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result when an existing instance of
        // the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests sent from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other command type only show their error text and leave the activity
        // open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case 0://成功
                    String order_number = (String) SP.get(this, "order_number", "");
                    // A missing "type" gives -1, which matches no branch, so a successful payment
                    // then just closes the activity without a message.
                    int type = (int) SP.get(WXPayEntryActivity.this, "type", -1);
                    //订单支付   0：活动订单   1：预定订单  2：差价  3：定金
                    if (type == 0) {//活动支付
                        UiUtils.toast("邀约成功");
                    } else if (type == 1) {//订单支付
                        finish();

                        UiUtils.toast("支付成功");
                        // After a paid booking order, opens the order list with the extras
                        // number=1 and type=1.
                        Intent intent = new Intent();
                        intent.setClass(this, OrderActivity.class);
                        intent.putExtra("number", 1);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else if (type == 2) {//差价支付
                        UiUtils.toast("支付成功");
                    } else if (type == 3) {//定金支付
                        UiUtils.toast("支付成功");
                    }
                    finish();
                    break;
                case -1://错误
                    order_number = (String) SP.get(this, "order_number", "");
                    type = (int) SP.get(WXPayEntryActivity.this, "type", -1);

                    //删除订单
                    if (type == 1) {//删除订单
                        // Type 3 (deposit) has no delete call on any failure path, so its order is
                        // left in place; an unset type of -1 also deletes nothing.
                        AiPay.orderDelete(token, order_number);
                    } else if (type == 0 || type == 2) {//删除定金订单
                        AiPay.depositOrderDelete(token, order_number);
                    }

                    finish();
                    break;
                case -2://取消支付
                    order_number = (String) SP.get(this, "order_number", "");
                    type = (int) SP.get(WXPayEntryActivity.this, "type", -1);
                    //删除订单
                    if (type == 1) {//删除订单
                        AiPay.orderDelete(token, order_number);
                    } else if (type == 0 || type == 2) {//删除定金订单
                        AiPay.depositOrderDelete(token, order_number);
                    }

                    finish();
                    break;
                default:
                    order_number = (String) SP.get(this, "order_number", "");
                    type = (int) SP.get(WXPayEntryActivity.this, "type", -1);
                    //删除订单
                    if (type == 1) {//删除订单
                        AiPay.orderDelete(token, order_number);
                    } else if (type == 0 || type == 2) {//删除定金订单
                        AiPay.depositOrderDelete(token, order_number);
                    }

                    // Only this branch sets RESULT_OK before closing; the success, error and
                    // cancel branches set no result.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        } else {
            UiUtils.toast(resp.errStr);
        }
    }
}
