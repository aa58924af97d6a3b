/*
 * Declares a pooled HTTP connection router for Android: two Context-based constructors, route
 * lookup and setting through the ConnectionRouter methods, cleanup of idle, expired and closed
 * connections, stream upload entry points that return a FileUploader, and shutdown. Route queries,
 * connection cleanup and releaseConnection are synchronized on the instance, so those calls cannot
 * interleave across threads. As shown, every constructor and method body throws RuntimeException,
 * so no instance can be created and any call fails.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.conn.routing.HttpRoute;

public class ConnectionPool implements ConnectionRouter {
    public ConnectionPool(Context context) {
        throw new RuntimeException("Stub!");
    }

    public ConnectionPool(Context context, int type) {
        throw new RuntimeException("Stub!");
    }

    public synchronized void closeExpiredConnections() {
        throw new RuntimeException("Stub!");
    }

    public synchronized void closeIdleConnections() {
        throw new RuntimeException("Stub!");
    }

    public HttpHost getProxy() {
        throw new RuntimeException("Stub!");
    }

    /**
     * The three stream senders all take the request body as an InputStream, content type, headers,
     * a NetworkListener and an int method code; the later two also take a ProgressListener.
     */
    public FileUploader sendStreamRequest(String url, String contentType, Map<String, String> headers,
            NetworkListener listen, InputStream stream, int method) {
        throw new RuntimeException("Stub!");
    }

    public FileUploader sendStreamRequest(String url, ProgressListener progress, String contentType, Map<String, String> headers,
            NetworkListener listen, InputStream stream, int method) {
        throw new RuntimeException("Stub!");
    }

    public FileUploader sendStreamRequestAsync(String url, ProgressListener progress, String contentType,
            Map<String, String> headers, NetworkListener listen, InputStream stream, int method) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public synchronized HttpRoute getRoute() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public synchronized HttpRoute getRouteFor(HttpHost host) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public synchronized boolean isRouted(HttpHost host) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void setRoute(HttpRoute route) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes the route whose connection is handed back and a flag saying whether that connection
     * may be reused; it is protected and synchronized with the other route methods.
     */
    protected synchronized void releaseConnection(HttpRoute mMRoute, boolean reusable) {
        throw new RuntimeException("Stub!");
    }

    public void deleteClosedConnections() {
        throw new RuntimeException("Stub!");
    }

    public void deleteIdleConnections() {
        throw new RuntimeException("Stub!");
    }

    public void shutdown() {
        throw new RuntimeException("Stub!");
    }

}
