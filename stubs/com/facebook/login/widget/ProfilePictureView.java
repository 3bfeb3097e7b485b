// Stand-in for the Facebook SDK's ProfilePictureView: an empty view that keeps the last image response (obfuscated a = processResponse; b = its image callback).
package com.facebook.login.widget;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
public class ProfilePictureView extends FrameLayout {
    public ImageResponse lastResponse;
    public ProfilePictureView(Context context) { super(context); }
    public ProfilePictureView(Context context, AttributeSet attrs) { super(context, attrs); }
    /**
     * Only stores the response. The SDK's handler shows the bitmap or reports the error.
     */
    public static void a(ProfilePictureView view, ImageResponse response) { view.lastResponse = response; }
    public static class b implements ImageRequest.Callback {
        public final ProfilePictureView this$0;
        public b(ProfilePictureView view) { this.this$0 = view; }
        @Override public void onCompleted(ImageResponse response) { a(this$0, response); }
    }
}
