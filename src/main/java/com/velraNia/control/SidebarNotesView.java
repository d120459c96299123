/*
 * Sidebar note widget: a background image under a text area whose content, background and text
 * color are stored per widget under keys ending in userId. userId is set from the parent
 * CellScreen on attachment, after which onSwipeLeft loads the saved state. Up or down swipes open
 * a menu that drives the editor, style picker and background download. The listener classes write
 * back through the package-private fields.
 */
package com.velraNia.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;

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

@SuppressLint("DefaultLocale")
public class SidebarNotesView extends AbsoluteLayout implements SwipeCallbacks {
    /**
     * Theme-supplied text color; empty means the theme sets none, and the stock background is used
     * when no downloaded image exists.
     */
    private String notesTextColor = "";
    /**
     * Holds the url|pairs string chosen in the style panel between the panel's command and the
     * confirm button; empty means nothing is chosen.
     */
    String pendingBgData = "";
    Context context;
    private MyImageView bgImageView;
    TextView contentView;
    /**
     * Null until onAttachedToWindow sets it; the constructor only calls onSwipeRight, which does
     * not read it.
     */
    String userId;

    public SidebarNotesView(Context context, AbsoluteLayout.LayoutParams layout) {
        super(context);
        this.context = context;
        setLayoutParams(layout);
        notesTextColor = Setting.getThemeValue(context, "NotesTextColor");
        bgImageView = Setting.addImageView(context, this, R.drawable.sidebar_notes, 0, 0,
                layout.width, layout.height);
        // The text area starts 17% down and spans 70% of the height with truncation, so a
        // 200-pixel layout gives y 34 and height 140, leaving the top band of the image uncovered.
        contentView = Setting.addTextView(context, this, "", 0, (int) (layout.height * 0.17),
                layout.width, (int) (layout.height * 0.7));
        contentView.setTextColor(Color.BLACK);
        contentView.setGravity(Gravity.TOP | Gravity.LEFT);
        contentView.setPadding(Setting.textPadding, Setting.textPadding, 0, 0);
        contentView.setTextSize(Setting.getTextSize(8));
        contentView.setHint(context.getString(R.string.ex_sidebarnotes_input_hint));
        onSwipeRight();
    }

    /**
     * Shows the server's background catalogue page inside a dialog. Choices arrive through
     * NotesBgEventListener, and because confirm does not auto-dismiss, NotesSelectConfirmListener
     * decides when to close.
     */
    final void showStyleDialog() {
        AbsoluteLayout.LayoutParams layout = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                0, 0);
        String url = Setting.getServerUrl(context, "/Tools/GetClassicNotes.aspx");
        WebPanel panel = new WebPanel(context, layout, url);
        panel.bringToFront();
        panel.setTag("WebControl");
        EventPool pool = new EventPool();
        panel.setCommandCallback(new NotesBgEventListener(this, Objects.requireNonNull(pool)));
        // The panel and its web view are both made transparent so the dialog's background shows
        // through.
        panel.setBackgroundColor(0);
        panel.webView.setBackgroundColor(0);
        CustomAlertDialog builder = new CustomAlertDialog(context)
                .setIcon(R.drawable.icon_alert)
                .setTitle(context.getString(R.string.ex_sidebarnotes_select0))
                .setMessage("")
                .setConfirm(context.getString(R.string.confirm),
                        new NotesSelectConfirmListener(this))
                .setCancel(context.getString(R.string.cancel),
                        new NotesCancelClickListener(this));
        builder.setView(panel);
        builder.setDismissOnConfirm(false);
        builder.setCancelable(true);
        builder.setHeight(Setting.screenHeight * 3 / 4);
        builder.show();
    }

    /**
     * Hands the url to a FileDownloader with a progress message and attaches
     * NotesDownloadEventListener, which treats the event data as the local file path and applies
     * the style pairs.
     */
    final void downloadNotesBackground(String url, String[] items) {
        FileDownloader downloader = new FileDownloader(context, url,
                context.getString(R.string.ex_sidebarnotes_download));
        EventPool pool = new EventPool();
        downloader.setListener(
                new NotesDownloadEventListener(this, Objects.requireNonNull(pool), items));
    }

    /**
     * Opens a multi-line editor prefilled with the current note text; cancel discards edits, and
     * confirm closes only after a nonblank save.
     */
    final void showContentDialog() {
        final EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setTextSize(Setting.getTextSize(12));
        editText.setMinLines(3);
        editText.setTextColor(Color.parseColor("#333333"));
        editText.setGravity(Gravity.TOP | Gravity.LEFT);
        editText.setHint(context.getString(R.string.ex_sidebarnotes_input_hint0));
        editText.setText(contentView.getText());
        CustomAlertDialog builder = new CustomAlertDialog(context)
                .setIcon(R.drawable.icon_alert)
                .setTitle(context.getString(R.string.InputTips))
                .setMessage(context.getString(R.string.ex_sidebarnotes_input_hint1))
                .setConfirm(context.getString(R.string.confirm), new NotesSaveClickListener(this, editText))
                .setCancel(context.getString(R.string.cancel), new NotesInputCancelListener(this));
        builder.setEditText(editText);
        builder.setDismissOnConfirm(false);
        builder.setHeight(Setting.inputDialogHeight);
        builder.show();
        editText.setSingleLine(false);
    }

    @Override
    public void onSwipeLeft() {
        // A downloaded background for this widget wins over theme and stock images and brings its
        // own saved text color, defaulting to #FFFFFF.
        String bgPath = Setting.dataPath + "sidebar_notes_" + userId + ".png";
        if (new File(bgPath).exists()) {
            bgImageView.setImageBitmap(Setting.decodeBitmap(bgPath, Setting.dpToPx(210),
                    Setting.dpToPx(217)));
            String textColor = Setting.getPrefString(context, "NotesTextColor_" + userId, "#FFFFFF");
            contentView.setTextColor(Color.parseColor(textColor));
        } else {
            Drawable drawable = null;
            // The themed drawable is requested only when the theme defines a text color;
            // otherwise, or when it returns null, the stock image with #666666 text is used.
            if (!notesTextColor.equals("")) {
                drawable = Setting.getThemeDrawable(context, R.drawable.sidebar_notes);
            }
            if (drawable == null) {
                bgImageView.setImageBitmap(Setting.getBitmap(context, R.drawable.sidebar_notes));
                contentView.setTextColor(Color.parseColor("#666666"));
            } else {
                bgImageView.setImageDrawable(drawable);
                contentView.setTextColor(Color.parseColor(notesTextColor));
            }
        }
        // Content is reloaded on every call, so saved text and a new background both appear after
        // a left swipe.
        String content = Setting.getPrefString(context, "NotesContent_" + userId, "");
        contentView.setText(content);
    }

    @Override
    public void onSwipeRight() {
        // With sidebar adjustment on, the app bar color is multiplied into the image and the app
        // bar alpha applied; otherwise alpha is 255 and the filter is cleared.
        bgImageView.setAlpha(Setting.adjustSiderBar ? Setting.appBarAlpha : 255);
        bgImageView.setAlpha(Setting.adjustSiderBar ? Setting.appBarAlpha : 255);
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(Setting.appBarColor,
                PorterDuff.Mode.MULTIPLY);
        bgImageView.setColorFilter(Setting.adjustSiderBar ? colorFilter : null);
        bgImageView.setColorFilter(Setting.adjustSiderBar ? colorFilter : null);
    }

    @Override
    public void onSwipeUp() {
        try {
            // Each entry is label:tag, and the tags after the colon match the strings
            // NotesMenuListener compares, so the labels can change but the tags must stay in step.
            Object[] menuItems = {
                    context.getString(R.string.ex_sidebarnotes_content)
                            + ":SetContent",
                    context.getString(R.string.ex_sidebarnotes_history)
                            + ":NoteHistory",
                    context.getString(R.string.ex_view_style_switch) + ":NotesStyles",
                    context.getString(R.string.MenuButtonDelete) + ":ButtonDelete"};
            PopupMenuPanel menuPanel = new PopupMenuPanel(context, menuItems);
            menuPanel.setTag("MenuPanel_1");
            EventPool pool = new EventPool();
            menuPanel.setListener(new NotesMenuListener(this, Objects.requireNonNull(pool)));
            // The menu is attached to the launcher's root layout; with no launcher, nothing is
            // shown.
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).rootLayout.addView(menuPanel);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onSwipeDown() {
        onSwipeUp();
    }

    @Override
    protected void onAttachedToWindow() {
        // The cast requires the direct parent to be a CellScreen; widget 7 gives _id7, so keys
        // look like NotesContent__id7.
        userId = "_id" + ((CellScreen) getParent()).widgetId;
        onSwipeLeft();
        super.onAttachedToWindow();
    }
}
