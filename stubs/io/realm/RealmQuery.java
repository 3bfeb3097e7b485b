// Stand-in for Realm Java's io.realm.RealmQuery: filters and sorts the stored objects of one class.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/** Fields are named by the model's Java field names. The last sort() given is the main order. */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> filters = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return anyOf(field, new Object[]{value});
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return anyOf(field, new Object[]{value});
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return anyOf(field, new Object[]{value});
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return anyOf(field, new Object[]{value});
    }

    public RealmQuery<E> in(String field, String[] values) {
        return anyOf(field, values);
    }

    public RealmQuery<E> in(String field, Integer[] values) {
        return anyOf(field, values);
    }

    public RealmQuery<E> in(String field, Long[] values) {
        return anyOf(field, values);
    }

    private RealmQuery<E> anyOf(String name, Object[] values) {
        // Only direct field names are found in this stub; Realm Java also accepts linked paths
        // such as owner.name.
        Field field = Realm.field(clazz, name);
        filters.add(row -> {
            Object value = Realm.read(row, field);
            for (Object wanted : values) if (Realm.same(value, wanted)) return true;
            return false;
        });
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    /** Nulls come first in ascending order. */
    @SuppressWarnings("unchecked")
    public RealmQuery<E> sort(String name, Sort sort) {
        Field field = Realm.field(clazz, name);
        Comparator<Object> byField = (a, b) -> {
            Object x = Realm.read(a, field), y = Realm.read(b, field);
            if (x == null || y == null) return x == y ? 0 : x == null ? -1 : 1;
            return ((Comparable<Object>) x).compareTo(y);
        };
        if (sort == Sort.DESCENDING) byField = byField.reversed();
        order = order == null ? byField : byField.thenComparing(order);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        RealmResults<E> results = new RealmResults<>();
        // The rows are copied when findAll is called, so the results do not follow later writes,
        // unlike Realm Java's live results.
        for (Object row : Realm.rows(clazz)) {
            if (filters.stream().allMatch(filter -> filter.test(row))) results.add(clazz.cast(row));
        }
        if (order != null) results.sort(order);
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }
}
