package com.dalrerio.media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSON;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.controller.PlayerController;
import com.valrotra.wawa.activities.room.model.ResolutionType;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurfaceView;

import standin.GameServer;

/**
 * A room's video as PlayerController runs it: the stand-in server's video socket, played by
 * CommonVideoView's player and decoded by the device's MediaCodec.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonVideoViewTest {
    private final List<Integer> rendered = new ArrayList<>();
    private String socketBase;
    private CommonVideoView view;
    private PlayerController player;

    @Before
    public void setUp() throws Exception {
        GameServer.startInProcess();
        try (InputStream in = new URL(System.getProperty("wawa.gateway")).openStream()) {
            String neo = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("neoWebsocketPath");
            socketBase = neo.substring(0, neo.lastIndexOf('/') + 1);
        }
        // The device's H.264 decoder, with input buffers that hold a key frame.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(512 * 1024, 512 * 1024, (in, out) -> out.put(in)));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CommonVideoView(activity, null);
        view.setId(R.id.video_view);
        activity.setContentView(view);
        player = PlayerController.getSingleton(PlayerController.class);
        player.updateRoomInfo(101, "m101");
        player.setIndexListener(rendered::add);
    }

    @After
    public void tearDown() {
        player.stopVideo();
    }

    /** What the window does once the view is on screen: its surface is created. */
    private void createSurface() {
        Surface surface = new Surface(new SurfaceTexture(0));
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view.getChildAt(0)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private void init(String media, String cdn) {
        player.init((Activity) view.getContext(), Collections.singletonList(socketBase + media),
                Collections.singletonList(socketBase + cdn), false, ResolutionType.w600h800);
    }

    private boolean awaitRendering() throws InterruptedException {
        for (int i = 0; i < 200 && rendered.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return !rendered.isEmpty();
    }

    @Test
    public void playsTheRoomStreamOnceTheSurfaceExists() throws Exception {
        init("video/101/1", "video/101/1");
        player.startVideoWithType(PlayerController.PlayType.WS);
        createSurface();

        assertTrue(awaitRendering());
        assertEquals(0, (int) rendered.get(0));
        player.getRealFrameRate(0);
        Thread.sleep(500);
        assertTrue(player.getRealFrameRate(0) > 0);
    }

    @Test
    public void aPlayerGivenItsSurfaceAndStoppedBeforeItStartsLetsGo() throws Exception {
        WsMediaPlayer media = new WsMediaPlayer(view.getContext());
        media.setDecoderType("HWDECODER");
        media.setDataSource(view.getContext(), Uri.parse(socketBase + "video/101/1"));
        media.setSurface(new Surface(new SurfaceTexture(0)));
        Thread stop = new Thread(media::stop);
        stop.start();
        stop.join(5000);
        assertFalse(stop.isAlive());
    }

    @Test
    public void aRefusedSocketFallsBackToTheCdnAddress() throws Exception {
        createSurface();
        init("nosuch", "video/101/1");
        player.startVideoWithType(PlayerController.PlayType.WS);

        assertTrue(awaitRendering());
        assertEquals(PlayerController.PlayType.CDN, player.getPlayType());
    }

    @Test
    public void replayAfterPauseOpensTheStreamAgain() throws Exception {
        createSurface();
        init("video/101/2", "video/101/2");
        player.startVideoWithType(PlayerController.PlayType.WS);
        assertTrue(awaitRendering());

        player.pauseVideo();
        assertTrue(player.isPaused());
        rendered.clear();
        player.replayVideo();
        assertFalse(player.isPaused());
        assertTrue(awaitRendering());
    }
}
