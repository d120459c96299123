/*
 * Dialog for picking one of four stream quality grades, 0 to 3. onCreate inflates the layout,
 * looks up the radio buttons, attaches this class to them and checks the one that matches the
 * grade stored in SPController. Picking a button writes its grade back through setQuality and
 * closes the dialog. showDialog runs the same sync again after show, so a grade changed elsewhere
 * is shown.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;

public class ChooseQualityDialog extends AlertDialog implements CompoundButton.OnCheckedChangeListener {
    private ImageView closeButton;
    private RadioButton lowQualityButton,normalQualityButton,highQualityButton,ultraClearQualityButton;

    public ChooseQualityDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dl_dialog_choose_quality,null);
        setContentView(view);
        findViews(view);
        setupListeners();
    }

    private void findViews(View view){
        // Looked up on the dialog window rather than the inflated view; this works because
        // setContentView has already attached the view.
        closeButton = (ImageView) findViewById(R.id.iv_close_dialog);
        lowQualityButton = view.findViewById(R.id.rbtn_low_quality);
        normalQualityButton = view.findViewById(R.id.rbtn_normal_quality);
        highQualityButton = view.findViewById(R.id.rbtn_high_quality);
        ultraClearQualityButton = view.findViewById(R.id.rbtn_ultra_clear_quality);
    }

    private void setupListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseQualityDialog.this.dismiss();
            }
        });
        lowQualityButton.setOnCheckedChangeListener(this);
        normalQualityButton.setOnCheckedChangeListener(this);
        highQualityButton.setOnCheckedChangeListener(this);
        ultraClearQualityButton.setOnCheckedChangeListener(this);
        updateSelection();
    }

    public void showDialog(){
        show();
        updateSelection();
    }

    /**
     * Maps the stored grade to a button: 0 low, 1 normal, 2 high, 3 ultra clear. Any other value
     * leaves the buttons unchanged.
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

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking also fires this callback; only the newly checked button is handled, so each
        // change writes once.
        if(!isChecked)return;
        // Stays at 1 (normal) if the id matches none of the four buttons.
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
        // Only the grade is stored; no caller is told about the change.
        SPController.getInstance().setQuality(quality);
        dismiss();
    }
}
