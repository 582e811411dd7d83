/*
 * Holds the parsed user/address_list reply: a String status and message plus one DataBean per
 * saved address. Gson fills fields by name, so each field must keep its JSON key, and keys absent
 * from a reply leave null or 0.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of user/address_list.
 */
public class Address_ListBean {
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
        private int address_id;
        private String name;
        private String mobile;
        private String address;
        /**
         * This status is numeric, unlike the top-level status, which is a String.
         */
        private int status;

        public int getAddress_id() {
            return address_id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public int getStatus() {
            return status;
        }
    }
}
