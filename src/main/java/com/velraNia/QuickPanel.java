/*
 * Only passes the context and size on to QuickSettingsPanel and adds nothing of its own.
 */
package com.velraNia;

import android.content.Context;

import com.velraNia.control.QuickSettingsPanel;

// The quick-settings panel under the name the launcher declares it with.
public class QuickPanel extends QuickSettingsPanel {
    public QuickPanel(Context context, int width, int height) {
        super(context, width, height);
    }
}
