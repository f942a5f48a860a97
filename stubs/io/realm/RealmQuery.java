// Stands in for Realm's RealmQuery (Realm's native core cannot load on a JVM): filters and sorts rows read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public final class RealmQuery<E> {

    private final Class<E> clazz;
    private final List<Predicate<Object>> filters = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /** Name contains text, ignoring case (empty text keeps every row). */
    public RealmQuery<E> a(String text) {
        return contains("name", text);
    }

    public RealmQuery<E> contains(String field, String text) {
        if (text == null || text.isEmpty()) return this;
        final String needle = text.toLowerCase(Locale.ROOT);
        filters.add(row -> {
            Object v = value(row, field);
            return v != null && v.toString().toLowerCase(Locale.ROOT).contains(needle);
        });
        return this;
    }

    /** Equal values, or equal text (a numeric field matches its string form). */
    public RealmQuery<E> equalTo(String field, Object expected) {
        filters.add(row -> {
            Object v = value(row, field);
            return Objects.equals(v, expected) || (v != null && expected != null && v.toString().equals(expected.toString()));
        });
        return this;
    }

    /** sort(field, order): 1 = ascending, 2 = descending. Text ignores case; numeric text sorts as numbers. */
    public RealmQuery<E> i(String field, int sortOrder) {
        Comparator<Object> c = (x, y) -> compare(value(x, field), value(y, field));
        order = sortOrder == 2 ? c.reversed() : c;
        return this;
    }

    /** Kept for the callers; the stand-in has nothing to check. */
    public RealmQuery<E> h() {
        return this;
    }

    /** findAll */
    @SuppressWarnings("unchecked")
    public x0_2<E> d() {
        x0_2<E> results = new x0_2<>();
        for (Object row : Realm.rows(clazz)) {
            boolean keep = true;
            for (Predicate<Object> f : filters) keep &= f.test(row);
            if (keep) results.add((E) row);
        }
        if (order != null) results.sort(order);
        return results;
    }

    public E findFirst() {
        x0_2<E> all = d();
        return all.isEmpty() ? null : all.get(0);
    }

    static int compare(Object x, Object y) {
        String a = x == null ? "" : x.toString(), b = y == null ? "" : y.toString();
        Double m = number(a), n = number(b);
        if (m != null && n != null) return Double.compare(m, n);
        if (x instanceof Boolean || y instanceof Boolean) return Boolean.compare(Boolean.parseBoolean(a), Boolean.parseBoolean(b));
        return a.compareToIgnoreCase(b);
    }

    private static Double number(String s) {
        try {
            return s.isEmpty() ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Object value(Object row, String field) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + field + " in " + row.getClass().getSimpleName());
    }
}
