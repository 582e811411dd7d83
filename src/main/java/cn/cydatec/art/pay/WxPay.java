/*
 * Builds a WeChat PayReq from the server's signed prepay fields and sends it through the WeChat
 * open SDK, showing a toast when sending fails.
 */
package cn.cydatec.art.pay;

import android.content.Context;

import cn.cydatec.art.model.WxOrderInfoBean;
import cn.cydatec.art.utils.UiUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay: hands the server's prepay order to the WeChat app. The result comes back to
 * wxapi.WXPayEntryActivity.
 */
public class WxPay {

    public WxPay() {
    }

    public void wxpay(Context context, WxOrderInfoBean.DataBean data) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, data.getAppid());
        // Registers the app id before sending; both calls take the id from the server reply.
        api.registerApp(data.getAppid());

        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.packageValue = data.getPackageX();
        req.sign = data.getSign();
        // Only a false return from sendReq is handled here; a sent request's outcome is reported
        // outside this method.
        if (!api.sendReq(req)) {
            UiUtils.toast("无法启动微信支付");
        }
    }
}
