/*
 * Opens the URI from the starting intent in a full-screen web panel. Commands from the panel go to
 * a result listener built on a fresh EventPool.
 */
package com.velraNia.control;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.AbsoluteLayout;

import com.miraria.control.EventPool;

// Shows the intent's URI; the page's command reply ends it, as result when it reports success.
public class CommonOpenUri extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing data URI becomes an empty string rather than null.
        Uri uri = getIntent().getData();
        // The panel fills the whole activity, placed at position 0, 0.
        WebPanel panel = new WebPanel(this, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0), uri == null ? "" : uri.toString());
        panel.setCommandCallback(new UriResultListener(this, new EventPool()));
        setContentView(panel);
    }
}
