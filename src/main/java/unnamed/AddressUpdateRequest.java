/*
 * Abstract request that posts a shipping address to the master server's ADDRESS_UPDATE path with
 * the user token and a progress dialog; subclasses supply the reply handling.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class AddressUpdateRequest extends BaseRequest {

    public AddressUpdateRequest(String userName,
                                String phoneNumber,
                                String province,
                                String city,
                                String county,
                                String detailedAddress,
                                String remarks) {

        addParam("province", province);
        addParam("city", city);
        addParam("county", county);
        addParam("remarks", remarks);
        addParam("phoneNumber", phoneNumber);
        // The userName argument is sent under the key realName, not userName.
        addParam("realName", userName);
        addParam("detailedAddress", detailedAddress);

        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.ADDRESS_UPDATE);
        withToken();
        enableProgressDialog(true);
        // registerResponse comes last, after the address and every parameter are set.
        registerResponse();
    }
}
