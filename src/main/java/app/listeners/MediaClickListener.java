/*
 * Handles a click on one media item of a product detail pager, choosing the action from the mode
 * fixed at construction. Mode 0 opens the activity found under "showPhoto". Mode 1 opens the
 * item's URL in Scene Viewer in AR-only mode. Any other mode opens an external video player or
 * posts a MediaClickEvent on the default EventBus. The adapter supplies the activity that starts
 * each intent and the product whose media list is indexed by position, so position must be a valid
 * index into getMediaList() for every mode but 0.
 */
package app.listeners;

import app.events.MediaClickEvent;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.util.AppUtils;

import java.util.Objects;
import org.greenrobot.eventbus.EventBus;

public final class MediaClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;
    public final int mode;
    public MediaClickListener(ProductDetailImagePagerAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // Mode 0 reads only the adapter's activity and product id; position is sent as an
                // extra without being checked against the media list.
                Objects.requireNonNull(adapter);
                // When no class comes back for "showPhoto", the click does nothing.
                Class<?> activityClass = AppUtils.getActivityClass("showPhoto", false);
                if (activityClass != null) {
                    Intent intent = new Intent(adapter.activity, activityClass);
                    intent.putExtra("productId", adapter.product.getProductId());
                    intent.putExtra("position", position);
                    intent.putExtra("price", "");
                    intent.putExtra("salePrice", (String) null);
                    // Started for a result, so the reply reaches adapter.activity under request
                    // code 1.
                    adapter.activity.startActivityForResult(intent, 1);
                    return;
                }
                return;
            }
            case 1: {
                Objects.requireNonNull(adapter);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The media URL goes in the file parameter, query-encoded by appendQueryParameter,
                // and mode is fixed to ar_only.
                intent.setData(Uri.parse("https://arvr.google.com/scene-viewer/1.0").buildUpon().appendQueryParameter("file", adapter.product.getMediaList().get(position).getUrl()).appendQueryParameter("mode", "ar_only").build());
                adapter.activity.startActivity(intent);
                return;
            }
            default: {
                // A null media type falls through to the event branch, as does any type other than
                // EXTERNAL_VIDEO.
                if (adapter.product.getMediaList().get(position).getMediaType() != null && adapter.product.getMediaList().get(position).getMediaType().equals("EXTERNAL_VIDEO")) {
                    Intent intent = new Intent(adapter.activity, ExternalVideoActivity.class);
                    intent.putExtra("url",
                            adapter.product
                            .getMediaList()
                            .get(position)
                            .getUrl());
                    adapter.activity.startActivity(intent);
                    return;
                } else {
                    MediaClickEvent mediaEvent = new MediaClickEvent();
                    mediaEvent.media = adapter.product.getMediaList().get(position);
                    // The event's position is always 0, not the clicked position, so only media
                    // identifies the item.
                    mediaEvent.position = 0;
                    EventBus.getDefault().post(mediaEvent);
                    return;
                }
            }
        }
    }
}
