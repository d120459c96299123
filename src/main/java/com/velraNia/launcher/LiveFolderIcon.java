/*
 * Desktop icon for a live folder: FolderIcon.fromXml inflates it, then the info's own icon, when
 * present, replaces the top drawable.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

// The desktop icon of a live folder, showing the provider's own icon when it has one.
public class LiveFolderIcon extends FolderIcon {
    public LiveFolderIcon(Context context) {
        super(context);
    }

    public LiveFolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static LiveFolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, ShortcutItemInfo info) {
        // resId must inflate a LiveFolderIcon, or this cast throws ClassCastException.
        LiveFolderIcon icon = (LiveFolderIcon) FolderIcon.fromXml(resId, launcher, group, info);
        if (info.icon != null) {
            // The icon goes through IconUtils.createReflectedIcon and is set at its intrinsic
            // size. Without an info icon the inflated default stays.
            icon.setCompoundDrawablesWithIntrinsicBounds(null, IconUtils.createReflectedIcon(info.icon, launcher), null, null);
        }
        return icon;
    }
}
