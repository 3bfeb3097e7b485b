/*
 * An empty result type that ValueListener.onResponse receives; it carries no data.
 */
package app.data;

public class Response {
}
