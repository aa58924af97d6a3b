/*
 * Groups an event type, its store and a lock object, and builds the EventSender that drains that
 * store. The store is opened before the sender is created. The sender copies the store, lock and
 * type in its constructor, so the setters do not change what an already built sender uses.
 * createRequest picks the request class from the type and returns null for any other type, and
 * EventSender then sends nothing for the polled event.
 */
package unnamed;

import com.valrotra.lib.ping.PBEventType;

public class PingChannel {
	private PBEventType type;

	private EventStore store;
	private Object data;
	private EventSender sender;

	public PingChannel(PBEventType type, EventStore store, Object data) {
		this.type = type;
		this.store = store;
		this.store.open();
		this.data = data;

		sender = new EventSender(this);
	}

	public EventStore getStore() {
		return store;
	}

	public void setStore(EventStore store) {
		this.store = store;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public EventSender getSender() {
		return sender;
	}

	public void setSender(EventSender sender) {
		this.sender = sender;
	}

	public PBEventType getType() {
		return type;
	}

	public void setType(PBEventType type) {
		this.type = type;
	}

	public PingRequest createRequest(PingEvent event) {
		PingRequest request = null;
		if (type == PBEventType.STREAM_LOG) {
			request = new LogPingRequest(event);
		} else if (type == PBEventType.PAY) {
			request = new PayRequest(event);
        }
        // 添加其它类型的统计数据
		return request;
	}

}
