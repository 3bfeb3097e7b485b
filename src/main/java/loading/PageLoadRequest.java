/*
 * An empty type nesting a listener that receives the request when it is loaded.
 */
package loading;

/** A start-up step that waits for the store's config; its listener is told when the config is in. */
public final class PageLoadRequest {
    public interface PageLoadListener {
        void onLoaded(PageLoadRequest request);
    }
}
