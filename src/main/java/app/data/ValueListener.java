/*
 * A listener with two entry points: a whole Response, or one string value.
 */
package app.data;

public interface ValueListener {
    void onResponse(Response result);

    void onValue(String value);
}
