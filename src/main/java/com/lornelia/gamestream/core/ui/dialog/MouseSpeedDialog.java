/*
 * Dialog with an 11-step scale for mouse speed. setupViews builds the labels, reads the stored
 * index and passes both to ScaleSelectionView. Moving the scale only updates speedIndex, and
 * nothing is saved until OK, which stores the index with setMouseSpeed, notifies the caller's
 * listener and closes the dialog. Cancel discards the change.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.base.dialog.FixedDialogFragment;
import com.lornelia.base.util.SelectorDrawableUtil;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.ScaleSelectionView;

import java.util.ArrayList;
import java.util.List;

public class MouseSpeedDialog extends FixedDialogFragment implements View.OnClickListener {
    private TextView cancelButton,okButton;
    private ScaleSelectionView scaleSelectionView;
    private OnSpeedSelectedListener selectionListener;
    private boolean showing = false;
    /**
     * Index on the scale, 0 to 10; 5 is used when no index is stored.
     */
    int speedIndex = 5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if(window!=null){
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View inflate = inflater.inflate(R.layout.dl_dialog_mouse_speed,container);
        findViews(inflate);
        setupViews();
        // Touches outside the dialog do not cancel it.
        getDialog().setCanceledOnTouchOutside(false);
        return inflate;
    }

    private void findViews(View rootView){
        cancelButton = rootView.findViewById(R.id.tv_dialog_action_cancel);
        okButton = rootView.findViewById(R.id.tv_dialog_action_ok);
        scaleSelectionView = rootView.findViewById(R.id.scale_selection_view);
    }

    private void setupViews(){
        okButton.setBackground( SelectorDrawableUtil.getBtnSelectorDrawable(getActivity(),2,Color.parseColor("#ffffff"),Color.parseColor("#E3E3E3"),
                1));
        cancelButton.setBackground( SelectorDrawableUtil.getBtnSelectorDrawable(getActivity(),2,Color.parseColor("#ffffff"),Color.parseColor("#E3E3E3"),
                0));
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        scaleSelectionView.setOnScaleSelectionListener(new ScaleSelectionView.OnScaleSelectionListener() {
            @Override
            public void onSelected(int selectedIndex, String selectedContent) {
               speedIndex = selectedIndex;
            }
        });
        // Only the two ends get a label, slow at index 0 and fast at index 10. The nine steps
        // between get empty strings, so the list has exactly 11 entries.
        List<String> speeds = new ArrayList<>();
        for(int i = 0 ; i< 11 ; i++){
            if(i == 0){
                speeds.add("慢");
            }else if(i == 10){
                speeds.add("快");
            }else {
                speeds.add("");
            }
        }
        // Read under key_mouse_speed_index with the current value, 5, as the default, so with
        // nothing stored the scale starts in the middle.
        speedIndex = SPController.getInstance().getIntValue("key_mouse_speed_index", speedIndex);
        scaleSelectionView.setData(speeds, speedIndex);
    }

    /**
     * Ignored while showing is true, so repeated calls cannot add the fragment twice; the listener
     * is replaced only when a show actually happens.
     */
    public void showMouseSpeedDialog(Activity activity, OnSpeedSelectedListener listener){
        if(showing){
            return;
        }
        this.selectionListener = listener;
        show(activity.getFragmentManager(), "MouseSpeedDialog");
        showing = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        showing = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        showing = false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_dialog_action_cancel){
            dismiss();
        }else if(view.getId() == R.id.tv_dialog_action_ok){
            // The index is stored before the listener runs.
            SPController.getInstance().setMouseSpeed(speedIndex);
            if(selectionListener !=null){
                selectionListener.onSelected();
            }
            dismiss();
        }
    }

    /**
     * Callback with no arguments; by the time it fires, the chosen speed has already been stored
     * through setMouseSpeed.
     */
    public interface OnSpeedSelectedListener {
        void onSelected();
    }
}
