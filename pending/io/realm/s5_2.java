/*
 * Maps model.ImageObject onto a managed row of the "RealmString" object schema, which has one
 * string column, "val". RealmStringColumnInfo finds that column's index in a schema. C7 copies the
 * realm, row, column info and two flags from the context returned by BaseRealm.p into proxyState,
 * and every accessor then reads and writes through that row. copyOrUpdate turns a plain object
 * into a new row: it writes val with OsObjectBuilder, fills the same context and constructs this
 * proxy. createDetachedCopy copies val back into a plain ImageObject, and equals and hashCode
 * identify a proxy by the realm's j.c, its table name and its object key.
 */
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class s5_2 extends model.ImageObject
    implements  io.realm.internal.RealmObjectProxy {

    /**
     * Built once, when the class is initialised, by createExpectedObjectSchemaInfo below.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Keeps the column index of "val" in the "RealmString" schema; b copies that index from one
     * instance into another.
     */
    public static final class RealmStringColumnInfo extends ka.c_2 {
        public long valIndex;

        public RealmStringColumnInfo(OsSchemaInfo schemaInfo) {
            // The first argument, 1, matches the one index field set below; s6_2 passes 2 for its
            // two.
            super(1, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("RealmString");
            this.valIndex = a("val", "val", objectSchemaInfo);
        }

        @Override
        public final void b(ka.c_2 rawSrc, ka.c_2 rawDst) {
            // Both casts throw ClassCastException unless both arguments are RealmStringColumnInfo
            // instances.
            final RealmStringColumnInfo src = (RealmStringColumnInfo) rawSrc;
            final RealmStringColumnInfo dst = (RealmStringColumnInfo) rawDst;
            dst.valIndex = src.valIndex;
        }
    }

    /**
     * Both fields stay null until C7 fills them, and every accessor dereferences both.
     */
    public RealmStringColumnInfo columnInfo;
    public ProxyState<model.ImageObject> proxyState;

    public s5_2() {
        proxyState.b();
    }

    @Override
    public void C7() {
        // The guard makes C7 run only once: later calls keep the first realm and row and do not
        // read the context again, since the context may have been refilled for another object by
        // then.
        if (proxyState != null) {
            return;
        }
        // copyOrUpdate writes a to e of this same context just before it constructs a proxy, so C7
        // must read them before the context is reused.
        final BaseRealm.RealmObjectContext realmThreadContext = (BaseRealm.RealmObjectContext) BaseRealm.p.get();
        // The context's c must hold a RealmStringColumnInfo, or this cast throws.
        columnInfo = (RealmStringColumnInfo) realmThreadContext.c;
        proxyState = new ProxyState<model.ImageObject>(this);
        proxyState.d = realmThreadContext.a;
        proxyState.c = realmThreadContext.b;
        proxyState.e = realmThreadContext.d;
        proxyState.f = realmThreadContext.e;
    }

    @Override
    @SuppressWarnings("cast")
    public String getVal() {
        // The realm's f() is called before every read; the value is the row's string at valIndex,
        // which toString treats as possibly null.
        proxyState.d.f();
        return proxyState.c.getString(columnInfo.valIndex);
    }

    @Override
    public ProxyState<?> Gb() {
        return proxyState;
    }

    @Override
    public void setVal(String value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            final ka.k_2 row = proxyState.c;
            if (value == null) {
                row.getTable().I(columnInfo.valIndex, row.getObjectKey(), true);
            } else {
                row.getTable().J(columnInfo.valIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.d.f();
        // Null is stored through setNull; setString is used only for non-null text.
        if (value == null) {
            proxyState.c.setNull(columnInfo.valIndex);
            return;
        }
        proxyState.c.setString(columnInfo.valIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The array sizes match the one persisted property created below; there are no computed
        // properties.
        long[] persistedProperties = new long[1];
        long[] computedProperties = new long[0];
        persistedProperties[0] = Property.nativeCreatePersistedProperty("val", "", Property.a(RealmFieldType.STRING, false), false,
                false);
        // The name "RealmString" must match the name RealmStringColumnInfo looks up, so both refer
        // to the same object schema.
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "RealmString", false, null);
        OsObjectSchemaInfo.a(info.a, persistedProperties, computedProperties);
        return info;
    }

    /**
     * Returns the object unchanged when it is a proxy whose realm has the same i and j.c as the
     * target. Otherwise it returns a copy already in the cache or builds a new row.
     */
    public static model.ImageObject copyOrUpdate(Realm realm, RealmStringColumnInfo columnInfo, model.ImageObject object, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof io.realm.internal.RealmObjectProxy) {
            final io.realm.internal.RealmObjectProxy proxy = (io.realm.internal.RealmObjectProxy) object;
            if (!RealmObject.Be(object)) {
                final BaseRealm otherRealm = proxy.Gb().d;
                if (otherRealm != null) {
                    // A realm whose i differs from the target's is rejected with
                    // IllegalArgumentException.
                    if (otherRealm.i != realm.i) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // A matching j.c means the object already lives in the target realm, so no
                    // copy is made.
                    if (otherRealm.j.c.equals(realm.j.c)) {
                        return object;
                    }
                }
            }
        }
        final BaseRealm.RealmObjectContext realmThreadContext = (BaseRealm.RealmObjectContext) BaseRealm.p.get();
        // The cache maps each source object to the proxy built for it, so an object reached twice
        // gives one row.
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (model.ImageObject) cachedRealmObject;
        }
        cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (model.ImageObject) cachedRealmObject;
        }
        else {
            final Table table = realm.q.g(model.ImageObject.class);
            final OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.K(columnInfo.valIndex, ((model.ImageObject) object).getVal());

            // O() yields the new row. The context is then filled so that the proxy constructed
            // below can pick up the row, the realm and the column info registered for ImageObject.
            final UncheckedRow row = builder.O();
            final RealmSchema schema = realm.q;
            schema.a();
            final ka.c_2 objectColumnInfo = schema.g.a(model.ImageObject.class);
            final List<String> excludeFields = Collections.emptyList();
            realmThreadContext.a = realm;
            realmThreadContext.b = row;
            realmThreadContext.c = objectColumnInfo;
            // C7 copies this false into proxyState.e, which makes the table-level branch of setVal
            // skip its write.
            realmThreadContext.d = false;
            realmThreadContext.e = excludeFields;
            final s5_2 realmObjectCopy = new s5_2();
            // The copy is cached before realmThreadContext.a() runs.
            cache.put(object, realmObjectCopy);
            realmThreadContext.a();
            return realmObjectCopy;
        }
    }

    /**
     * Returns null past maxDepth or for a null input. The cache keeps the shallowest depth at
     * which each object was seen: an object seen at depth 2 and then at 1 is refilled and its
     * depth is set to 1, while a later visit at depth 3 returns the cached copy as it is.
     */
    public static model.ImageObject createDetachedCopy(model.ImageObject realmObject, int currentDepth, int maxDepth, Map<RealmModel, io.realm.internal.RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        io.realm.internal.RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        model.ImageObject unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new model.ImageObject();
            cache.put(realmObject, new io.realm.internal.RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (model.ImageObject) cachedObject.b;
            } else {
                unmanagedObject = (model.ImageObject) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        // The cast requires realmObject to be a RealmObjectProxy.
        final Realm realm = (Realm) ((io.realm.internal.RealmObjectProxy) realmObject).Gb().d;

        // Populate unmanaged object with current data
        unmanagedObject.setVal(((model.ImageObject) realmObject).getVal());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Example: a valid proxy whose val is "abc" prints "RealmString = proxy[{val:abc}]".
        if (!RealmObject.Ce(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmString = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("val");
        stringBuilder.append(":");
        stringBuilder.append(getVal() != null ? getVal() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so an instance of a subclass is never equal to this one.
        if (o == null || s5_2.class != o.getClass()) return false;

        s5_2 aRealmString = (s5_2)o;

        BaseRealm realm = proxyState.d;
        BaseRealm otherRealm = aRealmString.proxyState.d;
        String path = realm.j.c;
        String otherPath = otherRealm.j.c;
        // The comparison is null-safe: two null j.c strings count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.B() != otherRealm.B()) return false;
        // Proxies whose realms report different version IDs are unequal, even when they share a
        // table and an object key.
        if (!realm.l.getVersionID().equals(otherRealm.l.getVersionID())) return false;

        String tableName = proxyState.c.getTable().r();
        String otherTableName = aRealmString.proxyState.c.getTable().r();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.c.getObjectKey() != aRealmString.proxyState.c.getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.d.j.c;
        String tableName = proxyState.c.getTable().r();
        long objKey = proxyState.c.getObjectKey();

        // Hashes only j.c, the table name and the key, so proxies that are equal always hash
        // alike.
        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // Folds the long key into an int: a key of 0x100000002 gives 2 ^ 1 = 3.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }
}
