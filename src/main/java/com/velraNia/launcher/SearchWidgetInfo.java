/*
 * Builds the search widget item with type code 1001, a 4 by 1 span and its layoutId set to
 * R.layout.widget_search.
 */
package com.velraNia.launcher;

import com.velraNia.R;

class SearchWidgetInfo extends ItemInfo
{
    int layoutId;

    static SearchWidgetInfo createSearchItem()
    {
        SearchWidgetInfo info = new SearchWidgetInfo();
        info.infoType = 1001;
        info.spanX = 4;
        info.spanY = 1;
        info.layoutId = R.layout.widget_search;
        return info;
    }
}
