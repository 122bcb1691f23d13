// Stand-in for the DevUtils library (dev.utils.common.StringUtils, obfuscated f.b.g.p0): string helpers.
package f.b.g;

public final class p0 {

    /** Whether the text is null or empty. */
    public static boolean a0(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean j0(String s) {
        return !a0(s);
    }

    /** The value, or the default when it is null. */
    public static String W(String value, String def) {
        return value == null ? def : value;
    }

    public static String V(String value) {
        return W(value, "");
    }

    /** The value's text, or "" when it is null. */
    public static String T(Object value) {
        return U(value, "");
    }

    public static String U(Object value, String def) {
        return value == null ? def : String.valueOf(value);
    }

    public static String j(String value) {
        return V(value);
    }

    /** The value, or the default (given first) when the value is empty. */
    public static String k(String def, String value) {
        return a0(value) ? def : value;
    }

    public static String[] P0(String s, String regex) {
        return s.split(regex);
    }

    /** Strips every trailing suffix. */
    public static String F0(String s, String suffix) {
        while (!suffix.isEmpty() && s.endsWith(suffix)) {
            s = s.substring(0, s.length() - suffix.length());
        }
        return s;
    }
}
