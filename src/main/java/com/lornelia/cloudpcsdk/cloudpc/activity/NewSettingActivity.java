/*
 * Shows a settings list whose rows come from the dl_setting_name string array and are laid out by
 * position in SettingAdapter.bindItem. Row 0 toggles the auto-select-IDC flag through a
 * confirmation dialog and a signed server request; the stored flag changes only after the server
 * accepts. Row 1 reflects that flag and opens the speed-test server list only while the flag is
 * off. Row 2 opens the hang-up time picker for the stored phone number. Row 3 toggles a locally
 * stored root flag, asks for confirmation only when turning it on, and reports each change to a
 * log endpoint. The PhoneStorage flag and the SPController root key are the state shared by list
 * clicks, row drawing and network callbacks.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiFactory;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.cloudpc.utils.SignUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.StringCodec;
import com.lornelia.cloudpcsdk.cloudpc.utils.VersionUtils;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.SimpleViewAdapter;
import com.lornelia.gamestream.core.ui.selecthunguptime.SelectHungUpTimeActivity;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewSettingActivity extends BActivity implements AdapterView.OnItemClickListener {
    private ListView settingList;
    private TextView howToRootText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_new_setting);
        settingList = (ListView) findViewById(R.id.settingAct_listView);
        howToRootText = (TextView) findViewById(R.id.settingAct_howToRoot);

        settingList.setAdapter(new SettingAdapter(this));
        settingList.setOnItemClickListener(this);

        // setFlags replaces every existing paint flag with underline alone, so anti-aliasing is
        // switched back on in the next line.
        howToRootText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        howToRootText.getPaint().setAntiAlias(true);
        howToRootText.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 3 have no case here; taps on those rows are handled by their checkboxes
        // in bindItem.
        switch (position) {
            case 1:   //测速设置
                boolean autoSelectIdc = PhoneStorage.isAutoSelectIdc();
                // While auto-select is on the row does nothing, which matches bindItem hiding its
                // arrow in that state.
                if (!autoSelectIdc) {
                    startActivity(new Intent(getContext(), TestServerListActivity.class));
                }
                break;
            case 2: //挂机时长
                // The phone number stored under "UserPhoneNum", or "" when none is saved.
                String phone = (String) SpUtils.get(getContext(), "UserPhoneNum", "");
                SelectHungUpTimeActivity.launchForSelectHUTActvity(
                        (Activity) getContext(), phone);
                break;
        }
    }

    /**
     * Reads the saved root flag once when it is built; after that saveRootState keeps rootEnabled
     * and storage in step.
     */
    class SettingAdapter extends SimpleViewAdapter<String> {
        public SettingAdapter(Context context) {
            super(context, com.lornelia.cloudpcsdk.R.layout.dl_view_setting_item);
            loadingDialog = new LoadingDialog(context);
            rootEnabled = isRootEnabled();
            setItems(Arrays.asList(getResources().getStringArray(R.array.dl_setting_name)));
        }

        /**
         * Updates the field and the saved value together, so later binds and submitRootSwitch see
         * the same state as storage.
         */
        private void saveRootState(boolean enabled) {
            rootEnabled = enabled;
            SPController.getInstance().setBooleanValue("key_whether_the_device_is_root", enabled);
        }

        /**
         * bySpeedMode is the new auto-select value: turning it on sends speed_mode "2", turning it
         * off sends "1".
         */
        private void switchSpeedMode(final boolean bySpeedMode) {
            loadingDialog.show();
            Map<String, String> params = new HashMap<>(3);
            params.put("uname", (String) SpUtils.get(getContext2(), "UserPhoneNum", ""));
            params.put("speed_mode", bySpeedMode ? "2" : "1");
            // auth is added last, so the string that SignUtils builds and md5 hashes covers only
            // uname and speed_mode.
            params.put("auth", StringCodec.md5(SignUtils.buildSignString(params)));

            ApiFactory.getApi().setSelectIdcMode(params).enqueue(new Callback<SimpleResult>() {
                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                    loadingDialog.dismiss();
                    String message;
                    // A non-2xx reply or an empty body gives the generic server error; a body that
                    // reports failure shows the server's own message.
                    if (!response.isSuccessful() || null == response.body()) {
                        message = getString2(R.string.dl_server_err);
                    } else if (!response.body().isSuccess()) {
                        message = response.body().getMsg();
                    } else {
                        // Only here does the flag change. notifyDataSetChanged then redraws row
                        // 0's checkbox and row 1's text and arrow.
                        PhoneStorage.setAutoSelectIdc(bySpeedMode);
                        notifyDataSetChanged();
                        message = getString2(R.string.dl_setting_succ);
                    }
                    showToast(message);
                }

                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {
                    // The loading dialog is dismissed on both the response and the failure path.
                    loadingDialog.dismiss();
                    String msg = getString2(R.string.dl_net_timeOut);
                    showToast(msg);
                }
            });
        }

        private boolean isRootEnabled() {
            return SPController.getInstance().getBooleanValue("key_whether_the_device_is_root", false);
        }

        @Override
        public void bindItem(ItemHolder holder, String item, int position) {
            holder.getTextView(R.id.settingAct_item_name).setText(item);
            ImageView arrow = holder.getImageView(R.id.settingAct_item_open);
            TextView desTextView = holder.getTextView(R.id.settingAct_item_description);
            CheckBox checkBox = (CheckBox) holder.getCompoundButton(R.id.settingAct_item_checkBox);
            TextView rightDesc = holder.getTextView(R.id.settingAct_item_rightDescription);

            // Every view goes back to its default on each bind because list rows reuse views; row
            // 2 relies on these defaults and shows only its name and arrow.
            checkBox.setVisibility(View.GONE);
            arrow.setVisibility(View.VISIBLE);
            desTextView.setVisibility(View.GONE);
            rightDesc.setVisibility(View.GONE);
            switch (position) {
                case 0:  //自动选择机房
                    desTextView.setVisibility(View.VISIBLE);
                    desTextView.setText(getString2(R.string.dl_autoSelectIdc_des));
                    arrow.setVisibility(View.GONE);
                    rightDesc.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setChecked(PhoneStorage.isAutoSelectIdc());
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        // A CheckBox flips its own state before this runs, so the next line puts
                        // it back to the stored flag; the box only changes when switchSpeedMode
                        // succeeds and the list is redrawn.
                        @Override
                        public void onClick(View view) {
                            ((CheckBox) view).setChecked(PhoneStorage.isAutoSelectIdc());
                            if (null == idcHintDialog) {
                                idcHintDialog = new HintDialog(NewSettingActivity.this);
                                idcHintDialog.setListener(new HintDialog.OnHintButtonListener() {
                                    @Override
                                    public void onHintBtnClicked(int index) {
                                        // Only button index 2 starts the switch; any other index
                                        // leaves the setting unchanged.
                                        if (index == 2) {
                                            switchSpeedMode(!PhoneStorage.isAutoSelectIdc());
                                        }
                                    }
                                });
                            }

                            // The text describes the change about to be made: with auto-select on
                            // it offers to turn it off, and the other way round.
                            String message = getString2(PhoneStorage.isAutoSelectIdc() ?
                                                                R.string.dl_set_unAutoSelectIdc :
                                                                R.string.dl_set_autoSelectIdc);
                            idcHintDialog.setContent(message);
                            idcHintDialog.show();
                        }
                    });
                    break;

                case 1: //测速设置
                    rightDesc.setVisibility(View.VISIBLE);
                    boolean autoSelectIdc = PhoneStorage.isAutoSelectIdc();
                    // With auto-select on the row shows the auto text and no arrow; with it off it
                    // shows the manual text and an arrow, since a tap then opens the server list.
                    if (autoSelectIdc) {
                        rightDesc.setText(getString2(R.string.dl_auto));
                        arrow.setVisibility(View.GONE);
                    } else {
                        rightDesc.setText(getString2(R.string.dl_unAuto));
                        arrow.setVisibility(View.VISIBLE);
                    }
                    break;

                case 2: //挂机时长
                    // Row 2 keeps the defaults set above: name and arrow only.
                    break;

                case 3: //获取ROOT权限
                    desTextView.setVisibility(View.VISIBLE);
                    desTextView.setText(getString2(R.string.dl_hint_rootDescript));
                    arrow.setVisibility(View.GONE);
                    rightDesc.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setChecked(rootEnabled);
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Turning root off happens at once; turning it on needs confirmation
                            // in the dialog below.
                            if (rootEnabled) {
                                saveRootState(!rootEnabled);
                                submitRootSwitch();
                            } else {
                                ((CheckBox) view).setChecked(rootEnabled);
                                // The tap already checked the box, so it was just reset to the
                                // stored off state; a new HintDialog is built on every tap, unlike
                                // the reused idcHintDialog.
                                final HintDialog hintDialog = new HintDialog(NewSettingActivity.this);
                                hintDialog.setListener(new HintDialog.OnHintButtonListener() {
                                    @Override
                                    public void onHintBtnClicked(int index) {
                                        // Only index 2 checks the box, saves the flag as on and
                                        // reports it; any other button leaves root off.
                                        if (index == 2) {
                                            ((CheckBox) view).setChecked(!rootEnabled);
                                            saveRootState(!rootEnabled);
                                            submitRootSwitch();
                                        }
                                    }
                                });
                                String message = getString2(R.string.dl_hint_root_danger);
                                hintDialog.setContent(message);
                                hintDialog.show();
                            }
                        }
                    });
                    break;
            }
        }

        /**
         * Both callers run this after saveRootState, so root_mode carries the new value: "1" when
         * on, "2" when off. The reply changes nothing locally, and the saved flag stays as set
         * whatever the server answers.
         */
        final void submitRootSwitch() {
            Map<String, String> params = new HashMap<>(6);
            params.put("uname", (String) SpUtils.get(NewSettingActivity.this, "UserPhoneNum", ""));
            params.put("machine_model", Build.MODEL);
            params.put("android_version", Build.VERSION.RELEASE);
            params.put("client_version", VersionUtils.getVersionCode(NewSettingActivity.this, getPackageName()) + "");
            params.put("root_mode", rootEnabled ? "1" : "2");
            // auth is added after the other five entries, so the signature covers all of them.
            params.put("auth", StringCodec.md5(SignUtils.buildSignString(params)));

            ApiFactory.getLogApi().rootSwitchsClicked(params).enqueue(new Callback<SimpleResult>() {
                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {

                }

                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {

                }
            });
        }

        /**
         * In-memory copy of the saved root flag, read by bindItem and the click listeners.
         */
        boolean rootEnabled;
        /**
         * One dialog shared by all row 0 requests, shown while switchSpeedMode waits for the
         * server.
         */
        LoadingDialog loadingDialog;

        /**
         * Built on the first tap of row 0 and reused, together with its listener, on later taps.
         */
        HintDialog idcHintDialog;
    }
}
