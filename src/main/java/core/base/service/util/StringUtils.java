/*
 * A null-safe emptiness check: true for null or a zero-length string. Whitespace counts as
 * content.
 */
package core.base.service.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
