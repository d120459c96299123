/*
 * A fixed-size row of a single-line black label followed by a single-line edit box, with the box
 * placed at the label's right edge and vertically centered in the row height. Sizes come from
 * layoutParams and Setting helpers: the first constructor measures the label text at scaled size
 * 14, while the second takes a label width or measures at size 16 when given 0. updateLayout
 * repeats the placement for new layout params using the stored labelWidth, and the remaining
 * methods read or set the edit box's text.
 */
package com.miraria.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.miraria.mobiletool.Setting;

import java.util.concurrent.RejectedExecutionException;

public class LabeledEditField extends AbsoluteLayout {

    private TextView label;

    private EditText editText;

    /**
     * labelWidth is the width the label is laid out with and is reused by updateLayout.
     */
    private int labelWidth;

    private int textWidth;

    public LabeledEditField(Context context, String labelText, String EditText,
                            String hint, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.setLayoutParams(layoutParams);
        // The label takes its measured text width; when that is 0 or less, the edit box covers the
        // whole row below.
        labelWidth = Setting.measureTextWidth(context, labelText,
                Setting.scaleTextSize(14));

        label = Setting.addTextView(context, this, labelText, 0, 0, labelWidth,
                layoutParams.height);
        label.setTextSize(Setting.scaleTextSize(14));
        label.setSingleLine();
        label.setTextColor(Color.BLACK);
        label.setGravity(Gravity.CENTER_VERTICAL);
        Setting.ViewBounds lrc = Setting.getViewBounds(label);
        // First placement: at the label's right edge, top centering a box of
        // Setting.editTextHeight, width equal to the row less the label width and editWidthGap. It
        // is placed again below once its real height is known.
        editText = Setting.addEditText(context, this, EditText, lrc.right,
                (layoutParams.height - Setting.editTextHeight) / 2,
                layoutParams.width - lrc.width - Setting.editWidthGap, layoutParams.height);
        editText.setHint(hint);
        editText.setSingleLine();
        editText.setTextSize(Setting.scaleTextSize(14));
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setPadding(Setting.editLeftPadding, 0, 0, 0);
        Setting.ViewBounds erc = Setting.getViewBounds(editText);

        // Example: row height 60 and edit height 40 give _top 10; with the label 60 high, the
        // final height is 60 minus 20, which is 40, so the box keeps its height and stays
        // centered.
        int _top = (layoutParams.height - erc.height) / 2;

        if (labelWidth > 0) {
            // With a label, the box starts at the label's right edge and spans the row width less
            // the label width and labelGap.
            editText.setLayoutParams(Setting.createLayoutParams(lrc.right, _top,
                    layoutParams.width - lrc.width - Setting.labelGap, lrc.height - _top * 2));
        } else {
            // Without a label width, the edit box fills the whole row from 0,0.
            editText.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
        }
    }


    /**
     * width sets the label width directly; 0 asks for the label to be measured.
     */
    public LabeledEditField(Context context, String labelText, String EditText,
                            String hint, int width,AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.setLayoutParams(layoutParams);
        labelWidth = width;

        label = Setting.addTextView(context, this, labelText, 0, 0, labelWidth,
                layoutParams.height);
        label.setTextSize(Setting.scaleTextSize(14));
        label.setSingleLine();
        label.setTextColor(Color.BLACK);
        label.setGravity(Gravity.CENTER_VERTICAL);
        if(width==0) {
            // When width is 0, the label is resized to its text measured at scaled size 16, and
            // labelWidth records that measured width.
            textWidth = Setting.measureTextWidth(context,labelText,Setting.scaleTextSize(16));
            labelWidth = textWidth;
            label.setLayoutParams(new AbsoluteLayout.LayoutParams(textWidth, layoutParams.height, 0, 0));
        }
        Setting.ViewBounds lrc = Setting.getViewBounds(label);
        // First placement uses Setting.inputHeight both for centering and as the box height.
        editText = Setting.addEditText(context, this, EditText, lrc.right,
                (layoutParams.height - Setting.inputHeight) / 2,
                layoutParams.width - lrc.width - Setting.labelGap, Setting.inputHeight);
        editText.setHint(hint);
        editText.setSingleLine();
        editText.setTextSize(Setting.scaleTextSize(14));
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setPadding(Setting.editLeftPadding, 0, 0, 0);
        Setting.ViewBounds erc = Setting.getViewBounds(editText);

        int _top = (layoutParams.height - erc.height) / 2;

        // The labelWidth test uses the measured width when width is 0, so a measured label keeps
        // its place beside the edit box.
        if (labelWidth > 0) {
            editText.setLayoutParams(Setting.createLayoutParams(lrc.right, _top,
                    layoutParams.width - lrc.width - Setting.labelGap, lrc.height - _top * 2));
        } else {
            editText.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
        }
    }
    /**
     * Relayout reuses the stored labelWidth, which holds the measured width when the label was
     * sized to its text.
     */
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams){
        // Only RejectedExecutionException is caught; any other error from these layout calls
        // propagates to the caller.
        try{
            setLayoutParams(layoutParams);
            // The label is resized to labelWidth and the new row height before its bounds are
            // read, so the edit box follows the new label edge.
            label.setLayoutParams(new AbsoluteLayout.LayoutParams(labelWidth,layoutParams.height,0,0));
            Setting.ViewBounds lrc = Setting.getViewBounds(label);
            Setting.ViewBounds erc = Setting.getViewBounds(editText);
            int _top = (layoutParams.height - erc.height) / 2;
            // The gap subtracted here is editRightMargin.
            editText.setLayoutParams(Setting.createLayoutParams(lrc.right, _top,
                    layoutParams.width - lrc.width - Setting.editRightMargin, lrc.height - _top * 2));
        }catch (RejectedExecutionException ex){

        }
    }
    /**
     * setValue and setUrl forward here.
     */
    public void setText(String value) {
        editText.setText(value);
    }

    public void setValue(String value) { setText(value); }
    public void setUrl(String value) { setText(value); }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns the current edit text as a String; getInputText forwards here.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public String getInputText() { return getText(); }

    public void setEditEnabled(boolean value) {
        editText.setEnabled(value);
    }

}
