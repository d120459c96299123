/*
 * A PopupWindow subclass whose constructors all pass straight to PopupWindow; it adds
 * showOnAnchor, which places the popup next to an anchor view by named vertical and horizontal
 * positions. showOnAnchor measures the content at its natural size, turns the two position codes
 * into offsets from the anchor's bottom-left corner, and shows the popup as a drop-down. A content
 * view must be set before showOnAnchor is called, because it reads that view. The nested
 * annotation types hold the position codes and are kept only in source.
 */
package com.lornelia.base.popupwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LocationPopupWindow extends PopupWindow {
    public LocationPopupWindow(Context context) {
        super(context);
    }

    public LocationPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LocationPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LocationPopupWindow() {
    }

    public LocationPopupWindow(View contentView) {
        super(contentView);
    }

    public LocationPopupWindow(int width, int height) {
        super(width, height);
    }

    public LocationPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public LocationPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * Shows the popup with no extra offset beyond what the chosen positions give.
     */
    public void showOnAnchor(@NonNull View anchor, int vertPos, int horizPos) {
        showOnAnchor(anchor, vertPos, horizPos, 0, 0);
    }

    public void showOnAnchor(@NonNull View anchor, int vertPos, int horizPos, int x, int y) {

        View contentView = getContentView();
        // Both specs being 0 means UNSPECIFIED with no size limit, so the content reports the size
        // it wants rather than the popup's width and height.
        contentView.measure(0,0);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();


        // Offsets start from showAsDropDown's default spot, with the popup's top at the anchor's
        // bottom. Example: for a 100x40 anchor and 200x60 content, ABOVE gives y -= 60+40 = -100,
        // so the popup's bottom sits on the anchor's top. ALIGN_TOP gives -40, so the tops line
        // up. A code outside the five leaves y unchanged, as BELOW does.
        switch (vertPos){
            case VerticalPosition.CENTER:
                y -= height/2+anchor.getHeight()/2;
                break;
            case VerticalPosition.ABOVE:
                y -= height+anchor.getHeight();
                break;
            case VerticalPosition.BELOW:
                break;
            case VerticalPosition.ALIGN_BOTTOM:
                y -= height;
                break;
            case VerticalPosition.ALIGN_TOP:
                y -= anchor.getHeight();
                break;
        }

        // With the same sizes, CENTER gives x += 50-100 = -50, so the centres line up. LEFT gives
        // -200, putting the popup just left of the anchor. ALING_RIGHT gives -(200-100) = -100, so
        // the right edges line up. An unknown code acts like ALIGN_LEFT.
        switch (horizPos){
            case HorizontalPosition.CENTER:
                x += anchor.getWidth()/2-width/2;
                break;
            case HorizontalPosition.LEFT:
                x -= width;
                break;
            case HorizontalPosition.RIGHT:
                x += anchor.getWidth();
                break;
            case HorizontalPosition.ALIGN_LEFT:
                break;
            case HorizontalPosition.ALING_RIGHT:
                x -= width-anchor.getWidth();
                break;
        }

        // No gravity keeps the default start alignment, so x counts from the anchor's left edge.
        PopupWindowCompat.showAsDropDown(this, anchor, x, y,Gravity.NO_GRAVITY);
    }

    /**
     * A source-only annotation grouping the vertical codes; nothing checks them at runtime, so
     * showOnAnchor accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerticalPosition{
        /**
         * 如果同时指定了水平位置，View的Center将与指定的水平位置Center对齐
         */
        int CENTER      =   0;
        /**
         * 位于Dropdown的上方
         */
        int ABOVE       =   1;
        /**
         * 内容区域DropDown在下方
         */
        int BELOW       =   2;
        /**
         * 内容区域的底部和DropDown所属的区域对齐
         */
        int ALIGN_BOTTOM  =   4;
        /**
         * 内容区域的顶部和DropDown所属的区域对齐
         */
        int ALIGN_TOP    =   3;
    }
    @Retention(RetentionPolicy.SOURCE)
    public @interface HorizontalPosition{
        /**
         * 内容居中，如果同时指定了垂直位置，View的center将与指定位置的Center对齐
         */
        int CENTER      =   0;
        int LEFT        =   1;
        int RIGHT       =   2;
        /**
         * 内容左边和被Dropdown的视图左边对齐
         */
        int ALIGN_LEFT    =   3;
        int ALING_RIGHT  =   4;
    }


}
