// Stand-in for Glide 3's SimpleTarget (renamed): a Glide 4 CustomTarget that hands the bitmap to onResourceReady.
package target;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import transition.ImageTransition;
public abstract class BitmapTarget extends CustomTarget<Bitmap> {
    public abstract void onResourceReady(Object resource, ImageTransition transition);
    @Override public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) { onResourceReady((Object) resource, (ImageTransition) null); }
    @Override public void onLoadCleared(Drawable placeholder) {}
}
