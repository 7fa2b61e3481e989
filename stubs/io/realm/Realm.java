/*
 * Stand-in for Realm Java (io.realm). Realm's native core is built only for Android's libc and
 * needs Realm's Gradle bytecode transformer, so it cannot run on a desktop JVM. This small object
 * store keeps the app's Realm calls working: objects live in memory for the process, and changes
 * made to a found object stay.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static Realm defaultInstance;

    private final Map<Class<?>, List<Object>> store = new HashMap<>();

    /** Starts an empty store. */
    public static void init(Context context) {
        defaultInstance = new Realm();
    }

    public static Realm getDefaultInstance() {
        if (defaultInstance == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        return defaultInstance;
    }

    /** Nothing to release: the objects stay in memory for the process. */
    public void close() {
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /** A new object of that class, stored. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            objects(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " can't be created", e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(objects(clazz));
    }

    private List<Object> objects(Class<?> clazz) {
        List<Object> list = store.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            store.put(clazz, list);
        }
        return list;
    }
}
