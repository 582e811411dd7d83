/*
 * Holds the parsed home/artwork_classify reply: status, message and a list of categories with
 * classify_id, name and percentage. Gson fills the fields by name, and a key missing from the
 * reply leaves null or 0.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of home/artwork_classify.
 */
public class ArtClassifyBean {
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
        private int classify_id;
        private String name;
        private int percentage;

        public int getClassify_id() {
            return classify_id;
        }

        public String getName() {
            return name;
        }

        public int getPercentage() {
            return percentage;
        }
    }
}
