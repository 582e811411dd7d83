/*
 * Holds an artist-list reply with no message field: each entry has an int artist id, a name, a
 * double index and an int percentage, the same fields as BazaarBean.DataBean.InfoArtistBean in a
 * separate type.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of market/info_artist.
 */
public class MaketArterBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int artist_id;
        private String name;
        private double index;
        private int percentage;

        public int getArtist_id() {
            return artist_id;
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
