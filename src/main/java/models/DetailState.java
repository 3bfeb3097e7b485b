/*
 * A plain class with no fields or methods, not stored in Realm.
 */
package models;

public class DetailState {}
