/*
 * Builds an AlertDialog of two number pickers from the total passed to showSelectCHUTDialog, and
 * converts the picks back to minutes on OK. The starting total and callback are plain fields set
 * before show. A dialog the system recreates therefore starts at 0 and has no callback.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

// Picks a custom idle hang-up time in hours and minutes; reports the total in minutes.
public class SelectHungUpTimeDialog extends DialogFragment {
    public interface HungUpTimeCallback {
        void onValue(boolean isCustom, int total);
    }

    private int initialTotal;
    private HungUpTimeCallback callback;

    public void showSelectCHUTDialog(FragmentManager manager, int total, HungUpTimeCallback callback) {
        this.initialTotal = total;
        this.callback = callback;
        show(manager, "SelectHungUpTimeDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Example: 135 minutes puts 2 on the hours picker and 15 on the minutes picker.
        final NumberPicker hours = picker(23, initialTotal / 60);
        final NumberPicker minutes = picker(59, initialTotal % 60);
        row.addView(hours);
        row.addView(label(R.string.dl_hour));
        row.addView(minutes);
        row.addView(label(R.string.dl_minute));
        // Cancel closes the dialog without calling back.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dl_hung_up_custom)
                .setView(row)
                .setNegativeButton(R.string.dl_cancel, null)
                .setPositiveButton(R.string.dl_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 2 hours and 15 minutes give 135. 0 and 0 give 0, which is reported with
                        // isCustom false.
                        int total = hours.getValue() * 60 + minutes.getValue();
                        if (callback != null) callback.onValue(total > 0, total);
                    }
                })
                .create();
    }

    private NumberPicker picker(int max, int value) {
        NumberPicker p = new NumberPicker(getActivity());
        p.setMinValue(0);
        p.setMaxValue(max);
        // A start value out of range is clamped: 1500 minutes means 25 hours, shown as 23, and a
        // negative total shows 0.
        p.setValue(Math.min(max, Math.max(0, value)));
        return p;
    }

    private TextView label(int res) {
        TextView t = new TextView(getActivity());
        t.setText(res);
        return t;
    }
}
