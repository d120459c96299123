/*
 * Popup with four radio buttons for stream quality grades 0 to 3. The constructor inflates the
 * layout, attaches this class as the change listener, sets wrap-content size, focus and a
 * transparent background, and checks the button that matches the stored grade. Checking a button
 * stores its grade, reports the resulting bitrate from SPController to the registered listener and
 * closes the popup.
 */
package com.lornelia.gamestream.core.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lornelia.base.db.SPController;
import com.lornelia.base.popupwindow.LocationPopupWindow;
import com.lornelia.gamestream.core.R;

/**
 * 选择画质
 */
public class QualityPopupWindow extends LocationPopupWindow implements CompoundButton.OnCheckedChangeListener {
    private RadioButton lowQualityButton,normalQualityButton,highQualityButton,ultraClearQualityButton;
    private OnSelQualityBitrateListener qualityListener;

    public QualityPopupWindow(Context context) {
        super();
        View view = LayoutInflater.from(context).inflate(R.layout.dl_popupwindow_choose_quality, null);
        setContentView(view);
        findViews(view);
        setup();
    }

    private void findViews(View view){
        lowQualityButton = view.findViewById(R.id.rbtn_low_quality);
        normalQualityButton = view.findViewById(R.id.rbtn_normal_quality);
        highQualityButton = view.findViewById(R.id.rbtn_high_quality);
        ultraClearQualityButton = view.findViewById(R.id.rbtn_ultra_clear_quality);
    }

    private void setup(){
        lowQualityButton.setOnCheckedChangeListener(this);
        normalQualityButton.setOnCheckedChangeListener(this);
        highQualityButton.setOnCheckedChangeListener(this);
        ultraClearQualityButton.setOnCheckedChangeListener(this);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        updateSelection();
    }

    /**
     * Grades outside 0 to 3 check nothing, so whichever button was last checked stays checked.
     */
    private void updateSelection() {
        int bitrateGrade = SPController.getInstance().getBitrateGrade();
        if(bitrateGrade == 0){
            lowQualityButton.setChecked(true);
        }else if(bitrateGrade == 1){
            normalQualityButton.setChecked(true);
        }else if(bitrateGrade == 2){
            highQualityButton.setChecked(true);
        }else if(bitrateGrade == 3){
            ultraClearQualityButton.setChecked(true);
        }
    }

    /**
     * 显示在
     * @param parent
     */
    public void showPopup(View parent){
        // Syncs the buttons again before showing, because the same window can be reused after the
        // grade has been changed elsewhere.
        updateSelection();
        this.showOnAnchor(parent, 1, 0);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking also fires this callback; only the newly checked button is handled.
        if(!isChecked)return;
        // Falls back to 1 (normal) for an unknown id.
        int quality = 1;
        if(buttonView.getId() == R.id.rbtn_low_quality){
            quality = 0;
        }else if(buttonView.getId() == R.id.rbtn_normal_quality){
            quality = 1;
        }else if(buttonView.getId() == R.id.rbtn_high_quality){
            quality = 2;
        }else if(buttonView.getId() == R.id.rbtn_ultra_clear_quality){
            quality = 3;
        }
        SPController.getInstance().setQuality(quality);
        if (qualityListener != null){
            // Sends getBitrate, not the grade, and reads it only after setQuality has stored the
            // new grade.
            qualityListener.selQualityBitrateValue(SPController.getInstance().getBitrate());
        }
        dismiss();
    }

    /**
     * Optional; without a listener the grade is still stored.
     */
    public void setOnSelQualityBitrateListener(OnSelQualityBitrateListener qualityListener) {
        this.qualityListener = qualityListener;
    }

    /**
     * Receives the bitrate read from SPController after a new grade is saved.
     */
    public interface OnSelQualityBitrateListener {
        void selQualityBitrateValue(int value);
    }
}
