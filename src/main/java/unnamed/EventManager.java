package unnamed;

import android.content.Context;

import com.valrotra.lib.modules.Module;
import com.valrotra.lib.modules.Parameter;

/**
 * The platform's event channel: handlers (EventHandler and the responsers) receive the posted
 * events through their MainThreadOnly methods. It is an EventBus of its own, apart from the room
 * bus, so that a room's init or release leaves the platform's handlers registered.
 */
public class EventManager extends Module {
    private final EventBus bus = new EventBus();

    public void init(Context context) {
        bus.init();
    }

    public void register(Object handler) {
        bus.register(handler);
    }

    public void unregister(Object handler) {
        bus.unregister(handler);
    }

    public void post(Object event) {
        bus.post(event);
    }

    @Override
    protected void onLoad(Parameter parameter) {
    }

    @Override
    protected void onDump() {
        bus.release();
    }
}
