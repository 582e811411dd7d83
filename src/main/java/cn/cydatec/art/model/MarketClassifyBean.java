/*
 * Holds a category-list reply with status and data only; each entry carries an int classify id, a
 * name, a double index and an int percentage, matching BazaarBean.DataBean.ArtworkClassifyBean
 * field for field.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of market/artwork_classify.
 */
public class MarketClassifyBean {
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
        private double index;
        /**
         * Whole numbers only; the index beside it keeps decimals.
         */
        private int percentage;

        public int getClassify_id() {
            return classify_id;
        }

        public String getName() {
            return name;
        }

        public double getIndex() {
            return index;
        }

        public int getPercentage() {
            return percentage;
        }
    }
}
