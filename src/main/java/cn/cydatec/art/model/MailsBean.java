/*
 * Holds a notice-detail reply: data carries an int type, content text, an offer price, an artwork
 * id, an int invite status, an update time, an empty-deposit amount and a nested artwork object
 * with a picture, a title and an entrust value. Every field is read through a getter only. Keys
 * the reply omits leave strings and the artwork object null and numbers at zero, so 0 cannot be
 * told apart from absent.
 */
package cn.cydatec.art.model;

/**
 * Gson target of the reply of home/notice_detail.
 */
public class MailsBean {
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
        private int type;
        private String content;
        private double offer_price;
        private int artwork_id;
        private int invite_status;
        private String update_time;
        private double empty_deposit;
        private ArtworkBean artwork;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public double getOffer_price() {
            return offer_price;
        }

        public int getArtwork_id() {
            return artwork_id;
        }

        public int getInvite_status() {
            return invite_status;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public double getEmpty_deposit() {
            return empty_deposit;
        }

        public ArtworkBean getArtwork() {
            return artwork;
        }

        public static class ArtworkBean {
            private String picture;
            private String title;
            /**
             * Held as a String, unlike the int entrust of EntrustBean and OrderBean, so
             * comparisons here are on text such as "1", not on numbers.
             */
            private String entrust;

            public String getPicture() {
                return picture;
            }

            public String getTitle() {
                return title;
            }

            public String getEntrust() {
                return entrust;
            }
        }
    }
}
