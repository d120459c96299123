/*
 * DialogFragment whose show and dismiss go on instead of failing after the host activity has saved
 * its state.
 */
package com.lornelia.base.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;

// A DialogFragment that may be shown or dismissed after the activity has saved its state.
public class FixedDialogFragment extends DialogFragment {
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // super.show() throws IllegalStateException once state is saved; this adds the
            // fragment again through a commit that tolerates state loss.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        // Does nothing when the fragment is not attached to a manager.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
