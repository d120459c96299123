/*
 * Forwards to ToolHelper.showLoginTips with the caller's context and adds no logic of its own.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;

/** Login prompt under the name the membership window uses. */
public class LoginHelper {

    public static void showLogin(Context context) {
        ToolHelper.showLoginTips(context);
    }
}
