// Stand-in for the DevUtils library (dev.utils.common.StringUtils): string helpers.
package dev.utils.common;

public final class StringUtils {

    /** Whether the text is null or empty. */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** The value, or the default when it is null. */
    public static String getString(String value, String def) {
        return value == null ? def : value;
    }

    public static String getString(String value) {
        return getString(value, "");
    }

    /** The value's text, or "" when it is null. */
    public static String getString(Object value) {
        return getString(value, "");
    }

    public static String getString(Object value, String def) {
        return value == null ? def : String.valueOf(value);
    }

    public static String checkValue(String value) {
        return getString(value);
    }

    /** The value, or the default (given first) when the value is empty. */
    public static String checkValue(String def, String value) {
        return isEmpty(value) ? def : value;
    }

    public static String[] split(String s, String regex) {
        return s.split(regex);
    }

    /** Strips every trailing suffix. */
    public static String clearEndsWith(String s, String suffix) {
        while (!suffix.isEmpty() && s.endsWith(suffix)) {
            s = s.substring(0, s.length() - suffix.length());
        }
        return s;
    }
}
