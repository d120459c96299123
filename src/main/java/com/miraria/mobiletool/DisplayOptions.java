/*
 * Carries text styling settings as public mutable fields: font name, color, size, and bold,
 * italic, shadow and underline flags.
 */
package com.miraria.mobiletool;

import android.graphics.Color;

public class DisplayOptions {
    public String fontName = "";
    public int textColor = Color.WHITE;
    public int textSize = 14;
    public boolean bold = false;
    public boolean italic = false;
    public boolean shadow = true;
    public boolean underline = false;

    /**
     * Keeps the declared defaults: white text at size 14 with shadow and no other styling.
     */
    public DisplayOptions() {
    }

    public DisplayOptions(String fontName, int textColor, int textSize, boolean bold, boolean italic, boolean shadow, boolean underline) {
        this.fontName = fontName;
        this.textColor = textColor;
        this.textSize = textSize;
        this.bold = bold;
        this.italic = italic;
        this.shadow = shadow;
        this.underline = underline;
    }
}
