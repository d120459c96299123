package com.velraNia;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrinix.CenterDataParser.ThemeDetail;
import com.ixrinix.ConfigPrefs;
import com.miraria.control.FocusedTextView;
import com.miraria.control.MyImageView;
import com.miraria.control.StyledCheckBox;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.Setting.Bounds;
import com.miraria.mobiletool.Setting.ScreenRate;
import com.miraria.mobiletool.Setting.SystemStyle;
import com.miraria.mobiletool.Setting.ViewBounds;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.db.ChannelDbHelper;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.entity.Range;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

// The application and the launcher's shared settings: screen metrics, config, user, server addresses, paths.
public class Setting extends Application {
    public static Context appContext;
    private static Setting instance;
    public Launcher launcher;
    private ChannelDbHelper dbHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        init(this);
        com.sh.sdk.shareinstall.ShareInstall.getInstance().init(this);
        startCloudPc();
    }

    // The cloud-PC SDK starts once, with the deployment's key and partner from the manifest's meta-data.
    private void startCloudPc() {
        try {
            android.os.Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider.init(this, meta.getString("com.lornelia.cloudpc.APP_KEY"),
                    meta.getString("com.lornelia.cloudpc.PARTNER_ID"), getChannel(this), "", true);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
        mainContext = launcher;
        init(launcher);
    }

    public static Setting getInstance() {
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    public ChannelDbHelper getDbHelper() {
        if (dbHelper == null) dbHelper = new ChannelDbHelper(this);
        return dbHelper;
    }

    public void closeDbHelper() {
        if (dbHelper != null) dbHelper.close();
        dbHelper = null;
    }

    // ---- server addresses: every URL derives from serverHost; setServerHost (or -Dsetting.server) moves them all ----
    private static final String PORTAL_HOST = "http://www.portal.example/";
    public static String serverHost = System.getProperty("setting.server", PORTAL_HOST);
    public static String serverUrl, siteUrl, baseUrl, toolsUrl, apiUrl, apiBaseUrl, imageBaseUrl, resourceBaseUrl, roomServiceUrl, imHost;

    static {
        setServerHost(serverHost);
    }

    public static void setServerHost(String host) {
        serverHost = host.endsWith("/") ? host : host + "/";
        serverUrl = siteUrl = baseUrl = apiUrl = apiBaseUrl = serverHost;
        toolsUrl = hostOf("http://tools.portal.example/");
        imageBaseUrl = resourceBaseUrl = serverHost + "res/";
        roomServiceUrl = serverHost + "api/room/";
        imHost = java.net.URI.create(serverHost).getHost();
        com.lornelia.base.components.AppInfo.setServer(hostOf(null)); // the cloud-PC SDK's hosts: null keeps its own
    }

    // The address of one of the app's own hosts: the one the first commit gives while serverHost is the portal's,
    // else serverHost, so that one server answers every host by path.
    public static String hostOf(String host) {
        return serverHost.equals(PORTAL_HOST) ? host : serverHost;
    }

    public static String getServerUrl(Context context, String page) {
        return serverUrl + (page.startsWith("/") ? page.substring(1) : page);
    }

    public static String getPageUrl(Context context, String page) {
        String url = page.startsWith("http") ? page : getServerUrl(context, page);
        return url + (url.contains("?") ? "&" : "?") + "channel=" + getChannel(context) + "&ver=" + versionCode
                + (isLoggedIn() ? "&UserName=" + urlEncode(currentUserInfo.UserName) : "");
    }

    public static String getSiteUrl(Context context, String page) { return getPageUrl(context, page); }
    public static String getFullUrl(Context context, String page) { return getPageUrl(context, page); }
    public static String resolveUrl(Context context, String page) { return getPageUrl(context, page); }
    public static String resolveActionUrl(Context context, String page) { return getPageUrl(context, page); }
    public static String buildUrl(Context context, String page) { return getPageUrl(context, page); }
    public static String appendUserParams(Context context, String page) { return getPageUrl(context, page); }
    public static String getWebUrl(Context context, String page) { return getPageUrl(context, page); }
    public static String getServiceUrl(Context context, String page) { return getServerUrl(context, page); }
    public static String buildServerUrl(Context context, String page) { return getServerUrl(context, page); }

    // ---- screen metrics and scaling ----
    public static final int DESIGN_WIDTH = 720;
    public static float density = 1f, ratio = 1f, widthRatio = 1f, heightRatio = 1f;
    public static int screenWidth = DESIGN_WIDTH, screenHeight = 1280, displayWidth, displayHeight, statusBarHeight;
    public static ScreenRate screenRate = ScreenRate.HD;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        packageManager = context.getPackageManager();
        packageName = context.getPackageName();
        try {
            android.content.pm.PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            versionCode = String.valueOf(info.versionCode);
            versionName = version = appVersion = info.versionName;
        } catch (Exception e) {
            versionName = version = appVersion = "";
        }
        updateScreenSize(context);
        initPaths();
        if (db == null) {
            try {
                db = mobanDb = database = new com.miraria.mobiletool.LauncherProvider.DatabaseHelper(appContext).getWritableDatabase();
            } catch (android.database.SQLException e) {
                e.printStackTrace();
            }
        }
        loadUserInfo(appContext);
        reload();
        initLevel = 1;
    }

    public static void updateScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        displayWidth = screenWidth = dm.widthPixels;
        displayHeight = screenHeight = dm.heightPixels;
        density = dm.density;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : (int) (24 * density);
        updateDimensions(context);
    }

    public static boolean isLandscape() {
        return screenWidth > screenHeight;
    }

    public static boolean isTablet() {
        return Math.min(screenWidth, screenHeight) / density >= 600;
    }

    public static int scale(int value) {
        return Math.round(value * ratio);
    }

    // horizontal: scale by the screen width, otherwise by its height
    public static int scale(int value, boolean horizontal) {
        return Math.round(value * (horizontal ? widthRatio : heightRatio));
    }

    public static int dip(int dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // a text size in sp for setTextSize: design sizes are sp on a 720 px wide screen of density 2
    public static float scaleTextSize(int size) {
        return size * ratio * 2f / density;
    }

    public static int scaledSize(int size) { return scale(size); }
    public static int scaleSize(int size) { return scale(size); }
    public static int scaleSize(int size, boolean horizontal) { return scale(size, horizontal); }
    public static int scaleBy(int size, boolean horizontal) { return scale(size, horizontal); }
    public static int adjustedSize(int size, boolean horizontal) { return scale(size, horizontal); }
    public static int getPixel(int size) { return scale(size); }
    public static int getPixel(int size, boolean horizontal) { return scale(size, horizontal); }
    public static int toPx(int size) { return scale(size); }
    public static int dip2px(int dp) { return dip(dp); }
    public static int dipToPx(int dp) { return dip(dp); }
    public static int dipToPx(Context context, int dp) { return dipToPx(context, (float) dp); }
    public static int dp(int dp) { return dip(dp); }
    public static int dpToPx(int dp) { return dip(dp); }
    public static float scaleFontSize(int size) { return scaleTextSize(size); }
    public static float scaledTextSize(int size) { return scaleTextSize(size); }
    public static float getFontSize(int size) { return scaleTextSize(size); }
    public static float fontSize(int size) { return scaleTextSize(size); }
    public static float getTextSize(int size) { return scaleTextSize(size); }
    public static float textSize(int size) { return scaleTextSize(size); }
    public static float textSizeOf(int size) { return scaleTextSize(size); }
    /** The text size of a {@code <font size=...>} value. */
    public static float parseTextSize(String size) { return scaleTextSize((int) Float.parseFloat(size)); }
    public static float scaleFont(int size) { return scaleTextSize(size); }
    public static float scaleText(int size) { return scaleTextSize(size); }
    public static float toSp(int size) { return scaleTextSize(size); }
    public static int roundedTextSize(int size) { return Math.round(scaleTextSize(size)); }

    public static int scalePixels(int size) { return scale(size); }

    // ---- bounds ----
    public static <T extends Bounds> T fill(T b, ViewGroup.LayoutParams lp) {
        if (lp == null) return b;
        b.width = lp.width;
        b.height = lp.height;
        if (lp instanceof AbsoluteLayout.LayoutParams) {
            b.left = ((AbsoluteLayout.LayoutParams) lp).x;
            b.top = ((AbsoluteLayout.LayoutParams) lp).y;
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            b.left = ((ViewGroup.MarginLayoutParams) lp).leftMargin;
            b.top = ((ViewGroup.MarginLayoutParams) lp).topMargin;
        }
        b.right = b.left + b.width;
        b.bottom = b.top + b.height;
        if (b instanceof ViewBounds) {
            ((ViewBounds) b).x = b.left;
            ((ViewBounds) b).y = b.top;
        }
        return b;
    }

    public static ViewBounds getBounds(ViewGroup.LayoutParams lp) {
        ViewBounds b = fill(new ViewBounds(), lp);
        b.totalHeight = b.bottom;
        return b;
    }

    public static ViewBounds getBounds(View view) {
        ViewBounds b = getBounds(view.getLayoutParams());
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        b.absoluteLeft = pos[0];
        b.absoluteTop = b.screenTop = pos[1];
        b.totalHeight = b.top + b.height;
        return b;
    }

    public static ViewBounds getViewBounds(View view) { return getBounds(view); }
    public static ViewBounds getViewBounds(ViewGroup.LayoutParams lp) { return getBounds(lp); }
    public static ViewBounds boundsOf(View view) { return getBounds(view); }
    public static ViewBounds boundsOf(ViewGroup.LayoutParams lp) { return getBounds(lp); }
    public static ViewBounds boundsOfView(View view) { return getBounds(view); }
    public static ViewBounds measureBounds(View view) { return getBounds(view); }
    public static ViewBounds boundsOfParams(ViewGroup.LayoutParams lp) { return getBounds(lp); }
    public static ViewBounds toBounds(ViewGroup.LayoutParams lp) { return getBounds(lp); }
    public static ViewBounds toRect(ViewGroup.LayoutParams lp) { return getBounds(lp); }
    public static ViewBounds fromLayoutParams(ViewGroup.LayoutParams lp) { return getBounds(lp); }
    public static ViewBounds getLayoutBounds(ViewGroup.LayoutParams lp) { return getBounds(lp); }

    public static AbsoluteLayout.LayoutParams createLayoutParams(int x, int y, int width, int height) {
        return new AbsoluteLayout.LayoutParams(width, height, x, y);
    }

    public static AbsoluteLayout.LayoutParams createParams(int x, int y, int width, int height) { return createLayoutParams(x, y, width, height); }
    public static AbsoluteLayout.LayoutParams layoutParams(int x, int y, int width, int height) { return createLayoutParams(x, y, width, height); }
    public static AbsoluteLayout.LayoutParams makeParams(int x, int y, int width, int height) { return createLayoutParams(x, y, width, height); }
    public static AbsoluteLayout.LayoutParams makeLayoutParams(int x, int y, int width, int height) { return createLayoutParams(x, y, width, height); }
    public static AbsoluteLayout.LayoutParams newLayoutParams(int x, int y, int width, int height) { return createLayoutParams(x, y, width, height); }
    public static AbsoluteLayout.LayoutParams layoutAt(int x, int y, int width, int height) { return createLayoutParams(x, y, width, height); }
    public static AbsoluteLayout.LayoutParams getAbsoluteParams(int x, int y, int width, int height) { return createLayoutParams(x, y, width, height); }

    // ---- view factories: each adds the view to parent at (x, y) with the given size ----
    public static <V extends View> V addView(ViewGroup parent, V view, int x, int y, int width, int height) {
        parent.addView(view, createLayoutParams(x, y, width, height));
        return view;
    }

    public static MyImageView addImageView(Context context, ViewGroup parent, int resId, int x, int y, int width, int height) {
        MyImageView view = new MyImageView(context);
        if (resId > 0) view.setImageResource(resId);
        view.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        return addView(parent, view, x, y, width, height);
    }

    public static TextView addTextView(Context context, ViewGroup parent, String text, int x, int y, int width, int height) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(scaleTextSize(14));
        return addView(parent, view, x, y, width, height);
    }

    public static FocusedTextView addFocusedTextView(Context context, ViewGroup parent, String text, int x, int y, int width, int height) {
        FocusedTextView view = new FocusedTextView(context);
        view.setText(text);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // no size given (the image-label rows): the label takes the size of its text
        if (width == 0 && height == 0) {
            parent.addView(view);
            return view;
        }
        return addView(parent, view, x, y, width, height);
    }

    public static FocusedTextView addFocusedLabel(Context context, ViewGroup parent, String text, int x, int y, int width, int height) {
        return addFocusedTextView(context, parent, text, x, y, width, height);
    }

    public static ImageButton addImageButton(Context context, ViewGroup parent, int resId, int x, int y, int width, int height) {
        ImageButton view = new ImageButton(context);
        if (resId > 0) view.setImageResource(resId);
        return addView(parent, view, x, y, width, height);
    }

    public static ImageButton createImageButton(Context context, ViewGroup parent, int resId, int x, int y, int width, int height) {
        return addImageButton(context, parent, resId, x, y, width, height);
    }

    public static StyledCheckBox addCheckBox(Context context, ViewGroup parent, String text, String value, int x, int y, int width, int height, boolean singleLine) {
        StyledCheckBox view = new StyledCheckBox(context);
        view.setText(text);
        view.setTag(value);
        view.setSingleLine(singleLine);
        return addView(parent, view, x, y, width, height);
    }

    // ---- config kept in the "config" preferences (ConfigPrefs); flags are stored as "true"/"false" ----
    public static String getConfig(Context context, String key, String def) {
        return ConfigPrefs.getStringOrDefault(context, key, def);
    }

    public static String getConfig(Context context, String key, boolean def) {
        return getConfig(context, key, String.valueOf(def));
    }

    public static void setConfig(Context context, String key, String value) {
        ConfigPrefs.saveString(context, key, value);
        // the licence flag is read under three names, the lock-screen message flag under two; a set decor font loads at once
        if ("hasPayed".equals(key)) hasPayed = isPaidUser = isRegistered = "true".equals(value);
        if ("LockScreenNoMsg".equals(key)) lockScreenNoMsg = receiveQQWhenOffScreen = "true".equals(value);
        if ("DecorCurrentFont".equals(key)) loadTypeface(context);
        syncAliases();
    }

    public static void setConfig(Context context, String key, boolean value) {
        setConfig(context, key, String.valueOf(value));
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return "true".equals(getConfig(context, key, def));
    }

    public static int getInt(Context context, String key, int def) {
        return toInt(getConfig(context, key, String.valueOf(def)), def);
    }

    public static void setConfig(Context context, String key, int value) {
        setConfig(context, key, String.valueOf(value));
    }

    // ---- current user and licence state; nothing here grants a paid or logged-in state ----
    public static UserInfo currentUserInfo = new UserInfo();
    public static String channel = "official", iconDir;
    public static boolean hasPayed, isPaidUser, isVip, isRegistered;
    public static String memberType = "0";
    public static Date trialEndDate;
    public static int themeOpacity;

    public static UserInfo getUserInfo(Context context) {
        return currentUserInfo;
    }

    public static UserInfo getCurrentUser() { return currentUserInfo; }
    public static UserInfo getCurrentUser(Context context) { return getUserInfo(context); }
    public static UserInfo getCurrentUserInfo(Context context) { return getUserInfo(context); }
    public static UserInfo getUserConfig(Context context) { return getUserInfo(context); }

    public static boolean isLoggedIn() {
        return currentUserInfo != null && !TextUtils.isEmpty(currentUserInfo.UserName);
    }

    public static boolean isLoggedIn(Context context) { return isLoggedIn(); }
    public static boolean isLogin() { return isLoggedIn(); }
    public static boolean memberExpireDate() { return isLoggedIn(); }
    public static boolean hasUserAccount(Context context) { return isLoggedIn(); }

    // the user is kept in config as JSON, so a login lasts until logout
    public static void saveUserInfo(Context context, UserInfo info) {
        currentUserInfo = info != null ? info : new UserInfo();
        syncUserFields();
        if (context != null) setConfig(context, "UserInfo", info != null ? new com.google.gson.Gson().toJson(info) : "");
    }

    private static void loadUserInfo(Context context) {
        String json = getConfig(context, "UserInfo", "");
        UserInfo info = json.isEmpty() ? null : new com.google.gson.Gson().fromJson(json, UserInfo.class);
        currentUserInfo = info != null ? info : new UserInfo();
    }

    public static void saveUserInfo(UserInfo info) {
        saveUserInfo(appContext, info);
    }

    // ---- messages ----
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String text) { showToast(context, text); }
    public static void showToastText(Context context, String text) { showToast(context, text); }
    public static void showErrorMessage(Context context, String text) { showToast(context, text); }
    public static void showTip(Context context, String text) { showToast(context, text); }

    // ---- small utilities ----
    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static String encode(String s) { return urlEncode(s); }
    public static String encodeName(String s) { return urlEncode(s); }

    public static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static int toInt(String s) { return toInt(s, 0); }
    public static int parseInt(String s) { return toInt(s, 0); }
    public static int parseNumber(String s) { return toInt(s, 0); }

    public static String ellipsize(String s, int max, String tail) {
        if (s == null) return "";
        return s.length() <= max ? s : s.substring(0, max) + tail;
    }

    public static String truncate(String s, int max, String tail) { return ellipsize(s, max, tail); }

    public static String nonNullString(Object o) {
        return o == null ? "" : o.toString();
    }

    public static String asString(Object o) { return nonNullString(o); }
    public static String nullToEmpty(Object o) { return nonNullString(o); }
    public static String objectToString(Object o) { return nonNullString(o); }
    public static String toSafeString(String s) { return nonNullString(s); }

    public static boolean isValidEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static boolean isValidUsername(String s) {
        return s != null && s.matches("[A-Za-z0-9_]{4,20}");
    }

    public static boolean hasSpecialChar(String s) {
        return s != null && !s.matches("[\\w\\u4e00-\\u9fa5]*");
    }

    private static final Random random = new Random();

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
        return sb.toString();
    }

    public static String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    public static String generateCode(int length) { return randomString(length); }
    public static String generateId(int length) { return randomString(length); }
    public static String generateVerifyCode() { return randomDigits(4); }
    public static String newVerifyCode() { return randomDigits(4); }

    public static int randomRange(int min, int max) {
        return min + random.nextInt(Math.max(1, max - min));
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap loadBitmap(String path) {
        // A missing file is not opened: Robolectric's open of it for reading creates it empty.
        return path == null || !new File(path).exists() ? null : BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadBitmap(String path, int width, int height) {
        Bitmap b = loadBitmap(path);
        return b == null ? null : Bitmap.createScaledBitmap(b, Math.max(1, width), Math.max(1, height), true);
    }

    public static Bitmap decodeBitmap(Context context, int resId) { return loadBitmap(context, resId); }
    public static Bitmap decodeBitmap(File file, int unused) { return loadBitmap(file.getPath()); }
    public static Bitmap getBitmap(String path) { return loadBitmap(path); }
    public static Bitmap loadImageFile(String path) { return loadBitmap(path); }
    public static Bitmap loadResourceBitmap(Context context, int resId) { return loadBitmap(context, resId); }

    public static Bitmap drawableToBitmap(Drawable d) {
        if (d instanceof BitmapDrawable) return ((BitmapDrawable) d).getBitmap();
        Bitmap b = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, c.getWidth(), c.getHeight());
        d.draw(c);
        return b;
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) return;
        try {
            new File(path).getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) { return isOnline(context); }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static String currentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getDateText(Context context, Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static String formatDate(Context context, Date date) { return getDateText(context, date); }

    public static String getWeekText(Context context, Date date) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
    }

    public static String getChannel(Context context) {
        return channel;
    }


    public static String getMobile(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getMobileInfo(Context context) { return getMobile(context); }
    public static String getDeviceInfo(Context context) { return getMobile(context); }

    public static String getMobileId(Context context) {
        String id = getConfig(context, "MobileId", "");
        if (id.isEmpty()) setConfig(context, "MobileId", id = randomString(16));
        return id;
    }

    public static String getSystemInfo(Context context) {
        return "Android " + Build.VERSION.RELEASE + ";" + getMobile(context) + ";" + screenWidth + "x" + screenHeight + ";" + versionName;
    }

    public static String getClientInfo(Context context) { return getSystemInfo(context); }

    // ---- shared fields: layout metrics (updateScreenMetrics), paths (initPaths), options (reload) and runtime state ----
    public static Context mainContext;
    public static Date installDate, memberExpireDate;
    public static HashMap<String, String> deskIconMap = new HashMap<>();
    public static HashMap<String, String> installedPackages = new HashMap<>();
    public static HashMap<String, String> themeIconPaths = new HashMap<>();
    public static Intent launchIntent;
    public static List<ArticleEntity> articleList = new ArrayList<>();
    public static List<ArticleEntity> cachedArticles = new ArrayList<>();
    public static List<ArticleEntity> downloadAdList = new ArrayList<>();
    public static List<ArticleEntity> favoriteArticles = new ArrayList<>();
    public static List<Range> rangeList = new ArrayList<>();
    public static NoSortHashtable appListMap = new NoSortHashtable();
    public static NoSortHashtable sortNames = new NoSortHashtable();
    public static Object syncLock = new Object();
    public static PackageManager packageManager;
    public static SQLiteDatabase database, db, mobanDb;
    public static String account = "", adjustScreen = "", alarmHours = "", alarmMode = "", alarmSoundPath = "", appBackgroundDir = "";
    public static String appBarSkin = "", appDataPath = "", appPath = "", appVersion = "", audioPath = "", autoChangeBackMode = "";
    public static String backgroundImagePath = "", baseDirPath = "", basePath = "", browserMode = "", bubbleAction = "", bubbleDir = "";
    public static String cacheDir = "", cachePath = "", centerType = "", chatUserName = "", clockFont = "", configDir = "";
    public static String cropDir = "", cropPath = "", currentAccount = "", currentAppName = "", currentFontName = "", currentNickName = "";
    public static String currentOrientation = "", currentPassword = "", currentPkg = "", currentRoomId = "", currentSection = "";
    public static String currentTheme = "", currentUser = "", currentUserId = "", currentUserName = "", customDataDir = "";
    public static String customMenuList = "", customProductName = "", dF = "", dataDir = "", dataPath = "", decorDirPath = "";
    public static String decorWallpaper = "", defaultBackupName = "", defaultPath = "", desktopFontName = "", downloadDir = "";
    public static String engPackageName = "", englishFlag = "", excludedPackage = "", gameHelpText = "", iconTheme = "", imageCopyDir = "";
    public static String imageDir = "", imageDirPath = "", imei = "", language = "", languageMode = "", lastImageUrl = "";
    public static String lastShareText = "", lockWallpaper = "", loginName = "", maxRecordTime = "", myNickname = "", myUserId = "";
    public static String newsChannelId = "", nickName = "", normalPackageName = "com.velraNia", notifyBubbleDir = "", packageName = "";
    public static String password = "", pictureDir = "", qqGroupTarget = "", qqUserId = "", recordPath = "", recycleBinDir = "";
    public static String recyclePath = "", resourceDir = "", ringDir = "", rootDir = "", savedAccount = "", savedPassword = "";
    public static String savedToken = "", screenLoader = "", screenOrientation = "", sdCardPath = "", sdCardRoot = "", sdcardPath = "";
    public static String selectedTab = "", sideBarMode = "", skinDir = "", slipEffect = "", songWordDir = "", storageDir = "";
    public static String storagePath = "", storageRoot = "", styleDir = "", tempDir = "", tempPath = "", themeName = "", themePackage = "";
    public static String themePath = "", themePrefix = "", themeResDir = "", timeFormat = "", tipsMode = "", usageHelpArg = "";
    public static String userAgent = "", userDataDir = "", userDirPath = "", userName = "", userNickname = "", userPassword = "";
    public static String userThumbDir = "", version = "", versionCode = "", versionName = "", videoDownloadDir = "", videoPath = "";
    public static String videoWallpaperDir = "", voiceCacheDir = "", voicePath = "", wallpaperCacheDir = "", wallpaperCachePath = "";
    public static String wallpaperChangeMode = "", wallpaperDir = "", wallpaperPath = "", wallpaperSource = "", weatherCode = "";
    public static String weatherImage = "", weatherTemp = "";
    public static String chatWindowId = "QQChatWnd";
    public static String mainWindowId = "QQChatWnd";
    public static String messageWindow = "QQChatWnd";
    public static String qqChatWindow = "QQChatWnd";
    public static SystemStyle currentSystemStyle, systemStyle;
    public static ThemeDetail pendingPayItem, themeConfig;
    public static Typeface customTypeface, typeface;
    public static boolean adjustSiderBar, adjustStartButton, adjustStartMenu, adjustStatusBar, allowAutoUpdate, alphaEnabled;
    public static boolean alternateIconPosition, appBarShowApps, appBarShowWindows, appListInvalidated, autoAlarmMessage, autoAlertNewVersion;
    public static boolean batteryMonitorEnabled, bootFlashWnd, compactLayout, deleteZoneEnabled, desktopFontBold, desktopFontItalic;
    public static boolean desktopFontShadow, desktopFontUnderLine, desktopIconEnabled, desktopLock, desktopLocked, doubleClickToOpen;
    public static boolean eventNotifyEnabled, feedbackEnabled, floatWindowEnabled, hideGameEntry, hideWithdrawals, iconMaskEnabled;
    public static boolean iconStyleEnabled, isApi19Plus, isDebug, isDevelopment, isEnablePageCycle, isEnglish, isLanguageMasterEnabled;
    public static boolean isLargeScreen, isLocked, isMember, isMusicAlarm, isOffline, isOppoAndroid6, isOppoDevice, isOppoRom;
    public static boolean isPreloadEnabled, isShowMaxWnd, isShowStartMenu, isSystemFontEnabled, isTablet, isVibrate, isVivo;
    public static boolean launcherStarted, leafCitiesOnly, lockScreenNoMsg, menuLocked, multiDesktop, narrowScreen, noSideMargin;
    public static boolean numericDateFormat, playSystemSound, promptDefaultLauncher, randomWall, receiveQQWhenOffScreen;
    public static boolean scrollText, settingsChanged, showAds, showAudio, showBattary, showBin, showBootAnimation, showBottomBar;
    public static boolean showBubble, showFloatBall, showFloatBar, showIconMask, showNewTheme, showQQ, showSignal, showStartAnim;
    public static boolean showStatusBar, showStatusMenu, showTaskCenter, showWifi, showWorkspaceText, skipShare, smallFont;
    public static boolean smallScreen, soundEnabled, startMenuChanged, startupActionEnabled, startupDone, startupSoundEnabled;
    public static boolean statsEnabled, statusBarVisible, systemSound, themeDownloaded, themeEnabled, themeSwitched, thirdLoginBlocked;
    public static boolean tintEnabled, transparentMenu, useChatTheme, useCustomDate, useDetailUrl, useEnglishVoice, useLocalDefaultLauncherFlag;
    public static boolean useThemeIcons, useWideButton, useWideMenuButton, userInfoLoaded, verifyAppCount, voiceSupported;
    public static float cF, cQ, dp, lastTouchX, lastTouchY, progressRingWidth, progressTextSize, redPkgBaseY, speedUnitX;
    public static float speedUnitY, swipeThreshold;
    public static int accountLabelWidth, alphaValue, anchorOffset, anchorOffsetX, anchorOffsetY, anchorX, anchorY, appBarAlpha;
    public static int appBarColor, appBarHeight, appBarIconSize, appBarWidth, appBarY, appButtonCapWidth, appButtonIconSize;
    public static int appCellWidth, appIconSize, appRowHeight, arrowIconSize, availableHeight, avatarOffset, avatarSize;
    public static int barAlpha, barColor, barColorMode, barHeight, barSize, barTop, baseBarHeight, blockSize, boardWidthInset;
    public static int borderInset, borderWidth, bottomBarHeight, bottomBarOffset, bottomButtonOffset, bottomGap, bottomInset;
    public static int bottomMargin, bottomOffset, bubbleOffset, bubblePaddingDefault, bubbleSidePadding, bubbleSize, buttonAreaHeight;
    public static int buttonBarHeight, buttonBgHeight, buttonBgWidth, buttonBottomMargin, buttonBottomOffset, buttonGap;
    public static int buttonHeight, buttonMargin, buttonMarginTotal, buttonMaxWidth, buttonNormal, buttonOffset, buttonPadding;
    public static int buttonPaddingH, buttonPaddingHorizontal, buttonPaddingV, buttonPaddingVertical, buttonPressed, buttonRightMargin;
    public static int buttonSize, buttonSpacing, buttonTextMargin, buttonTopOffset, buttonWidth, cB, cM, cP, cY, cascadeOffset;
    public static int categoryBarHeight, cellHeight, cellMargin, cellSize, cellWidth, centerOffset, chatImageSize, chatListWidth;
    public static int checkBoxExtraWidth, checkBoxHeight, checkBoxRowHeight, checkBoxWidth, checkIconX, childIconMargin;
    public static int childItemHeight, childPaddingTop, closeButtonMarginRight, colorCenterRadius, colorWheelHalfSize, columnWidth;
    public static int comboBoxHeight, commonPadding, compactBarInset, compactBarTop, compactDialogHeight, compoundDrawablePadding;
    public static int contentHeight, contentIndent, contentOffset, contentPadding, controlHeight, controlMinHeight, controlWidth;
    public static int cornerRadius, cornerSize, countBadgeOffset, currentPage, cursorSize, customBarColor, customViewDialogHeight;
    public static int customViewTopOffset, defaultBackgroundMinHeight, defaultButtonWidth, defaultCellHeight, defaultCellWidth;
    public static int defaultLabelWidth, defaultMargin, defaultPadding, desktopFontColor, desktopFontSize, desktopHeight;
    public static int desktopPageIndex, desktopTop, dialogHeight, dialogMargin, dialogPadding, digitHeight, dimenGap, dimenLarge;
    public static int dimenMargin, dimenMedium, dimenPadding, dividerHeight, dividerMargin, dividerOffset, dividerWidth;
    public static int dj, dk, dockIconSize, dockWidth, dotOffsetY, dotSize, dq, dragStartX, dragStartY, drawablePadding;
    public static int drawablePaddingSmall, dropdownWidth, edgeInset, edgeMargin, edgePadding, edgeSize, edgeWidth, editFieldHeight;
    public static int editLeft, editLeftPadding, editMargin, editPadding, editRightMargin, editTextHeight, editWidthGap;
    public static int endPadding, extraBarHeight, fieldHeight, fileIconSize, findIconSize, floatButtonMargin, floatButtonSize;
    public static int fontSizeAdjust, frameInset, friendHeadHeight, gameHeaderHeight, gap, gapSize, gradeIconSize, gridItemWidth;
    public static int groupIconMargin, groupItemHeight, groupListWidth, groupPadding, heightOffset, hintButtonMargin;
    public static int horizontalPadding, iconCellSize, iconCellWidth, iconGap, iconHeight, iconMargin, iconMarginHorizontal;
    public static int iconMarginVertical, iconOffset, iconPadding, iconSize, iconSizeAdjust, iconSizeSmall, iconWidth, iconX;
    public static int imagePadding, imageSize, indentPadding, indexIconSize, indicatorHeight, indicatorSize, initLevel;
    public static int inputDialogHeight, inputHeight, inputInset, inputOffset, inputPadding, inputWidthInset, itemHeight;
    public static int itemIconSize, itemInset, itemInsetEnd, itemMargin, itemPadding, itemPaddingBottom, itemPaddingH, itemPaddingTop;
    public static int itemPaddingV, itemSpacing, labelExtraWidth, labelGap, labelHeight, labelMargin, labelOffset, labelPadding;
    public static int labelRightPadding, labelSpacing, labelWidth, labelX, largeIconSize, largeSize, largeSpacing, lastLauncherPage;
    public static int layoutPadding, letterPadding, letterTitleSize, levelIconSize, lineHeight, lineSpacing, lineWidth;
    public static int linkPadding, listItemHeight, listMarginLeft, listMarginTop, listPadding, listPaddingLeft, listRowHeight;
    public static int listTextOffset, listTopOffset, loginBitmapSize, logoOffset, magnetSpacing, margin, marginLarge, marginLeft;
    public static int marginMedium, marginRight, marginSmall, marginTiny, marginTop, marginWidth, maskSize, maxButtonWidth;
    public static int maxMenuHeight, maximizedWidth, mediumMargin, mediumPadding, mediumSize, menuAnchorX, menuAnchorY;
    public static int menuBarHeight, menuButtonGap, menuButtonHeight, menuButtonSize, menuButtonSpacing, menuButtonTop;
    public static int menuButtonWideWidth, menuButtonWidth, menuButtonWidthEnglish, menuElevation, menuExtraHeight, menuFirstLeftMargin;
    public static int menuItemHeight, menuItemLeftMargin, menuItemPadding, menuItemSpacing, menuOffset, menuOffsetX, menuPadding;
    public static int menuPanelX, menuPanelY, menuPopupX, menuPopupY, menuPositionX, menuPositionY, menuSpacing, menuX;
    public static int menuY, messageIconSize, minPreviewHeight, moreIconOffset, navBarHeight, netRowHeight, offsetSmall;
    public static int offsetX, padBase, padding, paddingBottom, paddingHorizontal, paddingLarge, paddingMedium, paddingSmall;
    public static int paddingVertical, paddingX, pageIndicatorHeight, pageIndicatorOffset, panelIconSize, panelMargin, passwordInputMargin;
    public static int passwordInputX, percentPadBottom, phoneCellWidth, phoneLabelWidth, popupBottomOffset, popupHeight;
    public static int popupMargin, popupMenuX, popupMenuY, popupOffsetX, popupOffsetY, popupWidth, popupX, popupY, progressBarHeight;
    public static int progressHeight, redBagLayoutWidth, redPkgHeight, redPkgLayoutWidth, redPkgRightOffset, redPkgRopeWidth;
    public static int redPkgWidth, refreshButtonTop, resizeEdge, rightInset, rightMargin, ropeVisibleLength, rowGap, rowHeight;
    public static int savedWindowIndex, scale, screenUnit, scrollBottomGap, scrollInset, sdkInt, sdkVersion, searchBarHeight;
    public static int searchBarTop, searchBoxHeight, searchBoxInset, searchBoxPadding, searchBoxWidth, searchEditWidth;
    public static int searchHeight, searchIconSize, searchMarginRight, searchMarginTop, searchPadding, searchWidth, sectionGap;
    public static int sectionMargin, selectorInset, sendMargin, sideInset, sideOffset, sidePanelWidth, signalIconSize, smallButtonWidth;
    public static int smallGap, smallIconSize, smallMargin, smallOffset, smallPadding, smallSpacing, smallTextSize, songMenuButtonWidth;
    public static int spacing, spacingLarge, spacingMedium, spacingSmall, spacingTop, spacingX, spinnerHeight, startButtonPadding;
    public static int startProgressWidth, statusBarHeightPx, statusBarPad, statusBarPos, statusBarRange, statusIconTop;
    public static int subTextSize, suggestionListHeight, tabBarHeight, tabHeight, tabletCellWidth, tabletLabelWidth, taskBarHeight;
    public static int taskBarTop, taskbarHeight, textHeight, textLineHeight, textMargin, textPadding, textSizeSmall, textX;
    public static int themeCornerRadius, themeIconOffset, themeIconSize, themeMode, thinLineHeight, tileCellWidth, tileColor;
    public static int tintAlpha, tintColor, tipHeight, tipsHeight, titleBarHeight, titleButtonMargin, titleButtonPadding;
    public static int titleButtonSize, titleButtonWidth, titleHeight, titleIconPadding, titleIconSize, titleLeft, titlePadding;
    public static int titleRightGap, titleTop, titleWidth, toastIconSize, toastMargin, toastPadding, toggleHeight, toggleLeft;
    public static int toggleWidthInset, toolIconSize, toolbarHeight, topBarHeight, topMenuBarHeight, topOffset, touchDownX;
    public static int touchDownY, touchRawX, touchRawY, touchX, touchY, unlockButtonSize, unlockTipsWidth, usableHeight;
    public static int userLevel, userTopMargin, verifyCodeWidth, verifyFieldInset, verifyLayoutInset, verticalPadding, voicePaddingLeft;
    public static int volumeButtonHeight, volumeButtonWidth, volumeIconWidth, volumeTextMargin, volumeTextX, warningPanelOffset;
    public static int weatherIconWidth, welcomeOffset, wideButtonWidth, wideLabelWidth, wideMenuButtonWidth, win10BarColor;
    public static int windowBorder, windowCascadeOffset, windowDefaultOffset, windowMargin, windowMarginHeight, windowPadding;
    public static int windowTop, windows10ProgressSize, windows7Offset, windows7ProgressWidth, workAreaHeight, workspaceHeight;
    public static int xpBackgroundMinHeight;

    // ---- more bounds helpers (each reads a LayoutParams the same way) ----
    public static ViewBounds copyLayoutParams(ViewGroup.LayoutParams lp) { return getBounds(lp); }
    public static ViewBounds cloneLayoutParams(ViewGroup.LayoutParams lp) { return getBounds(lp); }
    public static ViewBounds convertLayoutParams(ViewGroup.LayoutParams lp) { return getBounds(lp); }
    public static ViewBounds copyParams(ViewGroup.LayoutParams lp) { return getBounds(lp); }
    public static ViewBounds getLayoutRect(ViewGroup.LayoutParams lp) { return getBounds(lp); }
    public static ViewBounds getParamsBounds(ViewGroup.LayoutParams lp) { return getBounds(lp); }
    public static ViewBounds getRect(ViewGroup.LayoutParams lp) { return getBounds(lp); }
    public static ViewBounds toLayoutRect(ViewGroup.LayoutParams lp) { return getBounds(lp); }
    public static ViewBounds toViewBounds(ViewGroup.LayoutParams lp) { return getBounds(lp); }
    public static ViewBounds toWindowParams(ViewGroup.LayoutParams lp) { return getBounds(lp); }
    public static ViewBounds toWindowRect(ViewGroup.LayoutParams lp) { return getBounds(lp); }

    public static com.miraria.mobiletool.Setting.Bound getBound(View view) {
        return fill(new com.miraria.mobiletool.Setting.Bound(), view.getLayoutParams());
    }

    // ---- preferences under the names the callers use ----
    public static String getPref(Context c, String key, String def) { return getConfig(c, key, def); }
    public static String getPref(Context c, String key, boolean def) { return getConfig(c, key, def); }
    public static String getPrefString(Context c, String key, String def) { return getConfig(c, key, def); }
    public static String getPrefFlag(Context c, String key, boolean def) { return getConfig(c, key, def); }
    public static String getPrefValue(Context c, String key, boolean def) { return getConfig(c, key, def); }
    public static String getPreference(Context c, String key, String def) { return getConfig(c, key, def); }
    public static String getPreference(Context c, String key, boolean def) { return getConfig(c, key, def); }
    public static String getPreferenceString(Context c, String key, String def) { return getConfig(c, key, def); }
    public static String getConfigString(Context c, String key, String def) { return getConfig(c, key, def); }
    public static String getConfigValue(Context c, String key, boolean def) { return getConfig(c, key, def); }
    public static String getBooleanConfig(Context c, String key, boolean def) { return getConfig(c, key, def); }
    public static String getFlag(Context c, String key, boolean def) { return getConfig(c, key, def); }
    public static String getStringPref(Context c, String key, String def) { return getConfig(c, key, def); }
    public static String getStringPreference(Context c, String key, String def) { return getConfig(c, key, def); }
    public static String getStringValue(Context c, String key, String def) { return getConfig(c, key, def); }
    public static String getSavedPath(Context c, String key, String def) { return getConfig(c, key, def); }
    public static String readBooleanPref(Context c, String key, boolean def) { return getConfig(c, key, def); }
    public static String readConfig(Context c, String key, String def) { return getConfig(c, key, def); }
    public static String readConfig(Context c, String key, boolean def) { return getConfig(c, key, def); }
    public static String readConfigFlag(Context c, String key, boolean def) { return getConfig(c, key, def); }
    public static String readPreference(Context c, String key, String def) { return getConfig(c, key, def); }
    public static String readSetting(Context c, String key, String def) { return getConfig(c, key, def); }
    public static String readSetting(Context c, String key, boolean def) { return getConfig(c, key, def); }
    public static String readString(Context c, String key, String def) { return getConfig(c, key, def); }
    public static String getThemeValue(Context c, String key) { return getConfig(c, key, ""); }
    public static int getPreferenceInt(Context c, String key, int def) { return getInt(c, key, def); }
    public static int getThemeInt(Context c, String key, int def) { return getInt(c, key, def); }
    public static int getColorSetting(Context c, String key, int def) { return getInt(c, key, def); }
    public static int readColorConfig(Context c, String key, int def) { return getInt(c, key, def); }
    public static int readIntConfig(Context c, String key, int def) { return getInt(c, key, def); }

    public static void putBoolean(Context c, String key, boolean v) { setConfig(c, key, v); }
    public static void putBooleanPreference(Context c, String key, boolean v) { setConfig(c, key, v); }
    public static void putIntPreference(Context c, String key, int v) { setConfig(c, key, v); }
    public static void putPref(Context c, String key, String v) { setConfig(c, key, v); }
    public static void putPrefString(Context c, String key, String v) { setConfig(c, key, v); }
    public static void putString(Context c, String key, String v) { setConfig(c, key, v); }
    public static void putValue(Context c, String key, boolean v) { setConfig(c, key, v); }
    public static void putValue(Context c, String key, int v) { setConfig(c, key, v); }
    public static void saveBoolean(Context c, String key, boolean v) { setConfig(c, key, v); }
    public static void saveBooleanPref(Context c, String key, boolean v) { setConfig(c, key, v); }
    public static void saveConfig(Context c, String key, String v) { setConfig(c, key, v); }
    public static void saveFlag(Context c, String key, boolean v) { setConfig(c, key, v); }
    public static void savePref(Context c, String key, String v) { setConfig(c, key, v); }
    public static void savePreference(Context c, String key, String v) { setConfig(c, key, v); }
    public static void saveSetting(Context c, String key, String v) { setConfig(c, key, v); }
    public static void saveSetting(Context c, String key, boolean v) { setConfig(c, key, v); }
    public static void saveString(Context c, String key, String v) { setConfig(c, key, v); }
    public static void saveStringPref(Context c, String key, String v) { setConfig(c, key, v); }
    public static void saveValue(Context c, String key, String v) { setConfig(c, key, v); }
    public static void savePageCount(Context c, int count) { setConfig(c, "PageCount", count); }
    public static void setScreenCount(Context c, int count) { setConfig(c, "desktopScreens", count); }
    public static void setBoolConfig(Context c, String key, boolean v) { setConfig(c, key, v); }
    public static void setBooleanConfig(Context c, String key, boolean v) { setConfig(c, key, v); }
    public static void setConfigInt(Context c, String key, int v) { setConfig(c, key, v); }
    public static void setFlag(Context c, String key, boolean v) { setConfig(c, key, v); }
    public static void setPref(Context c, String key, String v) { setConfig(c, key, v); }
    public static void setPrefString(Context c, String key, String v) { setConfig(c, key, v); }
    public static void setPreference(Context c, String key, String v) { setConfig(c, key, v); }
    public static void setPreference(Context c, String key, boolean v) { setConfig(c, key, v); }
    public static void setString(Context c, String key, String v) { setConfig(c, key, v); }
    public static void writeConfig(Context c, String key, String v) { setConfig(c, key, v); }
    public static void writeConfig(Context c, String key, boolean v) { setConfig(c, key, v); }
    public static void writeFlag(Context c, String key, boolean v) { setConfig(c, key, v); }
    public static void writeString(Context c, String key, String v) { setConfig(c, key, v); }
    public static void setFlag(String key, boolean v) { setMenuChecked(key, v); }
    public static void setConfigBoolean(String key, boolean v) { setConfig(appContext, key, v); }
    public static void recordKey(Context c, String key) { setConfig(c, key, "true"); }
    public static void markTaskStarted(String task) { setConfig(appContext, "TaskStarted_" + task, "true"); }

    // ---- menu options: a comma list of items of which one is checked ----
    public static final java.util.HashMap<String, String> checkedOptions = new java.util.HashMap<>();

    public static void setMenuChecked(String items, String checked) {
        checkedOptions.put(items, checked);
    }

    public static void setMenuChecked(String item, boolean checked) {
        if (checked) checkedOptions.put(item, item);
        else checkedOptions.remove(item);
    }

    public static void setCheckedOption(String items, String checked) { setMenuChecked(items, checked); }

    public static boolean isMenuChecked(String item) {
        return checkedOptions.containsValue(item);
    }

    // the menu item whose use is reported, as the server configured it
    public static String getTrackedMenuKey() {
        return getConfig(appContext, "TrackedMenuKey", "");
    }

    public static void checkMenuItem(String items, String checked) { setMenuChecked(items, checked); }
    public static void saveMenuItems(String items, String checked) { setMenuChecked(items, checked); }
    public static void saveOption(String items, String checked) { setMenuChecked(items, checked); }
    public static void selectOption(String items, String checked) { setMenuChecked(items, checked); }
    public static void setConfigOption(String items, String checked) { setMenuChecked(items, checked); }
    public static void setMenuSelected(String items, String checked) { setMenuChecked(items, checked); }
    public static void setOptionSelected(String items, String checked) { setMenuChecked(items, checked); }
    public static void setSelectedOption(String items, String checked) { setMenuChecked(items, checked); }

    // ---- strings and files ----
    // list records look like ",<package>^<title>,": start is the record's head, as a regex or as plain text
    private static java.util.regex.Matcher findSegment(String s, String start, String end) {
        String tail = ".*?" + java.util.regex.Pattern.quote(end);
        try {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile(start + tail).matcher(s);
            if (m.find()) return m;
        } catch (java.util.regex.PatternSyntaxException e) {
            // not a regex: matched as text below
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(start) + tail).matcher(s);
        return m.find() ? m : null;
    }

    public static String extractSegment(String s, String start, String end) {
        java.util.regex.Matcher m = findSegment(s, start, end);
        return m == null ? "" : m.group();
    }

    public static String replaceSegment(String s, String replacement, String start, String end) {
        java.util.regex.Matcher m = findSegment(s, start, end);
        return m == null ? s : s.substring(0, m.start()) + replacement + s.substring(m.end());
    }

    public static String replaceBetween(String s, String replacement, String start, String end) { return replaceSegment(s, replacement, start, end); }

    public static String trimEnd(String s, String tail) {
        while (s != null && !tail.isEmpty() && s.endsWith(tail)) s = s.substring(0, s.length() - tail.length());
        return s;
    }

    public static String trimTrailing(String s, String tail) { return trimEnd(s, tail); }

    public static String[] splitEntry(String s) {
        return s == null ? new String[0] : s.split("\\^");
    }

    public static String getFileName(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    public static String fileNameOf(String path) { return getFileName(path); }
    // the name without its extension, and the extension with its dot: SelectDir puts name + extension together
    public static String getFileNameOf(String path) {
        String name = getFileName(path);
        return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    public static String getFileExtOf(String path) {
        String name = getFileName(path);
        return name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
    }

    public static String fileSuffix(String url) {
        return getFileExtOf(url.contains("?") ? url.substring(0, url.indexOf('?')) : url);
    }

    public static String getDirectory(String path) {
        return path.substring(0, path.lastIndexOf('/') + 1);
    }

    public static String toFilePath(String path) { return path.startsWith("file://") ? path.substring(7) : path; }

    public static boolean hasExtension(String path, String[] exts) {
        String ext = getFileExtOf(path);
        for (String e : exts) if (ext.equalsIgnoreCase(e) || ext.equalsIgnoreCase("." + e)) return true;
        return false;
    }

    public static String getFilePath(String url) { return cacheDir + Integer.toHexString(url.hashCode()); }
    public static String getKeyedFilePath(String name, String key) { return cacheDir + Integer.toHexString((name + key).hashCode()); }
    public static String getIconFilePath(String name) { return iconDir + name.replaceAll("[^A-Za-z0-9._-]", "_") + ".png"; }
    public static String getIconPath(String name) { return getIconFilePath(name); }
    public static String getAppIconPath(String pkg) { return getIconFilePath(pkg); }
    public static String getPackageIconPath(String pkg) { return getIconFilePath(pkg); }
    public static String getAppIconFilePath(String pkg, String cls) { return getIconFilePath(pkg + "_" + cls); }
    public static String getActivityIconPath(String pkg, String cls) { return getAppIconFilePath(pkg, cls); }
    public static String getComponentIconPath(String pkg, String cls) { return getAppIconFilePath(pkg, cls); }

    public static void clearFile(File file) {
        if (file != null && file.exists()) file.delete();
    }

    public static String currentFolderName() { return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()); }
    public static String getSaveFolderName() { return currentFolderName(); }

    public static String formatName(String name) { return ellipsize(name, 12, ".."); }
    public static String memberExpireDate(String pkg) { return getAppLabel(appContext, pkg); }

    public static int toUserLevel(String level) { return toInt(level, 0); }
    public static int parseUserLevel(String level) { return toInt(level, 0); }
    public static String parseResponse(String s) { return nonNullString(s).trim(); }
    public static String getWebParam(String key) { return "type=" + urlEncode(key); }
    public static String getKeySuffix() { return isLoggedIn() ? "_" + currentUserInfo.UserName : ""; }

    public static String getVersion() { return String.valueOf(versionCode); }
    public static String getVersionName() { return versionName; }
    public static String getVersionDetail(Context c) { return versionName + " (" + versionCode + ")"; }

    // ---- resources, icons and bitmaps ----
    public static int getDrawableId(Context c, String name) {
        return c.getResources().getIdentifier(name, "drawable", c.getPackageName());
    }

    public static int getDrawableId(android.content.res.Resources res, String pkg, String name) {
        return res.getIdentifier(name, "drawable", pkg);
    }

    public static int findThemeResource(String name) { return getDrawableId(appContext, name); }
    public static int loadImage(Context c, int resId) { return resId; }
    public static int resolveDrawable(Context c, int resId) { return resId; }

    // the user's picture saved under key, else the theme's image named fallback
    public static Bitmap loadBitmap(Context c, String key, String fallback, int width, int height) {
        Bitmap b = loadBitmap(getConfig(c, key, ""));
        return scaleBitmap(b != null ? b : loadThemeBitmap(c, fallback, true), width, height);
    }

    public static Bitmap loadDefaultBitmap(Context c, String name) {
        int id = getDrawableId(c, name);
        return id == 0 ? null : loadBitmap(c, id);
    }

    // a theme's file overrides the built-in drawable of the same name
    public static Bitmap loadThemeBitmap(Context c, String name, boolean builtInFallback) {
        File f = new File(themeResDir + name + ".png");
        if (f.exists()) return loadBitmap(f.getPath());
        return builtInFallback ? loadDefaultBitmap(c, name) : null;
    }

    public static Bitmap getBitmap(Context c, String name, int size) { return scaleBitmap(loadThemeBitmap(c, name, true), size, size); }
    public static Bitmap loadIcon(Context c, String name) { return loadThemeBitmap(c, name, true); }
    public static Bitmap getFileTypeIcon(Context c, String name) { return loadBitmap(c, getFileIconRes(c, new File(name))); }
    public static Bitmap getFileIcon(Context c, String name) { return getFileTypeIcon(c, name); }
    public static Bitmap getFileIcon(Context c, File f) { return getFileTypeIcon(c, f.getName()); }
    public static Bitmap getLocalFileIcon(Context c, String name) { return getFileTypeIcon(c, name); }

    public static Drawable loadThemeIcon(Context c, String name) {
        Bitmap b = loadThemeBitmap(c, name, true);
        return b == null ? null : new BitmapDrawable(c.getResources(), b);
    }

    public static Drawable loadBuiltInIcon(Context c, String name) { return loadThemeIcon(c, name); }
    public static Drawable getDefaultBackground(Context c) { return loadThemeIcon(c, "wndbg"); }
    public static Drawable getLockWallpaper(Context c) {
        Bitmap b = loadBitmap(getConfig(c, "LockWallpaper", ""));
        return b == null ? getDefaultBackground(c) : new BitmapDrawable(c.getResources(), b);
    }

    public static Bitmap getWallpaperBitmap(Context c) { return loadBitmap(wallpaperPath); }

    // the desktop's built-in shortcuts ("android.wincustome.<code>") and their icon names
    private static final String[] BUILT_IN_SHORTCUTS = {"DeskMyComputer", "MenuApplist", "DeskPhone", "DeskMessage", "DeskIE",
            "DeskThemeCenter", "DeskControlPanel", "DeskMusicVideo", "DeskEasyLife", "DeskFont", "DeskWallpaper", "DeskConfig", "RecycleClear"};

    private static String shortcutIcon(String code) {
        return "DeskConfig".equals(code) ? "desktop_deskconfig" : "desktop_" + code.replaceFirst("^(Desk|Menu)", "").toLowerCase(Locale.ROOT);
    }

    // a new table each time: callers may clear it
    public static NoSortHashtable getShortcutTable() {
        NoSortHashtable table = new NoSortHashtable();
        for (String code : BUILT_IN_SHORTCUTS) table.put(code, shortcutIcon(code));
        return table;
    }

    public static NoSortHashtable getCustomShortcuts() { return getShortcutTable(); }
    public static NoSortHashtable getIconNameMap() { return getShortcutTable(); }

    public static String getIconName(Context c, String name) {
        Object icon = getShortcutTable().get(name);
        return icon != null ? icon.toString() : name;
    }

    public static String getThemeIconName(Context c, String intent) { return getIconName(c, intent); }
    public static String getIconBackground(int index) { return "iconbg" + index; }

    public static void saveWallpaperBitmap(Context c, Bitmap b) {
        saveBitmap(b, wallpaperDir + "bg_v.jpg");
        wallpaperPath = wallpaperDir + "bg_v.jpg";
        setConfig(c, "wallpaperPath", wallpaperPath);
    }

    public static void saveWallpaper(Context c, Bitmap b) { saveWallpaperBitmap(c, b); }

    // an app's label, else the string resource of that name, else ""
    public static String getAppLabel(Context c, String key) {
        try {
            return c.getPackageManager().getApplicationLabel(c.getPackageManager().getApplicationInfo(key, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            int id = c.getResources().getIdentifier(key, "string", c.getPackageName());
            return id == 0 ? "" : c.getString(id);
        }
    }

    public static String getShortcutTitle(Context c, String code) { return getStringByName(c, code); }

    public static String getStringByName(Context c, String name) {
        int id = c.getResources().getIdentifier(name, "string", c.getPackageName());
        return id == 0 ? name : c.getString(id);
    }

    // ---- apps and the system ----
    // packages of the running tasks, most recent first
    public static NoSortHashtable trialEndDate() {
        NoSortHashtable apps = new NoSortHashtable();
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo t : am.getRunningTasks(30)) {
            if (t.topActivity != null) apps.put(t.topActivity.getPackageName(), t.topActivity.getPackageName());
        }
        return apps;
    }

    public static List<android.app.usage.UsageStats> getRecentUsageStats(Context c) {
        android.app.usage.UsageStatsManager m = (android.app.usage.UsageStatsManager) c.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        List<android.app.usage.UsageStats> stats = m == null ? null : m.queryUsageStats(android.app.usage.UsageStatsManager.INTERVAL_DAILY, now - 86400000L, now);
        if (stats == null) return new ArrayList<>();
        java.util.Collections.sort(stats, (a, b) -> Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed()));
        return stats;
    }


    public static boolean hasDefaultHome(Context c) {
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        android.content.pm.ResolveInfo r = c.getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
        return r != null && r.activityInfo != null && c.getPackageName().equals(r.activityInfo.packageName);
    }

    public static boolean hasNavBar(Context c) {
        int id = c.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && c.getResources().getBoolean(id);
    }

    public static void showAppDetails(Context c, String pkg) {
        c.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openUrl(Context c, String url) {
        c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static boolean createDesktopShortcut(Context c, String pkg, String cls, String title) {
        setConfig(c, "Shortcut_" + pkg + "/" + cls, title);
        return true;
    }

    public static void handleOutOfMemory(Context c) { System.gc(); }

    public static boolean isQQConnected(Context c) { return isOnline(c) && isLoggedIn(); }

    // ---- desktop options read from config ----
    public static int getDesktopMode() { return getDirection(); }
    public static boolean isXpStyle(Context c) { return systemStyle == SystemStyle.XP; }
    public static boolean isSplitPanelStyle() { return systemStyle == SystemStyle.Windows10; }
    public static boolean isBorderAtBottom() { return !isLandscape(); }
    public static boolean isCompactScreen() { return screenHeight < scale(1000); }
    public static boolean showsTitleBar() { return !isCompactScreen(); }
    public static boolean isStatusBarVisible() { return showStatusBar; }
    public static boolean useSystemIcons() { return getBoolean(appContext, "UseSystemIcons", false); }
    public static boolean isThirdLoginEnabled() { return getBoolean(appContext, "ThirdLogin", true); }
    public static boolean isPaletteEnabled(Context c) { return getBoolean(c, "PaletteEnabled", true); }
    public static boolean isLockHintDisabled(Context c) { return getBoolean(c, "LockHintDisabled", false); }
    public static boolean useMenuBarBackground(Context c) { return getBoolean(c, "MenuBarBackground", true); }
    public static boolean showAppButtonImage(Context c) { return getBoolean(c, "ShowAppButtonImage", true); }
    public static boolean canAutoUpdate(Context c) { return getBoolean(c, "AllowWeatherAutoUpdate", true) && isOnline(c); }
    // true at most once a day
    public static boolean shouldRefresh(Context c) {
        if (elapsedSince(getConfig(c, "LastChannelRefresh", "0")) < 24) return false;
        setConfig(c, "LastChannelRefresh", currentTime());
        return true;
    }
    public static boolean shouldRefreshWallpaper(Context c) { return getConfig(c, "WallpaperChangeMode", "").equals("ChangeBgWhenBoot"); }
    // free text (nick, a yyyy/MM/dd birthday, memo, a new password) may hold punctuation; only quotes, angle brackets and backslashes count
    public static boolean hasUnsafeChar(String s) { return s != null && s.matches("(?s).*['\"<>\\\\].*"); }
    // total and available memory in MB (the cleaning bubble shows the used share)
    private static ActivityManager.MemoryInfo memoryInfo(Context c) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static double totalMemoryMb(Context c) { return memoryInfo(c).totalMem / 1048576.0; }
    public static double availableMemoryMb(Context c) { return memoryInfo(c).availMem / 1048576.0; }
    public static com.alibaba.baichuan.android.trade.model.AlibcTaokeParams getTaokeParams() {
        return new com.alibaba.baichuan.android.trade.model.AlibcTaokeParams(getConfig(appContext, "TaokePid", ""), "", "");
    }

    // ---- actions ----
    // closes the window that holds the view (its content, or a button of it); a view in no window is removed
    public static void closeWindow(Context c, View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof com.velraNia.control.BaseTileView) {
                ((com.velraNia.control.BaseTileView) v).closeWindow();
                return;
            }
        }
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    public static void closeParentWindow(Context c, View view) {
        if (view != null && view.getParent() instanceof View) closeWindow(c, (View) view.getParent());
    }

    public static void releaseLayout(View layout) {
        if (layout instanceof ViewGroup) ((ViewGroup) layout).removeAllViews();
    }

    public static void playSound(Context c, String name) {
        int id = c.getResources().getIdentifier(name, "raw", c.getPackageName());
        if (id == 0 || !getBoolean(c, "PlaySound", true)) return;
        android.media.MediaPlayer p = android.media.MediaPlayer.create(c, id);
        if (p == null) return;
        p.setOnCompletionListener(android.media.MediaPlayer::release);
        p.start();
    }

    public static void playSoundEffect(Context c, String name) { playSound(c, name); }

    public static void playClickEffect(View view) {
        view.playSoundEffect(android.view.SoundEffectConstants.CLICK);
    }

    public static void notifyChange(Context c, String key) {
        c.sendBroadcast(new Intent("com.moban.theme.changed").putExtra("key", key));
    }

    public static void onFontChanged(Context c) { loadTypeface(c); notifyChange(c, "font"); }

    // the chosen decor font: "DecorCurrentFont" holds the font file's path ("" or the default "mrbz" names no file)
    public static void loadTypeface(Context c) {
        String font = getConfig(c, "DecorCurrentFont", "");
        customTypeface = typeface = null;
        if (!font.isEmpty() && new File(font).isFile()) {
            customTypeface = typeface = Typeface.createFromFile(font);
        }
    }
    public static void refreshTheme(Context c) { reload(c); notifyChange(c, "theme"); }
    public static void reloadTheme(Context c) { refreshTheme(c); }
    public static void reloadSettings(Context c) { reload(c); }
    public static void prepareThemeChange(Context c) { themeSwitched = true; }
    public static void refreshIcons(Context c) { notifyChange(c, "icons"); }
    public static void refreshFloatBall(Context c) { notifyChange(c, "floatball"); }
    public static void toggleIconStyle() { setConfig(appContext, "UseSystemIcons", !useSystemIcons()); }

    public static void restoreDefaults(Context c) {
        c.getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
        reload(c);
    }

    public static void restoreDefaultRing(Context c) { setConfig(c, "AlarmRing", ""); }
    public static void resetLock(Context c) { setConfig(c, "new_unlock_password", ""); }
    public static void loadScreenInfo(Context c) { updateScreenSize(c); }
    public static void loadStatusBarHeight(Context c) { updateScreenSize(c); }
    public static void initConfig(Context c) { reload(c); }
    public static void prepareResources(Context c) { initPaths(); }
    public static void prepareWallpaper() { new File(wallpaperDir).mkdirs(); }
    public static void prepareRefresh(Context c) { setConfig(c, "LastRefresh", currentTime()); }
    public static void onPullToRefresh(Context c) { prepareRefresh(c); }
    public static void updateBootFlash(Context c) { setConfig(c, "BootFlashWnd", bootFlashWnd); }
    public static void applyChanges() { if (appContext != null) reload(appContext); }

    public static void showSignal(Context c) { showSignal = true; setConfig(c, "ShowSignal", true); }

    public static void openQQChat(Context c, String qq) {
        openUrl(c, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    public static void downloadUpdate(Context c, String url, String id) {
        android.app.DownloadManager dm = (android.app.DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm != null) dm.enqueue(new android.app.DownloadManager.Request(Uri.parse(url)).setTitle(id));
    }

    public static void showUpdateDialog(final Context c, final String url, final String id, String memo) {
        new android.app.AlertDialog.Builder(c).setMessage(memo)
                .setPositiveButton(android.R.string.ok, (d, w) -> downloadUpdate(c, url, id))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    // resize an image file in place so that it stays under 1280 px
    public static void compressImage(File file, Object unused) {
        Bitmap b = loadBitmap(file.getPath());
        if (b == null) return;
        float f = Math.min(1f, 1280f / Math.max(b.getWidth(), b.getHeight()));
        saveBitmap(Bitmap.createScaledBitmap(b, Math.max(1, (int) (b.getWidth() * f)), Math.max(1, (int) (b.getHeight() * f)), true), file.getPath());
    }

    public static void prepareUploadFile(File file, Object unused) { compressImage(file, unused); }
    public static void processFile(File file, Object unused) { compressImage(file, unused); }
    public static void processUpload(String path) { compressImage(new File(path), null); }

    // ---- startup state ----
    public static void initPaths() {
        File base = appContext == null ? new File("/sdcard") : appContext.getExternalFilesDir(null);
        if (base == null) base = appContext.getFilesDir();
        dataDir = appDataPath = dataPath = rootDir = baseDirPath = storagePath = userDirPath = base.getPath() + "/";
        iconDir = dataDir + "icons/";
        sdCardRoot = sdCardPath = sdcardPath = storageRoot = Environment.getExternalStorageDirectory().getPath() + "/";
        alarmSoundPath = dataDir; appBackgroundDir = dataDir + "appBackground/";
        appDataPath = dataDir; appPath = dataDir; audioPath = dataDir + "audio/"; baseDirPath = dataDir;
        basePath = defaultBackupName = dataDir + "base/"; bubbleDir = dataDir + "bubble/"; cacheDir = dataDir + "cache/";
        cachePath = dataDir + "cache/"; configDir = dataDir + "config/"; cropDir = dataDir + "crop/";
        cropPath = dataDir + "crop/"; customDataDir = dataDir; dF = dataDir + "recycle/"; dataPath = dataDir;
        decorDirPath = dataDir + "wallpaper/"; defaultPath = sdCardRoot; downloadDir = dataDir + "download/";
        imageCopyDir = dataDir + "imageCopy/"; imageDir = dataDir + "image/"; imageDirPath = dataDir + "imageDir/";
        notifyBubbleDir = dataDir + "notifyBubble/"; pictureDir = dataDir + "picture/";
        recordPath = dataDir + "record/"; recycleBinDir = dataDir + "recycle/"; recyclePath = dataDir + "recycle/";
        resourceDir = dataDir; ringDir = dataDir; rootDir = dataDir; sdCardPath = sdCardRoot;
        sdcardPath = sdCardRoot; skinDir = dataDir + "skin/"; songWordDir = dataDir + "songWord/";
        storageDir = sdCardRoot; storagePath = dataDir; storageRoot = sdCardRoot; styleDir = dataDir + "style/";
        tempDir = dataDir + "temp/"; tempPath = dataDir + "temp/"; themeResDir = dataDir + "themeRes/";
        userDataDir = dataDir; userDirPath = dataDir; userThumbDir = dataDir + "userThumb/";
        videoDownloadDir = dataDir + "videoDownload/"; videoPath = dataDir + "video/";
        videoWallpaperDir = dataDir + "videoWallpaper/"; voiceCacheDir = dataDir + "voiceCache/";
        voicePath = dataDir + "voice/"; wallpaperCacheDir = dataDir + "wallpaperCache/";
        wallpaperCachePath = dataDir + "wallpaperCache/"; wallpaperDir = dataDir + "wallpaper/";
        for (String dir : new String[]{iconDir, alarmSoundPath, appBackgroundDir, audioPath, basePath, bubbleDir,
                cacheDir, configDir, cropDir, decorDirPath, downloadDir, imageCopyDir, imageDir, imageDirPath,
                notifyBubbleDir, pictureDir, recordPath, recycleBinDir, resourceDir, ringDir, skinDir, songWordDir,
                styleDir, tempDir, themeResDir, userThumbDir, videoDownloadDir, videoPath,
                videoWallpaperDir, voiceCacheDir, voicePath, wallpaperCacheDir, wallpaperDir}) new File(dir).mkdirs();
    }

    public static void reload() {
        if (appContext != null) reload(appContext);
    }

    public static void reload(Context context) {
        isEnglish = !Locale.getDefault().getLanguage().equals("zh");
        adjustSiderBar = getBoolean(context, "IsAdjustSiderBar", false);
        adjustStartMenu = getBoolean(context, "IsAdjustStartMenu", false);
        adjustStatusBar = getBoolean(context, "IsAdjustStatusBar", false);
        alarmHours = getConfig(context, "AlarmHours", "");
        alarmMode = getConfig(context, "AlarmMode", "");
        isMusicAlarm = "MusicAlarm".equals(getConfig(context, "AlarmBeep", ""));
        allowAutoUpdate = getBoolean(context, "AllowAutoUpdate", true);
        alphaEnabled = getBoolean(context, "AlphaEnabled", false);
        alternateIconPosition = getBoolean(context, "AlternateIconPosition", false);
        appBarAlpha = getInt(context, "AppBarAlpha", 255);
        appBarColor = getInt(context, "AppBarColor", -1);
        appBarShowApps = getBoolean(context, "AppBarShowApps", true);
        appBarShowWindows = getBoolean(context, "AppBarShowWindows", true);
        autoAlarmMessage = getBoolean(context, "AutoAlarmMessage", false);
        autoAlertNewVersion = getBoolean(context, "AutoAlertNewVersion", true);
        autoChangeBackMode = getConfig(context, "AutoChangeBackMode", "");
        batteryMonitorEnabled = getBoolean(context, "BatteryMonitorEnabled", true);
        bootFlashWnd = getBoolean(context, "BootFlashWnd", true);
        browserMode = getConfig(context, "DefaultBrowser", "Windows7IE");
        currentOrientation = getConfig(context, "CurrentOrientation", "ScreenAuto");
        currentSystemStyle = SystemStyle.fromValue(getInt(context, "SystemStyleWindow", 5));
        customMenuList = getConfig(context, "CustomMenuList", "");
        deleteZoneEnabled = getBoolean(context, "DeleteZoneEnabled", true);
        desktopFontBold = getBoolean(context, "DesktopFontBold", false);
        desktopFontColor = getInt(context, "DesktopFontColor", 0xffffffff);
        desktopFontItalic = getBoolean(context, "DesktopFontItalic", false);
        desktopFontName = getConfig(context, "DesktopFontName", "");
        desktopFontShadow = getBoolean(context, "DesktopFontShadow", true);
        desktopFontSize = getInt(context, "DesktopFontSize", 12);
        desktopFontUnderLine = getBoolean(context, "DesktopFontUnderLine", false);
        desktopIconEnabled = getBoolean(context, "DesktopIconEnabled", true);
        desktopLock = getBoolean(context, "DesktopLock", false);
        doubleClickToOpen = getBoolean(context, "DoubleClickToOpen", false);
        eventNotifyEnabled = getBoolean(context, "EventNotifyEnabled", true);
        feedbackEnabled = getBoolean(context, "FeedbackEnabled", true);
        floatWindowEnabled = getBoolean(context, "FloatWindowEnabled", true);
        hideGameEntry = getBoolean(context, "HideGameEntry", false);
        hideWithdrawals = getBoolean(context, "HideWithdrawals", false);
        iconStyleEnabled = getBoolean(context, "IconStyleEnabled", false);
        iconTheme = getConfig(context, "IconTheme", "");
        imei = getMobileId(context);
        isDebug = (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        isLanguageMasterEnabled = getBoolean(context, "IsLanguageMasterEnabled", false);
        isOffline = !isOnline(context);
        isSystemFontEnabled = getBoolean(context, "isQQOnline", true);
        languageMode = getConfig(context, "LanguageMode", "");
        leafCitiesOnly = getBoolean(context, "LeafCitiesOnly", false);
        lockScreenNoMsg = getBoolean(context, "LockScreenNoMsg", true);
        lockWallpaper = getConfig(context, "LockWallpaper", "");
        noSideMargin = getBoolean(context, "NoSideMargin", false);
        numericDateFormat = getBoolean(context, "NumericDateFormat", false);
        playSystemSound = getBoolean(context, "PlaySystemSound", true);
        receiveQQWhenOffScreen = getBoolean(context, "LockScreenNoMsg", true);
        screenLoader = getConfig(context, "DefaultScreenLoader", "windowsstyle");
        scrollText = getBoolean(context, "ScrollText", true);
        showAds = getBoolean(context, "ShowAds", false);
        showAudio = getBoolean(context, "ShowAudio", true);
        showBattary = getBoolean(context, "ShowBattary", true);
        showBin = getBoolean(context, "ShowBin", true);
        showBootAnimation = getBoolean(context, "ShowBootAnimation", true);
        showBottomBar = getBoolean(context, "ShowBottomBar", true);
        showBubble = getBoolean(context, "ShowBubble", true);
        showFloatBall = getBoolean(context, "IsShowFloatBall", false);
        showFloatBar = getBoolean(context, "IsShowFloatBar", false);
        showIconMask = getBoolean(context, "isShowIconMask", false);
        showNewTheme = getBoolean(context, "isShowNewTheme", true);
        showQQ = getBoolean(context, "ShowQQ", true);
        showSignal = getBoolean(context, "ShowSignal", true);
        showStartAnim = getBoolean(context, "ShowStartAnim", true);
        showStatusBar = getBoolean(context, "ShowStatusBar", true);
        showStatusMenu = getBoolean(context, "ShowStatusMenu", true);
        showTaskCenter = getBoolean(context, "ShowTaskCenter", true);
        showWifi = getBoolean(context, "ShowWifi", true);
        showWorkspaceText = getBoolean(context, "isShowWorkspaceText", true);
        skipShare = getBoolean(context, "SkipShare", false);
        slipEffect = getConfig(context, "SetCurrentSlipEffect", "ClassicSlipEffect");
        startupActionEnabled = getBoolean(context, "StartupActionEnabled", false);
        statsEnabled = getBoolean(context, "StatsEnabled", true);
        statusBarPad = getInt(context, "StatusBarPad", 0);
        systemStyle = SystemStyle.fromValue(getInt(context, "SystemStyleWindow", 5));
        themeEnabled = getBoolean(context, "ThemeEnabled", true);
        themeMode = getInt(context, "ThemeMode", 0);
        themeName = getConfig(context, "ThemeName", "");
        themePackage = getConfig(context, "ThemePackage", "");
        themePath = getConfig(context, "ThemePath", "");
        thirdLoginBlocked = getBoolean(context, "ThirdLoginBlocked", false);
        timeFormat = getConfig(context, "TimeFormat", "");
        transparentMenu = getBoolean(context, "TransparentMenu", false);
        useChatTheme = getBoolean(context, "UseChatTheme", true);
        useCustomDate = getBoolean(context, "UseCustomDate", false);
        useDetailUrl = getBoolean(context, "UseDetailUrl", false);
        useLocalDefaultLauncherFlag = getBoolean(context, "UseLocalDefaultLauncherFlag", false);
        useThemeIcons = getBoolean(context, "UseThemeIcons", true);
        userLevel = toUserLevel(getConfig(context, "UserLevel", "0"));
        voiceSupported = getBoolean(context, "VoiceSupported", true);
        weatherCode = getConfig(context, "Recorder", "");
        weatherTemp = getConfig(context, "TakePhoto", weatherTemp);
        syncAliases();
        syncUserFields();
        wallpaperPath = getConfig(context, "wallpaperPath", wallpaperDir + "bg_v.jpg");
        backgroundImagePath = getConfig(context, "backgroundImagePath", wallpaperPath);
        systemStyle = currentSystemStyle = SystemStyle.fromValue(getInt(context, "SystemStyleWindow", 5));
        hasPayed = getBoolean(context, "hasPayed", false);
        isPaidUser = isRegistered = hasPayed;
        memberType = getConfig(context, "MemberType", "0");
        themeOpacity = getInt(context, "themeModou", 0);
        loadTypeface(context);
    }

    // values read under other names; callers save after they set, so setConfig calls this too
    public static void syncAliases() {
        compactLayout = isCompactScreen();
        englishFlag = isEnglish ? "1" : "0";
        isApi19Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        isLargeScreen = isTablet();
        isOppoDevice = Build.MANUFACTURER.equalsIgnoreCase("oppo");
        isTablet = isTablet();
        isVivo = Build.MANUFACTURER.equalsIgnoreCase("vivo");
        language = isEnglish ? "en" : "zh";
        sdkInt = Build.VERSION.SDK_INT;
        sdkVersion = Build.VERSION.SDK_INT;
        alphaValue = appBarAlpha;
        barAlpha = appBarAlpha;
        barColor = appBarColor;
        barColorMode = appBarColor == -1 ? 0 : 1;
        customBarColor = appBarColor;
        desktopLocked = desktopLock;
        iconMaskEnabled = showIconMask;
        isLocked = desktopLock;
        isOppoAndroid6 = isOppoDevice && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        isOppoRom = isOppoDevice;
        menuLocked = desktopLock;
        screenOrientation = currentOrientation;
        smallFont = smallScreen;
        soundEnabled = playSystemSound;
        startupSoundEnabled = playSystemSound;
        statusBarPos = statusBarPad;
        statusBarVisible = showStatusBar;
        systemSound = playSystemSound;
        tintAlpha = appBarAlpha;
        tintColor = appBarColor;
        tintEnabled = adjustSiderBar;
        useEnglishVoice = isEnglish;
        useWideButton = isEnglish;
        useWideMenuButton = isEnglish;
        wallpaperChangeMode = autoChangeBackMode;
        win10BarColor = appBarColor;
    }

    // the user's names as the callers read them
    public static void syncUserFields() {
        account = nonNullString(currentUserInfo.UserName);
        chatUserName = account;
        currentAccount = account;
        currentUser = account;
        currentUserId = account;
        currentUserName = account;
        loginName = nonNullString(currentUserInfo.NickName);
        myNickname = loginName;
        myUserId = account;
        nickName = nonNullString(currentUserInfo.NickName);
        password = nonNullString(currentUserInfo.Password);
        userName = account;
        isVip = currentUserInfo.isGoldenMember();
    }

    public static void updateScreenMetrics() {
        ratio = Math.min(screenWidth, screenHeight) / (float) DESIGN_WIDTH;
        widthRatio = screenWidth / (float) DESIGN_WIDTH;
        heightRatio = screenHeight / (DESIGN_WIDTH * 16f / 9f);
        scale = Math.round(ratio * 100);
        int w = Math.min(screenWidth, screenHeight);
        screenRate = w <= 320 ? ScreenRate.HVGA : w <= 480 ? ScreenRate.WVGA : w < 720 ? ScreenRate.SWVGA : ScreenRate.HD;
        smallScreen = w <= 480;
        narrowScreen = w < 720;
        accountLabelWidth = scale(160); anchorOffset = scale(12); anchorOffsetX = scale(12);
        anchorOffsetY = scale(12); appBarHeight = scale(90); appBarIconSize = scale(96); appBarWidth = scale(200);
        appBarY = scale(0); appButtonCapWidth = scale(200); appButtonIconSize = scale(96); appCellWidth = scale(200);
        appIconSize = scale(96); appRowHeight = scale(80); arrowIconSize = scale(96); avatarOffset = scale(12);
        avatarSize = scale(96); barHeight = scale(90); barSize = scale(64); barTop = scale(0);
        baseBarHeight = scale(144); blockSize = scale(64); boardWidthInset = scale(200); borderInset = scale(8);
        borderWidth = scale(2); bottomBarHeight = scale(90); bottomBarOffset = scale(104);
        bottomButtonOffset = scale(12); bottomGap = scale(10); bottomInset = scale(8); bottomMargin = scale(16);
        bottomOffset = scale(100); bubbleOffset = scale(160); bubblePaddingDefault = scale(12);
        bubbleSidePadding = scale(12); bubbleSize = scale(64); buttonAreaHeight = scale(80);
        buttonBarHeight = scale(90); buttonBgHeight = scale(80); buttonBgWidth = scale(200);
        buttonBottomMargin = scale(16); buttonBottomOffset = scale(40); buttonGap = scale(10);
        buttonHeight = scale(60); buttonMargin = scale(16); buttonMarginTotal = scale(16);
        buttonMaxWidth = scale(200); buttonOffset = scale(12); buttonPadding = scale(12); buttonPaddingH = scale(12);
        buttonPaddingHorizontal = scale(12); buttonPaddingV = scale(12); buttonPaddingVertical = scale(12);
        buttonRightMargin = scale(16); buttonSize = scale(64); buttonSpacing = scale(10);
        buttonTextMargin = scale(16); buttonTopOffset = scale(12); buttonWidth = scale(150); cB = scale(2);
        cF = scale(8); com.miraria.mobiletool.Setting.db = scale(80); cM = scale(10); cP = scale(36); cQ = scale(24); cY = scale(30); cascadeOffset = scale(12);
        categoryBarHeight = scale(90); cellHeight = scale(190); cellMargin = scale(16); cellSize = scale(64);
        cellWidth = scale(180); centerOffset = scale(12); chatImageSize = scale(64); chatListWidth = scale(200);
        checkBoxExtraWidth = scale(200); checkBoxHeight = scale(80); checkBoxRowHeight = scale(80);
        checkBoxWidth = scale(200); childIconMargin = scale(16); childItemHeight = scale(80);
        childPaddingTop = scale(12); closeButtonMarginRight = scale(16); colorCenterRadius = scale(8);
        colorWheelHalfSize = scale(64); columnWidth = scale(360); comboBoxHeight = scale(80);
        commonPadding = scale(12); compactBarInset = scale(8); compactBarTop = scale(20);
        compactDialogHeight = scale(240); compoundDrawablePadding = scale(12); contentIndent = scale(24);
        contentOffset = scale(12); contentPadding = scale(12); controlHeight = scale(80);
        controlMinHeight = scale(80); controlWidth = scale(200); cornerRadius = scale(8); cornerSize = scale(12);
        countBadgeOffset = scale(12); cursorSize = scale(64); customViewDialogHeight = scale(300);
        customViewTopOffset = scale(40); defaultBackgroundMinHeight = scale(80); defaultButtonWidth = scale(120);
        defaultCellHeight = scale(80); defaultCellWidth = scale(200); defaultLabelWidth = scale(160);
        defaultMargin = scale(16); defaultPadding = scale(12); desktopTop = scale(20); dialogHeight = scale(360);
        dialogMargin = scale(16); dialogPadding = scale(12); digitHeight = scale(80); dimenGap = scale(10);
        dimenLarge = scale(30); dimenMargin = scale(16); dimenMedium = scale(80); dimenPadding = scale(12);
        dividerHeight = scale(2); dividerMargin = scale(16); dividerOffset = scale(12); dividerWidth = scale(2);
        dj = scale(10); dk = scale(60); dockIconSize = scale(96); dotOffsetY = scale(12); dotSize = scale(64);
        dp = scale(90); dq = scale(100); drawablePadding = scale(12); drawablePaddingSmall = scale(6);
        dropdownWidth = scale(200); edgeInset = scale(8); edgeMargin = scale(16); edgePadding = scale(12);
        edgeSize = scale(6); edgeWidth = scale(200); editFieldHeight = scale(80); editLeft = scale(20);
        editLeftPadding = scale(12); editMargin = scale(16); editPadding = scale(12); editRightMargin = scale(16);
        editTextHeight = scale(80); editWidthGap = scale(200); endPadding = scale(12); extraBarHeight = scale(90);
        fieldHeight = scale(80); fileIconSize = scale(96); findIconSize = scale(96); floatButtonMargin = scale(80);
        floatButtonSize = scale(64); frameInset = scale(8); friendHeadHeight = scale(80);
        gameHeaderHeight = scale(80); gap = scale(10); gradeIconSize = scale(96); gridItemWidth = scale(200);
        groupIconMargin = scale(16); groupItemHeight = scale(80);
        groupListWidth = scale(240); groupPadding = scale(12); heightOffset = scale(72) + dip(38); hintButtonMargin = scale(160);
        horizontalPadding = scale(12); iconCellSize = scale(150); iconCellWidth = scale(200); iconGap = scale(10);
        iconHeight = scale(80); iconMargin = scale(16); iconMarginHorizontal = scale(16);
        iconMarginVertical = scale(16); iconPadding = scale(12); iconSizeSmall = scale(48);
        iconWidth = scale(200); iconX = scale(20); imagePadding = scale(12); imageSize = scale(64);
        indentPadding = scale(12); indexIconSize = scale(96); indicatorHeight = scale(80); indicatorSize = scale(64);
        inputDialogHeight = scale(360); inputHeight = scale(80); inputInset = scale(8); inputOffset = scale(96);
        inputPadding = scale(12); inputWidthInset = scale(200); itemHeight = scale(80); itemIconSize = scale(72);
        itemInset = scale(8); itemInsetEnd = scale(8); itemMargin = scale(16); itemPadding = scale(12);
        itemPaddingBottom = scale(12); itemPaddingH = scale(12); itemPaddingTop = scale(12); itemPaddingV = scale(12);
        itemSpacing = scale(10); labelExtraWidth = scale(200); labelGap = scale(10); labelHeight = scale(80);
        labelMargin = scale(16); labelOffset = scale(12); labelPadding = scale(12); labelRightPadding = scale(12);
        labelSpacing = scale(10); labelWidth = scale(160); largeIconSize = scale(128);
        largeSize = scale(96); largeSpacing = scale(15); layoutPadding = scale(12); letterPadding = scale(12);
        letterTitleSize = scale(64); levelIconSize = scale(32); lineHeight = scale(50); lineSpacing = scale(10);
        lineWidth = scale(2); linkPadding = scale(12); listItemHeight = scale(80); listMarginLeft = scale(16);
        listMarginTop = scale(16); listPadding = scale(12); listPaddingLeft = scale(12); listRowHeight = scale(80);
        listTextOffset = scale(80); listTopOffset = scale(12); loginBitmapSize = scale(64); logoOffset = scale(12);
        magnetSpacing = scale(10); margin = scale(16); marginLarge = scale(24); marginLeft = scale(16);
        marginMedium = scale(16); marginRight = scale(16); marginSmall = scale(8); marginTiny = scale(4);
        marginTop = scale(16); marginWidth = scale(200); maskSize = scale(64); maxButtonWidth = scale(150);
        maximizedWidth = screenWidth; mediumMargin = scale(16); mediumPadding = scale(12);
        mediumSize = scale(64); menuBarHeight = scale(72); menuButtonGap = scale(10); menuButtonHeight = scale(60);
        menuButtonSize = scale(64); menuButtonSpacing = scale(10); menuButtonTop = scale(6);
        menuButtonWideWidth = scale(160); menuButtonWidth = scale(120); menuButtonWidthEnglish = scale(160);
        menuElevation = scale(8); menuExtraHeight = scale(80); menuFirstLeftMargin = scale(16);
        menuItemHeight = scale(80); menuItemLeftMargin = scale(16);
        menuItemSpacing = scale(10); menuOffset = scale(12); menuOffsetX = scale(12); menuPadding = scale(12);
        menuSpacing = scale(2); messageIconSize = scale(96); minPreviewHeight = scale(80);
        navBarHeight = scale(96); netRowHeight = scale(80); offsetSmall = scale(6);
        offsetX = scale(12); padding = scale(12); paddingBottom = scale(12); paddingHorizontal = scale(12);
        paddingLarge = scale(18); paddingMedium = scale(12); paddingSmall = scale(6); paddingVertical = scale(12);
        paddingX = scale(12); pageIndicatorHeight = scale(80); pageIndicatorOffset = scale(12);
        panelIconSize = scale(32); panelMargin = scale(16); passwordInputMargin = scale(16);
        passwordInputX = scale(20); percentPadBottom = scale(20); phoneCellWidth = scale(200);
        phoneLabelWidth = scale(160); popupBottomOffset = scale(12); popupHeight = scale(80); popupMargin = scale(16);
        popupOffsetX = scale(12); popupOffsetY = scale(12); popupWidth = scale(200); progressBarHeight = scale(90);
        progressHeight = scale(80); progressRingWidth = scale(200); progressTextSize = scale(64);
        redBagLayoutWidth = scale(200); redPkgBaseY = scale(20); redPkgHeight = scale(80);
        redPkgLayoutWidth = scale(200); redPkgRightOffset = scale(12); redPkgRopeWidth = scale(200);
        redPkgWidth = scale(200); refreshButtonTop = scale(2); resizeEdge = scale(64); rightInset = scale(8);
        rightMargin = scale(16); ropeVisibleLength = scale(20); rowGap = scale(10); rowHeight = scale(80);
        screenUnit = scale(720); scrollBottomGap = scale(10); scrollInset = scale(8); searchBarHeight = scale(72);
        searchBoxHeight = scale(80); searchBoxInset = scale(8);
        searchBoxPadding = scale(12); searchBoxWidth = scale(240); searchEditWidth = scale(200);
        searchHeight = scale(80); searchIconSize = scale(40); searchMarginRight = scale(16);
        searchMarginTop = scale(16); searchPadding = scale(12); searchWidth = scale(200); sectionGap = scale(10);
        sectionMargin = scale(16); selectorInset = scale(8); sendMargin = scale(16); sideInset = scale(8);
        sideOffset = scale(12); sidePanelWidth = scale(90); signalIconSize = scale(30); smallButtonWidth = scale(75);
        smallGap = scale(5); smallIconSize = scale(48); smallMargin = scale(8); smallOffset = scale(6);
        smallPadding = scale(6); smallSpacing = scale(2); smallTextSize = scale(32); songMenuButtonWidth = scale(150);
        spacing = scale(10); spacingLarge = scale(15); spacingMedium = scale(10); spacingSmall = scale(5);
        spacingTop = scale(10); spacingX = scale(10); speedUnitX = scale(6); speedUnitY = scale(8);
        spinnerHeight = scale(80); startButtonPadding = scale(12); startProgressWidth = scale(200);
        statusIconTop = scale(44); subTextSize = scale(64); suggestionListHeight = scale(80);
        swipeThreshold = scale(20); tabBarHeight = scale(90); tabHeight = scale(80); tabletCellWidth = scale(200);
        tabletLabelWidth = scale(160); textHeight = scale(80); textLineHeight = scale(50);
        textMargin = scale(16); textPadding = scale(12); textSizeSmall = scale(32); textX = scale(20);
        themeCornerRadius = scale(8);
        thinLineHeight = scale(1); tileCellWidth = scale(200); tipHeight = scale(80); tipsHeight = scale(80);
        titleBarHeight = scale(72); titleButtonMargin = scale(16); titleButtonPadding = scale(12);
        titleButtonSize = scale(64); titleButtonWidth = scale(150); titleHeight = scale(72);
        titleIconPadding = scale(12); titleIconSize = scale(96); titleLeft = scale(20); titlePadding = scale(12);
        titleRightGap = scale(10); titleTop = scale(20); titleWidth = scale(200); toastIconSize = scale(96);
        toastMargin = scale(16); toastPadding = scale(12); toggleHeight = scale(40); toggleLeft = scale(20);
        toggleWidthInset = scale(40); toolIconSize = scale(48); toolbarHeight = scale(90); topBarHeight = scale(72);
        topMenuBarHeight = scale(90); topOffset = scale(12); unlockButtonSize = scale(64);
        unlockTipsWidth = scale(200); userTopMargin = scale(16); verifyCodeWidth = scale(200);
        // the verify field leaves room at its right for its code box, with a margin to the window edge
        verifyFieldInset = verifyCodeWidth + scale(20); verifyLayoutInset = verifyFieldInset; verticalPadding = scale(12);
        voicePaddingLeft = scale(12); volumeButtonHeight = scale(60); volumeButtonWidth = scale(150);
        // the tray volume panel is scale(84) wide: its ringer icon stands at x scale(28), so it is scale(28) wide in the middle,
        // and its label at x volumeTextX is as much narrower on the right
        volumeIconWidth = scale(28); volumeTextMargin = scale(40); volumeTextX = scale(20);
        warningPanelOffset = scale(12); weatherIconWidth = scale(200); welcomeOffset = scale(12);
        wideButtonWidth = scale(150); wideLabelWidth = scale(160); wideMenuButtonWidth = scale(150);
        windowBorder = scale(4); windowCascadeOffset = scale(12); windowDefaultOffset = scale(12);
        windowMargin = scale(16); windowMarginHeight = scale(80); windowPadding = scale(12); windowTop = scale(20);
        windows10ProgressSize = scale(64); windows7Offset = scale(12); windows7ProgressWidth = scale(200);
        xpBackgroundMinHeight = scale(80);
        currentPage = cellHeight;
        desktopPageIndex = cellWidth;
        dockWidth = screenWidth;
        gapSize = scale(20);
        iconSize = scale(96 + iconSizeAdjust);
        iconOffset = iconSize + scale(12); // an icon this far in from an edge lies wholly inside it
        // the buddy panel's theme icon, an icon in from its right edge; the search bar (and the list under it) below the
        // header's last row: the avatar's top, the status icon, the signature line and the theme icon
        themeIconSize = iconSize; themeIconOffset = iconOffset;
        searchBarTop = scale(30) + iconSize + smallIconSize + spacing + lineHeight + offsetSmall + themeIconSize;
        // a menu row is its check icon, its label and its submenu arrow, the icons smallIconSize wide each
        checkIconX = 0;
        labelX = moreIconOffset = smallIconSize;
        menuItemPadding = smallIconSize * 2;
        statusBarHeightPx = statusBarHeight;
        statusBarRange = 100;
        taskBarHeight = barHeight;
        taskbarHeight = barHeight;
        usableHeight = screenHeight - barHeight - statusBarHeight;
        taskBarTop = workAreaHeight = maxMenuHeight = screenHeight - barHeight - statusBarHeight;
        padBase = statusBarRange;
        desktopHeight = contentHeight = workspaceHeight = screenHeight - barHeight - statusBarHeight;
    }

    // ---- members used by the launcher and its windows ----
    public static void setConfig(String key, boolean value) { setConfig(appContext, key, value); }
    public static void putConfig(String key, boolean value) { setConfig(appContext, key, value); }
    public static void putBoolean(String key, boolean value) { setConfig(appContext, key, value); }
    public static void saveBoolean(String key, boolean value) { setConfig(appContext, key, value); }
    public static void saveFlag(String key, boolean value) { setConfig(appContext, key, value); }
    public static void putFlag(String key, boolean value) { setConfig(appContext, key, value); }
    public static void setMenuCheck(String key, boolean value) { setConfig(appContext, key, value); }
    public static void setOption(String key, boolean value) { setConfig(appContext, key, value); }
    public static void putConfigBoolean(String key, boolean value) { setConfig(appContext, key, value); }
    public static void setConfigBoolean(Context c, String key, boolean value) { setConfig(c, key, value); }
    public static void saveOption(Context c, String key, boolean value) { setConfig(c, key, value); }
    public static void setBoolean(Context c, String key, boolean value) { setConfig(c, key, value); }
    public static void setBooleanPref(Context c, String key, boolean value) { setConfig(c, key, value); }
    public static void saveBooleanSetting(Context c, String key, boolean value) { setConfig(c, key, value); }
    public static void saveInt(Context c, String key, int value) { setConfig(c, key, value); }
    public static void setStringPref(Context c, String key, String value) { setConfig(c, key, value); }
    public static boolean readBoolean(Context c, String key, boolean def) { return getBoolean(c, key, def); }
    public static String getString(Context c, String key, String def) { return getConfig(c, key, def); }
    public static void saveConfig(Context c, String key, boolean value) { setConfig(c, key, value); }
    public static void putValue(Context c, String key, String value) { setConfig(c, key, value); }
    public static void load() { reload(); }
    public static String getRootPath(Context c) { return sdCardRoot; }
    public static String getDataDir(Context c) { return dataDir; }
    public static String getDeviceId(Context c) { return getMobileId(c); }
    public static Drawable getDrawable(Context c, int resId) { return loadDrawable(c, resId); }
    public static Bitmap getBitmap(Context c, int resId) { return loadBitmap(c, resId); }
    public static ViewBounds getLayoutInfo(View v) { return getBounds(v); }

    // a directory that exists, for the web icon database
    public static String ensureDirectory(String dir) {
        new File(dir).mkdirs();
        return dir;
    }

    public static void recordEvent(Context c, String event) {
        if (statsEnabled) com.umeng.analytics.MobclickAgent.onEvent(c, event);
    }

    // click sound and, when enabled, a short vibration
    public static void performFeedback(Context c, String action) {
        playSound(c, action);
        android.os.Vibrator v = (android.os.Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
        if (isVibrate && v != null) v.vibrate(30);
    }

    public static void openGroup(Context c, String group) {
        openUrl(c, "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=" + group + "&card_type=group&source=qrcode");
    }

    public static void openAuthorityGroup(Context c, String group) { openGroup(c, group); }
    public static void setCheckedItem(String items, String checked) { setMenuChecked(items, checked); }
    public static void setOptionValue(String items, String checked) { setMenuChecked(items, checked); }
    public static void setMenuRadio(String items, String checked) { setMenuChecked(items, checked); }
    public static void markSelected(String items, String checked) { setMenuChecked(items, checked); }

    public static boolean isPadMode(Context c) { return getBoolean(c, "PadMode", isTablet()); }
    public static boolean isShareTipEnabled(Context c) { return getBoolean(c, "ShowShareTip", true); }
    public static boolean isShareRewardEnabled(Context c) { return getBoolean(c, "ShareReward", true); }
    public static boolean isAutoCheckEnabled(Context c) { return getBoolean(c, "AutoCheck", true); }
    public static boolean isTileColorEnabled(Context c) { return getBoolean(c, "TileColor", true); }
    public static boolean isAppListLoaded(Context c) { return com.miraria.mobiletool.SystemInfo.isLoaded(); }

    // true when the activity can no longer show the lock dialog
    public static boolean isActivityFinishing(Context c) {
        return c instanceof android.app.Activity && ((android.app.Activity) c).isFinishing();
    }

    // ---- user ----
    public static UserInfo getUser(Context c) { return getUserInfo(c); }
    public static UserInfo loadAccount(Context c) { return getUserInfo(c); }
    public static void setUserInfo(UserInfo info) { saveUserInfo(info); }
    public static void setCurrentUser(UserInfo info) { saveUserInfo(info); }
    public static void setCurrentUserInfo(UserInfo info) { saveUserInfo(info); }
    public static void clearLoginState(Context c) { saveUserInfo(c, null); }

    // ---- screen ----
    public static int getDirection() { return isLandscape() ? 2 : 1; }
    public static int getOrientation() { return getDirection(); }
    public static boolean isPortrait() { return !isLandscape(); }
    public static boolean isWideLayout() { return isLandscape(); }
    public static boolean isSmallScreen() { return smallScreen; }
    public static boolean isCompactLayout() { return isCompactScreen(); }
    public static boolean isTabletMode() { return isTablet(); }
    public static int getScaledSize(int size) { return scale(size); }
    public static int scaleDialogSize(int size, boolean horizontal) { return scale(size, horizontal); }
    public static void initScreenSize(Context c) { updateScreenSize(c); }
    public static void recalcLayout() { updateScreenMetrics(); }

    public static void updateDimensions(Context c) {
        iconSizeAdjust = getInt(c, "IconSizeAdjust", 0);
        updateScreenMetrics();
    }

    public static void measureStatusBar(Context c) {
        int id = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? c.getResources().getDimensionPixelSize(id) : dip(24);
        statusBarHeightPx = statusBarHeight;
    }

    // a content tag carries its window's parameter after "_Para_"; the window itself is tagged without it
    public static String normalizeTag(String tag) { return tag == null ? "" : tag.split("_Para_")[0].trim(); }
    public static String getWindowTag(String tag) { return normalizeTag(tag); }
    public static String timestamp() { return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()); }
    public static String randomId(int length) { return randomString(length); }
    public static String buildSiteUrl(Context c, String page) { return getPageUrl(c, page); }
    public static String formatWeekday(Context c, Date d) { return getWeekText(c, d); }
    public static String getAppName() { return appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString(); }
    public static int sexIndex(String sex) { return "女".equals(sex) || "1".equals(sex) ? 1 : 0; }

    // hours since a time saved by currentTime()
    public static int elapsedSince(String time) {
        try {
            return (int) ((System.currentTimeMillis() - Long.parseLong(time)) / 3600000L);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    // title of the built-in desktop item at index (the labels of the default desktop icons)
    public static String getTitleText(int index) {
        return getStringByName(appContext, "DeskTitle" + index);
    }

    // the desktop's own items are intents named "android.wincustome.<name>##<label>"
    public static Intent getShortcutIntent(Context c, String name) {
        return new Intent("android.wincustome." + name + "##" + getStringByName(c, name).replace("##", ""));
    }

    public static String getIconFilePath(String pkg, String cls) { return getAppIconFilePath(pkg, cls); }
    public static String getIconName(Context c, int resId) { return c.getResources().getResourceEntryName(resId); }

    public static Bitmap getIconBitmap(Context c, String path) {
        Bitmap b = new File(path).exists() ? loadBitmap(path) : null;
        return b != null ? b : loadThemeBitmap(c, path, true);
    }

    public static int getFileIconRes(Context c, File file) {
        String ext = getFileExtOf(file.getName()).replace(".", "");
        int id = getDrawableId(c, "explorer_" + ("rar".equals(ext) ? "zip" : ext));
        return id != 0 ? id : R.drawable.explorer_txt;
    }

    // favourite apps as a comma list
    public static void saveFavor(Context c, String pkg) {
        String favors = getConfig(c, "FavorApps", ",");
        if (!favors.contains("," + pkg + ",")) setConfig(c, "FavorApps", favors + pkg + ",");
    }

    // ---- the desktop grid: rows of "moban" by screen and direction (1 portrait, 2 landscape) ----
    private static boolean[] occupiedCells(int screen, int direction, int columns, int rows) {
        boolean[] used = new boolean[columns * rows];
        if (db == null) return used;
        try (android.database.Cursor c = db.query("moban", new String[]{"cellx", "celly"}, "screen=? and direction=?",
                new String[]{String.valueOf(screen), String.valueOf(direction)}, null, null, null)) {
            while (c.moveToNext()) {
                int x = c.getInt(0), y = c.getInt(1);
                if (x >= 0 && y >= 0 && x < columns && y < rows) used[x + y * columns] = true;
            }
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        }
        return used;
    }

    private static int gridRows(int direction) {
        int h = direction == 1 ? Math.max(screenWidth, screenHeight) : Math.min(screenWidth, screenHeight);
        return Math.max(1, (h - barHeight - statusBarHeight) / Math.max(1, cellHeight));
    }

    // the first free cell on the screen; cellX stays -1 when the screen is full
    public static com.velraNia.launcher.CellLayout.CellTarget findFreeCell(int screen, int direction, boolean clear) {
        int columns = com.velraNia.launcher.GestureSettings.getColumnCount(direction == 1), rows = gridRows(direction);
        com.velraNia.launcher.CellLayout.CellTarget cell = new com.velraNia.launcher.CellLayout.CellTarget();
        cell.screen = screen;
        cell.direction = cell.orientation = direction;
        cell.setOccupied(occupiedCells(screen, direction, columns, rows), columns, rows);
        int[] xy = new int[2];
        if (cell.findCellForSpan(xy, 1, 1, clear)) {
            cell.cellX = xy[0];
            cell.cellY = xy[1];
            cell.valid = true;
        }
        return cell;
    }

    public static com.velraNia.launcher.CellLayout.CellTarget findVacantCell(int screen, int direction, boolean clear) {
        return findFreeCell(screen, direction, clear);
    }

    public static int countFreeCells(int screen, int direction, boolean unused) {
        int columns = com.velraNia.launcher.GestureSettings.getColumnCount(direction == 1), rows = gridRows(direction);
        int free = 0;
        for (boolean used : occupiedCells(screen, direction, columns, rows)) if (!used) free++;
        return free;
    }

    // ---- versions and the launcher switch ----
    public static void checkVersion(Context c, int appType, boolean showCurrent, boolean showLatest, boolean showNoUpdate) {
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("type", appType);
        params.put("VersionCode", versionCode);
        com.miraria.mobiletool.NetworkUtils.requestJson(c, serverUrl + "tools/CheckVersion.aspx", params,
                com.androidquery.util.XmlDom.class, false, new VersionCheckCallback(c, showCurrent, showLatest, showNoUpdate));
    }

    // asks before leaving for another launcher; listener runs on yes
    public static void showSwitchDialog(Context c, boolean cancelable, int iconRes, com.miraria.mobiletool.Setting.OnChangeListener listener) {
        new android.app.AlertDialog.Builder(c).setIcon(iconRes).setTitle(getAppName()).setMessage(getStringByName(c, "SwitchToAndroidTips"))
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onChange())
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    // lets the user pick the home app again; finish closes this one
    public static void switchLauncher(Context c, boolean finish) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        c.startActivity(Intent.createChooser(home, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (finish && c instanceof android.app.Activity) ((android.app.Activity) c).finish();
    }

    public static void setDefaultLauncher(Context c) { switchLauncher(c, false); }
    public static void releaseActivity(Context c) { if (c instanceof android.app.Activity) ((android.app.Activity) c).finish(); }
    public static void closeFlash(Context c) { releaseActivity(c); }

    // ---- pick an installed app; the callback gets its SystemInfo.PInfo ----
    private static void pickApp(Context c, boolean withHidden, java.util.function.Consumer<Object> onPick) {
        final List<com.miraria.mobiletool.SystemInfo.PInfo> apps = com.miraria.mobiletool.SystemInfo.getVisibleApps(c); // its own copy
        if (withHidden) apps.addAll(com.miraria.mobiletool.SystemInfo.getHiddenApps(c));
        String[] names = new String[apps.size()];
        for (int i = 0; i < names.length; i++) names[i] = apps.get(i).appname;
        new android.app.AlertDialog.Builder(c).setItems(names, (d, which) -> onPick.accept(apps.get(which)))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static void pickApp(Context c, com.velraNia.mobilecircle.tool.ResultCallback callback, boolean withHidden) {
        pickApp(c, withHidden, callback::onResult);
    }

    public static void pickApp(Context c, com.velraNia.mobilecircle.tool.ResultCallback2 callback, boolean withHidden) {
        pickApp(c, withHidden, callback::onResult);
    }

    public static void showGestureAdd(Context c, com.velraNia.mobilecircle.tool.ResultCallback callback, boolean withHidden) {
        pickApp(c, callback, withHidden);
    }

    // ---- reloads after a theme, style or option change ----
    public static void reloadStyle(Context c) { reload(c); }
    public static void reloadConfig(Context c) { reload(c); }
    // settings read again, and the launcher's desktop shown afresh from its rows (rearranged cells, icon size)
    public static void refreshSettings(Context c) {
        reload(c);
        Launcher launcher = Launcher.getLauncher(c);
        if (launcher != null) launcher.refreshHomeScreen();
    }
    public static void reloadIcons(Context c) { refreshIcons(c); }
    public static void reloadWallpaper(Context c) { wallpaperPath = getConfig(c, "wallpaperPath", wallpaperPath); }
    public static void updateWallpaper(Context c) { reloadWallpaper(c); }
    public static void refreshTaskbarIcons() { if (appContext != null) notifyChange(appContext, "taskbar"); }
    public static void refreshTrialState(Context c) { themeOpacity = getInt(c, "themeModou", themeOpacity); }

    public static void refreshAlarm(Context c) {
        alarmMode = getConfig(c, "AlarmMode", "");
        alarmHours = getConfig(c, "AlarmHours", "");
        isMusicAlarm = "MusicAlarm".equals(getConfig(c, "AlarmBeep", ""));
    }

    // a short wake lock so that the half-hour chime can start
    public static void acquireWakeLock(Context c) {
        android.os.PowerManager pm = (android.os.PowerManager) c.getSystemService(Context.POWER_SERVICE);
        if (pm != null) pm.newWakeLock(android.os.PowerManager.PARTIAL_WAKE_LOCK, "setting:chime").acquire(10000L);
    }

    public static void toggleFloatBall(Context c) { showFloatBall = !showFloatBall; setConfig(c, "IsShowFloatBall", showFloatBall); refreshFloatBall(c); }
    public static void toggleIconMask(Context c) { showIconMask = !showIconMask; iconMaskEnabled = showIconMask; setConfig(c, "isShowIconMask", showIconMask); refreshIcons(c); }
    public static void applyWallpaper(Context c, String path) { wallpaperPath = path; setConfig(c, "wallpaperPath", path); notifyChange(c, "wallpaper"); }
    public static void restoreDefaultWallpaper(Context c) { applyWallpaper(c, ""); }
    public static void clearWallpaperCache() { for (File f : listFiles(wallpaperCacheDir)) f.delete(); }

    private static File[] listFiles(String dir) {
        File[] fs = dir == null ? null : new File(dir).listFiles();
        return fs == null ? new File[0] : fs;
    }

    // ---- dialogs ----
    public static void showTips(Context c, String text) { showToast(c, text); }
    public static void showNotice(Context c, String text) { showToast(c, text); }
    public static void showToast(Context c, int resId) { showToast(c, c.getString(resId)); }

    public static void showAlert(Context c, String text) { showTips(c, text, false, getAppName()); }

    public static void showTips(Context c, String text, boolean html, String title) {
        new android.app.AlertDialog.Builder(c).setTitle(title).setMessage(html ? android.text.Html.fromHtml(text) : text)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showHelpDialog(Context c, String text, boolean html, String title) { showTips(c, text, html, title); }

    public static void showTipsDialog(Context c, String text, int height) {
        android.app.AlertDialog d = new android.app.AlertDialog.Builder(c).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
        if (d.getWindow() != null) d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    // ---- more view factories ----
    public static MyImageView addImageView(Context c, ViewGroup parent, int resId, int x, int y, int width, int height, android.widget.ImageView.ScaleType type) {
        MyImageView v = addImageView(c, parent, resId, x, y, width, height);
        v.setScaleType(type);
        return v;
    }

    public static MyImageView addBitmapView(Context c, ViewGroup parent, Bitmap bitmap, int x, int y, int width, int height, android.widget.ImageView.ScaleType type) {
        MyImageView v = addImageView(c, parent, 0, x, y, width, height, type);
        v.setImageBitmap(bitmap);
        return v;
    }

    public static MyImageView addBitmapImageView(Context c, ViewGroup parent, Bitmap bitmap, int x, int y, int width, int height, android.widget.ImageView.ScaleType type) {
        return addBitmapView(c, parent, bitmap, x, y, width, height, type);
    }

    public static MyImageView addImage(Context c, ViewGroup parent, int resId, int x, int y, int width, int height) { return addImageView(c, parent, resId, x, y, width, height); }
    public static MyImageView addImage(Context c, ViewGroup parent, int resId, int x, int y, int width, int height, android.widget.ImageView.ScaleType type) { return addImageView(c, parent, resId, x, y, width, height, type); }
    public static MyImageView addIcon(Context c, ViewGroup parent, int resId, int x, int y, int width, int height) { return addImageView(c, parent, resId, x, y, width, height); }
    public static MyImageView addMyImageView(Context c, ViewGroup parent, int resId, int x, int y, int width, int height) { return addImageView(c, parent, resId, x, y, width, height); }
    public static MyImageView createImage(Context c, ViewGroup parent, int resId, int x, int y, int width, int height) { return addImageView(c, parent, resId, x, y, width, height); }
    public static MyImageView createImageView(Context c, ViewGroup parent, int resId, int x, int y, int width, int height, android.widget.ImageView.ScaleType type) { return addImageView(c, parent, resId, x, y, width, height, type); }

    public static TextView addTextView(Context c, ViewGroup parent, String text, int x, int y, int width, int height, boolean singleLine) {
        TextView v = addTextView(c, parent, text, x, y, width, height);
        v.setSingleLine(singleLine);
        return v;
    }

    public static TextView addLabel(Context c, ViewGroup parent, String text, int x, int y, int width, int height) { return addTextView(c, parent, text, x, y, width, height); }
    public static TextView createLabel(Context c, ViewGroup parent, String text, int x, int y, int width, int height) { return addTextView(c, parent, text, x, y, width, height); }
    public static TextView createTextView(Context c, ViewGroup parent, String text, int x, int y, int width, int height) { return addTextView(c, parent, text, x, y, width, height); }
    public static TextView createTextView(Context c, ViewGroup parent, String text, int x, int y, int width, int height, boolean singleLine) { return addTextView(c, parent, text, x, y, width, height, singleLine); }
    public static TextView addTitleLabel(Context c, ViewGroup parent, String text, int x, int y, int width, int height, boolean singleLine) { return addTextView(c, parent, text, x, y, width, height, singleLine); }

    public static com.velraNia.mobilecircle.view.MyEditTextEx addEditText(Context c, ViewGroup parent, String text, int x, int y, int width, int height) {
        com.velraNia.mobilecircle.view.MyEditTextEx v = new com.velraNia.mobilecircle.view.MyEditTextEx(c);
        v.setText(text);
        return addView(parent, v, x, y, width, height);
    }

    // a button with the shared background, as wide as its title
    public static com.miraria.control.ButtonView addButton(Context c, ViewGroup parent, int resId, String title, int x, int y) {
        com.miraria.control.ButtonView b = new com.miraria.control.ButtonView(c, resId, title, true, new AbsoluteLayout.LayoutParams(0, scaleSize(52), x, y));
        parent.addView(b);
        return b;
    }

    public static com.miraria.control.LabeledEditField addEditField(Context c, ViewGroup parent, String label, String text, String hint, int x, int y, int width, int height) {
        com.miraria.control.LabeledEditField f = new com.miraria.control.LabeledEditField(c, label, text, hint, createLayoutParams(x, y, width, height));
        parent.addView(f);
        return f;
    }

    public static com.miraria.control.LabeledEditField addLabeledEditField(Context c, ViewGroup parent, String label, String text, String hint, int x, int y, int width, int height) {
        return addEditField(c, parent, label, text, hint, x, y, width, height);
    }

    public static com.miraria.control.LabeledEditField addLabeledEditField(Context c, ViewGroup parent, String label, String text, String hint, int labelWidth, int x, int y, int width, int height) {
        com.miraria.control.LabeledEditField f = new com.miraria.control.LabeledEditField(c, label, text, hint, labelWidth, createLayoutParams(x, y, width, height));
        parent.addView(f);
        return f;
    }

    public static com.miraria.control.LabeledEditField addEditField(Context c, ViewGroup parent, String label, String text, String hint, int labelWidth, int x, int y, int width, int height) {
        return addLabeledEditField(c, parent, label, text, hint, labelWidth, x, y, width, height);
    }

    public static com.miraria.control.LabeledEditField createEditField(Context c, ViewGroup parent, String label, String text, String hint, int labelWidth, int x, int y, int width, int height) {
        return addLabeledEditField(c, parent, label, text, hint, labelWidth, x, y, width, height);
    }

    public static com.velraNia.control.DateInputRow addDateInputRow(Context c, ViewGroup parent, String label, String text, String hint, int labelWidth, int x, int y, int width, int height) {
        com.velraNia.control.DateInputRow row = new com.velraNia.control.DateInputRow(c, label, text, hint, labelWidth, createLayoutParams(x, y, width, height));
        parent.addView(row);
        return row;
    }

    public static com.miraria.control.CheckBoxGroup addCheckBoxGroup(Context c, ViewGroup parent, int x, int y, int width, int height) {
        com.miraria.control.CheckBoxGroup g = new com.miraria.control.CheckBoxGroup(c, createLayoutParams(x, y, width, height));
        parent.addView(g);
        return g;
    }

    public static com.miraria.control.CheckBoxGroup createCheckBoxGroup(Context c, ViewGroup parent, int x, int y, int width, int height) {
        return addCheckBoxGroup(c, parent, x, y, width, height);
    }

    public static StyledCheckBox addCheckBox(Context c, ViewGroup parent, String text, String value, int x, int y, int width, int height) {
        return addCheckBox(c, parent, text, value, x, y, width, height, true);
    }

    // an image button that shows pressedRes while pressed
    public static com.miraria.control.ImageLabelView addImageButton(Context c, ViewGroup parent, int normalRes, int pressedRes, int x, int y, int width, int height) {
        com.miraria.control.ImageLabelView v = new com.miraria.control.ImageLabelView(c, normalRes, pressedRes, createLayoutParams(x, y, width, height));
        parent.addView(v);
        return v;
    }

    public static com.miraria.control.ScrollTextView addScrollTextView(Context c, ViewGroup parent, String text, int x, int y, int width, int height) {
        com.miraria.control.ScrollTextView v = new com.miraria.control.ScrollTextView(c);
        v.setText(text);
        return addView(parent, v, x, y, width, height);
    }

    // ---- bitmaps ----
    public static Bitmap scaleBitmap(Bitmap b, int width, int height) {
        return b == null ? null : Bitmap.createScaledBitmap(b, Math.max(1, width), Math.max(1, height), true);
    }

    public static Bitmap loadBitmap(Context c, int resId, int width, int height) { return scaleBitmap(loadBitmap(c, resId), width, height); }
    public static Bitmap loadBitmap(Context c, int resId, int radius, int width, int height) { return createBitmap(c, resId, radius, width, height); }

    // resId scaled to width x height with corners rounded by radius
    public static Bitmap createBitmap(Context c, int resId, int radius, int width, int height) {
        Bitmap src = loadBitmap(c, resId, width, height);
        if (src == null) return null;
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        android.graphics.Paint p = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new android.graphics.RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, p);
        p.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, p);
        return out;
    }

    // a bar image tinted with the task bar colour, unless that is the default (-1)
    public static Bitmap adaptBitmap(Context c, Bitmap b) {
        if (b == null || appBarColor == -1) return b;
        Bitmap out = b.copy(Bitmap.Config.ARGB_8888, true);
        android.graphics.Paint p = new android.graphics.Paint();
        p.setColorFilter(new android.graphics.PorterDuffColorFilter(appBarColor, android.graphics.PorterDuff.Mode.MULTIPLY));
        new Canvas(out).drawBitmap(b, 0, 0, p);
        return out;
    }

    public static Bitmap prepareBitmap(Context c, Bitmap b) { return adaptBitmap(c, b); }
    public static Bitmap loadScaledBitmap(String path, int w, int h) { return loadBitmap(path, w, h); }
    public static Bitmap decodeBitmap(String path, int w, int h) { return loadBitmap(path, w, h); }
    public static Bitmap decodeFile(String path, int w, int h) { return loadBitmap(path, w, h); }
    public static Bitmap decodeBitmapFile(String path, int w, int h) { return loadBitmap(path, w, h); }
    public static Bitmap decodeImage(String path) { return loadBitmap(path); }
    public static Bitmap getResourceBitmap(Context c, int resId) { return loadBitmap(c, resId); }
    public static Bitmap getResourceImage(Context c, int resId) { return loadBitmap(c, resId); }
    public static Bitmap decodeResource(Context c, int resId) { return loadBitmap(c, resId); }
    public static Bitmap decodeResource(android.content.res.Resources res, int resId) { return BitmapFactory.decodeResource(res, resId); }
    public static Bitmap toBitmap(Drawable d) { return drawableToBitmap(d); }
    public static Bitmap loadThemeBitmap(Context c, String name) { return loadThemeBitmap(c, name, true); }
    public static Bitmap loadBitmapByName(Context c, String name, int size) { return getBitmap(c, name, size); }
    public static Drawable loadDrawable(Context c, int resId) { return c.getResources().getDrawable(resId, null); }
    public static Drawable getThemeDrawable(Context c, int resId) { return loadDrawable(c, resId); }
    public static Drawable findDrawable(Context c, int resId) { return loadDrawable(c, resId); }

    public static Bitmap loadSkinBitmap(Context c, String key, String name, int w, int h) { return loadBitmap(c, key, name, w, h); }

    public static Bitmap loadWallpaper(Context c, String key, String name, int w, int h) { return loadSkinBitmap(c, key, name, w, h); }
    public static Bitmap loadWindowBackground(Context c, String key, String name, int w, int h) { return loadSkinBitmap(c, key, name, w, h); }
    public static void saveResourceToFile(Context c, int resId, String path) { saveBitmap(loadBitmap(c, resId), path); }
    public static void saveIconFile(Context c, int resId, String path) { saveResourceToFile(c, resId, path); }
    public static void saveResourceImage(Context c, Integer resId, String path) { saveResourceToFile(c, resId, path); }
    public static void saveIcon(Drawable d, String path) { saveBitmap(drawableToBitmap(d), path); }

    public static int measureTextWidth(Context c, String text, float sp) {
        android.graphics.Paint p = new android.graphics.Paint();
        p.setTextSize(sp * c.getResources().getDisplayMetrics().scaledDensity);
        return (int) Math.ceil(p.measureText(text == null ? "" : text));
    }

    // whether this launcher, the desktop that applies decor, is missing (the message says so)
    public static boolean isAppMissing(Context c, String message) {
        try {
            c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return false;
        } catch (Exception e) {
            showToast(c, message);
            return true;
        }
    }

    // a label on a texture with an icon at its left
    public static com.miraria.control.ImageLabelView addTextButton(Context c, ViewGroup parent, String text, int textColor, int iconRes, int x, int y, int width, int height, int textureRes) {
        com.miraria.control.ImageLabelView v = new com.miraria.control.ImageLabelView(c, text, textColor, textureRes, scale(11), width, iconRes, height, height);
        parent.addView(v, createLayoutParams(x, y, width, height));
        return v;
    }

    public static com.miraria.control.ImageLabelView addImageLabel(Context c, ViewGroup parent, String text, int iconRes, int x, int y, int width, int height, int textureRes) {
        return addTextButton(c, parent, text, android.graphics.Color.BLACK, iconRes, x, y, width, height, textureRes);
    }

    public static MyImageView addScaledImageView(Context c, ViewGroup parent, int resId, int x, int y, int width, int height, android.widget.ImageView.ScaleType type) {
        return addImageView(c, parent, resId, x, y, width, height, type);
    }

    // an image drawn scaled to its box, turned by setRotationDegrees (clock hands)
    public static com.velraNia.control.ScaledImageView addScaledImageView(Context c, ViewGroup parent, int resId, int x, int y, int width, int height) {
        com.velraNia.control.ScaledImageView v = new com.velraNia.control.ScaledImageView(c);
        v.setImageBitmap(loadBitmap(c, resId));
        return addView(parent, v, x, y, width, height);
    }

    public static com.velraNia.control.ScaledImageView addRotatingImage(Context c, ViewGroup parent, int resId, int x, int y, int width, int height) {
        return addScaledImageView(c, parent, resId, x, y, width, height);
    }

    public static com.miraria.control.ButtonView addImageTextButton(Context c, ViewGroup parent, int resId, String title, int x, int y) {
        com.miraria.control.ButtonView b = new com.miraria.control.ButtonView(c, resId, title, true, new AbsoluteLayout.LayoutParams(0, scaleSize(52), x, y));
        parent.addView(b);
        return b;
    }

    public static com.miraria.control.LabeledEditField addLabeledEditText(Context c, ViewGroup parent, String label, String text, String hint, int labelWidth, int x, int y, int width, int height) {
        com.miraria.control.LabeledEditField f = new com.miraria.control.LabeledEditField(c, label, text, hint, labelWidth, createLayoutParams(x, y, width, height));
        parent.addView(f);
        return f;
    }

    public static void onSettingClick(Context c, View v) { notifyChange(c, "setting"); }

    // design-size metrics until init reads the display (last, after every field initialiser)
    static {
        updateScreenMetrics();
    }
}
