/*
 * Models the user info reply: status and message, then one data object with account fields (ids,
 * mobile, invite code, time strings, unread notice count) and a nested invest object with profile
 * fields such as name, sex, avatar, credit and picture. Gson fills each field whose name matches a
 * JSON key, so the underscore names must stay as they are.
 */
package cn.cydatec.art.model;

/**
 * Gson target of the reply of user/user_info.
 */
public class UserInfoBean {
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
        private int uid;
        private String username;
        private String mobile;
        private int group_id;
        private int belong_id;
        /**
         * This status is the account's own int field, separate from the String status of the outer
         * reply.
         */
        private int status;
        private String invite_code;
        /**
         * The three time fields are kept as the server's text; nothing here parses them.
         */
        private String create_time;
        private String update_time;
        private String last_login_time;
        private int unread_notice_num;
        /**
         * Null when the reply carries no invest object, so getInvest callers must check before
         * reading profile fields.
         */
        private InvestBean invest;

        public int getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public int getGroup_id() {
            return group_id;
        }

        public int getBelong_id() {
            return belong_id;
        }

        public int getStatus() {
            return status;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public int getUnread_notice_num() {
            return unread_notice_num;
        }

        public InvestBean getInvest() {
            return invest;
        }

        public static class InvestBean {
            private int uid;
            private String sex;
            private String name;
            private String avatar;
            /**
             * The int fields of this object read 0 when the reply leaves them out.
             */
            private int credit;
            private int precedence;
            private String identity;
            private String picture;

            public int getUid() {
                return uid;
            }

            public String getSex() {
                return sex;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getCredit() {
                return credit;
            }

            public int getPrecedence() {
                return precedence;
            }

            public String getIdentity() {
                return identity;
            }

            public String getPicture() {
                return picture;
            }
        }
    }
}
