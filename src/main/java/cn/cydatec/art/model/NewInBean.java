/*
 * Holds a new-product list reply: each entry has an int issue id, a title, a description, a
 * picture and an end time, with everything but the id kept as text.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of issue/new_product.
 */
public class NewInBean {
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
        private int issue_id;
        private String title;
        private String describe;
        private String picture;
        /**
         * Left as a String; comparing it with the current time needs a parse by the caller.
         */
        private String end_time;

        public int getIssue_id() {
            return issue_id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getPicture() {
            return picture;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
