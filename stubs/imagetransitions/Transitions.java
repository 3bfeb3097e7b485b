// Stand-in for Glide's transition options under a renamed holder (DEFAULT = cross-fade); hands on to Glide 4.
package imagetransitions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
public final class Transitions {
    private Transitions() {}
    public static final DrawableTransitionOptions DEFAULT = DrawableTransitionOptions.withCrossFade();
}
