/*
 * Its single static field, activeUrl, starts empty and is visible to all code in the process.
 */
package com.velraNia.control;

// State shared by the browser windows.
public class BrowserState {
    public static String activeUrl = "";
}
