/*
 * Glide target that, once a product image bitmap has loaded, opens the system share chooser with
 * the product title and the given text as plain-text content.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.belrito.BelritoApplication;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import model.Product;
import com.belrito.R;

public class ShareImageTarget extends CustomTarget<Bitmap>
{
    public final Product product;
    public final String text;
    public final Context context;

    public ShareImageTarget(final Product product, final String text, final Context context) {
        this.product = product;
        this.text = text;
        this.context = context;
    }

    @Override
    public void onResourceReady(final Bitmap bitmap, final Transition<? super Bitmap> transition) {
        final double height = bitmap.getHeight();
        Bitmap.createScaledBitmap(bitmap, 512, (int)(512.0 / bitmap.getWidth() * height), true);
        final Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // Title and text are joined by a newline, so "Shoes" and "See more" give "Shoes\nSee
        // more".
        intent.putExtra("android.intent.extra.TEXT", this.product.getTitle() + "\n" + this.text);
        // Needed because the context may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(Intent.createChooser(intent,
                BelritoApplication.instance.getResources().getString(R.string.preview_button_title_tap_to_share)));
    }

    /**
     * The bitmap is not kept past onResourceReady, so nothing needs releasing here.
     */
    @Override
    public void onLoadCleared(final Drawable placeholder) {
    }
}
