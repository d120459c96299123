/*
 * Adds two static switches to the inherited shared settings; checkNetwork starts true and
 * deskIconMap starts false.
 */
package com.iflytek;

// The speech library's switches on top of the shared settings.
public class Setting extends com.velraNia.Setting {
    public static boolean checkNetwork = true;
    // trace logging on
    public static boolean deskIconMap;
}
