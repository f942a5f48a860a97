// Stands in for Realm (whose native core cannot load on a JVM): a small in-memory object store.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Rows are kept by reference, so a transaction edits the stored objects. */
public final class Realm {

    /** Executed by M (executeTransaction). */
    public interface Transaction {
        void execute(Realm realm);
    }

    static final Map<Class<?>, List<Object>> store = new LinkedHashMap<>();
    private static final Realm instance = new Realm();

    /** Starts the store empty (the Application calls it once per process start). */
    public static void init(Context context) {
        synchronized (store) {
            store.clear();
        }
    }

    public static Realm getDefaultInstance() {
        return instance;
    }

    /** where(clazz) */
    public <E> RealmQuery<E> S(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /** executeTransaction(tx) */
    public void M(Transaction tx) {
        synchronized (store) {
            tx.execute(this);
        }
    }

    public void insert(Collection<?> objects) {
        synchronized (store) {
            for (Object o : objects) table(o.getClass()).add(o);
        }
    }

    public void delete(Class<?> clazz) {
        synchronized (store) {
            store.remove(clazz);
        }
    }

    static List<Object> table(Class<?> clazz) {
        List<Object> rows = store.get(clazz);
        if (rows == null) store.put(clazz, rows = new ArrayList<>());
        return rows;
    }

    /** A copy of one table's rows, in insertion order. */
    static List<Object> rows(Class<?> clazz) {
        synchronized (store) {
            List<Object> rows = store.get(clazz);
            return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
        }
    }
}
