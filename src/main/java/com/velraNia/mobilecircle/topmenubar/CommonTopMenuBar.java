/*
 * Abstract horizontal bar that builds one text item per title from getMenuTitles and routes each
 * tap, through TopMenuItemClickListener, to the listener at the same index in getMenuListeners.
 * Every constructor runs initMenuItems, which sets the shared context field before it calls the
 * subclass, so overrides can use context but not fields that the subclass constructor has yet to
 * assign. Measuring runs twice so that items which together overflow the bar are shrunk by weight.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.FontedTextView;

public abstract class CommonTopMenuBar extends LinearLayout {
    /**
     * Assigned at the start of initMenuItems, before any subclass callback runs; subclasses and
     * the listener classes read it.
     */
    public Context context;

    public void applyLayoutParams(AbsoluteLayout.LayoutParams layoutParams) {
        this.setLayoutParams(layoutParams);
    }

    public void resize(AbsoluteLayout.LayoutParams layoutParams) { applyLayoutParams(layoutParams); }

    public CommonTopMenuBar(Context context) {
        super(context);
        initMenuItems();
    }

    public CommonTopMenuBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initMenuItems();
    }

    public CommonTopMenuBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMenuItems();
    }

    /**
     * Appends items without clearing old ones, so a caller that rebuilds the bar must call
     * removeAllViews first, as the login callbacks do. The listener array needs at least as many
     * entries as the title array, because item i reads index i when tapped.
     */
    public void initMenuItems() {
        context = getContext();
        // 设置背景
        this.setBackgroundResource(R.drawable.menubg);
        this.setOrientation(LinearLayout.HORIZONTAL);

        String[] menuTitles = getMenuTitles();
        OnClickListener[] listeners = getMenuListeners();

        for (int i = 0; i < menuTitles.length; i++) {
            String title = menuTitles[i];
            FontedTextView tvItem = new FontedTextView(getContext());
            tvItem.setGravity(Gravity.CENTER_VERTICAL);
            tvItem.setText(title);
            tvItem.setTextColor(Color.rgb(85, 85, 85));
            tvItem.setTextSize(Setting.scaleTextSize(13));
            tvItem.setOnClickListener(new TopMenuItemClickListener(this, listeners, i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (i == 0) {
                params.leftMargin = Setting.menuFirstLeftMargin;
            } else {
                params.leftMargin = Setting.menuItemLeftMargin;
            }
            // Any exception from setting elevation is dropped, and the item is still added without
            // it.
            try {
                ViewCompat.setElevation(tvItem, Setting.menuElevation);
            } catch (Exception ignored) {

            }
            addView(tvItem, params);
        }
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass ignores the parent's width limit, so getMeasuredWidth reports the items'
        // combined natural width.
        super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        // titles wider together than the bar give up what they need, so the last ones are not pushed past its edge:
        // each title in proportion to how far it passes an even share of the bar, so one that fits keeps its width
        int room = MeasureSpec.getSize(widthMeasureSpec);
        boolean share = getMeasuredWidth() > room;
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
            // For a 300 px bar with three items whose widths plus left margins are 150, 80 and
            // 120, the total of 350 overflows, the even share is 100, and the weights become 50, 0
            // and 20. With no children the loop never runs, so the division by the child count is
            // never reached.
            params.weight = share ? Math.max(0, getChildAt(i).getMeasuredWidth() + params.leftMargin - room / getChildCount()) : 0;
        }
        // The second pass uses the real width spec so LinearLayout can apply the weights; when
        // nothing overflowed, every weight was reset to zero above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public abstract String[] getMenuTitles();

    public abstract OnClickListener[] getMenuListeners();
}
