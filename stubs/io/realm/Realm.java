// Stand-in for Realm Java's io.realm.Realm: an in-memory object store shared by the whole process.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Rows are kept per class, in insertion order. Writes need a transaction; one thread at a time
 * holds it, and cancelTransaction puts the rows back as they were at beginTransaction (field
 * changes made on stored objects are not undone). Stored objects are copies of what was given:
 * linked RealmModel objects and RealmLists of them are stored too. The primary key is the field
 * annotated with {@link PrimaryKey}; without one every copy adds a row.
 */
public class Realm {

    private static final Map<Class<?>, List<Object>> TABLES = new HashMap<>(); // guarded by itself
    private static final ReentrantLock WRITE = new ReentrantLock();
    private static Map<Class<?>, List<Object>> backup; // the rows at beginTransaction
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    public final RealmSchema schema = new RealmSchema(this);
    private volatile boolean closed;

    Realm() {
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static Realm getDefaultInstance() {
        // Always gives a fresh instance over the one shared in-memory store, with no Realm.init or
        // configuration; Realm Java throws when no default configuration has been set.
        return new Realm();
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Throws once this instance is closed. */
    public void checkIfValid() {
        // Only closing is checked in this stub; Realm Java also throws when an instance is used on
        // a thread other than the one that opened it.
        if (closed) throw new IllegalStateException("This Realm instance has already been closed.");
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    // Transactions

    public boolean isInTransaction() {
        return WRITE.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        checkIfValid();
        if (isInTransaction()) throw new IllegalStateException("The Realm is already in a write transaction.");
        WRITE.lock();
        synchronized (TABLES) {
            backup = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : TABLES.entrySet()) backup.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
    }

    public void commitTransaction() {
        endTransaction(false);
    }

    public void cancelTransaction() {
        endTransaction(true);
    }

    private void endTransaction(boolean rollback) {
        checkIfValid();
        requireTransaction();
        if (rollback) {
            synchronized (TABLES) {
                TABLES.clear();
                TABLES.putAll(backup);
            }
        }
        backup = null;
        WRITE.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
    }

    /** Runs the transaction at once, on this thread. */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /** Runs the transaction at once, on this thread, then calls onSuccess, or onError if it threw (rethrown without onError). */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        try {
            // Realm Java runs an async transaction on a background thread and calls the callbacks
            // later on the caller's looper thread; in this stub both run before this method
            // returns.
            executeTransaction(transaction);
        } catch (RuntimeException | Error e) {
            if (onError == null) throw e;
            onError.onError(e);
            return;
        }
        if (onSuccess != null) onSuccess.onSuccess();
    }

    // Writes

    public <E> E copyToRealm(E object) {
        return save(object, false);
    }

    public <E> List<E> copyToRealm(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) stored.add(save(object, false));
        return stored;
    }

    public <E> E copyToRealmOrUpdate(E object) {
        // A class without a primary key just gains a new row in this stub; Realm Java throws
        // IllegalArgumentException for such a class.
        return save(object, true);
    }

    public <E> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) stored.add(save(object, true));
        return stored;
    }

    public void insert(Object object) {
        save(object, false);
    }

    public void insert(Collection<?> objects) {
        for (Object object : objects) save(object, false);
    }

    public void insertOrUpdate(Object object) {
        save(object, true);
    }

    public void insertOrUpdate(Collection<?> objects) {
        for (Object object : objects) save(object, true);
    }

    /** A detached copy of a stored object, its linked objects copied too. */
    @SuppressWarnings("unchecked")
    public <E> E copyFromRealm(E object) {
        checkIfValid();
        if (object == null || !isStored(object)) throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        return (E) detach(object, new IdentityHashMap<>());
    }

    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) copies.add(copyFromRealm(object));
        return copies;
    }

    public void delete(Class<?> clazz) {
        checkIfValid();
        requireTransaction();
        synchronized (TABLES) {
            table(clazz).clear();
        }
    }

    public void deleteAll() {
        checkIfValid();
        requireTransaction();
        synchronized (TABLES) {
            TABLES.clear();
        }
    }

    // The store, for this package

    static void requireTransaction() {
        if (!WRITE.isHeldByCurrentThread()) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    private static List<Object> table(Class<?> clazz) {
        return TABLES.computeIfAbsent(clazz, k -> new ArrayList<>());
    }

    static List<Object> rows(Class<?> clazz) {
        synchronized (TABLES) {
            return new ArrayList<>(table(clazz));
        }
    }

    static boolean isStored(Object object) {
        synchronized (TABLES) {
            for (Object row : table(object.getClass())) if (row == object) return true;
            return false;
        }
    }

    /** Removes a stored object; false if it was not stored. */
    static boolean unlink(Object object) {
        synchronized (TABLES) {
            List<Object> rows = table(object.getClass());
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    rows.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private <E> E save(E object, boolean update) {
        checkIfValid();
        requireTransaction();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        return (E) put(object, update, new IdentityHashMap<>());
    }

    /** Stores a copy of object, or with update fills the stored object that has the same key. */
    private static Object put(Object object, boolean update, Map<Object, Object> done) {
        if (isStored(object)) return object;
        Object target = done.get(object);
        if (target != null) return target;
        Class<?> clazz = object.getClass();
        Field key = primaryKey(clazz);
        if (key != null) {
            Object value = read(object, key);
            for (Object row : rows(clazz)) if (same(read(row, key), value)) target = row;
            if (target != null && !update) throw new IllegalArgumentException("Primary key value already exists: " + value);
        }
        boolean added = target == null;
        if (added) target = newInstance(clazz);
        done.put(object, target);
        for (Field field : fields(clazz).values()) write(target, field, link(read(object, field), update, done));
        if (added) {
            if (target instanceof RealmObject) ((RealmObject) target).managed = true;
            synchronized (TABLES) {
                table(clazz).add(target);
            }
        }
        // The returned object is a plain instance, so its fields can be set outside a transaction
        // and change the stored row at once; Realm Java's managed objects throw when changed
        // outside a write transaction.
        return target;
    }

    @SuppressWarnings("unchecked")
    private static Object link(Object value, boolean update, Map<Object, Object> done) {
        if (value instanceof RealmModel) return put(value, update, done);
        if (!(value instanceof RealmList)) return value;
        List<Object> list = (List<Object>) newInstance(value.getClass());
        for (Object element : (List<?>) value) list.add(link(element, update, done));
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Object detach(Object object, Map<Object, Object> done) {
        if (object instanceof RealmList) {
            List<Object> list = (List<Object>) newInstance(object.getClass());
            for (Object element : (List<?>) object) list.add(element instanceof RealmModel || element instanceof RealmList ? detach(element, done) : element);
            return list;
        }
        Object copy = done.get(object);
        if (copy != null) return copy;
        copy = newInstance(object.getClass());
        done.put(object, copy);
        for (Field field : fields(object.getClass()).values()) {
            Object value = read(object, field);
            write(copy, field, value instanceof RealmModel || value instanceof RealmList ? detach(value, done) : value);
        }
        return copy;
    }

    // Reflection

    /** The stored fields of a class by name: those of its superclasses too, not static, transient or @Ignore. */
    static Map<String, Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, k -> {
            Map<String, Field> fields = new LinkedHashMap<>();
            for (Class<?> c = k; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic() || field.isAnnotationPresent(Ignore.class)) continue;
                    field.setAccessible(true);
                    fields.putIfAbsent(field.getName(), field);
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> clazz, String name) {
        Field field = fields(clazz).get(name);
        if (field == null) throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
        return field;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz).values()) if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        return null;
    }

    static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a constructor without arguments", e);
        }
    }

    /** Equality for queries and keys; numbers of different box types compare by value. */
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a, y = (Number) b;
            return x.longValue() == y.longValue() && x.doubleValue() == y.doubleValue();
        }
        return Objects.equals(a, b);
    }
}
