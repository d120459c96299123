/*
 * Hosts the stream screen: it builds a GameStreamView, creates SessionRestartState as the
 * presenter over it, and forwards window focus, touch, mouse, key and activity-result events to
 * that presenter. Each input override lets the presenter consume the event first. When the
 * presenter returns false, the override falls back to the Activity default. The static isActive
 * flag is read from preferences again on every onCreate.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lornelia.base.PresenterActivity;
import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.config.GSIntent;
import com.lornelia.gamestream.core.widget.StreamView;

/**
 * The stream screen of a cloud machine. It hands its lifecycle and input to SessionRestartState.
 * isActive holds the "rooted device" setting: input then goes out as raw relative mouse motion.
 */
public class GameStreamActivity extends PresenterActivity<SessionRestartState> {
    /**
     * Key of the GStreamApp extra; GameStreamView reads it back with getParcelableExtra.
     */
    static final String KEY_GSTREAM = GSIntent.KEY_GSTREAM_KEY;
    /**
     * Static, so it holds the value from the most recent onCreate across all instances.
     */
    public static boolean isActive;

    private GameStreamView view;

    public static void launchForGameStreamActivity(Context context, GStreamApp app) {
        Intent intent = new Intent(context, GameStreamActivity.class);
        intent.putExtra(KEY_GSTREAM, app);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the preference was never stored.
        isActive = SPController.getInstance().getBooleanValue("key_whether_the_device_is_root", false);
        view = new GameStreamView(this);
        setContentView(view.getRoot());
        // Created before the click listener is set, since the listener reads presenter when
        // tapped; presenter.onCreate runs last, once the view and the listener are in place.
        presenter = new SessionRestartState(this, view);
        view.setOnControlPanelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the stream has started, the tap shows the connection-wait state instead
                // of the control panel.
                if (presenter.streamStarted) {
                    presenter.showControlPanel();
                } else {
                    presenter.showConnectionWait();
                }
            }
        });
        presenter.onCreate(savedInstanceState);
    }

    public StreamView getStreamView() {
        return view.getStreamView();
    }

    public void showToast(String msg) {
        // Null or empty messages are dropped.
        if (!TextUtils.isEmpty(msg)) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        presenter.handleWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return presenter.handleTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return presenter.handleMouseEvent(event) || super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return presenter.handleKeyDown(event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return presenter.handleKeyUp(event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        // handleCharacters gets the event's action and key code together with the event itself.
        return presenter.handleCharacters(event.getAction(), keyCode, event) || super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the presenter after super, whatever the request code.
        presenter.handleScreenCaptureResult(requestCode, resultCode, data);
    }
}
