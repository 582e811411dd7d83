/*
 * Holds a slide reply with a status, a message and a list of entries pairing an int consult id
 * with a picture string, the same entry fields as HomeViewPagerBean.DataBean in a separate type.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of consult/consult_slide.
 */
public class NewTopBean {
    private String status;
    private String message;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int consult_id;
        private String picture;

        public int getConsult_id() {
            return consult_id;
        }

        public String getPicture() {
            return picture;
        }
    }
}
