/*
 * A place suggestion made of a place id and its description text, stored as plain fields.
 */
package app.models;

public class PlaceItem {
    public String placeId;
    public String description;
}
