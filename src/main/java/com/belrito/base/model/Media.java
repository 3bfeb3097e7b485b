/*
 * A Realm-stored, serializable record of one media item's type and URL, with plain getters.
 */
package com.belrito.base.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class Media extends RealmObject implements Serializable {
    public String mediaType;
    public String url;

    public String getMediaType() { return mediaType; }
    public String getUrl() { return url; }
}
