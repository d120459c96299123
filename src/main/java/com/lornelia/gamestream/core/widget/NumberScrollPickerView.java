/*
 * Shows two scroll wheels, hours labelled 01 to 11 and minutes 00 to 59, and reports the chosen
 * pair as a total number of minutes. setupPickers fills the label lists and sets both wheels to
 * their first entry. startNumberScorllPickerView moves the wheels to given indices and shows the
 * view, the endSelect callbacks record later choices, and getMinute parses the two labels.
 */
package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lornelia.base.widget.wheelview.ScrollerNumberPicker;
import com.lornelia.gamestream.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间滚动选择
 */

public class NumberScrollPickerView extends LinearLayout {

    private View rootView;
    /**
     * Zero-padded labels. A wheel's index maps to a label here, so hour index 0 is "01", not "00".
     */
    List<String> hours = new ArrayList<>();
    List<String> minutes = new ArrayList<>();
    private ScrollerNumberPicker hourPicker;
    private ScrollerNumberPicker minutePicker;
    String selectedHour;
    String selectedMinute;

    public NumberScrollPickerView(Context context) {
        this(context, null);
    }

    public NumberScrollPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberScrollPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = inflate(context, R.layout.dl_layout_number_scroll_picker_view, this);
        bindViews(rootView);
        setupPickers();
    }

    private void bindViews(View rootView) {
        hourPicker = (ScrollerNumberPicker) rootView.findViewById(R.id.snp_hour);
        minutePicker = (ScrollerNumberPicker) rootView.findViewById(R.id.snp_minute);
    }

    public void startNumberScorllPickerView(int hour, int minute) {
        // The arguments are indices into the lists. An hour index below 1 or past the last of the
        // 11 hours, or a minute index outside 0 to 59, leaves that wheel and its recorded value
        // unchanged.
        if (hour >= 1 && hour < hours.size()) {
            hourPicker.setDefault(hour);
            selectedHour = hours.get(hour);
        }
        if (minute >= 0 && minute < minutes.size()) {
            minutePicker.setDefault(minute);
            selectedMinute = minutes.get(minute);
        }
        setVisibility(VISIBLE);
    }

    private void setupPickers() {
        // The loop stops before 12, giving 11 hour labels.
        for (int i = 1; i < 12; i++) {
            hours.add(i < 10 ? "0" + String.valueOf(i) : String.valueOf(i));
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(i < 10 ? "0" + String.valueOf(i) : String.valueOf(i));
        }
        hourPicker.setData(hours);
        minutePicker.setData(minutes);

        hourPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // endSelect records the user's choice; defaults are recorded where they are set.
                selectedHour = text;
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        minutePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                selectedMinute = text;
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        hourPicker.setDefault(0);
        minutePicker.setDefault(0);
        // Untouched wheels read "01" and "00", so getMinute then returns 60.
        selectedHour = hours.get(0);
        selectedMinute = minutes.get(0);
    }

    public int getMinute() {
        // The labels parse back to numbers, e.g. "02" and "30" give 150 minutes; a wheel that was
        // never moved counts as its default label.
        int hour = selectedHour == null ? 0 : Integer.parseInt(selectedHour);
        int minute = selectedMinute == null ? 0 : Integer.parseInt(selectedMinute);
        return 60 * hour + minute;
    }

}
