package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of home/activity (http).
 */
public class ActivityBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String picture;

        public String getPicture() {
            return picture;
        }
    }
}
