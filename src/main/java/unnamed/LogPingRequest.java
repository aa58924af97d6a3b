/*
 * Builds a request for a stored log event, sending its JSON payload as the "log" parameter
 * alongside the common parameters from PingRequest. Success removes the event through
 * StatisticManager. Failure removes it only when the show setting enables deleting pings;
 * otherwise the row stays for a later send.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.ShowSetting;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.ping.PBEventType;

public class LogPingRequest extends PingRequest {

	private static String TAG="LogPingbackRequest";

	private PingEvent event;

	public LogPingRequest(PingEvent event) {
		super(event);
		this.event = event;
		// dataString must hold JSON, because it is parsed into a JSONObject before being added.
		addParam("log", JsonUtils.parse(event.getDataString(), JSONObject.class));
	}

	@Override
	protected void onSuccess(Result result) {
		MyController.statisticManager.cancelEvent(PBEventType.STREAM_LOG,
				this.event);
	}

	@Override
	protected void onFailure(int code, String errorMessage) {
		Logger.log(TAG, "code " + code + " errorMessage " + errorMessage);
		ShowSetting setting=Platform.getInstance().getShowSetting();
		// A null setting counts as not deleting, so the event stays stored and EventSender polls
		// it again.
		if(setting!=null&&setting.isDelPing()) {
			MyController.statisticManager.cancelEvent(PBEventType.STREAM_LOG,
					this.event);
		}
	}

}
