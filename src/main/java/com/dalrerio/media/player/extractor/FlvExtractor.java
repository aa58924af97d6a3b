/*
 * Reads FLV video and audio through a native reader that can hold one stream or two at once.
 * Double-stream mode applies only when the flag is true and exactly two URLs are given. In that
 * mode both URLs are opened together, and each read passes the current index to choose which
 * stream's packet to return. Otherwise one URL is opened and reads always use index 0. Reads copy
 * a packet into an exactly sized ByteBuffer, and eventCallback forwards a fixed set of native
 * errors to the listener.
 */
package com.dalrerio.media.player.extractor;

import android.net.Uri;

import com.dalrerio.media.player.LoadUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

import unnamed.Logger;

public class FlvExtractor extends BaseExtractor {
    private static final String TAG = "FlvExtractor";
    /**
     * These are static, so every instance shares them; switchVideo sets mResync to 1, and nothing
     * in this class resets it.
     */
    public static long mPts = 0;
    public static int mResync = 0;
    private List<Uri> mUris;
    private int mCurrentIndex = 0;
    private int mStreamCounts = 0;
    private boolean mDoubleStream = false;
    private native void nativeInit(String uri1, String uri2);
    private native void nativeClose();
    private native void setBuffering(int index);
    private native int nativeWidth();
    private native int nativeHeight();
    private native int nativeReadVideo(byte[] frame, int index);
    private native int nativeReadAudio(byte[] frame, int index);
    private native long nativeGetVideoPts();
    private native long nativeGetAudioPts();
    private native boolean nativeNeedResync();
    private native int nativeSampleRate();
    private native float nativeGetRealFrameRate(int index);

    public FlvExtractor(List<Uri> uri, OnEventListener listener, int curIndex, boolean doubleStreaming) {
        mCurrentIndex = curIndex;
        mUris = uri;
        mEventListener = listener;
        mStreamCounts = mUris.size();
        mDoubleStream = doubleStreaming;
        // Logs the first URL even when curIndex selects a different one.
        Logger.log(TAG, "jdoe *********************** uri: " + mUris.get(0));
        if (mDoubleStream && mStreamCounts == 2) {
            nativeInit(mUris.get(0).toString(), mUris.get(1).toString());
        } else {
            // Passing null as the second URL opens a single stream.
            nativeInit(mUris.get(mCurrentIndex).toString(), null);
        }
    }

    @Override
    public void releaseExtractor() {
        nativeClose();
        if (mEventListener != null) {
            mEventListener = null;
        }
    }

    @Override
    public ByteBuffer getVideoFrame() {
        ByteBuffer frameRet = null;
        // Scratch space is 640*480*2 = 614400 bytes; the heap allocation lets array() hand its
        // backing array to native code.
        ByteBuffer frameTemp = ByteBuffer.allocate(640*480*2);
        int size = 0;
        if (mDoubleStream && mStreamCounts == 2) {
            // mCurrentIndex chooses which of the two open streams supplies the packet.
            size = nativeReadVideo(frameTemp.array(), mCurrentIndex);
        } else {
            size = nativeReadVideo(frameTemp.array(), 0);
        }

        if (size > 0) {
            frameRet = ByteBuffer.allocate(size);
            frameRet.put(frameTemp.array(), 0, size);
            ((Buffer) frameRet).flip();
        }

        return frameRet;
    }

    @Override
    public ByteBuffer getAudioFrame() {
        ByteBuffer frameRet = null;
        // The audio scratch array is 1024 bytes, smaller than the FFmpeg extractor's 10240.
        byte[] frame = new byte[1024];
        int size = 0;
        if (mDoubleStream && mStreamCounts == 2) {
            size = nativeReadAudio(frame, mCurrentIndex);
        } else {
            size = nativeReadAudio(frame, 0);
        }
        if (size > 0) {
            frameRet = ByteBuffer.allocate(size);
            frameRet.put(frame, 0, size);
            ((Buffer) frameRet).flip();
        }

        return frameRet;
    }

    // Invoked from native code to report stream errors
    public void eventCallback(int type) {
        // Six codes reach the listener; unlike the FFmpeg extractor, this set includes
        // SOCKET_INVALID and NEVER_CONNECTED but not EXIT.
        switch (type) {
            case COMMON_MEDIA_ERROR_TIMED_OUT:
            case COMMON_MEDIA_ERROR_NETWORK_UNREACHABLE:
            case COMMON_MEDIA_ERROR_IO:
            case COMMON_MEDIA_ERROR_CONNECT_ABORT:
            case COMMON_MEDIA_ERROR_SOCKET_INVALID:
            case COMMON_MEDIA_ERROR_NEVER_CONNECTED:
                Logger.log(TAG, "jdoe *********************** type: " + type);
                if (mEventListener != null) {
                    mEventListener.onEvent(type, 0);
                }
                break;
            default:
                Logger.log(TAG, "jdoe *********************** unknown error");
                break;
        }
    }

    @Override
    public long getVideoPts() { return nativeGetVideoPts(); }
    @Override
    public long getAudioPts() { return nativeGetAudioPts(); }

    @Override
    public float getRealFrameRate(int index) {
        // The index goes straight to native code; extractors without this override return the base
        // default of 0.
        return nativeGetRealFrameRate(index);
    }
    @Override
    public int getSampleRate() {
        return nativeSampleRate();
    }
    @Override
    public int getWidth() { return nativeWidth(); }
    @Override
    public int getHeight() { return nativeHeight(); }
    @Override
    public boolean needResync() {
        return nativeNeedResync();
    }

    @Override
    public void setBufferMax(int time) {
        setBuffering(time);
    }
    @Override
    public void switchVideo(int index) {
        Logger.log(TAG, "jdoe *********************** switchVideo");
        // The index is one-based, so 2 selects position 1, the second URL.
        mCurrentIndex = index - 1;

        mResync = 1;

        // In double-stream mode both streams stay open; only the read index changes
        if (!mDoubleStream) {
            nativeClose();
            // In single-stream mode the old stream is closed before init opens the newly selected
            // URL.
            nativeInit(mUris.get(mCurrentIndex).toString(), null);
        }
    }

    @Override
    public int getCurrIndex() {
        return mCurrentIndex;
    }

    static {
        // Only this library is loaded here, unlike the FFmpeg classes, which also load ijkffmpeg.
        LoadUtils.LoadLibraries("FlvExtractorNative");
    }
}
