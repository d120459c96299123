/*
 * Plain mutable holder of a label, action, icon, name and path; label starts as an empty string
 * and the others start as null.
 */
package com.velraNia.control;

import android.graphics.drawable.Drawable;

public class AppInfo2 {

    public String label = "";

    public String action;

    public Drawable icon;
    public String name;
    public String path;
}
