package com.velraNia.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.launcher.Launcher;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.FocusedTextView;
import com.miraria.control.ImageLabelView;
import com.miraria.control.MyImageView;

import java.util.List;

/**
 * WiFi management panel.
 * <p>
 * Provides a complete WiFi manager UI including:
 * <ul>
 *   <li>Current connection status display (SSID, signal icon)</li>
 *   <li>WiFi enable/disable toggle button</li>
 *   <li>Scrollable list of discovered WiFi networks with signal strength</li>
 *   <li>Network selection with automatic password dialog for secured networks</li>
 *   <li>Scan result refresh on demand</li>
 * </ul>
 * <p>
 * It uses the Android {@link WifiManager} API to scan, enable/disable,
 * and manage saved networks.
 */
public class WifiPanel extends AbsoluteLayout {

    /** Application context for resource access and dialogs. */
    Context context;

    /** Current scan results from the most recent WiFi scan. */
    private List<ScanResult> scanResults;

    /** Tracks the currently known WiFi enabled state. */
    private boolean wifiEnabled = false;

    /** Icon showing current WiFi connection status. */
    private MyImageView statusIcon;

    /** Button to trigger a WiFi network scan refresh. */
    private MyImageView refreshButton;

    /** Label for the WiFi panel title. */
    private TextView titleText;

    /** Label showing the connected network SSID. */
    private TextView ssidText;

    /** Label showing the current WiFi connection state. */
    private TextView statusText;

    /** Hint text shown above the network list. */
    private TextView hintText;

    /** Composite view with the WiFi enable/disable toggle button. */
    private ImageLabelView toggleButton;

    /** Grid view displaying the list of discovered WiFi networks. */
    private GridView networkList;

    /** Android WiFi manager for all WiFi operations. */
    private WifiManager wifiManager;

    /**
     * Constructor: creates the WiFi panel UI and initializes WiFi manager.
     *
     * @param context The application context
     * @param params  The layout parameters for the panel
     */
    public WifiPanel(Context context, LayoutParams params) {
        super(context);
        this.context = context;
        setLayoutParams(params);

        // wifiManager may stay null; every method below checks it before use.
        try {
            wifiManager = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
        } catch (Exception e) {
        }

        // Panel background
        Setting.addImageView(context, this, R.drawable.wifipanel, 0, 0, params.width,
                params.height);

        // Status icon showing current Wi-Fi connection state
        statusIcon = Setting.addImageView(context, this, R.drawable.wifi_noconnect,
                Setting.panelMargin, Setting.statusIconTop, Setting.panelIconSize, Setting.panelIconSize);

        // Refresh button to re-scan for available networks
        refreshButton = Setting.addImageView(context, this, R.drawable.wifi_refresh,
                Setting.scale(230), Setting.refreshButtonTop, Setting.panelIconSize, Setting.panelIconSize);
        refreshButton.setOnClickListener(new WifiRefreshListener(this));

        // Panel title
        titleText = Setting.addLabel(context, this, context.getString(R.string.ex_wifipanel_0),
                Setting.panelMargin, Setting.marginTiny, params.width
                        - Setting.panelMargin * 2, Setting.scale(38));
        titleText.setTextColor(Color.BLACK);

        // Connected SSID label
        com.miraria.mobiletool.Setting.ViewBounds size = Setting.getBounds(titleText);
        ssidText = Setting.addLabel(context, this, context.getString(R.string.ex_wifipanel_1),
                Setting.scale(65), Setting.scale(35), params.width
                        - Setting.scale(100), size.height);
        ssidText.getPaint().setFakeBoldText(true);
        ssidText.setTextColor(Color.BLACK);
        ssidText.setSingleLine();
        ssidText.setEllipsize(TextUtils.TruncateAt.END);
        ssidText.setTextSize(Setting.fontSize(12));
        com.miraria.mobiletool.Setting.ViewBounds ssidBounds = Setting.getBounds(ssidText);

        // Connection state label, placed below the SSID label
        statusText = Setting.addLabel(context, this, context.getString(R.string.ex_wifipanel_2), 
                ssidBounds.left, ssidBounds.bottom, ssidBounds.width,
                ssidBounds.height);
        statusText.setTextColor(Color.BLACK);
        statusText.setTextSize(Setting.fontSize(12));
        hintText = Setting.addLabel(context, this, context.getString(R.string.ex_wifipanel_3), 
                Setting.scale(22), Setting.scale(100),
                params.width - Setting.scale(22), size.height);
        hintText.setTextColor(Color.DKGRAY);

        // WiFi enable/disable toggle button
        toggleButton = new ImageLabelView(context, context.getString(R.string.ex_wifipanel_4), R.drawable.btn_check,
                Setting.panelMargin, Setting.panelMargin, false);
        addView(toggleButton, new AbsoluteLayout.LayoutParams(
                params.width - Setting.toggleWidthInset, Setting.toggleHeight, Setting.toggleLeft,
                Setting.scale(360)));

        toggleButton.setOnClickListener(new WifiToggleListener(this));

        // Grid view to display scanned WiFi network list
        try {
            networkList = new GridView(context);
        } catch (Error e) {
            return;
        }
        networkList.setNumColumns(1);
        networkList.setOnItemClickListener(new WifiItemClickListener(this));
        networkList.setOnTouchListener(new TouchPositionListener4(this));
        AbsoluteLayout.LayoutParams listLayout = new AbsoluteLayout.LayoutParams(
                Setting.scale(265), Setting.scale(230), Setting.scale(15),
                Setting.scale(125));
        addView(networkList, listLayout);

        // Perform initial scan and update all UI state
        refreshScanResults();
        updateStatus();
    }

    /**
     * Notify the launcher that the WiFi state may have changed.
     */
    private void notifyLauncher() {
        if (Launcher.fromContext(context) != null)
            Launcher.fromContext(context).refreshWifiState();
    }

    /**
     * Toggle WiFi on or off, update UI, and notify the launcher.
     */
    final void toggleWifi() {
        // The cached flag is flipped first to pick an action. updateStatus() then re-reads the
        // real state from the manager.
        wifiEnabled = !wifiEnabled;
        if (wifiEnabled)
            enableWifi();
        else
            disableWifi();
        updateStatus();
        notifyLauncher();
    }

    /**
     * Enable WiFi radio if it is currently disabled.
     */
    private void enableWifi() {
        if (wifiManager != null)
            if (!wifiManager.isWifiEnabled())
                wifiManager.setWifiEnabled(true);
    }

    /**
     * Disable WiFi radio if it is currently enabled.
     */
    private void disableWifi() {
        if (wifiManager != null)
            if (wifiManager.isWifiEnabled())
                wifiManager.setWifiEnabled(false);
    }

    /**
     * Update all status labels and icons based on the current
     * Wi-Fi state: connection status, SSID, signal level, and toggle button.
     */
    private void updateStatus() {
        if (wifiManager != null) {
            int state = wifiManager.getWifiState();
            // This re-syncs the cached flag with the system, because the toggle may not have taken
            // effect yet.
            wifiEnabled = wifiManager.isWifiEnabled();
            WifiInfo info;

            if (state == WifiManager.WIFI_STATE_UNKNOWN) {
                statusIcon.setImageResource(R.drawable.wifi_noconnect);
                ssidText.setText(context.getString(R.string.ex_wifipanel_1));
                statusText.setText(context.getString(R.string.ex_wifipanel_5));
            } else {
                try {
                    info = wifiManager.getConnectionInfo();
                    // calculateSignalLevel with 5 returns a level from 0 to 4. Level 0 is shown as
                    // not connected.
                    int level = WifiManager.calculateSignalLevel(info.getRssi(),
                            5);
                    if (level == 0) {
                        statusIcon.setImageResource(R.drawable.wifi_noconnect);
                        ssidText.setText("Unknown");
                        statusText.setText(context.getString(R.string.ex_wifipanel_2));
                    } else {
                        statusIcon.setImageResource(state == WifiManager.WIFI_STATE_ENABLED ? R.drawable.wifi_connect
                                        : R.drawable.wifi_noconnect);
                        // The system reports the SSID wrapped in quotes, which are stripped for
                        // display. An empty or null SSID shows the default label.
                        ssidText.setText(info.getSSID() == null
                                || info.getSSID().equals("") ? context.getString(R.string.ex_wifipanel_1)
                                : info.getSSID().replace("\"", ""));
                        statusText.setText(getStateText(state));
                    }
                } catch (Exception e) {
                }
            }

            // Update the toggle button label and icon
            TextView label = toggleButton.getLabel();
            label.setText(wifiEnabled ? context.getString(R.string.ex_wifipanel_6) : context.getString(R.string.ex_wifipanel_7));
            Bitmap bm = Setting.loadBitmap(context,
                    wifiEnabled ? R.drawable.btn_close : R.drawable.btn_check);
            toggleButton.getImage().setImageBitmap(bm);
        }
    }

    /**
     * Map a WifiManager state constant to a localized status string.
     *
     * @param state One of the WifiManager.WIFI_STATE_* constants
     * @return Localized status string
     */
    private String getStateText(int state) {
        // This default is also returned when wifiManager is null or the state is unrecognised.
        String wifiStateString = context.getString(R.string.ex_wifipanel_2);
        if (wifiManager != null) {
            switch (state) {
                case WifiManager.WIFI_STATE_DISABLING:
                    wifiStateString = context.getString(R.string.ex_wifipanel_9);
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    wifiStateString = context.getString(R.string.ex_wifipanel_8);
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    wifiStateString = context.getString(R.string.ex_wifipanel_10);
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    wifiStateString = context.getString(R.string.ex_wifipanel_11);
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    wifiStateString = context.getString(R.string.ex_wifipanel_2);
                    break;
                default:
                    wifiStateString = context.getString(R.string.ex_wifipanel_2);
                    break;
            }
        }
        return wifiStateString;
    }

    /**
     * Re-scan for available WiFi networks and update the network list.
     * If WiFi is currently disabled, enable it first.
     */
    final void refreshScanResults() {
        if (wifiManager != null) {
            // Refreshing turns Wi-Fi on as a side effect.
            enableWifi();
            try {
                // This only reads the results the system already holds; no new scan is requested
                // here.
                scanResults = wifiManager.getScanResults();
            } catch (Exception e) {
            }
            // When the results are null, the previous adapter stays in place.
            if (scanResults != null)
                if (networkList != null) {
                    WifiListAdapter adapter = new WifiListAdapter(context, scanResults);
                    networkList.setAdapter(adapter);
                }
        }
    }

    /**
     * Build a WEP or WPA/WPA2 {@link WifiConfiguration} for the given SSID
     * and password, unless an existing configuration is given.
     *
     * @param SSID       Network SSID (without quotes)
     * @param password   User-entered password
     * @param conf       Existing config, returned unchanged if not null
     * @param wep        Whether the network uses WEP
     * @return The given or newly created WifiConfiguration
     */
    WifiConfiguration buildConfiguration(String SSID, String password,
                                         WifiConfiguration conf, boolean wep) {
        // An existing configuration is returned untouched, and the password is then ignored.
        if (conf == null) {
            conf = new WifiConfiguration();
            // WifiConfiguration expects the SSID and the pre-shared key in double quotes.
            conf.SSID = "\"" + SSID + "\"";
            conf.hiddenSSID = true;
            conf.status = WifiConfiguration.Status.ENABLED;
            if (wep) {
                // A WEP key is key 0 with no key management; a 10, 26 or 58 digit hex key goes
                // unquoted, any other in double quotes.
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                int length = password.length();
                conf.wepKeys[0] = (length == 10 || length == 26 || length == 58)
                        && password.matches("[0-9A-Fa-f]*") ? password : "\"" + password + "\"";
                return conf;
            }
            conf.preSharedKey = "\"" + password + "\"";
            conf.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
            conf.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);
            conf.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.WPA_PSK);
            conf.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            conf.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            conf.allowedProtocols
                    .set(WifiConfiguration.Protocol.RSN);
        }
        return conf;
    }

    /**
     * Search the configured (saved) network list for one matching the given SSID.
     *
     * @param SSID The SSID to find
     * @return The matching WifiConfiguration, or null if not found
     */
    private WifiConfiguration findConfiguredNetwork(String SSID) {
        if (wifiManager != null) {
            enableWifi();
            List<WifiConfiguration> confNetworks = wifiManager
                    .getConfiguredNetworks();

            if (confNetworks != null) {
                for (WifiConfiguration cfgNet : confNetworks)
                    if (cfgNet.SSID.equals("\"" + SSID + "\""))
                        return cfgNet;
            }
        }
        return null;
    }

    /**
     * Handle a user's selection of a WiFi network from the list.
     * For secured networks, shows a password dialog; for open networks,
     * connects immediately.
     *
     * @param scanResult The selected scan result
     */
    void onNetworkSelected(ScanResult scanResult) {
        // Show password dialog for secured, connect directly for open
        if (isSecured(scanResult)) {
            // A saved configuration, if one is found, switches the dialog to a confirmation
            // prompt.
            showPasswordDialog(scanResult, "", findConfiguredNetwork(scanResult.SSID));
        } else {
            connectOpenNetwork(scanResult);
        }
    }

    /**
     * Connect to an open (unsecured) WiFi network and save the configuration.
     *
     * @param scanResult The scan result of the open network to connect to
     */
    private void connectOpenNetwork(ScanResult scanResult) {
        if (wifiManager != null) {
            WifiConfiguration conf = new WifiConfiguration();
            conf.SSID = "\"" + scanResult.SSID + "\"";
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            // addNetwork returns -1 on failure, in which case nothing is enabled or saved.
            int nid = wifiManager.addNetwork(conf);
            if (nid != -1) {
                // Passing false enables this network without disabling the other saved networks.
                wifiManager.enableNetwork(nid, false);
                wifiManager.saveConfiguration();
            }
        }
        notifyLauncher();
    }

    /**
     * Add a network configuration and immediately enable it.
     *
     * @param winfoConf The WifiConfiguration to add
     * @return The network ID assigned by the WifiManager
     */
    public int addNetwork(WifiConfiguration winfoConf) {
        if (wifiManager != null) {
            int nid = wifiManager.addNetwork(winfoConf);
            // Passing true enables this network and disables all others, so the system attempts to
            // connect to it.
            wifiManager.enableNetwork(nid, true);
            return nid;
        }
        // -1 matches the failure value returned by WifiManager.addNetwork.
        return -1;
    }

    /**
     * Show a password input dialog for connecting to a secured network.
     * If a saved config exists, show a confirmation dialog instead.
     *
     * @param scanResult The selected network's scan result
     * @param preSK      Unused
     * @param conf       Existing saved config (null if new network)
     */
    private void showPasswordDialog(final ScanResult scanResult,
                                    String preSK, final WifiConfiguration conf) {
        // The SSID without quotes is used as the dialog title and as the key for the stored
        // password.
        String SSID = scanResult.SSID.replace("\"", "");
        if (conf == null) {
            final EditText et = new EditText(context);
            // The field is prefilled with a value previously stored under this SSID, or left
            // empty.
            et.setText(Setting.readString(context, SSID, ""));
            CustomAlertDialog cb = new CustomAlertDialog(context)
                    .icon(R.drawable.icon_alert)
                    .title(SSID).message(context.getString(R.string.ex_wifipanel_12))
                    .positiveButton(context.getString(R.string.confirm),
                            new WifiConnectClickListener(this, et, SSID, scanResult))
                    .negativeButton(context.getString(R.string.cancel), new CancelClickListener11(this));
            cb.contentView(et);
            // The dialog cannot be dismissed by back or an outside touch; only its buttons close
            // it.
            cb.cancelable(false);
            cb.show();
        } else {
            CustomAlertDialog cb = new CustomAlertDialog(context)
                    .icon(R.drawable.icon_alert)
                    .title(SSID).message(context.getString(R.string.ex_wifipanel_13))
                    .positiveButton(context.getString(R.string.yes),
                            new WifiSavedConnectClickListener(this, scanResult, conf))
                    .negativeButton(context.getString(R.string.no), new CancelClickListener12(this));
            cb.show();
        }
    }

    /**
     * Add the given network configuration, enable it,
     * and persist the saved configuration list.
     *
     * @param scanResult The selected scan result
     * @param preSK      Unused
     * @param conf       The WifiConfiguration to save
     */
    final void saveNetwork(ScanResult scanResult, String preSK,
                           WifiConfiguration conf) {
        if (wifiManager != null) {
            int nid = addNetwork(conf);
            // The configuration is persisted only if the network was added.
            if (nid != -1)
                wifiManager.saveConfiguration();
        }
        notifyLauncher();
    }

    /**
     * Custom list adapter for displaying WiFi networks in the grid view.
     * Shows signal strength icon and SSID for each network.
     */
    private class WifiListAdapter extends SafeUnregisterAdapter {

        /** Reference to the current scan results. */
        private List<ScanResult> scanResults;

        /**
         * Creates a new adapter with the given scan results.
         *
         * @param context     The application context
         * @param scanResults The list of discovered WiFi networks
         */
        public WifiListAdapter(Context context, List<ScanResult> scanResults) {
            // The adapter keeps the same list reference; it does not copy it.
            this.scanResults = scanResults;
        }

        /**
         * {@inheritDoc}
         *
         * Returns the total number of discovered WiFi networks.
         */
        public int getCount() {
            return scanResults.size();
        }

        /**
         * {@inheritDoc}
         * Returns the WiFi network at the specified position.
         *
         * @param position Position of the network in the list
         * @return The {@link ScanResult} object
         */
        public Object getItem(int position) {
            return scanResults.get(position);
        }

        /**
         * {@inheritDoc}
         *
         * Returns the position as the ID.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * {@inheritDoc}
         *
         * Creates or recycles a view for each WiFi network entry.
         * Each entry displays the SSID label and a signal strength icon
         * with five levels of bars indicating relative signal quality.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Create new view or recycle existing one
            if (convertView == null) {
                // Each row is a horizontal line holding the SSID label followed by the signal
                // icon.
                LinearLayout l = new LinearLayout(context);
                convertView = l;
                l.setOrientation(LinearLayout.HORIZONTAL);
                l.setGravity(Gravity.CENTER_VERTICAL);

                holder = new ViewHolder();
                // SSID text label
                holder.nameText = Setting.addFocusedLabel(context, l, "",
                        0, 0, 0, 0);
                holder.nameText.setGravity(Gravity.LEFT
                        | Gravity.CENTER_VERTICAL);
                holder.nameText.setTextColor(Color.BLACK);
                holder.nameText.setSingleLine();
                holder.nameText.setTextSize(Setting.fontSize(12));
                holder.nameText.setWidth(Setting.scale(208));
                holder.nameText.setHeight(Setting.scale(30));

                // Signal strength icon
                holder.signalIcon = new MyImageView(context);
                holder.signalIcon.setPadding(0, 0, 0, 0);
                holder.signalIcon.setLayoutParams(new AbsListView.LayoutParams(
                        Setting.signalIconSize, Setting.signalIconSize));
                l.addView(holder.signalIcon);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Update content for current position
            ScanResult scanResult = scanResults.get(position);
            try {
                // Select signal strength icon based on RSSI level
                if (Math.abs(scanResult.level) > 100)
                    holder.signalIcon.setImageBitmap(Setting.loadBitmap(context,
                            R.drawable.wifisignal1));
                else if (Math.abs(scanResult.level) > 80)
                    holder.signalIcon.setImageBitmap(Setting.loadBitmap(context,
                            R.drawable.wifisignal2));
                else if (Math.abs(scanResult.level) > 70)
                    holder.signalIcon.setImageBitmap(Setting.loadBitmap(context,
                            R.drawable.wifisignal2));
                else if (Math.abs(scanResult.level) > 60)
                    holder.signalIcon.setImageBitmap(Setting.loadBitmap(context,
                            R.drawable.wifisignal3));
                else if (Math.abs(scanResult.level) > 50)
                    holder.signalIcon.setImageBitmap(Setting.loadBitmap(context,
                            R.drawable.wifisignal4));
                else
                    holder.signalIcon.setImageBitmap(Setting.loadBitmap(context,
                            R.drawable.wifisignal5));
            } catch (OutOfMemoryError e) {
                // Silently ignore OOM when loading signal icon
            }
            holder.nameText.setText(scanResult.SSID);
            return convertView;
        }

        /**
         * ViewHolder pattern class for caching grid item views.
         * Holds references to the signal icon and SSID label.
         */
        private class ViewHolder {

            /** Icon displaying WiFi signal strength for this network. */
            MyImageView signalIcon;

            /** Text label displaying the network name (SSID). */
            FocusedTextView nameText;
        }
    }

    /**
     * Check whether a scan result represents a secured network.
     *
     * @param scanResult The scan result to check
     * @return true if the capabilities mention WEP, PSK or EAP
     */
    private static boolean isSecured(ScanResult scanResult) {
        // Security is detected by substring in the capabilities string. Anything without WEP, PSK
        // or EAP is treated as open.
        if (scanResult.capabilities.contains("WEP")) {
            return true;
        } else if (scanResult.capabilities.contains("PSK")) {
            return true;
        } else if (scanResult.capabilities.contains("EAP")) {
            return true;
        }
        return false;
    }
}
