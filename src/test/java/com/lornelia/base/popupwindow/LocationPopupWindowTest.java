package com.lornelia.base.popupwindow;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A popup placed beside, above or on an anchor: the offsets it drops down with. */
@RunWith(RobolectricTestRunner.class)
public class LocationPopupWindowTest {
    private int shownX;

    // a popup 200 wide beside an anchor 80 wide; returns the x offset it was shown with
    private int xFor(int horizPos) {
        Context context = RuntimeEnvironment.getApplication();
        View content = new View(context);
        content.setMinimumWidth(200);
        content.setMinimumHeight(50);
        View anchor = new View(context);
        anchor.layout(0, 0, 80, 40);
        LocationPopupWindow popup = new LocationPopupWindow(content) {
            @Override
            public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
                shownX = xoff;
            }
        };
        popup.showOnAnchor(anchor, LocationPopupWindow.VerticalPosition.BELOW, horizPos);
        return shownX;
    }

    @Test
    public void rightPlacesThePopupBesideTheAnchorAndAlignRightLinesUpTheRightEdges() {
        assertEquals("left of the anchor", -200, xFor(LocationPopupWindow.HorizontalPosition.LEFT));
        assertEquals("right of the anchor", 80, xFor(LocationPopupWindow.HorizontalPosition.RIGHT));
        assertEquals("left edges lined up", 0, xFor(LocationPopupWindow.HorizontalPosition.ALIGN_LEFT));
        assertEquals("right edges lined up", -120, xFor(LocationPopupWindow.HorizontalPosition.ALING_RIGHT));
    }
}
