/*
 * Maps DocumentObject onto a row of the "Document" table in a Realm, so the getters and setters
 * read and write that row instead of Java fields. The static block builds the seven-column schema,
 * and a_2 resolves those columns to keys. realm$injectObjectContext binds each new proxy to a
 * Realm, row and key set taken from the thread's object context, which De fills just before it
 * calls the constructor. De copies an object in: it either overwrites the row with the same
 * documentID or inserts a new one, and it copies the product link through f4_2.Ne. While
 * construction is unfinished, setters write default values or skip the write entirely.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import model.DocumentObject;
import model.Product;

/**
 * Holds no values itself: each accessor goes through p to the current row using the keys in o, so
 * two instances over one row see the same data.
 */
public class j3_2 extends DocumentObject
    implements RealmObjectProxy {

  /**
   * documentID is the required integer primary key and isActive a required boolean. The four
   * string columns accept null, and product links to the "Item" table.
   */
  public static final OsObjectSchemaInfo q;
  /**
   * Column keys copied from the thread's object context by realm$injectObjectContext; every getter
   * and setter indexes the row through them.
   */
  public a_2 o;
  /**
   * Realm, row and construction state; null until realm$injectObjectContext runs, which also keeps
   * that method's body from running twice.
   */
  public ProxyState<DocumentObject> p;

  static {
    // The count 7 matches the seven properties added below; adding or removing one also means
    // changing a_2, its super(7, ...) call and its copy method.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Document", false, 7, 0);
    // The flags are primary key, indexed and required: documentID is the only primary key, so De
    // looks rows up by it and Da refuses to change it.
    builder.addPersistedProperty("", "documentID", RealmFieldType.INTEGER, true, false, true);
    builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "descr", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "isActive", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "url", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "documentType", RealmFieldType.STRING, false, false, false);
    // The target table is named "Item", not "Product"; toString prints that name for a non-null
    // link.
    builder.addPersistedLinkProperty("", "product", RealmFieldType.OBJECT, "Item");
    q = builder.build();
  }

  public j3_2() {
    // Needs p already set: De stores the Realm, row and column info in the thread's object context
    // before each new j3_2(), and realm$injectObjectContext reads them. Until this line, setters
    // see isUnderConstruction and take their default-value path.
    p.setConstructionFinished();
  }

  // Copies the object into the Realm, or updates the stored row with the same primary key.
  public static DocumentObject De(Realm realm, a_2 columnInfo, DocumentObject object, boolean update,
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // An unfrozen managed object on another thread is rejected; one on this thread in a Realm with
    // the same path is returned as is. Frozen, unmanaged or other-path objects fall through and
    // are copied.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }

    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // cache maps each source object to its managed copy for the whole copy operation, so an object
    // reached twice, or through a cycle, is copied once.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (DocumentObject) cachedRealmObject;
    }

    DocumentObject realmObjectCopy = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(DocumentObject.class);
      // Upsert lookup by primary key: with update true and a source documentID of 5, the row whose
      // column e holds 5 is used; with no match, canUpdate turns false and the object is inserted
      // instead.
      long objKey = table.findFirstLong(columnInfo.e, object.fd());
      if (objKey == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          UncheckedRow row = table.getUncheckedRow(objKey);
          // The context must be set before the constructor so the new proxy binds to this row. The
          // finally clears it even if construction throws, so a later construction on this thread
          // cannot pick up this row.
          objectContext.set(realm, row, columnInfo, false, Collections.<String>emptyList());
          realmObjectCopy = new j3_2();
          // Cached before any link is written, so a Product that links back to this source object
          // resolves to this proxy instead of copying it again.
          cache.put(object, (RealmObjectProxy) realmObjectCopy);
        } finally {
          objectContext.clear();
        }
      }
    }

    if (canUpdate) {
      // Overwrite the existing row with the values of the given object.
      Table table = realm.getTable(DocumentObject.class);
      // On update every column is rewritten from the source, including documentID with its same
      // value. updateExistingTopLevelObject then writes them to the existing row.
      OsObjectBuilder builder = new OsObjectBuilder(table, flags);
      builder.addInteger(columnInfo.e, object.fd());
      builder.addString(columnInfo.f, object.h());
      builder.addString(columnInfo.g, object.Md());
      builder.addBoolean(columnInfo.h, object.u0());
      builder.addString(columnInfo.i, object.n());
      builder.addString(columnInfo.j, object.Hb());
      Product productObj = object.M0();
      if (productObj == null) {
        // A null product clears the link instead of keeping the old one.
        builder.addNull(columnInfo.k);
      } else {
        // A product already copied in this operation is reused; otherwise f4_2.Ne copies it,
        // always with update true on this branch.
        Product cacheproduct = (Product) cache.get(productObj);
        if (cacheproduct != null) {
          builder.addObject(columnInfo.k, cacheproduct);
        } else {
          builder.addObject(columnInfo.k, f4_2.Ne(realm, (f4_2.a_2) realm.getSchema().getColumnInfo(Product.class), productObj, true, cache, flags));
        }
      }
      builder.updateExistingTopLevelObject();
    } else {
      RealmObjectProxy cachedCopy = cache.get(object);
      if (cachedCopy != null) {
        realmObjectCopy = (DocumentObject) cachedCopy;
      } else {
        // Create a new row and wrap it in a managed proxy.
        Table table = realm.getTable(DocumentObject.class);
        // Only the six scalar columns go into the new row; the link is set through A0 once the
        // proxy exists and is cached.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.e, object.fd());
        builder.addString(columnInfo.f, object.h());
        builder.addString(columnInfo.g, object.Md());
        builder.addBoolean(columnInfo.h, object.u0());
        builder.addString(columnInfo.i, object.n());
        builder.addString(columnInfo.j, object.Hb());
        UncheckedRow row = builder.createNewObject();
        final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
        newObjectContext.set(realm, row, realm.getSchema().getColumnInfo(DocumentObject.class), false, Collections.<String>emptyList());
        j3_2 managedCopy = new j3_2();
        realmObjectCopy = managedCopy;
        // Cleared right after construction, so the recursive product copy below starts with an
        // empty context.
        newObjectContext.clear();
        cache.put(object, managedCopy);

        // Links are set after the object is cached, so cycles resolve to the cached copy.
        Product productObj = object.M0();
        if (productObj == null) {
          // Construction is finished by now, so A0 takes its normal path: it checks the Realm and
          // links by object key without the default-value flag.
          managedCopy.A0(null);
        } else {
          Product cacheproduct = (Product) cache.get(productObj);
          if (cacheproduct != null) {
            managedCopy.A0(cacheproduct);
          } else {
            // update is passed through as given: with update true but no row for this documentID,
            // the product is still copied in update mode.
            managedCopy.A0(f4_2.Ne(realm, (f4_2.a_2) realm.getSchema().getColumnInfo(Product.class), productObj, update, cache, flags));
          }
        }
      }
    }
    return realmObjectCopy;
  }

  @Override
  public void A0(Product value) {
    // During construction A0 writes nothing when default values are refused or "product" is
    // excluded. It casts the BaseRealm to Realm for T, so that path needs a Realm rather than
    // another BaseRealm subclass.
    final BaseRealm realm = p.getRealm$realm();
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }
      if (p.getExcludeFields$realm().contains("product")) {
        return;
      }
      // An unmanaged value is copied into the Realm before it is linked.
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) realm).T(value);
      }
      final Row row = p.getRow$realm();
      if (value == null) {
        row.nullifyLink(o.k);
        return;
      }
      // checkValidObject throws unless value is a valid managed object of the same Realm; the
      // trailing true on setLink marks the write as a default value.
      p.checkValidObject(value);
      row.getTable().setLink(o.k, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    // After construction there is no copy step: checkIfValid throws for a closed Realm or wrong
    // thread, and an unmanaged value is then rejected by checkValidObject.
    realm.checkIfValid();
    if (value == null) {
      p.getRow$realm().nullifyLink(o.k);
      return;
    }
    p.checkValidObject(value);
    p.getRow$realm().setLink(o.k, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  @Override
  public void realm$injectObjectContext() {
    // A second call keeps the first Realm and row.
    if (p != null) {
      return;
    }

    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.o = (a_2) context.getColumnInfo();
    this.p = new ProxyState<DocumentObject>(this);
    p.setRealm$realm(context.getRealm());
    p.setRow$realm(context.getRow());
    p.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    p.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  public void Da(int value) {
    // During construction any documentID value is dropped, whatever the default-value flag says.
    // Afterwards every call throws the exception built by o1_2.a, so the key cannot change.
    if (p.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    // Primary Key
    throw o1_2.a(p.getRealm$realm(), "Primary key field 'documentID' cannot be changed after object was created.");
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return p;
  }

  @Override
  public String Hb() {
    // Each getter first calls checkIfValid, then reads its own column; Hb reads documentType,
    // column j.
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getString(o.j);
  }

  @Override
  public Product M0() {
    p.getRealm$realm().checkIfValid();
    // A null link yields null; otherwise the Product is fetched through realm.get by the linked
    // object key.
    if (p.getRow$realm().isNullLink(o.k)) {
      return null;
    }
    return p.getRealm$realm().get(Product.class, p.getRow$realm().getLink(o.k), false, Collections.<String>emptyList());
  }

  @Override
  public String Md() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getString(o.g);
  }

  @Override
  public void P0(boolean value) {
    // Sets isActive (column h) and follows the same two paths as the string setters, without a
    // null branch, since the column is a primitive boolean. Like them, it does not check excluded
    // fields.
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = p.getRow$realm();
      row.getTable().setBoolean(o.h, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setBoolean(o.h, value);
  }

  @Override
  public void e(String value) {
    // Sets name (column f). During construction it writes through the table with the default flag
    // true, or skips the write when defaults are refused. Afterwards it checks the Realm and
    // writes through the row. Null becomes setNull, which the nullable column allows.
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = p.getRow$realm();
      if (value == null) {
        row.getTable().setNull(o.f, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(o.f, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    if (value == null) {
      p.getRow$realm().setNull(o.f);
      return;
    }
    p.getRow$realm().setString(o.f, value);
  }

  @Override
  public void ec(String value) {
    // Sets descr (column g) along the same paths as e.
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = p.getRow$realm();
      if (value == null) {
        row.getTable().setNull(o.g, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(o.g, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    if (value == null) {
      p.getRow$realm().setNull(o.g);
      return;
    }
    p.getRow$realm().setString(o.g, value);
  }

  @Override
  public boolean equals(Object other) {
    // Two proxies are equal only when they have the exact class j3_2 and the same object key in
    // the same table, in Realms with the same path, frozen state and version. So a frozen and a
    // live view of one row are never equal.
    if (this == other) {
      return true;
    }
    if (other == null || j3_2.class != other.getClass()) {
      return false;
    }
    j3_2 aDocument = (j3_2) other;

    BaseRealm realm = p.getRealm$realm();
    BaseRealm otherRealm = aDocument.p.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) {
      return false;
    }
    if (realm.isFrozen() != otherRealm.isFrozen()) {
      return false;
    }
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = p.getRow$realm().getTable().getName();
    String otherTableName = aDocument.p.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
      return false;
    }

    return p.getRow$realm().getObjectKey() == aDocument.p.getRow$realm().getObjectKey();
  }

  @Override
  public int fd() {
    p.getRealm$realm().checkIfValid();
    // The stored long is narrowed to int, keeping only the low 32 bits: a stored 4294967301 (2^32
    // + 5) reads back as 5.
    return (int) p.getRow$realm().getLong(o.e);
  }

  @Override
  public String h() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getString(o.f);
  }

  @Override
  public int hashCode() {
    // Hashes only the path, table name and key, which equals also compares, so equal objects hash
    // alike. Frozen and live views of one row share a hash yet are unequal.
    String realmName = p.getRealm$realm().getPath();
    String tableName = p.getRow$realm().getTable().getName();
    long objKey = p.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key by XOR of its halves: key 1 gives 1, and key 2^32 also gives 1.
    result = 31 * result + (int) (objKey ^ (objKey >>> 32));
    return result;
  }

  @Override
  public String n() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getString(o.i);
  }

  @Override
  public void p(String value) {
    // Sets url (column i) along the same paths as e.
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = p.getRow$realm();
      if (value == null) {
        row.getTable().setNull(o.i, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(o.i, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    if (value == null) {
      p.getRow$realm().setNull(o.i);
      return;
    }
    p.getRow$realm().setString(o.i, value);
  }

  @Override
  public String toString() {
    // A deleted row or closed Realm yields "Invalid object" instead of letting the getters throw.
    // The product entry shows only "Item" or null, never the product's fields.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("Document = proxy[");
    stringBuilder.append("{documentID:");
    stringBuilder.append(fd());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(h() != null ? h() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{descr:");
    stringBuilder.append(Md() != null ? Md() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isActive:");
    stringBuilder.append(u0());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{url:");
    stringBuilder.append(n() != null ? n() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{documentType:");
    stringBuilder.append(Hb() != null ? Hb() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{product:");
    stringBuilder.append(M0() != null ? "Item" : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public boolean u0() {
    p.getRealm$realm().checkIfValid();
    // Reads isActive, column h; the column is required, so there is no null case.
    return p.getRow$realm().getBoolean(o.h);
  }

  @Override
  public void v3(String value) {
    // Sets documentType (column j) along the same paths as e.
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = p.getRow$realm();
      if (value == null) {
        row.getTable().setNull(o.j, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(o.j, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    if (value == null) {
      p.getRow$realm().setNull(o.j);
      return;
    }
    p.getRow$realm().setString(o.j, value);
  }

  // Column keys of the "Document" table.
  public static final class a_2 extends ColumnInfo {
    /**
     * Keys in schema order: e documentID, f name, g descr, h isActive, i url, j documentType, k
     * product.
     */
    public long e;
    public long f;
    public long g;
    public long h;
    public long i;
    public long j;
    public long k;

    public a_2(OsSchemaInfo schemaInfo) {
      // Seven entries, one per column; true makes the instance mutable so copy can overwrite its
      // keys.
      super(7, true);
      // Looked up by the table name "Document", which must match the name in the static schema.
      final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Document");
      this.e = addColumnDetails("documentID", "documentID", objectSchemaInfo);
      this.f = addColumnDetails("name", "name", objectSchemaInfo);
      this.g = addColumnDetails("descr", "descr", objectSchemaInfo);
      this.h = addColumnDetails("isActive", "isActive", objectSchemaInfo);
      this.i = addColumnDetails("url", "url", objectSchemaInfo);
      this.j = addColumnDetails("documentType", "documentType", objectSchemaInfo);
      this.k = addColumnDetails("product", "product", objectSchemaInfo);
    }

    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final a_2 src = (a_2) rawSrc;
      final a_2 dst = (a_2) rawDst;
      dst.e = src.e;
      dst.f = src.f;
      dst.g = src.g;
      dst.h = src.h;
      dst.i = src.i;
      dst.j = src.j;
      dst.k = src.k;
    }
  }
}
