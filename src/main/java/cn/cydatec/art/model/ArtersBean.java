/*
 * Holds the parsed user/artist_list reply. Each entry pairs a create_time with a nested artist
 * object, so the artist's id, avatar and name are read through getArtist(), which is null if the
 * reply leaves that object out.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of user/artist_list.
 */
public class ArtersBean {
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
        private String create_time;
        private ArtistBean artist;

        public String getCreate_time() {
            return create_time;
        }

        public ArtistBean getArtist() {
            return artist;
        }

        public static class ArtistBean {
            /**
             * The id sits inside the nested object, not on the entry itself.
             */
            private int artist_id;
            private String avatar;
            private String name;

            public int getArtist_id() {
                return artist_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }
        }
    }
}
