/*
 * Form tile for creating or editing a remote desktop bookmark. It inflates an edit layout,
 * pre-fills host, port, username, password and label from a given bookmark, and wires the save and
 * cancel buttons to separate listeners. The save listener reads the package-private edit fields,
 * bookmark and callback back from this view, so those fields are the state the view shares with
 * it. Both buttons end by calling notifyLauncher.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.freerdp.afreerdp.domain.BookmarkBase;
import com.freerdp.afreerdp.domain.ManualBookmark;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.tool.ResultCallback2;

public class BookmarkEditView extends BaseTileView {
    /**
     * Bookmark being edited; null means a new one, which the save listener creates as a
     * ManualBookmark when saving.
     */
    BookmarkBase bookmark;
    /**
     * Given the saved bookmark after the save listener has written it through the gateway; may be
     * null.
     */
    ResultCallback2 callback;
    private View contentView;
    private TextView saveButton;
    private TextView cancelButton;
    EditText hostEdit;
    EditText portEdit;
    EditText usernameEdit;
    EditText passwordEdit;
    EditText labelEdit;

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams params) {
        setLayoutParams(params);
        // Removing all children before re-adding means the content view is attached once, at the
        // new size with origin 0,0.
        if (contentView != null) {
            this.removeAllViews();
            this.addView(contentView, new AbsoluteLayout.LayoutParams(
                    params.width, params.height, 0, 0));
        }
    }

    @Override
    public void release() {
    }

    public BookmarkEditView(Context context, BookmarkBase source, ResultCallback2 callback) {
        super(context);

        this.bookmark = source;
        this.callback = callback;

        // Phones take 5/6 of the usable height (the screen less the status bar and the task bar) and
        // tablets half. Below the status bar it starts 1/6 down.
        int defaultHeight = Setting.usableHeight / 2;
        int statusBarHeight = Setting.isApi19Plus ? Setting.statusBarHeight : 0;
        int y = statusBarHeight + Setting.usableHeight / 6;
        int height = !Setting.isTablet() ? Setting.usableHeight * 5 / 6 : defaultHeight;

        // Width is 8/9 of the screen less 4 and x is 1/18, so the box is centred: on a 1080-wide
        // screen, width 956 and x 60. The title bar height is added to y and taken off the height,
        // along with the nav bar height.
        AbsoluteLayout.LayoutParams params =
                new AbsoluteLayout.LayoutParams(Setting.screenWidth * 8 / 9 - 4, height
                - Setting.titleBarHeight - Setting.navBarHeight,
                Setting.screenWidth / 18,
                y + Setting.titleBarHeight);

        setTouchable(false);
        setLayoutParams(params);

        contentView = View.inflate(context, R.layout.layout_remotedesktop_edit,
                null);
        saveButton = (TextView) contentView.findViewById(R.id.button_save);
        cancelButton = (TextView) contentView.findViewById(R.id.button_cancel);
        hostEdit = (EditText) contentView.findViewById(R.id.edit_host);
        portEdit = (EditText) contentView.findViewById(R.id.edit_port);
        usernameEdit = (EditText) contentView.findViewById(R.id.edit_username);
        passwordEdit = (EditText) contentView.findViewById(R.id.edit_password);
        labelEdit = (EditText) contentView.findViewById(R.id.edit_label);
        // A null source leaves the fields empty; a non-null one must wrap a ManualBookmark, since
        // each get() result is cast.
        if (source != null) {
            hostEdit.setText(((ManualBookmark) source.get()).getHostname());
            portEdit.setText(((ManualBookmark) source.get()).getPort() + "");
            usernameEdit.setText(((ManualBookmark) source.get()).getUsername());
            passwordEdit.setText(((ManualBookmark) source.get()).getPassword());
            labelEdit.setText(((ManualBookmark) source.get()).getLabel());
        }
        // The listener keeps the original source so it can tell insert from update even after it
        // has filled in this.bookmark.
        saveButton.setOnClickListener(new SaveBookmarkClickListener(this, source));

        cancelButton.setOnClickListener(new CancelBookmarkClickListener(this));

        addView(contentView, new AbsoluteLayout.LayoutParams(params.width,
                params.height, 0, 0));

    }

    /**
     * Same box as the constructor, but without the title bar offset, the nav bar cut and the trim
     * of 4, so it covers the whole window area.
     */
    @Override
    public AbsoluteLayout.LayoutParams createLayoutParams() {
        int defaultHeight = Setting.usableHeight / 2;
        int statusBarHeight = Setting.isApi19Plus ? Setting.statusBarHeight : 0;
        int y = statusBarHeight + Setting.usableHeight / 6;
        int height = !Setting.isTablet() ? Setting.usableHeight * 5 / 6 : defaultHeight;
        return new AbsoluteLayout.LayoutParams(Setting.screenWidth * 8 / 9,
                height,
                Setting.screenWidth / 18,
                y);
    }
}
