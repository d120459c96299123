/*
 * Loads the user's current time-off setting from SiteApi, shows it as a list of selectable items
 * built from a string-array resource, and sends a new choice back to the server. onCreate wires
 * the adapter's click handler, the RecyclerView and two SiteApi listeners, then starts the first
 * load; all later work runs in those callbacks. The timeItems list is refilled in place by
 * buildTimeItems and is the same list handed to the adapter, so the click handler's position
 * checks always see the last built data. onDestory cancels pending requests by each listener's tag
 * and drops both listeners.
 */
package com.lornelia.gamestream.core.ui.selecthunguptime;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.lornelia.base.IActivityPresenter;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.adapter.SelectHungUpTimeAdapter;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnGetTimeOffListener;
import com.lornelia.gamestream.core.api.listener.OnSetTimeOffListener;
import com.lornelia.gamestream.core.io.selecthunguptime.SelectHungUpTimeBean;
import com.lornelia.gamestream.core.io.sessionapp.GetTimeOffRes;
import com.lornelia.gamestream.core.io.sessionapp.SetTimeOffRes;
import com.lornelia.gamestream.core.ui.dialog.SelectHungUpTimeDialog;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.widget.CustomRecyclerViewDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectHungUpTimePresenter implements IActivityPresenter {
    final SelectHungUpTimeActivity activity;
    final SelectHungUpTimeView view;
    private SelectHungUpTimeAdapter adapter;
    /**
     * Refilled by buildTimeItems; its last entry is the custom-time item that the click handler
     * and applyCustomTime treat specially.
     */
    List<SelectHungUpTimeBean> timeItems;
    /**
     * Index of the last preset item chosen; submitTimeOff sends it as the type whenever the chosen
     * time is 0.
     */
    int selectedPosition = 0;
    /**
     * Custom time in minutes, as getCustomTime reads it; passed to the dialog as its starting
     * value and reset to 0 when a preset is picked.
     */
    int customTime = 0;
    /**
     * Time of the pending submit, kept so the set-success callback can show it on the custom item.
     */
    int selectedTime;
    SelectHungUpTimeDialog customTimeDialog;
    private String userName;

    private OnGetTimeOffListener getTimeOffListener;
    private OnSetTimeOffListener setTimeOffListener;

    SelectHungUpTimePresenter(SelectHungUpTimeActivity act, SelectHungUpTimeView view) {
        this.activity = act;
        this.view = view;
        timeItems = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        view.initToobar();
        adapter = new SelectHungUpTimeAdapter(activity, view.getRV(), new SelectHungUpTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // The last position opens the custom-time dialog; any other position submits its
                // own index as the type with a time of 0.
                if (position == timeItems.size() - 1) {
                    // The dialog is created on first use and reused for later clicks.
                    if(customTimeDialog == null){
                        customTimeDialog = new SelectHungUpTimeDialog();
                    }
                    customTimeDialog.showSelectCHUTDialog(activity.getSupportFragmentManager(),customTime,new SelectHungUpTimeDialog.HungUpTimeCallback() {
                        @Override
                        public void onValue(boolean isCustom, int total) {
                            submitTimeOff(isCustom, total);
                            // Stored after submitting so the next dialog opens with this value.
                            customTime = total;
                        }
                    });
                } else if (position < timeItems.size() - 1) {
                    customTime = 0;
                    selectedPosition = position;
                    submitTimeOff(false, 0);
                }

            }
        });

        view.getRV().addItemDecoration(
                new CustomRecyclerViewDivider(activity, LinearLayoutManager.VERTICAL, R.drawable.dl_shape_select_hung_up_divider));
        view.getRV().setLayoutManager(new LinearLayoutManager(activity));
        view.getRV().setAdapter(adapter);

        // getStringExtra gives null when the extra is absent, and that null is passed on to
        // SiteApi unchanged.
        userName = activity.getIntent().getStringExtra("com.lornelia.gamestream.core.ui.selecthunguptim.KEY_USER_NAME");

        getTimeOffListener = new OnGetTimeOffListener() {

            @Override
            public void onGetTimeOffSuccess(GetTimeOffRes res) {
                if (res != null && res.isSuccess()) {
                    // The response type picks the selected item index; only type 4 also restores
                    // customTime from the value.
                    refreshItems(res.getType(), res.getValue());
                    if(res.getType() == 4){
                        customTime = res.getValue();
                    }
                    view.hideloading();
                } else {
                    // A null or unsuccessful response shows an error view whose retry calls
                    // loadTimeOff again.
                    activity.showError("", v -> loadTimeOff());
                }
            }

            @Override
            public void onGetTimeOffFailed(DLFailLog failLog) {
                DLException appException = DLException.getException(activity, failLog.getThrowable());
                // Exception types 1 and 2 show the network error view, 3 and 4 the generic one,
                // both retrying via loadTimeOff; any other type shows neither.
                if (appException.getExceptionType() == 1
                        || appException.getExceptionType() == 2) {
                    activity.showNetError("", v -> loadTimeOff());
                } else if (appException.getExceptionType() == 3
                        || appException.getExceptionType() == 4) {
                    activity.showError("", v -> loadTimeOff());
                }
            }
        };

        setTimeOffListener = new OnSetTimeOffListener() {
            @Override
            public void onSetTimeOffSuccess(SetTimeOffRes res) {
                if (res != null && res.isSuccess()) {
                    if (activity.getLoadingDialog() != null) {
                        activity.getLoadingDialog().setContentText(activity.getString(R.string.dl_set_up_successfully));
                        activity.getLoadingDialog().changePromptType(2);
                        // The custom item is refreshed with selectedTime only when the loading
                        // dialog exists.
                        applyCustomTime(selectedTime);
                    }
                }else {
                    if (activity.getLoadingDialog() != null) {
                        activity.getLoadingDialog().setContentText(activity.getString(R.string.dl_setup_failed));
                        activity.getLoadingDialog().changePromptType(1);
                    }
                }
            }

            @Override
            public void onSetTimeOffFaild(DLFailLog failLog) {
                if (activity.getLoadingDialog() != null) {
                    activity.getLoadingDialog().setContentText(activity.getString(R.string.dl_setup_failed));
                    activity.getLoadingDialog().changePromptType(1);
                }
            }
        };

        loadTimeOff();
    }

    /**
     * Called from onCreate and by every retry; the result arrives in getTimeOffListener.
     */
    final void loadTimeOff(){
        view.showloading(null);
        SiteApi.getInstance().getTimeOff(userName, getTimeOffListener);
    }

    /**
     * Type and time go to the server as strings; the outcome arrives in setTimeOffListener.
     */
    private void setTimeOff2(String type,String time){
        view.showLoadingDialog(activity.getResources().getString(R.string.dl_loading));
        SiteApi.getInstance().setTimeOff(userName,type,time,setTimeOffListener);
    }

    private void refreshItems(int type, int total) {
        adapter.setData(buildTimeItems(type, total));
    }

    private void submitTimeOff(boolean isCustom, int total) {
        // A time of 0 sends the preset index, any other time the last index; e.g. with five items,
        // submitTimeOff(false, 90) sends type "4" and time "90".
        int index = total == 0 ? selectedPosition : timeItems.size() - 1;
        selectedTime = total;
        if (!isCustom) {
            setTimeOff2(String.valueOf(index), String.valueOf(total));
        } else {
            applyCustomTime(total);
        }
    }

    final void applyCustomTime(int total) {
        // A time of 0 rebuilds the whole list with selectedPosition selected.
        if (total == 0) {
            adapter.setData(buildTimeItems(selectedPosition, total));
            return;
        }
        // Only the last item is changed; the selected flags of the other items are left as they
        // are.
        int index = timeItems.size() - 1;
        SelectHungUpTimeBean item = timeItems.get((index));
        item.setSelected(true);
        item.setTip(CommonUtils.getCustomTime(activity, total));
        adapter.notifyItem(timeItems.size() - 1, item);
    }



    /**
     * Clears and refills the shared list: item 0 gets the default tip and the others an empty tip,
     * the item whose index equals type is selected, and the last item, when selected, shows
     * getCustomTime(total) as its tip.
     */
    private List<SelectHungUpTimeBean> buildTimeItems(int type,int total){
        timeItems.clear();
        List<String> items = Arrays.asList(activity.getResources().getStringArray(R.array.dl_hung_up_time));
        int size = items.size();
        for (int i = 0; i < items.size(); i++) {
            SelectHungUpTimeBean item = new SelectHungUpTimeBean();
            item.setContent(items.get(i));
            if (i == 0){
                item.setTip(activity.getResources().getString(R.string.dl_tip_default));
            }else{
                item.setTip("");
            }
            if(i == type){
                item.setSelected(true);
            }else{
                item.setSelected(false);
            }
            if(i == size - 1 && i == type){
                item.setTip(CommonUtils.getCustomTime(activity,total));
            }
            timeItems.add(item);
        }
        return timeItems;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {
        // Cancels any SiteApi request tagged with the listener's toString, then nulls the listener
        // so the checks skip it on a repeat call.
        if(getTimeOffListener != null){
            SiteApi.getInstance().cancelRequestByTag(getTimeOffListener.toString());
            getTimeOffListener = null;
        }
        if(setTimeOffListener != null){
            SiteApi.getInstance().cancelRequestByTag(setTimeOffListener.toString());
            setTimeOffListener = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }
}
