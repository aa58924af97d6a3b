/*
 * Lets the user create a shipping address or edit an existing one. onCreate reads an optional
 * ShippingAddressData from BaseActivity's extra store under "SHIPPINGASRESS" and prefills the form
 * when one is present. The region picker callback fills the province, city and county fields that
 * submitAddress later sends. Saving validates the inputs, then sends AddressUpdateRequest. Only a
 * server status of "OK" triggers refreshAndFinish, which fetches the address again, stores it back
 * under the same key, sets RESULT_OK and finishes.
 */
package com.valrotra.wawa.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.ShippingAddressData;

import unnamed.AddressUpdateRequest;
import unnamed.ImageTextCallbacks;
import unnamed.Logger;
import unnamed.ProvincePickerWrapper;
import unnamed.OnAddressSelectedListener;
import unnamed.ResourceUtil;
import unnamed.AddressGetRequest;

public class NewAddAdressActivity extends HandleActivity {

    private EditText consigneeInput;
    private EditText phoneInput;
    private EditText detailInput;
    private EditText referenceInput;
    private Button saveButton;
    private ImageText titleBar;
    private TextView regionText;
    private ProvincePickerWrapper regionPicker;
    private ShippingAddressData shippingAddress;
    /**
     * province, city and county stay null until the picker reports a selection; in edit mode
     * submitAddress then falls back to the stored address's values.
     */
    private String province;
    private String city;
    private String county;
    private LinearLayout regionLayout;
    /**
     * Tag passed to every Logger call in this activity.
     */
    public String TAG = "NewAddAdressActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_adress);

        // Null when adding a new address; fillForm and submitAddress check for that.
        shippingAddress = (ShippingAddressData) BaseActivity.getExtra("SHIPPINGASRESS");

        // Order matters: fillForm writes into titleBar and the input views, so both init methods
        // must run before it.
        initTitleBar();
        initViews();
        fillForm();
        initSaveButton();
    }

    private void fillForm() {
        if (shippingAddress != null ){
            // In edit mode only the displayed region text is restored, not the province, city and
            // county fields, which is why submitAddress needs its fallback.
            titleBar.setTitle(ResourceUtil.getString(R.string.change_adress));
            consigneeInput.setText(shippingAddress.getRealName());
            phoneInput.setText(shippingAddress.getPhoneNumber());
            detailInput.setText(shippingAddress.getDetailedAddress());
            referenceInput.setText(shippingAddress.getRemarks());
            regionText.setText(shippingAddress.getRegion());
        }
    }

    private void initTitleBar() {
        titleBar = (ImageText) findViewById(R.id.titlebar);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View view) {
                finish();
            }
        });
    }

    private void initViews() {
        consigneeInput = (EditText) findViewById(R.id.et_consignee_newaddadress);
        phoneInput = (EditText) findViewById(R.id.et_contact_number_newaddadress);
        detailInput = (EditText) findViewById(R.id.et_detail_location_newaddadress);
        referenceInput = (EditText) findViewById(R.id.et_reference_column_newaddadress);
        regionText = (TextView)findViewById(R.id.tv_region_newaddadress);
        regionLayout = (LinearLayout)findViewById(R.id.layout_region_newaddadress);

        // The picker callback keeps the three region parts for the save step and shows the
        // combined address as the region text.
        regionPicker = new ProvincePickerWrapper(this, new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(String address, String province, String city, String area) {
                NewAddAdressActivity.this.province = province;
                NewAddAdressActivity.this.city = city;
                NewAddAdressActivity.this.county = area;

                regionText.setText("" + address);
            }
        });

        regionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard of the currently focused view before the picker opens.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

                regionPicker.showPicker();
            }
        });
    }

    private void initSaveButton() {
        saveButton = (Button) findViewById(R.id.bt_save_newaddadress);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order; the first failure shows its toast and returns, so no
                // request is sent.
                String consignee = consigneeInput.getText().toString().trim();
                if (consignee.isEmpty()) {
                    MyController.uiHelper.showToast(getString(R.string.no_consignee_hint));
                    return;
                }
                // 正则表达式,收货人手机号
                String phoneNumber = phoneInput.getText().toString().trim();
                // matches() must cover the whole string, so only 7 to 11 digits pass:
                // "13800138000" (11 digits) passes, while "138-0013" (hyphen) and a 12-digit
                // number fail.
                String regexNum = "[\\d]{7,11}";
                boolean b = phoneNumber.matches(regexNum);
                Logger.debug(TAG,"--------matches--------->"+ b + "---phoneNumber-------");
                if (!b) {
                    MyController.uiHelper.showToast(getString(R.string.no_number_hint));
                    return;
                }
                // The region is validated through its displayed text, not the province fields; in
                // edit mode that text comes from the stored address.
                String address = regionText.getText().toString().trim();
                if (address.isEmpty()){
                    MyController.uiHelper.showToast(getString(R.string.no_adderss_hint));
                    return;
                }
                String detail = detailInput.getText().toString().trim();
                // Requires at least 5 characters after trimming, so "Rm 3" (4 characters) is
                // rejected.
                if (detail.isEmpty() || detail.length() < 5){
                    MyController.uiHelper.showToast(getString(R.string.no_detailadress_hint));
                    return;
                }
                String reference = referenceInput.getText().toString().trim();
                // province, city and county may still be null here when the user kept an existing
                // region.
                submitAddress(consignee,phoneNumber,province,city,county,detail,reference);
            }
        });
    }

    private void submitAddress(String consignee, String phoneNumber,String province, String city, String area,
            String detail, String reference) {

        // Fall back to the stored region when none was picked
        if (shippingAddress != null && (province==null || province.isEmpty() || city == null || city.isEmpty() || area==null || area.isEmpty())) {
            // When an address is being edited and any of the three parts is missing, all three are
            // replaced together from the stored address. For a new address, the values are sent as
            // they are.
            province = shippingAddress.getProvince();
            city = shippingAddress.getCity();
            area = shippingAddress.getCounty();
        }
        Logger.debug(TAG,"-----------province------>" + province);
        Logger.debug(TAG,"-----------city------>" + city);
        Logger.debug(TAG,"-----------county------>" + area);

        // connect() sends the request; the overridden callbacks handle the server's answer.
        new AddressUpdateRequest(consignee,phoneNumber,province,city,area,detail,reference) {
            @Override
            protected void onSuccess(Result result) {
                // Success requires a "status" field equal to "OK"; a missing field leaves msg
                // empty and leads to the error toast.
                JSONObject jsonObject = JSONObject.parseObject(result.getResultJson());
                String msg = "";
                if (jsonObject.containsKey("status")){
                    msg = jsonObject.getString("status");
                }
                if ("OK".equals(msg)){
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.new_addadress_success_hint));
                    // The refresh runs only after the update has been accepted.
                    NewAddAdressActivity.this.refreshAndFinish();
                }else {
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.down_load_app_error));
                }
            }

            @Override
            protected void onFailed(int errorType, String errorCode, String errMsg) {
                // On failure the activity stays open, so the user can correct the form and save
                // again.
                MyController.uiHelper.showToast(errMsg);
            }
        }.connect();
    }

    private void refreshAndFinish() {

        // Fetches the address from the server so the caller receives the server's copy, not the
        // form values.
        new AddressGetRequest(){
            @Override
            protected void onSuccess(Result result) {
                Logger.debug(NewAddAdressActivity.this.TAG,"---------result-------->" + result.getResultJson());
                String data;
                JSONObject jsonObject = JSONObject.parseObject(result.getResultJson());

                // Without a "data" key, the previously held shippingAddress is written back
                // unchanged, and it may be null for a new address.
                if (jsonObject.containsKey("data")){
                    data = jsonObject.getString("data");
                    shippingAddress = JSONObject.parseObject(data, ShippingAddressData.class);
                }
                // Same key that onCreate reads, so the opener can pick up the result after
                // RESULT_OK.
                BaseActivity.putExtra("SHIPPINGASRESS",shippingAddress);
                NewAddAdressActivity.this.setResult(RESULT_OK);
                NewAddAdressActivity.this.finish();
            }

            @Override
            protected void onFailed(int errorType, String errorCode, String errMsg) {
                // The update has already succeeded at this point, but the activity stays open when
                // this fetch fails.
                MyController.uiHelper.showToast(errMsg);
            }
        }.connect();
    }
}
