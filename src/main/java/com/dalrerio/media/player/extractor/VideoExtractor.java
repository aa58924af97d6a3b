/*
 * Picks one extractor implementation from the scheme of the first URL and forwards playback
 * control and frame reads to it. The starting list position comes from the camera id in GameInfos,
 * and getExtractorType reports which implementation was built. For the WebSocket extractor, the
 * timestamp and resync queries are not forwarded; they return -1 and false instead.
 */
package com.dalrerio.media.player.extractor;

import android.net.Uri;
import android.util.Log;

import com.dalrerio.media.player.GameInfos;

import java.nio.ByteBuffer;
import java.util.List;

public class VideoExtractor {
    /**
     * These values are stored in mExtractorType and returned by getExtractorType.
     */
    public static final int ExtractorType_FFmpegExtractor   = 0;
    public static final int ExtractorType_WebSocketExtractor = 1;
    public static final int ExtractorType_FlvExtractor      = 2;

    private static final String TAG = "VideoExtractor";

    private BaseExtractor mExtractor;
    private int mExtractorType;
    private boolean mDoubleStreaming;
    GameInfos mGameInfos;

    public VideoExtractor (List<Uri> uri, GameInfos gameInfos,
                           BaseExtractor.OnEventListener listener, boolean doubleStreaming, boolean render) {
        // If gameInfos is null, mGameInfos stays null and index 0 is used below.
        if (gameInfos != null) {
            mGameInfos = gameInfos;
        }

        mDoubleStreaming = doubleStreaming;

        int curIndex = 0;
        // Camera ids are one-based, so mCamId 3 gives curIndex 2; a missing GameInfos or an id of
        // 0 or below keeps index 0.
        if (mGameInfos != null && mGameInfos.mCamId > 0) {
            curIndex = (int)mGameInfos.mCamId - 1;
        }

        // Pick the extractor from the scheme of the first URL
        String newUrl = uri.get(0).toString();
        // startsWith("http") also matches https, and "ws" also matches wss; anything else, such as
        // rtmp or a file path, goes to the FFmpeg extractor.
        if (newUrl.startsWith("http")) {
            Log.e(TAG, "jdoe *********************** FlvExtractor");
            // mDoubleStreaming only reaches this FLV path, and the other extractors never see it.
            mExtractor = new FlvExtractor(uri, listener, curIndex, mDoubleStreaming);
            mExtractorType = ExtractorType_FlvExtractor;
        } else if (newUrl.startsWith("ws")) {
            Log.e(TAG, "jdoe *********************** WebSocketExtractor");
            // render and GameInfos are passed only to the WebSocket extractor.
            mExtractor = new WebSocketExtractor(uri, mGameInfos, listener, curIndex, render);
            mExtractorType = ExtractorType_WebSocketExtractor;
        } else {
            Log.e(TAG, "jdoe *********************** FFmpegExtractor");
            mExtractor = new FFmpegExtractor(uri, listener, curIndex);
            mExtractorType = ExtractorType_FFmpegExtractor;
        }
    }

    public void start() {
        mExtractor.startExtractor();
    }

    public void pause() {
        mExtractor.pauseExtractor();
    }

    public void release() {
        mExtractor.releaseExtractor();
    }

    public void switchVideo(int index) {
        mExtractor.switchVideo(index);
    }

    public ByteBuffer getVideoFrame() {
        return mExtractor.getVideoFrame();
    }

    public ByteBuffer getAudioFrame() {
        return mExtractor.getAudioFrame();
    }

    public int getSampleRate() {
        return mExtractor.getSampleRate();
    }

    public int getWidth() { return mExtractor.getWidth(); }

    public int getHeight() { return mExtractor.getHeight(); }

    /**
     * -1 marks an unavailable timestamp for WebSocket sources.
     */
    public long getVideoPts() { return mExtractorType != ExtractorType_WebSocketExtractor ? mExtractor.getVideoPts() : -1; }

    public long getAudioPts() { return mExtractorType != ExtractorType_WebSocketExtractor ? mExtractor.getAudioPts() : -1; }

    public boolean needResync() { return mExtractorType != ExtractorType_WebSocketExtractor ? mExtractor.needResync() : false; }

    /**
     * time passes through unchanged; extractors that don't override setBufferMax ignore it.
     */
    public void setBuffering(int time) { mExtractor.setBufferMax(time); }

    public int getExtractorType() { return mExtractorType; }

    /**
     * Returns the extractor's zero-based position, so after switchVideo(2) this is 1 for the FLV
     * and FFmpeg extractors.
     */
    public int getCurrIndex() {
        return mExtractor.getCurrIndex();
    }

    public float getRealFrameRate(int index) {
        return mExtractor.getRealFrameRate(index);
    }
}
