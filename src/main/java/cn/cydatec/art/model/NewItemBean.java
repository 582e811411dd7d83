/*
 * Holds a consult-list reply with status and data only: each entry has an int consult id, a title,
 * a picture, a creation time and an int hit count.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of consult/consult_list.
 */
public class NewItemBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int consult_id;
        private String title;
        private String picture;
        private String create_time;
        /**
         * An int hit count, so values above 2147483647 cannot be held.
         */
        private int hits;

        public int getConsult_id() {
            return consult_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getHits() {
            return hits;
        }
    }
}
