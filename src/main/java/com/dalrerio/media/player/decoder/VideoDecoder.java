/*
 * Chooses between the MediaCodec-backed decoder and the native FFmpeg decoder, then forwards
 * start, decode and release to whichever one is active. Configuration is always for H.264 (AVC).
 * If the MediaCodec path reports a negative result, a software decoder replaces it and
 * getDecoderType reports the switch.
 */
package com.dalrerio.media.player.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

import unnamed.Logger;

public class VideoDecoder {
    public enum DecoderTypes {
        DecoderType_FFmpegDecoder,
        DecoderType_MediaCodec;
    }

    private String TAG = "VideoDecoder";
    private MediaCodec mMediaCodec;

    private BaseDecoder mDecoder;
    private DecoderTypes mDecoderType;
    /**
     * hardwareDecoder only reaches AndroidDecoder and has no effect when the FFmpeg type is
     * requested.
     */
    public VideoDecoder(Surface surface, DecoderTypes type, boolean hardwareDecoder, int width, int height) {
        mDecoderType = type;
        Logger.log(TAG, "jdoe ********* width: " + width
                + ", height: " + height);
        if (mDecoderType == DecoderTypes.DecoderType_MediaCodec) {
            mDecoder = new AndroidDecoder(hardwareDecoder);
        } else {
            mDecoder = new FFmpegDecoder();
        }
        int ret = mDecoder.configureDecoder(surface, MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        // Fall back to the software decoder when MediaCodec cannot be configured
        if (ret < 0 && mDecoderType == DecoderTypes.DecoderType_MediaCodec) {
            mDecoder = new FFmpegDecoder();
            mDecoderType = DecoderTypes.DecoderType_FFmpegDecoder;
            mDecoder.configureDecoder(surface, MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        }
    }

    public void start() {
        mDecoder.startDecoder();
    }

    public int decode(ByteBuffer data, int width, int height, long pts, boolean hw, AudioDecoder audioDecoder) {
        return mDecoder.decodeFrame(data, width, height, pts, hw, audioDecoder);
    }

    public void release() {
        mDecoder.releaseDecoder();
    }

    /**
     * Reflects the fallback, so a caller can tell that a requested MediaCodec decoder was replaced
     * by the software one.
     */
    public DecoderTypes getDecoderType() {
        return mDecoderType;
    }
}
