/*
 * Plays a video stream on its own thread. init builds a VideoExtractor from the URI list and a
 * VideoDecoder, plus an AudioDecoder when audio is on, then start launches run. run pulls frames
 * from the extractor, feeds them to the decoder and reports progress as Handler messages. Other
 * threads steer the loop only by raising flags (reconnect, switch video, switch decoder), which
 * run checks at the top of each pass. Configuration setters take effect when init or a later
 * reconnect builds the components, and close stops the loop by waiting on a lock that run creates.
 */
package com.dalrerio.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.dalrerio.media.player.decoder.AudioDecoder;
import com.dalrerio.media.player.decoder.VideoDecoder;
import com.dalrerio.media.player.extractor.BaseExtractor;
import com.dalrerio.media.player.extractor.VideoExtractor;
import com.dalrerio.media.player.muxer.AndroidMuxer;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.Logger;

public class CommonVideoPlayer extends Thread {
    private final static String TAG = "CommonVideoPlayer";

    /**
     * Set from the extractor callback for codes -2 to -10 except -6. run consumes it, rebuilds the
     * extractor after a one-second pause and defers the decoder rebuild until a frame is in hand.
     */
    private boolean mNeedReconnect;
    /**
     * Set when the MediaCodec decoder returns a negative result, so the next pass switches to the
     * FFmpeg type and rebuilds the decoder.
     */
    private boolean mNeedSwitchDecoder;
    private boolean mNeedSwitchVideo;
    /**
     * The decoder rebuild waits for a held frame so that mWidth/mHeight reflect the extractor's
     * current size when the new decoder is constructed.
     */
    private boolean mNeedReinitdecoder;
    private boolean mHasAudio;

    private int mReconnectTimes;
    private int mExtractorType;
    /**
     * Seconds handed to the extractor's setBuffering. Zero or less skips that call.
     */
    private int buffering;
    private int mCurrExtractorIndex;

    private int mWidth;
    private int mHeight;
    private boolean mPlayExit;
    /**
     * Set by run under mThreadLock as its last step, so the wait loop in close can tell a real
     * exit from a spurious wakeup.
     */
    private boolean mRunExited;
    private boolean mEnableMuxer;
    /**
     * Guards the one-time 200/3 message. It is cleared on a video switch so the new stream reports
     * again.
     */
    private boolean mRenderStart;
    private boolean mDoubleStreaming;

    private AudioDecoder mAudioDecoder;
    private Handler mEventHandler;

    private Surface mSurface;
    /**
     * Frame awaiting the decoder. Null means the next pass fetches a fresh one.
     */
    private ByteBuffer mDataBuffer;

    private GameInfos mGameInfos;

    private AndroidMuxer mMuxer;
    private VideoDecoder mVideoDecoder;
    private VideoExtractor mExtractor;

    private VideoDecoder.DecoderTypes mDecoderType;
    private List<Uri> mUris;
    /**
     * Created at the top of run, so it is null until the thread has begun, and close only waits
     * when it exists.
     */
    private Object mThreadLock;
    /**
     * Null until init. start and close compare against it so that repeat calls do nothing.
     */
    private PlayerState mPlayerState;

    enum PlayerState {
        state_unknown, state_prepared, state_playing, state_stopped
    }

    public CommonVideoPlayer(Handler handler, GameInfos gameInfos) {
        mEventHandler = handler;
        mGameInfos = gameInfos;
        mNeedReconnect = false;
        mNeedSwitchDecoder = false;
        mReconnectTimes = 0;
        mPlayExit = false;
        mEnableMuxer = false;
        mRenderStart = false;
        mNeedSwitchVideo = false;
        mNeedReinitdecoder = false;
        mHasAudio = false;
    }

    /**
     * Exact, case-sensitive match, so type must be non-null. Any other string leaves the previous
     * value, which is null if never set.
     */
    public void setDecoderType(String type) {
        if (type.compareTo("HWDECODER") == 0) {
            mDecoderType = VideoDecoder.DecoderTypes.DecoderType_MediaCodec;
        } else if (type.compareTo("SWDECODER") == 0) {
            mDecoderType = VideoDecoder.DecoderTypes.DecoderType_FFmpegDecoder;
        }
    }

    public void setUri(List<Uri> uris) {
        mUris = uris;
    }

    /**
     * Call before start. The decoder is sized from setResolution here because no frame has been
     * read yet. Event 1 is posted once the components exist.
     */
    public boolean init(Surface surface) {
        mSurface = surface;
        initExtractor();
        initDecoder(surface, mDecoderType);
        if (mEnableMuxer && mExtractorType == 0) {
            initMuxer();
        }

        mPlayerState = PlayerState.state_prepared;
        sendMessage(1);
        return true;
    }

    @Override
    public void run() {
        mThreadLock = new Object();

        // Pending requests are handled in a fixed order (reconnect, video switch, decoder switch)
        // before any frame is decoded in that pass.
        while (!mPlayExit) {
            if (mNeedReconnect) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                mNeedReconnect = false;
                // Both decoders are released now and rebuilt later through mNeedReinitdecoder,
                // because initDecoder builds the AudioDecoder from mExtractor, which is about to
                // be replaced.
                if (mVideoDecoder != null) {
                    mVideoDecoder.release();
                    mVideoDecoder = null;
                }
                if (mAudioDecoder != null) {
                    mAudioDecoder.release();
                    mAudioDecoder = null;
                }
                Logger.log(TAG, "devuser ********************************************* mNeedReconnect");
                initExtractor();
                mNeedReinitdecoder = true;
            }

            // The extractor is kept, but the held frame is dropped, the decoder is rebuilt and the
            // first-render message is re-armed.
            if (mNeedSwitchVideo) {
                doSwitchVideo();
                mNeedReinitdecoder = true;
                mRenderStart = false;
                mDataBuffer = null;
            }

            if (mNeedSwitchDecoder) {
                // The switch is one-way: mDecoderType stays FFmpeg, so later rebuilds also use the
                // software decoder.
                mDecoderType = VideoDecoder.DecoderTypes.DecoderType_FFmpegDecoder;
                // mDataBuffer is kept, so the frame the hardware decoder rejected is offered to
                // the new decoder on the next pass.
                initDecoder(mSurface, mDecoderType);
                mNeedSwitchDecoder = false;
            }

            // A frame is held in mDataBuffer until the decoder accepts it (ret > 0) or the software
            // decoder fails on it, so any other frame not accepted is offered again on the next
            // pass.
            if (mDataBuffer == null && mExtractor != null) {
                mDataBuffer = mExtractor.getVideoFrame();
            }

            if (mDataBuffer != null) {
                long pts = mExtractor.getVideoPts();
                boolean switchGop = mExtractor.needResync();
                // Only positive sizes overwrite the stored ones, so a frame reporting no size
                // keeps the last known or setResolution values.
                if (mExtractor.getWidth() > 0 && mExtractor.getHeight() > 0) {
                    mWidth = mExtractor.getWidth();
                    mHeight = mExtractor.getHeight();
                }
                if (mNeedReinitdecoder) {
                    initDecoder(mSurface, mDecoderType);
                    mNeedReinitdecoder = false;
                }

                if (mVideoDecoder != null) {
                    // Negative means failure, positive means the frame was accepted, 2 also marks
                    // the first render, and zero keeps the frame for another try.
                    int ret = mVideoDecoder.decode(mDataBuffer, mWidth, mHeight, pts, switchGop, mAudioDecoder);
                    if (ret < 0 && mVideoDecoder.getDecoderType() == VideoDecoder.DecoderTypes.DecoderType_MediaCodec) {
                        // hardware decoding failed: fall back to the software decoder
                        mNeedSwitchDecoder = true;
                        sendMessage(100, 121, 0);
                    } else if (ret < 0 && mVideoDecoder.getDecoderType() == VideoDecoder.DecoderTypes.DecoderType_FFmpegDecoder) {
                        // A software failure reports 100/122 and drops the frame so the loop
                        // moves on to the next one.
                        sendMessage(100, 122, 0);
                        mDataBuffer = null;
                    } else if (ret > 0) {
                        // Only accepted frames are muxed, with the same pts that went to the
                        // decoder.
                        if (mMuxer != null) {
                            mMuxer.write(mDataBuffer, pts);
                        }

                        mDataBuffer = null;
                        // Example: if the first accepted frame returns 1, nothing is posted. A
                        // later return of 2 posts 200/3 once, and mRenderStart blocks repeats
                        // until the next video switch.
                        if (!mRenderStart && ret == 2) {
                            sendMessage(200, 3, 0);
                            mRenderStart = true;
                        }
                    }
                }
            } else {
                try {
                    // With no frame available, the loop sleeps 10 ms instead of spinning.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
            }
        }

        // wake up close(), which waits for the loop to finish
        synchronized (mThreadLock) {
            // The flag is set inside the lock, so close cannot miss the notify between its check
            // and its wait.
            mRunExited = true;
            mThreadLock.notifyAll();
        }
        Logger.log(TAG, "devuser *********************** run exit");
    }

    @Override
    public void start() {
        // A Thread may be started only once. A second call while not playing, for example after
        // close, reaches super.start, and the resulting IllegalThreadStateException is logged
        // rather than thrown.
        if (mPlayerState != PlayerState.state_playing) {
            Logger.log(TAG, "devuser *********************** start");
            mPlayerState = PlayerState.state_playing;
            try {
                super.start();
            } catch (IllegalThreadStateException e) {
                Logger.log(TAG, "devuser *********************** e: " + e);
            }
        }
    }

    public void close() {
        // Once the state is stopped, later calls return immediately.
        if (mPlayerState != PlayerState.state_stopped) {
            mPlayerState = PlayerState.state_stopped;
            mPlayExit = true;
            if (mThreadLock != null) {
                synchronized (mThreadLock) {
                    try {
                        mPlayExit = true;
                        // Looping on mRunExited covers spurious wakeups from wait.
                        while (!mRunExited) {
                            mThreadLock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                mThreadLock = null;
            }

            // Components are freed after the wait, so in the normal path run has left its loop and
            // no longer uses them.
            if (mVideoDecoder != null) {
                mVideoDecoder.release();
                mVideoDecoder = null;
            }

            if (mAudioDecoder != null) {
                mAudioDecoder.release();
                mAudioDecoder = null;
            }

            if (mExtractor != null) {
                mExtractor.release();
                mExtractor = null;
            }

            if (mMuxer != null) {
                mMuxer.close();
                mMuxer = null;
            }

            if (mDataBuffer != null) {
                mDataBuffer = null;
            }
            Logger.log(TAG, "devuser *********************** close");
        }
    }

    /**
     * May be called from another thread. It stores the camera id in the shared GameInfos and lets
     * run do the switch on its next pass.
     */
    public void switchVideo(int camId) {
        mGameInfos.mCamId = camId;
        mNeedSwitchVideo = true;
    }

    private void doSwitchVideo() {
        // Runs on the playback thread and needs a non-null mExtractor.
        mExtractor.switchVideo(mGameInfos.mCamId);
        mNeedSwitchVideo = false;
    }

    /**
     * Throws NullPointerException when mExtractor is null, that is, before init or after close.
     */
    public int getCurrIndex() {
        return mExtractor.getCurrIndex();
    }

    /**
     * Always replaces any existing extractor and passes mEventListener so that extractor events
     * reach onEvent. Returns true unconditionally.
     */
    private boolean initExtractor() {
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
        mExtractor = new VideoExtractor(mUris, mGameInfos, mEventListener, mDoubleStreaming, mHasAudio);

        if (buffering > 0) {
            mExtractor.setBuffering(buffering);
        }
        return true;
    }

    /**
     * Must follow initExtractor, because the AudioDecoder is built from the current mExtractor.
     * The VideoDecoder is sized from mWidth/mHeight at call time.
     */
    private void initDecoder(Surface surface, VideoDecoder.DecoderTypes type) {
        if (mVideoDecoder != null) {
            mVideoDecoder.release();
            mVideoDecoder = null;
        }
        mVideoDecoder = new VideoDecoder(surface, type, mHasAudio, mWidth, mHeight);
        mVideoDecoder.start();

        if (mHasAudio) {
            if (mAudioDecoder != null) {
                mAudioDecoder.release();
                mAudioDecoder = null;
            }
            mAudioDecoder = new AudioDecoder(mExtractor);
            mAudioDecoder.start();
        }
    }

    private void initMuxer() {
        if (mMuxer != null) {
            mMuxer.close();
            mMuxer = null;
        }
        mMuxer = new AndroidMuxer();
        mMuxer.start();
    }

    /**
     * The message is dropped silently when no handler was given.
     */
    public void sendMessage(int event) {
        Logger.log(TAG, "devuser *********************** sendMessage what: " + event);
        if (mEventHandler != null) {
            Message msg = mEventHandler.obtainMessage(event);
            mEventHandler.sendMessage(msg);
        }
    }

    /**
     * Only what and arg1 are logged. arg2 is still posted.
     */
    public void sendMessage(int event, int arg1, int arg2) {
        Logger.log(TAG, "devuser *********************** sendMessage what: " + event + ", arg1: " + arg1);
        if (mEventHandler != null) {
            Message msg = mEventHandler.obtainMessage(event, arg1, arg2);
            mEventHandler.sendMessage(msg);
        }
    }

    public void setBuffering(int sec) {
        buffering = sec;
    }

    public void setDoubleStreaming(boolean doubleStreaming) {
        mDoubleStreaming = doubleStreaming;
    }

    /**
     * Sizes the first decoder. Frames reporting a positive size overwrite these values later.
     */
    public void setResolution(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * Set before init. It decides whether initDecoder builds an AudioDecoder and is also passed to
     * the extractor and the VideoDecoder.
     */
    public void setHasAudio(boolean hasAudio) {
        mHasAudio = hasAudio;
    }

    private BaseExtractor.OnEventListener mEventListener = new BaseExtractor.OnEventListener () {
        @Override
        public void onEvent(int what, int reconnect) {
            Logger.log(TAG, "devuser *********************** onEvent type: " + what);
            // Runs on the extractor's calling thread, so it only sets a flag or posts a message.
            // Example: -4 schedules a reconnect, -6 posts 100/-120, and 2 posts 200/904 with the
            // callback's own reconnect value as arg2.
            switch (what) {
                case -2:
                case -3:
                case -4:
                case -5:
                case -7:
                case -8:
                case -9:
                case -10:
                    mNeedReconnect = true;
                    Logger.log(TAG, "devuser *********************** onEvent type: " + what + ", re: " + mReconnectTimes);
                    break;
                case -6:
                    sendMessage(100, -120, 0);
                    break;
                case 1:
                    // Here arg2 is the player's mReconnectTimes rather than the reconnect
                    // argument.
                    sendMessage(200, 903, mReconnectTimes);
                    break;
                case 2:
                    sendMessage(200, 904, reconnect);
                    break;
                default:
                    Logger.log(TAG, "devuser *********************** unknown error");
                    break;
            }
        }
    };

    public int getReconnectTimes() {
        return mReconnectTimes;
    }

    /**
     * Returns 0 when there is no extractor instead of failing.
     */
    public float getRealFrameRate(int index) {
        if (mExtractor != null) {
            return mExtractor.getRealFrameRate(index);
        }
        return 0.0f;
    }
}
