/*
 * Base for decoder back ends. Each method is a no-op that returns 0, so a subclass overrides only
 * the steps it needs, as AndroidDecoder does for all four.
 */
package com.dalrerio.media.player.decoder;

import android.view.Surface;

import java.nio.ByteBuffer;

public abstract class BaseDecoder {
    private static final String TAG = "FFmpegDecoder";

    public int configureDecoder(Surface surface, String mimeType, int width, int height) {
        return 0;
    }

    public int startDecoder() {
        return 0;
    }

    public int decodeFrame(ByteBuffer bytes, int localSar, int globalSar, long pts, boolean iframe, AudioDecoder audioDecoder) {
        return 0;
    }

    public void releaseDecoder() {

    }
}
