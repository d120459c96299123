/*
 * Reads only the Message text from a reply; Gson skips any other keys.
 */
package com.velraNia.mobilecircle.entity;


public class MessgaeData {

    private String Message;

    public String getMessage() {
        return Message;
    }
}

