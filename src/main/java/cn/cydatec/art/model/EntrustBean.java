/*
 * Holds an entrust reply whose data combines a list of artworks with one deploy object holding a
 * buy deposit, a range and a sell period. Each artwork carries an id, a title, a picture and an
 * int entrust value. Missing keys leave lists and objects null and numbers at zero.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of entrust/artwork.
 */
public class EntrustBean {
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
        private List<ArtworkBean> artwork;
        /**
         * A single object per reply, not one per artwork entry.
         */
        private DeployBean deploy;

        public List<ArtworkBean> getArtwork() {
            return artwork;
        }

        public DeployBean getDeploy() {
            return deploy;
        }

        public static class ArtworkBean {
            private int artwork_id;
            private String title;
            private String picture;
            /**
             * An int here, while MailsBean.DataBean.ArtworkBean holds entrust as a String.
             */
            private int entrust;

            public int getArtwork_id() {
                return artwork_id;
            }

            public String getTitle() {
                return title;
            }

            public String getPicture() {
                return picture;
            }

            public int getEntrust() {
                return entrust;
            }
        }

        public static class DeployBean {
            private double buy_deposit;
            private double range;
            private int sell_period;

            public double getBuy_deposit() {
                return buy_deposit;
            }

            public double getRange() {
                return range;
            }

            public int getSell_period() {
                return sell_period;
            }
        }
    }
}
