/*
 * Runs a launcher weather widget that keeps per-instance forecast data in preferences and draws it
 * as an icon plus temperature, condition, date and city labels. Requests go through an AjaxLoader
 * whose WeatherDownloadHandler parses each reply and calls back through the static access$ methods
 * into saveWeatherData, setCity or fetchWeather. Every preference key ends in idSuffix, which
 * onAttachedToWindow derives from the parent CellScreen, so each placed widget keeps separate
 * data. loadWeatherData copies one day's stored values into fields and picks an icon name, and
 * refreshView then paints those fields. Swipe gestures refresh, restyle or open the command menu.
 */
package com.velraNia.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.WeatherCityView;
import com.velraNia.launcher.CellLayout;
import com.velraNia.launcher.CellScreen;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.ShortcutInfo;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.MyImageView;
import com.miraria.control.SwipeCallbacks;
import com.miraria.mobiletool.RegionPicker;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

public class WeatherView extends AbsoluteLayout implements ResultCallback2, SwipeCallbacks {
    /**
     * Appended to every preference key as "_id" plus the CellScreen id. It is empty until
     * onAttachedToWindow, so keys written before attaching carry no suffix.
     */
    String idSuffix = "";
    private String city = "";
    private String updateTime = "";
    private String week = "";
    private String url = "";
    private String state = "";
    private String wind = "";
    private String temperature = "";

    /**
     * Resource name of the drawable shown as the icon; refreshView resolves it by name in this
     * package, and loadWeatherData replaces it for each day shown.
     */
    private String weatherIconName = "weather_qing";
    /**
     * Despite their names, fallbackUrl and primaryUrl are passed by WeatherDownloadHandler as the
     * city argument of setCity and fetchWeather.
     */
    String fallbackUrl = "";
    String primaryUrl = "";
    private String tempColor = "";
    private String stateColor = "";
    private String dateColor = "";
    private String cityColor = "";
    String extraText = "";
    /** Picked city, "name" and "id" halves of the picker's "name:id". */
    String cityName = "";
    String cityId = "";
    /** Skin chosen in the style dialog, "name|key_value:...", until it is confirmed. */
    String selectedWeatherBg = "";

    /**
     * Epoch milliseconds of the last automatic load started by onResult; it starts at 0, so the
     * first callback always loads.
     */
    private long lastUpdateTime;

    Context context;
    private com.miraria.control.AjaxLoader weatherLoader;
    private MyImageView weatherIcon;

    private MyImageView backgroundImage;
    private com.miraria.control.FocusedTextView tempText;
    private com.miraria.control.FocusedTextView stateText;
    private TextView dateText;
    private TextView cityText;
    /**
     * Height given to stateText when forecast data is shown, 26 dip.
     */
    private int lineHeight;

    /**
     * Set by loadWeather so that saveWeatherData shows the failure toast only for user-started
     * refreshes.
     */
    private boolean manualRefresh;
    /**
     * Prepended to the state and temperature labels; the constructor sets it to "".
     */
    private String prefix;

    // Accessors used by the event handler classes of this view
    static void access$1700(WeatherView view, int cityType) {
        view.onCitySelected(cityType);
    }

    static void access$1800(WeatherView view, String city) {
        view.setCity(city);
    }

    static void access$1900(WeatherView view, String city, int attempt) {
        view.fetchWeather(city, attempt);
    }

    static void access$2000(WeatherView view, String downloadUrl, String[] items) {
        view.downloadWeather(downloadUrl, items);
    }

    static void access$2100(WeatherView view, String[] items) {
        view.saveWeatherData(items);
    }

    /**
     * Builds the child views top-down, placing each from the bounds of the one above. The icon
     * fills the top 45% of the height, the temperature sits below it at 20%, and the state sits
     * below that at 22%. Date and city sit side by side from 82% down, each half the width. For a
     * 200-pixel-high widget the icon is 90 high and the bottom labels start at y 164 with height
     * 36.
     */
    public WeatherView(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);
        this.manualRefresh = false;
        this.prefix = "";

        this.context = context;
        this.setLayoutParams(params);

        lineHeight = Setting.dip(26);
        this.tempColor = Setting.getThemeValue(context, "WeatherTempColor");
        this.stateColor = Setting.getThemeValue(context, "WeatherStateColor");
        this.dateColor = Setting.getThemeValue(context, "WeatherDateColor");
        this.cityColor = Setting.getThemeValue(context, "WeatherCityColor");

        backgroundImage = Setting.addImageView(context, this, R.drawable.sidebar_weather, 0, 0, params.width, params.height);

        // Resolves the icon drawable by name at runtime, lower-cased in the default locale;
        // getIdentifier returns 0 for an unknown name.
        int iconId = this.getResources().getIdentifier(context.getPackageName() + ":drawable/" + this.weatherIconName.toLowerCase(Locale.getDefault()), null, null);
        weatherIcon = Setting.addImageView(context, this, iconId, 0, 0, params.width, (int) ((double) params.height * 0.45D));
        weatherIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        com.miraria.mobiletool.Setting.ViewBounds bounds = Setting.getBounds(weatherIcon);
        // The temperature label starts at the icon's bottom, offset by Setting.labelOffset and by
        // a further 3 pixels when compactLayout is set.
        tempText = Setting.addFocusedTextView(context, this, this.temperature, 0,
                bounds.bottom - Setting.labelOffset - (Setting.compactLayout ? 3 : 0)

                , params.width, (int) ((double) params.height * 0.2D));
        tempText.setTextColor(Color.WHITE);
        tempText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tempText.setTextSize(Setting.fontSize(10));
        tempText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tempText.setMarqueeRepeatLimit(-1);

        bounds = Setting.getBounds(tempText);
        stateText = Setting.addFocusedTextView(context, this, this.state, 0, bounds.bottom, params.width, (int) ((double) params.height * 0.22D));
        stateText.setTextColor(Color.WHITE);
        stateText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        stateText.setSingleLine();
        stateText.setEllipsize(TextUtils.TruncateAt.END);
        stateText.setTextSize(Setting.fontSize(10));
        stateText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        stateText.setMarqueeRepeatLimit(-1);

        dateText = Setting.addTextView(context, this, this.week, Setting.textPadding, (int) ((double) params.height * 0.82D), params.width / 2, (int) ((double) params.height * 0.18D));
        dateText.setGravity(Gravity.LEFT | Gravity.TOP);
        dateText.setSingleLine();
        // -256 is the packed ARGB value of opaque yellow (#FFFF00), the same default refreshView
        // uses for the date and city colours.
        dateText.setTextColor(-256);
        dateText.setTextSize(Setting.fontSize(7));
        dateText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        dateText.setMarqueeRepeatLimit(-1);

        cityText = Setting.addTextView(context, this, "", params.width / 2, (int) ((double) params.height * 0.82D), params.width / 2, (int) ((double) params.height * 0.18D));
        cityText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        cityText.setSingleLine();
        cityText.setEllipsize(TextUtils.TruncateAt.END);
        cityText.setTextColor(-256);
        cityText.setTextSize(Setting.fontSize(7));
        cityText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        cityText.setMarqueeRepeatLimit(-1);

        Setting.setMenuChecked("AllowAutoUpdate", Setting.allowAutoUpdate);
        // Marks the today entry as selected among the three day commands, matching the
        // loadWeatherData("TodayWeather") call made on attach.
        Setting.setMenuSelected("TodayWeather,NextTodayWeather,AfterTodayWeather", "TodayWeather");

        this.weatherLoader = new com.miraria.control.AjaxLoader(context, context
                .getString(R.string.GettingWeather));
        // Every reply from weatherLoader goes to WeatherDownloadHandler, which drives the rest of
        // the update.
        this.weatherLoader.setListener(new WeatherDownloadHandler(this, Objects.requireNonNull(new EventPool())));

        // Applies the current sidebar alpha and colour filter once at creation.
        this.onSwipeRight();
        // Registering as a ResultCallback2 lets the launcher call onResult, which triggers the
        // hourly automatic loads; onDetachedFromWindow removes the registration.
        if (Launcher.getLauncher(context) != null) {
            Launcher.getLauncher(context).addResultCallback((ResultCallback2) this);

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (Launcher.getLauncher(context) != null) {
            Launcher.getLauncher(context).removeResultCallback(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Must run before loading because every preference key includes idSuffix. The cast
        // requires the parent to be a CellScreen and throws otherwise.
        this.idSuffix = "_id" + ((CellScreen) getParent()).id;
        this.loadWeatherData("TodayWeather");
        this.refreshView();
        super.onAttachedToWindow();
    }

    /**
     * Opens either a web search for the city string or the stored detail URL of the shown day,
     * depending on Setting.useDetailUrl; any failure is ignored.
     */
    final void viewDetail() {
        try {
            if (!Setting.useDetailUrl) {
                JsonParser.search(this.context, "天气 " + this.city);
            } else {
                JsonParser.openUrl(this.context, this.url);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows a dialog that wraps a WebPanel on the server's classic weather page for choosing a
     * skin. Choices arrive through WeatherBgListener, and the buttons go to ConfirmWeatherListener
     * and CancelClickListener9.
     */
    final void showWebDialog() {
        WebPanel webPanel = new WebPanel(this.context, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0),
                Setting.buildServerUrl(this.context, "/Tools/GetClassicWeather.aspx"));
        webPanel.bringToFront();
        webPanel.setTag("WebControl");
        webPanel.setCommandCallback(new WeatherBgListener(this, Objects.requireNonNull(new EventPool())));
        webPanel.setBackgroundColor(0);
        webPanel.webView.setBackgroundColor(0);
        CustomAlertDialog dialog = (new CustomAlertDialog(this.context)).withIcon(R.drawable.icon_alert).withTitle(this.context
                .getString(R.string.ex_sidebarweather_select0)).withMessage("").withPositiveButton(this.context.getString(R.string.confirm),
                new ConfirmWeatherListener(this)).withNegativeButton(this.context.getString(R.string.cancel),
                new CancelClickListener9(this));
        dialog.setView(webPanel);
        dialog.setAutoDismiss(false);
        dialog.setCancelable(true);
        // The dialog takes three quarters of the screen width, for example 810 pixels on a
        // 1080-pixel screen.
        dialog.setDialogWidth(Setting.screenWidth * 3 / 4);
        dialog.show();
    }

    /**
     * Starts a download of downloadUrl and hands the items to WeatherImageSaver when it reports
     * back; it is reached through access$2000.
     */
    void downloadWeather(String downloadUrl, String[] items) {
        (new com.miraria.control.FileDownloader(this.context, downloadUrl,
                this.context.getString(R.string.ex_sidebarweather_download))
        ).setListener(new WeatherImageSaver(this, Objects.requireNonNull(new EventPool()), items));
    }

    /**
     * Opens a WeatherCityView window with cityType passed as a string ("1" or "2"), and routes the
     * window's events to WeatherDataListener. Nothing happens without a launcher, and exceptions
     * are ignored.
     */
    void selectCity(int cityType) {
        try {
            if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).openWindow(new WeatherCityView(this.context, Launcher.getLauncher(this.context).getWindowLayoutParams()), "WeatherCity", this.context
                        .getString(R.string.SetWeatherCityTips), "" + cityType).setEventListener(new WeatherDataListener(this, Objects.requireNonNull(new EventPool())));
            }
        } catch (Exception e) {

        }

    }

    private void onCitySelected(int cityType) {

        selectCity(cityType);
    }

    /**
     * Paints the fields that loadWeatherData filled. The skin and text colours are resolved first;
     * then the labels get either the stored forecast or the prompt to set a city.
     */
    final void refreshView() {
        Resources resources = this.getResources();
        int iconId = resources.getIdentifier(this.context.getPackageName() + ":drawable/" + this.weatherIconName.toLowerCase(Locale.getDefault()), null, null);
        // Publishes the icon name globally on every repaint, whatever the screen check in
        // loadWeatherData decided.
        Setting.weatherImage = this.weatherIconName.toLowerCase(Locale.getDefault());

        this.weatherIcon.setImageBitmap(Setting.loadResourceBitmap(this.context, iconId));

        // A saved skin for this instance takes priority. It is decoded at 210 by 217 dip, and its
        // four text colours come from per-instance preferences, defaulting to white and yellow.
        String skinFile = Setting.skinDir + "sidebar_weather_" + this.idSuffix + ".png";
        if ((new File(skinFile)).exists()) {
            this.backgroundImage.setImageBitmap(Setting.decodeBitmapFile(skinFile, Setting.dip(210), Setting.dip(217)));
            this.tempText.setTextColor(Color.parseColor(Setting.getPref(this.context, "WeatherTempColor_" + this.idSuffix, "#FFFFFF")));
            this.stateText.setTextColor(Color.parseColor(Setting.getPref(this.context, "WeatherStateColor_" + this.idSuffix, "#FFFFFF")));
            this.dateText.setTextColor(Color.parseColor(Setting.getPref(this.context, "WeatherDateColor_" + this.idSuffix, "#FFFF00")));
            this.cityText.setTextColor(Color.parseColor(Setting.getPref(this.context, "WeatherCityColor_" + this.idSuffix, "#FFFF00")));

        } else {
            // An empty theme temperature colour means no theme, so the bundled background and
            // default colours are used. A theme that returns no drawable is treated the same way.
            Drawable background = "".equals(this.tempColor) ? null : Setting.getThemeDrawable(this.context, R.drawable.sidebar_weather);
            if (background == null) {
                this.backgroundImage.setImageBitmap(Setting.loadResourceBitmap(this.context, R.drawable.sidebar_weather));
                this.tempText.setTextColor(Color.WHITE);
                this.stateText.setTextColor(Color.WHITE);
                this.dateText.setTextColor(-256);
                this.cityText.setTextColor(-256);
            } else {
                this.backgroundImage.setImageDrawable(background);
                this.tempText.setTextColor(Color.parseColor(this.tempColor));
                this.stateText.setTextColor(Color.parseColor(this.stateColor));
                this.dateText.setTextColor(Color.parseColor(this.dateColor));
                this.cityText.setTextColor(Color.parseColor(this.cityColor));
            }
        }

        // All four values (state, week, temperature and wind) must be non-empty to show a
        // forecast. If any is missing, the not-set messages appear in a taller, multi-line state
        // label.
        if (this.state != null && !this.state.equals("") && this.week != null && !this.week.equals("") && this.temperature != null && !this.temperature
                .equals("") && this.wind != null && !this.wind.equals("")) {
            this.stateText.setHeight(this.lineHeight);
            setLabelText(this.stateText, this.prefix + this.state);
            // Keeps the text before the full-width bracket: "A（B）" becomes "A-B", then "A". A week
            // value with a plain "-" is also cut there.
            String dateLabel = this.week.replace("（", "-").replace("）", "");
            if (dateLabel.contains("-")) {
                dateLabel = dateLabel.split("-")[0];
            }
            this.dateText.setText(dateLabel);
            // Strips any "℃" and adds one back unless the text contains "无", so both "25℃" and
            // "25" show as "25℃".
            setLabelText(this.tempText, this.prefix + this.temperature.replace("℃", "") + (this.temperature.contains("无") ? "" : "℃"));
            this.cityText.setText(this.getCityName());
            this.stateText.setSingleLine(true);
        } else {
            this.stateText.setHeight(Setting.dip(48));
            this.stateText.setText(this.context.getString(R.string.NotSetWeatherCity));
            this.dateText.setText(this.context.getString(R.string.PleaseConfigCity));
            this.tempText.setText("");
            this.cityText.setText("");
            this.stateText.setTextSize(Setting.fontSize(11));
            this.stateText.setSingleLine(false);
        }

    }

    private void setLabelText(com.miraria.control.FocusedTextView label, String text) {
        label.setText(text);
    }

    /**
     * Flips the global auto-update flag, mirrors it in the menu check mark and stores it as "true"
     * or "false" before telling the user.
     */
    final void toggleAutoUpdate() {
        Setting.allowAutoUpdate = !Setting.allowAutoUpdate;
        Setting.setMenuChecked("AllowAutoUpdate", Setting.allowAutoUpdate);
        Setting.setPref(this.context, "AllowWeatherAutoUpdate", Setting.allowAutoUpdate ? "true" : "false");
        if (Setting.allowAutoUpdate) {
            Setting.showToast(this.context, this.context.getString(R.string.SetWeatherAutoToYes));
        } else {
            Setting.showToast(this.context, this.context.getString(R.string.SetWeatherAutoToNo));
        }

    }

    final void refreshWeather() {
        this.refreshNow();
    }

    /**
     * Only warns when no city is set. Otherwise it stamps the update time, starts a manual load
     * and repaints at once with the stored data; saveWeatherData paints the new forecast later.
     */
    private void refreshNow() {
        if (!this.city.equals("")) {
            Setting.setPref(this.context, "WeatherUpdateTime" + this.idSuffix, Setting.currentTime());
            this.loadWeather(true);
            this.refreshView();
        } else {
            Setting.showToast(this.context, this.context.getString(R.string.AlarmSelectCity));
        }

    }

    /**
     * The city is saved before refreshing because loadWeather re-reads it from preferences instead
     * of using this field.
     */
    void setCity(String city) {
        this.city = city;
        Setting.setPref(this.context, "WeatherCity" + this.idSuffix, this.city);
        this.refreshWeather();
    }

    /**
     * Returns the text before the first ":" of the city, so "name:id" gives "name"; without a
     * colon it returns the whole string.
     */
    private String getCityName() {
        String name = this.city;
        if (this.city.indexOf(":") != -1) {
            name = this.city.split(":")[0];
        }

        return name;
    }

    /**
     * Shows the RegionPicker; its result comes back through WeatherCitySelectListener.
     */
    final void showCityPicker() {
        RegionPicker picker = new RegionPicker();
        picker.start(this.context, false);
        picker.setListener(new WeatherCitySelectListener(this, Objects.requireNonNull(new EventPool())));
    }

    /**
     * Saves city as this instance's city and requests it with try set to attempt.
     * WeatherDownloadHandler calls this with attempt 2 when a reply is "cmd:try=1" with no items.
     */
    void fetchWeather(String city, int attempt) {
        Setting.setPref(this.context, "WeatherCity" + this.idSuffix, city);
        String requestUrl = Setting.serverUrl + "Tools/GetWeather.aspx?try=" + attempt + "&mobile=" + com.miraria.mobiletool.UrlEncoder.encode(Setting.getMobileId(this.context)) + "&city=" +
                com.miraria.mobiletool.UrlEncoder.encode(city) + "&info=" + com.miraria.mobiletool.UrlEncoder.encode(Setting.getDeviceInfo(this.context)) + "&sysinfo=" +
                com.miraria.mobiletool.UrlEncoder.encode(Setting.getSystemInfo(this.context));
        this.weatherLoader.setMessage(String.format(this.context.getString(R.string.GettingWeather), city));
        this.weatherLoader.load(requestUrl);
    }

    /**
     * Stamps the update time even when no city is set, then returns early; only a manual load
     * warns about the missing city. The loader message is empty for automatic loads.
     */
    private void loadWeather(boolean manual) {
        try {
            this.manualRefresh = manual;
            Setting.setPref(this.context, "WeatherUpdateTime" + this.idSuffix, Setting.currentTime());
            this.city = Setting.getPref(this.context, "WeatherCity" + this.idSuffix, "");
            String cityName = "";
            if (this.city.equals("")) {
                if (manual) {
                    Setting.showToast(this.context, this.context.getString(R.string.AlarmSelectCity));
                }

                return;
            }

            // Only a city ending in ":" is cut at the colon, so "X:" sends "X" while "X:1" is sent
            // whole.
            if (this.city.indexOf(":") != -1 && this.city.endsWith(":") && this.city.endsWith(":")) {
                cityName = this.city.split(":")[0];
            } else {
                cityName = this.city;
            }

            String requestUrl = Setting.serverUrl + "Tools/GetWeather.aspx?mobile=" + com.miraria.mobiletool.UrlEncoder.encode(Setting.getMobileId(this.context)) + "&city="
                    + com.miraria.mobiletool.UrlEncoder.encode(cityName) + "&info=" +
                    com.miraria.mobiletool.UrlEncoder.encode(Setting.getDeviceInfo(this.context)) + "&sysinfo=" + com.miraria.mobiletool.UrlEncoder.encode(Setting
                    .getSystemInfo(this.context));
            this.weatherLoader.setMessage(manual ? String.format(this.context.getString(R.string.GettingWeather), this.getCityName()) : "");
            this.weatherLoader.load(requestUrl);
        } catch (Exception e) {

        }

    }

    /**
     * Each item has the form "week,url,state,wind,temperature,day", where the sixth field names
     * the day and prefixes the keys. For example, "a,b,c,d,e,TodayWeather" stores "a" under
     * "TodayWeatherWeek" plus idSuffix. Items with any other field count are skipped. Afterwards
     * today's data is reloaded and painted. An empty array only shows a failure toast, and only on
     * a manual refresh.
     */
    private void saveWeatherData(String[] items) {
        if (items != null && items.length > 0) {
            for (int index = 0; index < items.length; ++index) {
                String[] fields = items[index].split(",");
                if (fields.length == 6) {
                    String day = Setting.asString((Object) fields[5]);
                    this.putSetting(day + "WeatherWeek", fields[0]);
                    this.putSetting(day + "WeatherUrl", fields[1]);
                    this.putSetting(day + "WeatherState", fields[2]);
                    this.putSetting(day + "WeatherWind", fields[3]);
                    this.putSetting(day + "WeatherTempl", fields[4]);
                }
            }

            this.loadWeatherData("TodayWeather");
            this.refreshView();
        } else if (this.manualRefresh) {
            Setting.showToast(this.context, this.context.getString(R.string.GetWeatherFailure));
        }

    }

    /**
     * Blank values and the literal "null" are not stored, so an earlier good value for that key is
     * kept.
     */
    private void putSetting(String key, String value) {
        if (value != null && !value.trim().equals("") && !value.equals("null")) {
            Setting.setPref(this.context, key + this.idSuffix, value);
        }

    }

    /**
     * Case-insensitive substring test against state, using the default locale.
     */
    private boolean containsKeyword(String keyword) {
        return this.state.toLowerCase(Locale.getDefault()).indexOf(keyword.toLowerCase(Locale.getDefault()))
                != -1;
    }

    /**
     * Loads one day's stored values into the fields and selects the icon. The days are
     * "TodayWeather", "NextTodayWeather" and "AfterTodayWeather". Keys are the day plus Week, Url,
     * State, Wind or Templ plus idSuffix, as written by saveWeatherData. An empty city also opens
     * the city picker. Without both a city and an update time, the icon falls back to
     * weather_qing.
     */
    final void loadWeatherData(String day) {
        Setting.setMenuSelected("TodayWeather,NextTodayWeather,AfterTodayWeather", day);
        this.city = Setting.getPref(this.context, "WeatherCity" + this.idSuffix, "");
        this.updateTime = Setting.getPref(this.context, "WeatherUpdateTime" + this.idSuffix, "");
        if (this.city.equals("")) {
            this.showCityPicker();
        }

        if (!this.updateTime.equals("") && !this.city.equals("")) {
            this.week = Setting.getPref(this.context, day + "Week" + this.idSuffix, "");
            this.url = Setting.getPref(this.context, day + "Url" + this.idSuffix, "");
            this.state = Setting.getPref(this.context, day + "State" + this.idSuffix, "");
            this.wind = Setting.getPref(this.context, day + "Wind" + this.idSuffix, "");
            this.temperature = Setting.getPref(this.context, day + "Templ" + this.idSuffix, "");
            // Pick the icon resource name from the weather description
            if (!this.state.equals("晴") && !this.containsKeyword("sun") && !this.containsKeyword("clear") && !this.containsKeyword("fine")) {
                if (!this.state.equals("阴") && !this.containsKeyword("cloud")) {
                    if (!this.state.equals("雾") && !this.containsKeyword("fog")) {
                        if (this.state.equals("多云")) {
                            this.weatherIconName = "weather_duoyun";
                        } else if (this.state.equals("多云转晴")) {
                            this.weatherIconName = "weather_duoyuntoqing";
                        } else if (this.state.equals("晴转多云")) {
                            this.weatherIconName = "weather_qingtoduoyun";
                        } else if (this.state.equals("多云转阴")) {
                            this.weatherIconName = "weather_yintoduoyun";
                        } else if (!this.state.equals("小雨") && !this.state.equals("中雨转小雨") && !this.containsKeyword("rain")) {
                            if (!this.state.equals("小到中雨") && !this.state.equals("小雨转中雨") && !this.state.equals("阵雨转中雨") && !this.containsKeyword(
                                    "shower")) {
                                if (this.state.equals("中雨")) {
                                    this.weatherIconName = "weather_zhongyu";
                                } else if (this.state.equals("阵雨")) {
                                    this.weatherIconName = "weather_zhenyu";
                                } else if (!this.state.equals("大雨") && !this.state.equals("暴雨")) {
                                    if (!this.state.equals("阴转小雨") && !this.state.equals("多云转小雨")) {
                                        if (!this.state.equals("小雪") && !this.containsKeyword("snow")) {
                                            if (!this.state.equals("小到中雪") && !this.state.equals("中雪") && !this.state.equals("阵雪") && !this.state.equals("大雪") && !this.state
                                                    .equals("暴雪")) {
                                                if (this.state.equals("雨夹雪")) {
                                                    this.weatherIconName = "weather_yujiaxue";
                                                } else if (this.state.indexOf("雷") != -1) {
                                                    this.weatherIconName = "weather_lei";
                                                } else if (this.state.indexOf("雨") != -1) {
                                                    this.weatherIconName = "weather_zhongyu";
                                                } else if (this.state.indexOf("雪") != -1) {
                                                    this.weatherIconName = "weather_zhongxue";
                                                } else if (this.state.indexOf("云") != -1) {
                                                    this.weatherIconName = "weather_duoyun";
                                                } else {
                                                    this.weatherIconName = "weather_qing";
                                                }
                                            } else {
                                                this.weatherIconName = "weather_zhongxue";
                                            }
                                        } else {
                                            this.weatherIconName = "weather_xiaoxue";
                                        }
                                    } else {
                                        this.weatherIconName = "weather_yintoxiaoyu";
                                    }
                                } else {
                                    this.weatherIconName = "weather_dayu";
                                }
                            } else {
                                this.weatherIconName = "weather_xiaotozhongyu";
                            }
                        } else {
                            this.weatherIconName = "weather_xiaoyu";
                        }
                    } else {
                        this.weatherIconName = "weather_wu";
                    }
                } else {
                    this.weatherIconName = "weather_yin";
                }
            } else {
                this.weatherIconName = "weather_qing";
            }
        } else {
            this.weatherIconName = "weather_qing";
        }

        try {
            // Only today's icon is published to Setting.weatherImage and the "WeatherImage"
            // preference, and only on screen 0 for a cell whose ShortcutInfo itemType is not 2.
            // The casts need a CellScreen inside a CellLayout. When they fail, for instance before
            // the view is attached, the exception is ignored.
            if (day.equals("TodayWeather")) {
                CellScreen cellScreen = (CellScreen) this.getParent();
                CellLayout layout = (CellLayout) cellScreen.getParent();
                if (layout.cellInfo.screen == 0) {
                    ShortcutInfo info = (ShortcutInfo) cellScreen.getTag();
                    if (info.itemType != 2) {
                        Setting.weatherImage = this.weatherIconName;
                        Setting.setPref(this.context, "WeatherImage", this.weatherIconName);
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onSwipeLeft() {
        this.refreshView();
    }

    /**
     * With adjustSiderBar set, the background and icon take appBarAlpha and a multiply filter of
     * appBarColor. Otherwise they return to full opacity with no filter, so this call also undoes
     * an earlier tint.
     */
    @Override
    public void onSwipeRight() {
        this.backgroundImage.setAlpha(Setting.adjustSiderBar ? Setting.appBarAlpha : 255);
        this.weatherIcon.setAlpha(Setting.adjustSiderBar ? Setting.appBarAlpha : 255);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(Setting.appBarColor, PorterDuff.Mode.MULTIPLY);
        this.backgroundImage.setColorFilter(Setting.adjustSiderBar ? filter : null);
        this.weatherIcon.setColorFilter(Setting.adjustSiderBar ? filter : null);
    }

    @Override
    public void onSwipeUp() {
		// The gesture is counted in analytics before the lock check, so it counts even when the
		// desktop is locked and no menu opens.
		MobclickAgent.onEvent(this.context, "Weather");
        if (Setting.desktopLock) {
            return;
        }
        // A day entry is offered only when its stored week is neither empty nor "No Data".
        boolean hasToday = false;
        boolean hasNext = false;
        boolean hasAfter = false;
        String todayWeek = Setting.getPref(this.context, "TodayWeatherWeek" + this.idSuffix, "");
        if (!todayWeek.equals("") && !todayWeek.equals("No Data")) {
            hasToday = true;
        }

        String nextWeek = Setting.getPref(this.context, "NextTodayWeatherWeek" + this.idSuffix, "");
        if (!nextWeek.equals("") && !nextWeek.equals("No Data")) {
            hasNext = true;
        }

        String afterWeek = Setting.getPref(this.context, "AfterTodayWeatherWeek" + this.idSuffix, "");
        if (!afterWeek.equals("") && !afterWeek.equals("No Data")) {
            hasAfter = true;
        }

        // Each entry has the form "label:command". A "-" is added to a day label when the
        // following day is missing. The region entry nests the China, world and auto-locate
        // choices. Commands such as "WeatherCity" and "AutoGetCityWeather" are the same strings
        // MenuEventHandler2 compares against.
        Object[] menuItems = new Object[]{hasToday ? todayWeek + (hasNext ? "" : "-") + ":TodayWeather" : "", hasNext ? nextWeek + (hasAfter ? "" : "-") + ":NextTodayWeather" : "", hasAfter ? afterWeek + "-:AfterTodayWeather" : "", new Object[]{this.context.getString(R.string.MenuRegionSetting) + ":RegionSetting", new Object[]{this.context.getString(R.string.MenuChinaCitys) + ":WeatherCity", this.context.getString(R.string.MenuWorldCitys) + "-:WorldCitys", this.context.getString(R.string.MenuAutoGetCityWeather) + ":AutoGetCityWeather"}}, this.context.getString(R.string.MenuAllowAutoUpdate) + ":AllowAutoUpdate", this.context.getString(R.string.MenuUpdateWeather) + "..:UpdateWeather", this.context.getString(R.string.MenuViewDetail) + "..-:ViewDetail",
					this.context.getString(R.string.ex_view_style_switch)+":WeatherStyles",
					this.context.getString(R.string.MenuButtonDelete) + ":ButtonDelete"};
        PopupMenuPanel menuPanel = new PopupMenuPanel(this.context, menuItems);
        menuPanel.setTag("MenuPanel_1");
        menuPanel.setListener(new WeatherMenuListener(this, Objects.requireNonNull(new EventPool())));

        try {
            if (Launcher.getLauncher(this.context) != null) {
                // The menu appears by being added to the launcher's popup layer; without a
                // launcher it is never shown.
                Launcher.getLauncher(this.context).popupLayer.addView(menuPanel);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onSwipeDown() {
        this.onSwipeUp();
    }

    @Override
    public void onResult(Object result) {
        if (Setting.allowAutoUpdate) {
            // Limits automatic loads to one per hour (3,600,000 ms), and only while auto-update is
            // on. With lastUpdateTime at 0 the first call loads, and a call 30 minutes later is
            // ignored.
            if (System.currentTimeMillis() - this.lastUpdateTime >= 3600000L) {
                this.lastUpdateTime = System.currentTimeMillis();
                this.loadWeather(false);
            }
        }

    }

}
