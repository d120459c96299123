/*
 * Tile view that hosts a WebPanel on the server's FindPassword.aspx page. Commands from the page
 * go to a TitleCommandListener bound to this view. handleResult shows the page's message as a
 * toast and closes the window.
 */
package com.velraNia;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.miraria.control.EventPool;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.WebPanel;

/**
 * Password recovery by account: the server's recovery page, which reports its outcome in a page
 * title of the form "cmd:" + message.
 */
public class FindPasswordView extends BaseTileView {
    Context context;
    private WebPanel webPanel;

    public FindPasswordView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        setLayoutParams(layoutParams);
        // The web panel sits at 0,0 and takes the view's full width and height.
        webPanel = new WebPanel(context, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0),
                Setting.getServerUrl(context, "FindPassword.aspx"));
        // A new EventPool is built for the listener, which also gets the context.
        webPanel.setCommandCallback(new TitleCommandListener(this, new EventPool(), context));
        addView(webPanel);
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        // Resizing the view resizes the panel to match, keeping it at 0,0.
        webPanel.resize(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
    }

    // The page's message is shown and the window closes.
    final void handleResult(String message) {
        Setting.showToast(context, message);
        closeWindow();
    }
}
