// Stand-in for an AndroidViewAnimations animator listener under a renamed web-page name (started = onStart, loaded = onEnd, failed = onCancel).
package app.web;
public class PageLoadNotifier {
    public interface Callback {
        void onPageStarted(PageLoadNotifier notifier);
        void onPageLoaded(PageLoadNotifier notifier);
        void onPageFailed(PageLoadNotifier notifier);
    }
    public final android.animation.Animator animator;
    public PageLoadNotifier(android.animation.Animator animator) { this.animator = animator; }
}
