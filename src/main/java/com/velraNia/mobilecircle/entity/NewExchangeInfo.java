/*
 * Maps the exchange page: the current coin balance, two price tables that share the PriceInfo
 * shape, tip texts for Alipay, WeChat and magic-coin exchange, and the bound Alipay account with
 * the WeChat account, name, nick name and head image.
 */
package com.velraNia.mobilecircle.entity;

import java.util.List;

public class NewExchangeInfo {

    private String AlipayAccount;
    private String AlipayExchangeTips;
    private int CurrentCoins;
    private String MagicCoinsExchangeTips;
    private List<PriceInfo> MagicCoinsPriceInfoList;
    private List<PriceInfo> PriceInfoList;
    /**
     * The spellings WeChat and Wechat differ between fields, and each JSON key must match its
     * field exactly.
     */
    private String WeChatAccount;
    private String WeChatHeadUrl;
    private String WeChatName;
    private String WechatExchangeTips;
    private String WechatNickName;

    public String getAlipayAccount() {
        return AlipayAccount;
    }

    public String getAlipayExchangeTips() {
        return AlipayExchangeTips;
    }

    public int getCurrentCoins() {
        return CurrentCoins;
    }

    public String getMagicCoinsExchangeTips() {
        return MagicCoinsExchangeTips;
    }

    public List<PriceInfo> getMagicCoinsPriceInfoList() {
        return MagicCoinsPriceInfoList;
    }

    public List<PriceInfo> getPriceInfoList() {
        return PriceInfoList;
    }

    public String getWeChatAccount() {
        return WeChatAccount;
    }

    public String getWeChatHeadUrl() {
        return WeChatHeadUrl;
    }

    public String getWeChatName() {
        return WeChatName;
    }

    public String getWechatExchangeTips() {
        return WechatExchangeTips;
    }

    public String getWechatNickName() {
        return WechatNickName;
    }

    /**
     * One exchange option. Money is text, so comparing it with CurrentCoins needs parsing first,
     * for example "100" to 100.
     */
    public static class PriceInfo {

        private String Money;
        private String Title;
        private String Tips;

        public String getMoney() {
            return Money;
        }

        public String getTitle() {
            return Title;
        }

        public String getTips() {
            return Tips;
        }
    }
}

