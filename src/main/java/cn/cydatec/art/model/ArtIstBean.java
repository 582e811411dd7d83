/*
 * Holds the parsed home/artist reply: status, message and a list of artists with artist_id, name
 * and percentage. Gson binds each field by its JSON key name, so field names must match the
 * server's keys exactly.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of home/artist.
 */
public class ArtIstBean {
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
        private int artist_id;
        private String name;
        private int percentage;

        public int getArtist_id() {
            return artist_id;
        }

        public String getName() {
            return name;
        }

        public int getPercentage() {
            return percentage;
        }
    }
}
