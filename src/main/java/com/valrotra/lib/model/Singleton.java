/*
 * Keeps one lazily created instance per Class in a static concurrent map, shared by all callers
 * until Remove drops it.
 */
package com.valrotra.lib.model;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Example:
 * <code>
 * private final Myclass instance = Singleton.getSingleton(Myclass.class);
 * </code>
 */
public class Singleton<T> {

    private static final ConcurrentMap<Class, Object> map = new ConcurrentHashMap<Class, Object>();

    @SuppressWarnings("unchecked")
    public static <T> T getSingleton(Class<T> clz) {
        T obj = null;
        // Unlocked fast path: a hit returns the cached instance without synchronizing.
        obj = (T) map.get(clz);

        if (obj == null) {
            try {
                // The map is re-checked inside the lock, so racing callers share one instance.
                synchronized (map) {
                    obj = (T) map.get(clz);
                    if (obj == null) {
                        // Needs an accessible no-arg constructor; on InstantiationException or
                        // IllegalAccessException the trace is printed and null is returned.
                        obj = clz.newInstance();
                        map.put(clz, obj);
                    }
                    return obj;
                }

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        return obj;
    }

    /**
     * After removal the next getSingleton call builds a fresh instance, while holders of the old
     * one keep it.
     */
    public static <T> void Remove(Class<T> clz) {
        map.remove(clz);
    }

}
