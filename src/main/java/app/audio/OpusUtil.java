/*
 * Builds the three-entry codec setup list for an Opus stream: the identification header as given,
 * then the header's pre-skip and a fixed seek pre-roll, each converted to nanoseconds.
 */
package app.audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class OpusUtil {

    private static final int FULL_CODEC_INITIALIZATION_DATA_BUFFER_COUNT = 3;

    public static List<byte[]> getInitializationData(byte[] header) {
        // Pre-skip is the unsigned little-endian 16-bit value at bytes 10 and 11: bytes 0x38, 0x01
        // give 312 samples, and 312 × 10^9 / 48000 = 6500000 ns.
        long preSkipSamples = ((header[11] & 0xFF) << 8) | (header[10] & 0xFF);
        long preSkipNanos = (preSkipSamples * 1000000000L) / 48000;
        long seekPreRollNanos = 80_000_000;
        List<byte[]> initializationData = new ArrayList<>(FULL_CODEC_INITIALIZATION_DATA_BUFFER_COUNT);
        initializationData.add(header);
        initializationData.add(buildNativeOrderByteArray(preSkipNanos));
        initializationData.add(buildNativeOrderByteArray(seekPreRollNanos));
        return initializationData;
    }

    public static byte[] buildNativeOrderByteArray(long value) {
        // Eight bytes in the platform's native byte order.
        return ByteBuffer.allocate(Long.SIZE / Byte.SIZE).order(ByteOrder.nativeOrder()).putLong(value).array();
    }
}
