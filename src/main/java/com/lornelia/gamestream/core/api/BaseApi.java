/*
 * Chooses server base addresses by build mode and derives full endpoint URLs from them. Modes are
 * tested in the order debug, pre-release, V and then release, and the first true one wins. Not
 * every address group has every mode. The statistics address has only debug and release, and the
 * gateway has no V address, so those modes fall through to release.
 */
package com.lornelia.gamestream.core.api;

import com.lornelia.base.components.AppInfo;

/**
 * 获取服务器接口
 */
public class BaseApi {
    /**
     * Read once at class initialisation, so a mode change takes effect only in a new process.
     */
    private static final boolean IS_DEBUG = AppInfo.isDevelopMode();
    // 上线版本的地址
    public static final String RELEASE_BASE_ADDRESS = "http://wap.service.example/";
    public static final String RELEASE_BASE_ADDRESS_YUN = "http://wap.slb.cloud.example/";
    public static final String RELASE_BASE_POST_DELAY_TIME_ADDRESS = "http://stat.cloud.example:1024/";
    public static final String RELEASE_BASE_GW_ADDRESS = "http://gw.cloud.example/";
    // 预发布版本的地址
    public static final String PRE_BASE_ADDRESS = "http://pre.service.example/";
    public static final String PRE_BASE_ADDRESS_YUN = "http://wap.pre.cloud.example/";
    public static final String PRE_BASE_GW_ADDREES = "http://gw.pre.cloud.example/";
    // 测试版本的地址
    public static final String DEBUG_BASE_ADDRESS = "http://test.service.example/";
    public static final String DEBUG_BASE_ADDRESS_YUN = "http://test.cloud.example/";
    public static final String DEBUG_BASE_POST_DELAY_TIME_ADDRESS = "http://stat.cloud.example:1024/";
    public static final String DEBUG_BASE_GW_ADDRESS = "http://test.cloud.example/";
    // V版本的地址
    public static final String V_BASE_ADDRESS = "http://v.service.example/";
    public static final String V_BASE_ADDRESS_YUN = "http://wap.v.cloud.example/";
    /**
     * These must stay declared above the BASE_ADDRESS lines; a simple-name forward reference in a
     * static initialiser does not compile.
     */
    private static final boolean IS_PRE = AppInfo.isPreReleaseMode();
    private static final boolean IS_V = AppInfo.isVMode();
    /**
     * Example: with debug false and pre-release true, the result is PRE_BASE_ADDRESS whatever the
     * V setting is.
     */
    public static final String BASE_ADDRESS = IS_DEBUG ? DEBUG_BASE_ADDRESS : IS_PRE ? PRE_BASE_ADDRESS : IS_V ? V_BASE_ADDRESS : RELEASE_BASE_ADDRESS;
    /**
     * Pre-release and V builds use the release statistics address.
     */
    public static final String BASE_POST_DELAY_TIME_ADDRESS = IS_DEBUG ? DEBUG_BASE_POST_DELAY_TIME_ADDRESS : RELASE_BASE_POST_DELAY_TIME_ADDRESS;
    public static final String BASE_ADDRESS_YUN = IS_DEBUG ? DEBUG_BASE_ADDRESS_YUN : IS_PRE ? PRE_BASE_ADDRESS_YUN : IS_V ? V_BASE_ADDRESS_YUN : RELEASE_BASE_ADDRESS_YUN;
    /**
     * V builds use the release gateway.
     */
    public static final String BASE_GW_ADDRESS = IS_DEBUG ? DEBUG_BASE_GW_ADDRESS : IS_PRE ? PRE_BASE_GW_ADDREES : RELEASE_BASE_GW_ADDRESS;
    /**
     * These paths are repeated as relative paths in SessionApi, so a change here must be mirrored
     * there.
     */
    public static final String SESSION_APP_ADDRESS = BASE_ADDRESS + "api/index.php/service/connect_service";
    public static final String QUIT_SESSION_APP_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/exit_server";
    public static final String GET_SESSION_INFO_ADDRESS = BASE_ADDRESS + "api/index.php/server/get_session_key";
    public static final String RESTART_SESSION_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/restart";
    public static final String SYSTEM_RESET_SESSION_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/resetSystem";
    public static final String GET_SESSION_USER_INFO_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/use_info";
    public static final String CONSUMPTION_BY_VOLUME_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/to_anliang";
    public static final String QUIT_SESSION_TIP_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/exit_server_txt";
    public static final String GET_TIME_OFF_ADDRESS = BASE_ADDRESS + "api/index.php/user/list_user_off_time";
    public static final String SET_TIME_0FF_ADDRESS = BASE_ADDRESS + "api/index.php/user/set_user_off_time";
    /**
     * Built on the statistics host rather than BASE_ADDRESS.
     */
    public static final String POST_DELAY_TIME_ADDRESS = BASE_POST_DELAY_TIME_ADDRESS + "delaylog";
    public static final String SWITCH_STATUS_ADDRESS = BASE_ADDRESS + "api/index.php/service/switchStatus";
    public static final String GET_ALL_LIST = BASE_ADDRESS_YUN + "api/apk/get_allList.php";
    /**
     * Always uses the release host, in every mode.
     */
    public static final String BUY_KEYBOARD_ADDRESS = RELEASE_BASE_ADDRESS_YUN + "alipay.php?mod=shop&product_type=entity";
    /**
     * 伙伴消费
     */
    public static final String PARTNER_CONSUME_CONFIRM = BASE_GW_ADDRESS + "api/partners/PartnerConsumeConfirmApi.php";
}
