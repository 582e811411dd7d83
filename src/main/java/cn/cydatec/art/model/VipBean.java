/*
 * Models the member center reply: status and message text, and a data object of four int counts
 * (invest, counselor, artist and artwork numbers).
 */
package cn.cydatec.art.model;

/**
 * Gson target of the reply of user/member_center.
 */
public class VipBean {
    private String status;
    private String message;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each count defaults to 0 when the reply leaves it out, so a 0 may also mean absent.
         */
        private int invest_number;
        private int counselor_number;
        private int artist_number;
        private int artwork_number;

        public int getInvest_number() {
            return invest_number;
        }

        public int getCounselor_number() {
            return counselor_number;
        }

        public int getArtist_number() {
            return artist_number;
        }

        public int getArtwork_number() {
            return artwork_number;
        }
    }
}
