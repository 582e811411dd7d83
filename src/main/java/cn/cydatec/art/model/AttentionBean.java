/*
 * Holds the parsed user/attention_list reply. Each entry has its own attention_id, the followed
 * artwork_id and a nested artwork object that carries only title and picture.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of user/attention_list.
 */
public class AttentionBean {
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
        private int attention_id;
        private int artwork_id;
        /**
         * The nested object has no id, so code that needs the artwork itself uses the entry's
         * artwork_id.
         */
        private ArtworkBean artwork;

        public int getAttention_id() {
            return attention_id;
        }

        public int getArtwork_id() {
            return artwork_id;
        }

        public ArtworkBean getArtwork() {
            return artwork;
        }

        public static class ArtworkBean {
            private String title;
            private String picture;

            public String getTitle() {
                return title;
            }

            public String getPicture() {
                return picture;
            }
        }
    }
}
