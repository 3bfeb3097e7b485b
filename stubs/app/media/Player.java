// Stand-in for an AndroidViewAnimations animator listener under a renamed player name (started = onStart, completed = onEnd, cancelled = onCancel).
package app.media;
public class Player {
    public interface Listener {
        void onStarted(Player player);
        void onCompleted(Player player);
        void onCancelled(Player player);
    }
    public final android.animation.Animator animator;
    public Player(android.animation.Animator animator) { this.animator = animator; }
}
