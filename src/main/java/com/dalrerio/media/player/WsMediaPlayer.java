/*
 * Adapts a WsVideoPlayer to the ijk AbstractMediaPlayer interface so that it can be driven like
 * any other ijk player. setDataSource only records a Uri, and a WsVideoPlayer is built lazily when
 * a non-null surface is present and none exists. At build time the player receives the event
 * handler, the game infos, the decoder type if one is set, and the stored Uri, so setGameInfos,
 * setDecoderType and setDataSource must be called before the surface arrives to take effect. start
 * holds the wake lock and rebuilds the player if needed, while stop, pause and release all close
 * and drop it. The video player reports back through Messages that MyHandler turns into the ijk
 * notify callbacks on its looper thread, and most query methods return fixed values.
 */
package com.dalrerio.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.util.Map;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

import unnamed.Logger;

public class WsMediaPlayer extends AbstractMediaPlayer {
    /**
     * These codes are the Message what values that MyHandler dispatches on.
     */
    public static final int MEDIA_ERROR = 100;
    public static final int MEDIA_INFO = 200;
    public static final int MEDIA_STATE_PREPARED = 1;
    private static final String TAG = "DemoMediaPlayer";

    private Uri mUri;
    private String mDataSource;
    private Surface mSurface;
    private WsVideoPlayer mVideoPlayer;
    private GameInfos mGameInfos;
    private String mDecoderType;

    private Context mAppContext;
    private SurfaceHolder mSurfaceHolder;
    private PowerManager.WakeLock mWakeLock = null;

    private int mVideoWidth;
    private int mVideoHeight;

    private boolean mScreenOnWhilePlaying;
    private boolean mStayAwake;

    private MyHandler mEventHandler;

    public WsMediaPlayer(Context context) {
        mAppContext = context.getApplicationContext();

        Looper looper;
        // The handler runs on the constructing thread's looper when it has one, otherwise on the
        // main looper; with neither, the handler is null and is still passed to any WsVideoPlayer
        // built later.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new MyHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new MyHandler(this, looper);
        } else {
            mEventHandler = null;
        }
    }

    public void setGameInfos(GameInfos gameInfos) {
        mGameInfos = gameInfos;
    }

    public void setDecoderType(String type) {
        mDecoderType = type;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // A null holder clears only the surface: an open video player is not closed, and the
        // earlier holder stays set for the keep-screen-on updates.
        if (sh == null) {
            Logger.debug(TAG, "jdoe ***************** sh is null");
            setSurface(null);
        } else {
            Logger.debug(TAG, "jdoe ***************** sh is not null");
            mSurfaceHolder = sh;
            setSurface(mSurfaceHolder.getSurface());
        }
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        Logger.debug(TAG, "jdoe ***************** setSurface");
        // A surface set while a player exists is stored but not passed to that player; it is used
        // only after a later stop or pause drops the player.
        if (mSurface != null && mVideoPlayer == null) {
            mVideoPlayer = new WsVideoPlayer(mEventHandler, mGameInfos);
            if (mDecoderType != null) {
                mVideoPlayer.setDecoderType(mDecoderType);
            }
            // mUri is null here if no data source was set first.
            mVideoPlayer.setUri(mUri);
            mVideoPlayer.init(mSurface);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        mUri = uri;
        // A null uri throws a NullPointerException on toString.
        mDataSource = mUri.toString();
        Logger.debug(TAG, "jdoe ***************** setDataSource");
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        setDataSource(context, uri);
    }

    @Override
    public void setDataSource(String path) {
        setDataSource(mAppContext, Uri.parse(path));
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        throw new UnsupportedOperationException("no support");
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {

    }

    @Override
    public void start() throws IllegalStateException {
        Logger.debug(TAG, "jdoe *********************** start()");

        stayAwake(true);

        // This rebuild after pause or stop needs a non-null mSurface; without one nothing plays,
        // though the wake lock has already been taken.
        if (mVideoPlayer == null) {
            setSurface(mSurface);
        }
        if(mVideoPlayer != null) {
            mVideoPlayer.start();
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        Logger.debug(TAG, "jdoe *********************** stop()");

        stayAwake(false);

        if(mVideoPlayer != null) {
            mVideoPlayer.close();
            mVideoPlayer = null;
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        Logger.debug(TAG, "jdoe *********************** pause()");

        stayAwake(false);

        // Pause tears the video player down like stop, and the instance is rebuilt by a later
        // non-null setSurface or by start on the current surface.
        if(mVideoPlayer != null) {
            mVideoPlayer.close();
            mVideoPlayer = null;
        }
    }

    @Override
    public void setWakeMode(Context context, int mode) {

        try {
            Log.e(TAG, "jdoe ************************** setWakeMode");

            // Records whether the old lock was held so that the replacement lock is acquired again
            // and the hold carries over.
            boolean washeld = false;
            if (mWakeLock != null) {
                if (mWakeLock.isHeld()) {
                    washeld = true;
                    mWakeLock.release();
                }
                mWakeLock = null;
            }

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, CommonMediaPlayer.class.getName());
            // Without reference counting, a single release frees the lock however many acquires
            // came before, which matches the isHeld checks in stayAwake.
            mWakeLock.setReferenceCounted(false);
            if (washeld) {
                mWakeLock.acquire();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        try {
            if (mScreenOnWhilePlaying != screenOn) {
                if (screenOn && mSurfaceHolder == null) {

                }
                mScreenOnWhilePlaying = screenOn;
                updateSurfaceScreenOn();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With no wake lock set, this still updates mStayAwake and the screen-on flag.
     */
    private void stayAwake(boolean awake) {

        try {
            if (mWakeLock != null) {
                if (awake && !mWakeLock.isHeld()) {
                    mWakeLock.acquire();
                } else if (!awake && mWakeLock.isHeld()) {
                    mWakeLock.release();
                }
            }
            mStayAwake = awake;
            updateSurfaceScreenOn();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            // The screen is kept on only while playback wants it (mStayAwake) and the caller asked
            // for it (mScreenOnWhilePlaying).
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }

    @Override
    public IjkTrackInfo[] getTrackInfo() {
        return null;
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public boolean isPlaying() {
        // Reports true whatever the state, even after stop, pause or release.
        return true;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {

    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void reset() {
        // Unlike stop, reset leaves any open video player and mUri in place while it clears
        // mDataSource, so getDataSource returns null even though a later rebuild still uses the
        // old Uri.
        stayAwake(false);
        mSurface = null;
        mDataSource = null;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    @Override
    public void setLooping(boolean looping) {
        throw new UnsupportedOperationException("no support");
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {

    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return null;
    }

    @Override
    public void setLogEnabled(boolean enable) {

    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public void setAudioStreamType(int streamtype) {

    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {

    }

    /**
     * The wake lock is dropped and the video player, if still open, is closed.
     */
    @Override
    public void release() {
        stayAwake(false);
        if (mVideoPlayer != null) {
            mVideoPlayer.close();
            mVideoPlayer = null;
        }
    }

    public int getBufferedPercentage() {
        return 0;
    }

    @Override
    public int getReconnectTimes() {
        // Reads 0 while no video player is open, for example after pause.
        return (mVideoPlayer != null) ? mVideoPlayer.getReconnectTimes() : 0;
    }

    @Override
    public float getRealFrameRate(int i) {
        return 0;
    }

    /**
     * As an inner class it calls the notify methods of the enclosing player.
     */
    class MyHandler extends Handler {

        public MyHandler(WsMediaPlayer mp, Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            Logger.debug(TAG, "jdoe ***************** handleMessage what: " + msg.what);

            switch (msg.what) {

                case MEDIA_ERROR:
                    // The error what passed on is always MEDIA_ERROR, which is 100, with the code
                    // from arg1 as the extra.
                    notifyOnError(msg.what, msg.arg1);
                    break;

                case MEDIA_INFO:
                    // The info code and its extra arrive in arg1 and arg2.
                    notifyOnInfo(msg.arg1, msg.arg2);
                    break;

                case MEDIA_STATE_PREPARED:
                    notifyOnPrepared();
                    break;

                default:
                    Logger.debug(TAG, "Unknown message type " + msg.what);
            }
        }
    }
}
