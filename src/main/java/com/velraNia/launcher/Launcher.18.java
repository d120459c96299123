package com.velraNia.launcher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.velraNia.BaseActivity;
import com.velraNia.QQGroupDetailView;
import com.velraNia.QQGroupListInfo;
import com.velraNia.R;
import com.velraNia.SetupWizardView;
import com.velraNia.Setting;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.BundlePopup;
import com.velraNia.control.DesktopPanel;
import com.velraNia.control.LockPatternLayout;
import com.velraNia.control.NewsPopup;
import com.velraNia.control.NotifyBubbleView;
import com.velraNia.control.StartBar;
import com.velraNia.control.StartMenuView2;
import com.velraNia.control.WarningPanel;
import com.velraNia.mobilecircle.MobileCirclePanel;
import com.velraNia.mobilecircle.entity.Article2FileEntity;
import com.velraNia.mobilecircle.entity.GameApp;
import com.velraNia.mobilecircle.picturebrowse.PictureBrowser;
import com.velraNia.mobilecircle.tool.MemberRechargeDialog;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.mobilecircle.tool.ResultListener;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.view.MyTextViewEx;
import com.velraNia.download.FloatingTip;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.velraNia.newmobiletool.CloudPcHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.FingerRenderView;
import com.velraNia.widget.LauncherAbsoluteLayout;
import com.ixrinix.ConfigPrefs;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.FontedTextView;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.Setting.SystemStyle;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ServiceCast")
@TargetApi(8)
public final class Launcher extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    public static WindowManager.LayoutParams floatWindowParams;

    private static int accessibilityRequestCode = 1217;

    private WarningPanel clockPanel;

    StartBar appBar;

    public int currentPage2 = 0;

    public int offsetY = 0;

    private BundlePopup bundlePopup;

    private NewsPopup controlHelper;

    private NotifyBubbleView notifyBubble;


    private int qqWndTop;


    private Runnable delayedTask = new WallpaperLoadTask(this);

    private FingerRenderView fingerRenderView;


    private long startTime = Calendar.getInstance().getTimeInMillis();

    private boolean stateFlag = false;

    int defaultScreen = 0;

    DesktopPanel desktopPanel;

    public Workspace workspace;

    public LauncherAbsoluteLayout desktopLayout;

    public interface ProgressListener {
        void onStart();

        void onProgress(float progress);

        void onFinish();
    }

    private static class PendingItem {

        public int cellX = -1;

        public int cellY = -1;

        public String label;
    }

    protected void onFinishLoading() {

        if (Setting.isShareRewardEnabled(this)) {
            String articleShareCount = Setting.getConfig(this, "ArticleShareCount", "0");
            int count = Setting.parseInt(articleShareCount);
            Setting.showToast(this, getString(R.string.article_share_tips, Integer.valueOf(count)));

            // The toast shows the count read before this reset; from 10 shares on, the counter
            // goes back to "0" and the upgrade is granted.
            if (count >= 10) {
                Setting.setConfig(this, "ArticleShareCount", "0");
                setScreenIndex(2);
                upgradeToFree();
            }

        } else {
            Setting.showToast(this, getString(R.string.ssdk_recomm_share_completed));
        }
    }

    public Handler getHandler() {
        return handler;
    }

    private class SettingsObserver extends ContentObserver {

        public SettingsObserver() {
            // The Handler binds to the constructing thread's looper, and onChange is delivered
            // there.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            refreshThemeIcons();
        }
    }


    public void showNotification(NewsItem item) {
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.news_notification_layout);
        rv.setTextViewText(R.id.notification_title, item.getTitle());
        rv.setTextViewText(R.id.notification_content, item.getContent());
        AQuery aq = new AQuery(this);


        long time = System.currentTimeMillis();
        // "hh" is the 12-hour clock without AM/PM, so 14:05 shows as "02:05".
        SimpleDateFormat df = new SimpleDateFormat("hh:mm");
        Date d1 = new Date(time);
        String t1 = df.format(d1);
        rv.setTextViewText(R.id.notification_time, t1);
        notification = new NotificationCompat.Builder(this)
                .setContent(rv)
                .setSmallIcon(R.drawable.icon)
                .build();
        notification.contentView = rv;
        Intent intent = new Intent(this, Launcher.class);
        intent.setData(Uri.parse(item.getUrl()));
        intent.putExtra("visit_url", -1);
        // Request code 0 with no flags: an intent equal to an earlier one reuses that
        // PendingIntent, and the data URI is part of that comparison.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        notification.contentIntent = contentIntent;

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        String imageUrl = item.getImageUrl();
        // The icon is fetched asynchronously; the callback gets the same RemoteViews to update.
        if (!TextUtils.isEmpty(imageUrl)) {
            NotificationIconCallback cb = new NotificationIconCallback(this, rv);
            aq.ajax(imageUrl, Bitmap.class, cb);
        }
    }

    public void showNewsPopup(NewsItem item) {
        if (item != null) {
            // Anchored at the desktop's bottom-right corner: with screenWidth 1080, width 600 and
            // margin 20, x is 460.
            controlHelper = new NewsPopup(this,
                    new AbsoluteLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.news_pop_width),
                            getResources().getDimensionPixelSize(R.dimen.news_pop_height),
                            Setting.screenWidth - getResources().getDimensionPixelSize(R.dimen.news_pop_width)
                                    - Setting.popupMargin,
                            Setting.desktopHeight - getResources().getDimensionPixelSize(R.dimen.news_pop_height)
                                    - Setting.popupMargin), item);
            if (desktopLayout != null) {
                desktopLayout.addView(controlHelper);
            }
        }
    }

    public void showBundlePopup(Bundle bundle) {
        if (bundle != null) {
            // Only the first call creates and attaches the popup; later calls just swap in the new
            // bundle.
            if (bundlePopup == null) {
                bundlePopup = new BundlePopup(this,
                        new AbsoluteLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.news_pop_width),
                                getResources().getDimensionPixelSize(R.dimen.news_pop_height),
                                Setting.screenWidth - getResources().getDimensionPixelSize(R.dimen.news_pop_width)
                                        - Setting.popupMargin,
                                Setting.desktopHeight - getResources().getDimensionPixelSize(R.dimen.news_pop_height)
                                        - Setting.popupMargin));
                bundlePopup.setBundle(bundle);
                if (desktopLayout != null) {
                    desktopLayout.addView(bundlePopup);
                }
            } else {
                bundlePopup.setBundle(bundle);
            }
        }
    }

    /**
     * Removes a popup from the desktop: 1 = news popup, 2 = bundle popup, 3 = notification bubble.
     */
    public void removePopup(ViewGroup popup, int type) {
        if (popup != null) {
            // Only the field matching type is cleared; an unknown type or a null popup changes
            // nothing.
            switch (type) {
                case 1:
                    if (desktopLayout != null) {
                        desktopLayout.removeView(popup);
                    }
                    controlHelper = null;
                    break;
                case 2:
                    if (desktopLayout != null) {
                        desktopLayout.removeView(popup);
                    }
                    bundlePopup = null;
                    break;
                case 3:
                    if (desktopLayout != null) {
                        desktopLayout.removeView(popup);
                    }
                    notifyBubble = null;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the lower-case hex MD5 of the UTF-8 bytes of text. A null text throws
     * NullPointerException; digest or encoding failures are rethrown unchecked.
     */
    public static String md5(String text) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }
        StringBuilder builder = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking with 0xff turns the signed byte into 0..255, so a byte of -1 becomes 255 and
            // prints as "ff" rather than a negative value.
            int value = b & 0xff;
            // Integer.toHexString drops leading zeros, so 5 would give "5"; padding keeps two
            // digits per byte and the result always 32 characters for the 16-byte digest.
            if (value < 16) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(value));
        }
        return builder.toString();
    }

    public Handler handler;

    TextView hintView;


    Notification notification;


    public void initOrderItems() {
        String str = Setting.getConfig(this, "ordercolumn", "top;shehui");
        String roomList = Setting.getConfig(this, "roomList", "6;9;10");
        // After this concatenation the string always holds a ';', so the split below always runs;
        // empty pieces such as from "a;;b" are skipped.
        str = str + ";" + roomList;
        if (str.contains(";")) {
            String[] _items = str.split(";");

            for (String item : _items) {
                if ((item != null) && !item.isEmpty())
                    JsonParser.loadColumn(this, item);
            }
        }
    }


    public List<ResultCallback2> itemList;
    ResultCallback2 activeTool;


    ResultListener activeTask;
    private PictureBrowser pictureBrowser;

    private MyImageView iconView;

    private boolean cropMode;

    private String photoSource = "";

    public static Launcher instance;

    public static boolean isInstalled;

    public static boolean isRunning;


    public static boolean isFirstRun = true;

    public static Intent pendingIntent;

    public void checkNetworkState() {
        if (this.itemList != null && this.itemList.size() > 0) {
            Iterator<ResultCallback2> it = itemList.iterator();
            while (it.hasNext()) {
                ResultCallback2 task = it.next();
                if (task != null) {
                    // Each non-null tool receives an empty result string.
                    task.onResult("");
                }
            }
        }
    }

    public void pauseBackground() {
        // Dropping the pending message and setting isFirstRun back lets the next resumeBackground
        // schedule it again.
        handler.removeMessages(3);

        isFirstRun = true;
        MyTextViewEx.stopped = true;

    }

    public void resumeBackground() {


        // Nothing is scheduled without a registered tool.
        if (this.itemList == null || this.itemList.size() == 0)
            return;

        // isFirstRun marks that message 3 is not yet pending, so repeated resumes post it only
        // once, one second later.
        if (isFirstRun) {
            handler.sendEmptyMessageDelayed(3, 1000L);
            isFirstRun = false;
            MyTextViewEx.stopped = false;

        }

    }

    public void addTool(ResultCallback2 t) {
        if (this.itemList == null) {
            this.itemList = new ArrayList<>();
        }
        // Duplicates, as judged by equals, are ignored, and resumeBackground only runs for a new
        // entry.
        if (!this.itemList.contains(t)) {
            this.itemList.add(t);
            resumeBackground();
        }

    }

    public void removeTool(ResultCallback2 t) {
        if (this.itemList != null) {
            this.itemList.remove(t);

        }
        // Once the last tool is gone, or none was ever added, background work is paused.
        if (this.itemList == null || this.itemList.size() == 0) {
            pauseBackground();
        }


    }

    public void onConfigChanged(String key, boolean config) {

        // No-op while auto-check is off; registered users continue only when config is true.
        if (!Setting.isAutoCheckEnabled(this))
            return;

        if (Setting.isRegistered && !config)
            return;

        handleConfigChange();

    }


    private void showLockHint() {
        if (Setting.hasShownLockHint(this))
            return;

        CustomAlertDialog dlg = (new CustomAlertDialog(this))
                .setIcon(R.drawable.icon_alert)
                .setTitle(getString(R.string.LockHintTips))
                .setShowConfirm(false);

        LockPatternLayout view = new LockPatternLayout(this);
        view.setBackgroundResource(R.drawable.toast_tip_bg);
        view.setListener(new DesktopLockToggleHandler(this, new EventPool(), dlg));

        dlg.setView(view);
        // Half the screen tall; with no confirm button and dismiss-on-confirm off, the dialog
        // stays until closed another way.
        dlg.setHeight(Setting.screenHeight / 2);
        dlg.setDismissOnConfirm(false);
        dlg.show();
    }

    public void setRandomWall(boolean value) {
        Setting.randomWall = value;
        Setting.setConfig(this, "RandomWall", Setting.randomWall ? "true" : "false");
    }

    /**
     * Uses up one theme trial for non-members; returns false once none are left.
     */
    final boolean checkTrial() {
        // A value of -1 and registered users skip the countdown entirely, and golden members
        // return before anything is used up.
        if (Setting.themeOpacity != -1 && !Setting.isRegistered) {

            if (Setting.getUserInfo(this).isGoldenMember())
                return true;

            Setting.themeOpacity--;

            // Clamp so repeated calls at zero stay at zero: 0 becomes -1, is reset to 0, and the
            // method keeps returning false.
            if (Setting.themeOpacity < 0)
                Setting.themeOpacity = 0;

            Setting.setConfigInt(this, "themeModou", Setting.themeOpacity);
            // Worked values: 51 drops to 50, which shows the reminder and the recharge dialog yet
            // still returns true; 1 drops to 0 and returns false.
            if (Setting.themeOpacity == 0) {
                (new MemberRechargeDialog()).show(this, 0);
                return false;
            } else if (Setting.themeOpacity == 50) {
                Setting.showToast(this, getString(R.string.trial_remain2));
                (new MemberRechargeDialog()).show(this, 50);
                return true;
            } else
                Setting.showToast(this, getString(R.string.trial_remain, Integer.valueOf(Setting.themeOpacity)));

            return true;
        }
        return true;
    }

    public void setIndicatorPosition(int x) {
        // The indicator is only updated on API 14 and above.
        if ((workspace != null) && (Build.VERSION.SDK_INT > 13)) {
            workspace.updateIndicator(x);
        }
    }

    public void setActiveTool(ResultCallback2 t) {
        // Clears photoSource to null, not to its initial empty string.
        this.photoSource = null;
        this.activeTool = t;
    }

    public void setActiveTask(ResultListener t) {
        this.photoSource = null;
        this.activeTask = t;
    }


    public QQGroupDetailView showQQAddFriends(QQGroupListInfo l) {

        // Returns null when there is nothing to list.
        if (l.getTotalCount() == 0)
            return null;

        int rectSize = Math.min(Setting.screenWidth, Setting.screenHeight);
        // Four fifths of the shorter side, centred: on 1080x1920, width 864 and x (1080-864)/2 =
        // 108.
        int width = (rectSize * 4) / 5;

        // Height is 490dp unless the desktop is shorter, then the desktop minus the title bar.
        int height = Setting.desktopHeight < Setting.dip2px(490)
                ? Setting.desktopHeight - Setting.titleBarHeight : Setting.dip2px(490);
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(width, height,
                (Setting.screenWidth - width) / 2, Setting.windowTop);
        QQGroupDetailView wnd = new QQGroupDetailView(this, l, params, new ViewRefreshListener(this));

        wnd.setTag("QQAddFriendsWnd");
        desktopLayout.addView(wnd);
        wnd.bringToFront();

        return wnd;
    }

    public void showQQGuide() {
        // Shown at most once; the flag is saved only when the side bar exists, so a call without
        // it retries later.
        if (!"".equals(ConfigPrefs.getString(this, "HASSHOWQQGUIDE"))) {
            return;
        }
        if (appBar != null && appBar.sideBar != null) {
            ConfigPrefs.saveString(this, "HASSHOWQQGUIDE", "1");
            View view = RelativeLayout.inflate(this, R.layout.view_qqguide_dialog, null);
            TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            com.miraria.mobiletool.Setting.ViewBounds bounds = Setting.getViewBounds(appBar.sideBar);
            int width = getResources().getDimensionPixelSize(R.dimen.qq_guide_dialog_w);
            int height = getResources().getDimensionPixelSize(R.dimen.qq_guide_dialog_h);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            // Centres over the side bar, shifted 9 px: bounds 100..200 and width 80 give
            // (300-80)/2+9 = 119.
            lp.leftMargin = (bounds.left + bounds.right - width) / 2 + 9;
            // Places the guide's bottom edge on top of the app bar.
            lp.topMargin = Setting.screenHeight - appBar.getHeight() - height;
            decorView.addView(view, lp);
            tv_close.setOnClickListener(new RemoveViewOnClickListener(this, decorView, view));
        }
    }

    public void reloadLauncher() {
        CloudPcHelper.showNotEnoughDialog(instance);
    }

    FloatingTip downloadManager;

    public void openAccessibilitySettings() {
        Intent localIntent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        startActivityForResult(localIntent, accessibilityRequestCode);
    }

    public void toggleNotificationService(boolean paramBoolean) {
        if (paramBoolean) {
            boolean status = "true".equals(ConfigPrefs.getString(this, "NOTIFICATIONOPEN"));
            if (status && !NeNotificationService.started && JsonParser.isNotificationListenerEnabled(this)) {
                Intent localIntent = new Intent(this, NeNotificationService.class);
                // The flag is set before starting, so repeated calls while enabled start the
                // service only once; it starts only if the preference is "true" and listener
                // access is granted.
                NeNotificationService.started = true;
                startService(localIntent);
            }
        } else if (!paramBoolean && NeNotificationService.started) {
            Intent localIntent = new Intent(this, NeNotificationService.class);
            stopService(localIntent);
            NeNotificationService.started = false;
        }
    }

    public void showNotificationPopup(String key, Notification notification) {
        if (notification != null) {
            boolean status = "true".equals(ConfigPrefs.getString(this, "NOTIFICATIONOPEN"));
            if (status) {
                // The bubble is created once and reused; if desktopLayout is null at that moment
                // it is never attached.
                if (this.notifyBubble == null) {
                    AbsoluteLayout.LayoutParams localLayoutParams = new AbsoluteLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.news_pop_width), getResources().getDimensionPixelSize(R.dimen.cell_height), Setting.screenWidth - getResources().getDimensionPixelSize(R.dimen.news_pop_width) - Setting.popupMargin, Setting.desktopHeight - getResources().getDimensionPixelSize(R.dimen.cell_height) - Setting.popupMargin);
                    this.notifyBubble = new NotifyBubbleView(this, localLayoutParams);
                    if (this.desktopLayout != null) {
                        this.desktopLayout.addView(this.notifyBubble);
                    }
                }
                // RemoteViews take priority; with neither content view nor ticker text nothing is
                // shown.
                if (notification.contentView != null) {
                    notifyBubble.showRemoteViews(notification.contentView);
                } else if (!TextUtils.isEmpty(notification.tickerText)) {
                    notifyBubble.showNotification(key, notification);
                }
            }
        }
    }

    public void showNotificationDialog() {

        boolean status = "true".equals(ConfigPrefs.getString(this, "NOTIFICATIONOPEN"));
        String content = "";
        if (status && JsonParser.isNotificationListenerEnabled(this)) {
            // defaultScreen records the case: 1 = enabled with access, 2 = access but preference
            // off, 3 = no listener access.
            content = getString(R.string.message_notification_close);
            defaultScreen = 1;
        } else if (JsonParser.isNotificationListenerEnabled(this)) {
            content = getString(R.string.message_notification_open);
            defaultScreen = 2;
        } else {
            content = getString(R.string.message_notification_open2);
            defaultScreen = 3;
        }

        (new CustomAlertDialog(this))
                .setTitle(getString(R.string.Tips)).setMessage(content)
                .setConfirm(getString(R.string.Confirm), new NotificationOpenDialogListener(this))
                .setCancel(getString(R.string.Cancel), new CancelDialogListener(this)).show();
    }

    final void refreshMobileConfig() {
        AbsoluteLayout wnd = findLayoutByTagPrefix("Wnd_MobileConfigWind");
        // Assumes the window found by this tag prefix is a BaseWindow whose content is a
        // SetupWizardView.
        if (wnd != null) {
            ((SetupWizardView) ((BaseWindow) wnd).getContent()).refreshNotifyState();
        }
    }

    private void showGenuineTip() {
        // Members get the hint removed; non-members build it only once.
        if (Setting.getUserInfo(this).isGoldenMember()) {
            if (hintView != null && hintView.getParent() != null) {
                desktopLayout.removeView(hintView);
                hintView = null;
            }
        }else{
            String text = (Setting.systemStyle == SystemStyle.Windows7 ? "Windows" + " 7" : (Setting.systemStyle == SystemStyle.Windows10 ? "Windows" + " 10" : (Setting.systemStyle == SystemStyle.XP ? "Windows" + " XP" : "Windows" + " Vista"))) + " \n" + String.format(getString(R.string.genuine_tip1), Setting.getVersionName()) + " \n" + getString(R.string.genuine_tip2) + "\n";

            String linkText = getString(R.string.genuine_tip5);

            if (hintView == null) {
                hintView = new FontedTextView(this);
                hintView.setTextColor(Color.parseColor("#66FFFFFF"));
                hintView.setTextSize(Setting.getFontSize(12));
                hintView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                hintView.setOnClickListener(new UserCenterClickListener(this));

                SpannableString textSpan = new SpannableString(text + linkText);
                // The link span covers only linkText, from the end of text to the end of the
                // combined string.
                textSpan.setSpan(new RedLinkSpan(this), text.length(), (text + linkText).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                hintView.setText(textSpan);
                desktopLayout.addView(hintView);

                // Positioning is deferred until the view has been laid out.
                hintView.post(new LayoutPositionRunnable(this));
            }
        }
    }


    public int getCurrentPage() {
        return this.currentPage2;
    }

    public void setCurrentPage(int page) {
        this.currentPage2 = page;
    }

    public int getTargetPage() {
        return this.offsetY;
    }

    public void setTargetPage(int page) {
        // Does nothing while tile colouring is disabled.
        if (!Setting.isTileColorEnabled(this))
            return;

        // When a different page is already current, only the colour changes; otherwise
        // currentPage2 is synced and the startup task is posted.
        if (this.currentPage2 != 0 && this.currentPage2 != this.offsetY) {
            this.offsetY = page;
            Setting.tileColor = page;
            StartMenuView2.tileColor = page;
        } else {
            this.offsetY = page;
            Setting.tileColor = page;
            StartMenuView2.tileColor = page;
            this.currentPage2 = page;
            handler.post(new StartupTaskRunnable(this));
        }

    }

    public void postToolTask(ResultCallback2 t) {
        Runnable task = new ThemeColorRunnable(this, t);
        BackgroundExecutor.getInstance().execute(task);
    }


    public void restartLauncher() {
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClass(this, Launcher.class);
        startActivity(i);
    }

    public boolean hasUsageStatsPermission() {
        AppOpsManager appOps = (AppOpsManager) this
                .getSystemService(Context.APP_OPS_SERVICE);
        int mode = 0;
        // On API 19 and below mode stays 0, which equals AppOpsManager.MODE_ALLOWED, so this
        // reports true without asking.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), this.getPackageName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public void openUsageAccessSettings() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        startActivityForResult(intent, 1101);
    }

    public void showPicture(String photoUrl1) {
        if (this.pictureBrowser == null) {
            this.pictureBrowser = new PictureBrowser(this);
        }

        this.pictureBrowser.showUrl(photoUrl1);
    }

    public void showPictures(List<Article2FileEntity> photoEntitys, int index) {
        if (this.pictureBrowser == null) {
            this.pictureBrowser = new PictureBrowser(this);
        }

        this.pictureBrowser.showImages(photoEntitys, index);
    }

    public boolean closePictureBrowser() {
        if (this.pictureBrowser != null) {
            // The browser is always discarded after closing, so the next show builds a new one;
            // false means none was open.
            boolean canBack = this.pictureBrowser.close();

            this.pictureBrowser = null;

            return canBack;
        } else {
            return false;
        }
    }

    public void launchGameApp(Context context, GameApp entity) {
        String action = entity.getParameter();
        // Parameter "4" opens the game's page only when the package is missing; an installed game
        // does nothing here. Any other parameter is passed on as the launch code.
        if ("4".equals(action)) {
            String pkgName = entity.getPackageName();
            String url = entity.getUrl();
            // Game not installed: open its page instead
            if (!JsonParser.isAppInstalled(this, pkgName)) {
                JsonParser.openUrl(this, url, "nobar");
            }
        }else {
            launchApp(context, action);
        }
    }

    public void launchApp(Context context, final String code) {
        // Launching requires login; otherwise only the login tip is shown.
        if(!Setting.isLogin()){
            ToolHelper.showLoginTips(this);
        }else{
            CloudPcHelper.launchCloudPc(context, code);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String msg){
        // Only this exact message string triggers a refresh, on the main thread.
        if ("RERESHUSERINFO".equals(msg)) {
            MobileCirclePanel.refreshUserInfo(this, new UserInfoRefreshListener(Launcher.this));
        }
    }


    private static  void logException(String TAG, String msg, Exception e) {


    }
}
