/*
 * Draws a row of page indicator dots, one MyImageView per page, centred in a LinearLayout. The
 * current page shows the reddot image and the other pages show greendot. Clicking a dot sends its
 * index through DotClickListener to the listener given to setEventListener.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.EventPool;
import com.miraria.control.MyImageView;

public class PageDotsView extends AbsoluteLayout {
    private Context context;
    private MyImageView[] dots;
    private int pageCount;
    private int currentPage = 0;
    EventPool.EventListener listener;

    public PageDotsView(Context context, LayoutParams lp, int pageCount) {
        super(context);
        this.context = context;
        setLayoutParams(lp);
        this.pageCount = pageCount;
        // With more than 30 pages, or if the array cannot be allocated, the view is left empty and
        // dots stays null.
        if(pageCount > 30){
            return;
        }

        try {
            dots = new MyImageView[pageCount];
        }catch (OutOfMemoryError e) {
            return ;
        }

        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lp1);
        ll.setGravity(Gravity.CENTER);
        for (int i = 0; i < pageCount; i++) {
            dots[i] = new MyImageView(context);
            // The tag holds the page index, and DotClickListener dispatches its string form: "2"
            // for the third dot.
            dots[i].setTag(i);
            dots[i].setImageBitmap(Setting.loadBitmap(context,
                    currentPage == i ? R.drawable.reddot : R.drawable.greendot));
            dots[i].setPadding(Setting.smallPadding, 0, 0, 0);
            dots[i].setOnClickListener(new DotClickListener(this));
            ll.addView(dots[i]);
        }
        this.addView(ll);

    }

    public void setEventListener(EventPool.EventListener listener) {
        this.listener = listener;
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        for (int i = 0; i < pageCount; i++) {
            // Every dot's bitmap is reloaded on each call. If the constructor returned early, dots
            // is null and the catch absorbs the resulting exception for each page.
            try {
                dots[i].setImageBitmap(Setting.loadBitmap(context,
                        page == i ? R.drawable.reddot : R.drawable.greendot));
            } catch (Exception e) {

            }
        }
    }

}
