/*
 * Defines a GET request to the activity news endpoint with the token header; subclasses supply the
 * response handlers.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class ActivityNewsRequest extends BaseRequest {

	public ActivityNewsRequest() {
		super("GET");
		this.setRequestAddress (Platform.getInstance ().getMasterServerUrl()
				+ "service/activitynews/v1/activity/news/get");
		headerWithToken();
		registerResponse();
	}
}
