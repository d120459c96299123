package com.velraNia.mobilecircle.entity;


public class Banner {

    private String Iconurl;
    private String Url;

    public String getIconurl() {
        return Iconurl;
    }

    public String getUrl() {
        return Url;
    }
}

