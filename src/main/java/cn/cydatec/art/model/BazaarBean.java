/*
 * Holds a market-overview reply in one object: data bundles an overall index plus three lists of
 * artworks, categories and artists, and each entry pairs a double index with an int percentage.
 * The nested classes are static, so a reflective binder can create them without an enclosing
 * instance. No field has a setter, and missing keys leave references null and numbers at zero.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of market/market.
 */
public class BazaarBean {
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
         * Null when the reply has no index object, so getIndex().getIndex() needs a guard.
         */
        private IndexBean index;
        private List<ArtworkBean> artwork;
        private List<ArtworkClassifyBean> artwork_classify;
        private List<InfoArtistBean> info_artist;

        public IndexBean getIndex() {
            return index;
        }

        public List<ArtworkBean> getArtwork() {
            return artwork;
        }

        public List<ArtworkClassifyBean> getArtwork_classify() {
            return artwork_classify;
        }

        public List<InfoArtistBean> getInfo_artist() {
            return info_artist;
        }

        public static class IndexBean {
            /**
             * Stored as a double, so a whole value such as 12 prints as 12.0 through
             * String.valueOf, while 12.5 prints as 12.5.
             */
            private double index;
            /**
             * Whole numbers only, unlike the index beside it.
             */
            private int percentage;

            public double getIndex() {
                return index;
            }

            public int getPercentage() {
                return percentage;
            }
        }

        /**
         * Holds name where MaketArtsBean.DataBean holds title, so a binder that maps by field name
         * fills each from a different key.
         */
        public static class ArtworkBean {
            private int artwork_id;
            private String name;
            private double index;
            private int percentage;

            public int getArtwork_id() {
                return artwork_id;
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

        public static class ArtworkClassifyBean {
            private int classify_id;
            private String name;
            private double index;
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

        /**
         * Has the same four fields as MaketArterBean.DataBean but is a separate type nested here.
         */
        public static class InfoArtistBean {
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
}
