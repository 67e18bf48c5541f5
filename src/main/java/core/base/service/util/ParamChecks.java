/*
 * Fails fast on bad public API arguments with a message built from the argument name; for example,
 * the name appId gives "appId must not be empty". Empty means null or zero length.
 */
package core.base.service.util;

/**
 * Argument checks of the public APIs; each throws IllegalArgumentException naming the argument.
 */
public final class ParamChecks {
    private ParamChecks() {
    }

    public static void checkParamNotEmpty(String value, String name) {
        if (StringUtils.isEmpty(value)) {
            throw new IllegalArgumentException(name + " must not be empty");
        }
    }

    public static void checkParamNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }
}
