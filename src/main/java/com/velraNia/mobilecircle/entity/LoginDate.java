/*
 * Maps the account binding page: the login methods and the payment methods, each with a name, an
 * icon and whether the user has bound it. Login entries add a Code. Payment entries add the bound
 * account, its nick name and head image, a bind URL, a pay code and a pay type. There are only
 * getters, so the lists are read as parsed.
 */
package com.velraNia.mobilecircle.entity;

import java.util.List;

public class LoginDate {

    private List<LoginListBean> LoginList;
    private List<PayListBean> PayList;

    public List<LoginListBean> getLoginList() {
        return LoginList;
    }

    public List<PayListBean> getPayList() {
        return PayList;
    }

    public static class LoginListBean {

        private String Code;
        /**
         * A boolean, so it defaults to false when the reply leaves it out, and an absent key reads
         * as not bound.
         */
        private boolean HasBind;
        private String Icon;
        private String Name;

        public String getCode() {
            return Code;
        }

        public boolean isHasBind() {
            return HasBind;
        }

        public String getIcon() {
            return Icon;
        }

        public String getName() {
            return Name;
        }
    }

    public static class PayListBean {

        private String Account;
        private String BindUrl;
        private boolean HasBind;
        private String HeadUrl;
        private String Icon;
        private String Name;
        private String NickName;
        private String PayCode;
        private String PayType;

        public String getAccount() {
            return Account;
        }

        public String getBindUrl() {
            return BindUrl;
        }

        public boolean isHasBind() {
            return HasBind;
        }

        public String getHeadUrl() {
            return HeadUrl;
        }

        public String getIcon() {
            return Icon;
        }

        public String getName() {
            return Name;
        }

        public String getNickName() {
            return NickName;
        }

        public String getPayCode() {
            return PayCode;
        }

        public String getPayType() {
            return PayType;
        }
    }
}

