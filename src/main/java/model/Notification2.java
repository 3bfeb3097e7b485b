package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Notification2 extends RealmObject {
    @PrimaryKey
    public String id;
    public String title;
    public String message;
    public String imageUrl;

    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public String getImageUrl() { return imageUrl; }
}
