/*
 * Builds its screen in code as layers in one FrameLayout: the session view, the pointer view over
 * it, zoom controls, a menu bar and a "..." button. The separate listener classes each get this
 * activity and act through its fields and package-level methods. handleIntent turns the intent's
 * reference into a bookmark and SessionState and connects on a new thread. setConnectionState lets
 * other classes record the result. A receiver registered in onCreate and removed in onDestroy
 * delivers connection failures.
 */
package com.velraNia;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ZoomControls;

import com.freerdp.afreerdp.application.GlobalApp;
import com.freerdp.afreerdp.application.SessionState;
import com.freerdp.afreerdp.domain.BookmarkBase;
import com.freerdp.afreerdp.domain.ManualBookmark;
import com.freerdp.afreerdp.presentation.SessionView;
import com.freerdp.afreerdp.presentation.TouchPointerView;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;

/**
 * The remote desktop screen: the session view with a touch pointer, zoom buttons and a menu bar
 * (pointer, disconnect). The connection reference is "MBM:" plus a bookmark id or "HOST:" plus a
 * host name; connecting starts once the screen has its size. A failed connection comes as the
 * FreeRDP application's broadcast.
 */
public class SessionActivity extends BaseActivity {
    /**
     * Intent extra key under which handleIntent reads the connection reference.
     */
    public static final String PARAM_CONNECTION_REFERENCE = "conRef";

    /**
     * Null until handleIntent finds a bookmark; it is set before the connect thread starts.
     */
    SessionState session;
    SessionView rdpView;
    TouchPointerView pointerView;
    ZoomControls zoomControls;
    private LinearLayout menuBar;
    /**
     * reconnect and connected are written together through setConnectionState, and
     * onConnectionFailure clears reconnect.
     */
    boolean reconnect = false;
    boolean closing = false;
    boolean intentHandled = false;
    boolean connected = false;
    int viewWidth;
    int viewHeight;
    /**
     * Kept so onDestroy can unregister the same receiver onCreate registered.
     */
    private BroadcastReceiver eventReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        rdpView = new SessionView(this);
        root.addView(rdpView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pointerView = new TouchPointerView(this);
        // Stays in the layout but hidden until the pointer is switched on.
        pointerView.setVisibility(View.INVISIBLE);
        root.addView(pointerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        zoomControls = new ZoomControls(this);
        zoomControls.setOnZoomInClickListener(new ZoomInClickListener(this));
        zoomControls.setOnZoomOutClickListener(new ZoomOutClickListener(this));
        // Anchored bottom right over the session view; both zoom listeners receive this activity.
        root.addView(zoomControls, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));

        menuBar = new LinearLayout(this);
        // Starts hidden; toggleMenu shows it and hideMenu hides it again.
        menuBar.setVisibility(View.GONE);
        Button pointer = new Button(this);
        pointer.setText(R.string.MenuShowMousePointer);
        pointer.setOnClickListener(new PointerToggleListener(this));
        menuBar.addView(pointer);
        Button disconnect = new Button(this);
        disconnect.setText(R.string.remote_disconnect);
        disconnect.setOnClickListener(new SessionMenuListener(this));
        menuBar.addView(disconnect);
        root.addView(menuBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        // A "..." button at the top right whose listener receives this activity.
        Button action = new Button(this);
        action.setText("...");
        action.setOnClickListener(new ActionClickListener(this));
        root.addView(action, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        setContentView(root);
        // The listener gets the root view so it can read the root's size once layout has run.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewSizeListener(this, root));

        eventReceiver = new SessionEventReceiver(this);
        IntentFilter filter = new IntentFilter(GlobalApp.ACTION_CONNECTION_FAILED);
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // within the app reach it; older versions lack that flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(eventReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(eventReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, which is why the receiver is kept in a field.
        unregisterReceiver(eventReceiver);
        super.onDestroy();
    }

    /**
     * The connection failed: the failure is shown; Retry connects again, Cancel or the dialog's
     * close button end the session.
     */
    void onConnectionFailure() {
        // Cleared before the dialog appears, so no reconnect is pending while the user decides.
        reconnect = false;
        CustomAlertDialog dialog = new CustomAlertDialog(this).setTitle(getString(R.string.Alarm))
                .setMessage(getString(R.string.error_connection_failure)).setIconId(R.drawable.icon_question)
                .setConfirm(getString(R.string.try_again), new RetryClickListener(this))
                .setCancel(getString(R.string.cancel), new CancelSessionClickListener(this));
        // Handles events from the dialog itself, such as its close button, apart from the two
        // buttons.
        dialog.setListener(new SessionCloseEventHandler(this, new EventPool()));
        dialog.setOnDismissListener(new SessionFailureDismissListener(this));
        dialog.show();
    }

    void toggleMenu() {
        // Each call flips the bar between shown and gone.
        menuBar.setVisibility(menuBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void hideMenu() {
        menuBar.setVisibility(View.GONE);
    }

    void showDisconnectDialog() {
        // The menu bar is hidden before the question appears.
        hideMenu();
        new AlertDialog.Builder(this).setMessage(R.string.remote_disconnect)
                .setPositiveButton(R.string.yes, new DisconnectClickListener2(this))
                .setNegativeButton(R.string.no, new DismissClickListener(this)).show();
    }

    /**
     * Opens the session the reference names and connects off the main thread.
     */
    static void handleIntent(SessionActivity activity, Intent intent) {
        String reference = intent.getStringExtra(PARAM_CONNECTION_REFERENCE);
        // Without a reference there is nothing to connect to, so the screen closes.
        if (reference == null) {
            activity.finish();
            return;
        }
        BookmarkBase bookmark = null;
        // "MBM:" needs the manual bookmark gateway. The text after the four-character prefix is
        // parsed as the id, so "MBM:12" looks up 12, and the loop scans every bookmark, keeping
        // the last one whose id matches.
        if (reference.startsWith("MBM:") && GlobalApp.getManualBookmarkGateway() != null) {
            long id = Long.parseLong(reference.substring(4));
            for (BookmarkBase item : GlobalApp.getManualBookmarkGateway().findAll()) {
                if (item.getId() == id)
                    bookmark = item;
            }
        } else if (reference.startsWith("HOST:")) {
            // "HOST:pc1" gives a new ManualBookmark whose host name is "pc1"; its other settings
            // stay at their defaults.
            ManualBookmark manual = new ManualBookmark();
            manual.setHostname(reference.substring(5));
            bookmark = manual;
        }
        // An unknown prefix, a missing gateway or no matching id closes the screen.
        if (bookmark == null) {
            activity.finish();
            return;
        }
        // Stored before the thread starts, so the connect runnable sees the session.
        activity.session = new SessionState(bookmark);
        new Thread(new ConnectRunnable(activity)).start();
    }

    /**
     * A static setter that writes both flags at once, so other classes can record a connect result
     * in one call.
     */
    static void setConnectionState(SessionActivity activity, boolean connected, boolean reconnect) {
        activity.connected = connected;
        activity.reconnect = reconnect;
    }
}
