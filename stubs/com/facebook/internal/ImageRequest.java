// Stand-in for the Facebook SDK's ImageRequest: an image URI and who to tell.
package com.facebook.internal;
import android.net.Uri;
public class ImageRequest {
    public interface Callback { void onCompleted(ImageResponse response); }
    public final Uri imageUri; public final Callback callback;
    public ImageRequest(Uri imageUri, Callback callback) { this.imageUri = imageUri; this.callback = callback; }
}
