/*
 * Stand-in for the game's servers: makes the video socket's H.264 stream (Annex-B, Baseline,
 * 240x320). Every tenth frame is a keyframe (SPS, PPS and an IDR picture of I_PCM macroblocks: a
 * solid colour with a band that moves); the frames between repeat it (P pictures, all skipped).
 */
package standin;

import java.io.ByteArrayOutputStream;

final class Frames {
    private static final int W_MB = 15;
    private static final int H_MB = 20;
    private final int seed;
    private int n;

    Frames(int seed) {
        this.seed = seed;
    }

    /** The next frame, one access unit starting with 00 00 00 01. */
    byte[] next() {
        int i = n++ % 10;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (i == 0) {
            nal(out, 0x67, sps());
            nal(out, 0x68, pps());
            nal(out, 0x65, idr(n / 10));
        } else {
            nal(out, 0x41, skipped(i));
        }
        return out.toByteArray();
    }

    private static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66).u(8, 0xC0).u(8, 30).ue(0);
        b.ue(0).ue(2).ue(1).u(1, 0);
        b.ue(W_MB - 1).ue(H_MB - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0);
        return b.trailing();
    }

    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0);
        b.se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0);
        return b.trailing();
    }

    private byte[] idr(int k) {
        Bits b = new Bits();
        b.ue(0).ue(7).ue(0).u(4, 0).ue(k % 2).u(1, 0).u(1, 0).se(0).ue(1);
        int hue = (seed + k * 40) & 0xff;
        int y = 60 + (hue % 120);
        int cb = 16 + ((hue * 3) % 224);
        int cr = 16 + ((255 - hue) % 224);
        int band = (k * 4) % H_MB;
        for (int mb = 0; mb < W_MB * H_MB; mb++) {
            b.ue(25).align();
            int luma = mb / W_MB == band ? 235 : y;
            for (int s = 0; s < 256; s++) {
                b.u(8, luma);
            }
            for (int s = 0; s < 64; s++) {
                b.u(8, cb);
            }
            for (int s = 0; s < 64; s++) {
                b.u(8, cr);
            }
        }
        return b.trailing();
    }

    private static byte[] skipped(int frameNum) {
        Bits b = new Bits();
        b.ue(0).ue(5).ue(0).u(4, frameNum).u(1, 0).u(1, 0).u(1, 0).se(0).ue(1);
        b.ue(W_MB * H_MB);
        return b.trailing();
    }

    /** Start code, header byte, then the payload with emulation prevention bytes. */
    private static void nal(ByteArrayOutputStream out, int header, byte[] rbsp) {
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(header);
        int zeros = 0;
        for (byte v : rbsp) {
            if (zeros == 2 && (v & 0xff) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
    }

    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur;
        private int used;

        Bits u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = (cur << 1) | ((value >> i) & 1);
                if (++used == 8) {
                    out.write(cur);
                    cur = 0;
                    used = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int v = value + 1;
            int len = 32 - Integer.numberOfLeadingZeros(v);
            return u(len - 1, 0).u(len, v);
        }

        Bits se(int value) {
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        Bits align() {
            while (used != 0) {
                u(1, 0);
            }
            return this;
        }

        byte[] trailing() {
            u(1, 1).align();
            return out.toByteArray();
        }
    }
}
