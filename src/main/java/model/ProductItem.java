package model;

import io.realm.RealmObject;

public class ProductItem extends RealmObject {}
