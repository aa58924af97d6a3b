/*
 * Decodes video frames with the platform MediaCodec, rendering output directly to a Surface, and
 * paces each frame against an AudioDecoder's clock or against wall-clock time. The expected order
 * is configureDecoder(), startDecoder(), then decodeFrame() for each frame and releaseDecoder() at
 * the end. reconfigureDecoder() repeats release, configure and start with the stored surface and
 * mime type.
 */
package com.dalrerio.media.player.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import unnamed.Logger;

public class AndroidDecoder extends BaseDecoder {
    private String TAG = "AndroidDecoder";

    private MediaCodec mMediaCodec;
    private MediaCodec.BufferInfo mBufferInfo;
    private MediaFormat mMediaFormat;
    private Surface mSurface;
    private String mMime;
    private int mWidth;
    private int mHeight;
    private boolean mHasAudio;

    /**
     * Wall-clock pacing state for streams without audio; when firstFrame is false, the next frame
     * sets a new anchor in startTime and firstFrameTime.
     */
    private boolean firstFrame = false;
    private long startTime = 0;
    private long firstFrameTime = 0;

    public AndroidDecoder(boolean hasAudio) {
        mHasAudio = hasAudio;
    }

    @Override
    public int configureDecoder(Surface surface, String mimeType, int width, int height) {
        mWidth = width;
        mHeight = height;
        if (mMime != mimeType) {
            mMime = mimeType;
        }
        if (mSurface != surface) {
            mSurface = surface;
        }
        mBufferInfo = new MediaCodec.BufferInfo();
        mMediaFormat = MediaFormat.createVideoFormat(mimeType, width, height);
        /* setup decoder */
        try {
            mMediaCodec = MediaCodec.createDecoderByType(mMime);
            mMediaCodec.configure(mMediaFormat, surface, null, 0);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Logger.log(TAG, "dbg ****** codec '" + mMime + "' failed configuration. " + e);
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.log(TAG, "dbg ****** codec '" + mMime + "' failed configuration. " + e);
            return -1;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Logger.log(TAG, "dbg ****** codec '" + mMime + "' failed configuration. " + e);
            return -1;
        }
        return 0;
    }

    @Override
    public int startDecoder() {
        int result;
        try {
            mMediaCodec.start();
            result = 0;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    /**
     * The results of the three steps are ignored and 0 is returned; mSurface and mMime must come
     * from an earlier configureDecoder().
     */
    public int reconfigureDecoder(int width, int height) {
        Logger.log(TAG, "dbg *********************** reconfigureDecoder");
        releaseDecoder();
        configureDecoder(mSurface, mMime, width, height);
        startDecoder();
        return 0;
    }

    @Override
    public int decodeFrame(ByteBuffer bytes, int size, int offset, long pts, boolean iframe, AudioDecoder audioDecoder) {
        if (mHeight == offset && mWidth != size) {
        }
        try {
            // Waits up to 1000 microseconds for an input slot. With none, it sleeps 10 ms and
            // returns 0 without consuming the frame, so the caller has to resubmit it.
            int inputIndex = mMediaCodec.dequeueInputBuffer(1000);
            if (inputIndex >= 0) {
                ByteBuffer inputBuffer = mMediaCodec.getInputBuffers()[inputIndex];
                int length = copyData(bytes, inputBuffer);
                // Queued with presentation time 0 and no flags; syncVideo() does the pacing
                // instead, before any output is drained.
                mMediaCodec.queueInputBuffer(inputIndex, 0, length, 0, 0);
                /* sync video */
                syncVideo(pts, iframe, audioDecoder);
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {

                }
                return 0;
            }

            // Waits up to 10 ms for the first output and not at all for later ones, rendering each
            // released buffer to the surface. Returns 1 if nothing was ready and 2 if at least one
            // frame was rendered; negative indices such as a format change end the loop.
            int outputIndex = mMediaCodec.dequeueOutputBuffer(mBufferInfo, 10000);
            int result = 1;
            while (outputIndex >= 0) {
                mMediaCodec.releaseOutputBuffer(outputIndex, true);
                outputIndex = mMediaCodec.dequeueOutputBuffer(mBufferInfo, 0);
                result = 2;
            }
            return result;
        } catch (IllegalStateException e) {
            Logger.log(TAG, "dbg ****** e: " + e);
            return -1;
        } catch (NullPointerException e) {
            Logger.log(TAG, "dbg ****** e: " + e);
            return -1;
        }
    }

    @Override
    public void releaseDecoder() {
        // mMediaCodec is null afterwards, so a second call does nothing.
        if (mMediaCodec != null) {
            try {
                mMediaCodec.stop();
                mMediaCodec.release();
            } catch (IllegalStateException e) {
                Logger.log(TAG, "dbg ****** e: " + e);
            } catch (NullPointerException e) {
                Logger.log(TAG, "dbg ****** e: " + e);
            }
            mMediaCodec = null;
        }
    }

    /**
     * Copies the whole backing array and reports its capacity, ignoring position; a src larger
     * than dst is not copied and reports 0.
     */
    private int copyData(ByteBuffer src, ByteBuffer dst) {
        int size = 0;
        try {
            if (src != null) {
                size = src.capacity();
                /* put data to dst */
                dst.put(src.array());
            }
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            size = 0;
        } catch (BufferOverflowException e) {
            e.printStackTrace();
            size = 0;
        }
        return size;
    }

    private void syncVideo(long pts, boolean iframe, AudioDecoder audioDecoder) {
        // A negative pts turns pacing off for this frame.
        if (pts < 0) {
            return;
        }
        // With audio, the frame sleeps by how far its pts is ahead of the audio time; curTime > 0
        // skips pacing until audio has a timestamp, because AudioDecoder starts at -1.
        if (mHasAudio) {
            if (audioDecoder != null) {
                long curTime = audioDecoder.audioCurrentTime();
                if (curTime > 0) {
                    if (pts > curTime) {
                        try {
                            Thread.sleep(pts - curTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // Without audio, each key frame restarts the anchor, and pts is compared with
            // milliseconds. Example: anchor pts 1000 at time T; a frame with pts 1040 arriving at
            // T+25 has tickTime 40 and elapsedTime 25, so it sleeps 15 ms.
            if (iframe) {
                firstFrame = false;
            }
            if (!firstFrame) {
                /* The very first frame */
                firstFrame = true;
                startTime = System.currentTimeMillis();
                firstFrameTime = pts;
            } else {
                /* Sync to sys time */
                long current = System.currentTimeMillis();
                long elapsedTime = current - startTime;
                long tickTime = pts - firstFrameTime;
                if (tickTime > elapsedTime) {
                    try {
                        Thread.sleep(tickTime - elapsedTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
