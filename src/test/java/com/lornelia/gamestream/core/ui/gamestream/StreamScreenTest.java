package com.lornelia.gamestream.core.ui.gamestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lornelia.base.PresenterActivity;
import com.lornelia.base.communication.nvstream.ConnectionContext;
import com.lornelia.base.communication.nvstream.NvConnection;
import com.lornelia.base.communication.nvstream.NvConnectionListener;
import com.lornelia.base.communication.nvstream.enet.EnetConnection;
import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.base.communication.nvstream.input.InputSender;
import com.lornelia.base.communication.nvstream.transport.InputTransport;
import com.lornelia.base.db.SPController;
import com.lornelia.base.util.storage.CacheManager;
import com.lornelia.base.widget.CustomKeyboard;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.binding.input.driver.USBDriverService;
import com.lornelia.gamestream.core.config.GSIntent;
import com.lornelia.gamestream.core.init.GameStreamInit;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.ConfigSaveDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.CustomDragViewHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.CustomKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.CustomMoveLayout;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.model.KeyboardProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** The stream screen opens with the stored stream settings; its control panel sets the mouse speed and opens the keyboard chooser. */
@RunWith(RobolectricTestRunner.class)
public class StreamScreenTest {
    private GameStreamActivity screen;

    // the stream screen of alice's session
    private void openScreen() {
        screen = openStreamScreen();
    }

    // also opened by StreamDialogsOnAPhoneTest
    static GameStreamActivity openStreamScreen() {
        Application app = RuntimeEnvironment.getApplication();
        GameStreamInit.init(app);
        // Robolectric hands bindService a null binder unless the service is named here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, USBDriverService.class),
                Robolectric.buildService(USBDriverService.class).create().get().onBind(null));
        GStreamApp session = new GStreamApp();
        session.setHost("127.0.0.1");
        session.setCid("c-1");
        session.setUserName("alice");
        return Robolectric.buildActivity(GameStreamActivity.class,
                new Intent(app, GameStreamActivity.class).putExtra(GSIntent.KEY_GSTREAM_KEY, session)).setup().get();
    }

    private SessionRestartState presenter() throws Exception {
        Field presenter = PresenterActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        return (SessionRestartState) presenter.get(screen);
    }

    private void pressPanelItem(int index) throws Exception {
        presenter().showControlPanel();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment panel = (DialogFragment) screen.getFragmentManager().findFragmentByTag("ControlPanelDialog");
        ViewGroup items = (ViewGroup) ((ViewGroup) panel.getView()).getChildAt(0);
        items.getChildAt(index).performClick();
    }

    @Test
    public void theScreenOpensAndTheControlPanelSavesTheMouseSpeed() throws Exception {
        openScreen();
        assertFalse(screen.isFinishing());
        assertNotNull("stream settings loaded", SPController.getInstance().config);

        SPController.getInstance().setIntValue(SPController.id.KEY_MOUSE_SPPED_INDEX, 10);
        pressPanelItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment speed = (DialogFragment) screen.getFragmentManager().findFragmentByTag("MouseSpeedDialog");
        speed.getView().findViewById(R.id.tv_dialog_action_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2.0f, SPController.getInstance().config.mouseSpeed, 0.001f);
        assertNull(screen.getFragmentManager().findFragmentByTag("MouseSpeedDialog"));
    }

    @Test
    public void at1080p30WithNoStoredBitrateTheStreamAsksForTenMegabits() throws Exception {
        GameStreamInit.init(RuntimeEnvironment.getApplication());
        SPController.getInstance().setResolutionAndFps(2); // 1080p 30 fps, the seekbar untouched
        openScreen();
        assertEquals(10000 * 1000, presenter().streamConnection.getConnContext().config.getBitrate());
    }

    @Test
    public void theStreamPictureKeepsTheStreamsAspectRatioOnASquareScreen() throws Exception {
        openScreen();
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        View picture = screen.getStreamView();
        double stream = SPController.getInstance().config.width / (double) SPController.getInstance().config.height;
        assertEquals(stream, picture.getMeasuredWidth() / (double) picture.getMeasuredHeight(), 0.01);
    }

    private void layOut() {
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1920, 1080);
    }

    // a laid-out, visible text of the chooser
    private static TextView shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.getHeight() > 0) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aTwoKeyLayoutIsSavedForTheSessionsUserReopenedAndSendsItsKeys() throws Exception {
        openScreen();
        CacheManager.create().delete(); // no layouts saved before
        pressPanelItem(1); // the virtual keyboards: the chooser lists the preset keyboards
        layOut();
        View chooser = screen.findViewById(R.id.dl_gamestream_virtual_keyboard_main);
        for (String name : screen.getResources().getStringArray(R.array.dl_virtual_keyboard_showname)) {
            assertNotNull(name, shown(chooser, name));
        }

        // a new layout: Q and W from the soft keyboard, saved under a name
        shown(chooser, "Create").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.dl_custom_game_keyboard_keyboard).performClick();
        layOut();
        CustomKeyboard soft = presenter().presenterCallbacks.getCustomKeyboard();
        tapKeys(soft, KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_W);
        screen.findViewById(R.id.dl_custom_game_keyboard_save).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.dl_gkeyboard_save_configname)).setText("Two keys");
        save.findViewById(R.id.dl_gkeyboard_save_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(save.isShowing());
        List<KeyboardProfile> mine = GSCache.getMyConfigList("alice");
        assertEquals("kept under the session's user", 1, mine.size());
        assertEquals(2, mine.get(0).getKeyConfigList().size());

        // reopened from the chooser's own tab and used
        screen.findViewById(R.id.dl_virtual_title_siwtch).performClick();
        layOut();
        shown(chooser, screen.getString(R.string.dl_virtual_keyboard_mine)).performClick();
        layOut();
        shown(chooser, "Two keys").performClick();
        shown(chooser, "Use").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomDragViewHelper keys = screen.findViewById(R.id.dl_custom_game_keyboard);
        List<CustomKeyView> shownKeys = new ArrayList<>();
        for (int i = 0; i < keys.getChildCount(); i++) {
            if (keys.getChildAt(i) instanceof CustomMoveLayout) shownKeys.add(find((ViewGroup) keys.getChildAt(i)));
        }
        assertEquals(2, shownKeys.size());

        // its keys go out to the host
        try (DatagramSocket host = new DatagramSocket(0, InetAddress.getLoopbackAddress()); AutoCloseable link = sendTo(host)) {
            for (CustomKeyView key : shownKeys) {
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    MotionEvent tap = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0);
                    key.dispatchTouchEvent(tap);
                    tap.recycle();
                }
            }
            assertEquals(List.of("3:8051", "4:8051", "3:8057", "4:8057"), received(host, 4));
        }
    }

    @Test
    public void aDPadDirectionHeldOnAControllerStaysHeldWhileItsStickMoves() throws Exception {
        openScreen();
        int pad = InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK; // a d-pad of keys, no hat axes
        KeyEvent left = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, 0, 0, 7, 0, 0, pad);
        shadowOf(left).setDevice(new InputDevice.Builder().setId(7).setSources(pad).build());
        try (DatagramSocket host = new DatagramSocket(0, InetAddress.getLoopbackAddress()); AutoCloseable link = sendTo(host)) {
            screen.dispatchKeyEvent(left);
            MotionEvent.PointerProperties finger = new MotionEvent.PointerProperties();
            MotionEvent.PointerCoords stick = new MotionEvent.PointerCoords();
            stick.setAxisValue(MotionEvent.AXIS_X, 0.5f);
            screen.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] {finger},
                    new MotionEvent.PointerCoords[] {stick}, 0, 0, 1, 1, 7, 0, InputDevice.SOURCE_JOYSTICK, 0));
            for (int i = 0; i < 2; i++) { // the button flags of the press, then of the stick's move
                DatagramPacket p = new DatagramPacket(new byte[64], 64);
                host.receive(p);
                assertEquals("left held", 0x0004, Short.reverseBytes(ByteBuffer.wrap(p.getData()).getShort(20)));
            }
        }
    }

    // No stream host answers here, so the connection's input sender is one writing to a loopback datagram port.
    private AutoCloseable sendTo(DatagramSocket host) throws Exception {
        host.setSoTimeout(5000);
        EnetConnection link = EnetConnection.connection("127.0.0.1", host.getLocalPort(), 5000);
        ConnectionContext context = new ConnectionContext(screen);
        context.listener = (NvConnectionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NvConnectionListener.class}, (proxy, m, args) -> null);
        InputSender sender = new InputSender(context);
        sender.initialize(new InputTransport() {
            public void sendInputPacket(byte[] d, short len) throws java.io.IOException { link.writePacket(ByteBuffer.wrap(d, 0, len)); }
            public void sendSpecialInputPacket(byte[] d, short len) { }
            public void sendInputUnicodePacket(byte[] d, short len) { }
        });
        sender.start();
        Field input = NvConnection.class.getDeclaredField("inputHandler");
        input.setAccessible(true);
        input.set(presenter().streamConnection, sender);
        return () -> { sender.abort(); link.close(); };
    }

    // the keyboard packets the host got, as "down 3 / up 4:key code"
    private static List<String> received(DatagramSocket host, int count) throws Exception {
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            DatagramPacket p = new DatagramPacket(new byte[64], 64);
            host.receive(p);
            ByteBuffer b = ByteBuffer.wrap(p.getData(), 0, p.getLength());
            assertEquals("a keyboard packet", 11, Integer.reverseBytes(b.getInt(4)));
            sent.add(b.get(8) + ":" + Integer.toHexString(Short.reverseBytes(b.getShort(13)) & 0xFFFF));
        }
        return sent;
    }

    // a finger on each of these keys where the shown keyboard has it, given to the window's root
    private void tapKeys(CustomKeyboard soft, int... codes) {
        int[] at = new int[2];
        soft.getLocationInWindow(at);
        for (int code : codes) {
            for (android.inputmethodservice.Keyboard.Key key : soft.getKeyboard().getKeys()) {
                if (key.codes[0] != code) continue;
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                            at[0] + key.x + key.width / 2f, at[1] + key.y + key.height / 2f, 0);
                    screen.getWindow().getDecorView().dispatchTouchEvent(e);
                    e.recycle();
                }
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void theSoftKeyboardShowsOverTheStreamAndSendsItsKeys() throws Exception {
        openScreen();
        try (DatagramSocket host = new DatagramSocket(0, InetAddress.getLoopbackAddress()); AutoCloseable link = sendTo(host)) {
            pressPanelItem(0); // the soft keyboard
            shadowOf(Looper.getMainLooper()).idle();
            View root = screen.getWindow().getDecorView();
            draw(root, 1080, 1920, "stream-soft-keyboard");
            CustomKeyboard soft = presenter().presenterCallbacks.getCustomKeyboard();
            int[] at = new int[2];
            soft.getLocationInWindow(at);
            assertTrue("shown at the foot of the screen", soft.isShown() && soft.getHeight() >= soft.getKeyboard().getHeight()
                    && at[1] + soft.getHeight() == 1920);
            tapKeys(soft, KeyEvent.KEYCODE_Q);
            assertEquals(List.of("3:8051", "4:8051"), received(host, 2));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void aFingerOnAKeyOfEachPresetKeyboardSendsItsKey() throws Exception {
        openScreen();
        View root = screen.getWindow().getDecorView();
        String[] names = screen.getResources().getStringArray(R.array.dl_virtual_keyboard_showname);
        String keys = "QRQQQGRRQQ"; // a key each preset holds, in the chooser's order
        try (DatagramSocket host = new DatagramSocket(0, InetAddress.getLoopbackAddress()); AutoCloseable link = sendTo(host)) {
            pressPanelItem(1); // the virtual keyboards
            for (int i = 0; i < names.length; i++) {
                String name = names[i], key = keys.substring(i, i + 1);
                shadowOf(Looper.getMainLooper()).idle();
                draw(root, 1080, 1920, "stream-keyboards");
                View chooser = screen.findViewById(R.id.dl_gamestream_virtual_keyboard_main);
                shown(chooser, name).performClick();
                shown(chooser, "Use").performClick();
                layOut();
                if (i > 0) shown(chooser, "Next").performClick(); // a use after the first goes through its step
                layOut();
                draw(root, 1080, 1920, "stream-keyboard-" + name);
                TextView k = shown(screen.findViewById(android.R.id.content), key);
                assertNotNull(name + " " + key + " is shown", k);
                int[] at = new int[2];
                k.getLocationInWindow(at);
                assertTrue(name + " " + key + " lies on the screen", k.getWidth() > 0 && k.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                        && at[0] + k.getWidth() <= 1080 && at[1] + k.getHeight() <= 1920);
                assertTrue(name + " " + key + " takes the finger", touch(root, k, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP));
                String code = Integer.toHexString(0x8000 | key.charAt(0)); // the key's Windows key code, as the host gets it
                assertEquals(name, List.of("3:" + code, "4:" + code), received(host, 2));
                touch(root, shown(root, "Switch"), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP); // back to the chooser
            }
        }
    }

    // lays the window out at this size and draws it into target/NAME.png
    private static void draw(View root, int width, int height, String name) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // a finger on the middle of the view, given to its window's root: whether the press reached the view
    private static boolean touch(View root, View v, int... actions) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        boolean pressed = false;
        for (int action : actions) {
            MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                    at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
            pressed |= action == MotionEvent.ACTION_DOWN && v.isPressed();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return pressed;
    }

    // each control shows its word whole inside the window and takes a finger
    private static void pressable(View root, int width, int height, int... ids) {
        for (int id : ids) {
            TextView control = root.findViewById(id);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            String name = root.getResources().getResourceEntryName(id);
            assertTrue(name + " shows", control.isShown() && control.getWidth() > 0 && control.getHeight() > 0
                    && at[0] >= 0 && at[1] >= 0 && at[0] + control.getWidth() <= width && at[1] + control.getHeight() <= height);
            assertTrue(name + " shows its word", control.length() > 0
                    && control.getPaint().measureText(control.getText().toString()) <= control.getWidth());
            assertTrue(name + " takes a finger", touch(root, control, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void theKeyboardEditorsControlsArePressedAndALayoutSaved() throws Exception {
        openScreen();
        CacheManager.create().delete();
        pressPanelItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.dl_dialog_virtual_main_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        draw(root, 1080, 1920, "keyboard-editor");
        pressable(root, 1080, 1920, R.id.dl_custom_game_keyboard_save, R.id.dl_custom_game_keyboard_keyboard, R.id.dl_custom_game_keyboard_mouse,
                R.id.dl_custom_game_keyboard_rocker, R.id.dl_custom_game_keyboard_handle, R.id.dl_custom_game_keyboard_exit);

        // a left mouse key from the mouse menu, then saved under a name
        touch(root, screen.findViewById(R.id.dl_custom_game_keyboard_mouse), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        draw(root, 1080, 1920, "keyboard-editor-mouse");
        touch(root, screen.findViewById(R.id.dl_custom_game_mouse_left), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        draw(root, 1080, 1920, "keyboard-editor");
        touch(root, screen.findViewById(R.id.dl_custom_game_keyboard_save), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save instanceof ConfigSaveDialog && save.isShowing());
        android.view.WindowManager.LayoutParams size = save.getWindow().getAttributes();
        assertTrue(size.width <= 1080 && size.height <= 1920);
        View dialog = save.getWindow().getDecorView();
        draw(dialog, size.width, size.height, "keyboard-save");
        pressable(dialog, size.width, size.height, R.id.dl_gkeyboard_save_cancel, R.id.dl_gkeyboard_save_save);
        ((EditText) save.findViewById(R.id.dl_gkeyboard_save_configname)).setText("Mine");
        touch(dialog, save.findViewById(R.id.dl_gkeyboard_save_save), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertFalse(save.isShowing());
        assertEquals(1, GSCache.getMyConfigList("alice").get(0).getKeyConfigList().size());
    }

    private static CustomKeyView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CustomKeyView) return (CustomKeyView) child;
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) return find((ViewGroup) child);
        }
        return null;
    }
}
