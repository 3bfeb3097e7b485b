// Stand-in for ExoPlayer 2's PlaybackParameters (the value PlaybackInfo holds and onPlaybackParametersChanged reports).
package com.google.android.exoplayer2;
public class PlaybackParameters {}
