/*
 * Holds a category-list reply with status and data but no message: each entry has an int classify
 * id, a name and a picture string, read only through getters.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of home/consult_classify.
 */
public class NewsBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int classify_id;
        private String name;
        private String picture;

        public int getClassify_id() {
            return classify_id;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }
    }
}
