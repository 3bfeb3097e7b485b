/*
 * Declares no methods; implementing it only adds the type to a class.
 */
package app.share;

public interface QuickSortListener {
}
