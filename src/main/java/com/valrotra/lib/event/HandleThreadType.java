package com.valrotra.lib.event;

/**
 * Where EventBus runs a handler: on the main thread, on its one background thread, or at once on
 * the posting thread.
 */
public enum HandleThreadType {
    /**
     * PROTO runs the handler on the posting thread, with no thread switch.
     */
    MAIN, ANOTHER, PROTO
}
