package unnamed;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs pay parameters the way the app signs its other payments: the pairs sorted by name as
 * "k=v&", then "key=secret", MD5 in upper case.
 */
public class SignUtils {

    public static String sign(String secret, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts by key, e.g. {b=2, a=1} gives "a=1&b=2&key=secret". A null key makes
        // TreeMap throw.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(secret);
        return Md5Utils.md5(sb.toString().getBytes()).toUpperCase();
    }
}
