// Stand-in for Glide 3's SimpleTarget (obfuscated s0.g_2; a = onResourceReady, b = onLoadFailed): a Glide 4 CustomTarget of the given size.
package s0;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import r0.c_2;
public abstract class g_2 extends CustomTarget<Bitmap> {
    public g_2(int width, int height) { super(width, height); }
    public abstract void a(Object resource, c_2<? super Object> animation);
    public void b(Exception e, Drawable errorDrawable) {}
    @Override public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) { a(resource, null); }
    @Override public void onLoadFailed(Drawable errorDrawable) { b(null, errorDrawable); }
    @Override public void onLoadCleared(Drawable placeholder) {}
}
