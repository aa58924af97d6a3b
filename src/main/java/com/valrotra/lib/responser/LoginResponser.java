/*
 * Forwards one LoginEvent's result and user to an optional IResponse callback, then unregisters
 * itself, so each instance handles a single login event.
 */
package com.valrotra.lib.responser;

import com.valrotra.lib.event.EventHandler;
import com.valrotra.lib.event.LoginEvent;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.IResponse;

import unnamed.MainThreadOnly;

public abstract class LoginResponser extends EventHandler {

	private IResponse<User> responser;
	
	public LoginResponser(IResponse<User> responser) {
		this.responser = responser;
	}
	
	@MainThreadOnly
	protected void onEvent(LoginEvent event) {
		if(responser != null) responser.onResponse(event.getResult(), event.getUser());
		unregister();
	}
}
