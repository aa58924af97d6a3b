/*
 * Drives the room's CommonVideoView: it picks one or two stream URLs from the media or CDN address
 * lists, sets decoder, player type, resolution and audio on the view, and starts, stops, pauses or
 * switches playback. init must run first, because it binds videoView and the callback listener.
 * updateVideoUrls then stores the lists and resets the camera to index 0, and startVideoWithType
 * reads them. The shared cameraIndex and gameInfos.mCamId are kept in step by syncCamId. Player
 * callbacks feed back into control: a refused or timed-out connection restarts on the CDN list,
 * and rendering start is written into the current GameLog.
 */
package com.valrotra.wawa.activities.room.controller;

import android.app.Activity;
import android.net.Uri;
import android.widget.LinearLayout;

import com.dalrerio.media.player.CommonVideoView;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.model.GameLog;
import com.valrotra.wawa.activities.room.model.ResolutionType;
import com.valrotra.wawa.model.ABTestConfig;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.Constants;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.RoomManager;
import unnamed.SingletonBase;

public class PlayerController extends SingletonBase<PlayerController> {
    private static String TAG = "PlayerController";

    /**
     * Pull URLs indexed by camera position, 0 and 1; read whenever playType is not CDN.
     */
    private List<String> mediaPullAddress;
    /**
     * CDN counterparts of mediaPullAddress at the same positions; read only when playType is CDN.
     */
    private List<String> cdnPullAddress;
    private IndexListener indexListener;
    private CommonVideoView videoView;
    /**
     * Line used by the last start; init sets UNKNOWN, which selects the media list just as WS
     * does.
     */
    private PlayType playType;
    private boolean hasSound;
    /**
     * Resolution handed to the view, w600h800 until init or updateVideoUrls replaces it; any value
     * other than w600h800 or w600h1138 falls back to 480x640.
     */
    private ResolutionType resolutionType = ResolutionType.w600h800;

    /**
     * Handles every player callback: the two connection failures fall back to the CDN line and
     * rendering start is recorded. Every type, handled or not, is then reported to
     * RoomManager.updateGameOperation before returning true.
     */
    private CommonVideoView.OnCallbackListener callbackListener = new CommonVideoView.OnCallbackListener() {
        @Override
        public boolean onCallback(CommonVideoView.InfoTypes type, int errorCode, String msg) {
            Logger.debug(TAG, Constants.LOG_PREFIX + "mlee ******** error type: " + type.toString());
            switch (type) {
                // A refused connection stops the current stream and restarts on the CDN list with
                // the same cameraIndex.
                case CALLBACK_SERVER_REFUSE:
                    stopVideo();
                    startVideoWithType(PlayType.CDN);
                    break;
                case CALLBACK_TIME_OUT:
                    stopVideo();
                    startVideoWithType(PlayType.CDN);
                    break;
                case CALLBACK_CLOSED:
                    break;
                case CALLBACK_SWDECODER_ERROR:
                    break;
                case CALLBACK_HWDECODER_ERROR:
                    break;
                case CALLBACK_NETWORK_DISCONNECT:
                    break;
                // First rendered frame: tell the listener which stream index is showing, then fill
                // in the game log.
                case CALLBACK_VIDEO_RENDERING_START:
                    if (indexListener != null) {
                        indexListener.onIndexChanged(videoView.getCurrIndex());
                    }

                    // Reconnect count so far, 0 if no view is bound; it overwrites the log's
                    // startRct at every rendering start.
                    int startRct = getSingleton(PlayerController.class).getReconnectTimes();

                    RoomManager mgr = RoomManager.getSingleton(RoomManager.class);
                    GameLog log = mgr.getCurrentGameLog();

                    if (log != null) {
                        log.setStartRct(startRct);
                        // Only the first render is timed. With tstamp 1000 and the clock at 1850,
                        // renderStart becomes 850, and later render starts leave it unchanged.
                        if (log.getRenderStart() == 0L) {
                            log.setRenderStart(System.currentTimeMillis() - log.getTstamp());
                        }
                    }
                    break;
                case CALLBACK_RECONNECT_TIMES:
                    break;
            }

            RoomManager.getSingleton(RoomManager.class).updateGameOperation(type.toString());

            return true;
        }
    };

    public PlayType getPlayType() {
        return playType;
    }

    /**
     * Must run before resizeVideo or startVideo, which use videoView without a null check; resets
     * playType to UNKNOWN before storing the addresses.
     */
    public void init(Activity activity, List<String> mediaPullAddress, List<String> cdnPullAddress, boolean hasSound, ResolutionType resolutionType) {
        Logger.debug(TAG, "===========> init");
        videoView = (CommonVideoView) activity.findViewById(R.id.video_view);
        videoView.setOnCallbackListener(callbackListener);
        playType = PlayType.UNKNOWN;
        updateVideoUrls(mediaPullAddress, cdnPullAddress, hasSound, resolutionType);
    }

    /**
     * Stores the lists as given, with no copy, and does not restart playback. A non-empty media
     * list resets the camera to index 0 and mCamId to 1; a null or empty one leaves cameraIndex as
     * it was.
     */
    public void updateVideoUrls(List<String> mediaPullAddress, List<String> cdnPullAddress, boolean hasSound, ResolutionType resolutionType) {
        Logger.debug(TAG, "updateVideoUrls mediaPullAddress " + JsonUtils.toJson(mediaPullAddress));
        Logger.debug(TAG, "updateVideoUrls cdnPullAddress " + JsonUtils.toJson(cdnPullAddress));
        Logger.debug(TAG, "updateVideoUrls hasSound " + hasSound);
        this.mediaPullAddress = mediaPullAddress;
        this.cdnPullAddress = cdnPullAddress;
        this.hasSound = hasSound;
        this.resolutionType = resolutionType;
        if (mediaPullAddress != null && mediaPullAddress.size() > 0) {
            cameraIndex = 0;
            syncCamId();
        }
    }


    /**
     * Gives the view the passed width and a 3:4 box. The division is integer, so width 600 gives
     * 200*4 = 800 and width 500 gives 166*4 = 664.
     */
    public void resizeVideo(int width) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        Logger.debug(TAG, "--------video-------height-->" + lp.height + "------ width---" + lp.width);
        lp.width = width;
        lp.height = width / 3 * 4;
        videoView.setLayoutParams(lp);
    }


    /**
     * Flips cameraIndex between 0 and 1 (1 - 0 = 1, 1 - 1 = 0) and syncs mCamId to 2 or 1. The new
     * player switches on the running view by mCamId, since it always loads camera 0 then camera 1;
     * the old player restarts with the other camera's URL first.
     */
    public void toggleCamera() {
        cameraIndex = 1 - cameraIndex;
        syncCamId();
        if (ABTestConfig.isNewPlayer()) {
            if (videoView != null) videoView.switchVideo(gameInfos.mCamId);
        } else {
            stopVideo();
            startVideo();
        }
    }

    /**
     * Reuses the last playType, so a CDN fallback stays in effect for later restarts.
     */
    public void startVideo() {
        Logger.debug(TAG, Constants.LOG_PREFIX + "startVideo no param this.playType " + playType.toString());
        startVideoWithType(this.playType);
    }

    /**
     * Does nothing, not even updating playType, while cameraIndex is -1. Otherwise it builds a
     * list of one or two URIs, configures the view and starts it; if either address list is null,
     * no URI is built and nothing starts.
     */
    public void startVideoWithType(PlayType _playType) {
        Logger.debug(TAG, Constants.LOG_PREFIX + "startVideo " + _playType.toString());

        if (cameraIndex != -1) {
            this.playType = _playType;
            Logger.debug(TAG, "mlee ---------使用硬解-------->playType " + playType + " resolutionType " + resolutionType.toString());

            UserProfile profile = ConfigsManager.getInstance().getActiveUserProfile();

            // Old player: the chosen camera first and the other second. For example, cameraIndex 1
            // gives currID 1 and multiID (1+1)%2 = 0.
            int currID = cameraIndex;
            int multiID = (cameraIndex + 1) % 2;
            String url1 = null;
            String url2 = null;
            Logger.debug(TAG, "mlee ---------使用硬解-------->playType1 " + ABTestConfig.isNewPlayer() + ABTestConfig.isCdnLine());
            // WS becomes CDN when both the new-player and CDN-line flags are on. The stored
            // playType changes too, so later startVideo calls stay on CDN.
            if (this.playType == PlayType.WS && ABTestConfig.isNewPlayer() && ABTestConfig.isCdnLine()) {
                this.playType = PlayType.CDN;
            }

            // The new player always gets camera 0 then camera 1 and picks between them through
            // mCamId in gameInfos.
            if (ABTestConfig.isNewPlayer()) {
                currID = 0;
                multiID = 1;
            }
            Logger.debug(TAG, "mlee ----------------hasSound : " + hasSound);
            if (cdnPullAddress != null && mediaPullAddress != null) {
                Logger.debug(TAG, "mlee ----------------cdnPullAddress size : " + cdnPullAddress.size());
                Logger.debug(TAG, "mlee ----------------mediaPullAddress size : " + mediaPullAddress.size());
                // CDN reads the CDN list; WS and UNKNOWN read the media list. The chosen list must
                // hold an entry at currID.
                url1 = this.playType == PlayType.CDN ? cdnPullAddress.get(currID) : mediaPullAddress.get(currID);
                // A second URL needs both lists to reach multiID. For example, two media entries
                // but one CDN entry yields a single stream.
                if (cdnPullAddress.size() > multiID && mediaPullAddress.size() > multiID) {
                    url2 = this.playType == PlayType.CDN ? cdnPullAddress.get(multiID) : mediaPullAddress.get(multiID);
                }
            }

            if (url1 != null) {
                url1 = url1.trim();
            }

            if (url2 != null) {
                url2 = url2.trim();
            }

            Logger.debug(TAG, "GameInfos " + JsonUtils.toJson(gameInfos) + " Url1" + url1 + " Url2" + url2);

            List<Uri> uris = new ArrayList<>();
            if (url1 != null && Uri.parse(url1) != null) uris.add(Uri.parse(url1));
            if (url2 != null && Uri.parse(url2) != null) uris.add(Uri.parse(url2));
            if (uris != null && uris.size() > 0) {

                // Software decoding only when a profile exists and has hard decoding off; a
                // missing profile gets hardware decoding.
                if (profile != null && !profile.isDecodingModeHard()) {
                    videoView.setDecoderType("SWDECODER");
                    Logger.debug(TAG, "TK---------使用软解-------->");
                } else {
                    videoView.setDecoderType("HWDECODER");
                    Logger.debug(TAG, "TK---------使用硬解-------->");
                }

                if (ABTestConfig.isNewPlayer()) {
                    videoView.setPlayerType(4);
                } else {
                    videoView.setPlayerType(0);
                }

                videoView.setBuffering(1000);

                // Double streaming follows the URI count, so one URL plays a single stream.
                if (uris.size() >= 2) {
                    videoView.setDoubleStreaming(true);
                } else {
                    videoView.setDoubleStreaming(false);
                }
                videoView.setHasAudio(hasSound);

                if (resolutionType == ResolutionType.w600h800) {
                    videoView.setResolution(600, 800);
                } else if (resolutionType == ResolutionType.w600h1138) {
                    videoView.setResolution(600, 1138);
                } else {
                    videoView.setResolution(480, 640);
                }

                videoView.setPingInterval(-1);
                videoView.setGameInfos(gameInfos);

                // URIs are set after every other setting, just before start.
                videoView.setVideoURI(uris);
                Logger.debug(TAG, "mlee ------------------------" + 1);
                videoView.start();
            }
        }
    }

    /**
     * -1 before init binds a view.
     */
    public int getPlayerType() {
        return (videoView != null) ? videoView.getPlayerType() : -1;
    }

    /**
     * 0 before init binds a view; the rendering-start callback stores this value as startRct.
     */
    public int getReconnectTimes() {
        return (videoView != null) ? videoView.getReconnectTimes() : 0;
    }

    public float getRealFrameRate(int index) {
        return (videoView != null) ? videoView.getRealFrameRate(index) : 0;
    }

    /**
     * Errors are reported through VrHelper.onEvent and printed instead of thrown, so the CDN
     * fallback in the callback still reaches startVideoWithType.
     */
    public void stopVideo() {
        Logger.debug(TAG, Constants.LOG_PREFIX + "stopVideo " + playType);
        try {
            if (videoView != null) {
                videoView.stop();
            }
        } catch (Exception e) {
            VrHelper.onEvent(e, "PlayerController stopVideo");
            e.printStackTrace();
        }
    }



    public void pauseVideo() {
        Logger.debug(TAG, Constants.LOG_PREFIX + "pauseVideo");
        try {
            if (videoView != null) videoView.pause();
        } catch (Exception e) {
            VrHelper.onEvent(e, "PlayerController pauseVideo");
            e.printStackTrace();
        }
    }

    /**
     * Resumes the bound view without rebuilding URIs or settings, unlike startVideo.
     */
    public void replayVideo() {
        Logger.debug(TAG, Constants.LOG_PREFIX + "replayVideo");
        if (videoView != null) videoView.start();
    }

    public boolean isPaused() {
        return (videoView != null) ? videoView.isPaused() : false;
    }

    /**
     * mCamId is one-based: cameraIndex 0 gives 1 and cameraIndex 1 gives 2.
     */
    public void syncCamId() {
        gameInfos.mCamId = cameraIndex + 1;
    }

    public void setIndexListener(IndexListener indexListener) {
        this.indexListener = indexListener;
    }

    /**
     * CDN picks cdnPullAddress; WS and UNKNOWN both pick mediaPullAddress.
     */
    public enum PlayType {
        UNKNOWN,
        WS,
        CDN
    }

    /**
     * 当前索引回调
     */
    public interface IndexListener {
        /**
         * Receives videoView.getCurrIndex() at each rendering-start callback.
         */
        void onIndexChanged(int index);
    }
}
