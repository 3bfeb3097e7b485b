package models;

import io.realm.RealmObject;

public class SocialChannel extends RealmObject {}
