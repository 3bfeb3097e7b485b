// Stand-in for the Facebook SDK's codeless ViewIndexer (renamed); it indexes nothing.
package app.callbacks;
public class RequestPathMatcher {}
