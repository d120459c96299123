package com.velraNia.mobilecircle.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velraNia.R;

/** The income window's tab bar: its pages are mobi and gold coins, so it is handed no titles. */
public class IncomeTabScrollView extends CommonTabScrollView {

    public IncomeTabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IncomeTabScrollView(Context context) {
        super(context);
    }

    @Override
    public void setTitles(String[] titles, int width) {
        super.setTitles(titles.length > 0 ? titles
                : new String[]{getContext().getString(R.string.mobi), getContext().getString(R.string.gold_coin)}, width);
    }
}
