/*
 * A lazy registry with one instance per class. The first request for a class builds it
 * reflectively and caches it in a concurrent map; later requests return that same object.
 */
package core.base.service.inject;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance per class, made through its no-argument constructor, private ones included.
 */
public final class Injector {
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private Injector() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Class<T> type) {
        // computeIfAbsent runs the constructor at most once per class, even under concurrent
        // calls. When construction throws, no entry is stored, so a later call tries again.
        return (T) INSTANCES.computeIfAbsent(type, newType -> {
            try {
                Constructor<?> constructor = newType.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                // A class without a no-argument constructor, or one whose constructor throws,
                // surfaces as IllegalArgumentException carrying the cause.
                throw new IllegalArgumentException("cannot create " + newType.getName(), e);
            }
        });
    }
}
