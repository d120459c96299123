/*
 * Builds its menu in code as a vertical list of buttons inside a ScrollView; every button first
 * dismisses the panel, then runs its action. Keyboard, screenshot, restart, reset and quit go to
 * an optional listener. Quality, mouse speed and hang-up time open sub-dialogs directly, and the
 * hang-up dialog gets the session cid and ctype from the fragment arguments. The mouse speed and
 * hang-up sub-dialogs are created on first use and reused after that.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lornelia.gamestream.core.R;

/**
 * The in-stream menu. Picture quality, mouse speed and idle hang-up time are set here; keyboards,
 * screenshot, restart, system reset and quit go to the listener.
 */
public class ControlPanelDialog extends DialogFragment {
    public interface OnControlPanelOperateListener {
        void onShowSoftKeyboard();

        void onShowVirtualKeyboard();

        void onScreenshot();

        void onMouseSpeedChanged();

        void onRestart(String tip);

        void onSystemReset(String tip);

        void onQuit();
    }

    /**
     * Optional: the actions that need it do nothing while it is null. It is a plain field and not
     * kept in the arguments, so a fragment the system recreates starts without it.
     */
    private OnControlPanelOperateListener listener;
    private MouseSpeedDialog mouseSpeedDialog;
    private HungUpTimeDialog hungUpTimeDialog;

    /**
     * The bundle is stored as fragment arguments, which survive recreation; the hang-up item reads
     * its session keys from it.
     */
    public static ControlPanelDialog newInstance(Bundle bundle) {
        ControlPanelDialog dialog = new ControlPanelDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnControlPanelOperateListener(OnControlPanelOperateListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        // Skips showing again while the fragment is already attached, so no second instance is
        // added under the same tag.
        if (isAdded()) return;
        show(activity.getFragmentManager(), "ControlPanelDialog");
    }

    public boolean isShowing() {
        // False before the dialog is created and after it is destroyed.
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        addItem(list, R.string.dl_control_panel_soft_keyboard, new Runnable() {
            public void run() {
                if (listener != null) listener.onShowSoftKeyboard();
            }
        });
        addItem(list, R.string.dl_control_panel_virtual_keyboard, new Runnable() {
            public void run() {
                if (listener != null) listener.onShowVirtualKeyboard();
            }
        });
        addItem(list, R.string.dl_control_panel_quality, new Runnable() {
            public void run() {
                // A new quality dialog is built on every tap, unlike the two cached sub-dialogs.
                new ChooseQualityDialog(getActivity()).showDialog();
            }
        });
        addItem(list, R.string.dl_control_panel_mouse_speed, new Runnable() {
            public void run() {
                if (mouseSpeedDialog == null) mouseSpeedDialog = new MouseSpeedDialog();
                mouseSpeedDialog.showMouseSpeedDialog(getActivity(), new MouseSpeedDialog.OnSpeedSelectedListener() {
                    @Override
                    public void onSelected() {
                        // Reports the change only once a speed has been picked, not when the speed
                        // dialog opens.
                        if (listener != null) listener.onMouseSpeedChanged();
                    }
                });
            }
        });
        addItem(list, R.string.dl_control_panel_hung_up_time, new Runnable() {
            public void run() {
                if (hungUpTimeDialog == null) hungUpTimeDialog = new HungUpTimeDialog();
                // With no arguments, the hang-up dialog gets null for both cid and ctype.
                Bundle args = getArguments();
                hungUpTimeDialog.showHungUpTimeDialog(getActivity(),
                        args == null ? null : args.getString("com.lornelia.gamestream.KEY_SESSION_CID"),
                        args == null ? null : args.getString("com.lornelia.gamestream.KEY_SESSION_CTYPE"));
            }
        });
        addItem(list, R.string.dl_control_panel_screenshot, new Runnable() {
            public void run() {
                if (listener != null) listener.onScreenshot();
            }
        });
        addItem(list, R.string.dl_control_panel_restart, new Runnable() {
            public void run() {
                // The tip text is read from resources here and handed to the listener, which
                // decides how to ask for confirmation.
                if (listener != null) listener.onRestart(getString(R.string.dl_control_panel_restart_tip));
            }
        });
        addItem(list, R.string.dl_control_panel_reset, new Runnable() {
            public void run() {
                if (listener != null) listener.onSystemReset(getString(R.string.dl_control_panel_reset_tip));
            }
        });
        addItem(list, R.string.dl_control_panel_quit, new Runnable() {
            public void run() {
                if (listener != null) listener.onQuit();
            }
        });
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(list);
        return scroll;
    }

    private void addItem(LinearLayout list, int text, final Runnable action) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel closes before the action runs, so sub-dialogs and listener prompts
                // appear on their own rather than over the menu.
                dismiss();
                action.run();
            }
        });
        // Buttons take the full width and wrap their height, in the order they were added.
        list.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
