/*
 * A full-screen lock screen activity that builds its whole interface by hand in an AbsoluteLayout.
 * onCreate sets window flags and orientation. buildLockScreen then places the wallpaper, layers,
 * logo, avatar, clock and one unlock control, chosen by the stored UnlockType, each with a
 * listener object built around this activity. relayout recomputes every position from the live
 * display size; it runs at the end of buildLockScreen and on each orientation change, and it reads
 * the view fields and Bounds that buildLockScreen sets, so it needs them set first. A phone-state
 * listener closes the window on ringing or off-hook, and onDestroy removes it.
 */
package com.velraNia;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.control.ClockView;
import com.velraNia.control.LockPatternLayout;
import com.velraNia.control.PasswordUnlockView;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.control.SlideUnlockView;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.picker.ImagePicker;
import com.velraNia.mobilecircle.tool.ImageLoadHelper;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.MyImageView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.Setting.Bounds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 锁屏窗体
@TargetApi(5)
public class FlashWnd extends Activity {
	/**
	 * Static, so it survives recreation of the activity; onConfigurationChanged compares against
	 * it to run relayout only when the orientation turns into landscape or portrait from a
	 * different value.
	 */
	private static int lastOrientation = -1;

    // 程序图标
    private MyImageView logoView;

    // 用户头像
    private MyImageView avatarView;
    private PasswordUnlockView passView;

    // 拖拽式解锁视图
    private SlideUnlockView dragView;

    // 手势解锁视图
    private LockPatternLayout gestureView;

    // 关闭按钮
    private MyImageView offButton;

    // 时钟控件
    private ClockView clockView;

    /**
     * Snapshots taken with Setting.getBounds after each placement; later positions are computed
     * from them, so each must be refreshed once its view moves.
     */
    private Bounds dragBounds;
    private Bounds logoBounds;
    private Bounds avatarBounds;
    private Bounds clockBounds;
    private Bounds logoNameBounds;

    // 锁屏背景
    ImageButton wallpaperView;

    // 锁屏图层
    private MyImageView layerView;

    // 左侧图标
    private MyImageView leftIconView;

    // logo文字图片
    private MyImageView logoNameView;

    // 产品信息标签
    private TextView productInfoView;

    // 根视图容器
    private AbsoluteLayout rootLayout;

    // 产品名称
    private TextView productNameView;

    TelephonyManager telephonyManager;

    /**
     * Kept so onDestroy can unregister the same listener instance.
     */
    private PhoneCallListener phoneCallListener;

    Handler handler = new FlashImageHandler(this);

    // 通话时退出锁屏
    private class PhoneCallListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Both off-hook and ringing set the flag and close the window; only idle clears it, so
            // the flag stays set for the whole call.
            switch (state) {
                // 拨号
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // 标记为正在通话
                    Setting.isDevelopment = true;
                    // 立即退出解屏
                    finishWithoutLock();
                    break;
                // 响铃
                case TelephonyManager.CALL_STATE_RINGING:
                    // 标记为正在通话
                    Setting.isDevelopment = true;
                    // 立即退出解屏
                    finishWithoutLock();
                    break;
                // 挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    Setting.isDevelopment = false;
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, and buildLockScreen sets
        // content only after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The wallpaper theme and FLAG_SHOW_WALLPAPER let the system wallpaper show behind the
        // views; FLAG_LAYOUT_NO_LIMITS lets the layout extend past the screen decorations.
        setTheme(android.R.style.Theme_Wallpaper_NoTitleBar_Fullscreen);
        applyOrientation();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onCreate(savedInstanceState);

        buildLockScreen();

        // Any exception here is swallowed, and the lock screen then runs without call detection.
        try {
            telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);//获取系统服务
            phoneCallListener = new PhoneCallListener();
            telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);//开始监听电话状态的改变

        } catch (Exception e) {

        }
    }

    /**
     * Any value other than the two named ones requests SCREEN_ORIENTATION_USER. An exception leaves the
     * current orientation.
     */
    private void applyOrientation() {
        // 根据设置调整显示方向
        try {
            if (Setting.currentOrientation.equals("ScreenLandscape")) // 横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            else if (Setting.currentOrientation.equals("ScreenPortrait")) // 竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else // 与屏幕同向
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } catch (Exception e) {
        }
    }

    /**
     * Clears the Setting.isVibrate flag that buildLockScreen set before finishing; unlock,
     * handleUnlock and the call listener all finish through here.
     */
    final void finishWithoutLock() {
        Setting.isVibrate = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        // Setting.releaseLayout gets the root layout before the activity goes away; the call
        // listener is unregistered only if both telephony fields were set in onCreate.
        Setting.releaseLayout(rootLayout);
        if (telephonyManager != null && phoneCallListener != null)
            telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);// 停止监听电话状态的改变
        super.onDestroy();
    }

    // 创建锁屏
    private void buildLockScreen() {
        // Set on every build and cleared only by finishWithoutLock.
        Setting.isVibrate = true;
        if (Setting.statusBarHeight == 0) // 状态栏高度为0表示首次进入，还未读取系统设定的状态栏高度
            Setting.loadStatusBarHeight(FlashWnd.this);
        // 首次进入应用，获取程序起始界面的配置信息（主要是界面分辨率）

        Setting.loadScreenInfo(FlashWnd.this);

        // The height leaves out the bottom bar, and most vertical positions below are measured up
        // from this edge, for example the layer at desktopHeight minus 105dp.
        int desktopHeight = Setting.screenHeight - Setting.bottomBarHeight;
        int desktopWidth = Setting.screenWidth;

        // 构建根布局
        rootLayout = new AbsoluteLayout(FlashWnd.this);
        // If the root cannot become the content, the activity finishes before any view field below
        // is set.
        try {
            setContentView(rootLayout, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 0, 0));
        } catch (Exception e) {
            finish();
            return;
        }

        // 履取本次解锁的方式
        String unlockType = Setting.readConfig(FlashWnd.this, "UnlockType", "UnlockByDrag");

        // Marks the stored type as selected among the three options. handleUnlock uses the same
        // list.
        Setting.setSelectedOption("UnlockByDrag,UnlockByPass,UnlockByGesture", unlockType);

        // 显示背景
        wallpaperView = Setting.addImageButton(this, rootLayout, 0, 0, 0, desktopWidth, desktopHeight);
        wallpaperView.setImageDrawable(Setting.getLockWallpaper(FlashWnd.this));
        wallpaperView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        wallpaperView.setPadding(0, 0, 0, 0);
        // Starts hidden, and the hideBackground call at the end of relayout hides it again each
        // time.
        wallpaperView.setVisibility(View.INVISIBLE);
        // 显示锁屏层
        layerView = Setting.addImageView(this, rootLayout, R.drawable.lockscreen_layer, 0, desktopHeight - Setting.dip2px(105), desktopWidth, desktopHeight);

        // 显示左侧图标
        leftIconView = Setting.addImageView(this, rootLayout, R.drawable.lockscreen_left, Setting.dip2px(35), desktopHeight - Setting.dip2px(60), Setting.dip2px(82), Setting.dip2px(28));
        Bounds leftIconBounds = Setting.getBounds(leftIconView);

        // 使用手势解锁方式时不显示Logo
        if (!unlockType.equals("UnlockByGesture")) {

            // 显示logo
            logoView = Setting.addImageView(this, rootLayout, R.drawable.lockscreen_logo, (desktopWidth - Setting.dip2px(180)) / 2, desktopHeight - Setting.dip2px(400), Setting.dip2px(180), Setting.dip2px(180));
            logoBounds = Setting.getBounds(logoView);
            // 显示位于logo中的头像
            avatarView = Setting.addImageView(FlashWnd.this, rootLayout, R.drawable.lockscreen_logo1, logoBounds.left + Setting.dip2px(27),
                    logoBounds.top + Setting.dip2px(24), Setting.dip2px(128), Setting.dip2px(128));
            avatarBounds = Setting.getBounds(avatarView);
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // 获取云帐户头像
            if (Setting.isLoggedIn()) {
                UserInfo account = Setting.getUserInfo(this);
                if (!TextUtils.isEmpty(account.HeadIMG))
                    ImageLoadHelper.loadImage(this, account.HeadIMG, R.drawable.lockscreen_logo1, R.drawable.lockscreen_logo1, avatarView);
            }
        }

        // 显示关闭 Button
        offButton = Setting.addImageView(FlashWnd.this, rootLayout, R.drawable.lockscreen_off, desktopWidth - Setting.dip2px(90), desktopHeight - Setting.dip2px(60), Setting.dip2px(58), Setting.dip2px(29));

        // 显示logo文字
        logoNameView = Setting.addImageView(FlashWnd.this, rootLayout, R.drawable.lockscreen_logoname, (desktopWidth - Setting.dip2px(220)) / 2 + Setting.dip2px(16),
                leftIconBounds.top - Setting.dip2px(Setting.isCompactScreen() ? 10 : 20), Setting.dip2px(220), Setting.dip2px(30));

        // Lifts the logo above the off button and logo text, which were added after it.
        if (logoView != null)
            logoView.bringToFront();

        logoNameBounds = Setting.getBounds(logoNameView);

        // 显示产品信息
        productInfoView = Setting.addTextView(this, rootLayout, getString(R.string.flashwnd_productinfo), logoNameBounds.left + Setting.gapSize, logoNameBounds.top, logoNameBounds.width + Setting.largeSize, logoNameBounds.height);
        productInfoView.setTextColor(Color.WHITE);
        productInfoView.setTextSize(Setting.scaleTextSize(11));
        productInfoView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        productInfoView.setGravity(Gravity.CENTER_VERTICAL);

        // The clock x is centred by default: if dip2px(310) is 930 on a 1080-wide screen, pos is
        // (1080 - 930) / 2 = 75. A positive ClockLeftMargin replaces it as a raw value; otherwise
        // a positive ClockRightMargin, converted from dp, is measured from the right edge.
        int pos = (desktopWidth - Setting.dip2px(310)) / 2;
        if (Setting.readIntConfig(this, "ClockLeftMargin", 0) > 0)
            pos = Setting.readIntConfig(this, "ClockLeftMargin", 0);
        else if (Setting.readIntConfig(this, "ClockRightMargin", 0) > 0)
            pos = Setting.screenWidth - Setting.dip2px(310) - Setting.dip2px(Setting.readIntConfig(this, "ClockRightMargin", 0));

        // 显示一个时钟
        clockView = new ClockView(FlashWnd.this, new AbsoluteLayout.LayoutParams(Setting.dip2px(310), Setting.isCompactScreen() ? Setting.largeSize : Setting.mediumSize, pos,
                Setting.dip2px(Setting.readIntConfig(this, "ClockTopMargin", Setting.gapSize))));
        rootLayout.addView(clockView);
        clockBounds = Setting.getBounds(clockView);

        // The off button has both a touch and a click listener; on Android the click still fires
        // only if the touch listener returns false.
        offButton.setClickable(true);
        offButton.setOnTouchListener(new FlashTouchListener(FlashWnd.this));
        offButton.setOnClickListener(new LockHintClickListener(FlashWnd.this));

        // 创建滑块视图按钮
        if (unlockType.equals("UnlockByDrag")) {
            dragView = new SlideUnlockView(FlashWnd.this, new AbsoluteLayout.LayoutParams(Setting.dip2px(360), Setting.dip2px(72), (desktopWidth - Setting.dip2px(360)) / 2,
                    desktopHeight - Setting.dip2px(200)));
            rootLayout.addView(dragView);
            dragBounds = Setting.getBounds(dragView);
            dragView.setListener(new UnlockSuccessListener(FlashWnd.this, new EventPool()));

        }

        // 创建密码解锁图标
        else if (unlockType.equals("UnlockByPass")) {
            passView = new PasswordUnlockView(FlashWnd.this, new AbsoluteLayout.LayoutParams(Setting.dip2px(360), Setting.dip2px(72), (desktopWidth - Setting.dip2px(360)) / 2,
                    desktopHeight - Setting.dip2px(200)));
            rootLayout.addView(passView);
            // The password view's bounds go into dragBounds, so the product name placement below
            // works the same for both controls.
            dragBounds = Setting.getBounds(passView);
            passView.setListener(new PasswordCheckListener(FlashWnd.this, new EventPool()));
        }

        // 创建手势视图
        else {

            gestureView = new LockPatternLayout(this);
            gestureView.setListener(new UnlockCompleteListener(FlashWnd.this, new EventPool()));

            // The gesture square takes the height left after the logo text and clock, capped at
            // the smaller screen side; e.g. 1920 - 90 - 150 = 1680 is wider than 1080, so it
            // becomes 1080 and is centred both ways.
            int gesSize = Setting.screenHeight - logoNameBounds.height - clockBounds.height;
            if (gesSize > Setting.screenWidth || gesSize > Setting.screenHeight) {
                if (Setting.screenWidth < Setting.screenHeight)
                    gesSize = Setting.screenWidth;
                else
                    gesSize = Setting.screenHeight;
            }

            rootLayout.addView(gestureView, new AbsoluteLayout.LayoutParams(gesSize, gesSize, (Setting.screenWidth - gesSize) / 2, (Setting.screenHeight - gesSize) / 2));
        }

        // 非手势解锁方式时显示产品名并调整logo和头像
        if (!unlockType.equals("UnlockByGesture")) {

            // A non-empty Setting.customProductName replaces the built-in name; the label sits one
            // label height above the unlock control.
            productNameView = Setting.addTextView(this, rootLayout, Setting.customProductName.equals("") ? getString(R.string.ProductName) : Setting.customProductName, 0,
                    dragBounds.top - Setting.labelHeight, Setting.screenWidth, Setting.labelHeight);

            Bounds infoBnd = Setting.getBounds(productNameView);
            productNameView.setGravity(Gravity.CENTER);
            productNameView.setTextSize(Setting.scaleTextSize(16));
            productNameView.setTextColor(Setting.readColorConfig(FlashWnd.this, "ClockColor", Color.WHITE));
            // The logo moves so its bottom edge lands Setting.logoOffset below the name's top, and
            // the avatar keeps its 24dp offset from the logo's new top.
            logoView.setLayoutParams(Setting.createLayoutParams(logoBounds.left, infoBnd.top - logoBounds.height + Setting.logoOffset, logoBounds.width, logoBounds.height));
            logoBounds = Setting.getBounds(logoView);
            // 调整头像
            avatarView.setLayoutParams(Setting.createLayoutParams(avatarBounds.left, logoBounds.top + Setting.dip2px(24), avatarBounds.width, avatarBounds.height));

            refreshLogo();
        }

        // 调整布局
        relayout();

        rootLayout.setOnClickListener(new FlashRefreshClickListener(this));
        wallpaperView.setOnClickListener(new FlashActionClickListener(FlashWnd.this));

        Setting.savedWindowIndex++;
    }

    // 移除各菜单
    final void removeMenuPanels() {

        // Menus are found only by a tag that starts with MenuPanel_; they are gathered first and
        // removed after the loop, since removing while indexing would shift the remaining
        // children.
        if (rootLayout == null)
            return;

        List<View> panels = new ArrayList<View>();
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            if (rootLayout.getChildAt(i).getTag() != null && rootLayout.getChildAt(i).getTag().toString().startsWith("MenuPanel_"))
                panels.add(rootLayout.getChildAt(i));
        }

        for (View v : panels) {
            try {
                rootLayout.removeView(v);
            } catch (Exception e) {
            }
        }
        panels.clear();
    }

    // 显示菜单
    final void showMenuPanel() {
        // 先清除旧菜单
        removeMenuPanels();
        // Each entry is a label and a key joined by a colon; when the is_thirdlogin flag reads as
        // true, the three unlock choices become empty strings.
        Object[] mms = new Object[]{
                // 三方登录过来的用户没有 拖动解锁
                (Setting.readConfigFlag(FlashWnd.this, "is_thirdlogin", false).equals("true") ? "" : getString(R.string.MenuUnlockByDrag) + ":UnlockByDrag"),
                // 密码解锁
                (Setting.readConfigFlag(FlashWnd.this, "is_thirdlogin", false).equals("true") ? "" : getString(R.string.MenuUnlockByPass) + ":UnlockByPass"),
                // 手势解锁
                (Setting.readConfigFlag(FlashWnd.this, "is_thirdlogin", false).equals("true") ? "" : getString(R.string.MenuUnlockByGesture) + "-:UnlockByGesture"),
                // 永久禁用
                getString(R.string.MenuDisableBootFlashWnd) + "..:DisableBootFlashWnd",
                // 重置锁屏密码
                getString(R.string.resetlock) + "..:ResetLock",
                //选择锁屏壁纸
                getString(R.string.set_lock_wallpaper) + ":SetLockWallpaper",
                //默认锁屏壁纸
                getString(R.string.default_lock_wallpaper) + ":DefaultLockWallpaper",
        };

        PopupMenuPanel menu = new PopupMenuPanel(FlashWnd.this, mms);
        // removeMenuPanels and toggleMenu look for this MenuPanel_ tag.
        menu.setTag("MenuPanel_1");

        menu.setListener(new LockOptionEventListener(FlashWnd.this, new EventPool()));

        try {
            rootLayout.addView(menu);
        } catch (Exception e) {
        }
    }

    final void toggleMenu() {
        // If any menu is present, all menus are removed and nothing new is shown; otherwise a
        // fresh menu opens, so repeated calls switch it on and off.
        for (int i = 0; rootLayout != null && i < rootLayout.getChildCount(); i++) {
            Object tag = rootLayout.getChildAt(i).getTag();
            if (tag != null && tag.toString().startsWith("MenuPanel_")) {
                removeMenuPanels();
                return;
            }
        }
        showMenuPanel();
    }

    final void unlock() {
        finishWithoutLock();
    }

    // The gesture drawn in the close button's hint dialog unlocks like the gesture unlock view.
    final void onLockHintConfirmed() {
        unlock();
    }

    // 保存解锁方式
    final void handleUnlock(String unlockType) {
        Setting.writeConfig(FlashWnd.this, "UnlockType", unlockType);
        Setting.setSelectedOption("UnlockByDrag,UnlockByPass,UnlockByGesture", unlockType);
        Setting.showMessage(FlashWnd.this, getString(R.string.setlock_success));

        // 重载锁屏窗体
        finishWithoutLock();
        startActivity(new Intent(FlashWnd.this, FlashWnd.class));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onPause() {
        // Leaving this window makes the launcher's custom content view visible again.
        super.onPause();

        // 显示窗体
        setLauncherVisible(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setLauncherVisible(boolean visible) {
        if (Launcher.customContentView != null) {
            Launcher.customContentView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // 屏蔽Home、菜单和返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true for these keys stops their default handling; every other key goes to the
        // superclass.
        if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_HOME) {
            return true;
        }
        if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_MENU) {
            return true;
        }
        if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    // 刷新界面显示的Logo头像
    private void refreshLogo() {

        if (productNameView != null) {
            // The saved thumbnail replaces the avatar only for a logged-in user whose file exists,
            // decoded at the avatar's 128dp size; the three views are shown either way.
            String userPath = Setting.userDirPath + "userthumb_logo.png";
            File userThumbLogo = new File(userPath);
            if (Setting.isLoggedIn() && userThumbLogo.exists())
                avatarView.setImageBitmap(Setting.decodeBitmap(userPath, Setting.dip2px(128), Setting.dip2px(128)));

            avatarView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.VISIBLE);
            productNameView.setVisibility(View.VISIBLE);
        }

    }

    // 显示提示
    final void disableBootFlash() {

        CustomAlertDialog customDialog = new CustomAlertDialog(FlashWnd.this).withTitle(getString(R.string.Tips));
        // Confirm goes to FlashDisableListener and cancel to FlashCancelListener, each given this
        // activity.
        customDialog.withMessage(getString(R.string.ShowFlashWndTips)).withIcon(R.drawable.icon_question).withPositiveButton(getString(R.string.Confirm), new FlashDisableListener(FlashWnd.this))
                .withNegativeButton(getString(R.string.Cancel), new FlashCancelListener(FlashWnd.this));

        customDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the resources, not from newConfig; a repeated value or one
        // that is neither landscape nor portrait returns before relayout.
        int orientation = getResources().getConfiguration().orientation;

        if (orientation != lastOrientation && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lastOrientation = orientation;
        } else if (orientation != lastOrientation && orientation == Configuration.ORIENTATION_PORTRAIT) {
            lastOrientation = orientation;
        } else {
            return;
        }

        relayout();
    }

    // 隐藏背景（参数未使用）
    private void hideBackground(boolean hide) {
        wallpaperView.setVisibility(View.INVISIBLE);

    }

    // 横竖屏切换时调整布局
    private void relayout() {
        // The display size is read again because rotation changes it; it is written back into
        // Setting.screenHeight and Setting.screenWidth, and rootLayout is set as content again.
        if (Setting.statusBarHeight == 0)
            Setting.loadStatusBarHeight(FlashWnd.this);

        // 重新获取屏幕分变率等配置
        @SuppressWarnings("deprecation")
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        int desktopHeight = display.getHeight();
        int desktopWidth = display.getWidth();

        // 刷新系统全局设置信息
        Setting.screenHeight = desktopHeight;
        Setting.screenWidth = desktopWidth;

        // 根据当前屏幕方向设置父布局大小
        setContentView(rootLayout, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 0, 0));

        // 调整背景
        wallpaperView.setLayoutParams(Setting.createLayoutParams(0, 0, desktopWidth, desktopHeight));

        // 调整背景层
        layerView.setLayoutParams(Setting.createLayoutParams(0, desktopHeight - Setting.dip2px(105), desktopWidth, desktopHeight));

        // 调整左侧图标的位置
        leftIconView.setLayoutParams(Setting.createLayoutParams(Setting.dip2px(35), desktopHeight - Setting.dip2px(60), Setting.dip2px(82), Setting.dip2px(28)));
        Bounds leftIconBounds = Setting.getBounds(leftIconView);

        // 调整logo
        if (logoView != null) {
            logoView.setLayoutParams(Setting.createLayoutParams((desktopWidth - Setting.dip2px(180)) / 2, desktopHeight - Setting.dip2px(400), Setting.dip2px(180), Setting.dip2px(180)));
            logoBounds = Setting.getBounds(logoView);
        }

        // 调整头像
        if (avatarView != null) {
            avatarView.setLayoutParams(Setting.createLayoutParams(logoBounds.left + Setting.dip2px(27), logoBounds.top + Setting.dip2px(24), Setting.dip2px(128), Setting.dip2px(128)));
            avatarBounds = Setting.getBounds(avatarView);
        }

        // 调整关闭按钮
        offButton.setLayoutParams(Setting.createLayoutParams(desktopWidth - Setting.dip2px(90), desktopHeight - Setting.dip2px(60), Setting.dip2px(58), Setting.dip2px(29)));

        // 调整logo文字
        logoNameView.setLayoutParams(Setting.createLayoutParams((desktopWidth - Setting.dip2px(220)) / 2 + Setting.dip2px(16), leftIconBounds.top - Setting.dip2px(10), Setting.dip2px(220), Setting.dip2px(50)));
        logoNameBounds = Setting.getBounds(logoNameView);

        // 调整产品信息
        productInfoView.setLayoutParams(Setting.createLayoutParams(logoNameBounds.left + Setting.gapSize, logoNameBounds.top, logoNameBounds.width + Setting.largeSize, logoNameBounds.height));

        // 调整本地帐户拖动解锁视图
        if (dragView != null) {
            dragView.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.dip2px(360), Setting.dip2px(72), (desktopWidth - Setting.dip2px(360)) / 2, desktopHeight - Setting.dip2px(200)));
            dragBounds = Setting.getBounds(dragView);
        }
        // These bounds reflect where the clock is now, since this method moves the clock only at
        // its end.
        clockBounds = Setting.getBounds(clockView);

        // 调整手势解锁视图
        if (gestureView != null) {

            // The gesture size here is the gap between the clock's bottom and the logo text's top,
            // then capped and centred as in buildLockScreen.
            int gesSize = logoNameBounds.top - clockBounds.bottom;
            if (gesSize > Setting.screenWidth || gesSize > Setting.screenHeight) {
                if (Setting.screenWidth < Setting.screenHeight)
                    gesSize = Setting.screenWidth;
                else
                    gesSize = Setting.screenHeight;
            }
            gestureView.setLayoutParams(new AbsoluteLayout.LayoutParams(gesSize, gesSize, (Setting.screenWidth - gesSize) / 2, (Setting.screenHeight - gesSize) / 2));
        }

        // 调整密码解锁视图
        if (passView != null) {
            passView.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.dip2px(360), Setting.dip2px(72), (desktopWidth - Setting.dip2px(360)) / 2, desktopHeight - Setting.dip2px(200)));
            dragBounds = Setting.getBounds(passView);
        }

        // 调整产品名称
        if (productNameView != null) {
            // Product name, logo and avatar are stacked above the unlock control again as in
            // buildLockScreen; dragBounds holds whichever of the drag or password view exists.
            productNameView.setLayoutParams(Setting.createLayoutParams(0, dragBounds.top - Setting.labelHeight, Setting.screenWidth, Setting.labelHeight));
            Bounds infoBnd = Setting.getBounds(productNameView);

            // 调整logo
            logoView.setLayoutParams(Setting.createLayoutParams(logoBounds.left, infoBnd.top - logoBounds.height + Setting.logoOffset, logoBounds.width, logoBounds.height));
            logoBounds = Setting.getBounds(logoView);

            // 调整头像
            avatarView.setLayoutParams(Setting.createLayoutParams(avatarBounds.left, logoBounds.top + Setting.dip2px(24), avatarBounds.width, avatarBounds.height));

        }

        // 调整时钟
        int pos = (desktopWidth - Setting.dip2px(310)) / 2;
        if (Setting.readIntConfig(this, "ClockLeftMargin", 0) > 0)
            pos = Setting.readIntConfig(this, "ClockLeftMargin", 0);
        else if (Setting.readIntConfig(this, "ClockRightMargin", 0) > 0)
            pos = desktopWidth - Setting.dip2px(310) - Setting.dip2px(Setting.readIntConfig(this, "ClockRightMargin", 0));
        // The clock uses the configured margins and height as in buildLockScreen.
        clockView.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.dip2px(310), Setting.isCompactScreen() ? Setting.largeSize : Setting.mediumSize, pos,
                Setting.dip2px(Setting.readIntConfig(this, "ClockTopMargin", Setting.gapSize))));

        // 隐藏背景
        hideBackground(desktopWidth < desktopHeight);

    }


    
    /*以下为修改锁屏图片部分代码*/


    public void pickLockWallpaper() {
        //获取自定义控件
        ImagePicker colorPickerView = new ImagePicker(this);

        colorPickerView.setMode(1);
        // The dialog shows the ImagePicker's content view; the confirm button goes to
        // LockWallpaperPickListener, and a separate PickerConfirmListener is set on the dialog.
        CustomAlertDialog dialog = new CustomAlertDialog(this)
                .withIcon(R.drawable.icon_alert).withTitle(getString(R.string.shirtcuts_select_picture)).withMessage("")
                .withPositiveButton(getString(R.string.Confirm), new LockWallpaperPickListener(FlashWnd.this,colorPickerView))
                .withNegativeButton(getString(R.string.Cancel), new FlashDismissListener(this));

        // 加载自定义控件
        dialog.setView(colorPickerView.getContentView());

        // 设置自定义监听实现一个监听不退出Alert
        dialog.setListener(new PickerConfirmListener(this, new EventPool(), colorPickerView));
        // Confirming does not close the dialog by itself; the height is Setting.scaleSize applied
        // to 500.
        dialog.setDismissOnConfirm(false);

        dialog.setCancelable(true);

        dialog.setHeight(Setting.scaleSize(500,false));

        dialog.show();

    }



}
