/*
 * Joins the given strings in order, with no separator between them.
 */
package util;

/**
 * String helpers.
 */
public final class AppUtils {
    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
