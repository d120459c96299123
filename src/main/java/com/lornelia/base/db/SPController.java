/*
 * Wraps one private SharedPreferences file, named after the app package, behind a lazily created
 * singleton, and layers the game-streaming settings on top of it. init must run before any getter
 * or setter, since each calls validInit and throws IllegalStateException otherwise. loadGameConfig
 * reads every stored setting, falling back to the DEFAULT_* constants, into a fresh
 * GameConfiguration held in config. The set* helpers persist a choice through the typed setters
 * and then refresh the matching config field, so they expect loadGameConfig to have run. Stored
 * strings such as "720p60" or "forceh265" are turned into sizes, frame rates, bitrates, codec
 * flags and list positions.
 */
package com.lornelia.base.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lornelia.gamestream.core.R;

public class SPController {
    /**
     * Both are replaced by init; the single editor is shared by every setter, and each setter
     * commits right after its put.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * Checked by validInit; set true only by init and never reset.
     */
    private boolean isInited = false;


    private SPController() {
    }

    /**
     * The holder class is loaded, and the instance built, on the first call; JVM class
     * initialisation makes that creation happen once even across threads.
     */
    public static SPController getInstance() {
        return SPControllerHoder.INSTANCE;
    }

    private static final class SPControllerHoder {
        private static final SPController INSTANCE = new SPController();
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        // Because the file name is the package name, each app using this code keeps its own
        // preferences; calling init again swaps in a new SharedPreferences and editor.
        sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        editor = sp.edit();
        isInited = true;
    }

    private void validInit() {
        if (!isInited) {
            throw new IllegalStateException("Please initiallize SPController");
        }
    }

    /**
     * get value
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return string value
     */
    public String getString(String key, String defaultValue) {
        validInit();
        // A key that was never stored returns defaultValue; unlike the setters, the getters do not
        // check the key for emptiness.
        return sp.getString(key, defaultValue);
    }

    public boolean getBooleanValue(String key, boolean defaltValue) {
        validInit();
        return sp.getBoolean(key, defaltValue);
    }

    public int getIntValue(String key, int defaultValue) {
        validInit();
        return sp.getInt(key, defaultValue);
    }


    /**
     * save data
     *
     * @param key   key
     * @param value value
     */
    public boolean setStringValue(String key, String value) {
        validInit();
        // A null or empty key is rejected with false and nothing is written; otherwise the result
        // is that of commit(), which writes synchronously and reports whether the write reached
        // storage.
        if (TextUtils.isEmpty(key))
            return false;
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * save data
     *
     * @param key   key
     * @param value value
     */
    public boolean setBooleanValue(String key, boolean value) {
        validInit();
        if (TextUtils.isEmpty(key))
            return false;
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * save data
     *
     * @param key   key
     * @param value value
     */
    public boolean setIntValue(String key, int value) {
        validInit();
        if (TextUtils.isEmpty(key))
            return false;
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * remove value by key
     *
     * @param key key
     */
    public boolean removeValue(String key) {
        validInit();
        // Follows the same empty-key rule as the setters; removing a key that is absent still
        // commits and returns commit()'s result.
        if (TextUtils.isEmpty(key))
            return false;
        editor.remove(key);
        return editor.commit();
    }

    /********************************游戏配置页相关的配置存取************************************************/
    public static class id {
        public static final String KEY_VIDEO_FORMAT = "video_format";// 上次选择的画面格式index
        public static final String KEY_RES_BITRATE_SEEKBAR = "key_res_bitrate_seekbar";// 进度条调整的value
        public static final String KEY_RES_FPS = "key_res_fps";// 分辨率和fps 选中的item
        public static final String KEY_CHECKBOX_DISABLE_WARNINGS = "key_checkbox_disable_warnings";// 不显示本地Toast提示
        public static final String KEY_CHECKBOX_HOST_AUDIO = "key_checkbox_host_audio";// 在电脑打开声音
        public static final String KEY_ENABLE_SOPS = "key_enable_sops";// 智能画质调整开关
        public static final String KEY_ENABEL_STRETCH_VIDEO = "key_enabel_stretch_video";// 拉伸到全屏开关
        public static final String KEY_LIST_MODE = "key_list_mode";// 编码格式开关
        public static final String KEY_MOUSE_SPPED_INDEX = "key_mouse_speed_index";// 上一次鼠标速度选中的item
        public static final String KEY_ENABLE_MULTI_CONTROLLER = "key_multi_controller";// 多种手柄切换开关
        public static final String KEY_ENABEL_51_SURROUND = "key_enabel_51_surround";// 5.1环绕的开关
        public static final String KEY_ENABLE_USB_DRIVER = "key_enabele_usb_driver";// usb手柄驱动开关
        public static final String KEY_ENABLE_ONSCREEN_CONTROLLER = "key_enable_onscreen_controls";// 虚拟手柄开关
        public static final String KEY_ENABLE_BATTEERY_SAVER_MODE = "key_enable_battery_saver_mode";// 是否开启省电模式
        public static final String KEY_LIST_LANGUAGE = "key_list_language";// 语言选择
        public static final String KEY_SDK_PAYMENT_CONVERSION_RATIO = "key_sdk_payment_conversion_ratio";// 大龙币比例 from sdk
        public static final String KEY_SDK_PAYMENT_CURRENCY = "key_sdk_payment_currency";// 货币类型 from sdk
        public static final String KEY_SEEKBAR_DEADZONE = "key_seekbar_deadzone"; // 摇杆死区百分比
        /*******************************引导************************************************/
        public static final String KEY_IS_FIRST_EDIT_GKEYBOARD = "key_is_first_edit_gkeyboard";// 是否第一次编辑键位
        public static final String KEY_IS_FIRST_USE_GKEYBOARD = "key_is_first_use_gkeyboard";// 是否第一次操作键位

        /**
         * *****************************网络延迟************************************************
         */
        public static final String KEY_NETWORK_SPEEDVIEW_POSITION_X = "key_network_speedview_position_x";// 网络延迟布局位置x
        public static final String KEY_NETWORK_SPEEDVIEW_POSITION_Y = "key_network_speedview_position_y";// 网络延迟布局位置y
        public static final String KEY_ENABLE_TEST_NETWORK_DELAY = "key_enable_test_network_delay";// 是否显示网络延迟

        /**
         * *********************************PC网络连接*********************************************
         */
        public static final String KEY_FIRST_SHOW_GAMESTREAM_GUIDE_DIALOG = "key_first_show_gamestream_guide_dialog";
        public static final String KEY_FIRST_INSTALL = "key_first_install";

        /***********************触屏模式相关****************************************/
        public static final String KEY_VIBRATE = "key_vibrate";// 震动
        public static final String KEY_PLAY_ALARM = "key_play_alarm";// 播放提示音
        public static final String KEY_SMALL_ICONS = "key_small_icons";// 小图标模式
        public static final String KEY_LAST_CONN_FLOW_DESKTOP_ADDRESS = "key_last_conn_flow_desktop_address";// 上一次通过流程连接桌面默认填充的ip地址
        public static final String KEY_LAST_RESTART_TIME = "key_last_restart_time";// 上一次重启时间
        public static final String KEY_RESTART_COUNT = "key_restart_count";// 重启流程的次数
        public static final String KEY_DEFAULT_INPUT_IP_ADDRESS = "key_default_input_ip_address";// 连接PC时的IP地址
        public static final String KEY_DEVICE_TYPE_TV = "key_device_type_tv";// 判断是手机还是PCserver
        public static final String KEY_WHETHER_THE_DEVICE_IS_ROOT = "key_whether_the_device_is_root";// 判断是手机是否是Root
        public static final String KEY_WHETHER_INTERNAL_RECHARGE = "key_whether_internal_recharge";// 是否是低折充值
        public static final String KEY_IS_GAMES_SDK = "key_is_sdk";// 判断是否是SDK
    }

    /**
     * Middle position of the mouse speed slider; getMouseSpeed maps this index to a factor of
     * exactly 1.
     */
    public static final int DEFAULT_MOUSE_SPEED_INDEX = 5;

    /**
     * Also used as QUALITY_NORMAL_BITRATE, so the normal quality grade and the 720p60 resolution
     * default share the same 4000.
     */
    private static final int DEFAULT_BITRATE = 4000;

    private static final String DEFAULT_VIDEO_FORMAT = "auto";

    private static final String DEFAULT_RES_FPS = "720p60";

    private static final int DEFAULT_DEADZONE = 10;

    private static final boolean DEFAULT_DISABLE_TOASTS = false;

    private static final boolean DEFAULT_HOST_AUDIO = false;

    private static final String DEFAULT_LANGUAGE = "default";

    private static final boolean DEFAULT_SOPS = true;

    private static final boolean DEFAULT_STRETCH = false;

    private static final boolean DEFAULT_LIST_MODE = false;

    private static final boolean DEFAULT_MULTI_CONTROLLER = true;

    private static final boolean DEFAULT_ENABEL_51_SURROUND = false;

    private static final boolean DEFAULT_USB_DRIVER = true;

    private static final boolean DEFAULT_ONSCREEN_CONTROLLER = false;

    private static final boolean DEFAULT_ENABLE_BATTERY_SAVER_MODE = false;

    private static final boolean DEFAULT_ENABLE_USB_DRIVER = true;

    /**
     * Default bitrates per resolution and frame rate, chosen by getDefaultBitrate whenever no
     * bitrate has been stored.
     */
    private static final int BITRATE_DEFAULT_720_30 = 5000;
    private static final int BITRATE_DEFAULT_720_60 = 4000;
    // 1080p 30帧 10
    private static final int BITRATE_DEFAULT_1080_30 = 10000;
    // 1080p 60帧 20
    private static final int BITRATE_DEFAULT_1080_60 = 20000;
    // 4K 30帧 40
    private static final int BITRATE_DEFAULT_4K_30 = 40000;
    // 4k 60帧80
    private static final int BITRATE_DEFAULT_4K_60 = BITRATE_DEFAULT_1080_60 * 4;

    // 画质选择的等级
    public static final int QUAILTIY_FLAG_LOW = 0;// 低画质
    public static final int QUALITTY_FLAG_NORMAL = 1;// 标清
    public static final int QUALITY_FLAG_HIGH = 2;// 高清
    public static final int QUALITY_FLAG_ULTRA_CLAER = 3;// 超清

    // 画质选择的对应的流率
    public static final int QUAILTIY_LOW_BITRATE = 2000;// 低画质
    /**
     * setQuality stores exactly one of these four bitrates, and getBitrateGrade and
     * getBitrateGradeStrTip compare the stored value against them.
     */
    public static final int QUALITY_NORMAL_BITRATE = DEFAULT_BITRATE;// 标清
    public static final int QUALITY_HIGHT_BITRATE = 6000;// 高清
    public static final int QUALITY_ULTRA_CLAER_BITRATE = 8000;// 超清

    // 默认选择的autoselct h265
    public static final int AUTOSELCET_H265 = 0;
    /**
     * getVideoFormat puts these into config.videoFormat: "forceh265" gives FORCE_H265_ON (-1),
     * "neverh265" gives FORCE_H265_0FF (1), and "auto" or any other string gives AUTOSELCET_H265
     * (0).
     */
    public static final int FORCE_H265_ON = -1;
    public static final int FORCE_H265_0FF = 1;

    /**
     * Null until loadGameConfig runs; setVideoFormat, setQuality, setResolutionAndFps and
     * getResolutionAndFps write into it, so they need loadGameConfig to have run first, while
     * setMouseSpeed skips its refresh when it is null.
     */
    public GameConfiguration config;

    /**
     * Snapshot of the settings as last loaded, refreshed only by loadGameConfig or the set*
     * helpers and not by writes made directly through setIntValue and the like. As an inner class,
     * each instance belongs to the SPController that created it, and its private constructor
     * leaves creation to that outer class.
     */
    public class GameConfiguration {
        public int bitrate;
        public int videoFormat;
        public int deadzonePercentage;
        public boolean stretchVideo;
        public boolean enableSops;
        public String language;
        public boolean disableWarnings;
        public boolean playHostAudio;
        public boolean listMode;
        public boolean multiController;
        public boolean enable51Surround;
        public boolean onscreenController;
        public boolean enableBatterySaverMode;
        public boolean enableUsbDriver;

        //default settings
        public int width;
        public int height;
        public int fps;
        /**
         * Filled from the same key and default as enableUsbDriver, so after loadGameConfig the two
         * hold the same value.
         */
        public boolean usbDriver;
        //Mouse config
        public float mouseSpeed;

        public boolean smallIconMode;

        private GameConfiguration() {
        }
    }

    public void loadGameConfig() {
        // A new object replaces the old one, so anyone holding the previous config keeps its old
        // values. Resolution is read first because getResolutionAndFps writes straight into this
        // new config.
        config = new GameConfiguration();
        getResolutionAndFps();
        config.bitrate = getBitrate();
        config.videoFormat = getVideoFormat();
        config.deadzonePercentage = getIntValue(id.KEY_SEEKBAR_DEADZONE, DEFAULT_DEADZONE);
        config.language = getString(id.KEY_LIST_LANGUAGE, DEFAULT_LANGUAGE);

        config.disableWarnings = getBooleanValue(id.KEY_CHECKBOX_DISABLE_WARNINGS, DEFAULT_DISABLE_TOASTS);
        config.enableSops = getBooleanValue(id.KEY_ENABLE_SOPS, DEFAULT_SOPS);
        config.stretchVideo = getBooleanValue(id.KEY_ENABEL_STRETCH_VIDEO, DEFAULT_STRETCH);
        config.playHostAudio = getBooleanValue(id.KEY_CHECKBOX_HOST_AUDIO, DEFAULT_HOST_AUDIO);

        config.listMode = getBooleanValue(id.KEY_LIST_MODE, DEFAULT_LIST_MODE);
        config.multiController = getBooleanValue(id.KEY_ENABLE_MULTI_CONTROLLER, DEFAULT_MULTI_CONTROLLER);
        config.enable51Surround = getBooleanValue(id.KEY_ENABEL_51_SURROUND, DEFAULT_ENABEL_51_SURROUND);
        config.usbDriver = getBooleanValue(id.KEY_ENABLE_USB_DRIVER, DEFAULT_USB_DRIVER);

        config.onscreenController = getBooleanValue(id.KEY_ENABLE_ONSCREEN_CONTROLLER, DEFAULT_ONSCREEN_CONTROLLER);
        config.enableBatterySaverMode = getBooleanValue(id.KEY_ENABLE_BATTEERY_SAVER_MODE, DEFAULT_ENABLE_BATTERY_SAVER_MODE);
        config.enableUsbDriver = getBooleanValue(id.KEY_ENABLE_USB_DRIVER, DEFAULT_ENABLE_USB_DRIVER);

        //mouse speed
        config.mouseSpeed = getMouseSpeed();
    }

    public float getMouseSpeed() {
        int mouseSpeedIndex = getIntValue(id.KEY_MOUSE_SPPED_INDEX, DEFAULT_MOUSE_SPEED_INDEX);
        // Index 5 gives 1.0; lower indexes drop by 0.1 per step and higher ones rise by 0.2 per
        // step, e.g. 3 gives (3-5)*0.1+1 = 0.8 and 8 gives (8-5)*0.2+1 = 1.6.
        return (mouseSpeedIndex - DEFAULT_MOUSE_SPEED_INDEX) * (mouseSpeedIndex <= DEFAULT_MOUSE_SPEED_INDEX ? 0.1f : 0.2f) + 1;
    }

    public void setMouseSpeed(int progress) {
        // Stores the raw slider index rather than the factor; the factor is always recomputed from
        // the stored index.
        SPController.getInstance().setIntValue(SPController.id.KEY_MOUSE_SPPED_INDEX, progress);
        if (config != null) {
            config.mouseSpeed = getMouseSpeed();
        }
    }

    /**
     * @param resFps 分辨率和帧数
     * @return 默认流率
     */
    private int getDefaultBitrate(String resFps) {
        if ("720p30".equals(resFps)) {
            return BITRATE_DEFAULT_720_30;
        } else if ("720p60".equals(resFps)) {
            return BITRATE_DEFAULT_720_60;
        } else if ("1080p30".equals(resFps)) {
            return BITRATE_DEFAULT_1080_30;
        } else if ("1080p60".equals(resFps)) {
            return BITRATE_DEFAULT_1080_60;
        } else if ("4k30".equals(resFps)) {
            return BITRATE_DEFAULT_4K_30;
        } else if ("4k60".equals(resFps)) {
            return BITRATE_DEFAULT_4K_60;
        }
        // Any other string falls back to the 720p60 value of 4000.
        return BITRATE_DEFAULT_720_60;
    }

    public boolean getDefaultSmallMode(@NonNull Context context) {
        boolean defaultSmallMode = false;
        PackageManager manager = context.getPackageManager();
        if (manager != null) {
            // TVs shouldn't have small mode enabled (unless the user asks for it)
            if (manager.hasSystemFeature(PackageManager.FEATURE_TELEVISION)) {
                return false;
            }
            // Touch screens and keyboard/mice are optional on Android TV devices
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 &&
                    manager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
                return false;
            }
        }

        // If we reach this point, we don't know for sure that this is a TV so we go
        // by screen size instead. If the screen is very small, we'll enable small mode
        // by default.

        Configuration config = context.getResources().getConfiguration();

        // smallestScreenWidthDp is the narrower screen side in dp, so a 360dp phone gets small
        // mode and a 600dp tablet does not.
        if (config.smallestScreenWidthDp < 500) {
            defaultSmallMode = true;
        }
        return defaultSmallMode;
    }

    public int getDefaultBitrate() {
        // The resolution string defaults to "720p60", so with nothing stored this returns 4000.
        String resFps = getString(id.KEY_RES_FPS, DEFAULT_RES_FPS);
        return getDefaultBitrate(resFps);
    }

    public int getBitrate() {
        // A bitrate saved by setQuality wins; otherwise the default follows the current
        // resolution, e.g. a stored "1080p30" gives 10000.
        return getIntValue(id.KEY_RES_BITRATE_SEEKBAR, getDefaultBitrate());
    }

    public int getBitrateGrade() {
        int bitrate = getBitrate();
        if (bitrate == QUAILTIY_LOW_BITRATE) {
            return QUAILTIY_FLAG_LOW;
        } else if (bitrate == QUALITY_NORMAL_BITRATE) {
            return QUALITTY_FLAG_NORMAL;
        } else if (bitrate == QUALITY_HIGHT_BITRATE) {
            return QUALITY_FLAG_HIGH;
        } else if (bitrate == QUALITY_ULTRA_CLAER_BITRATE) {
            return QUALITY_FLAG_ULTRA_CLAER;
        }
        // Any bitrate that is not one of the four quality values, such as a resolution default of
        // 10000, is reported as the normal grade.
        return QUALITTY_FLAG_NORMAL;
    }

    public String getBitrateGradeStrTip(@NonNull Context context) {
        int bitrate = getBitrate();
        String tipStr = "";
        if (bitrate == QUAILTIY_LOW_BITRATE) {
            tipStr = context.getResources().getString(R.string.dl_tip_low_quality);
        } else if (bitrate == QUALITY_NORMAL_BITRATE) {
            tipStr = context.getResources().getString(R.string.dl_tip_normol_quality);
        } else if (bitrate == QUALITY_HIGHT_BITRATE) {
            tipStr = context.getResources().getString(R.string.dl_tip_hight_quality);
        } else if (bitrate == QUALITY_ULTRA_CLAER_BITRATE) {
            tipStr = context.getResources().getString(R.string.dl_tip_ultra_clear_quality);
        } else {
            // Unmatched bitrates get the normal-quality tip, matching the fallback in
            // getBitrateGrade.
            tipStr = context.getResources().getString(R.string.dl_tip_normol_quality);
        }
        return tipStr;
    }


    public int getVideoFormat() {
        String selcetVideo = getString(id.KEY_VIDEO_FORMAT, DEFAULT_VIDEO_FORMAT);
        // Starts at the auto flag so that a stored string matching none of the three names also
        // yields it.
        int returnformat = AUTOSELCET_H265;// 自动选择h265
        if ("auto".equals(selcetVideo)) {
            returnformat = AUTOSELCET_H265;
        } else if ("forceh265".equals(selcetVideo)) {
            returnformat = FORCE_H265_ON;
        } else if ("neverh265".equals(selcetVideo)) {
            returnformat = FORCE_H265_0FF;
        }
        return returnformat;
    }

    public void getResolutionAndFps() {
        // Each recognised string sets width, height and fps together, e.g. "1080p30" gives
        // 1920x1080 at 30, and anything unmatched gives 1280x720 at 60.
        String resFps = getString(id.KEY_RES_FPS, DEFAULT_RES_FPS);
        if ("720p30".equals(resFps)) {
            config.width = 1280;
            config.height = 720;
            config.fps = 30;
        } else if ("720p60".equals(resFps)) {
            config.width = 1280;
            config.height = 720;
            config.fps = 60;
        } else if ("1080p30".equals(resFps)) {
            config.width = 1920;
            config.height = 1080;
            config.fps = 30;
        } else if ("1080p60".equals(resFps)) {
            config.width = 1920;
            config.height = 1080;
            config.fps = 60;
        } else if ("4K30".equals(resFps)) {
            config.width = 3840;
            config.height = 2160;
            config.fps = 30;
        } else if ("4K60".equals(resFps)) {
            config.width = 3840;
            config.height = 2160;
            config.fps = 60;
        } else {
            config.width = 1280;
            config.height = 720;
            config.fps = 60;
        }
    }


    /**
     * Returns the list position for the stored format, 0 for auto, 1 for forceh265 and 2 for
     * neverh265, the same indexes setVideoFormat accepts; unknown strings give 0.
     */
    public int getVideoFormatPosition() {
        String selcetVideo = getString(id.KEY_VIDEO_FORMAT, DEFAULT_VIDEO_FORMAT);
        int returnformat = 0;// 自动选择h265
        if ("auto".equals(selcetVideo)) {
            returnformat = 0;
        } else if ("forceh265".equals(selcetVideo)) {
            returnformat = 1;
        } else if ("neverh265".equals(selcetVideo)) {
            returnformat = 2;
        }
        return returnformat;
    }

    /**
     * Positions 0 to 3 are the four 720p and 1080p strings, in the order setResolutionAndFps uses;
     * any other stored value returns 0.
     */
    public int getResolutionAndFpsPosition() {
        String resFps = getString(id.KEY_RES_FPS, DEFAULT_RES_FPS);
        if ("720p30".equals(resFps)) {
            return 0;
        } else if ("720p60".equals(resFps)) {
            return 1;
        } else if ("1080p30".equals(resFps)) {
            return 2;
        } else if ("1080p60".equals(resFps)) {
            return 3;
        } else if ("4K30".equals(resFps)) {
            config.width = 3840;
            config.height = 2160;
            config.fps = 30;
        } else if ("4K60".equals(resFps)) {
            config.width = 3840;
            config.height = 2160;
            config.fps = 60;
        } else {
            config.width = 1280;
            config.height = 720;
            config.fps = 60;
        }
        return 0;
    }

    public void setVideoFormat(int which) {
        String rusultStr = "";
        switch (which) {
            case 0:
                rusultStr = "auto";
                break;
            case 1:
                rusultStr = "forceh265";
                break;
            case 2:
                rusultStr = "neverh265";

        }
        // Any index other than 0 to 2 stores a string that matches no format name, which
        // getVideoFormat then reads as AUTOSELCET_H265.
        SPController.getInstance().setStringValue(SPController.id.KEY_VIDEO_FORMAT, rusultStr);
        config.videoFormat = getVideoFormat();
    }

    // 设置画质
    public void setQuality(int which) {
        int bitrate = 0;
        switch (which) {
            case SPController.QUAILTIY_FLAG_LOW:
                bitrate = SPController.QUAILTIY_LOW_BITRATE;
                break;
            case SPController.QUALITTY_FLAG_NORMAL:
                bitrate = SPController.QUALITY_NORMAL_BITRATE;
                break;
            case SPController.QUALITY_FLAG_HIGH:
                bitrate = SPController.QUALITY_HIGHT_BITRATE;
                break;
            case SPController.QUALITY_FLAG_ULTRA_CLAER:
                bitrate = SPController.QUALITY_ULTRA_CLAER_BITRATE;
                break;
            default:
                bitrate = SPController.QUALITY_NORMAL_BITRATE;
                break;
        }
        // Unknown indexes fall to the normal bitrate, so each call stores one of the four values
        // getBitrateGrade recognises; config.bitrate is then read back through getBitrate, which
        // returns the value just stored.
        SPController.getInstance().setIntValue(SPController.id.KEY_RES_BITRATE_SEEKBAR, bitrate);
        config.bitrate = getBitrate();
    }

    public void setResolutionAndFps(int which) {
        String rusultStr = "";
        switch (which) {
            case 0:
                rusultStr = "720p30";
                break;
            case 1:
                rusultStr = "720p60";
                break;
            case 2:
                rusultStr = "1080p30";
                break;
            case 3:
                rusultStr = "1080p60";
                break;
            default:
                break;
        }
        // Only indexes 0 to 3 are mapped; any other stores a string that getResolutionAndFps
        // treats as 1280x720 at 60. config.bitrate is not recomputed here and keeps its old value
        // until the next loadGameConfig or setQuality.
        SPController.getInstance().setStringValue(SPController.id.KEY_RES_FPS, rusultStr);
        getResolutionAndFps();
    }


    static class UnusedEmptyClass {
    }
}
