package com.dalrerio.media.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import unnamed.Logger;

/**
 * Shows a room's live video on a SurfaceView child (the view's own background stays behind it).
 * Once the surface exists, it plays the addresses given to setVideoURI through CommonMediaPlayer
 * (player type 4) or WsMediaPlayer (any other type), and reports the player's events to the
 * OnCallbackListener.
 */
public class CommonVideoView extends FrameLayout {
    private static final String TAG = "CommonVideoView";

    /**
     * Any other player type, 0 included, gets WsMediaPlayer.
     */
    private static final int PLAYER_TYPE_COMMON = 4;

    // Codes that CommonVideoPlayer and WsVideoPlayer report.
    private static final int ERROR_HWDECODER = 121;
    private static final int ERROR_SWDECODER = 122;
    private static final int ERROR_SERVER_REFUSE = -120;
    private static final int ERROR_TIME_OUT = -119;
    private static final int INFO_RECONNECT_TIMES = 903;
    private static final int INFO_BIT_RATE = 904;

    /**
     * mCurrentState is what the player is doing; mTargetState is what the caller last asked for,
     * and it survives release so a new surface can resume play.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    public enum InfoTypes {
        CALLBACK_SERVER_REFUSE,
        CALLBACK_TIME_OUT,
        CALLBACK_CLOSED,
        CALLBACK_SWDECODER_ERROR,
        CALLBACK_HWDECODER_ERROR,
        CALLBACK_NETWORK_DISCONNECT,
        CALLBACK_VIDEO_RENDERING_START,
        CALLBACK_RECONNECT_TIMES
    }

    public interface OnCallbackListener {
        boolean onCallback(InfoTypes type, int errorCode, String msg);
    }

    private List<Uri> mUris;
    private GameInfos mGameInfos;
    private String mDecoderType;
    private int mPlayerType;
    private int mBuffering;
    private boolean mDoubleStreaming;
    private boolean mHasAudio;
    private int mWidth;
    private int mHeight;
    private int mPingInterval;

    private SurfaceHolder mSurfaceHolder;
    private IMediaPlayer mMediaPlayer;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    private OnCallbackListener mOnCallbackListener;

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(mSurfaceCallback);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnCallbackListener(OnCallbackListener listener) {
        mOnCallbackListener = listener;
    }

    public void setGameInfos(GameInfos gameInfos) {
        mGameInfos = gameInfos;
    }

    public void setDecoderType(String decoderType) {
        mDecoderType = decoderType;
    }

    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    public int getPlayerType() {
        return mPlayerType;
    }

    public void setBuffering(int buffering) {
        mBuffering = buffering;
    }

    public void setDoubleStreaming(boolean doubleStreaming) {
        mDoubleStreaming = doubleStreaming;
    }

    public void setHasAudio(boolean hasAudio) {
        mHasAudio = hasAudio;
    }

    public void setResolution(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * Kept with the other settings; the players keep their own connection checks.
     */
    public void setPingInterval(int interval) {
        mPingInterval = interval;
    }

    /**
     * New addresses drop the running player; start() plays them.
     */
    public void setVideoURI(List<Uri> uris) {
        mUris = uris;
        release();
    }

    /**
     * Plays now if the surface exists, else as soon as it is created. A paused player is rebuilt,
     * since the players close their stream on pause.
     */
    public void start() {
        mTargetState = STATE_PLAYING;
        // A player that is already playing is left as it is; a null or paused one is built anew.
        if (mMediaPlayer == null || mCurrentState == STATE_PAUSED) {
            openVideo();
        }
    }

    public void pause() {
        // Only a playing player is paused; the target is set anyway, so a surface created later
        // does not start play.
        if (mMediaPlayer != null && mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    public void stop() {
        release();
        // Cleared after release, so a new surface does not reopen the stream.
        mTargetState = STATE_IDLE;
    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    public void switchVideo(int camId) {
        // Does nothing for WsMediaPlayer or when no player exists.
        if (mMediaPlayer instanceof CommonMediaPlayer) {
            ((CommonMediaPlayer) mMediaPlayer).switchVideo(camId);
        }
    }

    /**
     * The index of the address being played; WsMediaPlayer plays only the first.
     */
    public int getCurrIndex() {
        if (mMediaPlayer instanceof CommonMediaPlayer) {
            return ((CommonMediaPlayer) mMediaPlayer).getCurrIndex();
        }
        return 0;
    }

    public int getReconnectTimes() {
        return (mMediaPlayer != null) ? mMediaPlayer.getReconnectTimes() : 0;
    }

    public float getRealFrameRate(int index) {
        return (mMediaPlayer != null) ? mMediaPlayer.getRealFrameRate(index) : 0;
    }

    private void openVideo() {
        // Without addresses or a surface nothing happens; a playing target lets surfaceCreated try
        // again.
        if (mUris == null || mUris.isEmpty() || mSurfaceHolder == null) {
            return;
        }
        // Keeps at most one player alive.
        release();
        Logger.log(TAG, "devuser *********************** openVideo type: " + mPlayerType + ", uri: " + mUris.get(0));
        mMediaPlayer = createPlayer();
        // Listeners go on before start, so the first events reach them.
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        // The players build their stream on the surface, with the settings given before it.
        mMediaPlayer.setDisplay(mSurfaceHolder);
        // The state counts as playing from here, not from a prepared event.
        mMediaPlayer.prepareAsync();
        mMediaPlayer.start();
        mCurrentState = STATE_PLAYING;
    }

    /**
     * Every setting goes in before setDataSource. WsMediaPlayer gets only the game infos, the
     * decoder type and the first address; buffering, double streaming, audio and resolution reach
     * only CommonMediaPlayer.
     */
    private IMediaPlayer createPlayer() {
        if (mPlayerType == PLAYER_TYPE_COMMON) {
            CommonMediaPlayer player = new CommonMediaPlayer(getContext());
            player.setGameInfos(mGameInfos);
            player.setDecoderType(mDecoderType);
            player.setBuffering(mBuffering);
            player.setDoubleStreaming(mDoubleStreaming);
            player.setHasAudio(mHasAudio);
            player.setResolution(mWidth, mHeight);
            player.setDataSource(getContext(), mUris);
            return player;
        }
        WsMediaPlayer player = new WsMediaPlayer(getContext());
        player.setGameInfos(mGameInfos);
        player.setDecoderType(mDecoderType);
        player.setDataSource(getContext(), mUris.get(0));
        return player;
    }

    private void release() {
        if (mMediaPlayer != null) {
            // What the dropped player still has queued reaches no one.
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // The target state stays as it was.
        mCurrentState = STATE_IDLE;
    }

    /**
     * The listener gets extra as its errorCode and both codes in msg. Returns false when no
     * listener is set, so the event counts as unhandled.
     */
    private boolean callback(InfoTypes type, int what, int extra) {
        Logger.log(TAG, "devuser *********************** callback " + type + ", what: " + what + ", extra: " + extra);
        return mOnCallbackListener != null && mOnCallbackListener.onCallback(type, extra, "what: " + what + ", extra: " + extra);
    }

    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            // A surface alone never starts play; start() must have been called.
            if (mTargetState == STATE_PLAYING) {
                openVideo();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        /**
         * The player goes with the surface; the target state stays, so play resumes on a new one.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceHolder = null;
            release();
        }
    };

    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    return callback(InfoTypes.CALLBACK_VIDEO_RENDERING_START, what, extra);
                case INFO_RECONNECT_TIMES:
                    return callback(InfoTypes.CALLBACK_RECONNECT_TIMES, what, extra);
                case INFO_BIT_RATE:
                    // Sent with the stream's bit rate once its socket has closed.
                    return callback(InfoTypes.CALLBACK_CLOSED, what, extra);
                default:
                    // Unknown info codes are reported as unhandled.
                    return false;
            }
        }
    };

    private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // The decoder and network codes come in extra, not in what.
            switch (extra) {
                case ERROR_HWDECODER:
                    return callback(InfoTypes.CALLBACK_HWDECODER_ERROR, what, extra);
                case ERROR_SWDECODER:
                    return callback(InfoTypes.CALLBACK_SWDECODER_ERROR, what, extra);
                case ERROR_SERVER_REFUSE:
                    return callback(InfoTypes.CALLBACK_SERVER_REFUSE, what, extra);
                case ERROR_TIME_OUT:
                    return callback(InfoTypes.CALLBACK_TIME_OUT, what, extra);
                default:
                    return false;
            }
        }
    };
}
