/*
 * Toggles four views handed in by the adapter as playback starts, stops and ends, reacting to two
 * player callbacks and ignoring their other arguments.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

import l3.b0_2;

/**
 * Keeps the thumbnail, placeholder and loading layout in step with the player. Only onPlayerStateChanged and
 * onIsPlayingChanged change views, and every other callback is forwarded to b0_2 unchanged.
 */
public class PlayerStateListener implements Player.Listener {
    /**
     * Only ever hidden here, when playback starts; no callback shows it again.
     */
    public final ImageView thumbnail;
    /**
     * Only its controller hide-on-touch setting is changed, to true, on each playing change.
     */
    public final PlayerView playerView;
    /**
     * Shown on every playing change and hidden when playback ends.
     */
    public final RelativeLayout loadingLayout;
    /**
     * Hidden when playback starts and shown again when playback ends.
     */
    public final ImageView placeholder;

    public PlayerStateListener(ProductDetailImagePagerAdapter adapter, ImageView placeholder, RelativeLayout loadingLayout, ImageView thumbnail, PlayerView playerView) {
        this.placeholder = placeholder;
        this.loadingLayout = loadingLayout;
        this.thumbnail = thumbnail;
        this.playerView = playerView;

    }

    /**
     * Only STATE_ENDED is acted on; playWhenReady is unused and other states leave the views as
     * they are.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The ended state brings back the placeholder and hides the
        // loading layout.
        if (playbackState == Player.STATE_ENDED) {
            this.placeholder.setVisibility(View.VISIBLE);
            this.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Thumbnail and placeholder are hidden only when playback starts; when it stops they keep
        // their current visibility.
        if (isPlaying) {
            this.thumbnail.setVisibility(View.GONE);
            this.placeholder.setVisibility(View.GONE);
        }
        // These two steps run on every change, playing or not, so the loading layout is made
        // visible both when playback starts and when it stops.
        this.playerView.setControllerHideOnTouch(true);
        this.loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each override from here to the end calls b0_2 with this listener as the first argument,
     * followed by its own arguments in order.
     */
    @Override
    public void B(boolean value) {
        b0_2.s(this, value);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        b0_2.onEvents(this, player, events);
    }

    @Override
    public void onMediaItemTransition(com.google.android.exoplayer2.MediaItem mediaItem, int reason) {
        b0_2.onMediaItemTransition(this, mediaItem, reason);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        b0_2.onPlayWhenReadyChanged(this, playWhenReady, reason);
    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
        b0_2.onTracksChanged(this, trackGroups, trackSelections);
    }

    @Override
    public void onTrackSelectionParametersChanged(com.google.android.exoplayer2.trackselection.TrackSelectionParameters parameters) {
        b0_2.onTrackSelectionParametersChanged(this, parameters);
    }

    @Override
    public void a() {
        b0_2.r(this);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        b0_2.onPlaybackParametersChanged(this, playbackParameters);
    }

    /**
     * e0 and o both take a PlaybackException but go to different b0_2 methods, m and l.
     */
    @Override
    public void e0(PlaybackException error) {
        b0_2.m(this, error);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        b0_2.onPositionDiscontinuity(this, oldPosition, newPosition, reason);
    }

    @Override
    public void i(int reason) {
        b0_2.k(this, reason);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        b0_2.onShuffleModeEnabledChanged(this, shuffleModeEnabled);
    }

    @Override
    public void k(int state) {
        b0_2.o(this, state);
    }

    /**
     * The parameter type is the exoplayer2 class named b0_2, not the imported l3.b0_2 that
     * receives the call.
     */
    @Override
    public void m(com.google.android.exoplayer2.b0_2 playbackParameters) {
        b0_2.w(this, playbackParameters);
    }

    @Override
    public void n(boolean isLoading) {
        b0_2.c(this, isLoading);
    }

    @Override
    public void o(PlaybackException error) {
        b0_2.l(this, error);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        b0_2.onRepeatModeChanged(this, repeatMode);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        b0_2.onAvailableCommandsChanged(this, availableCommands);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        b0_2.onTimelineChanged(this, timeline, reason);
    }

    @Override
    public void u(int windowIndex) {
        b0_2.j(this, windowIndex);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        b0_2.onMediaMetadataChanged(this, mediaMetadata);
    }
}
