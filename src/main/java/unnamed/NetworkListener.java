package unnamed;

/**
 * Receives what a pooled connection reports.
 */
public interface NetworkListener {
    void onError(int type, int code, int extra, String message);

    void onNotify(ErrorEvent event);

    void onData(byte[] data, int length);

    void onStop();

    void onMessage(HttpClientWrapper client);

    void onFailure(int code, String message);

    boolean onIntercept(PacketFilter filter);
}
