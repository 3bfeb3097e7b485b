/*
 * Plays a video full screen with an ExoPlayer attached to the layout's player view, starting at
 * the position passed in. The player lives from onCreate to onDestroy. It pauses in onPause and is
 * released in onDestroy. onBackPressed copies its current position into the result before the
 * screen closes.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belrito.R;
import com.belrito.base.model.Media;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ExoPlayer;

/**
 * A product video at full screen: extras "media" and "media_position" (ms). Leaving hands the
 * position back as "media_position", so the detail screen's player goes on from there.
 */
public class VideoFullscreenActivity extends BelritoBaseActivity {
    public Media media;
    public ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fullscreen);
        media = (Media) getIntent().getSerializableExtra("media");
        player = new ExoPlayerImpl(this);
        PlayerView playerView = findViewById(R.id.fullscreen_player);
        playerView.setPlayer(player);
        findViewById(R.id.fullscreenCloseBtn).setOnClickListener(view -> onBackPressed());
        player.prepare();
        // The seek comes after prepare, and a missing extra defaults to 0, which starts at the
        // beginning.
        player.seekTo(getIntent().getLongExtra("media_position", 0L));
        player.setPlayWhenReady(true);
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // gets no position.
        setResult(RESULT_OK, new Intent().putExtra("media_position", player.getCurrentPosition()));
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Playback stops but the player is kept, so its position is still there if the screen
        // comes back.
        player.setPlayWhenReady(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy. The player must not be used after this line.
        player.release();
        super.onDestroy();
    }
}
