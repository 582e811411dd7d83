/*
 * Holds the parsed trading/artwork_classify reply: a status and a list of categories with
 * classify_id and name, with no message field.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of trading/artwork_classify.
 */
public class ArtsClassifyBean {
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

        public int getClassify_id() {
            return classify_id;
        }

        public String getName() {
            return name;
        }
    }
}
