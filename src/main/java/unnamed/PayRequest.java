/*
 * Builds a request for a stored pay event. It sends the order id from the event's key and, when
 * the payload parses as a PayOrderRequest, its pay type as the order channel. Success deletes
 * every stored row with that key. Failure either counts a retry in the store or, once the limit is
 * reached, deletes the rows. Both outcomes are passed on to an optional listener.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.valrotra.lib.model.PayOrderRequest;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.ping.PBEventType;

public class PayRequest extends PingRequest {
	private PingEvent event;
	/**
	 * Failures at retry counts 0 through 29 each add one, so the 31st failure, seen with count 30,
	 * is the one that cancels the event.
	 */
	private static int maxRetryCount = 30;

	public PayRequest(PingEvent event) {
		super(event);
		this.event = event;
		addParam("orderId", this.event.getDataKey());
		PayOrderRequest payOrderRequest = JsonUtils.parse(event.getDataString(), PayOrderRequest.class);
		// If the payload does not parse, orderChannel is omitted and only orderId is sent.
		if (payOrderRequest != null) {
			addParam("orderChannel", payOrderRequest.getPayType());
		}
	}

	@Override
	protected void onSuccess(Result result) {
		Logger.log(getClass().getSimpleName(), "===========>onSuccess " + JSON.toJSONString(event));
		Logger.log(getClass().getSimpleName(), "===========>cancelActionInfo " + PBEventType.PAY.toString() + " " + event.getDataKey());
		MyController.statisticManager.cancelByKey(PBEventType.PAY, event.getDataKey());
		if (listener != null) {
			listener.onSuccess(result);
		}
	}

	@Override
	protected void onFailure(int code, String errorMessage) {
		Logger.log(getClass().getSimpleName(), "===========>onFailed " + JSON.toJSONString(event));
		if (event.getRetryCount() >= maxRetryCount) {
			Logger.log(getClass().getSimpleName(), "===========>retry count limit " + maxRetryCount + ", cancel this event action");
			MyController.statisticManager.cancelByKey(PBEventType.PAY, event.getDataKey());
		} else {
			Logger.log(getClass().getSimpleName(), "===========>updateActionInfo retry count++ " + PBEventType.PAY.toString());
			// The new count is written back by data_key. PayTable's poll orders by retry_count, so
			// events with fewer retries are tried first.
			event.setRetryCount(event.getRetryCount() + 1);
			MyController.statisticManager.updateEvent(PBEventType.PAY, event);
		}

		if (listener != null) {
			listener.onFailure(code, errorMessage);
		}
	}
}
