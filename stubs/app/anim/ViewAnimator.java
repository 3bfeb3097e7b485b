// Stand-in for AndroidViewAnimations' YoYo (renamed app.anim.ViewAnimator): with(type) gives a builder (duration, listeners, start) that hands on to YoYo.
package app.anim;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
public final class ViewAnimator {
    private ViewAnimator() {}
    public static Builder with(AnimationType type) { return new Builder(type); }
    public static final class Builder {
        public final AnimationType type;
        public long duration = 1000;
        public final List<Object> listeners = new ArrayList<>();
        Builder(AnimationType type) { this.type = type; }
        public void start(View view) { q9.AnimationRunner.play(type.name(), duration, listeners, view); }
    }
}
