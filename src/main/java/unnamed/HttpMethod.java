package unnamed;

/**
 * Method-name constants that OkHttpNetworkClient matches request methods against.
 */
public interface HttpMethod {
    public static final String METHOD_POST = "POST";
    public static final String METHOD_GET = "GET";
    public static final String METHOD_DELETE="DELETE";
}
