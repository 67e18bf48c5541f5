/*
 * Lazy singletons keyed by class. get looks the class up and, on a miss, builds it reflectively
 * and stores it, so every later call returns that same object.
 */
package com.ms.basepack;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's models, one instance per model class, made with its no-argument constructor the first
 * time it is asked for.
 */
public final class ModelProvider {

    private static final Map<Class<?>, Object> models = new HashMap<>();

    private ModelProvider() {
    }

    /**
     * synchronized makes two threads asking for the same class at the same moment get one
     * instance, not two.
     */
    public static synchronized <T> T get(Class<T> modelClass) {
        Object model = models.get(modelClass);
        if (model == null) {
            try {
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                // This also lets a model keep its no-argument constructor private.
                constructor.setAccessible(true);
                model = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                // A missing constructor, an abstract class or a throwing constructor all end up as
                // this unchecked exception. Nothing is stored, so the next call tries again.
                throw new IllegalArgumentException("cannot make model " + modelClass.getName(), e);
            }
            models.put(modelClass, model);
        }
        return modelClass.cast(model);
    }
}
