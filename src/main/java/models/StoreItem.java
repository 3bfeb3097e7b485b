/*
 * A plain, non-Realm holder of an id and a name, with getters.
 */
package models;

/** A pickup location of the checkout's delivery options. */
public class StoreItem {
    public String id;
    public String name;

    public String getId() { return id; }

    public String getName() { return name; }
}
