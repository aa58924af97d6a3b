package com.dalrerio.media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSON;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurfaceView;

import standin.GameServer;

/** The room's video view on the stand-in server's video socket, decoded by the device's MediaCodec. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonVideoViewTest {
    private final List<CommonVideoView.InfoTypes> events = new ArrayList<>();
    private final List<Integer> codes = new ArrayList<>();
    private String socketBase;
    private CommonVideoView view;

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

        view = new CommonVideoView(RuntimeEnvironment.getApplication(), null);
        view.setOnCallbackListener((type, errorCode, msg) -> {
            events.add(type);
            codes.add(errorCode);
            return true;
        });
        GameInfos infos = new GameInfos();
        infos.mRoomId = 101;
        infos.mCamId = 1;
        view.setGameInfos(infos);
        view.setDecoderType("HWDECODER");
        view.setPlayerType(4);
        view.setHasAudio(false);
        view.setResolution(600, 800);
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

    private void play(String path) {
        view.setVideoURI(Collections.singletonList(Uri.parse(socketBase + path)));
        view.start();
    }

    private boolean await(CommonVideoView.InfoTypes type) throws InterruptedException {
        for (int i = 0; i < 200 && !events.contains(type); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events.contains(type);
    }

    @Test
    public void playsTheRoomStreamOnceTheSurfaceExists() throws Exception {
        play("video/101/1");
        createSurface();

        assertTrue(await(CommonVideoView.InfoTypes.CALLBACK_VIDEO_RENDERING_START));
        view.getRealFrameRate(0);
        Thread.sleep(500);
        assertTrue(view.getRealFrameRate(0) > 0);
        assertEquals(0, view.getCurrIndex());

        view.stop();
        assertTrue(await(CommonVideoView.InfoTypes.CALLBACK_CLOSED));
        assertTrue(codes.get(events.indexOf(CommonVideoView.InfoTypes.CALLBACK_CLOSED)) > 0);
    }

    @Test
    public void startAfterPauseOpensTheStreamAgain() throws Exception {
        createSurface();
        play("video/101/2");
        assertTrue(await(CommonVideoView.InfoTypes.CALLBACK_VIDEO_RENDERING_START));

        view.pause();
        assertTrue(view.isPaused());
        events.clear();
        view.start();
        assertFalse(view.isPaused());
        assertTrue(await(CommonVideoView.InfoTypes.CALLBACK_VIDEO_RENDERING_START));
        view.stop();
    }

    @Test
    public void aRefusedSocketIsReported() throws Exception {
        createSurface();
        play("nosuch");

        assertTrue(await(CommonVideoView.InfoTypes.CALLBACK_SERVER_REFUSE));
        assertFalse(events.contains(CommonVideoView.InfoTypes.CALLBACK_VIDEO_RENDERING_START));
        view.stop();
    }
}
