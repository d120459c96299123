/*
 * Runs one cloud game-streaming session for GameStreamActivity. onCreate sets up window flags, a
 * Wi-Fi lock, the video decoder and an NvConnection built from the intent's GStreamApp, and the
 * connection starts once the stream surface exists. Connection progress, failures and server
 * notices arrive through the NvConnectionListener callbacks, which update the loading text, post
 * UI tasks and open the dialogs held in the fields. restartConnection is the shared path that
 * stops the connection and can optionally try again. Mouse, touch, key and raw input events are
 * translated and sent over the same connection, with button, modifier and lock-key state kept in
 * fields between events.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.hardware.input.InputManager;
import android.media.AudioManager;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lornelia.base.IActivityPresenter;
import com.lornelia.base.communication.nvstream.NvConnection;
import com.lornelia.base.communication.nvstream.NvConnectionListener;
import com.lornelia.base.communication.nvstream.StreamConfig;
import com.lornelia.base.communication.nvstream.av.video.VideoDecoderRenderer;
import com.lornelia.base.communication.nvstream.exception.NvConnException;
import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.base.communication.nvstream.http.NvApp;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.binding.AudioRendererFactory;
import com.lornelia.gamestream.core.binding.input.GamepadInputHandler;
import com.lornelia.gamestream.core.binding.input.InputTranslator;
import com.lornelia.gamestream.core.binding.input.TouchPointer;
import com.lornelia.gamestream.core.binding.input.capture.CaptureProvider;
import com.lornelia.gamestream.core.binding.input.capture.InputCaptureFactory;
import com.lornelia.gamestream.core.binding.input.driver.USBDriverService;
import com.lornelia.gamestream.core.binding.input.raw.RawInputListener;
import com.lornelia.gamestream.core.binding.input.virtual_controller.VirtualController;
import com.lornelia.gamestream.core.binding.video.MediaCodecDecoderRenderer;
import com.lornelia.gamestream.core.binding.video.VideoRenderer;
import com.lornelia.gamestream.core.binding.video.VideoRendererInitializer;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.lornelia.gamestream.core.runtime.RuntimeFlags;
import com.lornelia.gamestream.core.ui.common.StreamUiHelper;
import com.lornelia.gamestream.core.ui.dialog.ConsumptionDialog;
import com.lornelia.gamestream.core.ui.dialog.ControlPanelDialog;
import com.lornelia.gamestream.core.ui.dialog.DiscountPeriodDialog;
import com.lornelia.gamestream.core.ui.dialog.ProgressDialog2;
import com.lornelia.gamestream.core.ui.dialog.QuitSessionDialog;
import com.lornelia.gamestream.core.ui.dialog.RechargeDialog;
import com.lornelia.gamestream.core.ui.dialog.RestartSessionDialog;
import com.lornelia.gamestream.core.ui.dialog.ShareImageDialog;
import com.lornelia.gamestream.core.ui.dialog.StopUsingDialog;
import com.lornelia.gamestream.core.ui.dialog.SystemResetDialog;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.utils.GSDialog;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardMainFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.CustomGameKeyboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts.KeyboardController;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts.VirtualKeyboardManager;

import java.util.Timer;

/**
 * Acts as the activity's presenter and as the listener for surface, system UI, connection and raw
 * input events, so every callback below reads and writes the same session fields.
 */
public class SessionRestartState implements SurfaceHolder.Callback,
        View.OnSystemUiVisibilityChangeListener, IActivityPresenter, NvConnectionListener,
        RawInputListener {

    final GameStreamActivity activity;
    final GameStreamView presenterCallbacks;

    /**
     * Session description read from the launching intent in initStreamSession; its cid, cType and
     * tourists values are passed to most dialogs, so it must be non-null before any of them open.
     */
    GStreamApp streamApp;

    /**
     * streamPending is true from surfaceCreated until connectionStarted, and streamRunning is true
     * after that; restartConnection clears both, and surfaceCreated starts a connection only while
     * both are false.
     */
    private boolean streamPending = false;
    private boolean streamRunning = false;

    private WifiManager.WifiLock wifiLock;
    // 重连次数
    private int reConnectCount = 0;
    // 用于记录是否正在重连
    private boolean reConnecting = false;

    /**
     * Last pointer position seen, used by both the mouse and touch paths to turn absolute
     * coordinates into deltas; a touch down and each move overwrite it.
     */
    private float touchDownX = 0;
    private float touchDownY = 0;

    /**
     * Bit 8 is set in initVideoDecoder when the stretch-video setting is on.
     */
    private int stretchFlags = 0;
    /**
     * Button mask from the previous mouse event; XORing it with the current mask in
     * handleMouseEvent leaves only the buttons that changed.
     */
    private int lastButtonState = 0;

    /**
     * When false, translated key presses and releases are not forwarded to the host, though
     * modifier tracking in handleModifierKey still runs first.
     */
    boolean keyForwarding = true;

    // CTRL+SHIFT+Z is held and its release is still pending
    private boolean altPending = false;

    // Currently held modifier keys
    private int modifierState = 0;

    /**
     * Two pointers, indexed by finger count minus one: a one-finger gesture drives index 0 and a
     * two-finger gesture drives index 1.
     */
    private final TouchPointer[] touchPointers =
            new TouchPointer[2];


    /**
     * Set on the first stage failure or termination. It limits the stage-failure dialog to one and
     * sends later terminations to the error-code branch of connectionTerminated; connectionStarted
     * clears it.
     */
    private boolean connectionFailed = false;

    boolean streamStarted = false;

    /**
     * Set at the start of stopStreaming; notifyDiscountPeriod returns early once it is true.
     */
    private boolean sessionStopped = false;
    /**
     * Collects one line per connection stage for the loading view; restartConnection(true) empties
     * it before a reconnect attempt.
     */
    private StringBuilder connectionInfoText = new StringBuilder();

    /**
     * Per-axis move used when the cursor sits on a screen edge and the raw delta is zero; see the
     * edge branch of handleMouseEvent.
     */
    private float edgeScrollX = 0;
    private float edgeScrollY = 0;

    boolean captureEnabled = true;

    boolean serviceBound = false;

    boolean customKeyboardShown = false;
    boolean virtualKeyboardShown = false;
    boolean customGameboardShown = false;
    private ServiceConnection usbServiceConnection = new UsbServiceConnection(this);
    GamepadInputHandler inputDeviceListener;
    /**
     * Both runnables are posted on the decor view's handler: hideSystemUiRunnable by the key
     * combination in handleModifierKey, and showSystemUiRunnable by scheduleHideSystemUi.
     */
    final private Runnable hideSystemUiRunnable = new HideSystemUiTask(this);
    final private Runnable showSystemUiRunnable = new ShowSystemUiTask(this);
    boolean shiftHeld = false;
    boolean ctrlHeld = false;
    private long lasttime = System.currentTimeMillis();
    private int screenDensityDpi;
    private MediaProjectionManager mediaProjectionManager;
    /**
     * Request code that handleScreenCaptureResult matches against the capture permission result.
     */
    private static final int REQUEST_MEDIA_PROJECTION = 1;

    private MediaProjection mediaProjection;
    NvConnection streamConnection;
    CaptureProvider captureProvider;
    InputTranslator inputTranslator;
    /**
     * Static, and filled in setupWindowFlags with the display size. Touch pointers, edge detection
     * and the stream config read its width and height, so setupWindowFlags must run before them.
     */
    public static DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Static flag set by notifyMessage for a short remaining-time notice; while it is true,
     * connectionTerminated ignores every termination.
     */
    public static boolean shortDisconnectWarning = false;
    private boolean capsLockOn;
    private boolean numLockOn;
    /**
     * The Known flags force the next key down to send the lock-key state even if it did not
     * change; restartConnection clears them so a new connection receives the state again.
     */
    private boolean capsLockKnown;
    private boolean numLockKnown;

    VirtualController virtualController;
    ControlPanelDialog controlPanelDialog;
    /**
     * Created only on API 25 and below by startUiVisibilityTimer, and cancelled in onPause.
     */
    private Timer uiVisibilityTimer;

    private BroadcastReceiver localReceiver;
    private SurfaceHolder surfaceHolder;

    private VirtualDisplay virtualDisplay;
    /**
     * Result of the screen-capture permission request, kept so later captures can rebuild the
     * projection without asking the user again.
     */
    private int projectionResultCode;
    private Intent projectionResultData;
    ImageReader imageReader;
    ShareImageDialog shareImageDialog;
    private VideoRenderer videoRenderer;

    VirtualKeyboardMainFragment virtualKeyboardFragment;
    private KeyboardController virtualKeyboardView;
    private VirtualKeyboardListener virtualKeyboardCall;
    StreamUiHelper streamUiHelper;
    /**
     * Uptime of the last non-button, non-relative mouse move; the gap from it to the next such
     * move sets the edge scroll speed.
     */
    private long lastMouseEventTime;
    ProgressDialog2 gameDialog;
    private RestartSessionDialog restartDialog;
    private SystemResetDialog systemResetDialog;
    private StopUsingDialog stopUsingDialog;


    private ConsumptionDialog consumptionDialog;
    private RechargeDialog rechargeDialog;
    private QuitSessionDialog quitSessionDialog;
    DiscountPeriodDialog discountPeriodDialog;
    PromptDialog promptDialog;
    CustomGameKeyboard customGameboard;

    /**
     * Creates the callback on first use and hands the same instance to both the custom gameboard
     * and the virtual keyboard manager.
     */
    private VirtualKeyboardListener getVirtualKeyboardCall() {
        if (virtualKeyboardCall == null) {
            virtualKeyboardCall = new VirtualKeyboardCallback(this);
        }
        return virtualKeyboardCall;
    }

    /**
     * Swaps any virtual keyboard view for the custom gameboard. The current keyboard view is
     * removed, the gameboard is fetched from the view once and reset with exit() before it is made
     * visible, and an open custom keyboard is hidden. position and obj are passed unchanged to
     * setTypeAndItem.
     */
    void showCustomGameboard(final int position, final Object obj) {

        if (virtualKeyboardView != null) {
            virtualKeyboardView.removeView();
        }

        if (customGameboard == null) {
            customGameboard = presenterCallbacks.getCustomGameboard();
        }
        customGameboard.exit();

        customGameboardShown = true;
        RuntimeFlags.verboseLogging = true;
        if (customKeyboardShown) {
            hideCustomKeyboard();
        }

        customGameboard.setCustomGameVisible(View.VISIBLE);
        customGameboard.setGstreamApp(presenterCallbacks.getGStreamApp());
        customGameboard.setVirtualKeyboardCall(getVirtualKeyboardCall());
        customGameboard.setTypeAndItem(position, obj);
        customGameboard.setOnShowFunctionListener(new ShowFunctionListener(this));

    }

    /**
     * position is an index into R.array.dl_virtual_keyboard_name and must be in range, or the
     * array lookup throws; the name found there selects the keyboard instance. Any custom
     * gameboard is exited and the custom keyboard hidden first, so only one input overlay is
     * active.
     */
    void showVirtualKeyboard(int position) {
        if (customGameboard != null) {
            customGameboard.exit();
        }

        if (customKeyboardShown) {
            hideCustomKeyboard();
        }

        virtualKeyboardShown = true;
        RuntimeFlags.verboseLogging = true;

        VirtualKeyboardManager virtualKeyboardManager = presenterCallbacks.getVirtualKeyboardViewHelper();
        // The previous keyboard view is removed before the new one is fetched, so switching
        // layouts does not stack views.
        if (virtualKeyboardView != null) {
            virtualKeyboardView.removeView();
        }
        virtualKeyboardView = virtualKeyboardManager.getVirtualKeyboardViewInstance(activity.getResources().getStringArray(R.array.dl_virtual_keyboard_name)[position]);
        virtualKeyboardManager.setVirtualKeyboardView(virtualKeyboardView).initView().setVirtualKeyboardCall(getVirtualKeyboardCall());
        virtualKeyboardManager.setSwitchKeyboardListener(new SwitchKeyboardListener(this));


    }

    /**
     * 展示选择键盘视图
     */
    public void showSelectKeyboardView() {

        // The fragment is created and committed into the container only once; later calls just
        // make the container visible again, keeping the same fragment and its click listener.
        if (virtualKeyboardFragment == null) {
            presenterCallbacks.setVirtualKeyboardMainVisibility(View.VISIBLE);
            virtualKeyboardFragment = new VirtualKeyboardMainFragment();
            presenterCallbacks.getGsFragmentManager().beginTransaction().replace(R.id.dl_gamestream_virtual_keyboard_main, virtualKeyboardFragment).commit();
            virtualKeyboardFragment.setOnPositionClickedListener(new PositionClickListener(this));
        } else {
            presenterCallbacks.setVirtualKeyboardMainVisibility(View.VISIBLE);
        }
    }


    /**
     * Stores references and reads the screen density used later for virtual displays; heavier
     * setup waits for onCreate. MediaProjectionManager is obtained only on Lollipop and newer, so
     * screen capture needs that level.
     */
    SessionRestartState(GameStreamActivity activity,
                        GameStreamView presenterCallbacks) {
        this.activity = activity;
        this.presenterCallbacks = presenterCallbacks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaProjectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        // A local metrics object, separate from the static displayMetrics that setupWindowFlags
        // fills later.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenDensityDpi = displayMetrics.densityDpi;
    }

    /**
     * Order matters here. setupWindowFlags fills displayMetrics and the capture provider,
     * initVideoDecoder creates the renderer whose capabilities initStreamSession reads, and the
     * connection must exist before the onscreen controller is built around it.
     */
    @Override
    public void onCreate(Bundle state) {
        setupWindowFlags();
        acquireWifiLock();
        initVideoDecoder();
        initStreamSession();
        initOnscreenController();
        initCustomKeyboard();
        localReceiver = new ImBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lornelia.gamestream.KEY_GAMESTREAM_IM_BROADCAST_ACTION");
        intentFilter.addAction("com.lornelia.gamestream.KEY_GAMESTREAM_BROADCAST_ACTION");
        LocalBroadcastManager.getInstance(activity).registerReceiver(localReceiver, intentFilter);
        GSDialog.setOnDialogClickListener(new DialogClickListener(this));
        // If the stored last restart time is more than 3,600,000 ms (one hour) old, the restart
        // count is reset to 0; an empty stored time leaves the count unchanged. Example: a stored
        // 1,000 and a current 3,700,000 differ by 3,699,000, so the count resets.
        String lastTimeStr = SPController.getInstance().getString("key_last_restart_time", "");
        if (!TextUtils.isEmpty(lastTimeStr)) {
            long lastTime = Long.parseLong(lastTimeStr);
            long now = System.currentTimeMillis();
            long between = now - lastTime;
            if (between > 3600000L) {
                SPController.getInstance().setIntValue("key_restart_count", 0);
            }
        }
    }

    /**
     * Dismisses each dialog that is showing and then drops every reference, so the show methods
     * create fresh instances next time. The control panel must also be added before it is
     * dismissed.
     */
    private void closeAllDialogs() {
        presenterCallbacks.hideLoadingDialog();
        GSDialog.closeDialogs();
        if (quitSessionDialog != null && quitSessionDialog.isShowing()) quitSessionDialog.dismiss();
        if (consumptionDialog != null && consumptionDialog.isShowing()) consumptionDialog.dismiss();
        if (rechargeDialog != null && rechargeDialog.isShowing()) rechargeDialog.dismiss();
        if (stopUsingDialog != null && stopUsingDialog.isShowing()) stopUsingDialog.dismiss();
        if (systemResetDialog != null && systemResetDialog.isShowing()) systemResetDialog.dismiss();
        if (restartDialog != null && restartDialog.isShowing()) restartDialog.dismiss();
        if (discountPeriodDialog != null && discountPeriodDialog.isShowing()) discountPeriodDialog.dismiss();
        if (controlPanelDialog != null && controlPanelDialog.isAdded() && controlPanelDialog.isShowing()) controlPanelDialog.dismiss();
        if (gameDialog != null && gameDialog.isShowing()) gameDialog.dismiss();
        quitSessionDialog = null;
        consumptionDialog = null;
        rechargeDialog = null;
        systemResetDialog = null;
        stopUsingDialog = null;
        restartDialog = null;
        discountPeriodDialog = null;
        controlPanelDialog = null;
        gameDialog = null;
    }

    @Override
    public void onStart() {
    }

    /**
     * Builds the onscreen controller only when the setting is on. It attaches to the stream view's
     * parent, which must be a FrameLayout, and needs streamConnection to be set already.
     */
    private void initOnscreenController() {
        if (SPController.getInstance().config.onscreenController) {
            virtualController = new VirtualController(streamConnection, (FrameLayout) presenterCallbacks.getStreamView().getParent(), activity);
            virtualController.refreshLayout();
        }
    }

    private void initCustomKeyboard() {
        presenterCallbacks.getCustomKeyboard().setSingleKeyCallback(new SingleKeyCallback(this));
    }


    /**
     * Builds the stream config from saved settings and the device size, then the NvConnection plus
     * the translator, touch pointers and gamepad handler that share it. The bitrate setting is
     * multiplied by 1000, so 10000 becomes 10,000,000. Packet size is 1040 for video format -1 and
     * 1308 otherwise. Audio config is 2 with 5.1 surround and 1 without. Adaptive resolution
     * follows bit 1 of the renderer capabilities.
     */
    private void initStreamSession() {
        streamApp = activity.getIntent().getParcelableExtra("com.lornelia.gamestream.KEY_GSTREAM_KEY");//获取云游戏的数据对象
        StreamConfig config = new StreamConfig.StreamConfigBuilder()
                .setResolution(SPController.getInstance().config.width, SPController.getInstance().config.height)
                .setDeviceResolution(displayMetrics.widthPixels, displayMetrics.heightPixels)
                .setRefreshRate(60)
                .setApp(new NvApp(activity.getResources().getString(R.string.dl_app_name), 123465))
                .setBitrate(SPController.getInstance().getBitrate()*1000)
                .setEnableSops(true)
                .enableAdaptiveResolution((videoRenderer.getCapabilities() & 1) != 0)
                .enableLocalAudioPlayback(true)
                .setMaxPacketSize(SPController.getInstance().config.videoFormat == -1 ? 1040 : 1308)
                .setRemote(true)
                .setHevcSupported(videoRenderer.isHevcSupported())
                .setAudioConfiguration(SPController.getInstance().config.enable51Surround ? 2 : 1)
                .build();
        // The config is built before this check but only used after it; with no session the
        // activity finishes and nothing below in this method runs.
        if (streamApp == null) {  //这个参数为空直接关闭页面
            presenterCallbacks.showToast(activity.getString(R.string.dl_exception_missing_parameters));
            activity.finish();
            return;
        }
        // Custom key layouts are saved and loaded under the session's user; the keyboards are built later.
        RuntimeFlags.logTag = streamApp.getUserName();

        streamConnection = new NvConnection(activity, streamApp, IdentityManager.getUniqueId(), this, config);
        inputTranslator = new InputTranslator(streamConnection);
        // Each pointer gets its index and the display size, so it can scale finger positions
        // against the full screen.
        for (int i = 0; i < touchPointers.length; i++) {
            touchPointers[i] = new TouchPointer(streamConnection, i, displayMetrics.widthPixels, displayMetrics.heightPixels, activity.getStreamView());
        }


        inputDeviceListener = new GamepadInputHandler(streamConnection, true);

        presenterCallbacks.getNetSpeedView().setSupportHevc(streamConnection.getActiveVideoFormat() == VideoDecoderRenderer.VideoFormat.H265);
        // The gamepad handler registered here is unregistered in stopStreaming.
        InputManager inputManager = (InputManager) activity.getSystemService(Context.INPUT_SERVICE);
        if (inputManager != null) {
            inputManager.registerInputDeviceListener(inputDeviceListener, null);
        }

        // The binding uses usbServiceConnection; onDestory unbinds only when serviceBound has been
        // set.
        if (SPController.getInstance().config.enableUsbDriver) {
            Intent intent = new Intent(activity, USBDriverService.class);
            activity.bindService(intent, usbServiceConnection, Context.BIND_AUTO_CREATE);
            GSLog.info("bindService");
        }
    }


    /**
     * Creates the MediaCodec renderer from the saved format and battery-saver setting, then picks
     * a display mode. This object is registered as the surface callback last, and surfaceCreated
     * then starts the stream. A forced format of -1 on a device without HEVC only triggers a
     * warning toast, and the renderer is still used.
     */
    private void initVideoDecoder() {
        if (SPController.getInstance().config.stretchVideo) {
            stretchFlags |= 8;
        }
        VideoRendererInitializer.initializeWithContext(activity);
        videoRenderer = new MediaCodecDecoderRenderer(activity, SPController.getInstance().config.videoFormat, SPController.getInstance().config.enableBatterySaverMode);
        if (SPController.getInstance().config.videoFormat == -1 && !videoRenderer.isHevcSupported()) {
            presenterCallbacks.showToast(activity.getString(R.string.dl_force_use_h265_error));
        }
        videoRenderer.isAvcSupported();
        adjustDisplayMode();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity.getWindow().setSustainedPerformanceMode(true);
        }

        presenterCallbacks.getStreamView().getHolder().addCallback(this);

    }

    /**
     * On M and newer, a candidate replaces the best mode only if all of these hold: its refresh
     * rate is at least the best rate and below 63; its size is at least the best size, with a
     * width under 4096; and, for stream widths under 3840, it matches the current native size.
     * Example: a current 1080x2400 at 60 Hz with candidates at 60 and 90 keeps 60, because 90
     * fails the below-63 test.
     */
    private void adjustDisplayMode() {
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams windowLayoutParams = activity.getWindow().getAttributes();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Start with the default mode and find one that is better according to our preference
            Display.Mode bestMode = display.getMode();
            for (Display.Mode candidate : display.getSupportedModes()) {
                boolean refreshRateIsBetter = candidate.getRefreshRate() >= bestMode.getRefreshRate() && candidate.getRefreshRate() < 63;
                boolean resolutionIsBetter = candidate.getPhysicalWidth() >= bestMode.getPhysicalWidth() && candidate.getPhysicalHeight() >= bestMode.getPhysicalHeight() && candidate.getPhysicalWidth() < 4096;

                GSLog.info("Examining display mode: " + candidate.getPhysicalWidth() + "x" + candidate.getPhysicalHeight() + "x" + candidate.getRefreshRate());

                // Below 3840 stream width only modes with the native resolution are considered
                if ((SPController.getInstance().config.width >= 3840 ||
                        (display.getMode().getPhysicalWidth() == candidate.getPhysicalWidth() &&
                                display.getMode().getPhysicalHeight() == candidate.getPhysicalHeight()))
                        && refreshRateIsBetter && resolutionIsBetter) {
                    bestMode = candidate;
                }
            }
            GSLog.info("Selected display mode: " + bestMode.getPhysicalWidth() + "x" + bestMode.getPhysicalHeight() + "x" + bestMode.getRefreshRate());
            windowLayoutParams.preferredDisplayModeId = bestMode.getModeId();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float bestRefreshRate = display.getRefreshRate();

            for (float candidate : display.getSupportedRefreshRates()) {
                if (candidate > bestRefreshRate && candidate > 63) {
                    GSLog.info("Examining refresh rate: " + candidate);
                    bestRefreshRate = candidate;
                }
            }

            GSLog.info("Selected refresh rate: " + bestRefreshRate);
            windowLayoutParams.preferredRefreshRate = bestRefreshRate;
        }

        activity.getWindow().setAttributes(windowLayoutParams);

        // The aspect check runs only from KitKat up to just before M. Screen height over width is
        // compared with stream height over width within 0.001; a 1920x1080 screen and a 1280x720
        // stream both give 0.5625, which is a match.
        boolean aspectRatioMatch = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Point screenSize = new Point(0, 0);
            display.getSize(screenSize);
            double screenAspectRatio = screenSize.y / (double) screenSize.x;
            double streamAspectRatio = SPController.getInstance().config.height / (double) SPController.getInstance().config.width;

            aspectRatioMatch = Math.abs(screenAspectRatio - streamAspectRatio) < 0.001;
            if (aspectRatioMatch) {
                GSLog.info("Stream has compatible aspect ratio with output display");
            }
        }

        // A match or the stretch setting fixes the surface buffer at the stream size. Otherwise
        // the view gets the stream's width-to-height ratio, for example 1280/720 ≈ 1.778.
        if (SPController.getInstance().config.stretchVideo || aspectRatioMatch) {
            presenterCallbacks.getStreamView().getHolder().setFixedSize(SPController.getInstance().config.width, SPController.getInstance().config.height);
        } else {
            presenterCallbacks.getStreamView().setDesiredAspectRatio((double) SPController.getInstance().config.width / (double) SPController.getInstance().config.height);
        }
    }

    /**
     * Warns about a metered network first, then holds a high-performance Wi-Fi lock. The lock is
     * not reference counted, so the single release in stopStreaming frees it.
     */
    private void acquireWifiLock() {
        checkMeteredNetwork();

        WifiManager wifiMgr = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr != null) {
            wifiLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "GameStream");
            wifiLock.setReferenceCounted(false);
            wifiLock.acquire();
        }
    }

    private void checkMeteredNetwork() {
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            if (connMgr.isActiveNetworkMetered()) {
                displayTransientMessage(activity.getString(R.string.dl_conn_metered));
            }
        }
    }

    /**
     * Puts the window into full screen with the screen kept on, and routes volume keys to the
     * music stream. It also fills the static display metrics and creates the capture provider,
     * which later input and config code depend on.
     */
    private void setupWindowFlags() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);

        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // getRealMetrics reports the full display size, including areas behind system bars,
            // which matches the full-screen layout requested above.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        // The capture provider is created with this object as its listener; restartConnection
        // later disables and destroys it.
        captureProvider = InputCaptureFactory.getInputCaptureProvider(activity, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            presenterCallbacks.getStreamView().setFocusable(true);
            presenterCallbacks.getStreamView().setDefaultFocusHighlightEnabled(false);
            // On API 26 and newer the stream view takes focus without a highlight, so it can
            // receive captured pointer events through the listener.
            presenterCallbacks.getStreamView().setOnCapturedPointerListener(new CapturedPointerListener(this));
        }
    }

    @Override
    public void onPause() {
        if (uiVisibilityTimer != null) {
            uiVisibilityTimer.cancel();
            uiVisibilityTimer = null;
        }
    }

    @Override
    public void onStop() {
        stopStreaming();
    }

    /**
     * Called from onStop. It marks the session stopped, releases the Wi-Fi lock, unregisters the
     * gamepad listener and stops the connection. It then builds a latency summary and finishes the
     * activity if it is not already finishing. The video format is read before the connection
     * stops.
     */
    final void stopStreaming() {
        sessionStopped = true;
        wifiLock.release();

        if (inputDeviceListener != null) {
            InputManager inputManager = (InputManager) activity.getSystemService(Context.INPUT_SERVICE);
            if (inputManager != null) {
                inputManager.unregisterInputDeviceListener(inputDeviceListener);
            }
        }
        if (streamConnection != null) {
            VideoDecoderRenderer.VideoFormat format = streamConnection.getActiveVideoFormat();
            // With false this only stops the connection and tears down input capture; no reconnect
            // is attempted.
            restartConnection(false);
            int averageEndToEndLat = videoRenderer.getAverageEndToEndLatency();
            int averageDecoderLat = videoRenderer.getAverageDecoderLatency();
            StringBuilder info = new StringBuilder();
            // Only latencies above zero are added, and the decoder line is worded differently
            // depending on whether an end-to-end value exists. Example: end-to-end 45, decoder 8,
            // network 20 and H.264 give three lines plus " [H.264]". Any format other than Unknown
            // and H.264 is labelled H.265.
            if (averageEndToEndLat > 0) {
                info.append(activity.getString(R.string.dl_conn_client_latency)).append(" ").append(averageEndToEndLat).append(" ms").append("\n");
                if (averageDecoderLat > 0) {
                    info.append(activity.getString(R.string.dl_conn_client_latency_hw)).append(" ").append(averageDecoderLat).append(" ms").append("\n");
                }
            } else if (averageDecoderLat > 0) {
                info.append(activity.getString(R.string.dl_conn_hardware_latency)).append(" ").append(averageDecoderLat).append(" ms").append("\n");
            }

            if (streamConnection.getAverageNetworkLatency() != 0) {
                info.append(activity.getString(R.string.dl_conn_network_latency)).append(" ").append(streamConnection.getAverageNetworkLatency()).append(" ms").append("\n");
            }

            if (format != VideoDecoderRenderer.VideoFormat.Unknown) {
                if (format == VideoDecoderRenderer.VideoFormat.H264) {
                    info.append(" [H.264]");
                } else {
                    info.append(" [H.265]");
                }
            }
            String connectionInfo = info.toString();
            // The summary is shown only in develop mode.
            if (!TextUtils.isEmpty(connectionInfo) && AppInfo.isDevelopMode()) {
                activity.showToast(connectionInfo);
            }
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }

    }

    void handleWindowFocusChanged(boolean hasFocus) {
        // Pointer capture is requested again on regaining focus, on API 26 and newer, while the
        // provider reports capture enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && captureProvider.isCapturingEnabled() && hasFocus) {
            presenterCallbacks.getStreamView().requestPointerCapture();
        }
    }

    /**
     * Runs only on API 25 and below: the visibility task runs at once and then every 1500 ms until
     * onPause cancels it.
     */
    void startUiVisibilityTimer() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            uiVisibilityTimer = new Timer();
            UiVisibilityTask task = new UiVisibilityTask(this);
            uiVisibilityTimer.schedule(task, 0L, 1500L);
        }
    }

    /**
     * Detaches the connection listener first, so late callbacks no longer reach this object. It
     * then closes dialogs, releases screen-capture resources, unregisters the broadcast receiver
     * and unbinds the USB service when bound.
     */
    @Override
    public void onDestory() {
        if (streamConnection != null && streamConnection.getConnContext() != null) {
            streamConnection.getConnContext().listener = null;
        }
        closeAllDialogs();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && virtualDisplay != null) {
            virtualDisplay.release();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mediaProjection != null) {
            mediaProjection.stop();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(localReceiver);
        if (serviceBound) {
            activity.unbindService(usbServiceConnection);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Starts the stream only once per connection. The holder is kept so
        // restartConnection(true) can start again on the same surface.
        if (!streamRunning && !streamPending) {
            streamPending = true;
            streamConnection.start(surfaceHolder, 0, AudioRendererFactory.getAudioRenderer(), videoRenderer);

            this.surfaceHolder = surfaceHolder;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only a running stream is stopped here; a pending start is left alone.
        if (streamRunning) {
            videoRenderer.stop();
            restartConnection(false);
        }
    }


    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Don't do anything if we're not connected
        if (!streamRunning) {
            return;
        }

        // If the status bar, or the navigation bar on KitKat and newer, comes back during
        // streaming, showSystemUiRunnable is queued again after 2000 ms. Below KitKat the
        // low-profile flag is checked instead.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            scheduleHideSystemUi(2000);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0)) {
                scheduleHideSystemUi(2000);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && (visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) == 0) {
                scheduleHideSystemUi(2000);
            }
        }
    }

    /**
     * Returns true when the event is used as mouse input. Joystick sources go to the gamepad
     * handler. Events that are neither pointer nor relative mouse, or that are not a mouse by
     * source or tool type, are rejected. Primary maps to button 1, tertiary to 2, and secondary or
     * back to 3.
     */
    boolean handleMouseEvent(MotionEvent event) {
        if (((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0)) {
            return inputDeviceListener.handleMotionEvent(event);
        }

        if (((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) == 0 && event.getSource() != InputDevice.SOURCE_MOUSE_RELATIVE)
                || (event.getSource() != InputDevice.SOURCE_MOUSE
                        && (event.getPointerCount() < 1 || event.getToolType(0) != MotionEvent.TOOL_TYPE_MOUSE))) {
            return false;
        }

        // XOR leaves only the changed buttons: a last mask of 0b01 and a current mask of 0b11 give
        // 0b10, so only the secondary button sends a down.
        int changedButtons = event.getButtonState() ^ lastButtonState;

        if (event.getActionMasked() == MotionEvent.ACTION_SCROLL) {
            // The vertical scroll axis is truncated to a byte, so 1.7 becomes 1 click.
            byte vScrollClicks = (byte) event.getAxisValue(MotionEvent.AXIS_VSCROLL);

            streamConnection.sendMouseScroll(vScrollClicks);
        }
        if ((changedButtons & MotionEvent.BUTTON_PRIMARY) != 0) {
            if ((event.getButtonState() & MotionEvent.BUTTON_PRIMARY) != 0) {
                GSLog.info("BY000 DOWN0");
                streamConnection.sendMouseButtonDown((byte) 1, event.getX(), event.getY());
            } else {
                GSLog.info("BY000 UP0");
                streamConnection.sendMouseButtonUp((byte) 1, event.getX(), event.getY());
            }
        }

        if ((changedButtons & MotionEvent.BUTTON_SECONDARY) != 0 || (changedButtons & MotionEvent.BUTTON_BACK) != 0) {
            if ((event.getButtonState() & MotionEvent.BUTTON_SECONDARY) != 0 || (event.getButtonState() & MotionEvent.BUTTON_BACK) != 0) {
                GSLog.info("BY000 DOWN1");
                streamConnection.sendMouseButtonDown((byte) 3, event.getX(), event.getY());
            } else {
                GSLog.info("BY000 UP1");
                streamConnection.sendMouseButtonUp((byte) 3, event.getX(), event.getY());
            }
        }

        if ((changedButtons & MotionEvent.BUTTON_TERTIARY) != 0) {
            if ((event.getButtonState() & MotionEvent.BUTTON_TERTIARY) != 0) {
                streamConnection.sendMouseButtonDown((byte) 2, event.getX(), event.getY());
            } else {
                streamConnection.sendMouseButtonUp((byte) 2, event.getX(), event.getY());
            }
        } else if (captureProvider.eventHasRelativeMouseAxes(event)) {
            // Send the deltas straight from the motion event
            if (GameStreamActivity.isActive || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                streamConnection.sendRootedMouseMove(captureProvider.getRelativeAxisX(event), captureProvider.getRelativeAxisY(event));
            } else {
                presenterCallbacks.getMouseCursor().setX(event.getX());
                presenterCallbacks.getMouseCursor().setY(event.getY());
                streamConnection.sendRepairMouseMove(event.getX(), event.getY(), 8, false, captureProvider.getRelativeAxisX(event), captureProvider.getRelativeAxisY(event));
            }
        } else {
            // Keep scrolling while the cursor rests on a screen edge
            long dt = (SystemClock.uptimeMillis() - lastMouseEventTime);
            if (event.getX() == 0) {
                if (dt < 50 && dt > 0) {
                    edgeScrollX = -(650 / dt);
                } else if (dt == 0) {
                    edgeScrollX = -20;
                }
            } else if (event.getX() >= displayMetrics.widthPixels - 2) {
                if (dt < 50 && dt > 0) {
                    edgeScrollX = 650 / dt;
                } else if (dt == 0) {
                    edgeScrollX = 20;
                }
            } else {
                edgeScrollX = 0;
            }

            if (event.getY() == 0) {
                if (dt < 50 && dt > 0) {
                    edgeScrollY = -(360 / dt);
                } else if (dt == 0) {
                    edgeScrollY = -20;
                }
            } else if (event.getY() >= displayMetrics.heightPixels - 2) {
                if (dt < 50 && dt > 0) {
                    edgeScrollY = 360 / dt;
                } else if ((SystemClock.uptimeMillis() - lastMouseEventTime) == 0) {
                    edgeScrollY = 20;
                }
            } else {
                edgeScrollY = 0;
            }
            // The edge value is used only when the position did not change, so holding the cursor
            // against an edge keeps moving the remote cursor. The position is saved after each
            // move for the next delta.
            if (GameStreamActivity.isActive) {
                float motionX = event.getX() - touchDownX;
                if (motionX == 0) {
                    motionX = edgeScrollX;
                }
                float motionY = event.getY() - touchDownY;
                if (motionY == 0) {
                    motionY = edgeScrollY;
                }
                streamConnection.sendRootedMouseMove(motionX, motionY);
                touchDownX = event.getX();
                touchDownY = event.getY();
            } else {
                float motionX2 = event.getX() - touchDownX;
                if (motionX2 == 0) {
                    motionX2 = edgeScrollX;
                }
                float motionY = event.getY() - touchDownY;
                if (motionY == 0) {
                    motionY = edgeScrollY;
                }
                touchDownX = event.getX();
                touchDownY = event.getY();
                presenterCallbacks.getMouseCursor().setX(event.getX());
                presenterCallbacks.getMouseCursor().setY(event.getY());
                streamConnection.sendRepairMouseMove(event.getX(), event.getY(), 8, false, motionX2, motionY);
            }
            lastMouseEventTime = SystemClock.uptimeMillis();
        }

        // Saved even when nothing changed, so the next XOR compares against this event.
        lastButtonState = event.getButtonState();
        return true;
    }

    /**
     * Uptime of the last three-finger touch; a single-finger release within 300 ms of it opens the
     * custom keyboard.
     */
    private long mLastTouchTime;

    /**
     * Treats touch as a trackpad: finger movement moves the on-screen cursor and feeds the touch
     * pointer for the current finger count, while mouse-type events only send absolute moves. It
     * returns true only for the gamepad, mouse, three-finger and keyboard paths; finger gestures
     * that are handled still return false.
     */
    boolean handleTouchEvent(MotionEvent event) {
        if (((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0)) {//过滤类型，isGamePad
            if (inputDeviceListener.handleMotionEvent(event)) {
                return true;
            }
        }

        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0 &&
                (event.getSource() == InputDevice.SOURCE_MOUSE || (event.getPointerCount() >= 1 && event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE))) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                streamConnection.sendMouseMove(event.getX(), event.getY(), 7, false);
            }
            return true;
        }
        int xAddPosition = 2;
        int yAddPosition = 2;
        int pointerIndex = event.getActionIndex();
        int eventX = (int) event.getX(pointerIndex);
        int eventY = (int) event.getY(pointerIndex);
        // A third finger going down cancels both pointers and records the time instead of being
        // forwarded.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN &&
                event.getPointerCount() == 3) {
            mLastTouchTime = SystemClock.uptimeMillis();
            for (TouchPointer tp : touchPointers) {
                tp.cancelTouch();
            }
            return true;
        }

        // Finger count picks the pointer: one finger gives index 0, two give index 1, and more
        // give null, so the event is not handled.
        TouchPointer tp = getTouchPointer(event.getPointerCount() - 1);
        if (tp == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                tp.touchDownEvent(eventX, eventY);
                break;
            case MotionEvent.ACTION_MOVE:
                float motionX = event.getX() - touchDownX;
                float motionY = event.getY() - touchDownY;
                // The cursor moves by the finger delta and is clamped to 2..width and 2..height.
                // Example: a cursor at 3 moved by −5 reaches −2, which is clamped to 2.
                int eventX2 = (int) (presenterCallbacks.getMouseCursor().getX() + motionX);
                int eventY2 = (int) (presenterCallbacks.getMouseCursor().getY() + motionY);
                if (eventX2 <= xAddPosition) {
                    eventX2 = xAddPosition;
                } else if (eventX2 >= displayMetrics.widthPixels) {
                    eventX2 = displayMetrics.widthPixels;
                }
                if (eventY2 <= yAddPosition) {
                    eventY2 = yAddPosition;
                } else if (eventY2 >= displayMetrics.heightPixels) {
                    eventY2 = displayMetrics.heightPixels;
                }
                presenterCallbacks.getMouseCursor().setX(eventX2);
                presenterCallbacks.getMouseCursor().setY(eventY2);
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Only pointers whose action index exists in this event receive the move, each
                // with its own finger position and the shared cursor position.
                for (TouchPointer touchPointer2 : touchPointers) {
                    if (touchPointer2.getActionIndex() < event.getPointerCount()) {
                        touchPointer2.touchMoveEvent((int) event.getX(touchPointer2.getActionIndex()), (int) event.getY(touchPointer2.getActionIndex()), eventX2, eventY2);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // A one-finger release within 300 ms of a three-finger touch opens the custom
                // keyboard instead of ending a touch.
                if (event.getPointerCount() == 1 && SystemClock.uptimeMillis() - mLastTouchTime < 300) {
                    showCustomKeyboard();
                    return true;
                }
                tp.touchUpEvent(eventX, eventY);
                // If the first finger lifts while another remains and the gesture was not
                // cancelled, a new press starts at the second finger's position so the pointer
                // keeps tracking it.
                if (pointerIndex == 0 && event.getPointerCount() > 1 && !tp.isCancelled()) {
                    tp.touchDownEvent((int) event.getX(1), (int) event.getY(1));
                    break;
                }
            default:
                return false;
        }
        return false;
    }

    /**
     * Marks the custom keyboard shown and hides the virtual keyboard if it is up. When the
     * gameboard is up instead, the custom keyboard container is hidden unless debug mode is on.
     */
    final void showCustomKeyboard() {
        customKeyboardShown = true;
        presenterCallbacks.getCustomKeyboard().show();
        if (virtualKeyboardShown) {
            presenterCallbacks.setVirtualKeyboardVisibility(View.GONE);
        } else if (customGameboardShown) {
            if (!RuntimeFlags.debugMode) {
                presenterCallbacks.setCustomKeyboardVisibility(View.GONE);
            }
        }
    }

    final void hideCustomKeyboard() {
        if (customKeyboardShown) {
            presenterCallbacks.getCustomKeyboard().hide();
        }
    }


    /**
     * Returns null for an index past the array, which handleTouchEvent treats as an unhandled
     * event.
     */
    private TouchPointer getTouchPointer(int mask) {
        if (mask < touchPointers.length) {
            return touchPointers[mask];
        } else {
            return null;
        }
    }

    /**
     * Does nothing when captureEnabled is false; otherwise the enabling work runs on the UI thread
     * through CaptureEnableTask.
     */
    public void enableCapture() {
        if (!captureEnabled) {
            return;
        }
        activity.runOnUiThread(new CaptureEnableTask(this));
    }

    /**
     * Handles a key press in this order: Back, lock-key LED sync, virtual and fallback keys,
     * gamepad buttons, then translation. Back from a mouse sends a button 3 down, and Back from a
     * key with a scan code opens the control panel; both return false. Keys that cannot be
     * translated but carry a Unicode character are sent as text.
     */
    boolean handleKeyDown(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getSource() == InputDevice.SOURCE_MOUSE || event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE) {
                GSLog.info("BY000 DOWN2");
                streamConnection.sendMouseButtonDown((byte) 3, -1, -1);
            } else if (event.getScanCode() != 0) {
                showControlPanel();
            }
            return false;
        }
        boolean numLockOn = event.isNumLockOn();
        boolean capsLockOn = event.isCapsLockOn();
        boolean updateLEDOn = false;
        // LED state is sent when caps or num lock changed or was not sent since the last restart.
        // One sendSpecialOperate call carries both, 1 for on and 0 for off.
        if (SessionRestartState.this.capsLockOn != capsLockOn || !capsLockKnown) {
            capsLockKnown = true;
            SessionRestartState.this.capsLockOn = capsLockOn;
            updateLEDOn = true;
        }


        if (SessionRestartState.this.numLockOn != numLockOn || !numLockKnown) {
            numLockKnown = true;
            SessionRestartState.this.numLockOn = numLockOn;
            updateLEDOn = true;
        }

        if (updateLEDOn) {
            streamConnection.sendSpecialOperate((short) 13, numLockOn ? 1 : 0, capsLockOn ? 1 : 0, 0, 0);
        }

        // Virtual hard keys and fallback events are left to the system.
        if ((event.getFlags() & KeyEvent.FLAG_VIRTUAL_HARD_KEY) != 0) {
            return false;
        }

        if ((event.getFlags() & KeyEvent.FLAG_FALLBACK) != 0) {
            return false;
        }

        if (GamepadInputHandler.isGameControllerDevice(event.getDevice()) && inputDeviceListener.handleButtonDown(event)) {
            return true;
        }
        // shiftHeld follows the Alt keys and ctrlHeld follows the Q key; both are updated before
        // translation, so they change even for keys that are not sent.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ALT_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_ALT_RIGHT) {
            shiftHeld = true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_Q) {
            ctrlHeld = true;
        }
        onInputStateChange();
        // A translated code of 0 means the translator has no mapping.
        short translated = inputTranslator.translate(event.getKeyCode());
        if (translated == 0) {
            if (event.getUnicodeChar() != 0)
                streamConnection.sendUnicodeKeyboardInput(0, event.getUnicodeChar());
            return false;
        }

        if (handleModifierKey(translated, true)) {
            return true;
        }

        if (!keyForwarding) {
            return false;
        }

        inputTranslator.sendKeyDown(translated, getKeyModifiers(event));
        return true;
    }

    /**
     * Checks only the low byte of the translated code. 0xA2/0xA3 set modifier bit 2, 0xA0/0xA1 set
     * bit 1, and 0xA4/0xA5 set bit 4; bits are added on down and removed on up. Returns true when
     * the combination check below consumes the key. Example: 0x80A2 masks to 0xA2 and sets bit 2.
     */
    private boolean handleModifierKey(short keyCode, boolean down) {
        int modifierMask = 0;
        keyCode &= 0xFF;

        if (keyCode == 0xA2 || keyCode == 0xA3) {
            modifierMask = 2;
        } else if (keyCode == 0xA0 || keyCode == 0xA1) {
            modifierMask = 1;
        } else if (keyCode == 0xA4 || keyCode == 0xA5) {
            modifierMask = 4;
        }

        if (down) {
            modifierState |= modifierMask;
        } else {
            modifierState &= ~modifierMask;
        }

        // Code 90 with bits 1 and 2 both set is swallowed, and on release hideSystemUiRunnable
        // runs after 250 ms.
        if (keyCode == 90 &&
                // Check that both CTRL and SHIFT are held
                (modifierState & (1 | 2)) == (1 | 2)) {
            // CTRL+SHIFT+Z is swallowed here; its release triggers the delayed task
            if (down) {
                altPending = true;
            } else {
                Handler h = activity.getWindow().getDecorView().getHandler();
                if (h != null) {
                    h.postDelayed(hideSystemUiRunnable, 250);
                }
                altPending = false;
            }
            return true;
        } else if (altPending) {
            Handler h = activity.getWindow().getDecorView().getHandler();
            if (h != null) {
                h.postDelayed(hideSystemUiRunnable, 250);
            }
            altPending = false;
            return true;
        }

        return false;
    }

    /**
     * Low byte of the tracked modifier bits, sent with raw keyboard events.
     */
    final byte getModifierState() {
        return (byte) modifierState;
    }

    /**
     * Builds the modifier byte from the event's own state (shift 1, ctrl 2, alt 4), so Shift+Alt
     * gives 5.
     */
    private static byte getKeyModifiers(KeyEvent event) {
        byte modifier = 0;
        if (event.isShiftPressed()) {
            modifier |= 1;
        }
        if (event.isCtrlPressed()) {
            modifier |= 2;
        }
        if (event.isAltPressed()) {
            modifier |= 4;
        }
        return modifier;
    }

    /**
     * Each char of the event's character string is sent as Unicode input, and a null or empty
     * string returns false. Characters outside the Basic Multilingual Plane go out as two separate
     * surrogate chars.
     */
    boolean handleCharacters(int action, int key, KeyEvent event) {
        String chars = event.getCharacters();

        if (TextUtils.isEmpty(chars)) {
            return false;
        }

        for (int i = 0, n = chars.length(); i < n; i++) {
            char c = chars.charAt(i);

            if (streamConnection != null) {
                streamConnection.sendUnicodeKeyboardInput(0, c);
            }

        }

        return true;
    }

    /**
     * Mirrors handleKeyDown without the LED sync or Unicode fallback. Back is always consumed, and
     * from a mouse it releases button 3.
     */
    boolean handleKeyUp(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getSource() == InputDevice.SOURCE_MOUSE || event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE) {
                streamConnection.sendMouseButtonUp((byte) 3, -1, -1);
            }
            return true;
        }

        if ((event.getFlags() & KeyEvent.FLAG_VIRTUAL_HARD_KEY) != 0) {
            return false;
        }

        if ((event.getFlags() & KeyEvent.FLAG_FALLBACK) != 0) {
            return false;
        }

        if (GamepadInputHandler.isGameControllerDevice(event.getDevice()) && inputDeviceListener.handleButtonUp(event)) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ALT_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_ALT_RIGHT) {
            shiftHeld = false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_Q) {
            ctrlHeld = false;
        }
        short translated = inputTranslator.translate(event.getKeyCode());
        if (translated == 0) {
            return false;
        }

        if (handleModifierKey(translated, false)) {
            return true;
        }

        if (!keyForwarding) {
            return false;
        }

        inputTranslator.sendKeyUp(translated, getKeyModifiers(event));
        return true;
    }


    /**
     * The panel is built once with the session's cid, cType and tourists, and is reused until
     * closeAllDialogs clears it. A failure to show is logged, not thrown.
     */
    void showControlPanel() {
        if (controlPanelDialog == null) {
            Bundle bundle = new Bundle();
            bundle.putString("com.lornelia.gamestream.KEY_SESSION_CID", streamApp.getCid());
            bundle.putString("com.lornelia.gamestream.KEY_SESSION_CTYPE", streamApp.getcType());
            bundle.putString("com.lornelia.gamestream.KEY_SESSION_TOURISTS", streamApp.getTourists());
            controlPanelDialog = ControlPanelDialog.newInstance(bundle);
            controlPanelDialog.setOnControlPanelOperateListener(new ControlPanelActionHandler(this));
        }
        try {
            controlPanelDialog.show(activity);
        } catch (Exception e) {
            GSLog.warning("ControlPanelDialog show e: " + e.getMessage());
        }
    }


    /**
     * Shows the quit dialog only when it is not already showing, passing the current average
     * network latency.
     */
    final void showQuitDialog() {
        if (quitSessionDialog == null) quitSessionDialog = new QuitSessionDialog(activity);
        if (!quitSessionDialog.isShowing()) quitSessionDialog.showQuitSessionDialog(streamApp, streamConnection.getAverageNetworkLatency());
    }


    /**
     * Reuses one dialog, and unlike the quit dialog it is asked to show even if it is already
     * showing.
     */
    void showRestartDialog(String tip, boolean canceled) {
        if (restartDialog == null) restartDialog = new RestartSessionDialog(activity);
        restartDialog.showRestartDialog(streamApp.getCid(), streamApp.getcType(), streamApp.getTourists(), tip, canceled);
    }


    void showSystemResetDialog(String message) {
        if (systemResetDialog == null) {
            systemResetDialog = new SystemResetDialog(activity);
        }
        try {
            systemResetDialog.showSystemReset(streamApp.getCid(), streamApp.getcType(), message);
        } catch (Exception e) {
            GSLog.warning("systemReset show e: " + e.getMessage());
        }
    }

    /**
     * Raw input deltas are sent unchanged as a relative move.
     */
    @Override
    public void mouseMove(int deltaX, int deltaY) {
        streamConnection.sendRootedMouseMove(deltaX, deltaY);
    }

    /**
     * Only ids 1 to 3 are forwarded, with the same value; any other id is logged and dropped.
     * Position −1, −1 is passed because raw events carry no coordinates.
     */
    @Override
    public void mouseButtonEvent(int buttonId, boolean down) {
        byte button = 0;

        switch (buttonId) {
            case 1:
                button = 1;
                break;
            case 2:
                button = 2;
                break;
            case 3:
                button = 3;
                break;
            default:
                GSLog.warning("Unhandled button: " + buttonId);
                return;
        }

        if (down) {
            GSLog.info("BY000 DOWN3");
            streamConnection.sendMouseButtonDown(button, -1, -1);
        } else {
            GSLog.info("BY000 UP3");
            streamConnection.sendMouseButtonUp(button, -1, -1);
        }
    }

    @Override
    public void mouseScroll(byte amount) {
        streamConnection.sendMouseScroll(amount);
    }

    /**
     * Raw keyboard path: translation and modifier handling work as in handleKeyDown.
     * sendKeyboardInput then gets action byte 3 for down or 4 for up, with the tracked modifier
     * bits rather than the event's flags.
     */
    @Override
    public void keyboardEvent(boolean buttonDown, short keyCode) {
        short translatedKey = inputTranslator.translate(keyCode);
        if (translatedKey == 0) {
            return;
        }

        if (handleModifierKey(translatedKey, buttonDown)) {
            return;
        }

        if (buttonDown) {
            if (keyCode == KeyEvent.KEYCODE_ALT_LEFT || keyCode == KeyEvent.KEYCODE_ALT_RIGHT) {
                shiftHeld = true;
            }
            if (keyCode == KeyEvent.KEYCODE_Q) {
                ctrlHeld = true;
            }
            streamConnection.sendKeyboardInput(translatedKey, (byte) 3, getModifierState());
        } else {
            if (keyCode == KeyEvent.KEYCODE_ALT_LEFT || keyCode == KeyEvent.KEYCODE_ALT_RIGHT) {
                shiftHeld = false;
            }
            if (keyCode == KeyEvent.KEYCODE_Q) {
                ctrlHeld = false;
            }
            streamConnection.sendKeyboardInput(translatedKey, (byte) 4, getModifierState());
        }
        onInputStateChange();
    }

    /**
     * Each stage start adds a line to connectionInfoText, and the whole text is shown again in the
     * loading view.
     */
    @Override
    public void stageStarting(Stage stage) {
        presenterCallbacks.showLoadingView();
        connectionInfoText.append(activity.getString(R.string.dl_conn_starting)).append(" [").append(stage.getName()).append("] ").append("...");
        connectionInfoText.append("\n");
        presenterCallbacks.setStartConnectedInfo(connectionInfoText.toString());
    }

    @Override
    public void stageComplete(Stage stage) {
        connectionInfoText.append(activity.getString(R.string.dl_conn_starting)).append(" [").append(stage.getName()).append("] ").append(activity.getString(R.string.dl_conn_complete)).append("\n");

        // The wait hint follows the mouse stage when the session has a mouse port, and the input
        // stage otherwise.
        if (streamApp.getMousePort() != 0) {
            if (stage == Stage.MOUSE_START) {
                connectionInfoText.append(activity.getString(R.string.dl_conn_please_wait));
            }
        } else if (stage == Stage.INPUT_START) {
            connectionInfoText.append(activity.getString(R.string.dl_conn_please_wait));
        }
        presenterCallbacks.setStartConnectedInfo(connectionInfoText.toString());
    }

    /**
     * Only the first failure stops the connection and shows a dialog; the stage name and message
     * appear only in develop mode.
     */
    @Override
    public void stageFailed(final Stage stage, final String exceptionMessage) {
        presenterCallbacks.hideLoadingView();
        // Only display the first stage failure dialog
        if (!connectionFailed) {
            connectionFailed = true;

            restartConnection(false);

            StringBuilder builder = new StringBuilder().append(activity.getResources().getString(R.string.dl_conn_error_msg)).append(" ").append(stage.getName()).append(" ").append(exceptionMessage);
            if (AppInfo.isDevelopMode()) {
                GSDialog.displayDialog(activity, activity.getResources().getString(R.string.dl_conn_error_title), builder.toString(), 1, true);
            } else {
                GSDialog.displayDialog(activity, activity.getResources().getString(R.string.dl_conn_error_title), activity.getResources().getString(R.string.dl_conn_cannot_connect_to_server), 1, true);
            }
        }
    }

    /**
     * Moves the session from pending to running and clears the reconnect and failure flags. It
     * then runs StreamReadyTask on the UI thread and queues showSystemUiRunnable after 1000 ms.
     */
    @Override
    public void connectionStarted() {
        presenterCallbacks.hideLoadingView();
        streamPending = false;
        streamRunning = true;
        reConnecting = false;
        connectionFailed = false;
        activity.runOnUiThread(new StreamReadyTask(this));

        scheduleHideSystemUi(1000);

        showGuideDialogOnce();

    }

    /**
     * The preference is set to false before the task is posted, so the guide appears only while
     * the stored flag is still true.
     */
    private void showGuideDialogOnce() {
        if (SPController.getInstance().getBooleanValue("key_first_show_gamestream_guide_dialog", true)) {
            SPController.getInstance().setBooleanValue("key_first_show_gamestream_guide_dialog", false);
            activity.runOnUiThread(new GuideDialogTask(this));
        }
    }

    /**
     * Ignored while shortDisconnectWarning is set. The first termination marks failure and runs
     * ConnectionErrorTask. After that, NvConnException codes decide: 102 and 103 show the message,
     * 201 shows a termination message, 105 and 501 restart only during a reconnect, and other
     * codes do nothing.
     */
    @Override
    public void connectionTerminated(final Exception e) {
        if (shortDisconnectWarning) return;

        if (connectionFailed) {
            if (e instanceof NvConnException) {
                NvConnException connException = (NvConnException) e;
                if (connException.getErrorCode() == 103 || connException.getErrorCode() == 102) {
                    GSDialog.displayDialog(activity, activity.getResources().getString(R.string.dl_conn_terminated_title), connException.getMessage() + " : " + connException.getErrorCode(), 1, true);
                } else if (connException.getErrorCode() == 105) {
                    if (reConnecting) {
                        // The false call clears reConnecting, which lets the true call get past
                        // its early return and count a new attempt.
                        restartConnection(false);
                        restartConnection(true);
                    }
                } else if (connException.getErrorCode() == 501) {
                    if (reConnecting) {
                        restartConnection(false);
                        restartConnection(true);
                    }
                } else if (connException.getErrorCode() == 201) {
                    String errorMsg = e.getMessage();
                    GSDialog.displayDialog(activity, activity.getResources().getString(R.string.dl_conn_terminated_title), activity.getResources().getString(R.string.dl_conn_terminated_msg) + " : " + errorMsg + " " + connException.getErrorCode(), 1, true);
                }
            }
        } else {
            connectionFailed = true;
            activity.runOnUiThread(new ConnectionErrorTask(this, e));
        }

    }


    @Override
    public void displayMessage(final String message) {
        // Both message methods move to the UI thread; displayTransientMessage is also used by
        // checkMeteredNetwork during onCreate.
        activity.runOnUiThread(new DevToastTask(this, message));
    }

    @Override
    public void displayTransientMessage(final String message) {
        activity.runOnUiThread(new TransientToastTask(this, message));
    }


    @Override
    public void notifyPoorNetworkConnection() {
        presenterCallbacks.getNetSpeedView().setPoorNetworkConnect();
    }


    @Override
    public void notifyNetworkDelay(int delayNetwork) {
        presenterCallbacks.setNetDelay(delayNetwork);
    }

    /**
     * Synchronized. Every nonzero type is first shown through displayMessage. Type 1 with a value
     * of 31 to 60 sets shortDisconnectWarning and runs DelayedExitTask after (value − 30) seconds,
     * so 45 waits 15,000 ms. Above 60 it runs CountdownTask, and 30 or less does nothing more.
     * Types 2, 3 and 4 each run their own task on the UI thread.
     */
    @Override
    public synchronized void notifyMessage(final int type, int value) {
        if (type != 0) {
            displayMessage("notifyMessage: type: " + type + " ,value" + value);
        }

        if (type == 1) {
            if (value > 30 && value <= 60) {
                shortDisconnectWarning = true;
                if (presenterCallbacks.getStreamView() != null && presenterCallbacks.getStreamView().getHandler() != null) {
                    presenterCallbacks.getStreamView().getHandler().postDelayed(new DelayedExitTask(this), (value - 30) * 1000);
                }
            } else if (value > 60) {
                activity.runOnUiThread(new CountdownTask(this, value));
            }
        } else if (type == 3) {
            activity.runOnUiThread(new NoticeTypeThreeTask(this));
        } else if (type == 2) {
            activity.runOnUiThread(new NoticeTypeTwoTask(this));
        } else if (type == 4) {
            activity.runOnUiThread(new NoticeTypeFourTask(this));
        }
    }

    @Override
    public void notifyDiscountPeriod(final String info, final boolean canceled) {
        // Dropped after stopStreaming; otherwise posted to the stream view's thread.
        if (sessionStopped) {
            return;
        }
        presenterCallbacks.getStreamView().post(new DiscountPeriodTask(this, info, canceled));
    }

    /**
     * The dialog and its listener are made once, and the dialog is not shown while the activity is
     * finishing.
     */
    void showDiscountPeriodTip(String info, int flag) {
        if (discountPeriodDialog == null) {
            discountPeriodDialog = new DiscountPeriodDialog(activity);
            discountPeriodDialog.setOnOperateListener(new DiscountOperateListener(this));
        }
        if (!activity.isFinishing())
            discountPeriodDialog.showDiscountPeriodTipDialog(info, streamApp, flag);
    }

    @Override
    public void notifyMouseMode(boolean relative) {
    }

    @Override
    public void notifyMouseCursor(final Bitmap mouse, int hotspotX, int hotspotY, final int connectHotspotXOffset) {
        presenterCallbacks.notifyMouseCursor(mouse, hotspotX, hotspotY, connectHotspotXOffset);
    }

    /**
     * 断开连接 NvConnection；wifi 为 true 时尝试重连
     */
    synchronized void restartConnection(boolean wifi) {
        // Synchronized on this object. The connection is stopped only when pending or running.
        // With false, capture is disabled and destroyed and reconnecting is cleared. With true,
        // the call returns while a reconnect is already under way; otherwise it counts the attempt
        // and starts again on the saved surface holder.
        if (streamPending || streamRunning) {
            streamRunning = false;
            streamPending = false;
            streamConnection.stop();
        }
        // Clear old state about LED status
        numLockKnown = false;
        // Clearing both Known flags makes the next key down resend the lock-key state.
        capsLockKnown = false;
        if (!wifi) {
            captureProvider.disableCapture();
            captureProvider.destory();
            reConnecting = false;
        } else {
            if (reConnecting) {
                return;
            }
            // reConnectCount grows with each attempt, and nothing in this class resets it.
            // Attempts 1 and 2 restart; the third shows the out-of-service dialog and stops input
            // capture.
            reConnectCount++;
            if (reConnectCount > 2) {
                GSDialog.displayDialog(activity, activity.getResources().getString(R.string.dl_conn_terminated_title), activity.getResources().getString(R.string.dl_tip_poor_network_out_of_service), 1, true);
                captureProvider.disableCapture();
                captureProvider.destory();
                return;
            }
            // The stage log is emptied so the loading view lists only the new attempt's stages.
            connectionInfoText = connectionInfoText.delete(0, connectionInfoText.length());
            streamConnection.getConnContext().stopped = false;
            streamConnection.start(surfaceHolder, 0, AudioRendererFactory.getAudioRenderer(), videoRenderer);
            presenterCallbacks.showToast(activity.getString(R.string.dl_tip_poor_network_to_reconnected));
            reConnecting = true;
        }
    }

    /**
     * Uses the decor view's handler; before the view is attached it is null and nothing is
     * scheduled. Removing first means repeated calls keep only the latest delay.
     */
    void scheduleHideSystemUi(int delay) {
        Handler h = activity.getWindow().getDecorView().getHandler();
        if (h != null) {
            // Replace any pending run with a new delayed one
            h.removeCallbacks(showSystemUiRunnable);

            h.postDelayed(showSystemUiRunnable, delay);
        }
    }



    final void onInputStateChange() {
    }

    /**
     * The consumption, recharge and stop-using dialogs are created on first use and skipped while
     * the activity is finishing.
     */
    void showToMindConsumptionDialog(String msg) {
        if (consumptionDialog == null) {
            consumptionDialog = new ConsumptionDialog(activity);
        }
        if (!activity.isFinishing())
            consumptionDialog.showToMindConsumptionDialog(streamApp.getCid(), streamApp.getcType(), msg);
    }

    /**
     * 展示充值提醒dialog
     * */
    void showRechargeDialog(String message) {
        if (rechargeDialog == null) {
            rechargeDialog = new RechargeDialog(activity);
        }
        if (!activity.isFinishing())
            rechargeDialog.showRemindTheRechargeDialog(message);
    }

    final void showStopUsingDialog(String message) {
        if (stopUsingDialog == null) {
            stopUsingDialog = new StopUsingDialog(activity);
        }
        if (!activity.isFinishing())
            stopUsingDialog.showStopUsingDialog(activity, message);
    }

    /**
     * Handles only REQUEST_MEDIA_PROJECTION on Lollipop and newer. A refused permission shows a
     * toast. An accepted one is stored, then the projection and virtual display are created, and
     * any exception becomes a failure toast.
     */
    void handleScreenCaptureResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_MEDIA_PROJECTION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (resultCode != Activity.RESULT_OK) {
                presenterCallbacks.showToast(activity.getString(R.string.dl_request_canceled_capture));
                return;
            }
            projectionResultCode = resultCode;
            projectionResultData = data;
            try {
                acquireMediaProjection();
                createVirtualDisplay();
            } catch (Exception e) {
                presenterCallbacks.showToast(activity.getString(R.string.dl_screenshuts_failed));
            }
        }
    }

    @TargetApi(21)
    private void acquireMediaProjection() {
        mediaProjection = mediaProjectionManager.getMediaProjection(projectionResultCode, projectionResultData);
    }

    /**
     * The image reader and virtual display use the stream view's measured size and are made once,
     * then reused; the reader holds at most one RGBA_8888 image. VirtualDisplayTask is posted on
     * the stream view's handler to run 500 ms later.
     */
    @TargetApi(21)
    private void createVirtualDisplay() {
        if (imageReader == null) {
            imageReader = ImageReader.newInstance(presenterCallbacks.getStreamView().getMeasuredWidth(), presenterCallbacks.getStreamView().getMeasuredHeight(), PixelFormat.RGBA_8888, 1);
        }
        if (virtualDisplay == null) {
            virtualDisplay = mediaProjection.createVirtualDisplay(activity.getString(R.string.dl_app_name), presenterCallbacks.getStreamView().getMeasuredWidth(), presenterCallbacks.getStreamView().getMeasuredHeight(), screenDensityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
        }
        presenterCallbacks.getStreamView().getHandler().postDelayed(new VirtualDisplayTask(this), 500);
    }

    /**
     * Shows a wait toast and runs ConnectionWaitTask after 500 ms on the stream view's handler.
     */
    final void showConnectionWait() {
        presenterCallbacks.showToast(activity.getString(R.string.dl_conn_please_wait));
        presenterCallbacks.getStreamView().getHandler().postDelayed(new ConnectionWaitTask(this), 500);
    }

    /**
     * Takes one of three paths: reuse an existing projection, rebuild one from a stored permission
     * result, or ask the user through the system capture intent, whose result arrives in
     * handleScreenCaptureResult. A failure toast appears if no activity handles the intent or
     * starting it throws.
     */
    @TargetApi(21)
    final void requestScreenCapture() {
        if (mediaProjection != null) {
            createVirtualDisplay();
        } else if (projectionResultCode != 0 && projectionResultData != null) {
            acquireMediaProjection();
            createVirtualDisplay();
        } else {
            if (mediaProjectionManager.createScreenCaptureIntent().resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
                } catch (Exception e) {
                    presenterCallbacks.showToast(activity.getString(R.string.dl_screenshuts_failed));
                }
            } else {
                presenterCallbacks.showToast(activity.getString(R.string.dl_screenshuts_failed));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle state) {

    }

}
