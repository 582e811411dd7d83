package cn.cydatec.art.model;

/**
 * Gson target of the reply of user/attention_add, user/attention_delete.
 */
public class AttentionDelBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
