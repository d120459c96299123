/*
 * Builds full API endpoint URLs by appending fixed script paths and query strings to the gateway
 * host from ApiHost. Each URL is a method rather than a constant, so the host is looked up when
 * the URL is requested and follows later changes to the build type or host setting.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

/**
 * Api网关Url, resolved when used
 */


public class ApiUrls {
    /**
     * The shown default hosts end in a slash, so the paths here are written without a leading one.
     */
    public static String urlPreSellPay() { return ApiHost.getGatewayHost() + "activity.php?mod=preSellPay"; }
    public static String urlAlipayAddMoney() { return ApiHost.getGatewayHost() + "alipay.php?mod=addmoney"; }   //充值
    public static String urlAppLogin() { return ApiHost.getGatewayHost() + "api/tech/app_login.php"; }
    public static String urlShareRecord() { return ApiHost.getGatewayHost() + "member.php?mod=share_rec"; }    //分享奖励
    public static String urlGradeCredits() { return ApiHost.getGatewayHost() + "member.php?mod=gradeCreditsIndex"; }
    public static String urlExchange() { return ApiHost.getGatewayHost() + "member.php?mod=exchange"; }
    public static String urlTradingRecord() { return ApiHost.getGatewayHost() + "alipay.php?mod=tradingRecode"; }   //交易记录
    public static String urlTutorialThreadOne() { return ApiHost.getGatewayHost() + "forum.php?mod=viewthread&tid=13574&fromuid=652248"; }
    public static String urlTutorialThreadTwo() { return ApiHost.getGatewayHost() + "forum.php?mod=viewthread&tid=15144&fromuid=652248"; }

    public static boolean debugEnabled = false;
    public static boolean logEnabled = false;
}
