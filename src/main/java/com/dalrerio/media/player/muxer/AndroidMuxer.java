package com.dalrerio.media.player.muxer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import unnamed.Logger;

/**
 * Records the frames the player decodes, as they come (H.264 Annex-B), into a file in the app's
 * temporary directory. A raw stream has no place for timing, so pts is not kept.
 */
public class AndroidMuxer {
    private static final String TAG = "AndroidMuxer";

    private FileOutputStream mOutput;

    public void start() {
        // The name holds the start time in ms, so each start makes a new file.
        File file = new File(System.getProperty("java.io.tmpdir"), "record_" + System.currentTimeMillis() + ".h264");
        try {
            mOutput = new FileOutputStream(file);
        } catch (IOException e) {
            Logger.log(TAG, "devuser *********************** start e: " + e);
        }
    }

    public void write(ByteBuffer frame, long pts) {
        if (mOutput == null) {
            return;
        }
        try {
            byte[] data = new byte[frame.remaining()];
            // Reads a duplicate, so the caller's buffer position does not move.
            frame.duplicate().get(data);
            mOutput.write(data);
        } catch (IOException e) {
            Logger.log(TAG, "devuser *********************** write e: " + e);
            // After a failed write, later frames are dropped.
            close();
        }
    }

    public void close() {
        if (mOutput != null) {
            try {
                mOutput.close();
            } catch (IOException e) {
                Logger.log(TAG, "devuser *********************** close e: " + e);
            }
            // Cleared even when close fails, so close can be called twice.
            mOutput = null;
        }
    }
}
