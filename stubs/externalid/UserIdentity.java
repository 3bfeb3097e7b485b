// Stand-in for an SDK's external user id call (externalid.UserIdentity): the id is kept in memory, nothing is sent.
package externalid;
public final class UserIdentity {
    private UserIdentity() {}
    private static String externalId;
    public static synchronized void setExternalId(String id) { externalId = id; }
    public static synchronized String getExternalId() { return externalId; }
}
