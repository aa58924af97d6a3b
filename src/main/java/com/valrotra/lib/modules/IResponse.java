/*
 * A base event handler whose subclasses receive a result code and typed data.
 */
package com.valrotra.lib.modules;

import com.valrotra.lib.event.EventHandler;

public abstract class IResponse<T> extends EventHandler {
	public abstract void onResponse(int code, T data);
}
