/*
 * Sends the device's identifiers, network, locale, OS, model and screen details to the master
 * server's device-submit path. The constructor sets the address and adds each DevicePrivacy field
 * as a request parameter under a fixed name. It then registers the response and turns off the
 * progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.DevicePrivacy;
import com.valrotra.lib.modules.Platform;

public abstract class DeviceInfoRequest extends BaseRequest {
    public DeviceInfoRequest(DevicePrivacy dp) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.PATH_DEVICE_SUBMIT);
        addParam("androidId", dp.androidId);
        addParam("appVersion", dp.appVersion);
        addParam("brand", dp.brand);
        addParam("networkOperator", dp.networkOperator);
        addParam("connectionType", dp.connectionType);
        addParam("country", dp.country);

        addParam("deviceSerial", dp.deviceSerial);
        addParam("imei", dp.imei);
        addParam("ip", dp.ip);
        addParam("mac", dp.mac);
        addParam("manufacturer", dp.manufacturer);

        addParam("simOperator", dp.simOperator);
        addParam("osLang", dp.osLang); //OS locale language
        addParam("osName", dp.osName);
        addParam("osVersion", dp.osVersion);
        addParam("screenResolution", dp.screenResolution);

        addParam("udid", dp.udid);
        addParam("model", dp.model);

        registerResponse();
        enableProgressDialog(false);
    }

}
