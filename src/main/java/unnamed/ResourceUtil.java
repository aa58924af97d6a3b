package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resources by id, and the app's text templates: "$0".."$n" in a template stand for the
 * arguments in order; a placeholder without an argument stays as it is.
 */
public class ResourceUtil {
    /**
     * The digit run is the argument index, read greedily: "$12" is args[12], not args[1] followed
     * by "2".
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$(\\d+)");

    private static Context context() {
        return ContextHelper.getContext();
    }

    /**
     * A null template gives null. Null args or an index past the end keep the placeholder text,
     * e.g. format("$0 of $1", 3) gives "3 of $1".
     */
    public static String format(String template, Object... args) {
        if (template == null) {
            return null;
        }
        Matcher m = PLACEHOLDER.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int i = Integer.parseInt(m.group(1));
            // A null argument becomes the text "null" through String.valueOf.
            String value = args != null && i < args.length ? String.valueOf(args[i]) : m.group();
            // quoteReplacement keeps "$" and "\" in a value literal; without it appendReplacement
            // would read them as group references.
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Looks up the string resource, then fills it like format(String, Object...).
     */
    public static String format(int id, Object... args) {
        return format(getString(id), args);
    }

    public static String formatPattern(String template, Object... args) {
        return format(template, args);
    }

    public static String formatText(String template, Object... args) {
        return format(template, args);
    }

    public static String formatTemplate(String template, Object... args) {
        return format(template, args);
    }

    public static String replacePlaceholders(String template, Object... args) {
        return format(template, args);
    }

    public static String fillTemplate(String template, Object... args) {
        return format(template, args);
    }

    public static String getString(int id) {
        return context().getString(id);
    }

    public static String getString(int id, Object... args) {
        return format(getString(id), args);
    }

    public static String formatString(int id, Object... args) {
        return format(getString(id), args);
    }

    public static String formatRes(int id, Object... args) {
        return format(getString(id), args);
    }

    public static String getFormattedString(int id, Object... args) {
        return format(getString(id), args);
    }

    public static int getColor(int id) {
        return context().getResources().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return context().getResources().getDrawable(id);
    }

    /**
     * The cast drops the fraction, e.g. 10.7px becomes 10; getDimensionPixelSize rounds instead.
     */
    public static int getDimension(int id) {
        return (int) context().getResources().getDimension(id);
    }

    public static int getDimen(int id) {
        return getDimension(id);
    }

    public static int getDimensionPixelSize(int id) {
        return context().getResources().getDimensionPixelSize(id);
    }

    public static int getDimenPx(int id) {
        return getDimensionPixelSize(id);
    }
}
