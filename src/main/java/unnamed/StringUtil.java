package unnamed;

/**
 * Null-safe string checks.
 */
public class StringUtil {
    public static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }

    public static boolean hasText(String s) {
        // Whitespace-only text counts as empty here, unlike isNotEmpty.
        return s != null && s.trim().length() > 0;
    }

    public static String toText(Object o) {
        // A null object gives the text "null".
        return String.valueOf(o);
    }
}
