/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package c9;

public class OpenProductEvent {
}
