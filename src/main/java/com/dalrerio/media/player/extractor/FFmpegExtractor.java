/*
 * Reads video and audio packets through a native demuxer opened on one URL from a list. The
 * constructor opens the URL at the given list position, and start, pause and release drive the
 * native session. Each read copies a packet from a fixed scratch array into a ByteBuffer sized to
 * the packet. Native code reports stream errors through eventCallback, which forwards the known
 * ones to the listener. Width, height and frame rate are not overridden, so they return the base
 * defaults of 0.
 */
package com.dalrerio.media.player.extractor;

import android.net.Uri;

import com.dalrerio.media.player.LoadUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

import unnamed.Logger;

public class FFmpegExtractor extends BaseExtractor {
    private static final String TAG = "FFmpegExtractor";
    List<Uri> mUris;
    private int mCurrIndex;

    public FFmpegExtractor(List<Uri> uris, OnEventListener listener, int index) {
        mUris = uris;
        mCurrIndex = index;
        mEventListener = listener;

        // Here index is a zero-based list position, unlike the argument to switchVideo.
        init(mUris.get(mCurrIndex).toString());
    }

    @Override
    public void releaseExtractor() {
        release();
        if (mEventListener != null) {
            // Clearing the listener stops later native callbacks from reaching it.
            mEventListener = null;
        }
    }

    @Override
    public void startExtractor() {
        start();
    }

    @Override
    public void pauseExtractor() {
        pause();
    }

    @Override
    public ByteBuffer getVideoFrame() {
        ByteBuffer frameRet = null;
        // Scratch space is 640*480*2 = 614400 bytes per call; the native read returns the packet
        // length, and a result of 0 or less yields null.
        byte[] frame = new byte[640*480*2];
        int size = nativeReadVideo(frame);
        if (size > 0) {
            frameRet = ByteBuffer.allocate(size);
            // Only size bytes are copied, so the capacity equals the packet length: a size of 5000
            // gives a 5000-byte buffer with position 0 and limit 5000 after flip. The Buffer cast
            // calls flip through the Buffer type, which keeps the call resolvable on older
            // runtimes.
            frameRet.put(frame, 0, size);
            ((Buffer) frameRet).flip();
        }

        return frameRet;
    }

    @Override
    public ByteBuffer getAudioFrame() {
        ByteBuffer frameRet = null;
        // Audio packets use a 10240-byte scratch array and return null on an empty read, like
        // video.
        byte[] frame = new byte[10240];
        int size = nativeReadAudio(frame);
        if (size > 0) {
            frameRet = ByteBuffer.allocate(size);
            frameRet.put(frame, 0, size);
            ((Buffer) frameRet).flip();
        }

        return frameRet;
    }

    // Invoked from native code to report stream errors
    public void eventCallback(int type) {
        // Only these five codes reach the listener, with 0 as the second argument; others, such as
        // SERVER_REFUSE or SOCKET_INVALID, are only logged.
        switch (type) {
            case COMMON_MEDIA_ERROR_CONNECT_ABORT:
            case COMMON_MEDIA_ERROR_IO:
            case COMMON_MEDIA_ERROR_NETWORK_UNREACHABLE:
            case COMMON_MEDIA_ERROR_TIMED_OUT:
            case COMMON_MEDIA_ERROR_EXIT:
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
    public int getSampleRate() {
        return nativeSampleRate();
    }

    @Override
    public boolean needResync() {
        return nativeNeedResync();
    }

    @Override
    public void switchVideo(int index) {
        Logger.log(TAG, "jdoe *********************** switchVideo");
        // The index is one-based, so 2 selects mUris.get(1); the native session is released before
        // init opens the new URL.
        mCurrIndex = index - 1;
        release();
        init(mUris.get(mCurrIndex).toString());
    }

    @Override
    public int getCurrIndex() {
        return mCurrIndex;
    }
    @Override
    public void setBufferMax(int time) {
        setBuffering(time);
    }

    static {
        // Loaded when the class is initialised, before the constructor's native init runs.
        LoadUtils.LoadLibraries("ijkffmpeg");
        LoadUtils.LoadLibraries("FFmpegExtractorNative");
    }
    private native void init(String url);
    private native void start();
    private native void pause();
    private native void release();
    private native void setBuffering(int time);
    private native int nativeReadVideo(byte[] frame);
    private native int nativeReadAudio(byte[] frame);
    private native long nativeGetVideoPts();
    private native long nativeGetAudioPts();
    private native boolean nativeNeedResync();
    private native int nativeSampleRate();
}
