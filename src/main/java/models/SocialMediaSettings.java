/*
 * A Realm record keyed by an int id that holds a primary and a secondary channel.
 */
package models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SocialMediaSettings extends RealmObject {
    @PrimaryKey
    public int id;
    public SocialChannel primaryChannel;
    public SocialChannel secondaryChannel;
}
