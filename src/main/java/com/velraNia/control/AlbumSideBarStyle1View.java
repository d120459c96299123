/*
 * Builds a desktop album widget from two stacked image views: a cropped thumbnail under a frame
 * icon. Both are loaded from per-widget files in Setting.dataPath that are named by albumKey.
 * Attaching to a CellScreen sets albumKey and loads the images, and a left swipe reloads them. A
 * right swipe reapplies the sidebar alpha and tint. Up and down swipes open a popup menu handled
 * by AlbumMenuListener. The web-album dialog and the downloader report back through
 * AlbumBgListener, AlbumConfirmListener and AlbumDownloadListener, each of which holds this view.
 * refreshImages depends on albumKey, which stays null until attach.
 */
package com.velraNia.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.CellScreen;
import com.velraNia.launcher.Launcher;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.FileDownloader;
import com.miraria.control.MyImageView;
import com.miraria.control.SwipeCallbacks;

import java.io.File;
import java.util.Objects;

// Desktop widget that shows an album thumbnail inside a frame icon and offers a popup menu with
// album actions.
@SuppressLint("DefaultLocale")
public class AlbumSideBarStyle1View extends AbsoluteLayout implements SwipeCallbacks {
    /**
     * Set on attach from the parent CellScreen's widgetId; file names for the thumbnail and icon
     * depend on it.
     */
    String albumKey;
    /**
     * Used for strings, resources, dialogs and finding the launcher in the menu and dialog
     * methods.
     */
    Context context;
    /**
     * Shared across all album widgets: the last album whose menu was opened or whose web album was
     * requested.
     */
    public static String currentAlbumKey = "";
    /**
     * The params passed to the constructor; refreshImages reads their width and height to size the
     * thumbnail bitmap.
     */
    private LayoutParams layoutParams;
    private MyImageView thumbView;
    /**
     * Non-null only after a thumbnail file has been loaded; detach and reload check it before
     * clearing the view.
     */
    private Bitmap thumbBitmap;
    private MyImageView iconView;
    /**
     * Holds the web picker's chosen value until Confirm; an empty string means nothing was chosen.
     */
    String pendingBackground = "";

    public AlbumSideBarStyle1View(Context context, LayoutParams params) {
        super(context);
        this.layoutParams = params;
        this.context = context;
        // params.width and params.height size both children, so they must be real sizes rather
        // than wrap or match constants.
        setLayoutParams(params);
        // Album thumbnail fills the middle of the widget; the icon overlays the whole widget.
        thumbView = Setting.addImageView(context, this, R.drawable.album_nopic, 0, (int) (0.1d * params.height), params.width, (int) (0.7d * params.height));
        // The thumb spans from 10% to 80% of the height, e.g. height 200 gives y 20 and height
        // 140.
        this.thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added after the thumbnail, so the frame draws on top of it.
        iconView = Setting.addImageView(context, this, R.drawable.sidebar_allbum, 0, 0, params.width, params.height);
        // Applies the current sidebar alpha and tint right away.
        onSwipeRight();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (thumbBitmap != null) {
            // Drops the view's reference to the loaded thumbnail when the widget leaves the
            // window.
            thumbView.setImageBitmap(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        // Assumes the parent is a CellScreen; any other parent throws a ClassCastException here.
        albumKey = "_id" + ((CellScreen) getParent()).widgetId;
        // The images load before the superclass attach, once albumKey is known.
        refreshImages();
        super.onAttachedToWindow();
    }

    /**
     * Opens a dialog around a WebPanel showing the server's classic album page. Commands from the
     * page go to AlbumBgListener, Confirm goes to AlbumConfirmListener and Cancel to
     * CancelOnClickListener.
     */
    final void showWebAlbumDialog() {
        WebPanel webPanel = new WebPanel(context, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0), Setting.getServerUrl(context, "/Tools/GetClassicAlbum.aspx"));
        webPanel.bringToFront();
        webPanel.setTag("WebControl");
        EventPool eventPool = new EventPool();
        // A fresh EventPool is created only to construct the inner listener.
        webPanel.setCommandCallback(new AlbumBgListener(this, Objects.requireNonNull(eventPool)));
        // The panel and its WebView are both given color 0, fully transparent, so the dialog's own
        // background shows through.
        webPanel.setBackgroundColor(0);
        webPanel.webView.setBackgroundColor(0);
        CustomAlertDialog dialog = new CustomAlertDialog(context).setIcon(R.drawable.icon_alert).setTitle(context.getString(R.string.ex_sidebaralbum_select0)).setMessage("").setConfirm(context.getString(R.string.confirm), new AlbumConfirmListener(this)).setCancel(context.getString(R.string.cancel), new CancelOnClickListener(this));
        dialog.setView(webPanel);
        // The dialog stays open on Confirm so an empty selection can show a toast;
        // AlbumConfirmListener cancels it itself.
        dialog.setDismissOnConfirm(false);
        dialog.setCancelable(true);
        // Three quarters of the screen height, e.g. 1280 gives 960.
        dialog.setHeight((Setting.screenHeight * 3) / 4);
        dialog.show();
    }

    /**
     * Starts a FileDownloader for the given path with a download title; this method returns
     * without waiting for the download.
     */
    final void downloadAlbum(String path) {
        // The result arrives through the listener, which copies the file and refreshes.
        FileDownloader d = new FileDownloader(context, path, context.getString(R.string.ex_sidebaralbum_download));
        EventPool eventPool = new EventPool();
        d.setListener(new AlbumDownloadListener(this, Objects.requireNonNull(eventPool)));
    }

    /**
     * Reads both files from disk on every call, so it also picks up a thumbnail or icon written
     * after attach.
     */
    private void refreshImages() {
        // Load the album thumbnail stored on disk, if there is one, sized to the thumb area.
        String path = Setting.dataPath + "albumthumb" + albumKey + ".png";
        if (new File(path).exists()) {
            if (thumbBitmap != null) {
                // Detach the old bitmap before replacing it.
                thumbView.setImageBitmap(null);
            }
            // For example, a 300 by 200 widget loads the thumbnail at 300 by 140.
            int width = this.layoutParams.width;
            double d = this.layoutParams.height;
            Double.isNaN(d);
            // Loaded at the thumb area's size, 70% of the widget height.
            thumbBitmap = Setting.loadBitmap(path, width, (int) (d * 0.7d));
            thumbView.setImageBitmap(thumbBitmap);
        } else {
            thumbView.setImageBitmap(Setting.loadResourceBitmap(context, R.drawable.album_nopic));
        }
        // Use the stored custom icon for this album key when present, otherwise fall back to
        // the default sidebar icon drawable.
        String iconPath = Setting.dataPath + "sidebar_allbum_" + albumKey + ".png";
        if (new File(iconPath).exists()) {
            // Custom icons are loaded at a fixed 210 by 217 dip.
            iconView.setImageBitmap(Setting.loadBitmap(iconPath, Setting.dipToPx(210), Setting.dipToPx(217)));
            return;
        }
        Drawable d2 = Setting.getDrawable(context, R.drawable.sidebar_allbum);
        // If the drawable lookup returns null, fall back to decoding the resource as a bitmap.
        if (d2 == null) {
            iconView.setImageBitmap(Setting.loadResourceBitmap(context, R.drawable.sidebar_allbum));
        } else {
            iconView.setImageDrawable(d2);
        }
    }

    @Override
    public void onSwipeLeft() {
        refreshImages();
    }

    @Override
    public void onSwipeRight() {
        // With sidebar adjustment off, both views are fully opaque and untinted.
        thumbView.setAlpha(Setting.adjustSiderBar ? Setting.appBarAlpha : 255);
        iconView.setAlpha(Setting.adjustSiderBar ? Setting.appBarAlpha : 255);
        // MULTIPLY scales each colour channel of the images by appBarColor, so the images can only
        // get darker.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(Setting.appBarColor, PorterDuff.Mode.MULTIPLY);
        thumbView.setColorFilter(Setting.adjustSiderBar ? colorFilter : null);
        iconView.setColorFilter(!Setting.adjustSiderBar ? null : colorFilter);
    }

    @Override
    public void onSwipeUp() {
        // Any exception while building or showing the menu is swallowed, and the swipe then has no
        // visible effect.
        try {
            // Each entry is "label:command"; the command after the colon is what AlbumMenuListener
            // matches.
            Object[] itemsArr = {context.getString(R.string.ToAlbum) + "..:ToAlbum", context.getString(R.string.ToWebAlbum) + "..-:ToWebAlbum", context.getString(R.string.MenuSetPhoto) + "..:SetPhoto", context.getString(R.string.MenuDefaultIconSize) + "-:DefaultPhoto", context.getString(R.string.ex_view_style_switch) + ":AlbumStyles", context.getString(R.string.MenuButtonDelete) + ":ButtonDelete"};
            PopupMenuPanel menuPanel = new PopupMenuPanel(context, itemsArr);
            menuPanel.setTag("MenuPanel_1");
            EventPool eventPool = new EventPool();
            // AlbumMenuListener receives this view, so the chosen command acts on this widget.
            menuPanel.setListener(new AlbumMenuListener(this, Objects.requireNonNull(eventPool)));
            // When no launcher is found, the menu is built but never shown.
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).rootLayout.addView(menuPanel);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSwipeDown() {
        // Record this album before showing the same menu as a swipe up.
        currentAlbumKey = albumKey;
        // onSwipeUp itself leaves currentAlbumKey unchanged, so only a downward swipe records this
        // album.
        onSwipeUp();
    }
}
