/*
 * Holds the parsed home/artwork reply: a status, a message and a list of artworks, each with an
 * id, title and percentage. Gson matches fields to JSON keys by name, so renaming a field drops
 * that value.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of home/artwork.
 */
public class ArtBean {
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
        private int percentage;

        public int getArtwork_id() {
            return artwork_id;
        }

        public String getTitle() {
            return title;
        }

        public int getPercentage() {
            return percentage;
        }
    }
}
