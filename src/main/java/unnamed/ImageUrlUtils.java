package unnamed;

import com.valrotra.wawa.modules.Constants;

/**
 * Image URLs: a path without a scheme is taken under the gateway's image path, and width asks
 * the image server for a copy that wide.
 */
public class ImageUrlUtils {

    public static String buildImageUrl(Object path, int width) {
        String url = String.valueOf(path);
        // Any value starting with "http" is kept as it is, "https" included.
        if (!url.startsWith("http")) {
            url = Constants.IMAGE_PATH + url;
        }
        // This appends with & when a query is already there. For example, "a.png?k=1" at width 200
        // becomes IMAGE_PATH + "a.png?k=1&width=200".
        return url + (url.contains("?") ? "&" : "?") + "width=" + width;
    }
}
