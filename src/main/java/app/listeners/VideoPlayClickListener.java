/*
 * Plays a media item when its view is clicked: external videos open in ExternalVideoActivity with
 * their URL, and any other media plays in the given ExoPlayer after a VideoStartedEvent is posted
 * on the default EventBus.
 */
package app.listeners;

import app.events.VideoStartedEvent;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;
import org.greenrobot.eventbus.EventBus;

public class VideoPlayClickListener implements View.OnClickListener {
    public final Media media;
    public final ProductDetailImagePagerAdapter adapter;
    public final ExoPlayer player;
    public VideoPlayClickListener(ProductDetailImagePagerAdapter adapter, Media media, ExoPlayer player) {
        this.adapter = adapter;
        this.media = media;
        this.player = player;
    }
    @Override
    public void onClick(View view) {
        // A null media type takes the player branch.
        if (this.media.getMediaType() != null && this.media.getMediaType().equals("EXTERNAL_VIDEO")) {
            Intent intent = new Intent(adapter.activity, ExternalVideoActivity.class);
            intent.putExtra("url", this.media.getUrl());
            this.adapter.activity.startActivity(intent);
        } else {
            // prepare() runs before the end-position check and before play is requested.
            this.player.prepare();
            EventBus.getDefault().post(new VideoStartedEvent());
            // Playback at or past its end starts again from the beginning.
            if (this.player.getDuration() <= this.player.getCurrentPosition()) {
                this.player.seekTo(0);
            }
            // Playback starts once the player is ready, or at once if it already is.
            this.player.setPlayWhenReady(true);
        }
    }
}
