/*
 * Provides a tile for searching songs on a web page and downloading the chosen one. The
 * constructor lays out a white background, a title, three bottom buttons and a WebPanel whose URL
 * carries the default search text, and resize repeats the same geometry. playSong parses a
 * selected song string, builds a local path under Setting.downloadDir and adds a tagged
 * DownloadView overlay. resize finds that overlay again by its tag. The click, close and web
 * callbacks each hold this view and call back into it.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velraNia.R;
import com.miraria.control.ButtonView;
import com.miraria.control.DownloadView;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.Base642;
import com.miraria.mobiletool.Setting;

public class SongSearchView extends BaseTileView
{

    /**
     * This is a static package-level bridge that only forwards to the instance's playSong.
     */
    static void requestPlaySong(SongSearchView view, String path)
    {
        view.playSong(path);
    }

    public SongSearchView(Context _context, String defaultSearch, AbsoluteLayout.LayoutParams layoutparams)
    {
        super(_context);
        // Both strings start empty rather than null, so playSong's equals call works before any
        // song is selected.
        lastSong = "";
        downloadPath = "";
        context = _context;
        setLayoutParams(layoutparams);
        layoutInfo = com.velraNia.Setting.getBounds(layoutparams);
        setBackgroundColor(Color.WHITE);
        // The background button is disabled so that it fills the area without acting as a button.
        backgroundView = com.velraNia.Setting.addImageButton(_context, this, 0, 0, 0, layoutInfo.width, layoutInfo.height);
        backgroundView.setEnabled(false);
        backgroundView.setBackgroundColor(Color.WHITE);
        hintView = com.velraNia.Setting.addTextView(_context, this, _context.getString(R.string.BtnSearchSong), 0, 0, layoutInfo.width, com.velraNia.Setting.titleHeight);
        hintView.setTextColor(Color.BLACK);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextSize(com.velraNia.Setting.scaleSize(16));
        Setting.ViewBounds titleInfo = com.velraNia.Setting.getViewBounds(hintView);
        // The platform default bytes serve as a fallback. If the "gbk" charset lookup throws, the
        // exception is swallowed and those default bytes are kept.
        byte data[] = defaultSearch.getBytes();
        try
        {
            data = defaultSearch.getBytes("gbk");
        }
        catch(Exception exception) { }
        // The confirm button is first placed 10 pixels from the left and one button height above
        // the bottom. Only its measured size and top matter at this point, because all three
        // buttons are repositioned below.
        confirmButton = com.velraNia.Setting.addButton(_context, this, R.drawable.btn_save, _context.getString(R.string.Confirm), 10, layoutInfo.height - com.velraNia.Setting.buttonHeight);
        Setting.ViewBounds leftInfo = com.velraNia.Setting.getBounds(confirmButton.getLayoutParams());
        confirmButton.setOnClickListener(new SongSearchClickListener(this));
        backButton = com.velraNia.Setting.addButton(_context, this, R.drawable.btn_back, _context.getString(R.string.TaskBack), leftInfo.width + 10, leftInfo.top);
        Setting.ViewBounds midInfo = com.velraNia.Setting.getViewBounds(backButton);
        backButton.setOnClickListener(new CourseCloseListener(this));
        // Cancel starts at the same spot as back; its width is read and it is then moved to its
        // final place.
        cancelButton = com.velraNia.Setting.addButton(_context, this, R.drawable.btn_close, _context.getString(R.string.Cancel), leftInfo.width + 10, leftInfo.top);
        Setting.ViewBounds rightInfo = com.velraNia.Setting.getViewBounds(cancelButton);
        cancelButton.setOnClickListener(new LrcCloseListener(this));
        // This uses the same centring as resize: with a width of 480 and back and cancel both 100
        // wide, the row starts at (480 - 100 - 0 - 100 - 20) / 2 = 130.
        leftInfo.width = 0;
        confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(leftInfo.width, leftInfo.height, (layoutparams.width - rightInfo.width - leftInfo.width - midInfo.width - 20) / 2, layoutInfo.height - leftInfo.height));
        Setting.ViewBounds leftInfo2 = com.velraNia.Setting.getBounds(confirmButton.getLayoutParams());
        backButton.setLayoutParams(new AbsoluteLayout.LayoutParams(midInfo.width, midInfo.height, leftInfo2.right + 10, leftInfo2.top));
        Setting.ViewBounds midInfo2 = com.velraNia.Setting.getViewBounds(backButton);
        cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(rightInfo.width, rightInfo.height, midInfo2.right + 10, leftInfo2.top));
        // The web panel fills the space from the title's bottom to 10 pixels above the buttons.
        // The search bytes are passed through Base642.encode and urlEncode and appended as the n
        // parameter.
        webView = new WebPanel(_context, new AbsoluteLayout.LayoutParams(layoutInfo.width, leftInfo2.top - titleInfo.bottom - 10, 0, titleInfo.bottom), com.velraNia.Setting.getWebUrl(_context, "Tools/SongSearch.aspx") + "&n=" + com.velraNia.Setting.urlEncode(Base642.encode(data)));
        webView.bringToFront();
        webView.setTag("WebControl");
        // Each callback listener gets its own new EventPool.
        webView.setCommandCallback(new LrcUrlListener(this, new EventPool()));
        addView(webView);
    }

    /**
     * Repeats the constructor's geometry for the new params in the same order, so any change to
     * one must be mirrored in the other.
     */
    @Override
    public void resize(android.widget.AbsoluteLayout.LayoutParams params)
    {
        setLayoutParams(params);
        layoutInfo = com.velraNia.Setting.getBounds(params);
        backgroundView.setLayoutParams(com.velraNia.Setting.createLayoutParams(0, 0, layoutInfo.width, layoutInfo.height));
        hintView.setLayoutParams(com.velraNia.Setting.createLayoutParams(0, 0, layoutInfo.width, com.velraNia.Setting.titleHeight));
        Setting.ViewBounds titleInfo = com.velraNia.Setting.getViewBounds(hintView);
        Setting.ViewBounds leftInfo = com.velraNia.Setting.getBounds(confirmButton.getLayoutParams());
        Setting.ViewBounds midInfo = com.velraNia.Setting.getViewBounds(backButton);
        Setting.ViewBounds rightInfo = com.velraNia.Setting.getViewBounds(cancelButton);
        leftInfo.width = 0;
        confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(leftInfo.width, leftInfo.height, (params.width - rightInfo.width - leftInfo.width - midInfo.width - 20) / 2, layoutInfo.height - leftInfo.height));
        Setting.ViewBounds leftInfo2 = com.velraNia.Setting.getBounds(confirmButton.getLayoutParams());
        backButton.setLayoutParams(new AbsoluteLayout.LayoutParams(midInfo.width, midInfo.height, leftInfo2.right + 10, leftInfo2.top));
        Setting.ViewBounds midInfo2 = com.velraNia.Setting.getViewBounds(backButton);
        cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(rightInfo.width, rightInfo.height, midInfo2.right + 10, leftInfo2.top));
        webView.resize(new AbsoluteLayout.LayoutParams(layoutInfo.width, leftInfo2.top - titleInfo.bottom - 10, 0, titleInfo.bottom));
        // Download overlays are found by the "DownloadProcessBar" tag prefix and stretched over
        // the whole view.
        for(int i = 0; i < getChildCount(); i++)
            if(getChildAt(i).getTag() != null && getChildAt(i).getTag().toString().startsWith("DownloadProcessBar"))
                ((DownloadView)getChildAt(i)).resetLayout(new AbsoluteLayout.LayoutParams(layoutInfo.width, layoutInfo.height, 0, 0));

    }

    /**
     * 下载选中的歌曲
     * 
     * @param path  歌曲信息，去掉前4个字符后为“地址[,文件名]”
     */
    void playSong(String path)
    {
        // An empty string, which is lastSong's initial value, means nothing is selected: a prompt
        // is shown and no download starts.
        if(path.equals(""))
        {
            com.velraNia.Setting.showToast(context, context.getString(R.string.SelectSongFirst));
            return;
        }
        String url;
        if(path.indexOf(",") != -1)
        {
            downloadPath = com.velraNia.Setting.downloadDir + lastPathSegment(path.substring(4).split(",")[1]);
            url = path.substring(4).split(",")[0];
        } else
        {
            downloadPath = com.velraNia.Setting.downloadDir + path.substring(path.lastIndexOf("/") + 1);
            url = path.substring(4);
        }
        // The progress overlay covers the whole view at 0,0.
        DownloadView downProgressBar = new DownloadView(context, url, downloadPath, new AbsoluteLayout.LayoutParams(layoutInfo.width, layoutInfo.height, 0, 0));
        // resize relies on this tag to find and stretch the overlay.
        downProgressBar.setTag("DownloadProcessBar");
        downProgressBar.setCallback(new DownloadDoneListener(this, new EventPool()));
        addView(downProgressBar);
        // Bringing the overlay to the front draws it above the web panel.
        downProgressBar.bringToFront();
    }

    /**
     * Returns the text after the last '/', or the whole name when it contains no '/'.
     */
    private static String lastPathSegment(String name)
    {
        return name.substring(name.lastIndexOf("/") + 1);
    }

    /**
     * Stores the listener, replacing any one set earlier.
     */
    public void setOperateListener(EventPool.EventListener eventlistener)
    {
        operateListener = eventlistener;
    }

    private ImageButton backgroundView;
    private TextView hintView;
    private ButtonView confirmButton;
    private ButtonView backButton;
    private ButtonView cancelButton;
    private Setting.ViewBounds layoutInfo;
    WebPanel webView;
    /**
     * Holds the selection string in the form playSong expects; an empty string means no song is
     * selected.
     */
    String lastSong;
    /**
     * Overwritten on every playSong call, so it always holds the path of the most recently started
     * download.
     */
    String downloadPath;
    EventPool.EventListener operateListener;
    private Context context;


}
