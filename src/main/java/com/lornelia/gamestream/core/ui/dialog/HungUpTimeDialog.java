/*
 * Dialog for choosing how long a streamed session may sit idle before it is cut off, using four
 * preset radio buttons (indexes 0 to 3) or a custom minute count set on a scroll picker (index 4).
 * Each onResume shows a loading view and asks SiteApi for the current setting of the session and
 * app passed to showHungUpTimeDialog, and the response checks the matching button. Pressing OK
 * sends the choice through setTimeOff, and a successful reply closes the dialog. The showing flag
 * blocks a second show and makes both response listeners drop results that arrive while the dialog
 * is paused or dismissed.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.dialog.FixedDialogFragment;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.util.SelectorDrawableUtil;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnGetTimeOffListener;
import com.lornelia.gamestream.core.api.listener.OnSetTimeOffListener;
import com.lornelia.gamestream.core.io.sessionapp.GetTimeOffRes;
import com.lornelia.gamestream.core.io.sessionapp.SetTimeOffRes;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.widget.NumberScrollPickerView;

/**
 * 挂机时长 dialog
 *
 */
public class HungUpTimeDialog extends FixedDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    LinearLayout loadingView;
    RadioGroup settingGroup;
    RadioButton second15Button,second30Button,second45Button,second60Button,secondCustomButton;
    private TextView cancelButton,okButton;
    NumberScrollPickerView minutePicker;
    /**
     * 0 to 3 for the presets and 4 for custom; this is also the type sent to the server. It stays
     * 0 until a button is checked.
     */
    private int selectedIndex;
    private String sessionId;
    private String appId;
    private OnGetTimeOffListener getTimeOffListener;
    private OnSetTimeOffListener setTimeOffListener;
    private boolean customPicked;//自定义选中时间
    boolean customTimeSet;//自定义是否设过时间
    /**
     * True from showHungUpTimeDialog or onResume until onPause or dismiss; the listeners test it
     * before they touch any view.
     */
    boolean showing = false;

    public HungUpTimeDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if(window!=null){
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#40000000")));
        }
        View inflate = inflater.inflate(R.layout.dl_dialog_hung_up_time_dialog,container);
        findViews(inflate);
        setupViews();
        return inflate;
    }

    /**
     * sessionId and appId must be stored before show, because onResume uses them for the request
     * once the fragment resumes.
     */
    public void showHungUpTimeDialog(Activity activity, String sessionId, String appId){
        if(showing){
            return;
        }
        this.sessionId = sessionId;
        this.appId = appId;
        show(activity.getFragmentManager(), "hungUpTimeDialog");
        showing = true;
    }

    private void findViews(View rootView){
        loadingView = rootView.findViewById(R.id.ll_loading_view);
        settingGroup = rootView.findViewById(R.id.rg_user_setting);
        second15Button = (RadioButton) rootView.findViewById(R.id.rbtn_second_15);
        second30Button = (RadioButton) rootView.findViewById(R.id.rbtn_second_30);
        second45Button = (RadioButton) rootView.findViewById(R.id.rbtn_second_45);
        second60Button = (RadioButton) rootView.findViewById(R.id.rbtn_second_60);
        secondCustomButton = (RadioButton) rootView.findViewById(R.id.rbtn_second_custom);
        cancelButton = rootView.findViewById(R.id.tv_action_cancel);
        okButton = rootView.findViewById(R.id.tv_action_ok);
        minutePicker = (NumberScrollPickerView) rootView.findViewById(R.id.nspv_hung_up_time);
    }

    private void setupViews(){
        cancelButton.setBackground( SelectorDrawableUtil.getBtnSelectorDrawable(getActivity(),2,Color.parseColor("#ffffff"),Color.parseColor("#E3E3E3"),
                0));
        okButton.setBackground( SelectorDrawableUtil.getBtnSelectorDrawable(getActivity(),2,Color.parseColor("#ffffff"),Color.parseColor("#E3E3E3"),
                1));
        second15Button.setOnCheckedChangeListener(this);
        second30Button.setOnCheckedChangeListener(this);
        second45Button.setOnCheckedChangeListener(this);
        second60Button.setOnCheckedChangeListener(this);
        secondCustomButton.setOnCheckedChangeListener(this);
        // Opens the picker when the custom button is clicked while it is checked. On a first click
        // onCheckedChanged runs before this listener and only marks customPicked, so the picker is
        // opened here both on the first click and on later ones.
        secondCustomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(secondCustomButton.isChecked()){
                    settingGroup.setVisibility(View.GONE);
                    customTimeSet = true;
                    minutePicker.startNumberScorllPickerView(0,0);
                }
            }
        });
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        getTimeOffListener = new OnGetTimeOffListener() {
            @Override
            public void onGetTimeOffSuccess(GetTimeOffRes getTimeOffRes) {
                if(!HungUpTimeDialog.this.showing){
                    return;
                }
                loadingView.setVisibility(View.GONE);
                // Type 0 to 3 checks a preset. Type 4 checks the custom button and adds the stored
                // value, formatted by CommonUtils, to its label. Any other type checks nothing.
                if(getTimeOffRes!=null && getTimeOffRes.isSuccess()){
                    switch (getTimeOffRes.getType()) {
                        case 0:
                            second15Button.setChecked(true);
                            break;
                        case 1:
                            second30Button.setChecked(true);
                            break;
                        case 2:
                            second45Button.setChecked(true);
                            break;
                        case 3:
                            second60Button.setChecked(true);
                            break;
                        case 4:
                            secondCustomButton.setChecked(true);
                            //自定义显示时间
                            secondCustomButton.setText(getResources().getString(R.string.dl_hung_up_custom) + CommonUtils.getCustomTime(secondCustomButton.getContext(), getTimeOffRes.getValue()));
                            break;
                    }
                    // Checking a button above runs onCheckedChanged, which hides the group in the
                    // custom case; making the group visible afterwards brings it back, so a saved
                    // custom time shows the group rather than the picker.
                    loadingView.setVisibility(View.GONE);
                    settingGroup.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGetTimeOffFailed(DLFailLog dlFailLog) {
                if(!HungUpTimeDialog.this.showing){
                    return;
                }
                loadingView.setVisibility(View.GONE);
                String errorMsg = getResources().getString(R.string.dl_the_server_is_busy);
                // In develop mode the raw exception message replaces the generic busy text.
                if (AppInfo.isDevelopMode()) {
                    errorMsg = dlFailLog.getThrowable().getMessage();
                }
                ToastUtil.getInstance().show(errorMsg);
            }
        };
        setTimeOffListener = new OnSetTimeOffListener() {
            @Override
            public void onSetTimeOffSuccess(SetTimeOffRes setTimeOffRes) {
                if(!HungUpTimeDialog.this.showing){
                    return;
                }
                loadingView.setVisibility(View.GONE);
                // A null or unsuccessful response keeps the dialog open and shows the busy text;
                // only a successful one dismisses it.
                if(setTimeOffRes!=null && setTimeOffRes.isSuccess()){
                    // 提示消息
                    if (!TextUtils.isEmpty(setTimeOffRes.getMsg())) {
                        ToastUtil.getInstance().show(setTimeOffRes.getMsg());
                    }
                    dismiss();
                }else{
                    ToastUtil.getInstance().show(HungUpTimeDialog.this.getResources().getString(R.string.dl_the_server_is_busy));
                }
            }

            @Override
            public void onSetTimeOffFaild(DLFailLog dlFailLog) {
                if(!HungUpTimeDialog.this.showing){
                    return;
                }
                // OK hides the picker before it sends a custom time, so on failure the picker is
                // started again.
                minutePicker.startNumberScorllPickerView(0,0);
                loadingView.setVisibility(View.GONE);
                String errorMsg = getResources().getString(R.string.dl_the_server_is_busy);
                if (AppInfo.isDevelopMode()) {
                    errorMsg = dlFailLog.getThrowable().getMessage();
                }
                ToastUtil.getInstance().show(errorMsg);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        showing = true;
        // The current setting is fetched again on every resume, and a successful reply checks the
        // button for the server's value.
        loadingView.setVisibility(View.VISIBLE);
      SiteApi.getInstance().getTimeOff(sessionId,appId, getTimeOffListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // cancelRequests cancels in-flight calls by their listener tags and nulls both listeners.
        // The listeners are saved and restored here so the next onResume still has a listener to
        // pass. Only dismiss leaves them null.
        OnGetTimeOffListener getListener = getTimeOffListener;
        OnSetTimeOffListener setListener = setTimeOffListener;
        cancelRequests();
        getTimeOffListener = getListener;
        setTimeOffListener = setListener;
        showing = false;

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels any pending get or set request; results that still arrive are dropped because
        // showing becomes false.
        cancelRequests();
        showing = false;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
        if(!ischeck) return;
        if(compoundButton.getId() == R.id.rbtn_second_15){
            selectedIndex = 0;
        }else if(compoundButton.getId() == R.id.rbtn_second_30){
            selectedIndex = 1;
        }else if(compoundButton.getId() == R.id.rbtn_second_45){
            selectedIndex = 2;
        }else if(compoundButton.getId() == R.id.rbtn_second_60){
            selectedIndex = 3;
        }else if(compoundButton.getId() == R.id.rbtn_second_custom){
            selectedIndex = 4;
            settingGroup.setVisibility(View.GONE);
            if(!customPicked){
                customPicked = true;
                return;
            }
            customTimeSet = true;
            minutePicker.startNumberScorllPickerView(0,0);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_action_cancel){
            dismiss();
        }else if(view.getId() == R.id.tv_action_ok){
            // Presets send the index as both type and value; for example, index 2 sends "2" and
            // "2".
            if (selectedIndex < 4) {//设置挂机时长
                SiteApi.getInstance().setTimeOff(sessionId,appId, String.valueOf(selectedIndex),String.valueOf(selectedIndex), setTimeOffListener);
            } else {//自定义
                // A custom time needs a minute above zero and a picker that has been opened. The
                // loading view then replaces the picker until the response arrives.
                if (minutePicker.getMinute() > 0 && customTimeSet) {
                    SiteApi.getInstance().setTimeOff(sessionId,appId, String.valueOf(selectedIndex),String.valueOf(minutePicker.getMinute()), setTimeOffListener);
                    loadingView.setVisibility(View.VISIBLE);
                    minutePicker.setVisibility(View.GONE);
                }else if(secondCustomButton.isChecked() && !minutePicker.isShown()){
                    dismiss();
                }else {
                    ToastUtil.getInstance().show(getResources().getString(R.string.dl_tip_time_zore));
                }
            }
        }
    }

    /**
     * Requests are tagged with the listener's toString, so cancelling by that tag only reaches
     * requests started with the same listener object.
     */
    private void cancelRequests(){
        if(getTimeOffListener!=null){
            SiteApi.getInstance().cancelRequestByTag(getTimeOffListener.toString());
            getTimeOffListener = null;
        }
        if(setTimeOffListener!=null){
            SiteApi.getInstance().cancelRequestByTag(setTimeOffListener.toString());
            setTimeOffListener = null;
        }
    }
}
