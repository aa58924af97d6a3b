/*
 * Builds a request for delivery of several dolls at once, sending the id list as dollIds and
 * sourceType as payType, with token and a progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

import java.util.List;

public abstract class DollDeliveryBatchRequest extends BaseRequest {
    public DollDeliveryBatchRequest(List<Integer> dollnos, int sourceType) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "doll/request/delivery/batch");
        addParam("dollIds", dollnos);
        addParam("payType", sourceType);
        withToken();
        enableProgressDialog(true);
        registerResponse();
    }
}
