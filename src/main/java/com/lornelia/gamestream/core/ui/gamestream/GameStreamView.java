/*
 * Builds the view tree of the stream screen in code and exposes its parts to the presenter.
 * Children are added to one black FrameLayout in a fixed order, and that order sets the drawing
 * order. The video is at the bottom, then the virtual keyboard and gameboard overlays, the cursor,
 * the network speed button, notifications, the loading panel, the main keyboard overlay, and the
 * soft keyboard on top. Methods wrapped in ui() post to the main thread; the others touch views
 * directly and must be called there. The keyboard managers are created on first request.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.base.widget.CustomKeyboard;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.NetworkSpeedView;
import com.lornelia.gamestream.core.widget.NotificationMessageView;
import com.lornelia.gamestream.core.widget.StreamView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.CustomGameKeyboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts.VirtualKeyboardManager;

/**
 * The views of the stream screen, stacked over the video: mouse cursor, network speed button,
 * connection progress, messages, the keyboards and the soft keyboard. Callable from any thread
 * where it changes views.
 */
public class GameStreamView {
    private final GameStreamActivity activity;
    private final FrameLayout root;
    private final StreamView streamView;
    private final ImageView mouseCursor;
    private final NetworkSpeedView netSpeedView;
    private final LinearLayout loadingView;
    private final TextView connectInfoText;
    private final NotificationMessageView notificationView;
    private final FrameLayout virtualKeyboardLayout;
    private final FrameLayout customGameboardLayout;
    private final FrameLayout virtualKeyboardMainLayout;
    private final CustomKeyboard customKeyboard;
    /**
     * Null until getVirtualKeyboardViewHelper first runs, then kept for the life of this object.
     */
    private VirtualKeyboardManager virtualKeyboardManager;
    /**
     * Null until getCustomGameboard first runs.
     */
    private CustomGameKeyboard customGameboard;

    GameStreamView(GameStreamActivity activity) {
        this.activity = activity;
        root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        streamView = new StreamView(activity);
        // Added first, so every later child draws over the video.
        root.addView(streamView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // overlay() adds its layout at call time, so moving these calls changes which overlay sits
        // above which.
        virtualKeyboardLayout = overlay();
        customGameboardLayout = overlay();
        mouseCursor = new ImageView(activity);
        root.addView(mouseCursor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        netSpeedView = new NetworkSpeedView(activity);
        root.addView(netSpeedView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        notificationView = new NotificationMessageView(activity);
        root.addView(notificationView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        loadingView = new LinearLayout(activity);
        loadingView.setOrientation(LinearLayout.VERTICAL);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.addView(new ProgressBar(activity));
        connectInfoText = new TextView(activity);
        connectInfoText.setTextColor(Color.WHITE);
        loadingView.addView(connectInfoText);
        // The loading panel keeps its default visibility, so it shows from creation until
        // hideLoadingView.
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        virtualKeyboardMainLayout = overlay();
        virtualKeyboardMainLayout.setId(R.id.dl_gamestream_virtual_keyboard_main);
        // This is the only overlay that starts hidden; setVirtualKeyboardMainVisibility shows it.
        virtualKeyboardMainLayout.setVisibility(View.GONE);
        customKeyboard = new CustomKeyboard(activity, null);
        // Hidden at no height, as its hide() leaves it: show() gives it its height and slides it in.
        root.addView(customKeyboard, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
    }

    private FrameLayout overlay() {
        FrameLayout layout = new FrameLayout(activity);
        // Full-size container without a background, added above everything added so far.
        root.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    View getRoot() {
        return root;
    }

    // A tap on the network speed button opens the control panel.
    void setOnControlPanelClick(View.OnClickListener listener) {
        netSpeedView.setOnClickListener(listener);
    }

    private void ui(Runnable r) {
        // runOnUiThread runs the task at once when already on the main thread, and posts it
        // otherwise.
        activity.runOnUiThread(r);
    }

    public StreamView getStreamView() {
        return streamView;
    }

    public ImageView getMouseCursor() {
        return mouseCursor;
    }

    public NetworkSpeedView getNetSpeedView() {
        return netSpeedView;
    }

    public CustomKeyboard getCustomKeyboard() {
        return customKeyboard;
    }

    public GStreamApp getGStreamApp() {
        // Read from the launch intent on each call; null when the activity was started without the
        // extra.
        return activity.getIntent().getParcelableExtra(GameStreamActivity.KEY_GSTREAM);
    }

    public FragmentManager getGsFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    public VirtualKeyboardManager getVirtualKeyboardViewHelper() {
        if (virtualKeyboardManager == null) {
            // Created with the virtual keyboard overlay as its container.
            virtualKeyboardManager = new VirtualKeyboardManager(activity, virtualKeyboardLayout);
        }
        // Every call makes the overlay visible, even when the manager already existed.
        virtualKeyboardLayout.setVisibility(View.VISIBLE);
        return virtualKeyboardManager;
    }

    public CustomGameKeyboard getCustomGameboard() {
        if (customGameboard == null) {
            // Uses the gameboard overlay as its container; unlike the virtual keyboard getter, it
            // does not change visibility.
            customGameboard = new CustomGameKeyboard(activity, customGameboardLayout);
        }
        return customGameboard;
    }

    public void setVirtualKeyboardVisibility(int visibility) {
        virtualKeyboardLayout.setVisibility(visibility);
    }

    /**
     * Despite its name, this sets the gameboard overlay, not the soft keyboard customKeyboard.
     */
    public void setCustomKeyboardVisibility(int visibility) {
        customGameboardLayout.setVisibility(visibility);
    }

    public void setVirtualKeyboardMainVisibility(int visibility) {
        virtualKeyboardMainLayout.setVisibility(visibility);
    }

    public void showLoadingView() {
        // This and the other ui() methods below may be called from any thread.
        ui(new Runnable() {
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hideLoadingView() {
        ui(new Runnable() {
            public void run() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    public void hideLoadingDialog() {
        // Same effect as hideLoadingView.
        hideLoadingView();
    }

    public void setStartConnectedInfo(final String info) {
        ui(new Runnable() {
            public void run() {
                connectInfoText.setText(info);
            }
        });
    }

    public void setNetDelay(final int delay) {
        // Not posted through ui(), so it must be called on the main thread.
        netSpeedView.setNetworkDealy(delay);
    }

    public void notifyMouseCursor(final Bitmap cursor, int hotspotX, int hotspotY, int connectHotspotXOffset) {
        ui(new Runnable() {
            public void run() {
                mouseCursor.setImageBitmap(cursor);
            }
        });
    }

    public void showNotificationMessage(final String text) {
        ui(new Runnable() {
            public void run() {
                notificationView.show(text);
            }
        });
    }

    public void showToast(final String msg) {
        ui(new Runnable() {
            public void run() {
                // After the post, activity.showToast drops null or empty text.
                activity.showToast(msg);
            }
        });
    }
}
