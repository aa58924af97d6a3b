/*
 * Base for event receivers that subscribe themselves to the EventManager owned by the Platform
 * singleton. A registered flag makes register and unregister idempotent, so a repeated call does
 * nothing.
 */
package com.valrotra.lib.event;

import com.valrotra.lib.modules.IProguardFree;
import com.valrotra.lib.modules.Platform;

import unnamed.EventManager;

/**
 * 事件接受处理器
 */
public abstract class EventHandler implements IProguardFree {
    protected boolean registered = false;

    /**
     * 注册到事件管理器中
     */
    public void register() {
        if (!registered) {
            EventManager eventManager = Platform.getInstance().getEventManager();
            if (eventManager != null) {
                eventManager.register(this);
            }
            // The flag is set even when no EventManager exists yet. A later register call
            // therefore does not retry the subscription until unregister clears the flag.
            registered = true;
        }
    }

    /**
     * 从事件管理器中解除注册
     */
    public void unregister() {

        if (registered) {
            EventManager eventManager = Platform.getInstance().getEventManager();
            if (eventManager != null) {
                eventManager.unregister(this);
            }
            registered = false;
        }
    }

}
