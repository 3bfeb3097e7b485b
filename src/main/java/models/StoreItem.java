package models;

public class StoreItem {
    public String id;

    public String getId() { return id; }
}
