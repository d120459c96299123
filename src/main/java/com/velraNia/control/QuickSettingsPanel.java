/*
 * Builds the launcher's quick-settings panel: a grid of toggle tiles and a list of three volume
 * sliders. The constructor inflates the layout, sizes the grid and registers a StateReceiver, and
 * LoadItemsTask then fills items and volumeItems in the background from Setting config. Each
 * tile's state is an int kept both in its ItemInfo2 and in config under the tile name. Taps go
 * through onItemToggle, which advances the state, saves it, swaps the icon and applies it to the
 * system. StateReceiver writes system-side changes back into config and the grid, and stays
 * registered until unregisterBroadcast is called.
 */
package com.velraNia.control;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velraNia.BaseListAdapter;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.EventPool;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.DeviceUtils;
import com.miraria.mobiletool.StringUtils2;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class QuickSettingsPanel {
	private View rootView;
    private GridView gridView;
    private ListView listView;
    /**
     * Tile models in display order. LoadItemsTask replaces the whole list; the click listeners
     * look tiles up by grid position and updateItem looks them up by name.
     */
    ArrayList<ItemInfo2> items = new ArrayList<ItemInfo2>();
    private ArrayList<VolumeItem> volumeItems = new ArrayList<VolumeItem>();
    Context context;
    private int width;
    /**
     * Created on the constructing thread's Looper, so the panel must be built on a thread that has
     * one; LoadItemsTask posts its UI refresh through it.
     */
    Handler handler = new Handler();

    float voiceMaxVolume;
    private float mediaMaxVolume, clockMaxVolume;

    GridAdapter gridAdapter;
    VolumeAdapter listAdapter;

    /**
     * Held open between turnOnFlash and turnOffFlash; null means no torch session currently owns
     * the camera.
     */
    private Camera camera = null;
    private Camera.Parameters cameraParams;
    private StateReceiver receiver;
    private AudioManager audioManager;

    public QuickSettingsPanel(Context context, int width, int height) {
    	this.context = context;
        rootView = View.inflate(context, R.layout.setting_detail, null);
        // ControlPanelView lays this panel titleBarHeight over its title: the tiles start below it
        rootView.setPadding(0, Setting.titleBarHeight, 0, 0);
        // width is the pixel width available for tiles and decides the grid's column count in
        // initViews.
        this.width = width;
        initViews();
    }

    /**
     * 注销广播
     */
    public void unregisterBroadcast() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so a
        // second call is swallowed here.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    public View getRootView() {
        return rootView;
    }

    public View getView3() {
        return getRootView();
    }

    /**
     * While true, refresh skips reloading the volume rows.
     */
    boolean ready;

    private void initViews() {
        gridView = (GridView) rootView.findViewById(R.id.dragGridView);
        gridAdapter = new GridAdapter(context, items);
        int firstColWidth = Setting.gridItemWidth;
        // Column count is how many whole tiles fit, e.g. 720 / 180 = 4; Setting.gridItemWidth must
        // be positive or this divides by zero.
        int newcount = width / firstColWidth;
        gridView.setNumColumns(newcount);
        gridView.setAdapter(gridAdapter);
        gridView.setOnTouchListener(new SettingTouchListener(this));
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        gridView.setOnItemLongClickListener(new GridItemLongClickListener(this));
        // initListView also starts the background load that fills both lists, so the adapters
        // start out empty.
        initListView();
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(context.getPackageName() + ".favorstyle.SETTING_RECEIVED");
        intentFilter.addAction("android.intent.action.SERVICE_STATE");
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        // 和网络相关Action
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE_IMMEDIATE");
        intentFilter.addAction("android.location.PROVIDERS_CHANGED");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // Only one receiver instance is created per panel, so unregisterBroadcast removes the same
        // object registered here.
        if (receiver == null) {
            receiver = new StateReceiver();
        }
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Keeps tile states in line with changes made outside the panel. Each handled broadcast yields
     * a tile name and a state code, which are saved to config and pushed into the matching grid
     * item.
     */
    private class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // For actions with no branch, the method returns before id is used; each handled
            // branch maps the broadcast to one tile name and its state code.
            int state = -1;
            String id = null;
            if (action.equals("android.intent.action.SERVICE_STATE")) {
                // SERVICE_STATE is answered by reading the AIRPLANE_MODE_ON setting rather than
                // the intent's extras.
                state = isAirplaneModeOn() ? 1 : 0;
                id = "plane";
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING);
                // Any Wi-Fi state except ENABLED, including the enabling and disabling
                // transitions, counts as off (0).
                if (wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState != WifiManager.WIFI_STATE_ENABLED) {
                    state = 0;
                } else {
                    state = 1;
                }
                id = "wifi";
            } else if ("android.net.conn.CONNECTIVITY_CHANGE_IMMEDIATE".equals(action)) {
                state = isMobileConnected(context) ? 1 : 0;
                id = "gprs";
            } else if ("android.location.PROVIDERS_CHANGED".equals(action)) {
                state = Settings.Secure.isLocationProviderEnabled(QuickSettingsPanel.this.context.getContentResolver(), "gps") ? 1 : 0;
                id = "gps";
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                state = isBluetoothEnabled() ? 1 : 0;
                id = "bluetooth";
            } else if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
                id = "voice";
                AudioManager audioManager = (AudioManager) QuickSettingsPanel.this.context.getSystemService(Context.AUDIO_SERVICE);
                // Ringer mode maps onto the voice tile's codes used by onItemToggle: silent 0,
                // normal 1, vibrate 2, and any other mode 0.
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    state = 1;// 声音模式
                } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                    state = 0;
                } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                    state = 2;
                } else {
                    state = 0;
                }
                // A volume broadcast also reloads the slider rows so they show the new levels.
                refresh();
            } else if ("android.accounts.AccountAuthenticator".equals(action)) {
                state = ContentResolver.getMasterSyncAutomatically() ? 1 : 0;
                id = "account";
            } else {
                return;
            }

            if (TextUtils.isEmpty(id)) {
                return;
            }

            // The stored state is compared first, so a repeated broadcast with no change neither
            // rewrites config nor redraws the grid.
            int state2 = StringUtils2.toInt(Setting.getConfig(QuickSettingsPanel.this.context, id, "0"));
            if (state2 == state) {
                return;
            }

            Setting.setConfig(QuickSettingsPanel.this.context, id, "" + state);
            updateItem(id, state);
        }
    }

    /**
     * Advances the tapped tile's state, saves it, redraws its icon and then applies it to the
     * system. Two-state tiles flip between 0 and 1; voice cycles 0, 1, 2, light 0 to 3 and timeout
     * 0 to 7, each wrapping to 0. Plane and gps flip only below API 17, and the other tiles keep
     * their state. Any exception is swallowed after the config and icon have already been updated.
     */
    void onItemToggle(View view, ItemInfo2 item, Context context) {
        if(item == null)
        	return;
        
        try {
			int state = item.getValue();
			String id = item.getName();
			if (id.equals("wifi") || id.equals("bluetooth") || id.equals("flashlight") || id.equals("gprs")) {
			    state = state == 0 ? 1 : 0;
			} else if (id.equals("voice")) { // 声音
			    // E.g. voice 2 becomes 0, and a negative stored value also resets to 0.
			    state = state >= 0 && state < 2 ? state + 1 : 0;
			} else if (id.equals("light")) {
			    state = state >= 0 && state < 3 ? state + 1 : 0;
			} else if (id.equals("timeout")) {
			    state = state >= 0 && state < 7 ? state + 1 : 0;
			} else if (id.equals("lock")) {

			} else if ((id.equals("plane") || id.equals("gps")) && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			    state = state != 0 ? 0 : 1;
			}

			// Saved under the tile name, the same key that loadItems and StateReceiver read.
			Setting.setConfigInt(this.context, id, state);
			item.setValue(state);
			// The icon resource is the tile's base drawable id, stored through setCount in
			// loadItems, plus the state; e.g. state 2 draws base + 2.
			int imgId = item.getCount() + item.getValue();
			view.setBackgroundResource(imgId);

			if (id.equals("wifi")) {
			    if (state == 1) {// 开启wifi
			        enableWifi();
			    } else {
			        disableWifi();
			    }
			} else if (id.equals("gprs")) {
			    if (state == 1) {
			        setMobileData(true);
			    } else {
			        setMobileData(false);
			    }
			} else if (id.equals("voice")) {
			    AudioManager aManager = (AudioManager) QuickSettingsPanel.this.context.getSystemService(Context.AUDIO_SERVICE);
			    if (state == 1) {
			        aManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			    } else if (state == 0) {
			        aManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			    } else if (state == 2) {
			        aManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			    }
			} else if (id.equals("light")) {
			    // The four light steps map to brightness 70, 120, 170 and 255 on the system's
			    // 0–255 scale.
			    if (state == 0) {
			        setBrightness(70);
			    } else if (state == 1) {
			        setBrightness(120);
			    } else if (state == 2) {
			        setBrightness(170);
			    } else if (state == 3) {
			        setBrightness(255);
			    }
			} else if (id.equals("plane")) {
			    if (state == 1) {
			        setAirplaneMode(this.context, true);
			    } else {
			        setAirplaneMode(this.context, false);
			    }
			} else if (id.equals("flashlight")) {
			    if (state == 1) {
			        turnOnFlash();

			    } else {
			        turnOffFlash();
			    }
			} else if (id.equals("account")) {
			    Intent intent = new Intent();
			    intent.setAction("android.settings.SYNC_SETTINGS");
			    this.context.startActivity(intent);
			} else if (id.equals("lock")) {
			    DeviceUtils.lockScreen(context);
			} else if (id.equals("orientation")) {
			    // The orientation state is left unchanged here; the user's choice is made in the
			    // popup menu.
			    showOrientationMenu(state);
			} else if (id.equals("gps")) {
			    // gps only opens the location screen; StateReceiver corrects the stored state when
			    // a PROVIDERS_CHANGED broadcast arrives.
			    openLocationSettings();
			} else if (id.equals("bluetooth")) {
			    if (isBluetoothSupported()) {
			        if (state == 1) {
			            enableBluetooth();
			        } else {
			            disableBluetooth();
			        }
			    }
			} else if (id.equals("timeout")) {
			    // Timeout states 0–7 map to 5 s, 15 s, 30 s, 1 min, 2 min, 5 min, 10 min and -1;
			    // e.g. state 3 writes 60000 ms.
			    int time = 5000;
			    if (state == 0) {
			        time = 5000;
			    } else if (state == 1) {
			        time = 15000;
			    } else if (state == 2) {
			        time = 30000;
			    } else if (state == 3) {
			        time = 60000;
			    } else if (state == 4) {
			        time = 120000;
			    } else if (state == 5) {
			        time = 300000;
			    } else if (state == 6) {
			        time = 600000;
			    } else if (state == 7) {
			        time = -1;
			    }

			    setScreenTimeout(time);
			}
		} catch (Exception e) {
		}
        
    }

    private void setScreenTimeout(int timeout) {
        try {
            // Writing system settings needs the WRITE_SETTINGS permission; a refusal is caught and
            // logged.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否支持蓝牙
     */
    public boolean isBluetoothSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * 关闭蓝牙状态
     * 
     * @return 操作是否成功
     */
    private boolean disableBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.disable();
        }
        return false;
    }

    /**
     * 打开蓝牙状态
     * 
     * @return 操作是否成功
     */
    private boolean enableBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.enable();
        }
        return false;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        }
        return false;
    }


    /**
     * Checks only the TYPE_MOBILE network. If the network info is missing, the lookup throws and
     * the result is treated as not connected.
     */
    private boolean isMobileConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            return state == NetworkInfo.State.CONNECTED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Below API 14 it sends a broadcast to the settings app's widget provider through a
     * PendingIntent; from API 14 on it opens the location source settings screen.
     */
    private void openLocationSettings() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
            intent.addCategory("android.intent.category.ALTERNATIVE");
            intent.setData(Uri.parse("custom:3"));
            try {
                PendingIntent.getBroadcast(context, 0, intent, 0).send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            context.startActivity(intent);
        }
    }

    /**
     * Reads the current mobile-data flag through ConnectivityManager's getMobileDataEnabled by
     * reflection. It calls setMobileDataEnabled only when that flag differs from the target, and
     * returns the state read before any change.
     */
    private boolean setMobileData(boolean pBoolean) {
        boolean isMobileDataEnabled = invokeBooleanMethod("getMobileDataEnabled");
        if (isMobileDataEnabled != pBoolean) {
            invokeVoidMethod("setMobileDataEnabled", pBoolean);
        }
        return isMobileDataEnabled;
    }

    /**
     * Calls a public no-argument method by name on the ConnectivityManager and returns its boolean
     * result; if the lookup or call fails, it logs and returns the initial false.
     */
    private boolean invokeBooleanMethod(String methodName) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class connectivityManagerClass = connectivity.getClass();
        Object object = false;
        try {
            Method method = connectivityManagerClass.getMethod(methodName);
            object = method.invoke(connectivity);
            return (Boolean) object;
        } catch (Exception e) {
            e.printStackTrace();
            return (Boolean) object;
        }
    }

    /**
     * The lookup is for a method taking one primitive boolean, so the argument class must be
     * boolean.class rather than Boolean.class; failures are logged and ignored.
     */
    private void invokeVoidMethod(String methodName, boolean pTargetState) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class connectivityManagerClass = connectivity.getClass();
        Class[] argClasses = new Class[1];
        argClasses[0] = boolean.class;
        try {
            Method method = connectivityManagerClass.getMethod(methodName, argClasses);
            method.invoke(connectivity, pTargetState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below API 17 it writes AIRPLANE_MODE_ON and broadcasts ACTION_AIRPLANE_MODE_CHANGED with the
     * new state. From API 17 on it only opens the airplane settings screen, leaving the change to
     * the user.
     */
    private void setAirplaneMode(Context inContext, boolean inNewState) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Settings.System.putInt(inContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, inNewState ? 1 : 0);
            Intent alt = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            alt.putExtra("state", inNewState);
            inContext.sendBroadcast(alt);

        } else {
            Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            inContext.startActivity(intent);
        }
    }

    private boolean isAirplaneModeOn() {
        // A missing setting defaults to 0, so it reads as off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
    }

    /**
     * Writes the system brightness, reads it back and applies it to the current window as a 0–1
     * fraction, e.g. 170 / 255 ≈ 0.67. A read-back of -1 or 0 falls outside (0, 1] and leaves the
     * window value unchanged. context must be an Activity or the casts throw.
     */
    public void setBrightness(int brightness) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        int tmpInt = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        WindowManager.LayoutParams wl = ((Activity) context).getWindow().getAttributes();
        float tmpFloat = tmpInt / 255.0f;
        if (tmpFloat > 0 && tmpFloat <= 1) {
            wl.screenBrightness = tmpFloat;
        }
        ((Activity) context).getWindow().setAttributes(wl);
    }

    private void showOrientationMenu(int state) {

        ContentValues values = new ContentValues();
        ContentResolver resolver = context.getContentResolver();
        Uri mUri = Uri.parse("content://settings/system");

        values.put("name", Settings.System.ACCELEROMETER_ROTATION);
        values.put("value", 1);
        resolver.insert(mUri, values);

        String landscapeItem = context.getString(R.string.MenuScreenLandscape) + ":ScreenLandscape";
        String portraitItem = context.getString(R.string.MenuScreenPortrait) + ":ScreenPortrait";
        String autoItem = context.getString(R.string.MenuScreenAuto) + ":ScreenAuto";
        Object[] menus = { landscapeItem, portraitItem, autoItem };
        PopupMenuPanel menu = new PopupMenuPanel(context, menus);
        menu.setTag("MenuPanel_1");
        menu.setListener(new EventForwarder(this, new EventPool()));

        if (Launcher.getLauncher(context) != null) {
            if (Launcher.getLauncher(context).popupLayer != null) {
                Launcher.getLauncher(context).popupLayer.addView(menu);
            }
        }
    }

    /**
     * Opens the camera once and keeps it. Torch mode is set and the preview started only while the
     * flash is off, so a repeat call just re-reads the parameters.
     */
    private void turnOnFlash() {
        if (camera == null) {
            camera = Camera.open();
        }

        cameraParams = camera.getParameters();

        if (cameraParams.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(cameraParams);
            camera.startPreview();
        }
    }

    /**
     * Turns the torch off and releases the camera so it can be opened again; does nothing when no
     * camera is held.
     */
    private void turnOffFlash() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void enableWifi() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // 如果当前没有打开，则打开Wifi
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    private void disableWifi() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // 如果当前状态是打开的,关闭Wifi
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    /** 从本地加载数据 */
    private void initListView() {
        listView = (ListView) rootView.findViewById(R.id.draglistView);
        listAdapter = new VolumeAdapter();

        listView.setAdapter(listAdapter);
        // Loading runs on BackgroundExecutor, and LoadItemsTask posts the adapter refresh back
        // through handler.
        BackgroundExecutor.getInstance().execute(new LoadItemsTask(this));
    }

    /**
     * Reads the tile order from config under key as names separated by "_"; the default list
     * passed by LoadItemsTask has eleven names. For each name it builds an ItemInfo2 holding the
     * stored state (config under that name, default 0), a base icon id in count and a label.
     * Unknown names are still added but get no icon or label. E.g. "wifi_gps" yields two tiles,
     * wifi then gps.
     */
    ArrayList<ItemInfo2> loadItems(Context context, String key, String defaultValue) {
        String value = Setting.getConfig(context, key, defaultValue);

        String[] arr = value.split("_");

        ArrayList<ItemInfo2> loadedItems = new ArrayList<ItemInfo2>();

        for (int i = 0; i < arr.length; i++) {
            ItemInfo2 info = new ItemInfo2();
            String id = arr[i];

            int state = StringUtils2.toInt(Setting.getConfig(context, id, "0"));
            info.setValue(state);

            info.setName(id);

            if (id.equals("wifi")) {
                info.setCount(R.drawable.bg_widget_wifi);
                info.setLabel("WLAN");
            } else if (id.equals("gprs")) {
                info.setCount(R.drawable.bg_widget_gprs);
                info.setLabel("GPRS");
            } else if (id.equals("voice")) {
                info.setCount(R.drawable.bg_widget_voice);
                info.setLabel(this.context.getString(R.string.setting_voice_switch));
            } else if (id.equals("light")) {
                info.setCount(R.drawable.bg_widget_light);
                info.setLabel(this.context.getString(R.string.setting_screen_light));
            } else if (id.equals("plane")) {
                info.setCount(R.drawable.bg_widget_plane);
                info.setLabel(this.context.getString(R.string.setting_plane));
            } else if (id.equals("flashlight")) {
                info.setCount(R.drawable.bg_widget_flashlight);
                info.setLabel(this.context.getString(R.string.setting_flashlight));
            } else if (id.equals("account")) {
                info.setCount(R.drawable.bg_widget_account);
                info.setLabel(this.context.getString(R.string.setting_account));
            } else if (id.equals("lock")) {
                info.setCount(R.drawable.bg_widget_lock);
                info.setLabel(this.context.getString(R.string.setting_lock));
            } else if (id.equals("orientation")) {
                info.setCount(R.drawable.bg_widget_orientation1);
                info.setLabel(this.context.getString(R.string.setting_orientation));
            } else if (id.equals("gps")) {
                info.setCount(R.drawable.bg_widget_gps);
                info.setLabel("GPS");
            } else if (id.equals("bluetooth")) {
                info.setCount(R.drawable.bg_widget_bluetooth);
                info.setLabel(this.context.getString(R.string.setting_bluetooth));
            } else if (id.equals("timeout")) {
                info.setCount(R.drawable.bg_widget_timeout);
                info.setLabel(this.context.getString(R.string.setting_timeout));
            }
            loadedItems.add(info);
        }
        return loadedItems;
    }

    /**
     * One slider row: a label, the icon shown at both ends, the current level and the stream's
     * maximum level.
     */
    class VolumeItem {
        String label;
        int icon;
        int progress;
        public int max;

        private VolumeItem() {
        }
    }

    /** 加载音量数据 */
    final void loadVolumes() {
        // Clearing first keeps the list at three rows when this runs again from refresh.
        if (volumeItems != null && volumeItems.size() != 0) {
            volumeItems.clear();
        }

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        voiceMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);//铃声的最大音量
        mediaMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//多媒体的最大音量
        clockMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);//闹钟的最大音量

        float current_voiceVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING); //铃声的当前音量
        float current_mediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); //多媒体的当前音量
        float current_clockVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM); //闹钟的当前音量
        // Row order fixes the type codes that setVolume expects: 0 ring, 1 media, 2 alarm.
        for (int i = 0; i < 3; i++) {
            VolumeItem item = new VolumeItem();
            if (i == 0) {
                item.label = context.getString(R.string.setting_voice_bell);
                item.icon = R.drawable.bg_widget_bell;
                item.progress = (int) current_voiceVolume;
                item.max = (int) voiceMaxVolume;
            } else if (i == 1) {
                item.label = context.getString(R.string.setting_voice_media);
                item.icon = R.drawable.bg_widget_media;
                item.progress = (int) current_mediaVolume;
                item.max = (int) mediaMaxVolume;
            } else {
                item.label = context.getString(R.string.setting_voice_clock);
                item.icon = R.drawable.bg_widget_clock;
                item.progress = (int) current_clockVolume;
                item.max = (int) clockMaxVolume;
            }
            volumeItems.add(item);
        }
    }

    /**
     * 设置音量
     */
    void setVolume(int type, int value) {
        // Uses audioManager, which only loadVolumes assigns, so this must not run before the first
        // load. Flags of 0 change the level without showing the system volume UI.
        if (type == 0) {
        	audioManager.setStreamVolume(AudioManager.STREAM_RING, value, 0);
        } else if (type == 1) {
        	audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
        } else if (type == 2) {
        	audioManager.setStreamVolume(AudioManager.STREAM_ALARM, value, 0);
        }
    }

    /** 修改单个item */
    private void updateItem(String name, int value) {
        // Updates only the first tile with that name and redraws the grid; an unknown name changes
        // nothing.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        for (ItemInfo2 info : items) {
            if (info.getName().equals(name)) {
                info.setValue(value);
                gridAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Rebuilds the slider rows and redraws the list only while ready is false.
     */
    private void refresh() {
        if (!ready) {
            loadVolumes();
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over volumeItems. Each getView inflates a new row and wires up its SeekBar and its
     * two end icons.
     */
    class VolumeAdapter extends BaseListAdapter {
        final QuickSettingsPanel panel = QuickSettingsPanel.this;

        private VolumeAdapter() {
        }

        @Override
        public int getCount() {
            return volumeItems.size();
        }

        @Override
        public Object getItem(int position) {
            return volumeItems.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VolumeItem item = volumeItems.get(position);
            View itemView = View.inflate(context, R.layout.setting_list_item, null);
            SeekBar seekBar = (SeekBar) itemView.findViewById(R.id.seek);
            MyImageView left = (MyImageView) itemView.findViewById(R.id.item_image_left);
            MyImageView right = (MyImageView) itemView.findViewById(R.id.item_image_right);
            TextView label = (TextView) itemView.findViewById(R.id.tv_voice);
            // The SeekBar range runs from 0 to the stream's maximum volume, so its progress is a
            // volume level directly.
            seekBar.setMax(item.max);
            seekBar.setProgress(item.progress);
            label.setText(item.label);
            label.setTextSize(Setting.scaleFontSize(14));

            // Both end icons are sized to a Setting.smallIconSize square and show the same row
            // icon.
            ViewGroup.LayoutParams lp = left.getLayoutParams();
            lp.width = Setting.smallIconSize;
            lp.height = Setting.smallIconSize;
            left.setLayoutParams(lp);
            ViewGroup.LayoutParams lp2 = right.getLayoutParams();
            lp2.width = Setting.smallIconSize;
            lp2.height = Setting.smallIconSize;
            right.setLayoutParams(lp2);
            left.setBackgroundResource(item.icon);
            right.setBackgroundResource(item.icon);

            // Each listener is created for this row alone, with the row's position, its SeekBar or
            // its VolumeItem.
            seekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this, position));
            right.setOnClickListener(new ApplyProgressClick(this, seekBar, item));
            left.setOnClickListener(new ZeroProgressClick(this, seekBar));
            return itemView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
