/*
 * Holds the parsed user/counselor_list reply. Each list entry pairs a create_time with a nested
 * counselor object carrying avatar and name. Readers reach those through getCounselor(), which is
 * null when the reply omits that object.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of user/counselor_list.
 */
public class ArtCounselorBean {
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
        private CounselorBean counselor;

        public String getCreate_time() {
            return create_time;
        }

        public CounselorBean getCounselor() {
            return counselor;
        }

        public static class CounselorBean {
            private String avatar;
            private String name;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }
        }
    }
}
