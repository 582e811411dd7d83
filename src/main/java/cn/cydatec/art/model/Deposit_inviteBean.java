/*
 * Holds a deposit-list reply for invitations: each entry pairs an invite id with a creation time,
 * deposit amount, int status and nested order and artwork objects that carry one field each. The
 * layout matches Deposit_auctionBean and Deposit_sellBean apart from invite_id, but the three
 * share no common type, so code written for one cannot take another.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of user/deposit_invite.
 */
public class Deposit_inviteBean {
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
         * A binder that maps by field name fills this from an invite_id key; a deposit_id key
         * would leave it at 0.
         */
        private int invite_id;
        private String create_time;
        private double deposit_cash;
        private int status;
        private OrderBean order;
        private ArtworkBean artwork;

        public int getInvite_id() {
            return invite_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public double getDeposit_cash() {
            return deposit_cash;
        }

        public int getStatus() {
            return status;
        }

        public OrderBean getOrder() {
            return order;
        }

        public ArtworkBean getArtwork() {
            return artwork;
        }

        public static class OrderBean {
            private String order_number;

            public String getOrder_number() {
                return order_number;
            }
        }

        public static class ArtworkBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
