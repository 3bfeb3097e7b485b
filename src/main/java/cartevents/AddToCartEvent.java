/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package cartevents;

public class AddToCartEvent {
}
