/*
 * Holds fixed key strings under which values such as the login token, balance and order number are
 * stored or passed.
 */
package cn.cydatec.art.global;

public class GlobalString {
    public static final String IDENTITY = "identity";
    /**
     * AiPay reads the value under this key as a String and posts it as the token parameter.
     */
    public static final String LOGINSTATE = "islogin";
    public static final String USERNAME = "username";
    public static final String APP_ID = "appid";
    public static final String UID = "uid";
    public static final String ORDER_NUMBER = "order_number";
    public static final String BALANCE = "balance";
    public static final String MARGIN = "margin";
    public static final String TYPE = "type";
    public static final String NEW_classify_id = "new_classify";
    public static final String TRAN_classify_id = "tran_classify";
    public static final String REGISTRATION_ID = "registration_id";
    public static final String NAME = "name";
}
