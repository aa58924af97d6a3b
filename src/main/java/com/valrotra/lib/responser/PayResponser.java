/*
 * Forwards each PayEvent and its result to an optional IResponse callback. The handler stays
 * registered through cancel, failure and order-created events and unregisters only on result 0,
 * which marks success.
 */
package com.valrotra.lib.responser;

import com.valrotra.lib.event.EventHandler;
import com.valrotra.lib.event.PayEvent;
import com.valrotra.lib.modules.IResponse;

import unnamed.MainThreadOnly;

public abstract class PayResponser extends EventHandler {
	private IResponse<PayEvent> responser;
	
	public PayResponser(IResponse<PayEvent> responser) {
		this.responser = responser;
	}
	
	@MainThreadOnly
	protected void onEvent(PayEvent event) {
		if(responser != null)
			responser.onResponse(event.getResult(), event);
		// 只有支付成功后才取消注册
		if(event.getResult() == 0)
			unregister();
	}
}
