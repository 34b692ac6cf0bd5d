package com.garvanex.activity.bean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands large objects (e.g. a post list) from one screen to the next without putting them in an
 * Intent. Values are held weakly: getData returns null once nothing else holds the object.
 */
public class WeakDataHolder {

    private static volatile WeakDataHolder instance;

    private final Map<String, WeakReference<Object>> map = new HashMap<>();

    public static WeakDataHolder getInstance() {
        if (instance == null) {
            synchronized (WeakDataHolder.class) {
                if (instance == null) {
                    instance = new WeakDataHolder();
                }
            }
        }
        return instance;
    }

    private WeakDataHolder() {
    }

    /**
     * Replaces any object stored under the same key.
     */
    public synchronized void saveData(String id, Object object) {
        map.put(id, new WeakReference<>(object));
    }

    /**
     * Returns null for an unknown key or an object that has been collected.
     */
    public synchronized Object getData(String id) {
        WeakReference<Object> reference = map.get(id);
        return reference == null ? null : reference.get();
    }
}
