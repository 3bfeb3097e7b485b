/*
 * A plain, non-Realm holder of a nullable page limit and a showcase item.
 */
package model;

public class QueryParams {
    public Integer limit;
    public ShowcaseItem key;
}
