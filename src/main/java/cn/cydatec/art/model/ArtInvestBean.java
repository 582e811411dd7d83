/*
 * Holds the parsed user/invest_list reply, shaped like the counselor list. Each entry has a
 * create_time and a nested invest object with avatar and name. A missing nested object makes
 * getInvest() return null.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of user/invest_list.
 */
public class ArtInvestBean {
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
        private InvestBean invest;

        public String getCreate_time() {
            return create_time;
        }

        public InvestBean getInvest() {
            return invest;
        }

        public static class InvestBean {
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
