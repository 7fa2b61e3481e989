/*
 * Stand-in for Realm Java's RealmQuery (see Realm.java). Conditions chain as AND; numbers compare
 * by value whatever their boxed type.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Copies the class's objects at creation; each equalTo drops those whose field, read reflectively,
 * differs.
 */
public class RealmQuery<E> {
    private final RealmResults<E> matches = new RealmResults<>();

    @SuppressWarnings("unchecked")
    RealmQuery(List<Object> objects) {
        for (Object object : objects) {
            matches.add((E) object);
        }
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        matches.removeIf(object -> !same(read(object, fieldName), value));
        return this;
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        // A fixed copy, unlike Realm's live results that update with the data.
        RealmResults<E> results = new RealmResults<>();
        results.addAll(matches);
        return results;
    }

    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return stored == null ? value == null : stored.equals(value);
    }

    private static Object read(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass());
    }
}
