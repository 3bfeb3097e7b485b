// Stand-in for AndroidViewAnimations' animator and listener (renamed q9.BaseAnimator): wraps the running android Animator.
package q9;
import android.animation.Animator;
public class BaseAnimator {
    public interface Listener {
        void onStart(BaseAnimator animator);
        void onEnd(BaseAnimator animator);
        void onCancel(BaseAnimator animator);
    }
    public final Animator animator;
    public BaseAnimator(Animator animator) { this.animator = animator; }
}
