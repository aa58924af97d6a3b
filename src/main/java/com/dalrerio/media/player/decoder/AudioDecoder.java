/*
 * Decodes the audio samples supplied by a VideoExtractor on its own thread and plays them through
 * an AudioTrack. run() polls the extractor, builds the AAC MediaCodec and AudioTrack on the first
 * sample, records each sample's pts as the current audio time and decodes it, writing PCM output
 * to the track. audioCurrentTime() exposes that time so AndroidDecoder can pace video against it.
 * release() stops the loop and waits for run() to end before it frees the codec and track.
 */
package com.dalrerio.media.player.decoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.dalrerio.media.player.extractor.VideoExtractor;

import java.io.IOException;
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import unnamed.Logger;

public class AudioDecoder extends Thread {
    private String TAG = "AudioDecoder";

    enum AudioState {
        state_unknown,
        state_prepared,
        state_playing,
        state_stopped
    }

    private VideoExtractor mExtractor;
    private MediaCodec mMediaCodec;
    private MediaCodec.BufferInfo mBufferInfo;
    private MediaFormat mMediaFormat;
    private AudioTrack mAudioTrack;
    private AudioState mAudioState;

    /**
     * pts of the last sample handed to the decoder, -1 until the first one; run() writes it and
     * other threads read it through audioCurrentTime().
     */
    private long mCurrentTime = -1;
    private boolean mPlayExit;
    /**
     * Created at the top of run(), so it is null until the thread runs; release() waits on it for
     * run()'s final notify.
     */
    private Object mThreadLock;
    /**
     * True until the first non-null sample triggers init().
     */
    private boolean firstFrame;

    public AudioDecoder(VideoExtractor extractor) {
        mExtractor = extractor;
        mPlayExit = false;
        firstFrame = true;
    }

    /**
     * The sample rate comes from the extractor, with 48000 used when it reports 0 or less; the
     * format is stereo AAC with ADTS headers and the LC profile. Returns -1 if the codec cannot be
     * created, configured or started, and in that case no AudioTrack is made.
     */
    private int init() {
        int sampleRate = mExtractor.getSampleRate();
        if (sampleRate <= 0) {
            sampleRate = 48000;
        }
        mBufferInfo = new MediaCodec.BufferInfo();
        Logger.log(TAG, "dbg *********************** init sampleRate: " + sampleRate);
        mMediaFormat = MediaFormat.createAudioFormat("audio/mp4a-latm",
                sampleRate, 2);
        /* CSD */
        mMediaFormat.setInteger(MediaFormat.KEY_IS_ADTS, 1);
        mMediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);

        /* AAC Decoder */
        byte[] configData = null;
        // Only 48000 and 44100 have config data; any other rate gives a null array, and
        // csd-0 is then left unset so the decoder reads the ADTS headers.
        if (sampleRate == 48000) {
            configData = new byte[]{(byte) 0x11, (byte) 0x90};
        } else if (sampleRate == 44100) {
            configData = new byte[]{(byte) 0x12, (byte) 0x10};
        }
        if (configData != null) {
            ByteBuffer csd0 = ByteBuffer.wrap(configData);
            mMediaFormat.setByteBuffer("csd-0", csd0);
        }

        try {
            mMediaCodec = MediaCodec.createDecoderByType("audio/mp4a-latm");
            mMediaCodec.configure(mMediaFormat, null, null, 0);
            mMediaCodec.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Logger.log(TAG, "dbg ****** codec 'audio/mp4a-latm' failed configuration. " + e);
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.log(TAG, "dbg ****** codec 'audio/mp4a-latm' failed configuration. " + e);
            return -1;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Logger.log(TAG, "dbg ****** codec 'audio/mp4a-latm' failed configuration. " + e);
            return -1;
        }

        /* AudioTrack */
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        mAudioTrack.play();
        return 0;
    }

    /**
     * Returns 0 when no input slot frees within 1000 microseconds, 1 once the sample is queued,
     * and -1 on an exception, which includes every call after init() has failed.
     */
    private int decode(ByteBuffer bytes) {
        int result;
        try {
            int inputIndex = mMediaCodec.dequeueInputBuffer(1000);
            if (inputIndex >= 0) {
                ByteBuffer inputBuffer = mMediaCodec.getInputBuffers()[inputIndex];
                int length = copyData(bytes, inputBuffer);
                mMediaCodec.queueInputBuffer(inputIndex, 0, length, 0, 0);
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {

                }
                return 0;
            }

            // Drains output until none is ready, waiting up to 10 ms only for the first buffer;
            // each buffer's PCM bytes are copied into a new array and written to the track, then
            // released with render false because nothing is drawn.
            int outputIndex = mMediaCodec.dequeueOutputBuffer(mBufferInfo, 10000);
            result = 1;
            while (outputIndex >= 0) {
                ByteBuffer outputBuffer = mMediaCodec.getOutputBuffers()[outputIndex];
                byte[] outData = new byte[mBufferInfo.size];
                outputBuffer.get(outData);
                outputBuffer.clear();
                mAudioTrack.write(outData, mBufferInfo.offset,
                        mBufferInfo.offset + mBufferInfo.size);
                mMediaCodec.releaseOutputBuffer(outputIndex, false);
                outputIndex = mMediaCodec.dequeueOutputBuffer(mBufferInfo, 0);
            }
        } catch (IllegalStateException e) {
            Logger.log(TAG, "dbg *********************** : exception: " + e);
            result = -1;
        } catch (NullPointerException e) {
            Logger.log(TAG, "dbg *********************** : exception: " + e);
            result = -1;
        }
        return result;
    }

    @Override
    public void run() {
        mThreadLock = new Object();
        Logger.log(TAG, "dbg *********************** run");
        // decode()'s result is not checked, so a sample that gets 0 is not retried and the loop
        // fetches the next one.
        while (!mPlayExit && null != mExtractor) {
            ByteBuffer audioSample = mExtractor.getAudioFrame();
            if (audioSample != null) {
                if (firstFrame) {
                    // init() runs on the first sample only, and firstFrame is cleared even when it
                    // returns -1.
                    init();
                    firstFrame = false;
                }
                // The time is set before decoding, so it reflects the sample being decoded, not
                // the audio the track is playing.
                mCurrentTime = mExtractor.getAudioPts();
                decode(audioSample);
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {

                }
            }
        }
        Logger.log(TAG, "dbg *********************** audio exit");
        // Wakes release(), which sets mPlayExit and waits on this lock.
        synchronized (mThreadLock) {
            mThreadLock.notify();
        }
    }

    @Override
    public void start() {
        // A repeat call while playing is ignored; a call after release() reaches Thread.start()
        // again, and its IllegalThreadStateException is caught and logged.
        if (mAudioState != AudioState.state_playing) {
            Logger.log(TAG, "dbg *********************** start");
            mAudioState = AudioState.state_playing;
            try {
                super.start();
            } catch (IllegalThreadStateException e) {
                Logger.log(TAG, "dbg *********************** e: " + e);
            }
        }
    }

    public void release() {
        // Runs once, because later calls see state_stopped. If run() has not yet created
        // mThreadLock, only the exit flag is set and nothing waits.
        if (mAudioState != AudioState.state_stopped) {
            mAudioState = AudioState.state_stopped;
            if (mThreadLock != null) {
                synchronized (mThreadLock) {
                    try {
                        mPlayExit = true;
                        // Once run() is looping it can leave only after this flag is set, and its
                        // notify needs this lock, which wait() gives up.
                        mThreadLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mThreadLock = null;
            } else {
                mPlayExit = true;
            }
            try {
                // The codec is stopped only after the wait above, so run() has stopped calling
                // decode().
                if (mMediaCodec != null) {
                    mMediaCodec.stop();
                    mMediaCodec.release();
                    mMediaCodec = null;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            Logger.log(TAG, "dbg *********************** release");

            if (mAudioTrack != null) {
                mAudioTrack.stop();
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }
    }

    /**
     * Reads capacity() bytes from the buffer's position, so a buffer with fewer bytes remaining
     * throws BufferUnderflowException; that case and an input slot that is too small both give 0,
     * and an empty input is then queued.
     */
    private int copyData(ByteBuffer src, ByteBuffer dst) {
        int size = 0;
        try {
            if (src != null) {
                size = src.capacity();
                /* create temp array to save src data */
                byte[] temp = new byte[size];
                src.get(temp);
                /* put data to dst */
                dst.put(temp);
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

    public long audioCurrentTime() {
        return mCurrentTime;
    }
}
