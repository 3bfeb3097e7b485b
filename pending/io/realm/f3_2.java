/*
 * Backs a DetailTab that lives in a Realm: f3_2 reads and writes the config link and the tabs list
 * straight from a table row, through a ProxyState (k) and the column keys held in j. The accessors
 * need j and k, which only C7 assigns, from the thread-local BaseRealm.p context. De fills that
 * context before building a proxy for a new row, then copies a plain DetailTab's config and tabs
 * into it, reusing proxies from a shared cache. Ee goes the other way and builds a plain DetailTab
 * up to a depth limit. hashCode and equals key on realm path, table name and object key.
 */
package io.realm;

import internal.ColumnInfo;
import internal.Row;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;
import model.DetailTab;
import model.DetailTab2;
import model.DetailTabConfig;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class f3_2 extends DetailTab
        implements RealmObjectProxy {

    /**
     * Holds the DetailTab column keys: e for the config link and f for the tabs list, each looked
     * up by name in the schema that schemaInfo.a("DetailTab") returns. The 2 passed to super
     * matches these two columns.
     */
    public static final class a_2 extends ColumnInfo {
        public long e;
        public long f;

        public a_2(OsSchemaInfo schemaInfo) {
            super(2, true);
            OsObjectSchemaInfo schemaInfo1 = schemaInfo.a("DetailTab");
            this.e = addColumnDetails("config", "config", schemaInfo1);
            this.f = addColumnDetails("tabs", "tabs", schemaInfo1);
        }

        /**
         * Both arguments must be a_2 instances, or the casts throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo other, ColumnInfo dest) {
            a_2 src = (a_2) other;
            a_2 dst = (a_2) dest;
            dst.e = src.e;
            dst.f = src.f;
        }
    }

    public static final OsObjectSchemaInfo m;
    public a_2 j;
    /**
     * k.d is the realm and k.c the row; k.e and k.f are the flag and the excluded field names
     * taken from the context in C7.
     */
    public ProxyState<DetailTab> k;
    /**
     * Filled on the first w7 call, so later calls return the same RealmList instance.
     */
    public RealmList<DetailTab2> l;

    // Schema of the DetailTab table: a link to DetailTabConfig and a list of DetailTabTab
    static {
        long[] persistedProperties = new long[2];
        long[] computedProperties = new long[0];
        persistedProperties[0] = Property.nativeCreatePersistedLinkProperty("config", "", Property.a(RealmFieldType.OBJECT, false),
                "DetailTabConfig");
        persistedProperties[1] = Property.nativeCreatePersistedLinkProperty("tabs", "", Property.a(RealmFieldType.LIST, false),
                "DetailTabTab");
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "DetailTab", false, null);
        // Registers the two link properties, with no computed ones, on the native handle info.a
        // before info is published in m.
        OsObjectSchemaInfo.a(info.a, persistedProperties, computedProperties);
        m = info;
    }

    public f3_2() {
        k.b();
    }

    /**
     * The null check on k makes every call after the first a no-op. It copies realm, row, column
     * info, flag and field list from the thread-local context, so it must run while that context
     * still holds this object's values.
     */
    @Override
    public void C7() {
        if (this.k != null) {
            return;
        }
        final BaseRealm.RealmObjectContext realmContext = (BaseRealm.RealmObjectContext) BaseRealm.p.get();
        this.j = (a_2) realmContext.c;
        this.k = new ProxyState<DetailTab>(this);

        k.d = realmContext.a;
        k.c = realmContext.b;
        k.e = realmContext.d;
        k.f = realmContext.e;
    }

    /**
     * Returns null for an empty link; otherwise asks k.d.k for the DetailTabConfig at the linked
     * object key, with no excluded fields.
     */
    @Override
    @SuppressWarnings("cast")
    public DetailTabConfig G() {
        k.d.f();
        if (k.c.isNullLink(j.e)) {
            return null;
        }
        return k.d.k(DetailTabConfig.class, k.c.getLink(j.e), false, Collections.<String>emptyList());
    }

    /**
     * While k.b is set, the write is skipped unless k.e is true and "config" is absent from k.f.
     * Otherwise baseRealm.f() runs first and the link is set or cleared on the row directly.
     */
    @Override
    public void Mc(DetailTabConfig dtConfig) {
        BaseRealm baseRealm = k.d;
        Realm realm = (Realm) baseRealm;
        // the object is still being built
        if (k.b) {
            if (!k.e) {
                return;
            }

            if (k.f.contains("config")) {
                return;
            }

            // The link write reads the target's row key through RealmObjectProxy, so a plain
            // config is first replaced by what realm.O returns for it.
            if (dtConfig != null && !(dtConfig instanceof RealmObjectProxy)) {
                dtConfig = realm.O(dtConfig);
            }

            final Row row = k.c;
            if (dtConfig == null) {
                row.nullifyLink(j.e);
            } else {
                k.a(dtConfig);
                row.getTable().G(j.e, row.getObjectKey(), ((RealmObjectProxy) dtConfig).Gb().c.getObjectKey(), true);
            }
        } else {
            baseRealm.f();
            if (dtConfig == null) {
                k.c.nullifyLink(j.e);
            } else {
                k.a(dtConfig);
                k.c.setLink(j.e, ((RealmObjectProxy) dtConfig).Gb().c.getObjectKey());
            }
        }
    }

    /**
     * Every call runs k.d.f(). Only the first builds the list over the row's tabs OsList.
     */
    @Override
    public RealmList<DetailTab2> w7() {
        k.d.f();
        RealmList<DetailTab2> tabsCache = this.l;
        if (tabsCache != null) {
            return tabsCache;
        }
        OsList osList = k.c.getModelList(j.f);
        return this.l = new RealmList<DetailTab2>(DetailTab2.class, osList, k.d);
    }

    /**
     * While k.b is set, returns early unless k.e is true and "tabs" is absent from k.f. An
     * unmanaged input list is rebuilt before the row's list is touched.
     */
    @Override
    public void S2(RealmList<DetailTab2> tabs) {
        // the object is still being built
        if (k.b) {
            if (!k.e) {
                return;
            }

            if (k.f.contains("tabs")) {
                return;
            }

            // When tabs.l() is false, each non-proxy item is swapped for realm.O(item) in a new
            // list, while proxies and nulls are kept, so the loops below can read a row from each
            // item.
            if (tabs != null && !tabs.l()) {
                Realm realm = (Realm) k.d;
                RealmList<DetailTab2> detachedList = new RealmList<DetailTab2>();
                for (DetailTab2 item : tabs) {
                    if (item != null && !(item instanceof RealmObjectProxy)) {
                        detachedList.add(realm.O(item));
                    } else {
                        detachedList.add(item);
                    }
                }
                tabs = detachedList;
            }
        }

        k.d.f();
        OsList osList = k.c.getModelList(j.f);
        // With 3 items and W() of 3, the first loop runs and passes each index twice to n1_2.a.
        // With 2 items against 3, or with a null list, the else branch runs.
        if (tabs != null && tabs.size() == osList.W()) {
            // same size: replace the rows in place
            int objects = tabs.size();
            DetailTab2 linkedObject;
            // The update clause runs after the body, so linkedObject is the item fetched at index
            // i when its row goes to n1_2.a. The loop then moves to whatever index that call
            // returns.
            for (int i = 0; i < objects; i = n1_2.a(((RealmObjectProxy) linkedObject).Gb().c, osList, i, i, 1)) {
                linkedObject = tabs.get(i);
                k.a(linkedObject);
            }
        }
        else {
            // I() runs before the null test, so a null argument still reaches it before the
            // return.
            osList.I();
            if (tabs == null) {
                return;
            }
            int objects = tabs.size();
            DetailTab2 linkedObject;
            for (int i = 0; i < objects; i = m1_2.a(((RealmObjectProxy) linkedObject).Gb().c, osList, i, 1)) {
                linkedObject = tabs.get(i);
                k.a(linkedObject);
            }
        }
    }

    /**
     * A proxy whose RealmObject.Be result is false and whose realm path equals this realm's is
     * returned unchanged. If its realm's i differs, it throws IllegalArgumentException. Otherwise
     * a new row is built and the config and tabs are linked, reusing any proxy already cached for
     * the same source object.
     */
    public static DetailTab De(Realm realm, a_2 columnInfo, DetailTab detailTab, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (detailTab instanceof RealmObjectProxy && !RealmObject.Be(detailTab)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) detailTab;
            if (realmObjectProxy.Gb().d != null) {
                BaseRealm otherRealm = realmObjectProxy.Gb().d;
                if (otherRealm.i != realm.i) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.j.c.equals(realm.j.c)) {
                    return detailTab;
                }
            }
        }
        ThreadLocal<?> threadContext = BaseRealm.p;
        BaseRealm.RealmObjectContext currentContext = (BaseRealm.RealmObjectContext) threadContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(detailTab);
        if (cachedRealmObject != null) {
            return (DetailTab) cachedRealmObject;
        }
        DetailTab realmObject;
        RealmObjectProxy cachedRealmObject1 = cache.get(detailTab);
        if (cachedRealmObject1 != null) {
            realmObject = (DetailTab) cachedRealmObject1;
        } else {
            Table table = realm.q.g(DetailTab.class);
            UncheckedRow uncheckedRow = new OsObjectBuilder(table, flags).O();
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) threadContext.get();
            RealmSchema schema = realm.q;
            schema.a();
            ColumnInfo detailTabColumnInfo = schema.g.a(DetailTab.class);
            List<String> excludeFields = Collections.emptyList();
            // new f3_2() below takes its state from this context, so realm, new row, column info,
            // a false flag and empty exclusions must be in place first.
            objectContext.a = realm;
            objectContext.b = uncheckedRow;
            objectContext.c = detailTabColumnInfo;
            objectContext.d = false;
            objectContext.e = excludeFields;
            f3_2 proxy = new f3_2();
            realmObject = proxy;
            objectContext.a();
            // Caching before the links are followed means a config or tab that leads back to
            // detailTab finds this proxy at the cache lookup above. Without it, the copy would
            // recurse again.
            cache.put(detailTab, proxy);
            DetailTabConfig other = detailTab.G();
            if (other == null) {
                proxy.Mc(null);
            } else {
                DetailTabConfig otherDetailTabConfig = (DetailTabConfig) cache.get(other);
                if (otherDetailTabConfig != null) {
                    proxy.Mc(otherDetailTabConfig);
                } else {
                    RealmSchema configSchema = realm.q;
                    configSchema.a();
                    proxy.Mc(b3_2.De(realm, (b3_2.a_2) configSchema.g.a(DetailTabConfig.class), other, update, cache, flags));
                }
            }
            RealmList<DetailTab2> tabsList = detailTab.w7();
            if (tabsList != null) {
                RealmList<DetailTab2> tabsRealmList = proxy.w7();
                tabsRealmList.clear();
                for (int i = 0; i < tabsList.size(); ++i) {
                    DetailTab2 tabsItem = tabsList.get(i);
                    DetailTab2 cachetabs = (DetailTab2) cache.get(tabsItem);
                    if (cachetabs != null) {
                        tabsRealmList.add(cachetabs);
                    } else {
                        RealmSchema tabsSchema = realm.q;
                        tabsSchema.a();
                        tabsRealmList.add(h3_2.De(realm, (h3_2.a_2) tabsSchema.g.a(DetailTab2.class), tabsItem, update, cache, flags));
                    }
                }
            }
        }
        return realmObject;
    }

    /**
     * Deeper than maxDepth, or for a null object, returns null. cache maps each managed source to
     * its copy and to the shallowest depth it was copied at.
     */
    public static DetailTab Ee(DetailTab realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            DetailTab unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new DetailTab();
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
            } else {
                // A copy made at the same or a shallower depth is reused as is. Suppose one was
                // made at depth 2 and is now reached at depth 1: its fields are copied again into
                // the same object with more depth left, and the recorded depth drops to 1.
                if (currentDepth >= cachedObject.a) {
                    return (DetailTab) cachedObject.b;
                }

                unmanagedObject = (DetailTab) cachedObject.b;
                cachedObject.a = currentDepth;
            }
            Realm realm = (Realm) ((RealmObjectProxy) realmObject).Gb().d;
            // Deep copy of config
            DetailTabConfig config = realmObject.G();
            int nextDepth = currentDepth + 1;
            unmanagedObject.Mc(b3_2.Ee(config, nextDepth, maxDepth, cache));

            // Deep copy of tabs
            if (currentDepth == maxDepth) {
                unmanagedObject.S2(null);
            } else {
                RealmList<DetailTab2> managedtabsList = realmObject.w7();
                RealmList<DetailTab2> unmanagedtabsList = new RealmList<DetailTab2>();
                unmanagedObject.S2(unmanagedtabsList);
                int size = managedtabsList.size();
                for (int i = 0; i < size; i++) {
                    DetailTab2 item = h3_2.Ee(managedtabsList.get(i), nextDepth, maxDepth, cache);
                    unmanagedtabsList.add(item);
                }
            }

            return unmanagedObject;
        }

        return null;
    }

    /**
     * Shows only whether config is set and the tab count, for example DetailTab =
     * proxy[{config:null},{tabs:RealmList<DetailTabTab>[3]}].
     */
    @Override
    public String toString() {
        if (!RealmObject.Ce(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DetailTab = proxy[");
        stringBuilder.append("{config:");
        stringBuilder.append(G() != null ? "DetailTabConfig" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tabs:");
        stringBuilder.append("RealmList<DetailTabTab>[").append(w7().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> Gb() {
        return k;
    }

    /**
     * The long key is folded to an int by xoring its high and low 32 bits. Path, table and key are
     * the values equals compares, so objects it matches share a hash code.
     */
    @Override
    public int hashCode() {
        String realmName = k.d.j.c;
        String tableName = k.c.getTable().r();
        long rowIndex = k.c.getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Another f3_2 is equal only if realm path, B() result, version ID, table name and object key
     * all match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || f3_2.class != o.getClass()) return false;
        f3_2 aDetailTab = (f3_2) o;

        BaseRealm realm = k.d;
        BaseRealm otherRealm = aDetailTab.k.d;
        String path = realm.j.c;
        String otherPath = otherRealm.j.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.B() != otherRealm.B()) return false;
        if (!realm.l.getVersionID().equals(otherRealm.l.getVersionID())) return false;

        String tableName = k.c.getTable().r();
        String otherTableName = aDetailTab.k.c.getTable().r();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (k.c.getObjectKey() != aDetailTab.k.c.getObjectKey()) return false;

        return true;
    }
}
