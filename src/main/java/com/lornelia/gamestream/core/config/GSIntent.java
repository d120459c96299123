/*
 * Holds the string constants that senders and receivers of intents and broadcasts share: extra
 * keys and action names under one package prefix, three message-type values, two receiver class
 * names and a recharge action. Each one matches only by its exact text, so changing a value
 * silently breaks any side still using the old text, with no compile error.
 */
package com.lornelia.gamestream.core.config;

/**
 * 跳转消息类型
 */
public class GSIntent {
    /**
     * The message-type constants that follow are the strings "0", "1" and "2", so any comparison
     * against them has to be a string comparison, not an int one.
     */
    public static final String KEY_GAMESTREAM_MSG_TYPE = "com.lornelia.gamestream.KEY_GAMESTREAM_MSG_TYPE";

    /**
     * 体验类型
     */
    public static final String KEY_GAMESTREAM_MSG_TYPE_EXPERIENCE = "0";

    /**
     * 是否需要提前消费的提示
     */
    public static final String KEY_GAMESTREAM_MSG_TYPE_TO_REMIND_CONSUMPTION = "1";


    /**
     * 充值类型
     */
    public static final String KEY_GAMESTREAM_MSG_TYPE_RECHAREGE = "2";

    /**
     * 发送广播的KEY
     */
    public static final String KEY_GAMESTREAM_BROADCAST_ACTION = "com.lornelia.gamestream.KEY_GAMESTREAM_BROADCAST_ACTION";

    public static final String KEY_GAMESTREAM_IM_BROADCAST_ACTION = "com.lornelia.gamestream.KEY_GAMESTREAM_IM_BROADCAST_ACTION";

    public static final String KEY_GAMESTREAM_IM_BROADCAST_VALUE = "com.lornelia.gamestream.KEY_GAMESTREAM_IM_BROADCAST_VALUE";

    public static final String KEY_GSTREAM_KEY = "com.lornelia.gamestream.KEY_GSTREAM_KEY";

    public static final String KEY_SESSION_CID = "com.lornelia.gamestream.KEY_SESSION_CID";

    public static final String KEY_SESSION_CTYPE = "com.lornelia.gamestream.KEY_SESSION_CTYPE";

    public static final String KEY_SESSION_TOURISTS = "com.lornelia.gamestream.KEY_SESSION_TOURISTS";

    public static final String KEY_GAMESTREAM_CID = "com.lornelia.gamestream.KEY_GAMESTREAM_CID";

    public static final String KEY_GAMESTREAM_ACT_MSG = "com.lornelia.gamestream.KEY_GAMESTREAM_ACT_MSG";
    public static final String KEY_ACTION_OPEN_URL = "com.lornelia.gamestream.KEY_ACTION_OPEN_URL";
    public static final String KEY_ACTION_OPEN_URL_ADDRESS = "com.lornelia.gamestream.KEY_ACTION_OPEN_URL_ADDRESS";
    public static final String KEY_GAMESTREAM_QUIT_SESSION = "com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION";
    public static final String KEY_GAMESTREAM_QUIT_SESSION_USE_DATA = "com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_USE_DATA";
    public static final String KEY_GAMESTREAM_QUIT_SESSION_AD_CLICK_URL = "com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_AD_CLICK_URL";
    public static final String KEY_GAMESTREAM_QUIT_SESSION_AD_IMG_URL = "com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_AD_IMG_URL";
    //联系客服的广播key
    public static final String KEY_CONTACT_CUSTOMER_SERVICE = "com.lornelia.gamestream.KEY_CONTACT_CUSTOMER_SERVICE";

    /**
     * Matched by exact text like the others, so this value's spelling must stay identical on every
     * sending and receiving side.
     */
    public static final String KEY_GAMESTREAM_QUIT_SESSSION_DELEY = "com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSSION_DELEY";
    /**
     * 接收通知广播的类名
     */
    public static final String KEY_RECEIVE_BROADCAST_CLASS_NAME = "com.lornelia.cloud.receiver.AppBroadCastReceiver";
    /**
     * Full class names given as plain text; renaming or moving either receiver class does not fail
     * compilation here, it only stops matching these strings.
     */
    public static final String KEY_SDK_RECEIVE_BROADCAST_CLASS_NAME = "com.lornelia.cloudpcsdk.cloudpc.reveiver.AppBroadCastReceiver";
    /**
     * 充值广播
     */
    public static final String KEY_RECHARGE_BROADCAST_ACTION = "AppReceiver_Action_ReCharge";
}
