package com.velraNia.newmobiletool;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.ixrinix.CenterDataParser;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.ApkDownloader;
import com.miraria.mobiletool.ArchiveUtils;
import com.miraria.mobiletool.Base642;
import com.miraria.mobiletool.SystemInfo;
import com.miraria.mobiletool.UrlEncoder;
import com.velraNia.CloudManager;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.WindowsIE;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.QqNetworkApi;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.MobileCircleCardView;
import com.velraNia.mobilecircle.NewSearchCenter;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.decor.FontDecorView;
import com.velraNia.mobilecircle.entity.AttentationResultEntity;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Despite its name, the app's helper for actions: opening pages, apps and files, small view and time helpers.
public class JsonParser {
    private static final String NEWS_URL = "http://mm.eastday.com/?qid=m021_mbzm";
    private static final String[] DATE_FORMATS = {"yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm",
            "yyyy-MM-dd HH:mm", "yyyy/MM/dd", "yyyy-MM-dd"};
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ---- web pages: the desktop's own browser window, or the system browser outside the launcher ----
    public static void openUrl(Context context, String url, String browseType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(browseType)) {
            url += (url.contains("?") ? "&" : "?") + (browseType.contains("=") ? browseType : "browsetype=" + browseType);
        }
        Launcher launcher = Launcher.getLauncher(context);
        if (launcher == null) {
            startIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        BaseWindow window = TopMenuActions.getWindow(context, "WindowsIE");
        if (window != null && window.getContent() instanceof WindowsIE) {
            window.bringToFront();
            window.setVisibility(View.VISIBLE);
            ((WindowsIE) window.getContent()).showUrl(url);
            return;
        }
        WindowsIE ie = new WindowsIE(context, launcher.getWindowParams());
        launcher.openWindow(ie, "WindowsIE", context.getString(R.string.DeskIE), url);
        ie.showUrl(url);
    }

    public static void openUrl(Context context, String url) {
        openUrl(context, url, "");
    }

    public static void openWebView(Context context, String url, String browseType) {
        openUrl(context, url, browseType);
    }

    // A bare page name is a page of the app's server, e.g. "imagehome" with "type=girl".
    public static void openWebPage(Context context, String url, String browseType) {
        if (url != null && !url.contains("://") && !url.contains(".")) {
            url = Setting.getServerUrl(context, url + ".aspx");
        }
        openUrl(context, url, browseType);
    }

    public static void openWebPage(Context context, String url) {
        openWebPage(context, url, "");
    }

    public static void openLink(Context context, String url, String browseType) {
        openUrl(context, url, browseType);
    }

    public static void openLink(Context context, String url) {
        openUrl(context, url);
    }

    public static void openBrowser(Context context, String url) {
        openUrl(context, url);
    }

    public static void saveFavorite(Context context, String url) {
        openUrl(context, url);
    }

    // A link handed to the app: a web address opens in the browser, anything else names a user.
    public static void handleLink(Context context, String link) {
        if (isUrl(link)) {
            openUrl(context, link);
        } else {
            openUserHome(context, link);
        }
    }

    public static void search(Context context, String keyword) {
        openUrl(context, NewSearchCenter.UrlBuilder.buildUrl(keyword));
    }

    public static void openWifiBrowser(Context context) {
        openUrl(context, Setting.getServerUrl(context, "home.aspx"));
    }

    public static void openMoreNews(Context context) {
        openUrl(context, NEWS_URL, "nobar");
    }

    public static void openReading(Context context) {
        openMoreNews(context);
    }

    public static boolean isUrl(String url) {
        return url != null && !url.trim().contains(" ") && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    public static String buildUrl(Context context, String url) {
        return Setting.getPageUrl(context, url);
    }

    public static String appendUserParams(Context context, String url) {
        return buildUrl(context, url);
    }

    public static String appendShareParams(Context context, String url) {
        return buildUrl(context, url);
    }

    public static String buildShareUrl(Context context, String url) {
        return buildUrl(context, url);
    }

    public static String formatUrl(Context context, String url) {
        return buildUrl(context, url);
    }

    // The pay order's attach field: who pays for which group sale (groupId) or joined group (saleId).
    public static String buildOrderInfo(Context context, String groupId, String saleId) {
        String info = Setting.getUserInfo(context).UserName + "|" + groupId + "|" + saleId;
        return UrlEncoder.encode(Base642.encode(info.getBytes()));
    }

    public static String buildOrderNo(Context context, String groupId, String saleId) {
        return buildOrderInfo(context, groupId, saleId);
    }

    // ---- mobile circle and chat ----
    public static void openUserHome(Context context, String userName) {
        Launcher launcher = Launcher.getLauncher(context);
        if (launcher != null && !TextUtils.isEmpty(userName)) {
            launcher.openWindow(new MobileCircleCardView(context, userName, launcher.getWindowParams()), "FriendViewControl",
                    context.getString(R.string.personal_homepage), "");
        }
    }

    // Follows userName (operation 3 of the friend service); the callback hears only a success.
    public static void addAttention(Context context, String userName, ResultCallback2 callback) {
        MobileApi.manageFriend(context, Setting.getUserInfo(context).UserName, userName, 3, new FollowResult(callback));
    }

    public static void followUser(Context context, String userName, ResultCallback2 callback) {
        addAttention(context, userName, callback);
    }

    public static void queryRelationship(Context context, String userName, ResultCallback2 callback) {
        addAttention(context, userName, callback);
    }

    public static void addFriend(Context context, String account) {
        Launcher launcher = Launcher.getLauncher(context);
        if (launcher != null) {
            launcher.openAddFriendsWnd(account);
        }
    }

    public static void addJoinedGroup(Context context, String groupId) {
        CloudManager.getInstance().joinTopic(groupId, null);
    }

    public static void removeGroup(Context context, String groupId) {
        CloudManager.getInstance().quitRoom(groupId, null);
    }

    public static void openAddRoomsWindow(Context context) {
        Launcher launcher = Launcher.getLauncher(context);
        if (launcher != null) {
            launcher.addQQAddRoomsWnd();
        }
    }

    public static void logoutQQ(Context context) {
        CloudManager.getInstance().logout();
    }

    public static void sendQQMessage(Context context, String qq) {
        Setting.openQQChat(context, qq);
    }

    // Uploads the phone's contact numbers so that contacts using the app appear in the phone list.
    public static void loadPhoneList(final Context context, final ResultCallback2 callback) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StringBuilder numbers = new StringBuilder();
                try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
                    while (cursor != null && cursor.moveToNext()) {
                        numbers.append(numbers.length() == 0 ? "" : ",").append(cursor.getString(0).replace(" ", ""));
                    }
                } catch (Exception e) {
                    return;
                }
                final String list = numbers.toString();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        QqNetworkApi.uploadPhoneNumbers(context, Setting.getUserInfo(context).UserName, list, new ObjectResult(callback));
                    }
                });
            }
        });
    }

    // News columns the user takes, kept as "code;code;".
    public static void subscribeColumn(Context context, String code) {
        String columns = Setting.getConfig(context, "subscribedColumns", "");
        if (!(";" + columns).contains(";" + code + ";")) {
            Setting.setConfig(context, "subscribedColumns", columns + code + ";");
        }
    }

    public static void loadColumn(Context context, String code) {
        subscribeColumn(context, code);
    }

    public static void setUserNameSpan(Context context, Spannable text, int start, int end, String userName, ResultCallback2 callback) {
        text.setSpan(new UserSpan(userName, callback), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void addUserSpan(Context context, Spannable text, int start, int end, String userName, ResultCallback2 callback) {
        setUserNameSpan(context, text, start, end, userName, callback);
    }

    public static void setClickableSpan(Context context, Spannable text, int start, int end, String userName, ResultCallback2 callback) {
        setUserNameSpan(context, text, start, end, userName, callback);
    }

    // ---- downloads: a zip is fetched once, unpacked, and its folder handed to the callback ----
    public static void downloadZip(final Context context, final String url, String dirName, final ResultCallback2 callback) {
        String name = url.substring(url.lastIndexOf('/') + 1).replace(".zip", "");
        final File dir = new File(context.getFilesDir(), TextUtils.isEmpty(dirName) ? name : dirName);
        String[] files = dir.list();
        if (files != null && files.length > 0) {
            callback.onResult(dir.getAbsolutePath());
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File zip = new File(context.getCacheDir(), dir.getName() + ".zip");
                try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(zip)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    dir.mkdirs();
                    ArchiveUtils.unzip(zip.getAbsolutePath(), dir.getAbsolutePath());
                } catch (Exception e) {
                    return;
                } finally {
                    zip.delete();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(dir.getAbsolutePath());
                    }
                });
            }
        });
    }

    public static void downloadFile(Context context, String url, String dirName, ResultCallback2 callback) {
        downloadZip(context, url, dirName, callback);
    }

    public static void download(Context context, String url, ResultCallback2 callback) {
        downloadZip(context, url, "", callback);
    }

    // ---- apps ----
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Starts an app by package, or by package and activity; each start counts towards the often used apps.
    public static boolean launchApp(Context context, String packageName, String className) {
        Intent intent;
        if (TextUtils.isEmpty(className)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(packageName, className));
        }
        if (intent == null || !startIntent(context, intent)) {
            Setting.showToast(context, context.getString(R.string.OpenAppError));
            return false;
        }
        MobileToolHelper.onLaunchPackage(context, packageName);
        return true;
    }

    public static void launchApp(Context context, String packageName) {
        launchApp(context, packageName, "");
    }

    public static void launchActivity(Context context, String packageName, String className) {
        launchApp(context, packageName, className);
    }

    public static void launchComponent(Context context, String packageName, String className) {
        launchApp(context, packageName, className);
    }

    public static void launchExternalApp(Context context, String packageName, String className) {
        launchApp(context, packageName, className);
    }

    public static void startApp(Context context, String packageName, String className) {
        launchApp(context, packageName, className);
    }

    public static void startApp(Context context, String packageName) {
        launchApp(context, packageName);
    }

    public static void openApp(Context context, String packageName, String className) {
        launchApp(context, packageName, className);
    }

    public static void openApp(Context context, String packageName) {
        launchApp(context, packageName);
    }

    public static void launchPackage(Context context, String packageName) {
        launchApp(context, packageName);
    }

    // Starts a "package:class" component as found by SystemInfo; false when there is none or it fails.
    public static boolean startComponent(Context context, String component, boolean showError) {
        if (TextUtils.isEmpty(component) || !component.contains(":")) {
            return false;
        }
        String[] parts = component.split(":");
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(parts[0], parts[1]));
        boolean started = startIntent(context, intent);
        if (!started && showError) {
            Setting.showToast(context, context.getString(R.string.OpenAppError));
        }
        return started;
    }

    public static boolean openApp(Context context, String component, boolean showError) {
        return startComponent(context, component, showError);
    }

    public static void launchActivity(Context context, Class<?> activity, boolean newTask) {
        Intent intent = new Intent(context, activity);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startIntent(context, intent);
    }

    public static void launchWindow(Context context, Class<?> activity, boolean newTask) {
        launchActivity(context, activity, newTask);
    }

    // Apps by launch count, most used first.
    public static Map.Entry[] getFrequentApps(Context context) {
        List<Map.Entry<String, ?>> entries = new ArrayList<Map.Entry<String, ?>>(
                context.getSharedPreferences("app_usage", Context.MODE_PRIVATE).getAll().entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, ?>>() {
            @Override
            public int compare(Map.Entry<String, ?> a, Map.Entry<String, ?> b) {
                return (Integer) b.getValue() - (Integer) a.getValue();
            }
        });
        return entries.toArray(new Map.Entry[0]);
    }

    public static Map.Entry[] getRecommendedApps(Context context) {
        return getFrequentApps(context);
    }

    // The camera, camcorder and recorder are looked up by name in the background (slow on first use).
    public static void takePhoto(Context context) {
        ProgressDialog dialog = ProgressDialog.show(context, "", context.getString(R.string.waiting));
        BackgroundExecutor.getInstance().execute(new TakePhotoTask(context, new ProgressDismissHandler(dialog, context)));
    }

    public static void takeVideo(Context context) {
        ProgressDialog dialog = ProgressDialog.show(context, "", context.getString(R.string.waiting));
        BackgroundExecutor.getInstance().execute(new TakeVideoTask(context, new ProgressHandler(dialog, context)));
    }

    public static void recordAudio(Context context) {
        ProgressDialog dialog = ProgressDialog.show(context, "", context.getString(R.string.waiting));
        BackgroundExecutor.getInstance().execute(new RecorderNameTask(context, new RecorderDismissHandler(dialog, context)));
    }

    public static void chooseCameraApp(Context context) {
        startIntent(context, Intent.createChooser(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), null));
    }

    public static void chooseVideoApp(Context context) {
        startIntent(context, Intent.createChooser(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), null));
    }

    public static void launchRecorder(Context context, String component) {
        if (!startComponent(context, component, false)) {
            startIntent(context, new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION));
        }
    }

    public static void openSystemPlayer(Context context) {
        startIntent(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC));
    }

    public static void openAlbumBrowser(Context context) {
        startIntent(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_GALLERY));
    }

    public static void openAlbum(Context context) {
        openAlbumBrowser(context);
    }

    public static void openCalendar(Context context) {
        startIntent(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR));
    }

    public static void openEmailApp(Context context) {
        startIntent(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL));
    }

    public static void sendEmail(Context context, String address) {
        startIntent(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    public static void openVideo(Context context, String url) {
        startIntent(context, new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"));
    }

    // Shows a font of the decor font list with its sample picture; "confirm" makes it the desktop font.
    public static void openFont(Context context, String name, String thumbUrl) {
        ArrayList<CenterDataParser.WallpaperItem> fonts = new ArrayList<>();
        FontDecorView.loadFontList(context, fonts);
        String path = name;
        for (CenterDataParser.WallpaperItem font : fonts) {
            if (name.equals(font.photoName)) {
                path = font.dirName;
            }
        }
        ImageView sample = new ImageView(context);
        sample.setAdjustViewBounds(true);
        GlideUtils.loadImageWithPlaceholder(context, thumbUrl, sample);
        CustomAlertDialog dialog = new CustomAlertDialog(context).setTitle(name)
                .setConfirm(context.getString(R.string.confirm), new FontApplyListener(context, path))
                .setCancel(context.getString(R.string.cancel), null);
        dialog.setView(sample);
        dialog.show();
    }

    // ---- system settings and the default launcher ----
    public static void startAction(Context context, String action) {
        startIntent(context, new Intent(action));
    }

    public static void openSettings(Context context, String action) {
        startAction(context, action);
    }

    public static void openSettingsPage(Context context, String action) {
        startAction(context, action);
    }

    public static void launchSettings(Context context) {
        startAction(context, Settings.ACTION_SETTINGS);
    }

    public static void openSystemSettings(Context context) {
        launchSettings(context);
    }

    public static void openUsageAccessSettings(Context context) {
        startAction(context, Settings.ACTION_USAGE_ACCESS_SETTINGS);
    }

    public static boolean isDefaultLauncher(Context context) {
        return ApkDownloader.isDefaultLauncher(context);
    }

    public static boolean isHomeDefault(Context context) {
        return isDefaultLauncher(context);
    }

    public static boolean isHomeDefaultLauncher(Context context) {
        return isDefaultLauncher(context);
    }

    public static void clearDefaultLauncher(Context context) {
        context.getPackageManager().clearPackagePreferredActivities(context.getPackageName());
        startIntent(context, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
    }

    public static void setCheckedDefault(Context context, boolean checked) {
        Setting.saveBooleanPref(context, "oppo_default_launcher_key", checked);
    }

    // Goes to the phone's other home app.
    public static void switchToAndroid(Context context) {
        if (!startComponent(context, SystemInfo.getHomeApp(context), false)) {
            Setting.switchLauncher(context, false);
        }
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(context.getPackageName());
    }

    // Ends the background processes of other apps and tells how much memory is free now.
    public static void clearMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE && process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        if (!pkg.equals(context.getPackageName())) {
                            am.killBackgroundProcesses(pkg);
                        }
                    }
                }
            }
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        Setting.showToast(context, android.text.format.Formatter.formatFileSize(context, info.availMem));
    }

    public static void cleanMemory(Context context) {
        clearMemory(context);
    }

    public static Map<String, ?> parseConfig(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getAll();
    }

    public static void loadSkinInfo(Context context) {
        Setting.reload(context);
    }

    public static void notifyMenuClosed(Context context) {
        MobileApi.maybeRunRandomTask(context);
    }

    // ---- files ----
    public static void uninstallApp(Context context, String packageName) {
        startIntent(context, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    public static void uninstall(Context context, String packageName) {
        uninstallApp(context, packageName);
    }

    public static void installApk(Context context, String path) {
        openFile(context, new File(path));
    }

    // Opens a file with the app that handles its type (by extension).
    public static void openFile(Context context, File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.getDefault());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Uri uri;
        try {
            // Newer Android shares files only through the app's FileProvider.
            uri = FileProvider.getUriForFile(context, "rx.android.provider", file);
        } catch (Exception e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!startIntent(context, intent)) {
            Setting.showToast(context, context.getString(R.string.BackFileOpenFailure));
        }
    }

    public static void openFile(Context context, String path) {
        openFile(context, new File(path));
    }

    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ---- json ----
    public static <T> T fromJson(Class<T> type, Object json) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parse(Class<T> type, Object json) {
        return fromJson(type, json);
    }

    public static <T> T parseJson(Class<T> type, Object json) {
        return fromJson(type, json);
    }

    public static <T> T parseObject(Class<T> type, Object json) {
        return fromJson(type, json);
    }

    // ---- views ----
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setSize(View view, int width, int height) {
        setViewSize(view, width, height);
    }

    public static Drawable getScaledDrawable(Context context, int resId, int width, int height) {
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    public static Drawable getSizedDrawable(Context context, int resId, int width, int height) {
        return getScaledDrawable(context, resId, width, height);
    }

    public static Drawable loadDrawable(Context context, int resId, int width, int height) {
        return getScaledDrawable(context, resId, width, height);
    }

    public static Drawable loadScaledDrawable(Context context, int resId, int width, int height) {
        return getScaledDrawable(context, resId, width, height);
    }

    public static Drawable getDrawable(Context context, int resId, int width, int height) {
        return getScaledDrawable(context, resId, width, height);
    }

    public static void setButtonStyle(View button, int normalColor, int pressedColor) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[0], new ColorDrawable(normalColor));
        button.setBackgroundDrawable(background);
    }

    // A closing window gives up the soft keyboard; it stays in its parent, whose owner removes it.
    public static void hideKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Context context) {
        if (context instanceof android.app.Activity && ((android.app.Activity) context).getCurrentFocus() != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(((android.app.Activity) context).getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void showSoftInput(View view, Context context) {
        view.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void prepareInput(Context context) {
        if (context instanceof android.app.Activity && ((android.app.Activity) context).getCurrentFocus() != null) {
            showSoftInput(((android.app.Activity) context).getCurrentFocus(), context);
        }
    }

    // ---- time ----
    public static long parseTime(String date) {
        if (date != null) {
            for (String format : DATE_FORMATS) {
                try {
                    return new SimpleDateFormat(format, Locale.getDefault()).parse(date.trim()).getTime();
                } catch (Exception e) {
                }
            }
        }
        return 0;
    }

    public static long parseDate(String date) {
        return parseTime(date);
    }

    public static boolean isNotExpired(String expireTime) {
        return parseTime(expireTime) > System.currentTimeMillis();
    }

    // Minutes between two times.
    public static long timeDiff(String from, String to) {
        return Math.abs(parseTime(to) - parseTime(from)) / 60000;
    }

    // Whole days from start to end, both in the given format.
    public static String getDateDiff(String start, String end, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            return String.valueOf((sdf.parse(end).getTime() - sdf.parse(start).getTime()) / 86400000L);
        } catch (Exception e) {
            return "0";
        }
    }

    public static String currentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    static boolean startIntent(Context context, Intent intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static class UserSpan extends ClickableSpan {
        final String userName;
        final ResultCallback2 callback;

        UserSpan(String userName, ResultCallback2 callback) {
            this.userName = userName;
            this.callback = callback;
        }

        @Override
        public void onClick(View widget) {
            callback.onResult(userName);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    // Passes a request's result object on to a ResultCallback2.
    static class ObjectResult implements MobileApi.ResultCallback {
        final ResultCallback2 callback;

        ObjectResult(ResultCallback2 callback) {
            this.callback = callback;
        }

        public void onObjectResult(Object result) {
            if (callback != null) callback.onResult(result);
        }

        public void onResult(String result) {
        }

        public void onMessage(String message) {
        }

        public void onFailure(String message) {
        }
    }

    static class FollowResult extends ObjectResult {
        FollowResult(ResultCallback2 callback) {
            super(callback);
        }

        @Override
        public void onObjectResult(Object result) {
            if (result instanceof AttentationResultEntity && ((AttentationResultEntity) result).getSuccess() == 1) {
                super.onObjectResult(result);
            }
        }
    }
}
