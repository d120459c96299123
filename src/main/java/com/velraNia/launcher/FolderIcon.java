/*
 * Builds a folder's desktop icon from a layout, labelled with the BaseInfo title and showing the
 * folder drawable run through IconUtils.createReflectedIcon, and looks up named drawables in icon
 * theme packages.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velraNia.R;

// The desktop icon of a folder; tapping it opens the folder.
public class FolderIcon extends TextView {
    public FolderIcon(Context context) {
        super(context);
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, BaseInfo info) {
        // The layout root must be a FolderIcon or the cast throws; attachToRoot false leaves
        // adding the icon to group to the caller.
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.setText(info.title);
        icon.setCompoundDrawablesWithIntrinsicBounds(null, IconUtils.createReflectedIcon(
                launcher.getResources().getDrawable(R.drawable.ic_launcher_folder), launcher), null, null);
        // The tag carries the BaseInfo so the Launcher, set as the click listener, can tell which
        // folder was tapped.
        icon.setTag(info);
        icon.setOnClickListener(launcher);
        return icon;
    }

    /** The drawable called name in an icon theme package, or null when there is none. */
    static Drawable loadThemeIcon(Context context, PackageManager packageManager, String themePackage, String name) {
        try {
            Resources resources = packageManager.getResourcesForApplication(themePackage);
            int id = resources.getIdentifier(name, "drawable", themePackage);
            // getIdentifier returns 0 when the package has no drawable of that name, which maps to
            // null here.
            return id == 0 ? null : resources.getDrawable(id);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
