package unnamed;

import org.apache.http.HttpHost;
import org.apache.http.conn.routing.HttpRoute;

/**
 * Hands out the route a connection to a host takes.
 */
public interface ConnectionRouter {
    HttpRoute getRoute();

    HttpRoute getRouteFor(HttpHost host);

    boolean isRouted(HttpHost host);

    void setRoute(HttpRoute route);
}
