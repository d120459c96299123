/*
 * A plain mutable holder for one entry of a selectable list; whoever owns the list flips selected
 * to mark the current choice.
 */
package com.lornelia.gamestream.core.io.selecthunguptime;

// One choice of the idle hang-up list: its text, a hint, and whether it is the chosen one.
public class SelectHungUpTimeBean {
    private String content;
    private String tip;
    /**
     * Defaults to false. Nothing here keeps only one entry selected, so the owner of the list must
     * clear the other entries.
     */
    private boolean selected;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
