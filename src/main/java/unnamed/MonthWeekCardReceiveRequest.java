/*
 * Builds a GET request that claims a card's reward. Unlike the other requests here, the cardId
 * travels as an HTTP header rather than as a parameter.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class MonthWeekCardReceiveRequest extends BaseRequest {
    public MonthWeekCardReceiveRequest(int cardId) {
        super("GET");
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/monthweekcard/v1/monthweekcard/receivereward");
        headerWithToken();
        addHeader("cardId",String.valueOf(cardId));
        enableProgressDialog(false);
        registerResponse();
    }
}
