/*
 * Holds a reply's success code and message; Gson matches fields by name, so the capital M of
 * Message must match the JSON key.
 */
package com.velraNia.mobilecircle.entity;

/** The usual JSON answer (Gson): a success flag and a message. */
public class Common {

    private int success;
    private String Message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return Message;
    }
}
