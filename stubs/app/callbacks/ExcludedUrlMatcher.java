// Stand-in for the Facebook SDK's codeless ViewIndexingTrigger (renamed): a shake detector that never fires here.
package app.callbacks;
public class ExcludedUrlMatcher {
    /** OnShakeListener. */
    public interface Listener { default void onShake() {} }
    public Listener listener;
    public void setListener(Listener listener) { this.listener = listener; }
}
