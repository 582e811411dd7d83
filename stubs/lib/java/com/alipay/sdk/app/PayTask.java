/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk, not served). There is no Alipay client here,
 * so every payment answers unpaid: resultStatus "6001" (user cancelled), a memo saying so, result "".
 * It never answers paid ("9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成：此版本未接入支付宝，按用户取消处理");
        result.put("result", "");
        return result;
    }
}
