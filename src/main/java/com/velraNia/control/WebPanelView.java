/*
 * Shows a web page between a title and two bottom buttons, over a full-size backdrop image, and
 * turns style commands from the page into a desktop style switch. Commands from the WebPanel are
 * stored in selectedPath and passed to applyDesktopStyle. Confirming its prompt opens a download
 * overlay tagged DownloadProcessBar, and once the archive is unpacked the style name is sent to
 * callback. The close button sends CloseEvent to the same callback, so both outcomes reach the
 * owner only through it.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.ButtonView;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.DownloadView;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.Setting.ViewBounds;

import java.util.Objects;

public class WebPanelView extends BaseTileView {
    /**
     * Current size, refreshed by applyLayoutParams; the backdrop and the download overlays are
     * sized from it.
     */
    ViewBounds bounds;
    Context context;
    private TextView titleView;
    /**
     * Disabled, full-size image button used as the backdrop; it is added first so later children
     * draw above it.
     */
    ImageButton backButton;
    private ButtonView confirmButton;
    private ButtonView closeButton;
    private WebPanel webView;
    /**
     * Last command value from the web page, parsed later by applyDesktopStyle; it stays empty
     * until WebEventListener sets it.
     */
    String selectedPath = "";
    /**
     * Backdrop bitmap loaded by refreshBackground; whether it is set decides if close and a
     * finished download clear the backdrop image.
     */
    Bitmap background;

    EventPool.EventListener callback;

    public WebPanelView(Context context, String title, String savePath, String url, AbsoluteLayout.LayoutParams params){
        super(context);

        this.context = context;
        setLayoutParams(params);
        this.bounds = Setting.getBounds(params);

        backButton = Setting.addImageButton(context, this, 0, 0, 0, this.bounds.width, this.bounds.height);
        backButton.setEnabled(false);
        backButton.setBackgroundColor(Color.parseColor("#E7E7E7"));
        backButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backButton.setPadding(0,0,0,0);

        this.titleView = Setting.addTextView(context, this, title, 0, 0, this.bounds.width, Setting.titleHeight);

        this.titleView.setTextColor(Color.BLACK);
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setTextSize(Setting.scaleTextSize(16));

        ViewBounds titleBounds = Setting.getViewBounds(this.titleView);

        confirmButton = Setting.addButton(context, this, R.drawable.btn_save, context.getString(R.string.Confirm), 10,
                this.bounds.height - Setting.bottomBarHeight);

        ViewBounds buttonBounds = Setting.getBounds(confirmButton.getLayoutParams());

        this.confirmButton.setOnClickListener(new StyleConfirmClickListener(this));

        this.closeButton = Setting.addButton(context, this, R.drawable.btn_close, context.getString(R.string.ButtonClose), buttonBounds.width + 10,
                buttonBounds.top);

        ViewBounds closeBounds = Setting.getViewBounds(this.closeButton);

        this.closeButton.setOnClickListener(new WebPanelCloseClickListener(this));

        // Zeroing the width re-lays the confirm button with width 0, so its width drops out of the
        // centring term. With width 480 and close width 100, x = (480 - 100 - 0 - 10) / 2 = 185,
        // and close then sits 10 px right of the confirm button.
        buttonBounds.width = 0;
        // Its top is bounds.height minus its height, so it rests on the bottom edge.
        this.confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(buttonBounds.width, buttonBounds.height, (params.width
                - closeBounds.width - buttonBounds.width - 10) / 2, this.bounds.height - buttonBounds.height));

        buttonBounds = Setting.getBounds(this.confirmButton.getLayoutParams());
        this.closeButton.setLayoutParams(new AbsoluteLayout.LayoutParams(closeBounds.width, closeBounds.height, buttonBounds.right + 10,
                buttonBounds.top));
        // The web area runs from the title's bottom to 10 px above the buttons; title bottom 40
        // and button top 740 give a height of 690.
        this.webView = new WebPanel(context,
                new AbsoluteLayout.LayoutParams(this.bounds.width, buttonBounds.top - titleBounds.bottom - 10, 0, titleBounds.bottom),
                Setting.buildUrl(context, url));

        this.webView.bringToFront();
        this.webView.setTag("WebControl");

        // Commands from the page go to WebEventListener, which stores them in selectedPath and
        // opens the prompt.
        this.webView.setCommandCallback(new WebEventListener(this, Objects.requireNonNull(new EventPool())));

        this.webView.setBackgroundColor(0);
        this.webView.webView.setBackgroundColor(0);
        addView(this.webView);
        refreshBackground();
    }

    /**
     * Repeats the constructor's layout for new params and also stretches any child tagged
     * DownloadProcessBar to the full panel.
     */
    @Override
    public void applyLayoutParams(AbsoluteLayout.LayoutParams params) {
        setLayoutParams(params);
        this.bounds = Setting.getBounds(params);

        backButton.setLayoutParams(Setting.createLayoutParams(0,0,bounds.width,bounds.height));

        this.titleView.setLayoutParams(Setting.createLayoutParams(0, 0, this.bounds.width, Setting.titleHeight));

        ViewBounds titleBounds = Setting.getViewBounds(this.titleView);

        ViewBounds buttonBounds = Setting.getBounds(this.confirmButton.getLayoutParams());

        ViewBounds closeBounds = Setting.getViewBounds(this.closeButton);

        buttonBounds.width = 0;
        this.confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(buttonBounds.width, buttonBounds.height, (params.width
                - closeBounds.width - buttonBounds.width - 10) / 2, this.bounds.height - buttonBounds.height));

        buttonBounds = Setting.getBounds(this.confirmButton.getLayoutParams());

        this.closeButton.setLayoutParams(new AbsoluteLayout.LayoutParams(closeBounds.width, closeBounds.height, buttonBounds.right + 10,
                buttonBounds.top));
        this.webView.resize(new AbsoluteLayout.LayoutParams(this.bounds.width, buttonBounds.top - titleBounds.bottom - 10, 0, titleBounds.bottom));

        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child.getTag() == null || !child.getTag().toString().startsWith("DownloadProcessBar")) {
                continue;
            }
            ((DownloadView) child).applyLayoutParams(new AbsoluteLayout.LayoutParams(this.bounds.width, this.bounds.height, 0, 0));
        }
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
    }

    /**
     * Clears the old image from the button before loading a new backdrop sized to bounds.
     */
    private void refreshBackground() {
        if (background != null) {
            backButton.setImageBitmap(null);
        }

        background = Setting.loadWindowBackground(context, "AppListBg", "wndbg", bounds.width, bounds.height);

        if (backButton != null) {
            backButton.setImageBitmap(background);
        }
    }

    // After a 4-character prefix: download URL and style name, separated by '|'
    void applyDesktopStyle(String awdsPath) {
        // For example, abcdU|X|N gives url U and style name N, and the middle field is skipped.
        // Fewer than three fields throw ArrayIndexOutOfBoundsException, a path shorter than four
        // characters throws StringIndexOutOfBoundsException, and a payload without a bar does
        // nothing.
        String payload = awdsPath.substring(4);
        if (payload.contains("|")) {
            // The bar is escaped because split takes a regular expression.
            String url = payload.split("\\|")[0];
            String styleName = payload.split("\\|")[2];

            // Confirm starts the download through ConfirmDownloadListener; cancel only dismisses
            // the dialog.
            new CustomAlertDialog(context)
                    .setTitle(context.getString(R.string.Tips))
                    .setMessage("您确定要将桌面风格切换为“" + styleName + "”吗？").setIcon(R.drawable.icon_question)
                    .setPositiveButton(context.getString(R.string.confirm), new ConfirmDownloadListener(this, url, styleName))
                    .setNegativeButton(context.getString(R.string.cancel), new StyleCancelClickListener(this)).show();
        }
    }

    public void setCallback(EventPool.EventListener callback){
        this.callback = callback;
    }

    /**
     * Alias of setCallback.
     */
    public void setEventHandler(EventPool.EventListener callback) {
        setCallback(callback);
    }


}
