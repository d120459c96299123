/*
 * Composite row laid out with absolute positions: a fixed-width label at the left, a date button
 * pinned to the right edge, and a text input filling the gap between them. The constructor creates
 * the children through Setting helpers and places them, and relayout recomputes the same positions
 * for a new outer size. The button opens a date picker through DateButtonListener, which reads
 * input and later writes the picked date into it.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.ButtonView;
import com.miraria.mobiletool.Setting.ViewBounds;

/**
 * 日期输入行的自定义复合控件。
 * 包含一个标签文本、日期选择按钮和一个输入字段，
 * 水平排列。
 */
public class DateInputRow extends AbsoluteLayout {
    private TextView label;
    private ButtonView dateButton;
    private int labelWidth;
    /**
     * Package-visible so DateButtonListener and DateSetListener can read and set its text.
     */
    EditText input;


    public DateInputRow(Context ctx, String labelTxt, String inputTxt,
                        String hintTxt, int labelWidth,
                        AbsoluteLayout.LayoutParams layout) {
        super(ctx);

        this.labelWidth = labelWidth;

        this.label = Setting.addTextView(ctx, this, labelTxt, 0, 0, labelWidth,
                layout.height);
        this.label.setTextSize(Setting.scaleTextSize(14));
        this.label.setTextColor(Color.BLACK);
        this.label.setGravity(Gravity.CENTER_VERTICAL);
        ViewBounds lb = Setting.boundsOf(label.getLayoutParams());

        dateButton = Setting
                .addButton(ctx, this, R.drawable.btn_date,
                        ctx.getString(R.string.CanlendarSelect), 0, 5);
        ViewBounds btnb = Setting.boundsOf(dateButton.getLayoutParams());

        dateButton.setOnClickListener(new DateButtonListener(this, ctx));
        // Keeps the size and y that addButton gave the button and moves it so its right edge meets
        // the row's right edge.
        dateButton.setLayoutParams(new AbsoluteLayout.LayoutParams(btnb.width, btnb.height, layout.width
                - btnb.width, btnb.y));

        // The input starts at labelWidth and stops 5 px before the button: a row 300 wide with
        // label 80 and button 40 gives width 175, ending at 255, with the button at 260.
        this.input = Setting.addEditText(ctx, this, inputTxt, labelWidth, 0,
                layout.width - lb.width - btnb.width - 5, layout.height);
        this.input.setHint(hintTxt);
        this.input.setTextSize(Setting.scaleTextSize(14));
        this.input.setGravity(Gravity.CENTER_VERTICAL);

        setLayoutParams(layout);
    }

    /**
     * Reuses the button's current size and y, gives the label the new height, and refits the input
     * to the new width.
     */
    public void relayout(AbsoluteLayout.LayoutParams layout) {
        setLayoutParams(layout);

        label
                .setLayoutParams(Setting.createLayoutParams(0, 0, labelWidth,
                        layout.height));

        ViewBounds lb = Setting.boundsOf(label.getLayoutParams());
        ViewBounds btnb = Setting.boundsOf(dateButton.getLayoutParams());

        dateButton.setLayoutParams(new AbsoluteLayout.LayoutParams(btnb.width, btnb.height,
                layout.width - btnb.width, btnb.y));

        input.setLayoutParams(Setting.createLayoutParams(labelWidth, 0, layout.width - lb.width
                - btnb.width - 5, layout.height));

    }

    public void setInputText(String text) {
        input.setText(text);
    }

    public TextView getLabel() {
        return label;
    }

    /**
     * Same effect as setInputText.
     */
    public void setValue(String text) {
        setInputText(text);
    }

    public String getInputText() {
        return input.getText().toString();
    }


    public void setInputEnabled(boolean enable) {
        this.input.setEnabled(enable);
    }
}
