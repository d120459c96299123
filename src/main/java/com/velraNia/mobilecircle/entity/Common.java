package com.velraNia.mobilecircle.entity;


public class Common {

    private String Message;
    private int Success;

    public String getMessage() {
        return Message;
    }

    public int getSuccess() {
        return Success;
    }
}

