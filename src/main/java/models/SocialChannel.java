/*
 * A keyless Realm record of one channel: its index, type, display title, value and link.
 */
package models;

import io.realm.RealmObject;

/** One contact channel of the store (WhatsApp, Messenger, phone, ...); index 1 is the primary one, 2 the secondary. */
public class SocialChannel extends RealmObject {
    public int index;
    public String type;
    public String title;
    public String value;
    public String url;
}
