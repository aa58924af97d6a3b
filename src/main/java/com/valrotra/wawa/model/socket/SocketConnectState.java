/*
 * Enumerates socket connection states: NONE, then start, open, close, stop and error.
 */
package com.valrotra.wawa.model.socket;

public enum SocketConnectState {
    NONE,
    SOCKET_START,
    SOCKET_OPEN,
    SOCKET_CLOSE,
    SOCKET_STOP,
    SOCKET_ERROR,
}
