package com.miraria.mobiletool;

public class DisplayOptions {
    public String text = "";
    public int index = -1;
    public int textSize = 14;
    public boolean selected = false;
    public boolean checked = false;
    public boolean enabled = true;
    public boolean hidden = false;

    public DisplayOptions() {
    }

    public DisplayOptions(String text, int index, int textSize, boolean selected, boolean checked, boolean enabled, boolean hidden) {
        this.text = text;
        this.index = index;
        this.textSize = textSize;
        this.selected = selected;
        this.checked = checked;
        this.enabled = enabled;
        this.hidden = hidden;
    }
}
