/*
 * Shows a three-row network settings list whose order follows the dl_testnetsetting_name string
 * array. Row 0 toggles automatic data-centre selection, row 1 shows the current mode and opens the
 * delay test page only when automatic mode is off, and row 2 opens the hang-up time picker. The
 * toggle does not change anything locally at first. It asks for confirmation, sends the new mode
 * to the server with a signed request, and only after the server reports success does it store the
 * new state in PhoneStorage and redraw the list. PhoneStorage.isAutoSelectIdc() is the single
 * state that both rows read.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiFactory;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.cloudpc.utils.SignUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.StringCodec;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.SimpleViewAdapter;
import com.lornelia.gamestream.core.ui.selecthunguptime.SelectHungUpTimeActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestNetSettingActivity extends BActivity implements AdapterView.OnItemClickListener {
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_testnetsetting);
       listView = findViewById(R.id.settingAct_listView);
        SettingAdapter adapter=new SettingAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position numbers match the string array order; row 0 has no row action because its
        // checkbox takes the click.
        if(position==1){
            // In automatic mode the delay test page is not opened, matching the hidden arrow that
            // row 1 draws in that mode.
            if(!PhoneStorage.isAutoSelectIdc()) {
                CloudpcSdkProvider.toTestNetDelayPage(getContext());
            }
        }else if(position==2){
            String uname = (String) SpUtils.get(getContext(), "UserPhoneNum", "");
            // The stored phone number, or an empty string if none, is passed as the user name; the
            // cast needs getContext() to return an Activity.
            SelectHungUpTimeActivity.launchForSelectHUTActvity((Activity) getContext(),uname);
        }
    }

    class SettingAdapter extends SimpleViewAdapter<String>{
        /**
         * One loading dialog is made per adapter and reused for every request; the hint dialog is
         * created lazily on the first toggle tap.
         */
        LoadingDialog loadingDialog;
        HintDialog hintDialog;
        public SettingAdapter(Context context) {
            super(context, R.layout.dl_view_testnetsetting_item);
            loadingDialog=new LoadingDialog(context);
            setItems(Arrays.asList(TestNetSettingActivity.this.getResources().getStringArray(R.array.dl_testnetsetting_name)));
        }

        @Override
        public void bindItem(ItemHolder itemHolder, String item, final int position) {
            itemHolder.getTextView(R.id.settingAct_item_name).setText(item);

            ImageView openImage=itemHolder.getImageView(R.id.settingAct_item_open);
            TextView descText=itemHolder.getTextView(R.id.settingAct_item_description);
            final  CheckBox checkBox=(CheckBox) itemHolder.getCompoundButton(R.id.settingAct_item_checkBox);
            final TextView rightText=itemHolder.getTextView(R.id.settingAct_item_rightDescription);
            // Every row starts from the same default visibility, so settings from a previous bind
            // of another position do not carry over.
            checkBox.setVisibility(View.GONE);
            openImage.setVisibility(View.VISIBLE);
            descText.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
            if(position==0){
                descText.setVisibility(View.VISIBLE);
                descText.setText(getString2(R.string.dl_autoSelectIdc_des));
                openImage.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                // The checkbox mirrors the stored state on each bind, so notifyDataSetChanged
                // after a successful switch is what updates it.
                checkBox.setChecked(PhoneStorage.isAutoSelectIdc());
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keep the stored state until the server confirms the change
                        ((CheckBox) v).setChecked(PhoneStorage.isAutoSelectIdc());
                        // The dialog and its listener are built once; the listener reads the
                        // stored state when pressed, so reuse is correct after later switches.
                        if(hintDialog==null) {
                            hintDialog=new HintDialog(TestNetSettingActivity.this);
                            hintDialog.setListener(new HintDialog.OnHintButtonListener() {
                                @Override
                                public void onHintBtnClicked(int which) {
                                    // Only button 2 starts the switch; any other button just
                                    // closes the dialog.
                                    if (which == 2) {
                                        switchIdcMode(!PhoneStorage.isAutoSelectIdc());
                                    }
                                }
                            });
                        }
                        // The prompt describes the change that is about to happen: turning
                        // automatic selection off when it is on, and on when it is off.
                        String message = PhoneStorage.isAutoSelectIdc() ? getString2(R.string.dl_set_unAutoSelectIdc) : getString2(R.string.dl_set_autoSelectIdc);
                        hintDialog.setContent(message);
                        hintDialog.show();
                    }
                });
            }else if(position==1){
                rightText.setVisibility(View.VISIBLE);
                // In automatic mode the row shows "auto" without an arrow; in manual mode it shows
                // the manual label and an arrow.
                if(PhoneStorage.isAutoSelectIdc()){
                    rightText.setText(getString2(R.string.dl_auto));
                    openImage.setVisibility(View.GONE);
                }else {
                    rightText.setText(getString2(R.string.dl_unAuto));
                    openImage.setVisibility(View.VISIBLE);
                }
            }

        }
        /**
         * speedMode true requests automatic selection, sent as speed_mode "2"; false sends "1".
         */
        private void switchIdcMode(final boolean speedMode){
            loadingDialog.show();
            Map<String,String> params=new HashMap<String, String>(3);
            params.put("uname",(String) SpUtils.get(getContext2(),"UserPhoneNum", ""));
            params.put("speed_mode", speedMode?"2":"1");
            String signStr = SignUtils.buildSignString(params);
            // The signature is computed over uname and speed_mode only, because auth is added
            // after signing; its MD5 travels as the auth field.
            params.put("auth", StringCodec.md5(signStr));
            ApiFactory.getApi().setSelectIdcMode(params).enqueue(new Callback<SimpleResult>() {
                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                    loadingDialog.dismiss();
                    String  message;
                    // A non-2xx status or an empty body counts as a server error; a 2xx body with
                    // isSuccess false shows the server's own message.
                    if(response.isSuccessful()&&response.body()!=null){
                        if(!response.body().isSuccess()){
                            message=response.body().getMsg();
                        }else {
                            // Local state changes only after server confirmation; the redraw then
                            // updates both the checkbox and row 1's label.
                            PhoneStorage.setAutoSelectIdc(speedMode);
                            notifyDataSetChanged();
                            message=getString2(R.string.dl_setting_succ);
                        }
                    }else {
                        message=getString2(R.string.dl_server_err);
                    }
                    showToast(message);

                }

                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {
                    // The loading dialog is dismissed on both paths, so a failed request never
                    // leaves it on screen.
                    loadingDialog.dismiss();
                    showToast(getString2(R.string.dl_net_timeOut));
                }
            });
        }
        private void showToast(String message){
            // A null or empty message, such as a missing server msg, shows no toast.
            if(TextUtils.isEmpty(message))return;
            Toast.makeText(getContext2(),message,Toast.LENGTH_SHORT).show();
        }
    }
}
