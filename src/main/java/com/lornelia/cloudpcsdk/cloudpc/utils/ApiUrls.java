package com.lornelia.cloudpcsdk.cloudpc.utils;

/**
 * Api网关Url
 */


public class ApiUrls {
    public static final String urlPreSellPay = ApiHost.getGatewayHost() + "activity.php?mod=preSellPay";
    public static final String urlAlipayAddMoney = ApiHost.getGatewayHost() + "alipay.php?mod=addmoney";   //充值
    public static final String urlAppLogin = ApiHost.getGatewayHost() + "api/tech/app_login.php";
    public static final String urlShareRecord = ApiHost.getGatewayHost() + "member.php?mod=share_rec";    //分享奖励
    public static final String urlGradeCredits = ApiHost.getGatewayHost() + "member.php?mod=gradeCreditsIndex";
    public static final String urlExchange = ApiHost.getGatewayHost() + "member.php?mod=exchange";
    public static final String urlTradingRecord = ApiHost.getGatewayHost() + "alipay.php?mod=tradingRecode";   //交易记录
    public static final String urlTutorialThreadOne = ApiHost.getGatewayHost() + "forum.php?mod=viewthread&tid=13574&fromuid=652248";
    public static final String urlTutorialThreadTwo = ApiHost.getGatewayHost() + "forum.php?mod=viewthread&tid=15144&fromuid=652248";

    public static boolean debugEnabled = false;
    public static boolean logEnabled = false;
}
