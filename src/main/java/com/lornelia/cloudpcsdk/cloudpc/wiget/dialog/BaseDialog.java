/*
 * Base for the app's framed dialogs. It inflates a shared frame with a title and a close button,
 * places the subclass's layout inside it, and sizes the window when shown. Subclasses look up
 * their views through findView, which searches the frame. setSize only stores width and height,
 * and show applies them after the platform dialog appears, so size changes must come before show.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.DimenIds;

/**
 * desc：dialog的bae控件
 */
public class BaseDialog extends AlertDialog {
    private View closeButton;
    private View rootView;
    private TextView titleView;
    /**
     * These values are indexes into DimenIds.IDS, not pixel counts. getDimensionValue turns them
     * into pixel sizes.
     */
    protected final int defaultWidth = 620, defaultHeight = 507;
    private int width = defaultWidth, height = defaultHeight;

    public BaseDialog(Context context, int contentViewLayout) {
        super(context, R.style.dl_loading_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // The frame is inflated without a parent and only becomes the window's content in
        // applyWindowSize. This lets constructors find and configure views before the dialog
        // appears.
        rootView = getLayoutInflater().inflate(R.layout.dl_dialog_baseview, null);
        View contentView = getLayoutInflater().inflate(contentViewLayout, null);
        ((ViewGroup) findView(R.id.dialog_baseView_contentView)).addView(contentView);
        titleView = (TextView) findView(R.id.dialog_baseView_title);
        closeButton = findView(R.id.dialog_baseView_close);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void applyWindowSize() {
        // This runs from show after super.show() and replaces the window's content with the framed
        // root view.
        getWindow().setContentView(rootView);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getDimensionValue(width);
        params.height = getDimensionValue(height);
        getWindow().setGravity(Gravity.CENTER);

        getWindow().setAttributes(params);
    }


    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public void setSize(int width, int height) {
        // Negative values are ignored and the previous size is kept.
        if (width < 0 || height < 0)
            return;
        this.width = width;
        this.height = height;
    }

    public void setTitle(String title) {
        if (title == null)
            return;
        titleView.setText(title);
    }

    public void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public String getStringValue(int sid) {
        return getContext().getResources().getString(sid);
    }

    public void setCloseVisible(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public int getColorValue(int cid) {
        return getContext().getResources().getColor(cid);
    }

    public int getDimensionValue(int did) {
        // did must be a valid index into DimenIds.IDS; the dimension resource at that index gives
        // the pixel size.
        return getContext().getResources().getDimensionPixelSize(DimenIds.IDS[did]);
    }

    @Override
    public void show() {
        try {
        // Showing is skipped when the activity is finishing. Any exception from showing or sizing
        // is caught and dropped.
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing())
                return;
        }
            super.show();
        applyWindowSize();
        } catch (Exception e) {
        }
    }
}
