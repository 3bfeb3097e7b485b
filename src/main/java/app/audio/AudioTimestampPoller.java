/*
 * Tracks which polling state applies to an AudioTrack's timestamps and how long to wait between
 * samples in that state. The constructor picks the starting state: from API 19 it wraps the track
 * in a TrackTimestamp and enters state 0 through start(); below that no wrapper exists and the
 * state is 3. pollIntervalUs changes only in setState.
 */
package app.audio;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.util.Util;

public final class AudioTimestampPoller {

    @Nullable
    public final TrackTimestamp timestamps;

    public int state;

    public long pollIntervalUs;

    public long sampleStartUs;

    public long lastReportedPosition;

    public long positionOffset;

    public AudioTimestampPoller(AudioTrack audioTrack) {
        if (Util.SDK_INT >= 19) {
            timestamps = new TrackTimestamp(audioTrack);
            start();
        } else {
            timestamps = null;
            setState(3);
        }
    }

    /**
     * Does nothing when timestamps is null, so below API 19 the state stays 3.
     */
    public void start() {
        if (timestamps != null) {
            setState(0);
        }
    }

    // Each state selects the interval between timestamp samples.
    public final void setState(int state) {
        this.state = state;
        switch (state) {
            // State 0 restarts sampling: offset cleared, last reported position set to -1, start
            // time taken as System.nanoTime divided by 1000, giving microseconds.
            case 0:
                positionOffset = 0;
                lastReportedPosition = -1;
                sampleStartUs = System.nanoTime() / 1000;
                pollIntervalUs = 10000;
                break;
            case 1:
                pollIntervalUs = 10000;
                break;
            // States 2 and 3 share the longest wait, 10000000 µs or 10 s; state 4 waits 500 ms;
            // states 0 and 1 wait 10 ms.
            case 2:
            case 3:
                pollIntervalUs = 10000000;
                break;
            case 4:
                pollIntervalUs = 500000;
                break;
            default:
                throw new IllegalStateException();
        }
    }

    @RequiresApi(19)
    public static final class TrackTimestamp {

        public final AudioTrack track;

        public final AudioTimestamp timestamp;

        public long wrapOffset;

        public long lastPosition;

        public long positionRaw;

        public TrackTimestamp(AudioTrack audioTrack) {
            track = audioTrack;
            timestamp = new AudioTimestamp();
        }
    }
}
