/*
 * Builds the hang-up screen's views in code and switches between the list, the spinner and the
 * message. The root is a vertical LinearLayout whose only child, a FrameLayout, takes all the
 * remaining height. That FrameLayout holds the list, a centred spinner and a centred message text.
 * After each show or hide call, only one of the three is visible.
 */
package com.lornelia.gamestream.core.ui.selecthunguptime;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

// The views of the idle hang-up screen: a title bar, the list, and a loading spinner over it.
public class SelectHungUpTimeView {
    private final SelectHungUpTimeActivity activity;
    private final LinearLayout root;
    private final RecyclerView recyclerView;
    private final ProgressBar loading;
    private final TextView message;

    SelectHungUpTimeView(SelectHungUpTimeActivity activity) {
        this.activity = activity;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(activity);
        recyclerView = new RecyclerView(activity);
        content.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(activity);
        content.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        message = new TextView(activity);
        message.setGravity(Gravity.CENTER);
        // The message starts hidden while the spinner starts visible, so the spinner shows over
        // the list until the presenter calls a method.
        message.setVisibility(View.GONE);
        content.addView(message, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Height 0 with weight 1 lets the FrameLayout fill whatever height the root does not give
        // to other children.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    View getRoot() {
        return root;
    }

    // The title is the settings entry that opens this screen.
    public void initToobar() {
        // Takes the third entry of the settings name array; with fewer than three entries the
        // title is left unchanged.
        String[] names = activity.getResources().getStringArray(R.array.dl_setting_name);
        if (names.length > 2) activity.setTitle(names[2]);
    }

    public RecyclerView getRV() {
        return recyclerView;
    }

    /**
     * The text argument is not used. The list turns INVISIBLE rather than GONE, so it keeps its
     * size behind the spinner.
     */
    public void showloading(String text) {
        message.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    public void hideloading() {
        loading.setVisibility(View.GONE);
        message.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    // Shows a message in place of the list; a tap on it runs retry.
    void showMessage(String text, View.OnClickListener retry) {
        loading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.INVISIBLE);
        message.setText(text);
        // The retry listener replaces any earlier one and runs, with the message view, when the
        // text is tapped.
        message.setOnClickListener(retry);
        message.setVisibility(View.VISIBLE);
    }

    public void showLoadingDialog(String text) {
        // Uses the activity's single lazily made dialog, sets its text and switches it to the
        // progress type before showing it.
        PromptDialog dialog = activity.getLoadingDialog();
        dialog.setContentText(text);
        dialog.changePromptType(PromptDialog.TYPE_PROGRESS);
        dialog.show();
    }
}
