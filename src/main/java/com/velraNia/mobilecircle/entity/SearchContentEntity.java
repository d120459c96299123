/*
 * Holds one search result: an app's package info, a file info, a drawable, an icon string, a name
 * and an int Type. The class is Serializable, but the Drawable is transient, so it comes back null
 * after deserialization.
 */
package com.velraNia.mobilecircle.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.velraNia.mobilecircle.NewSearchCenter;
import com.miraria.mobiletool.SystemInfo;

import java.io.Serializable;


public class SearchContentEntity implements Serializable {

    /**
     * Serialization also writes AppInfo and FileInfo when they are not null, so their types must
     * be serializable or writing fails with NotSerializableException.
     */
    private SystemInfo.PInfo AppInfo;
    private transient Drawable Drawable;
    private NewSearchCenter.FileInfo FileInfo;
    private String Icon;
    private String Name;
    private int Type;

    public SystemInfo.PInfo getAppInfo() {
        return AppInfo;
    }

    public void setAppInfo(SystemInfo.PInfo AppInfo) {
        this.AppInfo = AppInfo;
    }

    public Drawable getDrawable() {
        return Drawable;
    }

    public void setDrawable(Drawable Drawable) {
        this.Drawable = Drawable;
    }

    public NewSearchCenter.FileInfo getFileInfo() {
        return FileInfo;
    }

    public void setFileInfo(NewSearchCenter.FileInfo FileInfo) {
        this.FileInfo = FileInfo;
    }

    public String getIcon(Context context) {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }
}

