/*
 * A read-only record for one game entry, filled by Gson from keys that match the field names: a
 * name, description, icon, URL, package name and a parameter string.
 */
package com.velraNia.mobilecircle.entity;


public class GameApp {

    private String Parameter;

    private String PackageName;

    private String Des;
    private String Icon;
    private String Name;
    private String Url;

    public String getDes() {
        return Des;
    }

    public String getIcon() {
        return Icon;
    }

    public String getName() {
        return Name;
    }

    public String getUrl() {
        return Url;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getParameter() {
        return Parameter;
    }
}

