/*
 * Base for event requests. The constructor sets the address from the event's URL and adds common
 * app, device, user and timestamp parameters, so subclasses only add their own fields after
 * calling super. EventSender calls onSuccess or onFailure from its response callback, and
 * subclasses may forward those outcomes to the optional listener.
 */
package unnamed;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.net.Request;

public abstract class PingRequest extends Request {

	protected ResponseListener listener = null;

	public interface ResponseListener{
		void onSuccess(Result result);
		void onFailure(int code, String errorMessage);
	}

	public PingRequest(PingEvent event) {
		setRequestAddress(event.getUrl());

		// 添加公共参数
		addParam("version", MyController.versionName);
		addParam("versionCode", String.valueOf(MyController.versionCode));

		// uuid and userId are added only when the basic data and an active user both exist.
		if (MyController.baiscData != null) {
			User activeUser = MyController.baiscData.getActiveUser();
			if(activeUser != null){
				addParam("uuid", activeUser.getUuid());
				addParam("userId", activeUser.getUserId());
			}
		}

		addParam("deviceId", MyController.devicePrivacy.udid);
		addParam("countryCode", MyController.appLanguage);
		addParam("channel", MyController.channelId);

		addParam("osName", MyController.osName);
		addParam("model", MyController.model);
		addParam("timestamp",currentTimestamp());
	}

	protected abstract void onSuccess(Result result);

	protected abstract void onFailure(int code, String errorMessage);

	private String currentTimestamp(){
		// Whole seconds as a string, e.g. 12345678 ms gives "12345".
		return (System.currentTimeMillis() / 1000) + "";
	}



	public ResponseListener getListener() {
		return listener;
	}

	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}


}
