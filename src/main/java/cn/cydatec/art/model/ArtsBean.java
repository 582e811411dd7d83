/*
 * Holds the parsed user/artwork_list reply: status, message and a flat list of artworks. Each has
 * an id, title, picture and a String create_time. Gson fills the fields by their JSON key names.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of user/artwork_list.
 */
public class ArtsBean {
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
        private int artwork_id;
        private String title;
        private String picture;
        private String create_time;

        public int getArtwork_id() {
            return artwork_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
