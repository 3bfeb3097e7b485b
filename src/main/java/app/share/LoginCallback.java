/*
 * Declares no methods, so implementing it only adds the type.
 */
package app.share;

public interface LoginCallback {
}
