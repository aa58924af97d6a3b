/*
 * Static factory for NetworkClient instances: createClient passes its three limits to
 * OkHttpNetworkClient, and createJsonClient passes its timeout to JsonNetworkClient.
 */
package unnamed;

public class ClientFactory {
    public static NetworkClient createClient(int timeout, int maxConnections, int maxConnectionsPerHost){
        return new OkHttpNetworkClient(timeout, maxConnections, maxConnectionsPerHost);
    }

    public static NetworkClient createJsonClient(int timeout){
        return new JsonNetworkClient(timeout);
    }
}
