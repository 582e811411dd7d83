/*
 * Holds a bank-card list reply: each entry keeps an int card id, the holder name, the card number,
 * the opening bank and an int status, all read only through getters.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of user/card_list.
 */
public class CardListBean {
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
        private int card_id;
        private String name;
        /**
         * Kept as a String, so leading zeros survive and no numeric range limits the digits.
         */
        private String number;
        private String opening_bank;
        private int status;

        public int getCard_id() {
            return card_id;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getOpening_bank() {
            return opening_bank;
        }

        public int getStatus() {
            return status;
        }
    }
}
