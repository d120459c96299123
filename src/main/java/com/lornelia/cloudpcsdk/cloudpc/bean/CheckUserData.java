/*
 * Data holder adding a VIP grade, two strings and a nested user profile to PartnerLoginData, with
 * only getters and setters.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class CheckUserData extends PartnerLoginData {
    /**
     * An int, 0 until set.
     */
    private int vipGrade;
    private String ext2;
    private String preSell;
    /**
     * Nested profile; null until set.
     */
    private UserDataInfo info;

    public int getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getPreSell() {
        return preSell;
    }

    public void setPreSell(String preSell) {
        this.preSell = preSell;
    }

    public UserDataInfo getInfo() {
        return info;
    }

    public void setInfo(UserDataInfo info) {
        this.info = info;
    }

    /**
     * Static and public with a no-arg constructor, so it can be created on its own, for example by
     * reflection.
     */
    public static class UserDataInfo {
        private String nickname;
        private String useravatar;
        private String mobile;
        private String ext2;
        /**
         * A String here, while the outer vipGrade is an int.
         */
        private String user_vip;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUseravatar() {
            return useravatar;
        }

        public void setUseravatar(String useravatar) {
            this.useravatar = useravatar;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getExt2() {
            return ext2;
        }

        public void setExt2(String ext2) {
            this.ext2 = ext2;
        }

        public String getUser_vip() {
            return user_vip;
        }

        public void setUser_vip(String user_vip) {
            this.user_vip = user_vip;
        }
    }
}
