package unnamed;

/**
 * Base of RequestBase, the file upload request that FileUploader takes.
 */
public class BaseHttpRequest {
    public BaseHttpRequest(HttpClientWrapper requestHelper, ResponseParser responseHandler, String url) {
    }
}
