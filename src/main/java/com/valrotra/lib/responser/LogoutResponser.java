/*
 * Forwards one LogoutEvent's result and user to an optional IResponse callback, then unregisters
 * itself, so each instance handles a single logout event.
 */
package com.valrotra.lib.responser;

import com.valrotra.lib.event.EventHandler;
import com.valrotra.lib.event.LogoutEvent;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.IResponse;

import unnamed.MainThreadOnly;

public abstract class LogoutResponser extends EventHandler {
	
	private IResponse<User> responser;
	
	public LogoutResponser(IResponse<User> responser) {
		this.responser = responser;
	}
	
	@MainThreadOnly
	protected void onEvent(LogoutEvent event) {
		if(responser != null)
			responser.onResponse(event.getResult(), event.getUser());
		unregister();
	}

}
