/*
 * Collects a name and a category for a custom keyboard profile and passes them, with the position
 * of any existing profile the user picked, to the SaveConfigListener given at construction.
 * onCreate wires the views and two list adapters. Each show() reloads the saved profiles from
 * GSCache and sizes the window to 78% of the screen. Tapping the category row opens a category
 * list over a backdrop; choosing an entry or tapping the backdrop closes it. The dialog stays open
 * after a save request and closes only when onSaveState(true) arrives through the object returned
 * by getOnSaveStateListener.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.runtime.RuntimeFlags;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.BaseListAdapter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.ClassifyAdapter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.SaveConfigAdapter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.model.KeyboardProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置文件保存
 */
public class ConfigSaveDialog extends Dialog implements View.OnClickListener, BaseListAdapter.OnItemClickListener, SaveConfigAdapter.ConfigNameListener, SaveStateListener {

    /**
     * Shows the chosen category; its trimmed text is what saveConfig receives as the category.
     */
    private TextView classifyText;
    private EditText configNameInput;

    private ListView classifyList;
    private ListView myConfigList;
    /**
     * Backdrop shown together with classifyList; tapping it hides both.
     */
    private View listBg;

    private ClassifyAdapter classifyAdapter;
    private SaveConfigAdapter configAdapter;

    /**
     * Profiles shown in myConfigList; rebuilt on every show(), and never null after the first
     * load.
     */
    private List<KeyboardProfile> configList;
    /**
     * Position of the profile last picked in myConfigList, or -1 if none was picked; editing the
     * name or reopening the dialog does not reset it.
     */
    private int selectedIndex = -1;

    private SaveConfigListener listener;

    /**
     * Receives the trimmed name, the trimmed category label and selectedIndex.
     */
    public interface SaveConfigListener {
        void saveConfig(String profileName, String category, int index);
    }

    /**
     * The listener may be null; Save then only checks that a name was entered.
     */
    public ConfigSaveDialog(@NonNull Context context, SaveConfigListener listener) {
        super(context, R.style.dl_style_base_dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches the content view.
        setContentView(R.layout.dl_dialog_save_gkeyboard_config);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dl_style_base_dialog);
        }
        initViews();
    }

    private void initViews() {
        classifyText = (TextView) findViewById(R.id.dl_gkeyboard_save_classify_text);
        configNameInput = (EditText) findViewById(R.id.dl_gkeyboard_save_configname);
        classifyList = (ListView) findViewById(R.id.dl_gkeyboard_save_classify_list);
        myConfigList = (ListView) findViewById(R.id.dl_gkeyboard_save_myconfig_list);
        listBg = findViewById(R.id.dl_gkeyboard_list_bg);
        findViewById(R.id.dl_gkeyboard_save_cancel).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_save_classify_layout).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_save_save).setOnClickListener(this);
        listBg.setOnClickListener(this);
        //分类标签列表
        classifyAdapter = new ClassifyAdapter(getContext(), this);
        classifyList.setAdapter(classifyAdapter);
        //我的自定义配置列表
        configAdapter = new SaveConfigAdapter(getContext(), this);
        myConfigList.setAdapter(configAdapter);
        Log.d("BY000", "onCreate--init");
    }

    /**
     * The old list is emptied before the field is pointed at the list from GSCache; a null result
     * becomes an empty list, so the adapter always gets a list.
     */
    private void loadConfigList() {
        if (configList != null) {
            configList.clear();
        }
        configList = GSCache.getMyConfigList(RuntimeFlags.logTag);
        if (configList == null) {
            configList = new ArrayList<>();
        }
        Log.d("BY000", "[SaveConfig]configList = " + configList.size());
        configAdapter.setDatas(configList);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so configAdapter exists before
        // loadConfigList uses it.
        super.show();
        Log.d("BY000", "[SaveConfigDialog--show]");
        loadConfigList();
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Window size scales with the screen: on 1920x1080 pixels, the width is (int) 1497.6 =
            // 1497 and the height is (int) 842.4 = 842.
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.78);
            params.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.78);
            // Clears the decor padding so the content fills the computed size.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dl_gkeyboard_save_cancel) {
            this.dismiss();
        } else if (id == R.id.dl_gkeyboard_save_classify_layout) {
            // Opens the category picker; it stays visible until a category is chosen or the
            // backdrop is tapped.
            listBg.setVisibility(View.VISIBLE);
            classifyList.setVisibility(View.VISIBLE);
        } else if (id == R.id.dl_gkeyboard_save_save) {
            // The check uses the untrimmed text, so a name of spaces alone passes and reaches the
            // listener as "" after trimming.
            if (TextUtils.isEmpty(configNameInput.getText())) {
                ToastUtil.getInstance().show("配置名称不能为空");
                return;
            }
            if (listener != null) {
                // The dialog does not close here; closing waits for the save result in
                // onSaveState.
                listener.saveConfig(configNameInput.getText().toString().trim(), classifyText.getText().toString().trim(), selectedIndex);
            }
        } else if (id == R.id.dl_gkeyboard_list_bg) {
            listBg.setVisibility(View.GONE);
            classifyList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view, int position) {
        listBg.setVisibility(View.GONE);
        classifyList.setVisibility(View.GONE);
        // The row tag is cast to String; a tag of another type would throw ClassCastException.
        classifyText.setText((String) view.getTag());
    }

    @Override
    public void onConfigNameClicked(String name, String classifyType, int position) {
        selectedIndex = position;
        configNameInput.setText(name);
        // A profile with no category keeps the category label as it was.
        if (!TextUtils.isEmpty(classifyType))
            classifyText.setText(classifyType);
    }

    @Override
    public void onSaveState(boolean state) {
        // false leaves the dialog open so the user can try again or cancel.
        if (state) {
            dismiss();
        }
    }

    /**
     * Returns this dialog, so whoever performs the save can report the result back to it.
     */
    public SaveStateListener getOnSaveStateListener() {
        return this;
    }

}
