/*
 * Delivery-address form tile: building it inflates the layout, binds the widgets and requests the
 * stored address, and saving validates every field and posts the form. Each request's result goes
 * to its own callback, which holds this view. The radio group keeps sex in step with the checked
 * button, and failed decides whether onShow shows a failure toast.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.mobilecircle.tool.StringUtils;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class AddressManagerWindow extends BaseTileView {
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.rb_boy)
    RadioButton rbBoy;
    @Bind(R.id.rb_girl)
    RadioButton rbGirl;
    @Bind(R.id.rg_sex)
    RadioGroup rgSex;
    @Bind(R.id.et_tel)
    EditText etTel;
    @Bind(R.id.et_adress)
    EditText etAdress;
    @Bind(R.id.et_door_number)
    EditText etDoorNumber;
    @Bind(R.id.et_zip_code)
    EditText etZipCode;

    /**
     * Set by the constructor or setFailed and read only in onShow, where true shows the
     * exchange-failed toast.
     */
    boolean failed = false;
    /**
     * 0 for the boy button and 1 for the girl button. It stays 0 until the radio group reports a
     * change and is sent as Sex on save.
     */
    int sex = 0;
    Context context;
    private AbsoluteLayout.LayoutParams layoutParams;
    private View rootView;
    LoadingDialog2 helper;

    public AddressManagerWindow(Context context, AbsoluteLayout.LayoutParams layoutParams, boolean failed) {
        super(context);
        this.context = context;
        this.layoutParams = layoutParams;
        this.failed = failed;

        setLayoutParams(layoutParams);
        // initView inflates the layout with context, so context has to be assigned first.
        initView();
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        this.layoutParams = layoutParams;
        // bounds is inherited from BaseTileView and is recomputed from the new params.
        bounds = Setting.getBounds(layoutParams);
        // The root child is placed at 0,0 with the tile's width and height, so it fills the tile
        // after a resize.
        rootView.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
    }

    @Override
    public void onShow() {
        super.onShow();
        if (failed) {
            ToastUtils.showLong(getResources().getString(R.string.exchange_fail));
        }
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.adress_manager, null);
        addView(rootView);
        // Binding runs after inflation and before any widget is used, since the bound fields stay
        // null until then.
        ButterKnife.bind(this, rootView);
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_boy:
                        sex = 0;
                        break;
                    case R.id.rb_girl:
                        sex = 1;
                        break;
                    // Any other checked id, including -1 when the group is cleared, leaves sex
                    // unchanged.
                    default:

                        break;
                }
            }
        });
        loadDeliveryInfo();

    }

    public void setFailed(boolean fail) {
        failed = fail;
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked(View view) {
        // The switch handles only tv_save, the single id this handler is bound to.
        switch (view.getId()) {
            case R.id.tv_save:
                saveDeliveryInfo();
                break;
        }
    }

    /**
     * Sends the user name and the fingerprint derived from it, and the response is handed as a
     * String to AddressLoadCallback.
     */
    public void loadDeliveryInfo() {
        Map<String, Object> params = new HashMap<>();
        String model = UserInfo.getFingerPrint(Setting.getUserInfo(context).UserName);
        params.put("UserName",Setting.getUserInfo(context).UserName);
        params.put("fingerPrint", model);
        String url = Setting.apiBaseUrl + "api/GetDeliveryInfo.aspx";
        Log.e("delivery", "url:" + url + "?UserName=" + Setting.getUserInfo(context).UserName);
        NetworkUtils.request(context, url, params, String.class, false, new AddressLoadCallback(this));
    }


    public void saveDeliveryInfo() {
        // Checks run in order and stop at the first failure, each with its own toast: empty name,
        // phone, address, door number and zip code, then phone format, then zip length.
        if (TextUtils.isEmpty(et_name.getText())) {
            ToastUtils.showLong(getResources().getString(R.string.contact_can_not_null));
            return;
        }
        if (TextUtils.isEmpty(etTel.getText())) {
            ToastUtils.showLong(getResources().getString(R.string.input_phonenum));
            return;
        }
        if (TextUtils.isEmpty(etAdress.getText())) {
            ToastUtils.showLong(getResources().getString(R.string.address_can_not_null));
            return;
        }
        if (TextUtils.isEmpty(etDoorNumber.getText())) {
            ToastUtils.showLong(getResources().getString(R.string.doorid_can_not_null));
            return;
        }
        if (TextUtils.isEmpty(etZipCode.getText())) {
            ToastUtils.showLong(getResources().getString(R.string.zip_code_can_not_null));
            return;
        }
        if (!StringUtils.isPhoneNumber(etTel.getText().toString())) {
            ToastUtils.showLong(StringUtils.getString(R.string.erroe_phone));
            return;
        }
        // Both length bounds are 6, and any result other than BETWEEN shows the zip-code error.
        if (StringUtils.checkLength(etZipCode.getText().toString(), 6, 6) != StringUtils.StringCode.BETWEEN) {
            ToastUtils.showLong(getResources().getString(R.string.zip_code_error));
            return;
        }
        // The payload repeats the user name and fingerprint from loadDeliveryInfo and adds each
        // form field as text, with sex as the integer 0 or 1. The String response goes to
        // AddressSubmitCallback.
        Map<String, Object> params = new HashMap<>();
        String model = UserInfo.getFingerPrint(Setting.getUserInfo(context).UserName);
        params.put("UserName", Setting.getUserInfo(context).UserName);
        params.put("fingerPrint", model);
        params.put("Name", et_name.getText().toString());
        params.put("Sex", sex);
        params.put("Phone", etTel.getText().toString());
        params.put("AddUress", etAdress.getText().toString());
        params.put("DoorPlate", etDoorNumber.getText().toString());
        params.put("PostalCode", etZipCode.getText().toString());
        String url = Setting.apiBaseUrl + "api/SetDeliveryInfo.aspx";
        NetworkUtils.request(context, url, params, String.class, false, new AddressSubmitCallback(this));
    }

}
