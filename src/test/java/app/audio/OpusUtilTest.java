/*
 * Checks that Opus initialization data is the header itself, unchanged, followed by pre-skip and
 * seek pre-roll as native-order nanosecond longs.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import org.junit.Test;

public class OpusUtilTest {

    private static long nanos(byte[] value) {
        return ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getLong();
    }

    @Test
    public void initializationDataHoldsHeaderPreSkipAndSeekPreRoll() {
        byte[] header = new byte[19];
        header[10] = 0x38; // 312 samples, little-endian
        header[11] = 0x01;
        List<byte[]> data = OpusUtil.getInitializationData(header);
        assertEquals(3, data.size());
        assertSame(header, data.get(0));
        // Opus counts pre-skip at 48 kHz: 312 samples × 1,000,000,000 / 48,000 = 6,500,000 ns.
        assertEquals(6_500_000L, nanos(data.get(1)));
        assertEquals(80_000_000L, nanos(data.get(2)));
    }
}
