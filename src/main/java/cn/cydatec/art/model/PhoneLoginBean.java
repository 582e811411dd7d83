package cn.cydatec.art.model;

/**
 * Gson target of the reply of login/register, user/collection_update.
 */
public class PhoneLoginBean {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
