/*
 * Models the WeChat order reply: status, message, order number and a data object carrying the
 * signed prepay fields that WxPay copies one by one into a PayReq.
 */
package cn.cydatec.art.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target of the reply of the pay/* order and deposit calls with type 2 (WeChat).
 */
public class WxOrderInfoBean {
    private String status;
    private String message;
    private String order_number;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getOrder_number() {
        return order_number;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key is package, a Java keyword, so the field takes another name and
         * SerializedName maps it; without the annotation packageX would stay null.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as a String to match the String timeStamp field of PayReq that WxPay assigns it to.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
