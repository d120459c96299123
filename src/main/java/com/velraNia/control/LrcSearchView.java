/*
 * Builds a white lyrics-search panel from a title label, a web panel and a row of back and cancel
 * buttons below it. The web panel loads a search page whose query carries the playing song's name.
 * A pick made in that page arrives through the panel's command callback as a URL, and
 * startDownload turns it into a DownloadView overlay. Results leave the view only through
 * listener: cancel sends "CloseEvent" and a finished download sends keyword. The dispatchers
 * register whatever listener holds when they run, and applyLayout repeats the constructor's
 * geometry for new bounds.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.ButtonView;
import com.miraria.control.DownloadView;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.Base642;
import com.miraria.mobiletool.Setting.ViewBounds;

import java.util.Locale;

public class LrcSearchView extends BaseTileView {

    private Context context;

    private ImageButton searchButton;
    private TextView searchLabel;
    private ButtonView confirmButton;
    private ButtonView backButton;
    private ButtonView cancelButton;

    private ViewBounds bounds;
    /**
     * Holds the last URL picked in the web page. It is empty until the first pick, so pressing
     * confirm before then only shows a prompt.
     */
    String pendingUrl = "";

    WebPanel webView;
    EventPool.EventListener listener;
    /**
     * Holds the file name given to the constructor. It is passed to DownloadView with the path and
     * is sent to listener when a download succeeds.
     */
    String keyword = "";

    public LrcSearchView(Context context, String playingSong, String fileName, AbsoluteLayout.LayoutParams params) {
        super(context);
        this.context = context;
        setLayoutParams(params);
        bounds = Setting.getBounds(params);
        setBackgroundColor(Color.WHITE);
        keyword = fileName;
        // Adds a full-size white image button first, so it sits under every later child, and
        // disables it so it fires no clicks.
        searchButton = Setting.addImageButton(context, this, 0, 0, 0, bounds.width, bounds.height);
        searchButton.setEnabled(false);
        searchButton.setBackgroundColor(Color.WHITE);
        searchLabel = Setting.addTextView(context, this, context.getString(R.string.ex_searchsongword_search), 0, 0, bounds.width, Setting.titleHeight);
        searchLabel.setTextColor(Color.BLACK);
        searchLabel.setGravity(Gravity.CENTER);
        searchLabel.setTextSize(Setting.scaleTextSize(16));
        ViewBounds labelBounds = Setting.getViewBounds(searchLabel);
        // Encodes the song name as GBK for the query; if that charset is unavailable, the
        // platform-default bytes from the line above are kept.
        byte[] songBytes = playingSong.getBytes();
        try {
            songBytes = playingSong.getBytes("gbk");
        } catch (Exception ignored) {
        }
        // Adds the buttons at rough positions first so their sizes can be measured; back and
        // cancel start at the same spot and are moved once all three exist.
        confirmButton = Setting.addButton(context, this, R.drawable.btn_save, context.getString(R.string.Confirm), 10, bounds.height - Setting.buttonBarHeight);
        ViewGroup.LayoutParams confirmParams = confirmButton.getLayoutParams();
        ViewBounds confirmBounds = Setting.getBounds(confirmParams);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LrcSearchView.this.startDownload(LrcSearchView.this.pendingUrl);
            }
        });
        backButton = Setting.addButton(context, this, R.drawable.btn_back, context.getString(R.string.TaskBack), 10 + confirmBounds.width, confirmBounds.top);
        ViewBounds backBounds = Setting.getViewBounds(backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LrcSearchView.this.webView.goBackIfPossible();
            }
        });
        cancelButton = Setting.addButton(context, this, R.drawable.btn_close, context.getString(R.string.Cancel), 10 + confirmBounds.width, confirmBounds.top);
        ViewBounds cancelBounds = Setting.getViewBounds(cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EventPool.EventDispatcher dispatcher = new EventPool().new EventDispatcher();
                dispatcher.register(LrcSearchView.this.listener);
                dispatcher.dispatch("CloseEvent");
            }
        });
        // the confirm button is collapsed to zero width
        confirmBounds.width = 0;
        // Centres the button row. For example, with a width of 480, back and cancel 100 wide and
        // confirm 0, the left edge is (480-100-0-100-20)/2 = 130, back spans 140–240 and cancel
        // spans 250–350, which leaves 130 on each side; the 20 covers the two 10-pixel gaps.
        confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(confirmBounds.width, confirmBounds.height, (params.width - cancelBounds.width - confirmBounds.width - backBounds.width - 20) / 2, bounds.height - confirmBounds.height));
        // Re-reads the bounds after each move because the next button is placed 10 to the right of
        // the previous one's right edge.
        confirmBounds = Setting.getBounds(confirmButton.getLayoutParams());
        backButton.setLayoutParams(new AbsoluteLayout.LayoutParams(backBounds.width, backBounds.height, 10 + confirmBounds.right, confirmBounds.top));
        backBounds = Setting.getViewBounds(backButton);
        cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(cancelBounds.width, cancelBounds.height, 10 + backBounds.right, confirmBounds.top));
        // Sizes the web panel to fill the space from the label's bottom to 10 above the button
        // row. The song bytes are encoded with Base642.encode, URL-encoded and appended as the n
        // parameter.
        webView = new WebPanel(context, new AbsoluteLayout.LayoutParams(bounds.width, confirmBounds.top - labelBounds.bottom - 10, 0, labelBounds.bottom), Setting.getServiceUrl(context, "Tools/LrcSearch.aspx") + "&n=" + Setting.urlEncode(Base642.encode(songBytes)));
        webView.bringToFront();
        webView.setTag("WebControl");
        // Stores each command from the page as pendingUrl and starts a download at once, so the
        // confirm button only repeats the last pick.
        webView.setCommandCallback(new EventPool().new EventListener() {
            @Override
            public void onEvent(EventPool.OperateEvent event) {
                LrcSearchView.this.pendingUrl = event.getData().toString();
                LrcSearchView.this.startDownload(LrcSearchView.this.pendingUrl);
            }
        });
        addView(webView);
    }

    /**
     * Re-applies the constructor's layout for new bounds, reusing the buttons' measured sizes, and
     * also stretches any open download overlay to cover the whole panel.
     */
    @Override
    public void applyLayout(AbsoluteLayout.LayoutParams params) {
        this.setLayoutParams(params);
        bounds = Setting.getBounds(params);
        searchButton.setLayoutParams(Setting.createLayoutParams(0, 0, bounds.width, bounds.height));
        searchLabel.setLayoutParams(Setting.createLayoutParams(0, 0, bounds.width, Setting.titleHeight));
        ViewBounds labelBounds = Setting.getViewBounds(searchLabel);
        ViewBounds confirmBounds = Setting.getBounds(confirmButton.getLayoutParams());
        ViewBounds backBounds = Setting.getViewBounds(backButton);
        ViewBounds cancelBounds = Setting.getViewBounds(cancelButton);
        // Forces the width back to 0, as in the constructor, so the confirm button stays collapsed
        // after a resize.
        confirmBounds.width = 0;
        confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(confirmBounds.width, confirmBounds.height, (params.width - cancelBounds.width - confirmBounds.width - backBounds.width - 20) / 2, bounds.height - confirmBounds.height));
        confirmBounds = Setting.getBounds(confirmButton.getLayoutParams());
        backButton.setLayoutParams(new AbsoluteLayout.LayoutParams(backBounds.width, backBounds.height, 10 + confirmBounds.right, confirmBounds.top));
        backBounds = Setting.getViewBounds(backButton);
        cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(cancelBounds.width, cancelBounds.height, 10 + backBounds.right, confirmBounds.top));
        webView.resize(new AbsoluteLayout.LayoutParams(bounds.width, confirmBounds.top - labelBounds.bottom - 10, 0, labelBounds.bottom));
        // Children whose tag starts with DownloadProcessBar are cast to DownloadView, so that tag
        // must only be given to DownloadView instances.
        for (int i = 0; i < getChildCount(); i++) {
            if ((getChildAt(i).getTag() != null) && (getChildAt(i).getTag().toString().startsWith("DownloadProcessBar"))) {
                ((DownloadView) getChildAt(i)).resetLayout(new AbsoluteLayout.LayoutParams(bounds.width, bounds.height, 0, 0));
            }
        }
    }

    /**
     * Checks the picked URL and opens a DownloadView overlay over the whole panel. The overlay's
     * callback removes the overlay and, unless the result is "CloseEvent", sends keyword to
     * listener.
     */
    private void startDownload(String path) {
        if (path.equals("") || (path.toLowerCase(Locale.getDefault()).indexOf("undefined") != -1)) {
            Setting.showMessage(context, context.getString(R.string.ex_searchsongword_select));
            return;
        }
        // Strips the first four characters before the path is handed to DownloadView.
        path = path.substring(4);
        DownloadView downloadProcessBar = new DownloadView(context, path, keyword,
                new AbsoluteLayout.LayoutParams(bounds.width, bounds.height, 0, 0));
        // The tag lets both this callback and applyLayout find the overlay again.
        downloadProcessBar.setTag("DownloadProcessBar");
        downloadProcessBar.setCallback(new EventPool().new EventListener() {
            @Override
            public void onEvent(EventPool.OperateEvent event) {
                String result = event.getData().toString();
                LrcSearchView.this.removeChildByTag("DownloadProcessBar");
                if (result.equals("CloseEvent")) {
                    return;
                }
                EventPool.EventDispatcher dispatcher = new EventPool().new EventDispatcher();
                dispatcher.register(LrcSearchView.this.listener);
                dispatcher.dispatch(LrcSearchView.this.keyword);
            }
        });
        addView(downloadProcessBar);
        downloadProcessBar.bringToFront();
    }

    public void setListener(EventPool.EventListener listener) {
        this.listener = listener;
    }
}
