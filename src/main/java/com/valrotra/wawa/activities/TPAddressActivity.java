package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.ShippingAddressData;

import unnamed.AddressGetRequest;
import unnamed.ImageTextCallbacks;

/**
 * 第三方网页取收货地址：显示、修改后交给网页。地址放在共享变量 SHIPPINGASRESS 中，JsTPCallAndroid 从那里读取
 */
public class TPAddressActivity extends HandleActivity {
    private TextView addressText;
    private Button editButton;
    private Button useButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp_address);
        ImageText titleBar = (ImageText) findViewById(R.id.titlebar);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                finish();
            }
        });
        addressText = (TextView) findViewById(R.id.tv_address);
        editButton = (Button) findViewById(R.id.bt_edit_address);
        useButton = (Button) findViewById(R.id.bt_use_address);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is awaited; onResume reads the address again from the shared extra.
                BaseActivity.postStartActivity(NewAddAdressActivity.class);
            }
        });
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK only signals the caller; the address is not in the result intent, only
                // in SHIPPINGASRESS.
                setResult(RESULT_OK);
                finish();
            }
        });

        // onResume runs before this returns, so until then the view shows whatever SHIPPINGASRESS
        // already holds.
        new AddressGetRequest() {
            @Override
            protected void onSuccess(Result result) {
                JSONObject json = JSONObject.parseObject(result.getResultJson());
                // Without a "data" key the extra is left untouched, so an address already there
                // stays shown.
                if (json.containsKey("data")) {
                    BaseActivity.putExtra("SHIPPINGASRESS", JSONObject.parseObject(json.getString("data"), ShippingAddressData.class));
                }
                showAddress();
            }

            @Override
            protected void onFailed(int errorCode, String message, String remoteMsg) {
                // On failure the view stays as onResume drew it.
                MyController.uiHelper.showToast(remoteMsg);
            }
        }.connect();
    }

    /**
     * NewAddAdressActivity leaves the saved address in the same extra.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showAddress();
    }

    /**
     * With no address the use button is hidden, and the edit button reads "add" instead of
     * "change".
     */
    private void showAddress() {
        ShippingAddressData address = BaseActivity.getExtra("SHIPPINGASRESS");
        if (address == null) {
            addressText.setText(R.string.no_shipping_address);
            editButton.setText(R.string.add_address);
            useButton.setVisibility(View.GONE);
        } else {
            addressText.setText(address.getRealName() + "  " + address.getPhoneNumber() + "\n"
                    + address.getRegion() + " " + address.getDetailedAddress());
            editButton.setText(R.string.change_adress);
            useButton.setVisibility(View.VISIBLE);
        }
    }
}
