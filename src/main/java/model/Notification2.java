/*
 * A Realm row for a notification, keyed by id. Saving one with an existing id replaces that row.
 * delayMinutes is boxed so it can be null.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Notification2 extends RealmObject {
    @PrimaryKey
    public String id;
    public String title;
    public String message;
    public String imageUrl;
    /** ABANDON_CART or WELCOME for the two local push configs. */
    public String type;
    /** How long after the basket changed the abandoned-basket notification waits. */
    public Integer delayMinutes;

    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public String getImageUrl() { return imageUrl; }
}
