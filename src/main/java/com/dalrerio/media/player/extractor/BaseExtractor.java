/*
 * Defines the extractor contract as a concrete class whose methods do nothing and return null,
 * zero or false. A subclass overrides only what its source supports, and every other call falls
 * back to these defaults. The class also holds the shared info and error codes that native code
 * reports through the subclasses' eventCallback methods, along with the listener that receives
 * them.
 */
package com.dalrerio.media.player.extractor;

import java.nio.ByteBuffer;

public class BaseExtractor {
    /**
     * Info codes are positive and the error codes below are negative, so the sign alone separates
     * the two groups.
     */
    public static final int COMMON_MEDIA_INFO_RECONNECT_TIMES    = 1;
    public static final int COMMON_MEDIA_INFO_BIT_RATE           = 2;

    // **************************** native error  start ******************************//
    public static final int COMMON_MEDIA_ERROR_UNKNOWN               = -1;
    public static final int COMMON_MEDIA_ERROR_TIMED_OUT             = -2;
    public static final int COMMON_MEDIA_ERROR_NETWORK_UNREACHABLE   = -3;
    public static final int COMMON_MEDIA_ERROR_IO                    = -4;
    public static final int COMMON_MEDIA_ERROR_CONNECT_ABORT         = -5;
    public static final int COMMON_MEDIA_ERROR_SERVER_REFUSE         = -6;
    public static final int COMMON_MEDIA_ERROR_ABNORMAL_CLOSE        = -7;
    public static final int COMMON_MEDIA_ERROR_NEVER_CONNECTED       = -8;
    public static final int COMMON_MEDIA_ERROR_EXIT                  = -9;
    public static final int COMMON_MEDIA_ERROR_SOCKET_INVALID        = -10;

    // **************************** native error  end ******************************//
    public interface OnEventListener {
        public void onEvent(int type, int other);
    }

    /**
     * Package-private, so subclasses in this package set it in their constructors and clear it on
     * release.
     */
    OnEventListener mEventListener;

    public void releaseExtractor() {
    }

    public void startExtractor() {
    }

    public void pauseExtractor() {
    }

    /**
     * Null means no frame is available, so callers must check before using the result.
     */
    public ByteBuffer getVideoFrame() {
        return null;
    }

    public ByteBuffer getAudioFrame() {
        return null;
    }

    public int getSampleRate() { return 0; }
    public int getWidth() { return 0; }
    public int getHeight() { return 0; }
    public long getVideoPts() { return 0; }
    public long getAudioPts() { return 0; }
    public boolean needResync() { return false; }
    public void setBufferMax(int time) {}
    /**
     * The subclasses treat index as one-based and store index minus one.
     */
    public void switchVideo(int index) {}
    public int getCurrIndex() {return 0;}
    public float getRealFrameRate(int index) { return 0; }
}
