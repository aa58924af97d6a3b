/*
 * Constructing this class or calling deleteFile throws a RuntimeException. It gives subclasses the
 * requestHelper and responseHandler fields.
 */
package unnamed;

import java.io.File;

public class RequestBase extends BaseHttpRequest {
    protected HttpClientWrapper requestHelper;
    protected ResponseParser responseHandler;

    RequestBase() {
        super(null, null, null);
        throw new RuntimeException("Stub!");
    }

    public static void deleteFile(File file) {
        throw new RuntimeException("Stub!");
    }
}
