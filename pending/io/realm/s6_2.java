/*
 * Maps model.ParentObject onto a managed row of the "UnitPrice" object schema, which has two
 * string columns, "amount" and "currencyCode". UnitPriceColumnInfo finds both column indices in a
 * schema, and C7 copies the realm, row, column info and flags from the context returned by
 * BaseRealm.p into proxyState. Each getter and setter then works on one column of that row.
 * copyOrUpdate builds a new row from a plain object and wraps it in this proxy through the same
 * context, and createDetachedCopy copies both strings into a plain ParentObject. equals and
 * hashCode use the realm's j.c, the table name and the object key.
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

public class s6_2 extends model.ParentObject
    implements  io.realm.internal.RealmObjectProxy {

    /**
     * Created once, when the class is initialised, and describes the "UnitPrice" schema built in
     * createExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Keeps one column index per property; b copies both indices, so any new column must be added
     * there too.
     */
    public static final class UnitPriceColumnInfo extends ka.c_2 {
        public long amountIndex;
        public long currencyCodeIndex;

        public UnitPriceColumnInfo(OsSchemaInfo schemaInfo) {
            // The 2 matches the two index fields set below, where s5_2 passes 1 for its single
            // field.
            super(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("UnitPrice");
            this.amountIndex = a("amount", "amount", objectSchemaInfo);
            this.currencyCodeIndex = a("currencyCode", "currencyCode", objectSchemaInfo);
        }

        @Override
        public final void b(ka.c_2 rawSrc, ka.c_2 rawDst) {
            // Throws ClassCastException unless both arguments are UnitPriceColumnInfo instances.
            final UnitPriceColumnInfo src = (UnitPriceColumnInfo) rawSrc;
            final UnitPriceColumnInfo dst = (UnitPriceColumnInfo) rawDst;
            dst.amountIndex = src.amountIndex;
            dst.currencyCodeIndex = src.currencyCodeIndex;
        }
    }

    /**
     * Null until C7 runs; every getter and setter needs both columnInfo and proxyState.
     */
    public UnitPriceColumnInfo columnInfo;
    public ProxyState<model.ParentObject> proxyState;

    public s6_2() {
        proxyState.b();
    }

    @Override
    public void C7() {
        // Runs its body only once. A second call does not read the context again, because the
        // context may meanwhile hold another object's row.
        if (proxyState != null) {
            return;
        }
        // copyOrUpdate sets a to e of this context immediately before constructing the proxy; C7
        // copies them out while they still belong to this object.
        final BaseRealm.RealmObjectContext realmThreadContext = (BaseRealm.RealmObjectContext) BaseRealm.p.get();
        // Throws unless the context's c holds a UnitPriceColumnInfo.
        columnInfo = (UnitPriceColumnInfo) realmThreadContext.c;
        proxyState = new ProxyState<model.ParentObject>(this);
        proxyState.d = realmThreadContext.a;
        proxyState.c = realmThreadContext.b;
        proxyState.e = realmThreadContext.d;
        proxyState.f = realmThreadContext.e;
    }

    @Override
    public ProxyState<?> Gb() {
        return proxyState;
    }

    @Override
    @SuppressWarnings("cast")
    public String getAmount() {
        // Calls f() on the owning realm, then reads the string at amountIndex from the row.
        proxyState.d.f();
        return proxyState.c.getString(columnInfo.amountIndex);
    }

    @Override
    public void setAmount(String value) {
        // When proxyState.b is set, the write goes through the table by object key, and it is
        // skipped when e is false. Proxies from copyOrUpdate get e = false from the context's d,
        // so this branch returns without writing for them.
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            final ka.k_2 row = proxyState.c;
            if (value == null) {
                row.getTable().I(columnInfo.amountIndex, row.getObjectKey(), true);
            } else {
                row.getTable().J(columnInfo.amountIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.d.f();
        // Null is written with setNull, because setString is used only for real text.
        if (value == null) {
            proxyState.c.setNull(columnInfo.amountIndex);
            return;
        }
        proxyState.c.setString(columnInfo.amountIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getCurrencyCode() {
        // Like getAmount, but reads the column at currencyCodeIndex.
        proxyState.d.f();
        return proxyState.c.getString(columnInfo.currencyCodeIndex);
    }

    @Override
    public void setCurrencyCode(String value) {
        // The same two paths as setAmount, aimed at currencyCodeIndex.
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            final ka.k_2 row = proxyState.c;
            if (value == null) {
                row.getTable().I(columnInfo.currencyCodeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().J(columnInfo.currencyCodeIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.d.f();
        if (value == null) {
            proxyState.c.setNull(columnInfo.currencyCodeIndex);
            return;
        }
        proxyState.c.setString(columnInfo.currencyCodeIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Two persisted slots, one for each property created below, and no computed ones.
        long[] persistedProperties = new long[2];
        long[] computedProperties = new long[0];
        // Both properties use the STRING type and the same flags.
        RealmFieldType type = RealmFieldType.STRING;
        persistedProperties[0] = Property.nativeCreatePersistedProperty("amount", "", Property.a(type, false), false, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("currencyCode", "", Property.a(type, false), false, false);
        // The name "UnitPrice" must match the one UnitPriceColumnInfo looks up, so that both
        // describe one schema.
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "UnitPrice", false, null);
        OsObjectSchemaInfo.a(info.a, persistedProperties, computedProperties);
        return info;
    }

    /**
     * Returns the object as it is if it is already a proxy in a realm with the same i and j.c.
     * Otherwise it returns the proxy cached for the object or writes a new row.
     */
    public static model.ParentObject copyOrUpdate(Realm realm, UnitPriceColumnInfo columnInfo, model.ParentObject object, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof io.realm.internal.RealmObjectProxy) {
            final io.realm.internal.RealmObjectProxy proxy = (io.realm.internal.RealmObjectProxy) object;
            if (!RealmObject.Be(object)) {
                final BaseRealm otherRealm = proxy.Gb().d;
                if (otherRealm != null) {
                    // A source realm with a different i makes the method throw instead of copying.
                    if (otherRealm.i != realm.i) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // The same j.c means the object already belongs to the target realm.
                    if (otherRealm.j.c.equals(realm.j.c)) {
                        return object;
                    }
                }
            }
        }
        final BaseRealm.RealmObjectContext realmThreadContext = (BaseRealm.RealmObjectContext) BaseRealm.p.get();
        // An object already copied in this operation returns its existing proxy, so it is not
        // written twice.
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (model.ParentObject) cachedRealmObject;
        }
        cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (model.ParentObject) cachedRealmObject;
        }
        else {
            final Table table = realm.q.g(model.ParentObject.class);
            final OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.K(columnInfo.amountIndex, ((model.ParentObject) object).getAmount());
            // Both strings are read through the getters, so the source may be a plain object or a
            // proxy.
            builder.K(columnInfo.currencyCodeIndex, ((model.ParentObject) object).getCurrencyCode());

            // The row from O() is placed in the context so that the constructor below can attach
            // it.
            final UncheckedRow row = builder.O();
            final RealmSchema schema = realm.q;
            schema.a();
            final ka.c_2 objectColumnInfo = schema.g.a(model.ParentObject.class);
            final List<String> excludeFields = Collections.emptyList();
            realmThreadContext.a = realm;
            realmThreadContext.b = row;
            realmThreadContext.c = objectColumnInfo;
            // d = false reaches proxyState.e through C7, and it turns off writes in the
            // table-level branch of the setters.
            realmThreadContext.d = false;
            realmThreadContext.e = excludeFields;
            final s6_2 realmObjectCopy = new s6_2();
            // The new proxy is cached before realmThreadContext.a() runs.
            cache.put(object, realmObjectCopy);
            realmThreadContext.a();
            return realmObjectCopy;
        }
    }

    /**
     * Null input, or a depth above maxDepth, gives null. With maxDepth 0, depth 0 copies the
     * object and depth 1 returns null.
     */
    public static model.ParentObject createDetachedCopy(model.ParentObject realmObject, int currentDepth, int maxDepth, Map<RealmModel, io.realm.internal.RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        io.realm.internal.RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        model.ParentObject unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new model.ParentObject();
            cache.put(realmObject, new io.realm.internal.RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A cached copy made at the same depth or a shallower one is returned without copying
            // again. Reaching the object at a smaller depth reuses the copy, records the new depth
            // and refills its fields.
            if (currentDepth >= cachedObject.a) {
                return (model.ParentObject) cachedObject.b;
            } else {
                unmanagedObject = (model.ParentObject) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        // realmObject must be a RealmObjectProxy, or this cast throws.
        final Realm realm = (Realm) ((io.realm.internal.RealmObjectProxy) realmObject).Gb().d;

        // Populate unmanaged object with current data
        unmanagedObject.setAmount(((model.ParentObject) realmObject).getAmount());
        // Both fields are copied through the public setters of the plain ParentObject.
        unmanagedObject.setCurrencyCode(((model.ParentObject) realmObject).getCurrencyCode());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Example: amount "5" with a null currencyCode prints "UnitPrice =
        // proxy[{amount:5},{currencyCode:null}]".
        if (!RealmObject.Ce(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UnitPrice = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("amount");
        stringBuilder.append(":");
        stringBuilder.append(getAmount() != null ? getAmount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("currencyCode");
        stringBuilder.append(":");
        stringBuilder.append(getCurrencyCode() != null ? getCurrencyCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a subclass instance is never equal.
        if (o == null || s6_2.class != o.getClass()) return false;

        s6_2 aUnitPrice = (s6_2)o;

        BaseRealm realm = proxyState.d;
        BaseRealm otherRealm = aUnitPrice.proxyState.d;
        String path = realm.j.c;
        String otherPath = otherRealm.j.c;
        // Two null j.c values count as equal here.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Besides j.c, the B() results and the version IDs of the two realms must both match.
        if (realm.B() != otherRealm.B()) return false;
        if (!realm.l.getVersionID().equals(otherRealm.l.getVersionID())) return false;

        String tableName = proxyState.c.getTable().r();
        String otherTableName = aUnitPrice.proxyState.c.getTable().r();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Rows are equal only when their long object keys match as well.
        if (proxyState.c.getObjectKey() != aUnitPrice.proxyState.c.getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.d.j.c;
        String tableName = proxyState.c.getTable().r();
        long objKey = proxyState.c.getObjectKey();

        // Combines j.c, the table name and the key, the fields that equals also checks, so equal
        // proxies hash alike.
        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // The upper and lower 32 bits of the key are XORed: a key of 0x300000005 contributes 3 ^ 5
        // = 6.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }
}
