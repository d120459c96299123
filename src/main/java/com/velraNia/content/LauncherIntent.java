/*
 * An Intent subclass that adds no fields or behaviour of its own.
 */
package com.velraNia.content;

import android.content.Intent;

public class LauncherIntent extends Intent {
}
