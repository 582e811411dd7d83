/*
 * Holds a notice-list reply: each entry has an int id, an int type, text content, an update time
 * string and an int read status, with the codes of type and status given on those fields.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of home/notice (the notice list of MailActivity).
 */
public class MailBean {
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
        /**
         * MailsBean.DataBean has no notice_id field, so of the two types only this list entry
         * holds the id.
         */
        private int notice_id;
        /** 1 system notice, 2 invitation. */
        private int type;
        private String content;
        private String update_time;
        /** 1 unread, 2 read. */
        private int status;

        public int getNotice_id() {
            return notice_id;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public int getStatus() {
            return status;
        }
    }
}
