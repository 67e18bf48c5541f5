/*
 * A mutable map from int keys to untyped values. put returns the bundle so that calls chain, and
 * get casts to whatever type the caller expects.
 */
package core.base.service.params;

import java.util.HashMap;
import java.util.Map;

/**
 * Values under int keys, carried by bus messages and configs.
 */
public class ParamBundle {
    private final Map<Integer, Object> values = new HashMap<>();

    public static ParamBundle of(int key, Object value) {
        return new ParamBundle().put(key, value);
    }

    public ParamBundle put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    /**
     * @return the value under key, or def when there is none or it is null
     */
    @SuppressWarnings("unchecked")
    public <T> T get(int key, T def) {
        Object value = values.get(key);
        // The cast is unchecked. A value of another type fails with ClassCastException where the
        // caller uses it, not here, and a stored null reads as def.
        return value == null ? def : (T) value;
    }
}
