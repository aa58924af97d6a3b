/*
 * Callbacks for a socket's start, open, text and binary messages, errors and close.
 */
package unnamed;

import org.java_websocket.handshake.ServerHandshake;

import java.nio.ByteBuffer;

public  interface SocketListener2 {
    void onOpen2(ServerHandshake handshakedata);

    void onMessage2(String message);

    void onByteMessage(ByteBuffer byteBuffer);

    void onStartSocket();

    void onError2(Exception ex);

    void onClose2(int code, String reason, boolean remote);
}
