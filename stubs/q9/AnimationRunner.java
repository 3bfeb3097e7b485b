// Stand-in for AndroidViewAnimations' YoYo listener plumbing behind the renamed builders (y0, app.animation, app.anim): plays the technique, tells each renamed listener kind.
package q9;
import android.animation.Animator;
import android.view.View;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import java.util.ArrayList;
import java.util.List;
public final class AnimationRunner {
    private AnimationRunner() {}
    /** Listeners may be BaseAnimator.Listener, app.web.PageLoadNotifier.Callback, app.media.Player.Listener or Animator.AnimatorListener. */
    public static YoYo.YoYoString play(String technique, long duration, List<Object> listeners, View view) {
        final List<Object> ls = new ArrayList<>(listeners);
        return YoYo.with(Techniques.valueOf(technique)).duration(duration).withListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator a) { for (Object l : ls) dispatch(l, a, 0); }
            @Override public void onAnimationEnd(Animator a) { for (Object l : ls) dispatch(l, a, 1); }
            @Override public void onAnimationCancel(Animator a) { for (Object l : ls) dispatch(l, a, 2); }
            @Override public void onAnimationRepeat(Animator a) { for (Object l : ls) if (l instanceof Animator.AnimatorListener) ((Animator.AnimatorListener) l).onAnimationRepeat(a); }
        }).playOn(view);
    }
    private static void dispatch(Object l, Animator a, int what) {
        if (l instanceof BaseAnimator.Listener) {
            BaseAnimator.Listener x = (BaseAnimator.Listener) l; BaseAnimator b = new BaseAnimator(a);
            if (what == 0) x.onStart(b); else if (what == 1) x.onEnd(b); else x.onCancel(b);
        } else if (l instanceof app.web.PageLoadNotifier.Callback) {
            app.web.PageLoadNotifier.Callback x = (app.web.PageLoadNotifier.Callback) l; app.web.PageLoadNotifier n = new app.web.PageLoadNotifier(a);
            if (what == 0) x.onPageStarted(n); else if (what == 1) x.onPageLoaded(n); else x.onPageFailed(n);
        } else if (l instanceof app.media.Player.Listener) {
            app.media.Player.Listener x = (app.media.Player.Listener) l; app.media.Player p = new app.media.Player(a);
            if (what == 0) x.onStarted(p); else if (what == 1) x.onCompleted(p); else x.onCancelled(p);
        } else if (l instanceof Animator.AnimatorListener) {
            Animator.AnimatorListener x = (Animator.AnimatorListener) l;
            if (what == 0) x.onAnimationStart(a); else if (what == 1) x.onAnimationEnd(a); else x.onAnimationCancel(a);
        }
    }
}
