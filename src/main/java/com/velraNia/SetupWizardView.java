/*
 * Builds a desktop settings panel in which each choice is a TextView whose left checkbox drawable
 * shows whether it is selected. The constructor inflates the layout, scales all text, and then
 * calls loadSettings, which copies the current values from Setting and the Launcher singleton into
 * private pending fields and paints every group through the update methods and setOptionChecked.
 * Most clicks only change a pending field and repaint that group. Confirm runs saveSettings, which
 * checks the page count, applies only the values that differ from Setting, and then calls
 * notifyLauncher. A few options, such as page cycling, the custom left content and the linked
 * sub-dialogs, take effect at once instead of waiting for Confirm.
 */
package com.velraNia;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.EffectSelectDialog;
import com.velraNia.control.MouseCursorSelectDialog;
import com.velraNia.launcher.Launcher;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.Setting.SystemStyle;
import com.umeng.analytics.MobclickAgent;

/**
 * Registers itself as the click listener of every option, tab and button, so all selection logic
 * runs through the single onClick dispatcher, which branches on the view id.
 */
public class SetupWizardView extends BaseTileView implements View.OnClickListener  {

    /**
     * Holds the bounds computed from the params last passed to applyLayoutParams. The constructor
     * calls setLayoutParams directly, so this stays null until applyLayoutParams is called.
     */
    com.miraria.mobiletool.Setting.ViewBounds layoutRect;
    /**
     * Java requires each final view field to be assigned exactly once in the constructor, which is
     * why every lookup happens there and not in a helper method.
     */
    private final TextView styleTitle;
    private final TextView circleScrollTitle;
    private final TextView fuScreenTitle;
    private final TextView circleScrollOn;
    private final TextView circleScrollOff;
    private final TextView fuScreenOn;
    private final TextView fuScreenOff;
    private final TextView reverseTitle;
    private final TextView iconSizeTitle;
    private final TextView screenEffectTitle;
    private final TextView floatingToolTitle;
    private final TextView iconOpenTitle;
    private final TextView mouseSettingTitle;
    private final TextView magicSettingTitle;
    private final TextView shoushiSettingOption, shoushiSettingTitle;
    private final TextView displayTitle;
    private final TextView strikingTitle;
    private final TextView iconStyleTitle;
    private final TextView scrollTextTitle;
    private final TextView systemSoundTitle;
    private final TextView openLockTitle;
    private final LinearLayout topMenu;

    private final TextView onlineBellTitle;
    /**
     * Bottom buttons: restore defaults, confirm, which applies the pending values, and cancel,
     * which drops them.
     */
    private TextView defaultButton, confirmButton, cancelButton;
    private ScrollView scrollView;
    private View contentView;

    /**
     * Option views are grouped by setting. Within a radio-style group, exactly one view carries
     * the checked drawable after its update method runs.
     */
    private TextView vistaStyleOption, xpStyleOption, win7StyleOption,windows10StyleOption;
    private TextView reversePortraitOption, reverseLandscapeOption, reverseAutoOption;
    private TextView iconSizeDefaultOption, iconSizeAdjust1Option, iconSizeAdjust2Option;
    private TextView iconSizeAdjust3Option, iconSizeAdjust4Option, iconSizeAdjust5Option;
    private TextView classicSlipOption, stackSlipOption, fadeSlipOption, faecherSlipOption;
    private TextView flipSlipOption, cubeSlipOption;
    private TextView floatingTool1OnOption, floatingTool1OffOption;
    private TextView floatingTool2OnOption, floatingTool2OffOption;
    private TextView iconOpenOnOption, iconOpenOffOption;
    private TextView mouseSettingOption, magicSettingOption;
    private TextView qqBubbleSettingOption, notifyBubbleSettingOption;
    private TextView displayHmsOption, displayHmOption, displayYmdOption;
    private TextView displayLunarOption, displayWeekOption, displayAlternateOption;
    private TextView strikingNoClockOption, strikingHalfClockOption;
    private TextView strikingOClockOption, strikingTimeOption;
    private TextView iconStyleOnOption, iconStyleOffOption,bootAnimationTitle;
    private TextView bootAnimationOnOption, bootAnimationOffOption;
    private TextView scrollTextOnOption, scrollTextOffOption;
    private TextView systemSoundOnOption, systemSoundOffOption;
    private TextView openLockOnOption, openLockOffOption;
    private TextView lockStyleDragOption, lockStylePassOption, lockStyleGestureOption;
    private TextView statusMenuOnOption, statusMenuOffOption;
    private TextView bottomControl1Option, bottomControl2Option, bottomControl3Option;
    private TextView bottomControl4Option, bottomControl5Option;
    /**
     * Free-text page count. saveSettings parses it and accepts only whole numbers from 1 to 5.
     */
    EditText screenCountInput;

    /**
     * Menu-bar tabs. Each tab records its screen position through saveViewLocation before it opens
     * a Launcher menu, so the menu can be placed below the tab.
     */
    private TextView deskSettingTab, systemSettingTab, helpTab;

    /**
     * Pending style choice. saveSettings compares it by reference with Setting.currentSystemStyle.
     */
    private SystemStyle systemStyle;

    /**
     * Screen count read in loadSettings. saveSettings adds or removes screens relative to this
     * baseline and never updates it, so it describes the workspace as it was when the view was
     * built.
     */
    private int pageCount;
    /**
     * Pending string choices. Each uses the same token that Setting holds, so saveSettings can
     * compare them with equals. That comparison calls equals on the pending value, so the value
     * must be non-null by the time Confirm is pressed.
     */
    private String screenOrientation;
    private String iconSize;
    private String screenEffect;
    /**
     * Pending on/off flags. A flag changes only on a click and reaches the app only through
     * saveSettings.
     */
    private boolean floatingTool1Enabled;
    private boolean floatingTool2Enabled;
    private boolean iconOpenEnabled;
    /**
     * Icon-open value captured once in loadSettings. Confirm compares against this baseline rather
     * than against Setting.
     */
    private boolean iconOpenInitial;
    private String timeDisplay;
    private String strikingMode;
    private boolean iconStyleEnabled;
    private boolean scrollTextEnabled;
    private boolean systemSoundEnabled;
    private boolean openLockEnabled;
    /**
     * Package-private rather than private. It is also written from inside the password dialog
     * callback in onClick.
     */
    String lockStyle;
    private boolean statusMenuEnabled;
    /**
     * Bottom-control flags flip independently of one another. They form a checklist, not a radio
     * group, and none has an update helper.
     */
    private boolean bottomControl3Enabled;
    private boolean bottomControl2Enabled;
    private boolean bottomControl1Enabled;
    private boolean bottomControl4Enabled;
    private boolean bottomControl5Enabled;
    private boolean bootAnimationEnabled;

    @Override
    public void applyLayoutParams(AbsoluteLayout.LayoutParams params) {
        setLayoutParams(params);
        layoutRect = Setting.toLayoutRect(params);
    }

    /**
     * Work runs in a fixed order: inflate, look up and size every view (titles and buttons at
     * scaleFontSize(14), options at scaleFontSize(12)), attach the content, load the current
     * values, and only then register the click listeners.
     */
    public SetupWizardView(Context context, final AbsoluteLayout.LayoutParams params) {
        super(context);
        this.context5 = context;
        // Records one analytics event each time the panel is constructed.
        MobclickAgent.onEvent(context, "Setup_wizard");
        setLayoutParams(params);

        LayoutInflater mInflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so the root's XML layout attributes produce no
        // LayoutParams. addView below attaches it with the default params of this container.
        contentView = mInflater.inflate(R.layout.view_config, null);
        scrollView = contentView.findViewById(R.id.scrollview);
        topMenu = contentView.findViewById(R.id.ll_topmenu);
        // Forces the menu-bar height to Setting.menuBarHeight, which overrides any height given in
        // the XML.
        ViewGroup.LayoutParams tparams = topMenu.getLayoutParams();
        tparams.height = Setting.menuBarHeight;
        topMenu.setLayoutParams(tparams);
        deskSettingTab = contentView.findViewById(R.id.tv_desksetting);
        systemSettingTab = contentView.findViewById(R.id.tv_systemsetting);
        helpTab = contentView.findViewById(R.id.tv_menuhelp);

        deskSettingTab.setTextSize(Setting.scaleFontSize(14));
        systemSettingTab.setTextSize(Setting.scaleFontSize(14));
        helpTab.setTextSize(Setting.scaleFontSize(14));

        // The desktop and system tabs get a letter suffix appended to the localized label. The
        // help tab gets none.
        deskSettingTab.setText(
                context.getString(R.string.MenuDesktopSetting) + "(D)");
        systemSettingTab.setText(
                context.getString(R.string.MenuSystemSetting) + "(S)");
        helpTab.setText(context.getString(R.string.MenuHelp));

        styleTitle = contentView.findViewById(R.id.tv_style);
        vistaStyleOption = contentView.findViewById(R.id.tv_style1);
        xpStyleOption = contentView.findViewById(R.id.tv_style2);
        win7StyleOption = contentView.findViewById(R.id.tv_style3);
        windows10StyleOption = contentView.findViewById(R.id.tv_style4);
        styleTitle.setTextSize(Setting.scaleFontSize(14));
        vistaStyleOption.setTextSize(Setting.scaleFontSize(12));
        xpStyleOption.setTextSize(Setting.scaleFontSize(12));
        win7StyleOption.setTextSize(Setting.scaleFontSize(12));
        windows10StyleOption.setTextSize(Setting.scaleFontSize(12));

        circleScrollTitle = contentView.findViewById(R.id.tv_circle_scroll);
        circleScrollOn = contentView.findViewById(R.id.tv_circle_scroll1);
        circleScrollOff = contentView.findViewById(R.id.tv_circle_scroll2);
        circleScrollTitle.setTextSize(Setting.scaleFontSize(14));
        circleScrollOn.setTextSize(Setting.scaleFontSize(12));
        circleScrollOff.setTextSize(Setting.scaleFontSize(12));

        fuScreenTitle = contentView.findViewById(R.id.tv_fu_screen_title);
        fuScreenOn = contentView.findViewById(R.id.tv_fu_screen1);
        fuScreenOff = contentView.findViewById(R.id.tv_fu_screen2);
        fuScreenTitle.setTextSize(Setting.scaleFontSize(14));
        fuScreenOn.setTextSize(Setting.scaleFontSize(12));
        fuScreenOff.setTextSize(Setting.scaleFontSize(12));

        // Used only for sizing, so it is kept as a local variable and not a field.
        TextView screenTitle = contentView.findViewById(R.id.tv_screen);
        screenTitle.setTextSize(Setting.scaleFontSize(14));
        screenCountInput = contentView.findViewById(R.id.tv_screen1);

        reverseTitle = contentView.findViewById(R.id.tv_reverse);
        reversePortraitOption = contentView.findViewById(R.id.tv_reverse1);
        reverseLandscapeOption = contentView.findViewById(R.id.tv_reverse2);
        reverseAutoOption = contentView.findViewById(R.id.tv_reverse3);
        reverseTitle.setTextSize(Setting.scaleFontSize(14));
        reversePortraitOption.setTextSize(Setting.scaleFontSize(12));
        reverseLandscapeOption.setTextSize(Setting.scaleFontSize(12));
        reverseAutoOption.setTextSize(Setting.scaleFontSize(12));

        iconSizeTitle = contentView.findViewById(R.id.tv_iconsize);
        iconSizeDefaultOption = contentView.findViewById(R.id.tv_iconsize1);
        iconSizeAdjust1Option = contentView.findViewById(R.id.tv_iconsize2);
        iconSizeAdjust2Option = contentView.findViewById(R.id.tv_iconsize3);
        iconSizeAdjust3Option = contentView.findViewById(R.id.tv_iconsize4);
        iconSizeAdjust4Option = contentView.findViewById(R.id.tv_iconsize5);
        iconSizeAdjust5Option = contentView.findViewById(R.id.tv_iconsize6);
        iconSizeTitle.setTextSize(Setting.scaleFontSize(14));
        iconSizeDefaultOption.setTextSize(Setting.scaleFontSize(12));
        iconSizeAdjust1Option.setTextSize(Setting.scaleFontSize(12));
        iconSizeAdjust2Option.setTextSize(Setting.scaleFontSize(12));
        iconSizeAdjust3Option.setTextSize(Setting.scaleFontSize(12));
        iconSizeAdjust4Option.setTextSize(Setting.scaleFontSize(12));
        iconSizeAdjust5Option.setTextSize(Setting.scaleFontSize(12));

        screenEffectTitle = contentView.findViewById(R.id.tv_screeneffect);
        classicSlipOption = contentView.findViewById(R.id.tv_screeneffect1);
        stackSlipOption = contentView.findViewById(R.id.tv_screeneffect2);
        fadeSlipOption = contentView.findViewById(R.id.tv_screeneffect3);
        faecherSlipOption = contentView.findViewById(R.id.tv_screeneffect4);
        flipSlipOption = contentView.findViewById(R.id.tv_screeneffect5);
        cubeSlipOption = contentView.findViewById(R.id.tv_screeneffect6);
        screenEffectTitle.setTextSize(Setting.scaleFontSize(14));
        classicSlipOption.setTextSize(Setting.scaleFontSize(12));
        stackSlipOption.setTextSize(Setting.scaleFontSize(12));
        fadeSlipOption.setTextSize(Setting.scaleFontSize(12));
        faecherSlipOption.setTextSize(Setting.scaleFontSize(12));
        flipSlipOption.setTextSize(Setting.scaleFontSize(12));
        cubeSlipOption.setTextSize(Setting.scaleFontSize(12));

        floatingToolTitle = contentView.findViewById(R.id.tv_floatingtool1);
        // A second title that is only resized. It has no click behavior.
        TextView softWareTool = contentView.findViewById(R.id.tv_floatingtool2);
        softWareTool.setTextSize(Setting.scaleFontSize(14));
        floatingTool1OnOption = contentView.findViewById(R.id.tv_floatingtool11);
        floatingTool1OffOption = contentView.findViewById(R.id.tv_floatingtool12);
        floatingTool2OnOption = contentView.findViewById(R.id.tv_floatingtool21);
        floatingTool2OffOption = contentView.findViewById(R.id.tv_floatingtool22);
        floatingToolTitle.setTextSize(Setting.scaleFontSize(14));
        floatingTool1OnOption.setTextSize(Setting.scaleFontSize(12));
        floatingTool1OffOption.setTextSize(Setting.scaleFontSize(12));
        floatingTool2OnOption.setTextSize(Setting.scaleFontSize(12));
        floatingTool2OffOption.setTextSize(Setting.scaleFontSize(12));

        iconOpenTitle = contentView.findViewById(R.id.tv_iconopen);
        iconOpenOnOption = contentView.findViewById(R.id.tv_iconopen1);
        iconOpenOffOption = contentView.findViewById(R.id.tv_iconopen2);
        iconOpenTitle.setTextSize(Setting.scaleFontSize(14));
        iconOpenOnOption.setTextSize(Setting.scaleFontSize(12));
        iconOpenOffOption.setTextSize(Setting.scaleFontSize(12));

        mouseSettingTitle = contentView.findViewById(R.id.mouse_setting);
        magicSettingTitle = contentView.findViewById(R.id.magic_setting);
        mouseSettingOption = contentView.findViewById(R.id.mouse);
        magicSettingOption = contentView.findViewById(R.id.magic);

        shoushiSettingTitle = contentView.findViewById(R.id.shoushi_setting);
        shoushiSettingOption = contentView.findViewById(R.id.shoushi);
        shoushiSettingTitle.setTextSize(Setting.scaleFontSize(14));
        shoushiSettingOption.setTextSize(Setting.scaleFontSize(12));
        // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing is
        // switched back on right after. The underline marks the entry as a link that opens another
        // screen.
        shoushiSettingOption.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        shoushiSettingOption.getPaint().setAntiAlias(true);
        // This listener is registered here, apart from the block at the end of the constructor. A
        // click on it reaches the same onClick dispatcher.
        shoushiSettingOption.setOnClickListener(this);

        mouseSettingTitle.setTextSize(Setting.scaleFontSize(14));
        magicSettingTitle.setTextSize(Setting.scaleFontSize(14));
        mouseSettingOption.setTextSize(Setting.scaleFontSize(12));
        magicSettingOption.setTextSize(Setting.scaleFontSize(12));
        qqBubbleSettingOption = contentView.findViewById(R.id.qq_bubble_setting);
        notifyBubbleSettingOption = contentView.findViewById(R.id.notify_bubble_setting);
        qqBubbleSettingOption.setTextSize(Setting.scaleFontSize(12));
        notifyBubbleSettingOption.setTextSize(Setting.scaleFontSize(12));
        TextView qqBubble = contentView.findViewById(R.id.qq_bubble);
        qqBubble.setTextSize(Setting.scaleFontSize(14));

        // These two fields are declared further down the class. Instance fields can be assigned
        // here no matter where they are declared.
        openNotifyOption = contentView.findViewById(R.id.tv_open_notify);
        closeNotifyOption = contentView.findViewById(R.id.tv_close_notify);
        TextView notifyText = contentView.findViewById(R.id.notify_bubble);
        notifyText.setTextSize(Setting.scaleFontSize(14));
        openNotifyOption.setTextSize(Setting.scaleFontSize(12));
        closeNotifyOption.setTextSize(Setting.scaleFontSize(12));
        // Must run after both notify options are found, because it paints and enables or disables
        // them.
        refreshNotifyState();



        displayTitle = contentView.findViewById(R.id.tv_display);
        displayHmsOption = contentView.findViewById(R.id.tv_display1);
        displayHmOption = contentView.findViewById(R.id.tv_display2);
        displayYmdOption = contentView.findViewById(R.id.tv_display3);
        displayLunarOption = contentView.findViewById(R.id.tv_display4);
        displayWeekOption = contentView.findViewById(R.id.tv_display5);
        displayAlternateOption = contentView.findViewById(R.id.tv_display6);
        TextView timeTitle = contentView.findViewById(R.id.tv_time);
        timeTitle.setTextSize(Setting.scaleFontSize(14));
        displayTitle.setTextSize(Setting.scaleFontSize(14));
        displayHmsOption.setTextSize(Setting.scaleFontSize(12));
        displayHmOption.setTextSize(Setting.scaleFontSize(12));
        displayYmdOption.setTextSize(Setting.scaleFontSize(12));
        displayLunarOption.setTextSize(Setting.scaleFontSize(12));
        displayWeekOption.setTextSize(Setting.scaleFontSize(12));
        displayAlternateOption.setTextSize(Setting.scaleFontSize(12));

        strikingTitle = contentView.findViewById(R.id.tv_striking);
        strikingNoClockOption = contentView.findViewById(R.id.tv_striking1);
        strikingHalfClockOption = contentView.findViewById(R.id.tv_striking2);
        strikingOClockOption = contentView.findViewById(R.id.tv_striking3);
        strikingTimeOption = contentView.findViewById(R.id.tv_striking_time);
        // Sized like an option (12) and underlined below, so it behaves as a link rather than a
        // section title.
        onlineBellTitle=contentView.findViewById(R.id.tv_online_bell);
        strikingTitle.setTextSize(Setting.scaleFontSize(14));
        strikingNoClockOption.setTextSize(Setting.scaleFontSize(12));
        strikingHalfClockOption.setTextSize(Setting.scaleFontSize(12));
        strikingOClockOption.setTextSize(Setting.scaleFontSize(12));
        strikingTimeOption.setTextSize(Setting.scaleFontSize(12));
        onlineBellTitle.setTextSize(Setting.scaleFontSize(12));

        iconStyleTitle = contentView.findViewById(R.id.icon_styl);
        iconStyleOnOption = contentView.findViewById(R.id.icon_styl1);
        iconStyleOffOption = contentView.findViewById(R.id.icon_styl2);
        iconStyleTitle.setTextSize(Setting.scaleFontSize(14));
        iconStyleOnOption.setTextSize(Setting.scaleFontSize(12));
        iconStyleOffOption.setTextSize(Setting.scaleFontSize(12));


        // The explicit casts are redundant with the generic findViewById, but they do no harm.
        bootAnimationTitle = (TextView) contentView.findViewById(R.id.showBootAnimation);
        bootAnimationOnOption = (TextView) contentView.findViewById(R.id.showBootAnimation1);
        bootAnimationOffOption = (TextView) contentView.findViewById(R.id.showBootAnimation2);
        bootAnimationTitle.setTextSize(Setting.scaleFontSize(14));
        bootAnimationOnOption.setTextSize(Setting.scaleFontSize(12));
        bootAnimationOffOption.setTextSize(Setting.scaleFontSize(12));


        scrollTextTitle = contentView.findViewById(R.id.scrollText);
        scrollTextOnOption = contentView.findViewById(R.id.scrollText1);
        scrollTextOffOption = contentView.findViewById(R.id.scrollText2);
        scrollTextTitle.setTextSize(Setting.scaleFontSize(14));
        scrollTextOnOption.setTextSize(Setting.scaleFontSize(12));
        scrollTextOffOption.setTextSize(Setting.scaleFontSize(12));

        systemSoundTitle = contentView.findViewById(R.id.systemSound);
        systemSoundOnOption = contentView.findViewById(R.id.systemSound1);
        systemSoundOffOption = contentView.findViewById(R.id.systemSound2);
        systemSoundTitle.setTextSize(Setting.scaleFontSize(14));
        systemSoundOnOption.setTextSize(Setting.scaleFontSize(12));
        systemSoundOffOption.setTextSize(Setting.scaleFontSize(12));

        openLockTitle = contentView.findViewById(R.id.open_lock);
        openLockOnOption = contentView.findViewById(R.id.open_lock1);
        openLockOffOption = contentView.findViewById(R.id.open_lock2);
        openLockTitle.setTextSize(Setting.scaleFontSize(14));
        openLockOnOption.setTextSize(Setting.scaleFontSize(12));
        openLockOffOption.setTextSize(Setting.scaleFontSize(12));

        TextView lockStyleTitle = contentView.findViewById(R.id.lock_style);
        lockStyleDragOption = contentView.findViewById(R.id.lock_style1);
        lockStylePassOption = contentView.findViewById(R.id.lock_style2);
        lockStyleGestureOption = contentView.findViewById(R.id.lock_style3);
        TextView lockScreenTitle = contentView.findViewById(R.id.lock_screen);
        lockScreenTitle.setTextSize(Setting.scaleFontSize(14));
        lockStyleTitle.setTextSize(Setting.scaleFontSize(14));
        lockStyleDragOption.setTextSize(Setting.scaleFontSize(12));
        lockStylePassOption.setTextSize(Setting.scaleFontSize(12));
        lockStyleGestureOption.setTextSize(Setting.scaleFontSize(12));

        TextView statusMenuTitle = contentView.findViewById(R.id.statusMenu);
        statusMenuOnOption = contentView.findViewById(R.id.statusMenu1);
        statusMenuOffOption = contentView.findViewById(R.id.statusMenu2);
        statusMenuTitle.setTextSize(Setting.scaleFontSize(14));
        statusMenuOnOption.setTextSize(Setting.scaleFontSize(12));
        statusMenuOffOption.setTextSize(Setting.scaleFontSize(12));

        TextView bottomControlTitle = contentView.findViewById(R.id.bottomControl);
        bottomControl1Option = contentView.findViewById(R.id.bottomControl1);
        bottomControl2Option = contentView.findViewById(R.id.bottomControl2);
        bottomControl3Option = contentView.findViewById(R.id.bottomControl3);
        bottomControl4Option = contentView.findViewById(R.id.bottomControl4);
        bottomControl5Option = contentView.findViewById(R.id.bottomControl5);
        bottomControlTitle.setTextSize(Setting.scaleFontSize(14));
        bottomControl1Option.setTextSize(Setting.scaleFontSize(12));
        bottomControl2Option.setTextSize(Setting.scaleFontSize(12));
        bottomControl3Option.setTextSize(Setting.scaleFontSize(12));
        bottomControl4Option.setTextSize(Setting.scaleFontSize(12));
        bottomControl5Option.setTextSize(Setting.scaleFontSize(12));
        defaultButton = contentView.findViewById(R.id.tv_default);
        confirmButton = contentView.findViewById(R.id.tv_Confirm);
        cancelButton = contentView.findViewById(R.id.tv_cancel);

        defaultButton.setTextSize(Setting.scaleFontSize(14));
        confirmButton.setTextSize(Setting.scaleFontSize(14));
        cancelButton.setTextSize(Setting.scaleFontSize(14));

        // All three buttons share the same horizontal and vertical padding taken from Setting.
        defaultButton.setPadding(Setting.buttonPaddingHorizontal, Setting.buttonPaddingVertical, Setting.buttonPaddingHorizontal, Setting.buttonPaddingVertical);
        confirmButton.setPadding(Setting.buttonPaddingHorizontal, Setting.buttonPaddingVertical, Setting.buttonPaddingHorizontal, Setting.buttonPaddingVertical);
        cancelButton.setPadding(Setting.buttonPaddingHorizontal, Setting.buttonPaddingVertical, Setting.buttonPaddingHorizontal, Setting.buttonPaddingVertical);

        // Each underlined entry opens a dialog or a Launcher screen instead of changing a pending
        // value. Each one gets the same flag reset followed by anti-aliasing, as explained above.
        mouseSettingOption.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mouseSettingOption.getPaint().setAntiAlias(true);
        magicSettingOption.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        magicSettingOption.getPaint().setAntiAlias(true);
        qqBubbleSettingOption.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        qqBubbleSettingOption.getPaint().setAntiAlias(true);
        notifyBubbleSettingOption.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        notifyBubbleSettingOption.getPaint().setAntiAlias(true);
        strikingTimeOption.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        strikingTimeOption.getPaint().setAntiAlias(true);
        onlineBellTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        onlineBellTitle.getPaint().setAntiAlias(true);

        // For the "package_eng" package type, the third bottom control is hidden. Its listener is
        // still registered further down, but a GONE view receives no clicks. The equals call needs
        // getPackageType to return a non-null value.
        if (Launcher.getInstance(context).getPackageType().equals("package_eng")) {
            bottomControl3Option.setVisibility(View.GONE);
        } else {
            bottomControl3Option.setVisibility(View.VISIBLE);
        }

        // Attaches the inflated content to this tile. Every view above has been found and sized
        // before this point.
        addView(contentView);

        // Runs after all views are found, because the update methods touch every option. It runs
        // before the listeners are set, and setOptionChecked only swaps drawables, so loading
        // triggers no click handling.
        loadSettings();

        vistaStyleOption.setOnClickListener(this);
        xpStyleOption.setOnClickListener(this);
        win7StyleOption.setOnClickListener(this);
        windows10StyleOption.setOnClickListener(this);
        circleScrollOn.setOnClickListener(this);
        circleScrollOff.setOnClickListener(this);
        fuScreenOn.setOnClickListener(this);
        fuScreenOff.setOnClickListener(this);
        reversePortraitOption.setOnClickListener(this);
        reverseLandscapeOption.setOnClickListener(this);
        openNotifyOption.setOnClickListener(this);
        closeNotifyOption.setOnClickListener(this);
        reverseAutoOption.setOnClickListener(this);
        iconSizeDefaultOption.setOnClickListener(this);
        iconSizeAdjust1Option.setOnClickListener(this);
        iconSizeAdjust2Option.setOnClickListener(this);
        iconSizeAdjust3Option.setOnClickListener(this);
        iconSizeAdjust4Option.setOnClickListener(this);
        iconSizeAdjust5Option.setOnClickListener(this);
        classicSlipOption.setOnClickListener(this);
        stackSlipOption.setOnClickListener(this);
        fadeSlipOption.setOnClickListener(this);
        faecherSlipOption.setOnClickListener(this);
        flipSlipOption.setOnClickListener(this);
        cubeSlipOption.setOnClickListener(this);
        floatingTool1OnOption.setOnClickListener(this);
        floatingTool1OffOption.setOnClickListener(this);
        floatingTool2OnOption.setOnClickListener(this);
        floatingTool2OffOption.setOnClickListener(this);
        iconOpenOnOption.setOnClickListener(this);
        iconOpenOffOption.setOnClickListener(this);
        mouseSettingOption.setOnClickListener(this);
        magicSettingOption.setOnClickListener(this);
        notifyBubbleSettingOption.setOnClickListener(this);
        qqBubbleSettingOption.setOnClickListener(this);
        displayHmsOption.setOnClickListener(this);
        displayHmOption.setOnClickListener(this);
        displayYmdOption.setOnClickListener(this);
        displayLunarOption.setOnClickListener(this);
        displayWeekOption.setOnClickListener(this);
        displayAlternateOption.setOnClickListener(this);
        strikingNoClockOption.setOnClickListener(this);
        strikingHalfClockOption.setOnClickListener(this);
        strikingOClockOption.setOnClickListener(this);
        strikingTimeOption.setOnClickListener(this);
        onlineBellTitle.setOnClickListener(this);
        iconStyleOnOption.setOnClickListener(this);
        iconStyleOffOption.setOnClickListener(this);
        scrollTextOnOption.setOnClickListener(this);
        scrollTextOffOption.setOnClickListener(this);
        systemSoundOnOption.setOnClickListener(this);
        systemSoundOffOption.setOnClickListener(this);
        openLockOnOption.setOnClickListener(this);
        openLockOffOption.setOnClickListener(this);
        lockStyleDragOption.setOnClickListener(this);
        lockStylePassOption.setOnClickListener(this);
        lockStyleGestureOption.setOnClickListener(this);
        statusMenuOnOption.setOnClickListener(this);
        statusMenuOffOption.setOnClickListener(this);
        bottomControl1Option.setOnClickListener(this);
        bottomControl2Option.setOnClickListener(this);
        bottomControl3Option.setOnClickListener(this);
        bottomControl4Option.setOnClickListener(this);
        bottomControl5Option.setOnClickListener(this);
        bootAnimationOnOption.setOnClickListener(this);
        bootAnimationOffOption.setOnClickListener(this);
        defaultButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deskSettingTab.setOnClickListener(this);
        systemSettingTab.setOnClickListener(this);
        helpTab.setOnClickListener(this);

        // Returning false leaves the event unconsumed, so the ScrollView keeps its normal
        // scrolling.
        this.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_style1) {
            systemStyle = SystemStyle.Vista;
            updateStyleSelection();
        } else if (id == R.id.tv_fu_screen1) {
            // Applied at once: the flag is written through Setting and the launcher is refreshed
            // right away, so Cancel does not undo this choice.
            Setting.saveBoolean(context5, "HasCustomContentToLeft", true);
            Launcher.getInstance(context5).refreshCustomContent();
            setOptionChecked(fuScreenOff, false);
            setOptionChecked(fuScreenOn, true);
        } else if (id == R.id.tv_fu_screen2) {
            Setting.saveBoolean(context5, "HasCustomContentToLeft", false);
            Launcher.getInstance(context5).refreshCustomContent();
            setOptionChecked(fuScreenOn, false);
            setOptionChecked(fuScreenOff, true);
        } else if (id == R.id.tv_circle_scroll1) {
            // Page cycling is handed to the launcher immediately, not stored as a pending value,
            // so Confirm and Cancel leave it unchanged.
            Launcher.getInstance(context5).setPageCycle(true);
            setOptionChecked(circleScrollOff, false);
            setOptionChecked(circleScrollOn, true);
        } else if (id == R.id.tv_circle_scroll2) {
            Launcher.getInstance(context5).setPageCycle(false);
            setOptionChecked(circleScrollOff, true);
            setOptionChecked(circleScrollOn, false);
        } else if (id == R.id.tv_style2) {
            systemStyle = SystemStyle.XP;
            updateStyleSelection();
        } else if (id == R.id.tv_style3) {
            systemStyle = SystemStyle.Windows7;
            updateStyleSelection();
        } else if (id == R.id.tv_style4) {
            systemStyle = SystemStyle.Windows10;
            updateStyleSelection();
        } else if (id == R.id.tv_reverse1) {
            screenOrientation = "ScreenPortrait";
            updateReverseSelection();
        } else if (id == R.id.tv_reverse2) {
            screenOrientation = "ScreenLandscape";
            updateReverseSelection();
        } else if (id == R.id.tv_reverse3) {
            screenOrientation = "ScreenAuto";
            updateReverseSelection();
        } else if (id == R.id.tv_open_notify) {
            // Both the open and the close option lead to the same Launcher call. Their check marks
            // change only when refreshNotifyState runs again.
            showNotifySettings();
        } else if (id == R.id.tv_close_notify) {
            showNotifySettings();
        } else if (id == R.id.tv_iconsize1) {
            // Each icon-size branch stores a token that updateIconSizeSelection and saveSettings
            // compare against Setting.adjustScreen. For example, clicking the third option stores
            // "AdjustScreen2".
            iconSize = "DefaultIconSize";
            updateIconSizeSelection();
        } else if (id == R.id.tv_iconsize2) {
            iconSize = "AdjustScreen1";
            updateIconSizeSelection();
        } else if (id == R.id.tv_iconsize3) {
            iconSize = "AdjustScreen2";
            updateIconSizeSelection();
        } else if (id == R.id.tv_iconsize4) {
            iconSize = "AdjustScreen3";
            updateIconSizeSelection();
        } else if (id == R.id.tv_iconsize5) {
            iconSize = "AdjustScreen4";
            updateIconSizeSelection();
        } else if (id == R.id.tv_iconsize6) {
            iconSize = "AdjustScreen5";
            updateIconSizeSelection();
        } else if (id == R.id.tv_screeneffect1) {
            screenEffect = "ClassicSlipEffect";
            updateScreenEffectSelection();
        } else if (id == R.id.tv_screeneffect2) {
            screenEffect = "StackSlipEffect";
            updateScreenEffectSelection();
        } else if (id == R.id.tv_screeneffect3) {
            screenEffect = "FadeSlipEffect";
            updateScreenEffectSelection();
        } else if (id == R.id.tv_screeneffect4) {
            screenEffect = "FaecherSlipEffect";
            updateScreenEffectSelection();
        } else if (id == R.id.tv_screeneffect5) {
            screenEffect = "FlipSlipEffect";
            updateScreenEffectSelection();
        } else if (id == R.id.tv_screeneffect6) {
            screenEffect = "CubeSlipEffect";
            updateScreenEffectSelection();
        } else if (id == R.id.tv_floatingtool11) {
            // Each of these two-way pairs sets its pending flag and repaints both halves of the
            // pair.
            floatingTool1Enabled = true;
            updateFloatingTool1Selection();
        } else if (id == R.id.tv_floatingtool12) {
            floatingTool1Enabled = false;
            updateFloatingTool1Selection();
        } else if (id == R.id.tv_floatingtool21) {
            floatingTool2Enabled = true;
            updateFloatingTool2Selection();
        } else if (id == R.id.tv_floatingtool22) {
            floatingTool2Enabled = false;
            updateFloatingTool2Selection();
        } else if (id == R.id.tv_iconopen1) {
            // The mapping is inverted: the first icon-open option stores false and the second
            // stores true. updateIconOpenSelection mirrors this, checking the first option when
            // the flag is false.
            iconOpenEnabled = false;
            updateIconOpenSelection();
        } else if (id == R.id.tv_iconopen2) {
            iconOpenEnabled = true;
            updateIconOpenSelection();
        } else if (id == R.id.mouse) {
            // These three entries construct their own windows directly instead of going through
            // the Launcher.
            new MouseCursorSelectDialog(context5);
        } else if (id == R.id.shoushi) {
            GestureListWnd.showWindow(context5);
        } else if (id == R.id.magic) {
            new EffectSelectDialog(context5);
        } else if (id == R.id.qq_bubble_setting) {
            // Launcher-driven links check that the singleton exists before calling it. If it is
            // null, the click is ignored.
            if (Launcher.getInstance(context5) != null) {
                Launcher.getInstance(context5).showQQBubbleChooser();
            }
        } else if (id == R.id.notify_bubble_setting) {
            if (Launcher.getInstance(context5) != null) {
                Launcher.getInstance(context5).showNotifyBubbleChooser();
            }
        } else if (id == R.id.tv_display1) {
            timeDisplay = "HMS";
            updateDisplaySelection();
        } else if (id == R.id.tv_display2) {
            timeDisplay = "HM";
            updateDisplaySelection();
        } else if (id == R.id.tv_display3) {
            timeDisplay = "YMD";
            updateDisplaySelection();
        } else if (id == R.id.tv_display4) {
            // The token is spelled "Luner" here and in updateDisplaySelection, and it must match
            // Setting.timeFormat exactly for the check mark to appear.
            timeDisplay = "Luner";
            updateDisplaySelection();
        } else if (id == R.id.tv_display5) {
            timeDisplay = "Week";
            updateDisplaySelection();
        } else if (id == R.id.tv_display6) {
            timeDisplay = "Alternate";
            updateDisplaySelection();
        } else if (id == R.id.tv_striking1) {
            strikingMode = "NoClock";
            updateStrikingSelection();
        } else if (id == R.id.tv_striking2) {
            strikingMode = "HalfClock";
            updateStrikingSelection();
        } else if (id == R.id.tv_striking3) {
            strikingMode = "OClock";
            updateStrikingSelection();
        } else if (id == R.id.tv_striking_time) {
            // Opens the launcher's hour-choice dialog. This does not touch the pending striking
            // mode.
            if (Launcher.getInstance(context5) != null) {
                Launcher.getInstance(context5).showChoiceHoursDialog();
            }
        } else if (id == R.id.icon_styl1) {
            iconStyleEnabled = true;
            updateIconStyleSelection();
        } else if (id == R.id.icon_styl2) {
            iconStyleEnabled = false;
            updateIconStyleSelection();
        }else if (id == R.id.showBootAnimation1) {
            bootAnimationEnabled = true;
            updateBootAnimationSelection();
        } else if (id == R.id.showBootAnimation2) {
            bootAnimationEnabled = false;
            updateBootAnimationSelection();
        }else if (id == R.id.scrollText1) {
            scrollTextEnabled = true;
            updateScrollTextSelection();
        } else if (id == R.id.scrollText2) {
            scrollTextEnabled = false;
            updateScrollTextSelection();
        } else if (id == R.id.systemSound1) {
            systemSoundEnabled = true;
            updateSystemSoundSelection();
        } else if (id == R.id.systemSound2) {
            systemSoundEnabled = false;
            updateSystemSoundSelection();
        } else if (id == R.id.open_lock1) {
            openLockEnabled = true;
            updateOpenLockSelection();
        } else if (id == R.id.open_lock2) {
            openLockEnabled = false;
            updateOpenLockSelection();
        } else if (id == R.id.lock_style1) {
            lockStyle = "UnlockByDrag";
            updateLockStyleSelection();
        } else if (id == R.id.lock_style2) {
            // Password unlock needs a stored value under new_unlock_password. If none is stored
            // (the read defaults to empty), a dialog asks for one. lockStyle then changes only
            // inside the dialog callback, after onClick has already returned, so the check marks
            // stay as they were until the user confirms.
            if (TextUtils.isEmpty(Setting.readString(context5,"new_unlock_password", ""))) {
                final EditText edit = new EditText(context5);
                final CustomAlertDialog pd = new CustomAlertDialog(context5);
                pd.withIcon(R.drawable.icon_alert)
                        .withTitle(context5.getString(R.string.InputTips))
                        .withMessage(context5.getString(R.string.set_unlock_pass))
                        .withPositiveButton(context5.getString(R.string.confirm),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The input is trimmed, so an entry of only spaces becomes
                                        // empty. That case takes the toast branch and leaves
                                        // lockStyle and the stored password unchanged.
                                        String newPass = edit.getText().toString()
                                                .trim();
                                        if (!TextUtils.isEmpty(newPass)) {
                                            // The password is written immediately, even though the
                                            // lock style itself waits for Confirm. Pressing Cancel
                                            // afterwards keeps the saved password.
                                            Setting.saveString(context5,
                                                    "new_unlock_password", newPass);
                                            lockStyle = "UnlockByPass";
                                            updateLockStyleSelection();
                                        } else {
                                            Setting.showToast(
                                                    context5,
                                                    context5.getString(R.string.password_incomplete));
                                        }
                                        // Dismissed in both branches, so an empty entry closes the
                                        // dialog rather than asking again.
                                        pd.dismiss();
                                    }
                                })
                        .withNegativeButton(context5.getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pd.dismiss();
                                    }
                                });
                // The EditText created above is handed to the dialog as its input field, and the
                // positive-button callback reads its text.
                pd.setInputView(edit);
                pd.show();
            }
            else {
                // A password is already stored, so the option is selected without asking.
                lockStyle="UnlockByPass";
                updateLockStyleSelection();
            }
        } else if (id == R.id.lock_style3) {
            lockStyle = "UnlockByGesture";
            updateLockStyleSelection();
        } else if (id == R.id.statusMenu1) {
            statusMenuEnabled = true;
            updateStatusMenuSelection();
        } else if (id == R.id.statusMenu2) {
            statusMenuEnabled = false;
            updateStatusMenuSelection();
        } else if (id == R.id.bottomControl3) {
            // Flips the flag and repaints just that one view. For example, true becomes false and
            // the checkbox clears. No other bottom control changes.
            bottomControl3Enabled = bottomControl3Enabled ? false : true;
            setOptionChecked(bottomControl3Option, bottomControl3Enabled);
        } else if (id == R.id.bottomControl2) {
            bottomControl2Enabled = bottomControl2Enabled ? false : true;
            setOptionChecked(bottomControl2Option, bottomControl2Enabled);
        } else if (id == R.id.bottomControl1) {
            bottomControl1Enabled = bottomControl1Enabled ? false : true;
            setOptionChecked(bottomControl1Option, bottomControl1Enabled);
        } else if (id == R.id.bottomControl4) {
            bottomControl4Enabled = bottomControl4Enabled ? false : true;
            setOptionChecked(bottomControl4Option, bottomControl4Enabled);
        } else if (id == R.id.bottomControl5) {
            bottomControl5Enabled = bottomControl5Enabled ? false : true;
            setOptionChecked(bottomControl5Option, bottomControl5Enabled);
        } else if (id == R.id.tv_default) {
            if (Launcher.getInstance(context5) != null) {
                // Delegates to the launcher. This branch does not reread the pending fields or
                // repaint the panel.
                Launcher.getInstance(context5).restoreDefaultSettings();
            }
        } else if (id == R.id.tv_Confirm) {
            // Confirm. saveSettings calls notifyLauncher only when the page count is valid.
            saveSettings();
        } else if (id == R.id.tv_cancel) {
            // Cancel skips saveSettings, so every pending change is dropped and only
            // notifyLauncher runs.
            notifyLauncher();
        } else if (id == R.id.tv_desksetting) {
            // The anchor must be saved before showMenu runs, because the menu position is read
            // from Setting.
            saveViewLocation(v);
            if (Launcher.getInstance(context5) != null) {
                Launcher.getInstance(context5).showMenu(Launcher.getInstance(context5)
                        .getDesktopSettingMenu());
            }
        } else if (id == R.id.tv_systemsetting) {
            saveViewLocation(v);
            if (Launcher.getInstance(context5) != null) {
                Launcher.getInstance(context5).showMenu(Launcher.getInstance(context5)
                        .getSystemSettingMenu());
            }
        } else if (id == R.id.tv_menuhelp) {
            saveViewLocation(v);
            if (Launcher.getInstance(context5) != null) {
                // The help menu is opened through openMenu with a false flag, not through showMenu
                // like the other two tabs.
                Launcher.getInstance(context5).openMenu(Launcher.getInstance(context5)
                        .getHelpMenu(), false);
            }
        }
        else if(id==R.id.tv_online_bell){
            if (Launcher.getInstance(context5) != null) {
                Launcher.getInstance(context5).showOnlineBell();
            }
        }
    }

    /**
     * Copies each current value into its pending field and paints its group, so the panel opens
     * showing the live configuration.
     */
    private void loadSettings() {

        systemStyle = Setting.currentSystemStyle;
        updateStyleSelection();

        // Calls the launcher without a null check, so the Launcher singleton must already exist
        // when this view is built.
        pageCount = Launcher.getInstance(context5).getScreenCount();
        screenCountInput.setText(pageCount + "");

        // Page cycling and the custom left content have no pending field. Their marks are painted
        // straight from the live state, and onClick applies them directly.
        if (Setting.isEnablePageCycle) {
            setOptionChecked(circleScrollOn, true);
            setOptionChecked(circleScrollOff, false);
        } else {
            setOptionChecked(circleScrollOn, false);
            setOptionChecked(circleScrollOff, true);
        }
        if (Launcher.getInstance(context5).hasCustomContentToLeft()) {
            setOptionChecked(fuScreenOn, true);
            setOptionChecked(fuScreenOff, false);
        } else {
            setOptionChecked(fuScreenOn, false);
            setOptionChecked(fuScreenOff, true);
        }
        screenOrientation = Setting.currentOrientation;
        updateReverseSelection();
        iconSize = Setting.adjustScreen;
        updateIconSizeSelection();
        screenEffect = Setting.slipEffect;
        updateScreenEffectSelection();
        floatingTool1Enabled = Setting.showFloatBar;
        updateFloatingTool1Selection();
        floatingTool2Enabled = Setting.showFloatBall;
        updateFloatingTool2Selection();
        // The same value seeds both the pending flag and the baseline, so with no click the two
        // stay equal and Confirm leaves double-click-to-open alone.
        iconOpenInitial = iconOpenEnabled = Setting.doubleClickToOpen;
        updateIconOpenSelection();
        timeDisplay = Setting.timeFormat;
        updateDisplaySelection();
        strikingMode = Setting.alarmMode;
        updateStrikingSelection();
        iconStyleEnabled = Setting.iconStyleEnabled;
        updateIconStyleSelection();
        scrollTextEnabled = Setting.scrollText;
        updateScrollTextSelection();
        systemSoundEnabled = Setting.systemSound;
        updateSystemSoundSelection();
        openLockEnabled = Setting.bootFlashWnd;
        updateOpenLockSelection();
        // Unlike the other values, which come from Setting statics, the lock style is read from
        // storage with "UnlockByDrag" as the default. saveSettings performs the same read when it
        // compares.
        lockStyle = Setting.readString(context5, "UnlockType",
                "UnlockByDrag");
        updateLockStyleSelection();
        statusMenuEnabled = Setting.showStatusMenu;
        updateStatusMenuSelection();
        // The bottom controls are painted directly through setOptionChecked, because they have no
        // update helper.
        bottomControl3Enabled = Setting.showQQ;
        setOptionChecked(bottomControl3Option, bottomControl3Enabled);
        bottomControl2Enabled = Setting.showAudio;
        setOptionChecked(bottomControl2Option, bottomControl2Enabled);
        bottomControl1Enabled = Setting.showSignal;
        setOptionChecked(bottomControl1Option, bottomControl1Enabled);
        bottomControl4Enabled = Setting.showWifi;
        setOptionChecked(bottomControl4Option, bottomControl4Enabled);
        bottomControl5Enabled = Setting.showBattary;
        setOptionChecked(bottomControl5Option, bottomControl5Enabled);

        bootAnimationEnabled = Setting.showBootAnimation;
        updateBootAnimationSelection();
    }

    /**
     * The page count is checked first, and every other change is applied only when it is valid.
     * After that, each pending value is compared with its counterpart in Setting, and only the
     * differences are applied. Finally, the desktop is reloaded or the pages are refreshed, and
     * notifyLauncher runs.
     */
    private void saveSettings() {
        boolean pageChanged = false;
        boolean layoutChange=false;
        int pageNumber = 0;

        // Empty or blank input leaves pageNumber at 0. That fails the range check below, so a
        // toast is shown, every other pending change is left unapplied, and the panel stays open.
        boolean isInvalid = TextUtils.isEmpty(screenCountInput.getText().toString().trim());
        if (!isInvalid) {
            pageNumber = Integer
                    .valueOf(screenCountInput.getText().toString()
                            .trim());
        }
        // Only counts from 1 to 5 are accepted. For example, "6" or "0" skips straight to the
        // screen_count_fail toast.
        if (pageNumber > 0 && pageNumber <= 5) {
            // Screens are added at the next free indices. For example, going from pageCount 2 to 4
            // calls addScreen(2) and saves a count of 3, then addScreen(3) and saves 4. A null
            // return skips saving for that step, but the loop still continues.
            if (pageNumber > pageCount) {
                for (int i = 0; i < pageNumber - pageCount; i++) {
                    if (Launcher.getInstance(context5).workspace
                            .addScreen((pageCount + i)) != null) {
                        Setting.savePageCount(context5,pageCount + i + 1);
                    }
                }
                // Set after any attempt to add, even if some addScreen calls returned null.
                pageChanged = true;
            } else if (pageNumber < pageCount) {
                // Going down to one page: for pageCount 4, the loop removes indices 3 and 2, and
                // then index 0 is removed. The screen that was at index 1 is the one kept.
                if (pageNumber == 1) {
                    for (int i = 1; i < pageCount - pageNumber; i++) {
                        Launcher.getInstance(context5).workspace
                                .removeScreen((pageCount - i));
                    }
                    Launcher.getInstance(context5).workspace
                            .removeScreen(0);

                } else {
                    // Removes from the highest index down, so the lower indices still point at the
                    // same screens. For example, going from 5 to 3 removes index 4, then index 3.
                    for (int i = 0; i < pageCount - pageNumber; i++) {
                        Launcher.getInstance(context5).workspace
                                .removeScreen((pageCount - 1 - i));
                    }
                }
            }

            // Each block below runs only when the pending value differs from Setting. Launcher
            // calls whose names toggle a state are therefore made at most once, only when the user
            // changed the choice.
            if (systemStyle != Setting.currentSystemStyle) {
                Launcher.getInstance(context5).applySystemStyle(systemStyle);
            }
            if (!screenOrientation.equals(Setting.currentOrientation)) {
                Launcher.getInstance(context5).setOrientation(screenOrientation);
            }
            // The new effect is passed to the launcher and also written into Setting.slipEffect
            // here, so the next comparison sees it.
            if (!screenEffect.equals(Setting.slipEffect)) {
                Launcher.getInstance(context5).setSlipEffect(screenEffect);
                Setting.slipEffect = screenEffect;
            }
            // This compares against the value captured in loadSettings rather than against
            // Setting. toggleDoubleClickToOpen flips the state, so it must run only when the choice
            // really changed.
            if (iconOpenEnabled != iconOpenInitial) {
                Launcher.getInstance(context5).toggleDoubleClickToOpen();
            }
            // The branches that set layoutChange lead to a full desktop reload at the end, instead
            // of a page refresh.
            if (!iconSize.equals(Setting.adjustScreen)) {
                Launcher.getInstance(context5).setAdjustScreen(iconSize);
                layoutChange=true;
            }
            if (floatingTool1Enabled != Setting.showFloatBar) {
                Launcher.getInstance(context5).toggleFloatBarSetting();
                layoutChange=true;
            }
            if (floatingTool2Enabled != Setting.showFloatBall) {
                // This block is entered only when the values differ, so negating the current value
                // sets it to the pending choice. It is then written to memory, to stored
                // preferences under IsShowFloatBall, and to the config.
                Setting.showFloatBall = !Setting.showFloatBall;
                Setting.saveBoolean(context5, "IsShowFloatBall",
                        Setting.showFloatBall);
                Setting.setConfigBoolean("IsShowFloatBall",
                        Setting.showFloatBall);
                layoutChange=true;
            }
            if (!timeDisplay.equals(Setting.timeFormat)) {
                // When the time format changes, the new token is passed to onAppUpdated.
                Launcher.getInstance(context5).onAppUpdated(timeDisplay);
            }
            if (!strikingMode.equals(Setting.alarmMode)) {
                Launcher.getInstance(context5).setAlarmMode(strikingMode);
            }
            if (iconStyleEnabled != Setting.iconStyleEnabled) {
                Setting.toggleIconStyle();
                layoutChange=true;
            }
            if (scrollTextEnabled != Setting.scrollText) {
                Setting.scrollText = !Setting.scrollText;
                Setting.saveBoolean(context5, "ScrollText",
                        Setting.scrollText);
                Setting.setConfigBoolean("ScrollText",
                        Setting.scrollText);
                layoutChange=true;
            }
            if (systemSoundEnabled != Setting.systemSound) {
                Launcher.getInstance(context5).togglePlaySystemSound();
            }
            if (openLockEnabled != Setting.bootFlashWnd) {
                // The same negate-and-store pattern as above. updateBootFlash runs last, after the
                // new value has been stored.
                Setting.bootFlashWnd = !Setting.bootFlashWnd;
                Setting.saveBoolean(context5, "BootFlashWnd",
                        Setting.bootFlashWnd);
                Setting.setConfigBoolean("BootFlashWnd",
                        Setting.bootFlashWnd);
                Setting.updateBootFlash(context5);
            }
            // Compares against the stored lock type, not a Setting field. setConfigOption receives
            // the comma-separated list of the three allowed tokens and the chosen one.
            if (!Setting.readString(context5, "UnlockType", "UnlockByDrag")
                    .equals(lockStyle)) {
                Setting.saveString(context5, "UnlockType", lockStyle);
                Setting.setConfigOption("UnlockByDrag,UnlockByPass,UnlockByGesture", lockStyle);
            }
            if (statusMenuEnabled != Setting.showStatusMenu) {
                // Unlike the other flags, this value is written with saveString as the text "true"
                // or "false". Whatever reads ShowStatusMenu has to expect that format.
                Setting.setConfigBoolean("ShowStatusMenu", statusMenuEnabled);
                Setting.saveString(context5, "ShowStatusMenu",
                        statusMenuEnabled ? "true" : "false");
                layoutChange=true;
            }

            // The bottom controls are applied in two ways. The third uses the inline
            // negate-and-store pattern and asks for a layout change. The other four go through
            // Launcher calls and do not.
            if (bottomControl3Enabled != Setting.showQQ) {
                Setting.showQQ = !Setting.showQQ;
                Setting.saveBoolean(context5, "ShowQQ",
                        Setting.showQQ);
                Setting.setConfigBoolean("ShowQQ",
                        Setting.showQQ);
                layoutChange=true;

            }
            if (bottomControl2Enabled != Setting.showAudio) {
                Launcher.getInstance(context5).toggleAudio();
            }
            if (bottomControl1Enabled != Setting.showSignal) {
                Launcher.getInstance(context5).toggleSignal();
            }
            if (bottomControl4Enabled != Setting.showWifi) {
                Launcher.getInstance(context5).toggleWifi();
            }
            if (bottomControl5Enabled != Setting.showBattary) {
                Launcher.getInstance(context5).toggleBattery();
            }
            if (bootAnimationEnabled != Setting.showBootAnimation) {
                Launcher.getInstance(context5).toggleBootAnimation();
            }

            // A layout change takes precedence. If both the page count and, say, the icon style
            // changed, only reloadDesktop runs and refreshPages is skipped. refreshPages runs only
            // when screens were added and nothing else affects the layout.
            if(layoutChange)
                Launcher.getInstance(context5).reloadDesktop();
            else{
                if (pageChanged) {
                    Launcher.getInstance(context5).refreshPages();
                }
            }
            // Reached only on a valid page count, which ends the confirm path in the same call
            // that Cancel makes.
            notifyLauncher();
        } else {
            // The invalid-count path. Nothing has been applied, and the pending values stay so the
            // user can correct the count.
            Setting.showToast(context5, context5.getString(R.string.screen_count_fail));
        }
    }

    /**
     * Marks exactly one of the four style options. Windows7, XP, and Windows10 are matched
     * explicitly; any other value, Vista included, falls through to the Vista option.
     */
    private void updateStyleSelection() {
        if (systemStyle == SystemStyle.Windows7) {
            setOptionChecked(vistaStyleOption, false);
            setOptionChecked(xpStyleOption, false);
            setOptionChecked(win7StyleOption, true);
            setOptionChecked(windows10StyleOption,false);
        } else if (systemStyle == SystemStyle.XP) {
            setOptionChecked(vistaStyleOption, false);
            setOptionChecked(xpStyleOption, true);
            setOptionChecked(win7StyleOption, false);
            setOptionChecked(windows10StyleOption,false);
        } else if (systemStyle == SystemStyle.Windows10) {
            setOptionChecked(vistaStyleOption, false);
            setOptionChecked(xpStyleOption, false);
            setOptionChecked(win7StyleOption, false);
            setOptionChecked(windows10StyleOption,true);
        } else {
            setOptionChecked(vistaStyleOption, true);
            setOptionChecked(xpStyleOption, false);
            setOptionChecked(win7StyleOption, false);
            setOptionChecked(windows10StyleOption,false);
        }
    }

    /**
     * Marks one of the three orientation options. A value outside the three tokens matches no
     * branch, so the previous marks stay as they are.
     */
    private void updateReverseSelection() {
        if ("ScreenPortrait".equals(screenOrientation)) {
            setOptionChecked(reversePortraitOption, true);
            setOptionChecked(reverseLandscapeOption, false);
            setOptionChecked(reverseAutoOption, false);
        } else if ("ScreenLandscape".equals(screenOrientation)) {
            setOptionChecked(reversePortraitOption, false);
            setOptionChecked(reverseLandscapeOption, true);
            setOptionChecked(reverseAutoOption, false);
        } else if ("ScreenAuto".equals(screenOrientation)) {
            setOptionChecked(reversePortraitOption, false);
            setOptionChecked(reverseLandscapeOption, false);
            setOptionChecked(reverseAutoOption, true);
        }
    }

    /**
     * Public entry used by both notify options. It asks the launcher to open the notification
     * settings, and does nothing if the singleton is null.
     */
    public void showNotifySettings()
    {
        if (Launcher.getInstance(context5) != null) {
            Launcher.getInstance(context5).openNotificationSettings();

        }
    }

    /**
     * Shows the open state only when the stored NOTIFICATIONOPEN flag is the text "true" and the
     * notification listener is enabled. For example, if the flag is "true" but the listener is
     * off, the panel shows closed. The currently shown option is disabled, so only the opposite
     * one can be clicked.
     */
    public void refreshNotifyState()
    {
        String notifyState= com.ixrinix.ConfigPrefs.getString4(context5, "NOTIFICATIONOPEN");
        if("true".equals(notifyState)&&com.velraNia.newmobiletool.JsonParser.isNotificationListenerEnabled(context5))
        {
            setOptionChecked(openNotifyOption, true);
            setOptionChecked(closeNotifyOption, false);
            openNotifyOption.setEnabled(false);
            closeNotifyOption.setEnabled(true);
        }
        else {
            setOptionChecked(openNotifyOption, false);
            setOptionChecked(closeNotifyOption, true);
            openNotifyOption.setEnabled(true);
            closeNotifyOption.setEnabled(false);
        }
    }
    /**
     * Assigned in the constructor, before refreshNotifyState first reads it.
     */
    private TextView openNotifyOption, closeNotifyOption;
    /**
     * Marks one of the six icon-size options. Any token other than AdjustScreen1 to AdjustScreen5,
     * null included, falls back to the default option.
     */
    private void updateIconSizeSelection() {
        if ("AdjustScreen1".equals(iconSize)) {
            setOptionChecked(iconSizeDefaultOption, false);
            setOptionChecked(iconSizeAdjust1Option, true);
            setOptionChecked(iconSizeAdjust2Option, false);
            setOptionChecked(iconSizeAdjust3Option, false);
            setOptionChecked(iconSizeAdjust4Option, false);
            setOptionChecked(iconSizeAdjust5Option, false);
        } else if ("AdjustScreen2".equals(iconSize)) {
            setOptionChecked(iconSizeDefaultOption, false);
            setOptionChecked(iconSizeAdjust1Option, false);
            setOptionChecked(iconSizeAdjust2Option, true);
            setOptionChecked(iconSizeAdjust3Option, false);
            setOptionChecked(iconSizeAdjust4Option, false);
            setOptionChecked(iconSizeAdjust5Option, false);
        } else if ("AdjustScreen3".equals(iconSize)) {
            setOptionChecked(iconSizeDefaultOption, false);
            setOptionChecked(iconSizeAdjust1Option, false);
            setOptionChecked(iconSizeAdjust2Option, false);
            setOptionChecked(iconSizeAdjust3Option, true);
            setOptionChecked(iconSizeAdjust4Option, false);
            setOptionChecked(iconSizeAdjust5Option, false);
        } else if ("AdjustScreen4".equals(iconSize)) {
            setOptionChecked(iconSizeDefaultOption, false);
            setOptionChecked(iconSizeAdjust1Option, false);
            setOptionChecked(iconSizeAdjust2Option, false);
            setOptionChecked(iconSizeAdjust3Option, false);
            setOptionChecked(iconSizeAdjust4Option, true);
            setOptionChecked(iconSizeAdjust5Option, false);
        } else if ("AdjustScreen5".equals(iconSize)) {
            setOptionChecked(iconSizeDefaultOption, false);
            setOptionChecked(iconSizeAdjust1Option, false);
            setOptionChecked(iconSizeAdjust2Option, false);
            setOptionChecked(iconSizeAdjust3Option, false);
            setOptionChecked(iconSizeAdjust4Option, false);
            setOptionChecked(iconSizeAdjust5Option, true);
        } else {
            setOptionChecked(iconSizeDefaultOption, true);
            setOptionChecked(iconSizeAdjust1Option, false);
            setOptionChecked(iconSizeAdjust2Option, false);
            setOptionChecked(iconSizeAdjust3Option, false);
            setOptionChecked(iconSizeAdjust4Option, false);
            setOptionChecked(iconSizeAdjust5Option, false);
        }
    }

    /**
     * Calls equals on the field itself, so screenEffect must be non-null here, unlike the updaters
     * that put the constant first. An unknown token matches no branch and leaves the marks
     * unchanged.
     */
    private void updateScreenEffectSelection() {
        if (screenEffect.equals("ClassicSlipEffect")) {
            setOptionChecked(classicSlipOption, true);
            setOptionChecked(stackSlipOption, false);
            setOptionChecked(fadeSlipOption, false);
            setOptionChecked(faecherSlipOption, false);
            setOptionChecked(flipSlipOption, false);
            setOptionChecked(cubeSlipOption, false);
        } else if (screenEffect.equals("StackSlipEffect")) {
            setOptionChecked(classicSlipOption, false);
            setOptionChecked(stackSlipOption, true);
            setOptionChecked(fadeSlipOption, false);
            setOptionChecked(faecherSlipOption, false);
            setOptionChecked(flipSlipOption, false);
            setOptionChecked(cubeSlipOption, false);
        } else if (screenEffect.equals("FadeSlipEffect")) {
            setOptionChecked(classicSlipOption, false);
            setOptionChecked(stackSlipOption, false);
            setOptionChecked(fadeSlipOption, true);
            setOptionChecked(faecherSlipOption, false);
            setOptionChecked(flipSlipOption, false);
            setOptionChecked(cubeSlipOption, false);
        } else if (screenEffect.equals("FaecherSlipEffect")) {
            setOptionChecked(classicSlipOption, false);
            setOptionChecked(stackSlipOption, false);
            setOptionChecked(fadeSlipOption, false);
            setOptionChecked(faecherSlipOption, true);
            setOptionChecked(flipSlipOption, false);
            setOptionChecked(cubeSlipOption, false);
        } else if (screenEffect.equals("FlipSlipEffect")) {
            setOptionChecked(classicSlipOption, false);
            setOptionChecked(stackSlipOption, false);
            setOptionChecked(fadeSlipOption, false);
            setOptionChecked(faecherSlipOption, false);
            setOptionChecked(flipSlipOption, true);
            setOptionChecked(cubeSlipOption, false);
        } else if (screenEffect.equals("CubeSlipEffect")) {
            setOptionChecked(classicSlipOption, false);
            setOptionChecked(stackSlipOption, false);
            setOptionChecked(fadeSlipOption, false);
            setOptionChecked(faecherSlipOption, false);
            setOptionChecked(flipSlipOption, false);
            setOptionChecked(cubeSlipOption, true);
        }
    }

    private void updateFloatingTool1Selection() {
        if (floatingTool1Enabled) {
            setOptionChecked(floatingTool1OnOption, true);
            setOptionChecked(floatingTool1OffOption, false);
        } else {
            setOptionChecked(floatingTool1OnOption, false);
            setOptionChecked(floatingTool1OffOption, true);
        }
    }

    private void updateFloatingTool2Selection() {
        if (floatingTool2Enabled) {
            setOptionChecked(floatingTool2OnOption, true);
            setOptionChecked(floatingTool2OffOption, false);
        } else {
            setOptionChecked(floatingTool2OnOption, false);
            setOptionChecked(floatingTool2OffOption, true);
        }
    }

    /**
     * Inverted relative to the other pairs: a true flag checks the second (off-named) option. This
     * matches the onClick branches, where that option stores true.
     */
    private void updateIconOpenSelection() {

        if (iconOpenEnabled) {
            setOptionChecked(iconOpenOnOption, false);
            setOptionChecked(iconOpenOffOption, true);
        } else {
            setOptionChecked(iconOpenOnOption, true);
            setOptionChecked(iconOpenOffOption, false);
        }
    }

    private void updateStatusMenuSelection() {
        if (statusMenuEnabled) {
            setOptionChecked(statusMenuOnOption, true);
            setOptionChecked(statusMenuOffOption, false);
        } else {
            setOptionChecked(statusMenuOnOption, false);
            setOptionChecked(statusMenuOffOption, true);
        }
    }

    /**
     * Marks one of the six time-display options. An unknown token changes no mark.
     */
    private void updateDisplaySelection() {
        if ("HMS".equals(timeDisplay)) {
            setOptionChecked(displayHmsOption, true);
            setOptionChecked(displayHmOption, false);
            setOptionChecked(displayYmdOption, false);
            setOptionChecked(displayLunarOption, false);
            setOptionChecked(displayWeekOption, false);
            setOptionChecked(displayAlternateOption, false);
        } else if ("HM".equals(timeDisplay)) {
            setOptionChecked(displayHmsOption, false);
            setOptionChecked(displayHmOption, true);
            setOptionChecked(displayYmdOption, false);
            setOptionChecked(displayLunarOption, false);
            setOptionChecked(displayWeekOption, false);
            setOptionChecked(displayAlternateOption, false);
        } else if ("YMD".equals(timeDisplay)) {
            setOptionChecked(displayHmsOption, false);
            setOptionChecked(displayHmOption, false);
            setOptionChecked(displayYmdOption, true);
            setOptionChecked(displayLunarOption, false);
            setOptionChecked(displayWeekOption, false);
            setOptionChecked(displayAlternateOption, false);
        } else if ("Luner".equals(timeDisplay)) {
            setOptionChecked(displayHmsOption, false);
            setOptionChecked(displayHmOption, false);
            setOptionChecked(displayYmdOption, false);
            setOptionChecked(displayLunarOption, true);
            setOptionChecked(displayWeekOption, false);
            setOptionChecked(displayAlternateOption, false);
        } else if ("Week".equals(timeDisplay)) {
            setOptionChecked(displayHmsOption, false);
            setOptionChecked(displayHmOption, false);
            setOptionChecked(displayYmdOption, false);
            setOptionChecked(displayLunarOption, false);
            setOptionChecked(displayWeekOption, true);
            setOptionChecked(displayAlternateOption, false);
        } else if ("Alternate".equals(timeDisplay)) {
            setOptionChecked(displayHmsOption, false);
            setOptionChecked(displayHmOption, false);
            setOptionChecked(displayYmdOption, false);
            setOptionChecked(displayLunarOption, false);
            setOptionChecked(displayWeekOption, false);
            setOptionChecked(displayAlternateOption, true);
        }
    }

    /**
     * Covers only the three striking modes. The striking-time link is not part of the group and is
     * never marked.
     */
    private void updateStrikingSelection() {
        if ("NoClock".equals(strikingMode)) {
            setOptionChecked(strikingNoClockOption, true);
            setOptionChecked(strikingHalfClockOption, false);
            setOptionChecked(strikingOClockOption, false);
        } else if ("HalfClock".equals(strikingMode)) {
            setOptionChecked(strikingNoClockOption, false);
            setOptionChecked(strikingHalfClockOption, true);
            setOptionChecked(strikingOClockOption, false);
        } else if ("OClock".equals(strikingMode)) {
            setOptionChecked(strikingNoClockOption, false);
            setOptionChecked(strikingHalfClockOption, false);
            setOptionChecked(strikingOClockOption, true);
        }
    }

    private void updateIconStyleSelection() {
        if (iconStyleEnabled) {
            setOptionChecked(iconStyleOnOption, true);
            setOptionChecked(iconStyleOffOption, false);
        } else {
            setOptionChecked(iconStyleOnOption, false);
            setOptionChecked(iconStyleOffOption, true);
        }
    }

    private void updateOpenLockSelection() {
        if (openLockEnabled) {
            setOptionChecked(openLockOnOption, true);
            setOptionChecked(openLockOffOption, false);
        } else {
            setOptionChecked(openLockOnOption, false);
            setOptionChecked(openLockOffOption, true);
        }
    }

    private void updateScrollTextSelection() {
        if (scrollTextEnabled) {
            setOptionChecked(scrollTextOnOption, true);
            setOptionChecked(scrollTextOffOption, false);
        } else {
            setOptionChecked(scrollTextOnOption, false);
            setOptionChecked(scrollTextOffOption, true);
        }
    }

    private void updateSystemSoundSelection() {
        if (systemSoundEnabled) {
            setOptionChecked(systemSoundOnOption, true);
            setOptionChecked(systemSoundOffOption, false);
        } else {
            setOptionChecked(systemSoundOnOption, false);
            setOptionChecked(systemSoundOffOption, true);
        }
    }

    /**
     * Package-private and final. It is called both from onClick and from inside the password
     * dialog callback once a password has been saved.
     */
    final void updateLockStyleSelection() {

        if ("UnlockByDrag".equals(lockStyle)) {
            setOptionChecked(lockStyleDragOption, true);
            setOptionChecked(lockStylePassOption, false);
            setOptionChecked(lockStyleGestureOption, false);
        } else if ("UnlockByPass".equals(lockStyle)) {
            setOptionChecked(lockStyleDragOption, false);
            setOptionChecked(lockStylePassOption, true);
            setOptionChecked(lockStyleGestureOption, false);
        } else if ("UnlockByGesture".equals(lockStyle)) {
            setOptionChecked(lockStyleDragOption, false);
            setOptionChecked(lockStylePassOption, false);
            setOptionChecked(lockStyleGestureOption, true);
        }
    }

    private void updateBootAnimationSelection() {
        if (bootAnimationEnabled) {
            setOptionChecked(bootAnimationOnOption, true);
            setOptionChecked(bootAnimationOffOption, false);
        } else {
            setOptionChecked(bootAnimationOnOption, false);
            setOptionChecked(bootAnimationOffOption, true);
        }
    }

    /**
     * Shows the selection state by swapping the left compound drawable between the checked and
     * unchecked images. The text itself never changes.
     */
    private void setOptionChecked(TextView option, boolean selected) {
        Drawable drawable;
        if (selected) {
            drawable = context5.getResources().getDrawable(
                    R.drawable.auth_follow_cb_chd);
        } else {
            drawable = context5.getResources().getDrawable(
                    R.drawable.auth_follow_cb_unc);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size here. Without them, the image would have empty bounds and would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // Replaces any earlier left drawable and clears the top, right, and bottom positions.
        option.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Stores a menu anchor just below the tapped tab in the shared Setting fields, which the
     * launcher menus read next.
     */
    private void saveViewLocation(View v)
    {
        try
        {
            int[] realLocation = new int[2];
            v.getLocationOnScreen(realLocation);//获取控件在屏幕上的位置

            // X is the tab's left edge on screen plus Setting.menuOffsetX.
            Setting.menuAnchorX = realLocation[0]+Setting.menuOffsetX;
            // Y is the tab's bottom edge, pulled up by dip2px(25) when the status menu is shown.
            // For example, with a top of 0, a height of 48 and dip2px(25) returning 50, the anchor
            // Y is -2.
            Setting.menuAnchorY = realLocation[1]+ v.getHeight()-(Setting.showStatusMenu?Setting.dip2px(25):0);
        }catch (Exception ex)
        {

        }
    }
}
