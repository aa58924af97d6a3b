/*
 * Wraps a native software video decoder behind the BaseDecoder contract. The constructor creates
 * the native state, and configureDecoder stores the surface, mime and size and passes them down,
 * so it must run before the first decodeFrame. decodeFrame hands each compressed frame to native
 * code. When a frame brings a different positive width or height, the native decoder is torn down,
 * created again and reconfigured with the stored surface and mime.
 */
package com.dalrerio.media.player.decoder;

import android.view.Surface;

import com.dalrerio.media.player.LoadUtils;

import java.nio.ByteBuffer;

import unnamed.Logger;

public class FFmpegDecoder extends BaseDecoder{
    private static final String TAG = "FFmpegDecoder";
    private int mWidth;
    private int mHeight;
    private String mMime;
    private Surface mSurface;

    static {
        // Runs when the class is initialised, so both libraries are loaded before the
        // constructor's native init call.
        LoadUtils.LoadLibraries("ijkffmpeg");
        LoadUtils.LoadLibraries("FFmpegDecoderNative");
    }
    public FFmpegDecoder() {
        init();
    }

    @Override
    public int configureDecoder(Surface surface, String mime, int width, int height) {
        mWidth = width;
        mHeight = height;
        mMime = mime;
        mSurface = surface;
        configure(mSurface, mMime, mWidth, mHeight);
        // Always returns 0, so a caller that checks for a negative result never sees a failure
        // from this decoder.
        return 0;
    }

    @Override
    public int startDecoder() {
        return 0;
    }

    public int reconfigureDecoder(int width, int height) {
        Logger.log(TAG, "jdoe *********************** reconfigureDecoder");
        mWidth = width;
        mHeight = height;
        // Release followed by init recreates the native state; configure then reuses the surface
        // and mime saved by configureDecoder.
        release();
        init();
        configure(mSurface, mMime, mWidth, mHeight);
        return 0;
    }

    @Override
    public int decodeFrame(ByteBuffer buffer, int width, int height, long pts, boolean sync, AudioDecoder audioDecoder) {
        // Rebuild the native decoder when the stream's dimensions change
        if (height > 0 && mHeight != height
                || width > 0 && mWidth != width) {
            reconfigureDecoder(width, height);
        }
        // Size is the capacity, not the remaining bytes, so the buffer should be allocated at its
        // exact frame size, as the extractors' read buffers are; array() also needs a heap buffer
        // with an accessible backing array.
        int byteSize = buffer.capacity();
        return decode(buffer.array(), byteSize);
    }

    @Override
    public void releaseDecoder() {
        release();
    }

    private native void init();
    private native void configure(Surface surface, String mime, int width, int height);
    private native int decode(byte[] input, int size);
    private native void release();
}
