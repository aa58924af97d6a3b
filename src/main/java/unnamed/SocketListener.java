/*
 * Generic callback pair for a socket's received messages and errors, both typed T.
 */
package unnamed;

public interface SocketListener<T> {

    public void onMessage(T message);

    public void onError(T message);
}
