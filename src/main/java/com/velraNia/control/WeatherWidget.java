/*
 * Renders a launcher weather card for one city and keeps its forecast in preferences keyed per
 * widget instance. A request built in loadWeather or requestWeather goes through the shared
 * weatherTask loader, whose WeatherCommandListener hands the reply to parseWeatherResults. That
 * method stores each record's fields under its day prefix; updateWeatherIcon then reads one day
 * back into the text fields and picks an icon, and refreshViews draws them. Per-widget keys end in
 * cityKeySuffix, which is set only in onAttachedToWindow. Swipes open a day and settings menu or
 * reapply the tint, and launcher results drive an hourly automatic reload.
 */
package com.velraNia.control;

import static com.velraNia.Setting.addFocusedTextView;
import static com.velraNia.Setting.addImageView;
import static com.velraNia.Setting.addTextView;
import static com.velraNia.Setting.asString;
import static com.velraNia.Setting.bottomInset;
import static com.velraNia.Setting.boundsOfParams;
import static com.velraNia.Setting.boundsOfView;
import static com.velraNia.Setting.currentTime;
import static com.velraNia.Setting.loadBitmap;
import static com.velraNia.Setting.menuLocked;
import static com.velraNia.Setting.rightInset;
import static com.velraNia.Setting.savePreference;
import static com.velraNia.Setting.scaleSize;
import static com.velraNia.Setting.scaleTextSize;
import static com.velraNia.Setting.serverUrl;
import static com.velraNia.Setting.setMenuChecked;
import static com.velraNia.Setting.setMenuSelected;
import static com.velraNia.Setting.showMessage;
import static com.velraNia.Setting.sideInset;
import static com.velraNia.Setting.smallFont;
import static com.velraNia.Setting.tintAlpha;
import static com.velraNia.Setting.tintColor;
import static com.velraNia.Setting.tintEnabled;
import static com.velraNia.Setting.useDetailUrl;
import static com.velraNia.Setting.weatherImage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.WeatherCityView;
import com.velraNia.launcher.CellLayout;
import com.velraNia.launcher.CellScreen;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.ShortcutInfo;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.AjaxLoader;
import com.miraria.control.EventPool;
import com.miraria.control.FocusedTextView;
import com.miraria.control.MyImageView;
import com.miraria.control.SwipeCallbacks;
import com.miraria.mobiletool.RegionPicker;
import com.miraria.mobiletool.Setting.ViewBounds;
import com.miraria.mobiletool.UrlEncoder;

import java.util.Locale;
import java.util.Objects;

public class WeatherWidget extends AbsoluteLayout implements ResultCallback2, SwipeCallbacks {

    /**
     * Appended to every per-widget preference key, for example WeatherCity_id7, so two weather
     * widgets keep separate cities and forecasts; stays empty until onAttachedToWindow reads the
     * host's widgetId.
     */
    private String cityKeySuffix = "";
    /**
     * Stored city string as read from preferences; it may carry a colon, in which case only the
     * part before it is shown.
     */
    private String city = "";
    private String updateTime = "";
    private String week = "";
    private String detailUrl = "";
    private String state = "";
    private String wind = "";
    private String temperature = "";
    /**
     * Drawable resource name resolved by name at runtime through getIdentifier, so every value
     * assigned here needs a matching drawable.
     */
    private String iconName = "weather_qing";

    Context context;

    private MyImageView backgroundView;
    private TextView dateView;
    private MyImageView iconView;
    private TextView cityView;
    private FocusedTextView stateView;
    private FocusedTextView windView;
    private FocusedTextView temperatureView;
    private ViewBounds layoutInfo;
    private int lineHeight;
    /**
     * Starts at 0, so the first launcher result passes the one-hour check in onResult when auto
     * update is on.
     */
    private long lastUpdateTime;
    /**
     * One loader is reused for every request; each reply goes to the WeatherCommandListener set in
     * the constructor.
     */
    private AjaxLoader weatherTask;

    /**
     * Written by RegionSelectListener and read by WeatherCommandListener when a reply asks for a
     * retry by code or by name.
     */
    String cityName = "";
    String cityCode = "";

    /**
     * Remembers whether the last loadWeather was user-initiated, so parseWeatherResults reports an
     * empty reply only for manual requests.
     */
    private boolean manualUpdate = false;
    private String textPrefix = "";

    public WeatherWidget(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        setLayoutParams(layoutParams);

        this.layoutInfo = boundsOfParams(layoutParams);
        // Row height shared by the wind and temperature rows and by the state row once data is
        // present.
        lineHeight = scaleSize(26);

        int width = layoutParams.width;
        int height = layoutParams.height;

        backgroundView = addImageView(context, this, R.drawable.weather_bg, 0, 0, width, height);
        dateView = addTextView(context, this, week, 0, scaleSize(6), width, scaleSize(30));
        dateView.setGravity(Gravity.CENTER_HORIZONTAL);
        dateView.setSingleLine();
        dateView.setTextColor(Color.BLACK);
        dateView.setTextSize(scaleTextSize(11));
        dateView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        dateView.setMarqueeRepeatLimit(-1);
        ViewBounds dateLayout = boundsOfView(dateView);

        // Icon height keeps an 89:130 ratio to the widget width using integer math; with width 260
        // and scaleSize returning its input, height is 260*89/130 = 178.
        iconView = addImageView(context, this, getResources().getIdentifier(context.getPackageName() + ":drawable/" + iconName.toLowerCase(Locale.getDefault()), null, null), 0, dateLayout.bottom, width, width * scaleSize(89) / scaleSize(130));
        ViewBounds iconLayout = boundsOfView(iconView);

        // The city label starts at the same top as the icon and is added after it, so it is drawn
        // over the icon's upper part.
        cityView = addTextView(context, this, "City", 0, dateLayout.bottom, this.layoutInfo.width, scaleSize(34));
        cityView.setGravity(Gravity.CENTER_HORIZONTAL);
        cityView.setTextColor(Color.DKGRAY);
        cityView.setSingleLine();
        cityView.setShadowLayer(2f, 3f, 3f, Color.GRAY);
        cityView.setTextSize(scaleTextSize(15));
        cityView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        cityView.setMarqueeRepeatLimit(-1);

        // Initial vertical positions of the state, wind and temperature rows are provisional; the
        // block below restacks them from the bottom edge.
        stateView = addFocusedTextView(context, this, state, scaleSize(10), iconLayout.bottom - scaleSize(8), this.layoutInfo.width - rightInset, scaleSize(88));
        stateView.setGravity(Gravity.TOP);
        stateView.setTextColor(Color.BLACK);
        stateView.setGravity(Gravity.BOTTOM);
        stateView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        stateView.setMarqueeRepeatLimit(-1);
        stateView.setTextSize(scaleTextSize(smallFont ? 11 : 12));
        ViewBounds stateLayout = boundsOfView(stateView);

        windView = addFocusedTextView(context, this, wind, scaleSize(10), stateLayout.bottom - scaleSize(64), width - sideInset, lineHeight);
        windView.setTextSize(scaleTextSize(12));
        windView.setTextColor(Color.BLACK);
        windView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        windView.setMarqueeRepeatLimit(-1);
        ViewBounds windLayout = boundsOfView(windView);

        temperatureView = addFocusedTextView(context, this, temperature, scaleSize(10), windLayout.bottom, scaleSize(128), lineHeight);
        temperatureView.setTextColor(Color.BLACK);
        temperatureView.setTextSize(scaleTextSize(12));
        temperatureView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        temperatureView.setMarqueeRepeatLimit(-1);
        ViewBounds tempLayout = boundsOfView(temperatureView);
        // Rows are stacked bottom-up: temperature sits bottomInset above the bottom, wind directly
        // above it, state directly above wind. Bounds are re-read after each move because the next
        // row uses the moved row's top. Example: height 300, bottomInset 10, row heights 26 and
        // state 88 give tops 264, 238 and 150.
        temperatureView.setLayoutParams(new AbsoluteLayout.LayoutParams(tempLayout.width, tempLayout.height, tempLayout.left, height - tempLayout.height - bottomInset));

        tempLayout = boundsOfView(temperatureView);
        windView.setLayoutParams(new AbsoluteLayout.LayoutParams(windLayout.width, windLayout.height, windLayout.left, tempLayout.top - windLayout.height));

        windLayout = boundsOfView(windView);
        stateView.setLayoutParams(new AbsoluteLayout.LayoutParams(stateLayout.width, stateLayout.height, stateLayout.left, windLayout.top - stateLayout.height));

        setMenuChecked("AllowAutoUpdate", com.velraNia.Setting.allowAutoUpdate);

        setMenuSelected("TodayWeather,NextTodayWeather,AfterTodayWeather", "TodayWeather");
        weatherTask = new AjaxLoader(context, context.getString(R.string.GettingWeather));
        // Replies are handled by WeatherCommandListener, which calls back into
        // parseWeatherResults, setCity and requestWeather.
        weatherTask.setListener(new WeatherCommandListener(this, Objects.requireNonNull(new com.miraria.control.EventPool())));
        onSwipeRight();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow so a detached widget stops receiving
        // launcher results.
        if (Launcher.from(context) != null)
            Launcher.from(context).removeListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registers for launcher results while attached; onResult uses these to drive the hourly
        // auto-refresh. The listener is removed again in onDetachedFromWindow.
        if (Launcher.from(context) != null)
            Launcher.from(context).addListener((ResultCallback2) this);
        // Requires the parent to be a CellScreen; the suffix must be set before the reads below so
        // they use this widget's keys.
        cityKeySuffix = "_id" + ((CellScreen) getParent()).widgetId;

        // Loads today's stored forecast into the fields and icon, then draws it, without any
        // network request.
        updateWeatherIcon("TodayWeather");
        refreshViews();
        super.onAttachedToWindow();
    }

    /**
     * With useDetailUrl off it runs a search for the weather term plus the city; otherwise it
     * opens the stored detail address of the selected day. Failures are ignored.
     */
    final void openDetail() {
        try {
            if (!useDetailUrl) {
                JsonParser.search(context, "天气 " + city);
                return;
            }
            JsonParser.openUrl(context, detailUrl);
        } catch (Exception ignored) {
        }
    }

    private void openCityPicker(int index) {
        try {
            if (Launcher.from(context) != null) {
                // Opens the city window with the index as its argument string; the chosen city
                // comes back through CitySelectListener, which calls setCity. Any exception here
                // is ignored.
                Launcher.from(context).showWindow(new WeatherCityView(context, Launcher.from(context).getWindowParams()), "WeatherCity", context.getString(R.string.SetWeatherCityTips), index + "").setEventListener(new CitySelectListener(this, Objects.requireNonNull(new com.miraria.control.EventPool())));
            }
        } catch (Exception ignored) {
        }
    }

    void selectCity(int index) {
        openCityPicker(index);
    }

    final void refreshViews() {
        // Resolves the drawable for the lowercased iconName and stores that name in the global
        // weatherImage.
        int imgRes = getResources().getIdentifier(context.getPackageName() + ":drawable/" + iconName.toLowerCase(Locale.getDefault()), null, null);
        weatherImage = iconName.toLowerCase(Locale.getDefault());
        iconView.setImageBitmap(loadBitmap(context, imgRes));

        // If any of state, week, temperature or wind is null or empty, the card switches to setup
        // mode: a taller multi-line state row with a prompt and blank data rows.
        if (state == null || state.equals("") || week == null || week.equals("") || temperature == null || temperature.equals("") || wind == null || wind.equals("")) {
            stateView.setHeight(scaleSize(48));
            stateView.setText(context.getString(R.string.NotSetWeatherCity));
            dateView.setText(context.getString(R.string.PleaseConfigCity));
            temperatureView.setText("");
            windView.setText("");
            cityView.setText("");
            stateView.setTextSize(scaleTextSize(11));
            stateView.setSingleLine(false);
        } else {
            stateView.setHeight(lineHeight);
            setWeatherText(stateView, textPrefix + state);
            // Full-width parentheses in the day label are flattened, for example Mon（3）becomes
            // Mon-3.
            dateView.setText(week.replace("（", "-").replace("）", ""));
            // Any ℃ is stripped and a single one appended unless the text contains 无, so 20℃ stays
            // 20℃ and a bare 20 becomes 20℃.
            setWeatherText(temperatureView, textPrefix + temperature.replace("℃", "") + (!temperature.contains("无") ? "℃" : ""));
            setWeatherText(windView, textPrefix + wind);
            cityView.setText(getCityName());
            stateView.setSingleLine(true);
        }
    }

    private void setWeatherText(FocusedTextView view, String text) {
        view.setText(text);
    }

    final void toggleAutoUpdate() {
        // Flips the global flag, syncs the menu check, persists it as the string true or false,
        // and confirms the new state in a message.
        com.velraNia.Setting.allowAutoUpdate = !com.velraNia.Setting.allowAutoUpdate;
        setMenuChecked("AllowAutoUpdate", com.velraNia.Setting.allowAutoUpdate);
        com.velraNia.Setting.savePreference(context, "AllowWeatherAutoUpdate", com.velraNia.Setting.allowAutoUpdate ? "true" : "false");

        if (com.velraNia.Setting.allowAutoUpdate) {
            showMessage(context, context.getString(R.string.SetWeatherAutoToYes));
        } else {
            showMessage(context, context.getString(R.string.SetWeatherAutoToNo));
        }
    }

    final void refreshWeather() {
        updateWeatherNow();
    }

    /**
     * Uses the in-memory city; with a city set it stamps the update time, starts a manual load and
     * redraws at once from stored data, while new data arrives later through the loader's
     * listener.
     */
    private void updateWeatherNow() {
        if (city.equals("")) {
            com.velraNia.Setting.showMessage(context, context.getString(R.string.AlarmSelectCity));
        } else {
            com.velraNia.Setting.savePreference(context, "WeatherUpdateTime" + cityKeySuffix, currentTime());
            loadWeather(true);
            refreshViews();
        }
    }

    /**
     * The city must be saved before refreshWeather because loadWeather reads the city back from
     * preferences rather than from this field.
     */
    void setCity(String newCity) {
        city = newCity;
        com.velraNia.Setting.savePreference(context, "WeatherCity" + cityKeySuffix, city);
        refreshWeather();
    }

    /**
     * Display name is the part before the first colon, so Lyon:69 shows Lyon; a city without a
     * colon is shown whole.
     */
    private String getCityName() {
        if (city.indexOf(":") != -1)
            return city.split(":")[0];
        else
            return city;
    }

    /**
     * The listener is attached after show; a name:code result then reaches requestWeather through
     * RegionSelectListener.
     */
    final void showRegionPicker() {
        RegionPicker picker = new RegionPicker();
        picker.show(context, false);
        picker.setListener(new RegionSelectListener(this, Objects.requireNonNull(new com.miraria.control.EventPool())));
    }

    /**
     * Overwrites the stored city with newCity, then asks the server with a try parameter:
     * RegionSelectListener passes the code with attempt 1, WeatherCommandListener the name with
     * attempt 2. All query values are URL-encoded.
     */
    void requestWeather(String newCity, int attempt) {
        com.velraNia.Setting.savePreference(context, "WeatherCity" + cityKeySuffix, newCity);

        String url = serverUrl + "Tools/GetWeather.aspx?try=" + attempt + "&mobile=" + UrlEncoder.encode(com.velraNia.Setting.getMobileInfo(context)) + "&city=" + UrlEncoder.encode(newCity) + "&info=" + UrlEncoder.encode(com.velraNia.Setting.getClientInfo(context)) + "&sysinfo=" + UrlEncoder.encode(com.velraNia.Setting.getSystemInfo(context));

        weatherTask.reset(String.format(context.getString(R.string.GettingWeather), newCity));
        weatherTask.fetchUrl(url);
    }

    /**
     * Stamps the update time before checking the city, then reloads the city from preferences,
     * replacing the in-memory value; exceptions end the load silently.
     */
    public void loadWeather(boolean manual) {
        try {
            manualUpdate = manual;
            com.velraNia.Setting.savePreference(context, "WeatherUpdateTime" + cityKeySuffix, currentTime());
            city = com.velraNia.Setting.readPreference(context, "WeatherCity" + cityKeySuffix, "");

            // Without a stored city nothing is fetched; only a manual load tells the user to pick
            // one.
            if (city.equals("")) {
                if (manual)
                    showMessage(context, context.getString(R.string.AlarmSelectCity));
                return;
            }

            String cityParam = "";
            // A city ending in a colon sends only the part before it (Rome: sends Rome); any other
            // value, including name:code, is sent whole.
            if (city.indexOf(":") != -1 && city.endsWith(":")) {
                if (city.endsWith(":"))
                    cityParam = city.split(":")[0];
            } else {
                cityParam = city;
            }

            String url = serverUrl + "Tools/GetWeather.aspx?mobile=" + UrlEncoder.encode(com.velraNia.Setting.getMobileInfo(context)) + "&city=" + UrlEncoder.encode(cityParam) + "&info=" + UrlEncoder.encode(com.velraNia.Setting.getClientInfo(context)) + "&sysinfo=" + UrlEncoder.encode(com.velraNia.Setting.getSystemInfo(context));

            // Automatic loads pass an empty progress text, while manual ones show the city name in
            // it.
            weatherTask.reset(manual ? String.format(context.getString(R.string.GettingWeather), getCityName()) : "");
            weatherTask.fetchUrl(url);
        } catch (Exception ignored) {
        }
    }

    /**
     * Each record must be six comma-separated fields: week, URL, state, wind, temperature and a
     * key prefix (Today, NextToday or AfterToday). Records with any other field count are skipped.
     */
    void parseWeatherResults(String[] results) {
        // A null or empty reply leaves stored data untouched and reports failure only when the
        // last load was manual.
        if (results != null && results.length > 0) {
            for (int i = 0; i < results.length; i++) {
                String[] fields = results[i].split(",");
                // Example: Mon,u,Sunny,N3,20℃,Today writes TodayWeatherWeek, TodayWeatherUrl,
                // TodayWeatherState, TodayWeatherWind and TodayWeatherTempl, each with
                // cityKeySuffix appended. A field containing a comma, or a trailing empty field
                // that split drops, changes the count and skips the record.
                if (fields.length == 6) {
                    String prefix = asString((Object) fields[5]);
                    saveWeatherField(prefix + "WeatherWeek", fields[0]);
                    saveWeatherField(prefix + "WeatherUrl", fields[1]);
                    saveWeatherField(prefix + "WeatherState", fields[2]);
                    saveWeatherField(prefix + "WeatherWind", fields[3]);
                    saveWeatherField(prefix + "WeatherTempl", fields[4]);
                }
            }
            // After storing, the card shows today regardless of which day was selected before.
            updateWeatherIcon("TodayWeather");
            refreshViews();
        } else if (manualUpdate) {
            showMessage(context, context.getString(R.string.GetWeatherFailure));
        }
    }

    private void saveWeatherField(String key, String value) {
        // Blank values and the literal text null are not written, so the previously stored value
        // for that key survives.
        if (value == null || value.trim().equals("") || value.equals("null"))
            return;
        savePreference(context, key + cityKeySuffix, value);
    }

    private boolean stateContains(String part) {
        return state.toLowerCase(Locale.getDefault()).indexOf(part.toLowerCase(Locale.getDefault())) != -1;
    }

    final void updateWeatherIcon(String dayKey) {
        // dayKey selects both the menu entry and the preference prefix, such as TodayWeather for
        // keys like TodayWeatherWeek_id7.
        setMenuSelected("TodayWeather,NextTodayWeather,AfterTodayWeather", dayKey);

        city = com.velraNia.Setting.readPreference(context, "WeatherCity" + cityKeySuffix, "");
        updateTime = com.velraNia.Setting.readPreference(context, "WeatherUpdateTime" + cityKeySuffix, "");

        // An empty stored city opens the region picker each time this runs, including on attach.
        if (city.equals(""))
            showRegionPicker();

        // Without a city or a recorded update time the default icon is used and the text fields
        // keep their previous values.
        if (updateTime.equals("") || city.equals(""))
            iconName = "weather_qing";
        else {
            week = com.velraNia.Setting.readPreference(context, dayKey + "Week" + cityKeySuffix, "");
            detailUrl = com.velraNia.Setting.readPreference(context, dayKey + "Url" + cityKeySuffix, "");
            state = com.velraNia.Setting.readPreference(context, dayKey + "State" + cityKeySuffix, "");
            wind = com.velraNia.Setting.readPreference(context, dayKey + "Wind" + cityKeySuffix, "");
            temperature = com.velraNia.Setting.readPreference(context, dayKey + "Templ" + cityKeySuffix, "");

            // Tests run in order and the first match wins, so English keywords like sun or cloud
            // take precedence over later rain or snow checks: Sunny then showers maps to
            // weather_qing.
            if (state.equals("晴") || stateContains("sun") || stateContains("clear") || stateContains("fine"))
                iconName = "weather_qing";
            else if (state.equals("阴") || stateContains("cloud"))
                iconName = "weather_yin";
            else if (!state.equals("雾") && !stateContains("fog")) {
                // States failing the fog test reach this chain, with fog itself mapping to
                // weather_wu. Exact state strings are tried first, rain before shower; if none
                // match, single-character substring checks give broad fallbacks before the default
                // weather_qing.
                if (state.equals("多云"))
                    iconName = "weather_duoyun";
                else if (state.equals("多云转晴"))
                    iconName = "weather_duoyuntoqing";
                else if (state.equals("晴转多云"))
                    iconName = "weather_qingtoduoyun";
                else if (state.equals("多云转阴"))
                    iconName = "weather_yintoduoyun";
                else if (state.equals("小雨") || state.equals("中雨转小雨") || stateContains("rain"))
                    iconName = "weather_xiaoyu";
                else if (state.equals("小到中雨") || state.equals("小雨转中雨") || state.equals("阵雨转中雨") || stateContains("shower"))
                    iconName = "weather_xiaotozhongyu";
                else if (state.equals("中雨"))
                    iconName = "weather_zhongyu";
                else if (state.equals("阵雨"))
                    iconName = "weather_zhenyu";
                else if (state.equals("大雨") || state.equals("暴雨"))
                    iconName = "weather_dayu";
                else if (state.equals("阴转小雨") || state.equals("多云转小雨"))
                    iconName = "weather_yintoxiaoyu";
                else if (state.equals("小雪") || stateContains("snow"))
                    iconName = "weather_xiaoxue";
                else if (state.equals("小到中雪") || state.equals("中雪") || state.equals("阵雪") || state.equals("大雪") || state.equals("暴雪"))
                    iconName = "weather_zhongxue";
                else if (state.equals("雨夹雪"))
                    iconName = "weather_yujiaxue";
                else if (state.indexOf("雷") != -1)
                    iconName = "weather_lei";
                else if (state.indexOf("雨") != -1)
                    iconName = "weather_zhongyu";
                else if (state.indexOf("雪") != -1)
                    iconName = "weather_zhongxue";
                else if (state.indexOf("云") != -1)
                    iconName = "weather_duoyun";
                else
                    iconName = "weather_qing";
            } else
                iconName = "weather_wu";
        }

        try {
            // Only today's icon on a widget on screen 0 whose ShortcutInfo itemType is not 2 is
            // saved as the global weather image; a parent of another type throws and is ignored.
            if (dayKey.equals("TodayWeather") &&
                    ((CellLayout)getParent().getParent()).cellInfo.screen == 0 &&
                    ((ShortcutInfo)((CellScreen) getParent()).getTag()).itemType != 2) {
                weatherImage = iconName;
                savePreference(context, "WeatherImage", iconName);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSwipeLeft() {
        refreshViews();
    }

    @Override
    public void onSwipeRight() {
        // With tinting on, background and icon get tintAlpha and a MULTIPLY filter in tintColor;
        // with it off they return to full alpha 255 and no filter.
        backgroundView.setAlpha(tintEnabled ? tintAlpha : 255);
        iconView.setAlpha(tintEnabled ? tintAlpha : 255);
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
        backgroundView.setColorFilter(tintEnabled ? colorFilter : null);
        iconView.setColorFilter(tintEnabled ? colorFilter : null);
    }

    @Override
    public void onSwipeUp() {
        if (menuLocked) return;

        String todayWeek = com.velraNia.Setting.readPreference(context, "TodayWeatherWeek" + cityKeySuffix, "");
        // A day gets a menu entry only when its stored label is neither empty nor No Data.
        boolean hasToday = !todayWeek.equals("") && !todayWeek.equals("No Data");
        String nextWeek = com.velraNia.Setting.readPreference(context, "NextTodayWeatherWeek" + cityKeySuffix, "");
        boolean hasNext = !nextWeek.equals("") && !nextWeek.equals("No Data");
        String afterWeek = com.velraNia.Setting.readPreference(context, "AfterTodayWeatherWeek" + cityKeySuffix, "");
        boolean hasAfter = !afterWeek.equals("") && !afterWeek.equals("No Data");

        // Each entry is label:Command, and a missing day is passed as an empty string. The last
        // available day label gets a hyphen before the colon, so with only today stored the first
        // entry reads label-:TodayWeather.
        PopupMenuPanel panel = new PopupMenuPanel(context, new Object[]{
                hasToday ? (todayWeek + (hasNext ? "" : "-") + ":TodayWeather") : "",
                hasNext ? (nextWeek + (hasAfter ? "" : "-") + ":NextTodayWeather") : "",
                hasAfter ? (afterWeek + "-:AfterTodayWeather") : "",
                new Object[]{context.getString(R.string.MenuRegionSetting) + ":RegionSetting",
                        new Object[]{context.getString(R.string.MenuChinaCitys) + ":WeatherCity",
                                context.getString(R.string.MenuWorldCitys) + "-:WorldCitys",
                                context.getString(R.string.MenuAutoGetCityWeather) + ":AutoGetCityWeather"}},
                context.getString(R.string.MenuAllowAutoUpdate) + "-:AllowAutoUpdate",
                context.getString(R.string.MenuUpdateWeather) + "..:UpdateWeather",
                context.getString(R.string.MenuViewDetail) + "..-:ViewDetail",
                context.getString(R.string.MenuButtonDelete) + ":ButtonDelete"
        });

        panel.setTag("MenuPanel_1");
        panel.setListener(new MenuEventHandler2(this, Objects.requireNonNull(new com.miraria.control.EventPool())));

        try {
            if (Launcher.from(context) != null) {
                Launcher.from(context).popupLayer.addView(panel);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSwipeDown() {
        onSwipeUp();
    }

    @Override
    public void onResult(Object result) {
        // Automatic refresh runs at most once an hour
        if (com.velraNia.Setting.allowAutoUpdate && System.currentTimeMillis() - lastUpdateTime >= 3600000) {
            // The timestamp is set before loading, so even a load that finds no city or fails
            // waits a full hour before the next try.
            lastUpdateTime = System.currentTimeMillis();
            loadWeather(false);
        }
    }
}
