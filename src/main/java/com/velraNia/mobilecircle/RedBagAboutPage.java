/*
 * Builds a two-tab page of red packets. The received and sent views are created in that order,
 * show2 is called on each, and their views go into a pager held by a tab strip. Selecting a tab
 * calls hide on the page at that index.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.adapter.MyPagerAdapter;
import com.velraNia.mobilecircle.view.CommonTabScrollView;

import java.util.ArrayList;

/** The user's red packets in two tabs: those received and those sent (which can be taken back). */
public class RedBagAboutPage extends BaseTileView {
    /**
     * Kept in tab order, so a tab index picks the matching page.
     */
    private final ArrayList<CircleItemView> pages = new ArrayList<CircleItemView>();

    public RedBagAboutPage(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        setLayoutParams(layoutParams);
        pages.add(new ReceivedRedBagView(context));
        pages.add(new SentRedBagView(context));
        ArrayList<View> views = new ArrayList<View>();
        for (CircleItemView page : pages) {
            // show2 runs on every page before its view is taken for the pager.
            page.show2();
            views.add(page.getView5());
        }
        CommonTabScrollView tabs = new CommonTabScrollView(context);
        tabs.getPager().setAdapter(new MyPagerAdapter(views));
        // The index is used directly into pages, so the tab order must match the order the pages
        // were added.
        tabs.setOnTabSelectedListener(index -> pages.get(index).hide());
        // Titles follow the same order as pages: received first, then sent. The page width is
        // passed to size the tabs.
        tabs.setTabs(new String[]{context.getString(R.string.redbag_type_self), context.getString(R.string.redbag_send_self)},
                layoutParams.width);
        // The tab strip fills the whole page from its top-left corner.
        addView(tabs, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
    }
}
