/*
 * Fetches the user's address with the token attached; unlike most requests here, it shows a
 * progress dialog while loading.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class AddressGetRequest extends BaseRequest {
    public AddressGetRequest() {
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl() + "address/get");
        this.withToken();
        this.enableProgressDialog(true);
        this.registerResponse();
    }
}
