package cn.cydatec.art.model;

/**
 * Gson target of the reply of most plain actions ({"status","message"}).
 */
public class AddressBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
