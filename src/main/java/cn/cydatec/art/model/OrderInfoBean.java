package cn.cydatec.art.model;

/**
 * Gson target of the reply of the pay/* order and deposit calls with type 1 (Alipay).
 */
public class OrderInfoBean {
    private String status;
    private String message;
    private String data;
    private String order_number;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getOrder_number() {
        return order_number;
    }
}
