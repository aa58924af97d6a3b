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
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

import unnamed.Logger;

/**
 * Player adapter whose playback is done by a CommonVideoPlayer. Many queries return fixed values:
 * isPlaying and isPlayable are always true, and position and duration are always 0.
 */
public class CommonMediaPlayer extends AbstractMediaPlayer {

    private static final String TAG = "CommonMediaPlayer";
    public static final int MEDIA_STATE_PREPARED = 1;
    private int buffering;
    private boolean mDoubleStreaming;
    private boolean mHasAudio;
    private int mWidth;
    private int mHeight;
    private String mDecoderType;
    private Uri mUri;
    private List<Uri> mUris;
    private Surface mSurface;
    private SurfaceHolder mSurfaceHolder;
    private MyHandler mEventHandler;
    private Context mAppContext;
    private String mDataSource;
    private boolean mScreenOnWhilePlaying;
    private boolean mStayAwake;
    private PowerManager.WakeLock mWakeLock = null;
    private int mVideoWidth;
    private int mVideoHeight;
    private CommonVideoPlayer mVideoPlayer;
    private GameInfos mGameInfos;

    /**
     * Keeps only the application context. Player events are delivered on the calling thread's
     * looper, or the main looper if the calling thread has none.
     */
    public CommonMediaPlayer(Context context) {
        mAppContext = context.getApplicationContext();
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new MyHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new MyHandler(this, looper);
        } else {
            mEventHandler = null;
        }
    }

    public void setGameInfos(GameInfos gameinfos) {
        this.mGameInfos = gameinfos;
    }

    public void setDecoderType(String decoderType) {
        this.mDecoderType = decoderType;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        if (sh == null) {
            Logger.debug(TAG, "jdoe ***************** sh is null");
            setSurface(null);
        } else {
            Logger.debug(TAG, "jdoe ***************** sh is not null");
            mSurfaceHolder = sh;
            setSurface(mSurfaceHolder.getSurface());
        }
    }

    /**
     * The video player is built only on the first non-null surface after creation, stop or pause,
     * or by start on the surface kept.
     * Decoder type, buffering, double streaming, audio, resolution and URIs must be set before
     * then; later changes are not forwarded. A null surface leaves any running player alone.
     */
    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        Logger.debug(TAG, "jdoe ***************** setSurface");
        if (surface != null) {
            if (mVideoPlayer == null) {
                mVideoPlayer = new CommonVideoPlayer(mEventHandler, mGameInfos);
                if (mDecoderType != null) {
                    mVideoPlayer.setDecoderType(mDecoderType);
                }
                // Zero or negative buffering is not forwarded.
                if (buffering > 0) {
                    mVideoPlayer.setBuffering(buffering);
                }

                mVideoPlayer.setDoubleStreaming(mDoubleStreaming);
                mVideoPlayer.setHasAudio(mHasAudio);
                mVideoPlayer.setResolution(mWidth, mHeight);
                // Only the list overload of setDataSource fills mUris; the single-URI overloads
                // leave it unchanged.
                mVideoPlayer.setUri(mUris);
                mVideoPlayer.init(mSurface);
            }
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        mUri = uri;
        mDataSource = uri.toString();
        Logger.debug(TAG, "jdoe ***************** setDataSource");
    }

    /**
     * The first entry becomes the reported data source. An empty list throws
     * IndexOutOfBoundsException.
     */
    public void setDataSource(Context context, List<Uri> uris) {
        mUri = uris.get(0);
        mUris = uris;
        mDataSource = uris.get(0).toString();
        Logger.debug(TAG, "jdoe ***************** setDataSource");
    }

    /**
     * Headers are ignored.
     */
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        setDataSource(context, uri);
    }

    @Override
    public void setDataSource(String path) {
        Uri uri = Uri.parse(path);
        setDataSource(mAppContext, uri);
    }

    @Override
    public void setDataSource(FileDescriptor fileDescriptor) {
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
        if (mVideoPlayer == null) {
            setSurface(mSurface);
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.start();
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        Logger.debug(TAG, "jdoe *********************** stop()");
        stayAwake(false);
        if (mVideoPlayer != null) {
            mVideoPlayer.close();
            mVideoPlayer = null;
        }
    }

    /**
     * Same as stop: the player is closed and dropped, and is rebuilt by a later non-null surface
     * or by start on the current surface.
     */
    @Override
    public void pause() throws IllegalStateException {
        Logger.debug(TAG, "jdoe *********************** pause()");
        stayAwake(false);
        if (mVideoPlayer != null) {
            mVideoPlayer.close();
            mVideoPlayer = null;
        }
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        boolean washeld = false;
        try {
            Log.e(TAG, "jdoe ************************** setWakeMode");
            if(mWakeLock != null) {
                if (mWakeLock.isHeld()) {
                    washeld = true;
                    mWakeLock.release();
                }
                mWakeLock = null;
            }

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // ON_AFTER_RELEASE is always added. Without reference counting, one release frees the
            // lock however many acquires came before. A lock held under the old mode is
            // re-acquired under the new one.
            mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, CommonMediaPlayer.class.getName());
            mWakeLock.setReferenceCounted(false);
            if (washeld) {
                mWakeLock.acquire();
            }
        }catch (Exception e) {
            e.printStackTrace();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The screen stays on only while playing with screen-on requested, and only when a holder came
     * in through setDisplay.
     */
    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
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

    @Override
    public void release() {
        stayAwake(false);
        if (mVideoPlayer != null) {
            mVideoPlayer.close();
            mVideoPlayer = null;
        }
    }

    public void setBuffering(int buffering) {
        this.buffering = buffering;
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

    public int getBufferedPercentage() {
        return 0;
    }

    @Override
    public int getReconnectTimes() {
        int times = 0;
        if(mVideoPlayer != null) {
            times = mVideoPlayer.getReconnectTimes();
        }
        return times;
    }

    @Override
    public float getRealFrameRate(int UniqueId) {
        float fps = 0;
        if(mVideoPlayer != null) {
            fps = mVideoPlayer.getRealFrameRate(UniqueId);
        }
        return fps;
    }

    public static final int MEDIA_ERROR = 100;
    public static final int MEDIA_INFO = 200;

    class MyHandler extends Handler {

        public MyHandler(CommonMediaPlayer player, Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.debug(TAG, "jdoe ***************** handleMessage what: " + msg.what);
            int what = msg.what;

            switch (what) {
                case MEDIA_STATE_PREPARED:
                    notifyOnPrepared();
                     break;
                case MEDIA_INFO:
                    notifyOnInfo(msg.arg1, msg.arg2);
                    break;
                case MEDIA_ERROR:
                    // Error code is always MEDIA_ERROR, with arg1 as the extra.
                    notifyOnError(msg.what, msg.arg1);
                    break;
                default:
                    Logger.debug(TAG, "Unknown message type " + msg.what);
            }
        }
    }

    public void switchVideo(int UniqueId) {
        if(mVideoPlayer != null) {
            mVideoPlayer.switchVideo(UniqueId);
        }
    }

    /**
     * Needs a live player. Before the first surface or after stop or pause, mVideoPlayer is null
     * and this throws NullPointerException.
     */
    public int getCurrIndex() {
        return mVideoPlayer.getCurrIndex();
    }
}
