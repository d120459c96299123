/*
 * Hosts the on-screen custom game keyboard. It inflates its layout into the given container, lets
 * the user place key and rocker views on a drag surface, and saves or reloads those placements as
 * KeyboardProfile entries in a list that GSCache keeps under RuntimeFlags.logTag. The static
 * RuntimeFlags.debugMode flag marks edit mode: the title bar, the edit bar and touch forwarding
 * all switch on it. setTypeAndItem picks the mode and, for a stored profile, rebuilds its keys. A
 * save runs showSaveDialog, then saveConfig, then storeConfig, and onConfim finishes an overwrite
 * once the tip dialog is accepted.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.runtime.RuntimeFlags;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.model.KeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.model.KeyboardProfile;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.BaseKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

import java.util.ArrayList;
import java.util.List;

public class CustomGameKeyboard extends BaseKeyView implements View.OnClickListener, View.OnTouchListener, CustomMoveLayout.ShowDialogListener, TipDialog.TipCallback {
    private View keyboardView;
    private CustomDragViewHelper dragHelper;
    private View bgView;
    private Context context;
    /**
     * Default bounds for a newly added key, filled in by loadDimens. Rockers reuse dragLeft and
     * dragTop but take rockerRight and rockerBottom, so they start out larger than text keys.
     */
    private int dragLeft, dragTop, dragRight, dragBottom;
    private int rockerRight, rockerBottom;
    private LinearLayout editLayout, mouseLayout, rockerLayout, titleLayout;
    private ImageView editLayoutBg;
    /**
     * Mode and payload from setTypeAndItem. The item is read only when it is a KeyboardProfile.
     */
    private int type;
    private Object item;
    public VirtualKeyboardListener virtualKeyboardCall;
    private ViewGroup container;
    private ConfigSaveDialog saveDialog;
    private TipDialog tipDialog;
    /**
     * Pending save target, stored by saveConfig while the overwrite tip dialog is open and read
     * back by onConfim once the user confirms.
     */
    private String configName, classifyName;
    private int configIndex;
    private GStreamApp gstreamApp;
    /**
     * Replaced with a fresh list on each storeConfig call, so a new profile never shares its key
     * list with one saved earlier.
     */
    private List<KeyConfig> keyConfigList = new ArrayList<>();
    private KeyboardProfile currentConfig;
    /**
     * Saved profiles read from GSCache. This stays null if RuntimeFlags.logTag was null at
     * construction, and it becomes an empty list when the cache returns nothing.
     */
    private List<KeyboardProfile> configs;
    private int screenWidth, screenHeight;
    private KeyboardFunctionListener functionListener;
    private SaveStateListener saveStateListener;


    public CustomGameKeyboard(Context context, ViewGroup container) {
        super(context);
        this.context = context;
        this.container = container;
        if (keyboardView == null) {
            // With attachToRoot set to true, inflate returns the container itself, so keyboardView
            // is the container and later findViewById calls search the inflated children inside
            // it.
            keyboardView = LayoutInflater.from(context).inflate(R.layout.dl_custom_gamekeyboard, container, true);
        }
        // Screen size in pixels is captured once here and written into every profile that
        // storeConfig creates.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        if (RuntimeFlags.logTag != null) {
            configs = GSCache.getMyConfigList(RuntimeFlags.logTag);
            if (configs == null) {
                configs = new ArrayList<>();
            }
        }
        // initViews needs keyboardView to be inflated first. loadDimens only fills the default key
        // bounds used when keys are added later.
        initViews();
        loadDimens();
    }

    private void loadDimens() {
        dragLeft = context.getResources().getDimensionPixelOffset(R.dimen.px40);
        dragTop = context.getResources().getDimensionPixelOffset(R.dimen.px200);
        dragRight = context.getResources().getDimensionPixelOffset(R.dimen.px170);
        dragBottom = context.getResources().getDimensionPixelOffset(R.dimen.px330);
        rockerRight = context.getResources().getDimensionPixelOffset(R.dimen.px340);
        rockerBottom = context.getResources().getDimensionPixelOffset(R.dimen.px500);
    }

    private void initViews() {
        // The drag surface. Its child 0 is the background, and every key added later is appended
        // after it; storeConfig and exit both depend on that order.
        dragHelper = (CustomDragViewHelper) keyboardView.findViewById(R.id.dl_custom_game_keyboard);
        bgView = keyboardView.findViewById(R.id.dl_custom_game_keyboard_bg);
        editLayout = (LinearLayout) keyboardView.findViewById(R.id.dl_custom_game_keyboard_editlayout);
        editLayoutBg = (ImageView) keyboardView.findViewById(R.id.dl_custom_game_keyboard_editlayout_bg);
        mouseLayout = (LinearLayout) keyboardView.findViewById(R.id.dl_custom_game_keyboard_mouselayout);
        rockerLayout = (LinearLayout) keyboardView.findViewById(R.id.dl_custom_game_keyboard_rockerlayout);
        titleLayout = (LinearLayout) keyboardView.findViewById(R.id.dl_custom_game_keyboard_title);


        // The helper reports opened dialogs back through showedDialog, and touches on the
        // background reach onTouch so they can be passed on to the game.
        dragHelper.setShowDialogListener(this);
        bgView.setOnTouchListener(this);
        keyboardView.findViewById(R.id.dl_custom_game_keyboard_save).setOnClickListener(this);
        keyboardView.findViewById(R.id.dl_custom_game_keyboard_mouse).setOnClickListener(this);
        keyboardView.findViewById(R.id.dl_custom_game_keyboard_keyboard).setOnClickListener(this);
        keyboardView.findViewById(R.id.dl_custom_game_keyboard_rocker).setOnClickListener(this);
        keyboardView.findViewById(R.id.dl_custom_game_keyboard_handle).setOnClickListener(this);
        keyboardView.findViewById(R.id.dl_custom_game_keyboard_exit).setOnClickListener(this);
        keyboardView.findViewById(R.id.dl_virtual_title_siwtch).setOnClickListener(this);
        keyboardView.findViewById(R.id.dl_virtual_title_edit).setOnClickListener(this);
        keyboardView.findViewById(R.id.dl_virtual_title_exit).setOnClickListener(this);
        keyboardView.findViewById(R.id.dl_custom_game_mouse_left).setOnClickListener(this);
        keyboardView.findViewById(R.id.dl_custom_game_mouse_right).setOnClickListener(this);
        keyboardView.findViewById(R.id.dl_custom_game_mouse_middle).setOnClickListener(this);
        keyboardView.findViewById(R.id.dl_custom_game_scroller_down).setOnClickListener(this);
        keyboardView.findViewById(R.id.dl_custom_game_scroller_up).setOnClickListener(this);
        keyboardView.findViewById(R.id.dl_custom_game_rocker_wasd).setOnClickListener(this);
        keyboardView.findViewById(R.id.dl_custom_game_rocker_arrow).setOnClickListener(this);
        keyboardView.findViewById(R.id.dl_custom_game_keyboard_course).setOnClickListener(this);
    }

    private void parseConfig() {
        // Only a KeyboardProfile item is rebuilt; a null item or any other type leaves the surface
        // empty.
        if (item == null) {
            return;
        }
        if (item instanceof KeyboardProfile) {
            KeyboardProfile config = (KeyboardProfile) item;
            addConfigKeys(config);
        }
    }

    private void addConfigKeys(KeyboardProfile config) {
        // Rebuilds each saved key at its stored bounds. Entries whose style is neither 3 nor 4 are
        // skipped.
        List<KeyConfig> list = config.getKeyConfigList();
        for (KeyConfig keyConfig : list) {
            // Style 3 is what storeConfig writes for a CustomKeyView, so it is restored as a text
            // key, with its saved name as the text, its code as the hint and its press mode.
            if (keyConfig.getKeyStyle() == 3) {
                //按键虚拟键盘
                dragHelper.addDragView(R.layout.dl_custom_textview, keyConfig.getKeyLeft(), keyConfig.getKeyTop(), keyConfig.getKeyRight(), keyConfig.getKeyBottom()).setVirtualKeyboardCall(virtualKeyboardCall).setTextAndHint(keyConfig.getKeyName(), keyConfig.getKeyCode(), false).setResponseMode(keyConfig.getKeyPressMode());
            } else if (keyConfig.getKeyStyle() == 4) {
                //摇杆
                int rockerType = keyConfig.getRockerType();
                // Style 4 is what storeConfig writes for a CustomRockerView. The saved rocker type
                // decides below which listener the helper registers for it.
                dragHelper.addDragView(R.layout.dl_custom_game_rocker, keyConfig.getKeyLeft(), keyConfig.getKeyTop(), keyConfig.getKeyRight(), keyConfig.getKeyBottom()).setVirtualKeyboardCall(virtualKeyboardCall).setRockType(rockerType);
                // 101 and 102 register the same 8-direction move callbacks as the WASD and arrow
                // buttons in onClick, differing only in key mode versus arrow mode; 100 registers
                // a coordinate listener instead.
                if (rockerType == 101) {
                    dragHelper.setOnShakeListener(CustomRockerView.CallBackMode.CALL_BACK_MODE_MOVE, CustomRockerView.DirectionMode.DIRECTION_8, CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, this);
                } else if (rockerType == 102) {
                    dragHelper.setOnShakeListener(CustomRockerView.CallBackMode.CALL_BACK_MODE_MOVE, CustomRockerView.DirectionMode.DIRECTION_8, CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, this);
                } else if (rockerType == 100) {
                    dragHelper.setOnCoordinateListener(this);
                }
            }
        }
    }


    public void setGstreamApp(GStreamApp gstreamApp) {
        this.gstreamApp = gstreamApp;
    }


    /**
     * Showing the container switches on edit mode. Hiding it leaves debugMode unchanged.
     */
    public void setCustomGameVisible(int visible) {
        if (visible == View.VISIBLE) {
            RuntimeFlags.debugMode = true;
        }
        container.setVisibility(visible);
    }


    @Override
    public void onClick(View v) {
        // Dispatches every clickable control registered in initViews by view id. Ids not matched
        // below do nothing.
        int i = v.getId();
        if (i == R.id.dl_custom_game_keyboard_save) {
            //保存
            showSaveDialog();
        } else if (i == R.id.dl_custom_game_keyboard_mouse) {
            //鼠标操作
            if (functionListener != null) {
                // The mouse and rocker buttons each show their own choice panel and hide the other
                // one, and close the soft keyboard so it does not cover the panel.
                functionListener.dismissSoftKeyboard();
            }
            mouseLayout.setVisibility(View.VISIBLE);
            rockerLayout.setVisibility(View.GONE);
        } else if (i == R.id.dl_custom_game_keyboard_keyboard) {
            if (functionListener != null) {
                functionListener.showSoftKeyboard();
            }
            mouseLayout.setVisibility(View.GONE);
            rockerLayout.setVisibility(View.GONE);
        } else if (i == R.id.dl_custom_game_keyboard_course) {
            mouseLayout.setVisibility(View.GONE);
            rockerLayout.setVisibility(View.GONE);
            IntroduceDialog dialog = new IntroduceDialog(context);
            dialog.show();
        } else if (i == R.id.dl_custom_game_keyboard_rocker) {
            if (functionListener != null) {
                functionListener.dismissSoftKeyboard();
            }
            mouseLayout.setVisibility(View.GONE);
            rockerLayout.setVisibility(View.VISIBLE);
        } else if (i == R.id.dl_custom_game_keyboard_handle) {
            mouseLayout.setVisibility(View.GONE);
            rockerLayout.setVisibility(View.GONE);
            if (functionListener != null) {
                functionListener.dismissSoftKeyboard();
            }
        } else if (i == R.id.dl_custom_game_keyboard_exit) {
            //退出自定义
            editLayout.setVisibility(View.GONE);
            editLayoutBg.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
            mouseLayout.setVisibility(View.GONE);
            rockerLayout.setVisibility(View.GONE);
            RuntimeFlags.debugMode = false;
        } else if (i == R.id.dl_virtual_title_siwtch) {
            // Switching the keyboard is left entirely to the listener; nothing is changed here.
            if (functionListener != null) {
                functionListener.switchKeyboard();
            }
        } else if (i == R.id.dl_virtual_title_exit) {
            exit();
        } else if (i == R.id.dl_virtual_title_edit) {
            // Re-enters edit mode on the keys already placed, showing the edit bar in place of the
            // title bar.
            titleLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            editLayoutBg.setVisibility(View.VISIBLE);
            RuntimeFlags.debugMode = true;
        } else if (i == R.id.dl_custom_game_mouse_left) {
            // Each add button closes both choice panels and appends a new key at the default
            // bounds. Mouse and scroll keys pass true as the third setTextAndHint argument, while
            // keys loaded from a profile pass false.
            rockerLayout.setVisibility(View.GONE);
            mouseLayout.setVisibility(View.GONE);
            dragHelper.addDragView(R.layout.dl_custom_textview, dragLeft, dragTop, dragRight, dragBottom).setVirtualKeyboardCall(virtualKeyboardCall).setTextAndHint(context.getString(R.string.dl_keylabel_leftkey), "", true);
        } else if (i == R.id.dl_custom_game_mouse_right) {
            rockerLayout.setVisibility(View.GONE);
            mouseLayout.setVisibility(View.GONE);
            dragHelper.addDragView(R.layout.dl_custom_textview, dragLeft, dragTop, dragRight, dragBottom).setVirtualKeyboardCall(virtualKeyboardCall).setTextAndHint(context.getString(R.string.dl_keylabel_rightkey), "", true);
        } else if (i == R.id.dl_custom_game_mouse_middle) {
            rockerLayout.setVisibility(View.GONE);
            mouseLayout.setVisibility(View.GONE);
            dragHelper.addDragView(R.layout.dl_custom_textview, dragLeft, dragTop, dragRight, dragBottom).setVirtualKeyboardCall(virtualKeyboardCall).setTextAndHint(context.getString(R.string.dl_keylabel_middlekey), "", true);
        } else if (i == R.id.dl_custom_game_scroller_up) {
            rockerLayout.setVisibility(View.GONE);
            mouseLayout.setVisibility(View.GONE);
            // For scroll keys, the shown text and the hint come from two different string
            // resources.
            dragHelper.addDragView(R.layout.dl_custom_textview, dragLeft, dragTop, dragRight, dragBottom).setVirtualKeyboardCall(virtualKeyboardCall).setTextAndHint(context.getString(R.string.dl_keylabel_scroll_up_show), context.getString(R.string.dl_keylabel_scroll_up), true);
        } else if (i == R.id.dl_custom_game_scroller_down) {
            rockerLayout.setVisibility(View.GONE);
            mouseLayout.setVisibility(View.GONE);
            dragHelper.addDragView(R.layout.dl_custom_textview, dragLeft, dragTop, dragRight, dragBottom).setVirtualKeyboardCall(virtualKeyboardCall).setTextAndHint(context.getString(R.string.dl_keylabel_scroll_down_show), context.getString(R.string.dl_keylabel_scroll_down), true);
        } else if (i == R.id.dl_custom_game_rocker_arrow) {
            rockerLayout.setVisibility(View.GONE);
            mouseLayout.setVisibility(View.GONE);
            // Rocker type 102 with arrow mode here, and 101 with key mode below, match the mapping
            // addConfigKeys applies when reloading, so a saved rocker comes back with the same
            // behaviour.
            dragHelper.addDragView(R.layout.dl_custom_game_rocker, dragLeft, dragTop, rockerRight, rockerBottom).setRockType(102).setOnShakeListener(CustomRockerView.CallBackMode.CALL_BACK_MODE_MOVE, CustomRockerView.DirectionMode.DIRECTION_8, CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, this);
        } else if (i == R.id.dl_custom_game_rocker_wasd) {
            rockerLayout.setVisibility(View.GONE);
            mouseLayout.setVisibility(View.GONE);
            dragHelper.addDragView(R.layout.dl_custom_game_rocker, dragLeft, dragTop, rockerRight, rockerBottom).setRockType(101).setOnShakeListener(CustomRockerView.CallBackMode.CALL_BACK_MODE_MOVE, CustomRockerView.DirectionMode.DIRECTION_8, CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, this);
        }
    }

    /**
     * 显示保存弹窗
     */
    private void showSaveDialog() {
        // The dialog is created once and reused. saveStateListener stays null until the first save
        // dialog has been shown, which is why callers check it for null.
        if (saveDialog == null) {
            saveDialog = new ConfigSaveDialog(context, new KeyboardSaveConfigListener(this));
            saveStateListener = saveDialog.getOnSaveStateListener();
        }
        saveDialog.show();
    }

    /**
     * 保存自定义键盘
     */
    final void saveConfig(String configName, String classifyName, int saveIndex) {
        // A saveIndex other than -1 names an existing profile to overwrite. The target is stored
        // and a tip dialog asks for confirmation, and onConfim performs the write; cancelling
        // leaves configs untouched.
        if (saveIndex != -1) {
            this.configName = configName;
            this.classifyName = classifyName;
            this.configIndex = saveIndex;
            String tip = context.getString(R.string.dl_gkeyboard_save_tip) + configs.get(saveIndex).getConfigName();
            showTip(tip);
        } else {
            //检查本地有没有同名同类键盘
            for (int i = 0; i < configs.size(); i++) {
                KeyboardProfile config = configs.get(i);
                if (config.getClassifyName().equals(classifyName) && config.getConfigName().equals(configName)) {
                    this.configName = configName;
                    this.classifyName = classifyName;
                    this.configIndex = i;
                    String tip = context.getString(R.string.dl_gkeyboard_save_tip1) + configName;
                    showTip(tip);
                    return;
                }
            }
            //存键盘
            if (storeConfig(configName, classifyName, -1)) {
                if (saveStateListener != null) {
                    saveStateListener.onSaveState(true);
                }
                editLayout.setVisibility(View.GONE);
                editLayoutBg.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                RuntimeFlags.debugMode = false;
            }

        }
    }

    /**
     * Builds a KeyboardProfile from the current drag surface and writes the whole list to GSCache.
     * It returns false without changing anything when no key is placed or when another entry has
     * the same names. An index other than -1 replaces the entry at that position. setGstreamApp
     * must have been called first, since the user name is read here.
     */
    private boolean storeConfig(String keyboardName, String classifyName, int index) {
        int count = this.dragHelper.getChildCount();
        // A count below 2 means only the background child exists, so there is no key to save.
        if (count < 2) {
            ToastUtil.getInstance().show(context.getString(R.string.dl_gkeyboard_save_atleast_one));
            return false;
        }
        for (int i = 0; i < this.configs.size(); i++) {
            KeyboardProfile config = this.configs.get(i);
            // The entry being overwritten is excluded through i != index, so replacing a profile
            // under its own names is not reported as a clash.
            if (config.getClassifyName().equals(classifyName) && config.getConfigName().equals(keyboardName) && i != index) {
                ToastUtil.getInstance().show(context.getString(R.string.dl_gkeyboard_save_fail_exist));
                return false;
            }
        }
        if (index != -1) {
            // The old entry is removed first and re-inserted below at the same position. For
            // example, with [A, B, C] and index 1, removing gives [A, C] and adding at 1 gives [A,
            // new, C].
            this.configs.remove(index);
        }
        this.currentConfig = new KeyboardProfile(screenHeight, screenWidth, keyboardName, classifyName, this.gstreamApp.getUserName());
        this.keyConfigList = new ArrayList<>();

        //第0个子视图是背景，从第1个开始取按键
        for (int i = 1; i < count; ++i) {
            // Each key sits three levels deep: move layout, then its first RelativeLayout, then
            // its first LinearLayout, then the key view itself. The bounds are taken from the move
            // layout, which is the view actually positioned on the surface.
            RelativeLayout moveLayout = (RelativeLayout) this.dragHelper.getChildAt(i);
            RelativeLayout contentLayout = (RelativeLayout) moveLayout.getChildAt(0);
            LinearLayout linearLayout = (LinearLayout) contentLayout.getChildAt(0);
            View target = linearLayout.getChildAt(0);
            if (target instanceof CustomKeyView) {
                CustomKeyView customKeyView = (CustomKeyView) target;
                // The argument order here is mode, text, hint, style, rocker type, then top,
                // bottom, left, right, which differs from the left, top, right, bottom order used
                // when adding views.
                KeyConfig keyConfig = new KeyConfig(customKeyView.getRespondMode(), customKeyView.getText().toString(), customKeyView.getHint().toString(), 3, -1, moveLayout.getTop(), moveLayout.getBottom(), moveLayout.getLeft(), moveLayout.getRight());
                this.keyConfigList.add(keyConfig);
            } else if (target instanceof CustomRockerView) {
                CustomRockerView rockerView = (CustomRockerView) target;
                // Rockers have no press mode, name or code, so -1 and "-1" fill those slots and
                // only the rocker type and bounds matter.
                KeyConfig keyConfig = new KeyConfig(-1, "-1", "-1", 4, rockerView.getRockerType(), moveLayout.getTop(), moveLayout.getBottom(), moveLayout.getLeft(), moveLayout.getRight());
                this.keyConfigList.add(keyConfig);
            }
        }

        this.currentConfig.setKeyConfigList(this.keyConfigList);
        if (index != -1) {
            this.configs.add(index, this.currentConfig);
        } else {
            this.configs.add(this.currentConfig);
        }
        // The entire list is written back, not just the changed profile.
        GSCache.putMyConfigList(this.configs, RuntimeFlags.logTag);
        return true;
    }

    /**
     * Fully closes the keyboard: it notifies the listener, removes every placed key, resets the
     * bars to their edit-mode layout for the next opening, and hides the container.
     */
    public void exit() {
        if (dragHelper == null) {
            return;
        }
        if (functionListener != null) {
            functionListener.customKeyboardExit();
        }
        int count = dragHelper.getChildCount();

        // Walks from the last child to the first so that removing a view does not shift the index
        // of children still to be visited.
        for (int i = count - 1; i >= 0; i--) {
            View child = dragHelper.getChildAt(i);
            // The background child is kept and only hidden, so the surface can still be reused;
            // every other child is removed.
            if (child.getId() == R.id.dl_custom_game_keyboard_bg) {
                bgView.setVisibility(View.GONE);
            } else {
                dragHelper.removeView(child);
            }
        }
        RuntimeFlags.debugMode = false;
        titleLayout.setVisibility(View.GONE);
        editLayout.setVisibility(View.VISIBLE);
        editLayoutBg.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the background closes the choice panels while editing. Outside edit mode
        // the event is passed to the game activity, so the background does not block input to the
        // stream.
        if (RuntimeFlags.debugMode) {
            mouseLayout.setVisibility(View.GONE);
            rockerLayout.setVisibility(View.GONE);
        }
        if (context instanceof GameStreamActivity) {
            if (!RuntimeFlags.debugMode) {
                ((GameStreamActivity) context).onTouchEvent(event);
            }
        }

        // The event is always consumed, whether or not it was forwarded.
        return true;
    }

    /**
     * 5 opens an empty editor, 6 opens an editor preloaded with the item's keys, and 7 shows the
     * item's keys for play with edit mode off. Any other type only stores the values.
     */
    public void setTypeAndItem(int type, Object item) {
        this.type = type;
        this.item = item;
        if (this.type == 5) {
            //编辑
            RuntimeFlags.debugMode = true;
            editLayout.setVisibility(View.VISIBLE);
            editLayoutBg.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            bgView.setVisibility(View.VISIBLE);
        } else if (this.type == 6) {
            //编辑我的配置
            RuntimeFlags.debugMode = true;
            editLayout.setVisibility(View.VISIBLE);
            editLayoutBg.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            bgView.setVisibility(View.VISIBLE);
            parseConfig();
        } else if (this.type == 7) {
            //游戏中显示我的配置
            RuntimeFlags.debugMode = false;
            editLayout.setVisibility(View.GONE);
            editLayoutBg.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.VISIBLE);
            parseConfig();
        }
    }

    @Override
    public void setVirtualKeyboardCall(VirtualKeyboardListener virtualKeyboardCall) {
        // A copy is kept here because keys added later, in addConfigKeys, onClick and addKey, are
        // wired to this field.
        super.setVirtualKeyboardCall(virtualKeyboardCall);
        this.virtualKeyboardCall = virtualKeyboardCall;
    }


    public void setOnShowFunctionListener(KeyboardFunctionListener functionListener) {
        this.functionListener = functionListener;
    }

    @Override
    public void showedDialog() {
        // Called by the drag helper when it opens a dialog, so the choice panels and soft keyboard
        // do not stay on top of it.
        mouseLayout.setVisibility(View.GONE);
        rockerLayout.setVisibility(View.GONE);
        if (functionListener != null) {
            functionListener.dismissSoftKeyboard();
        }
    }


    /**
     * Implemented by the host so that soft-keyboard display and switching, which this view does
     * not control itself, are handled outside it.
     */
    public interface KeyboardFunctionListener {

        /**
         * 自定义键盘退出
         */
        void customKeyboardExit();

        /**
         * 显示软键盘
         */
        void showSoftKeyboard();

        /**
         * 键盘切换
         */
        void switchKeyboard();

        /**
         * 游戏内取消软键盘显示
         */
        void dismissSoftKeyboard();

    }

    @Override
    public void onConfim() {
        // Completes an overwrite using the target stored by saveConfig. Edit mode is left only
        // when the store succeeds.
        boolean success = storeConfig(configName, classifyName, configIndex);
        if (saveStateListener != null) {
            saveStateListener.onSaveState(success);
        }
        if (success) {
            editLayout.setVisibility(View.GONE);
            editLayoutBg.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
            RuntimeFlags.debugMode = false;
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * Appends a text key at the default bounds with the given label, code and flag, wired to the
     * current keyboard callback.
     */
    public void addKey(String key, String keyCode, boolean isVirtualKey) {
        dragHelper.addDragView(R.layout.dl_custom_textview, dragLeft, dragTop, dragRight, dragBottom).setVirtualKeyboardCall(virtualKeyboardCall).setTextAndHint(key, keyCode, isVirtualKey);
    }

    private void showTip(String tip) {
        // The tip dialog is created once and reused for every confirmation message.
        if (tipDialog == null) {
            tipDialog = new TipDialog(context, this);
        }
        tipDialog.showTipDialog(tip);
    }
}
