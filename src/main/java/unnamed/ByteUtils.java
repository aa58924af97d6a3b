/*
 * Static helpers for raw byte arrays: printing bytes as hex, reversing, encoding a short as two
 * big-endian bytes, joining two arrays and dropping a two-byte prefix. Each array helper returns a
 * newly allocated array and leaves its input unchanged. isMockEnabled always reports false.
 */
package unnamed;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class ByteUtils {

    /**
     * Copies raw into a new buffer, prints each byte on its own line and returns the buffer's
     * backing array. Byte order does not affect single-byte put or get, so the result holds the
     * same bytes as raw. The %x conversion prints a negative byte as its unsigned value, so -1
     * prints 0xff.
     */
    public static byte[] logBytes(byte[] raw) {
        ByteBuffer bb = ByteBuffer.allocate(raw.length);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(raw);

        bb.order(ByteOrder.BIG_ENDIAN);
        bb.rewind();
        for(int i=0;i!=bb.capacity();++i) {
            System.out.format( "0x%x\n",bb.get(i));
        }
        return bb.array();
    }

    public static byte[] reverseBytes(byte[] bytes) {
        byte[] result = new byte[bytes.length];

        for (int i = 0; i < result.length; i++)
            result[result.length - i - 1] = bytes[i];
        return result;
    }

    /**
     * Writes the short most significant byte first, so 0x0102 gives [1, 2] and -1 gives [-1, -1],
     * then logs the pair before returning it.
     */
    public static byte[] shortToBytes(short shortValue) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(2);
        ByteBuffer result = byteBuffer.order(ByteOrder.BIG_ENDIAN).putShort(shortValue);

        result.rewind();
        byte[] length = result.array();
        Log.e("devuser","log length2byte " + Arrays.toString(length));
        return length;
    }

    public static boolean isMockEnabled() {
        boolean isMock = false;
        return isMock;
    }

    /**
     * Fills the result with b1's bytes first, then b2's, so [1, 2] and [3] give [1, 2, 3]; either
     * argument being null throws NullPointerException.
     */
    public static byte[] concatBytes(byte[] b1, byte[] b2) {
        byte[] bnew = new byte[b1.length + b2.length];

        for (int i = 0; i < bnew.length; i++) {
            if (i < b1.length) {
                bnew[i] = b1[i];
            } else {
                bnew[i] = b2[i - b1.length];
            }
        }
        return bnew;
    }

    /**
     * Returns everything after the first two bytes, so [9, 9, 5, 6] gives [5, 6]; an input shorter
     * than two bytes makes the array size negative and throws NegativeArraySizeException.
     */
    public static byte[] stripHeader(byte[] org) {
        byte[] dst = new byte[org.length - 2];
        for (int i = 0; i != org.length - 2; ++i) {
            dst[i] = org[i + 2];
        }
        return dst;
    }

}
