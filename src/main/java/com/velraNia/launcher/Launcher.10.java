package com.velraNia.launcher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AbsoluteLayout;
import com.freerdp.afreerdp.domain.BookmarkBase;
import com.velraNia.BaseActivity;
import com.velraNia.BookmarkEditView;
import com.velraNia.PasswordChangeView;
import com.velraNia.R;
import com.velraNia.RemoteDesktopView;
import com.velraNia.Setting;
import com.velraNia.UserInfoView;
import com.velraNia.control.AppBar;
import com.velraNia.control.BaseStartMenu;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.SelectDir;
import com.velraNia.control.StartMenuView;
import com.velraNia.control.StartMenuView2;
import com.velraNia.mobilecircle.ThemeListView2;
import com.velraNia.mobilecircle.colorpicker.ColorPickerView;
import com.velraNia.mobilecircle.show.TaskManagerPanel;
import com.velraNia.mobilecircle.tool.CircleTool;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.LauncherAbsoluteLayout;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.data.FileUtils;
import com.miraria.mobiletool.NoSortHashtable;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

@SuppressLint("ServiceCast")
@TargetApi(Build.VERSION_CODES.FROYO)
public final class Launcher extends BaseActivity
        implements
        View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener, SharedPreferences.OnSharedPreferenceChangeListener {
    private static int cropRequestCode = 3111;
    private static int cloudBackupReqCode = 1212;
    private static int cloudRestoreReqCode = 1214;
    public static boolean isRunning = false;
    static Object lockObject = new Object();
    private static final Object syncLock = new Object();
    int pendingCount;
    CellLayout.CellInfo pendingCellInfo;
    View currentView;
    CircleTool circleTool;
    private BaseStartMenu startMenu;
    AppBar appBar;
    public Workspace workspace;
    public LauncherAbsoluteLayout desktopLayout;
    public boolean busy = false;
    private ProgressDialog progressDialog = null;
    private NotificationReceiver notifReceiver;


    private LauncherAppWidgetHost appWidgetHost;

    private long lastActionTime = 0;
    private String photoSource = "";

    private int pageIndex = 0;
    private int cellIndex = 0;

    public interface ProgressListener {
        void onStart();

        void onProgress(float percent);

        void onFinish();
    }


    /**
     * Holds the activity only weakly, so queued or delayed messages do not keep a finished
     * Launcher alive. Messages that arrive after it is collected are dropped.
     */
    static class LauncherHandler extends Handler {
        WeakReference<Launcher> launcherRef;

        LauncherHandler(Launcher main) {
            launcherRef = new WeakReference<>(main);
        }

        @Override
        public void handleMessage(Message paramMessage) {
            Launcher launcher = launcherRef.get();

            if (launcher == null) return;

            // Message 2 shows a QQMsg passed as obj and ignores a null one. Message 3 is a
            // self-rescheduling poll.
            switch (paramMessage.what) {
                case 2:
                    QQMsg qqMsg = (QQMsg) paramMessage.obj;
                    if (qqMsg != null) {
                        new QQMsgDao(launcher).showMessage(qqMsg);
                    }
                    return;

                case 3:
                    // Polling stops once isFirstRun is set. Otherwise each run checks the network
                    // and queues the next check one second later, so only one message 3 should be
                    // started.
                    if (isFirstRun) {
                        return;
                    }
                    launcher.checkNetworkState();
                    sendEmptyMessageDelayed(3, 1000L);
                    return;

            }
        }
    }

    private class ContentChangeObserver extends ContentObserver {
        public ContentChangeObserver() {
            // A Handler made with no looper binds to the creating thread's looper, so onChange
            // runs on that thread.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            Launcher.this.handleContentChange();
        }
    }

    /**
     * Children are matched on the part of their tag before the first "|". For example, "Wnd_Foo|2"
     * matches the tag "Wnd_Foo". The argument is normalized first so both sides use the same form.
     */
    public void removeWindow(String tag) {
        tag = Setting.normalizeTag(tag);

        for (int i = 0; i < this.desktopLayout.getChildCount(); i++) {
            if (this.desktopLayout.getChildAt(i).getTag() != null) {
                String wndTitle = this.desktopLayout.getChildAt(i).getTag().toString();
                String wnd = wndTitle;
                if (wndTitle.indexOf("|") != -1) {
                    wnd = wndTitle.split("\\|")[0];
                }
                if (wnd.equals(tag)) {
                    try {
                        // A "Wnd_" child is assumed to be a BaseWindow. It is released, with the
                        // soft keyboard hidden, before it leaves the layout. Exceptions are
                        // swallowed so one failed removal does not abort the rest.
                        if (tag.startsWith("Wnd_")) {
                            setSoftInputVisible(false);
                            ((BaseWindow) this.desktopLayout.getChildAt(i)).release();
                        }
                        this.desktopLayout.removeViewAt(i);
                    } catch (Exception localException) {
                    }
                }
            }
        }
        // The app bar is hidden for any "Wnd_" tag, whether or not a matching child was found.
        if (tag.startsWith("Wnd_")) {
            hideAppBar();
        }
    }

    /**
     * Matching children are collected first and removed afterwards, because removing by index
     * inside the scan would shift later children. Every child whose tag starts with "Wnd_" must be
     * a BaseWindow, or the cast below throws.
     */
    public void closeAllWindows() {
        NoSortHashtable noSortHashtable = new NoSortHashtable();
        int k = 0;
        for (int i = 0; i < this.desktopLayout.getChildCount(); ++i) {
            if ((this.desktopLayout.getChildAt(i).getTag() != null) && (this.desktopLayout.getChildAt(i).getTag().toString().startsWith("Wnd_"))) {
                noSortHashtable.put(i, this.desktopLayout.getChildAt(i));
            }
        }
        setSoftInputVisible(false);
        while (k < noSortHashtable.size()) {
            BaseWindow localObject = (BaseWindow) noSortHashtable.getValueAt(k);
            localObject.release();
            desktopLayout.removeView(localObject);
            ++k;
        }

        this.hideAppBar();
    }

    /**
     * Matches "qq" anywhere in the tag, case-insensitively. Only BaseTileView children are
     * disposed; other matches are just removed.
     */
    private void removeQqViews() {
        NoSortHashtable noSortHashtable = new NoSortHashtable();
        int k = 0;
        for (int i = 0; i < this.desktopLayout.getChildCount(); ++i) {
            if ((this.desktopLayout.getChildAt(i).getTag() != null) && (this.desktopLayout.getChildAt(i).getTag().toString().toLowerCase(Locale.getDefault()).contains("qq"))) {
                noSortHashtable.put(i, this.desktopLayout.getChildAt(i));
            }
        }
        setSoftInputVisible(false);
        while (k < noSortHashtable.size()) {
            View localObject = (View) noSortHashtable.getValueAt(k);
            if ((localObject instanceof BaseTileView))
                ((BaseTileView) noSortHashtable.getValueAt(k)).dispose();
            desktopLayout.removeView(localObject);
            ++k;
        }
    }

    private void detachControl(BaseTileView control, String tag) {
        tag = Setting.normalizeTag(tag);

        for (int i = 0; i < desktopLayout.getChildCount(); i++) {
            if (desktopLayout.getChildAt(i).getTag() != null) {
                String wndTitle = desktopLayout.getChildAt(i).getTag().toString();
                String wnd = wndTitle;
                if (wndTitle.indexOf("|") != -1) {
                    wnd = wndTitle.split("\\|")[0];
                }
                if (wnd.equals(tag)) {
                    // pendingCount is left holding the index of the last matching child.
                    pendingCount = i;
                    control.dispose();
                    desktopLayout.removeViewAt(pendingCount);
                }
            }
        }
    }

    /**
     * Returns the first "Wnd_" window whose base tag matches, after making it visible and passing
     * it data. If that throws, the search continues. Returns null when nothing matches.
     */
    private BaseWindow updateWindow(String tag, Object data) {
        tag = Setting.normalizeTag(tag);

        for (int i = 0; i < this.desktopLayout.getChildCount(); i++) {
            if (this.desktopLayout.getChildAt(i).getTag() != null) {
                String wndTitle = this.desktopLayout.getChildAt(i).getTag().toString();
                if (wndTitle.startsWith("Wnd_")) {
                    String wnd = wndTitle;
                    if (wndTitle.indexOf("|") != -1) {
                        wnd = wndTitle.split("\\|")[0];
                    }
                    // The cast comes before the tag comparison, so every "Wnd_" child must be a
                    // BaseWindow, not just the one being looked for.
                    BaseWindow localBaseWindow = (BaseWindow) this.desktopLayout.getChildAt(i);
                    if (wnd.equals(tag)) {
                        try {
                            localBaseWindow.setWindowVisible(true);
                            localBaseWindow.sendData(data);
                            return localBaseWindow;
                        } catch (Exception localException) {
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Any existing menu is removed first so the layout never holds two. If there is no app bar,
     * the method leaves startMenu null.
     */
    public void createStartMenu() {
        removeStartMenu();
        if (appBar == null) return;
        com.miraria.mobiletool.Setting.ViewBounds localMarginParams = Setting.getViewBounds(appBar);

        if (Setting.systemStyle == com.miraria.mobiletool.Setting.SystemStyle.Windows10) {
            // The menu's bottom edge sits 2 px above the app bar. For an app bar top of 1000 and a
            // menu height of 426, y = 1000 - 2 - 426 = 572.
            startMenu = new StartMenuView2(this, new AbsoluteLayout.LayoutParams(Setting.scaleSize(425, false), Setting.scaleSize(426, false), 0, localMarginParams.top - 2 - Setting.scaleSize(426, false)));
        } else {
            startMenu = new StartMenuView(this, new AbsoluteLayout.LayoutParams(Setting.scale(284), Setting.scale(426), 0, localMarginParams.top - 2 - Setting.scale(426)));

        }


        startMenu.setTag("StartMenu");
        // 4 is View.INVISIBLE. The menu starts hidden and is toggled later.
        startMenu.setVisibility(4);
        if (desktopLayout != null) {
            desktopLayout.addView(startMenu);
        }
    }


    private void removeStartMenu() {
        if (startMenu != null) {
            desktopLayout.removeView(startMenu);
            startMenu = null;
        }
    }

    public void refreshAllItems() {
        if (startMenu != null) {
            startMenu.refreshContent();
        }

        if (workspace != null) {
            for (int i = 0; i < workspace.getChildCount(); i++) {
                CellLayout layout = null;
                View page = workspace.getChildAt(i);
                if (page instanceof CellLayout) {
                    layout = (CellLayout) page;
                }
                if (layout == null) return;

                for (int c = 0; c < layout.getChildCount(); c++) {
                    page = layout.getChildAt(c);
                    if (page instanceof CellScreen) {
                        ((CellScreen) page).updateWidget();
                    }
                }
            }
        }

    }

    public void layoutStartMenu() {
        // The menu is rebuilt when missing or when settings flagged a change. The flag is cleared
        // first so the rebuild happens once per change.
        if (startMenu == null || Setting.startMenuChanged) {
            Setting.startMenuChanged = false;
            createStartMenu();
        }

        removeOverlayViews();
        removeMenuPanels();
        if (appBar == null) return;
        com.miraria.mobiletool.Setting.ViewBounds localMarginParams = Setting.getViewBounds(appBar);

        if (startMenu != null) {
            if (Setting.systemStyle == com.miraria.mobiletool.Setting.SystemStyle.Windows10) {
                startMenu.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.scaleSize(425, false), Setting.scaleSize(426, false), 0, localMarginParams.top - 2 - Setting.scaleSize(426, false)));
            } else {
                startMenu.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.scale(284), Setting.scale(426), 0, localMarginParams.top - 2 - Setting.scale(426)));
            }
        }

        // Toggles between INVISIBLE (4) and VISIBLE (0). A shown menu is raised above open
        // windows.
        startMenu.setVisibility(startMenu.getVisibility() != 4 ? 4 : 0);

        if (startMenu.getVisibility() == 0) {
            startMenu.bringToFront();
        }

    }

    public void setHotseatVisible(boolean visible) {
        if (startMenu == null) {
            createStartMenu();
        }
        // 0 is VISIBLE and 4 is INVISIBLE. Visibility is only set when it differs from the current
        // state.
        int tag = visible ? 0 : 4;
        if (startMenu.getVisibility() != tag) {
            startMenu.setVisibility(tag);
        }
        if (tag == 0) {
            startMenu.bringToFront();
        }
    }

    private void openUserPassWnd() {
        PasswordChangeView passWordChangeView = new PasswordChangeView(this, createWorkspaceParams());
        openAppWindow(passWordChangeView, "UserPass", getString(R.string.WndUserPass), "");
    }

    public void openRemoteDesktop() {
        // In a wide layout the height is 3/7 of the desktop; otherwise it is 5/6. For
        // desktopHeight 1200 that is 514 or 1000, less the task bar and title bar.
        int l1 = Setting.desktopHeight * 3 / 7;
        int top = Setting.desktopHeight / 6;

        if (Setting.showStatusBar) {
            top = top + Setting.statusBarHeight;
        }

        if (!Setting.isWideLayout()) {
            l1 = Setting.desktopHeight * 5 / 6;
        }

        // The left margin is 1/18 of the screen width. For screenWidth 1080: x = 60, width = 960 -
        // 4 = 956, leaving 64 px on the right.
        RemoteDesktopView remoteDesktopView = new RemoteDesktopView(this, new AbsoluteLayout.LayoutParams(Setting.screenWidth * 8 / 9 - 4, l1 - Setting.taskBarHeight - Setting.titleBarHeight, Setting.screenWidth / 18, top));
        openAppWindow(remoteDesktopView, "RemoteDesktopWnd", getString(R.string.DeskRemoteConnect), "");
    }

    public void openRemoteDesktopWithBookmark(BookmarkBase bookmark, final com.velraNia.mobilecircle.tool.ResultCallback2 callback) {
        BookmarkEditView remoteDesktopView = new BookmarkEditView(this, bookmark, callback);
        openAppWindow(remoteDesktopView, "RemoteDesktopWnd", getString(R.string.DeskRemoteConnect), "");
    }


    public void openTaskManager() {
        Launcher main = fromContext(this);

        if (main != null) {
            BaseWindow baseWindow = TopMenuActions.getWindow(this, "MobileTaskManager");

            TaskManagerPanel view = null;
            if (baseWindow != null) {
                view = (TaskManagerPanel) baseWindow.getContent();
            }

            // An open task manager window is brought to the front and shown instead of creating a
            // second one.
            if (view != null) {
                baseWindow.bringToFront();
                baseWindow.setVisibility(View.VISIBLE);
            } else {
                TaskManagerPanel taskMgr = new TaskManagerPanel(this, createWorkspaceParams());
                openAppWindow(taskMgr, "MobileTaskManager", getString(R.string.WndTaskManager), "");

            }
        }
    }


    final void openUserInfo() {
        UserInfoView userInfoView = new UserInfoView(this, createWorkspaceParams());
        openAppWindow(userInfoView, "UserInfo", getString(R.string.WndUserInfo), "");
    }

    /**
     * A leftover tmpimg.jpg is deleted first so an old crop is never read as the new result. With
     * a null uri, this builds a picker instead of a crop request.
     */
    private Intent buildCropIntent(Uri uri) {
        File file = new File(Setting.appPath, "tmpimg.jpg");

        if (new File(Setting.appPath, "tmpimg.jpg").exists()) {
            new File(Setting.appPath, "tmpimg.jpg").delete();
        }

        Intent intent = new Intent();
        if (uri == null) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent.setAction("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
        }

        // From API 24 the receiving app is given read access to the passed URI.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // Width comes from pageIndex and height from cellIndex. startPhotoCrop sets them to
        // scale(210) by scale(157), so they must be set before this is called.
        intent.putExtra("crop", "true");
        //aspectX aspectY 裁剪框的比例
        //outputX outputY 出图大小
        intent.putExtra("aspectX", pageIndex);
        intent.putExtra("aspectY", cellIndex);
        intent.putExtra("outputX", pageIndex);
        intent.putExtra("outputY", cellIndex);
        intent.putExtra("scale", true);
        //裁剪后保存
        intent.putExtra("output", Uri.fromFile(file));
        // Output is always a JPEG written to tmpimg.jpg under appPath.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);


        return intent;
    }

    /**
     * With a null uri this opens a picker. Otherwise it crops to cellCountX by cellCountY, the
     * size stored by the last pick or capture call. The result is a PNG written to saveFile rather
     * than returned in the intent.
     */
    public Intent buildImageIntent(Uri uri, String saveFile) {
        Intent intent = new Intent();
        if (uri == null) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Before JELLY_BEAN the picker is not limited to images.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.setType("image/*");
            } else {
                intent.setType("*/*");
            }
        } else {
            intent.setAction("com.android.camera.action.CROP");

            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", cellCountX);
            intent.putExtra("aspectY", cellCountY);
            intent.putExtra("outputX", cellCountX);
            intent.putExtra("outputY", cellCountY);

            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("output", Uri.fromFile(new File(saveFile)));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("return-data", false);
        }

        return intent;
    }

    private static String namePhoto = "";

    /**
     * The result arrives under cropRequestCode. namePhoto and photoSource stay set until the next
     * request.
     */
    public void startPhotoCrop(String name, String content) {
        namePhoto = name;
        this.photoSource = "photoheadbyweb";
        cellIndex = Setting.scale(157);
        pageIndex = Setting.scale(210);


        Intent intent = buildCropIntent(Uri.fromFile(new File(content)));

        startActivityForResult(intent, cropRequestCode);
    }


    public void pickStartMenuPhoto() {
        photoSource = "StartmenuPhoto";
        pickImageFromGallery(true, Setting.scale(128), Setting.scale(128));
    }

    /**
     * The dialog takes 5/6 of the screen width and 3/4 of the height. For 1080 x 1920 that is 900
     * x 1440.
     */
    public void onScreenChanged(int color) {
        ColorPickerView colorPickerView = new ColorPickerView(this);
        colorPickerView.setColor(color);

        CustomAlertDialog localCustomAlertDialog = new CustomAlertDialog(this).setIconRes(R.drawable.icon_alert).setTitleText(getString(R.string.shirtcuts_select_picture)).setMessageText("").setPositive(getString(R.string.yes), new ImagePickConfirmListener(this, colorPickerView)).setNegative(getString(R.string.no), new RemoveCancelListener(this));
        localCustomAlertDialog.setView(colorPickerView.getContentView());
        localCustomAlertDialog.setContentEvent(new CircleEventHandler(this, new EventPool(), colorPickerView));
        localCustomAlertDialog.setOutsideCancelable(false);
        localCustomAlertDialog.setCancelable(true);
        localCustomAlertDialog.setDialogWidth(5 * Setting.screenWidth / 6);
        localCustomAlertDialog.setDialogHeight(3 * Setting.screenHeight / 4);
        localCustomAlertDialog.show();

    }


    private boolean cropMode;
    private String pendingTag;
    int cellCountX = 0;
    int cellCountY = 0;

    /**
     * cropMode and the target size are kept for when the result returns under cloudBackupReqCode.
     * pendingTag gives each request a timestamp file name. Exceptions, such as no activity to
     * handle the intent, are swallowed.
     */
    public void pickImageFromGallery(boolean paramBoolean, int w, int h) {
        try {
            cropMode = paramBoolean;
            cellCountX = w;
            cellCountY = h;

            if (!new File(Setting.appPath + ".qqimage/").exists()) {
                new File(Setting.appPath + ".qqimage/").mkdirs();
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            pendingTag = System.currentTimeMillis() + ".jpg";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.setType("image/*");
            } else {
                intent.setType("*/*");
            }
            startActivityForResult(intent, cloudBackupReqCode);
        } catch (Exception e) {

        }
    }


    public void captureImageFromCamera(boolean paramBoolean, int w, int h) {
        cropMode = paramBoolean;
        cellCountX = w;
        cellCountY = h;

        if (!new File(Setting.appPath + ".qqimage/").exists()) {
            new File(Setting.appPath + ".qqimage/").mkdirs();
        }

        pendingTag = System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("outputX", 70);
        intent.putExtra("outputY", 70);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // The camera writes to .qqimage/<pendingTag>. The result shares cloudBackupReqCode with
        // the gallery pick.
        intent.putExtra("output", Uri.fromFile(new File(Setting.appPath + ".qqimage/", pendingTag)));
        startActivityForResult(intent, cloudBackupReqCode);
    }

    public void cropImage(String file) {
        if (!new File(Setting.appPath + ".qqimage/").exists()) {
            new File(Setting.appPath + ".qqimage/").mkdirs();
        }


        pendingTag = System.currentTimeMillis() + ".jpg";

        Intent intent = new Intent();

        intent.setAction("com.android.camera.action.CROP");

        intent.setDataAndType(Uri.fromFile(new File(file)), "image/*");

        intent.putExtra("crop", "true");

//        aspectX aspectY 截图框的宽高比例
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The authority must match a FileProvider declared for this app, and the path must be one
        // it shares. Otherwise getUriForFile throws.
        intent.putExtra("output",
                FileProvider.getUriForFile(this,
                        "rx.android.provider",
                        new File(Setting.appPath + ".qqimage/", pendingTag)
                ));

        intent.putExtra("return-data", true); // true:不返回uri，false：返回uri

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());


        startActivityForResult(intent, cloudBackupReqCode);
    }

    /**
     * No aspect ratio is given, so the crop is free-form. The result comes back under
     * cloudRestoreReqCode, separate from the other picks.
     */
    public void cropImageToCache(String file) {
        if (!new File(Setting.cropPath).exists()) {
            new File(Setting.cropPath).mkdirs();
        }
        pendingTag = System.currentTimeMillis() + ".jpg";

        Intent intent = new Intent();

        intent.setAction("com.android.camera.action.CROP");

        intent.setDataAndType(Uri.fromFile(new File(file)), "image/*");

        intent.putExtra("crop", "true");

        intent.putExtra("scale", true);

        intent.putExtra("output", Uri.fromFile(new File(Setting.cropPath, pendingTag)));

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, cloudRestoreReqCode);
    }


    /**
     * A null path is treated as "". If the file is missing and the intent carries a URI, that
     * content is copied to the path. The path is returned either way, even if the copy failed.
     */
    private String resolveImageFile(String imagePath, Intent data) {
        if (imagePath == null) imagePath = "";

        File image = new File(imagePath);
        if (!image.exists()) {
            if (data != null && data.getData() != null) {
                String path = JsonParser.getPath(this, data.getData());
                try {
                    image.createNewFile();
                    FileUtils.copyFile(new File(path), image);
                } catch (Exception e) {
                }
            }
        }

        return imagePath;
    }

    public void showUploadDialog() {
        SelectDir selectDir = new SelectDir(this, "UploadFile", getString(R.string.upload_qq_file), Setting.appPath, SelectDir.SelectMode.Zip, new AbsoluteLayout.LayoutParams(Setting.screenWidth, Setting.desktopHeight, 0, 0));
        selectDir.bringToFront();
        selectDir.setTag("UploadDir");
        selectDir.setEventHandler(new UploadEventHandler(this, new EventPool()));
        if (this.desktopLayout != null) {
            this.desktopLayout.addView(selectDir);
        }
    }

    /**
     * Returns the first child whose tag starts with the prefix. If that child is not an
     * AbsoluteLayout, the search moves on. Returns null when none fits.
     */
    public AbsoluteLayout findLayoutByTagPrefix(String tagPrefix) {
        for (int i = 0; i < this.desktopLayout.getChildCount(); i++) {
            if ((this.desktopLayout.getChildAt(i).getTag() != null)
                    && (this.desktopLayout.getChildAt(i).getTag().toString().startsWith(tagPrefix))) {
                try {
                    return (AbsoluteLayout) this.desktopLayout.getChildAt(i);
                } catch (Exception localException) {
                }
            }
        }
        return null;
    }

    public void showFindPasswordDialog() {
        CustomAlertDialog localCustomAlertDialog = new CustomAlertDialog(this).setTitleText(getString(R.string.Alarm)).setMessageText(getString(R.string.selsect_findpwd)).setIconRes(R.drawable.icon_question).setPositiveWithIcon(getString(R.string.findpwd_account), R.drawable.btn_folder, new FindPassListener(this)).setNegativeWithIcon(getString(R.string.findpwd_phone), R.drawable.btn_image, new SmsVerificationListener(this)).build();
        localCustomAlertDialog.setCancelable(true);
        localCustomAlertDialog.show();
    }

    public void confirmReboot() {
        try {
            CustomAlertDialog localCustomAlertDialog = new CustomAlertDialog(this).setTitleText(getString(R.string.Alarm)).setMessageText(getString(R.string.ConfirmReboot)).setIconRes(R.drawable.icon_question).setPositive(getString(R.string.yes), new FirstStartConfirmListener(this)).setNegative(getString(R.string.no), new FindPassCancelListener(this));
            localCustomAlertDialog.show();
            return;
        } catch (Exception ignored) {
        }
    }

    public void setAppListBackground(boolean checkFlag) {
        if (checkFlag) {
            this.setImagePickCallback(new WallpaperPickCallback(this));
            // The picked image is sized to the full screen. The unchecked branch clears the stored
            // background instead.
            pickImageFromGallery(true, Setting.screenWidth, Setting.screenHeight);
        } else {
            Setting.saveConfig(this, "AppListBg", "");
            Setting.showToast(this, getString(R.string.ClearAppBackgroundTips));
            Setting.isOppoRom = false;
        }
    }

    public void openWallpaperCenter() {
        Setting.wallpaperSource = "windowwall";
        ThemeListView2 themeList = null;
        BaseWindow baseWindow = TopMenuActions.getWindow(this, "MobileWallpaperCenter");

        if (baseWindow != null) {
            themeList = (ThemeListView2) baseWindow.getContent();
        }

        // An open wallpaper center is closed so a fresh one replaces it.
        if (themeList != null) {
            themeList.close();
        }

        openAppWindow(new ThemeListView2(this, createWorkspaceParams(), true), "MobileWallpaperCenter", getString(R.string.wallpaper_center), "");
    }


}
