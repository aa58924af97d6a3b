/*
 * Receives a video stream over a WebSocket and decodes it onto a Surface on its own thread. The
 * socket's binary callback stitches incoming messages into frames split at start codes and appends
 * them to a synchronized queue. run() takes frames from the head of that queue and feeds them to a
 * VideoDecoder, rebuilding it as the software type after a hardware failure and reconnecting when
 * the close handler asks for it. Callers set the URI and decoder type, then call init(), then
 * start(), and finally close(); progress and errors go out as Handler messages.
 */
package com.dalrerio.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.dalrerio.media.player.decoder.VideoDecoder;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.java_websocket.handshake.ServerHandshake;
import unnamed.Logger;
import unnamed.WsClient;

public class WsVideoPlayer extends Thread {
    private static final String TAG = "WsVideoPlayer";

    private URI mUri;
    private WsClient mSocket;
    private Handler mEventHandler;
    private GameInfos mGameInfos;

    private PlayerState mPlayerState;
    private VideoDecoder.DecoderTypes mDecoderType;
    private VideoDecoder mDecoder;
    private Surface mSurface;
    private Object mThreadLock = new Object();

    /**
     * mNeedSwitchDecoder is set by run() after a hardware failure and mNeedReconnect by onClose();
     * run() acts on each at the top of its next pass and then clears it.
     */
    private boolean mNeedSwitchDecoder;
    private boolean mNeedReconnect;
    /**
     * Counts reconnects scheduled after close code -1; it is reset to 0 once it has reached 10000.
     */
    private int mReconnectTimes;
    /**
     * mPlayExit ends the run() loop; mRunExited is set under mThreadLock once that loop has ended,
     * and close() waits for it.
     */
    private boolean mPlayExit;
    /**
     * Makes sure the first-frame event (what 200, arg1 3) is posted once per player.
     */
    private boolean mRenderStart;
    private boolean mRunExited;
    /**
     * Frames ready to decode. onMessage appends to it, run() consumes from index 0, and onClose()
     * clears it; it is created in init().
     */
    private List<ByteBuffer> mBufferList;
    /**
     * Holds the bytes of the frame being assembled from socket messages; tempSize is how many of
     * its 960000 bytes are in use.
     */
    private byte[] tempBuffer = new byte[960000];
    private int tempSize = 0;

    public WsVideoPlayer(Handler handler, GameInfos gameInfos) {
        mEventHandler = handler;
        mGameInfos = gameInfos;
        mNeedReconnect = false;
        mNeedSwitchDecoder = false;
        mReconnectTimes = 0;
        mPlayExit = false;
        mRenderStart = false;
    }

    /**
     * Any string other than these two leaves mDecoderType as it was.
     */
    public void setDecoderType(String decoder) {
        if (decoder.compareTo("HWDECODER") == 0) {
            mDecoderType = VideoDecoder.DecoderTypes.DecoderType_MediaCodec;
        }else if (decoder.compareTo("SWDECODER") == 0) {
            mDecoderType = VideoDecoder.DecoderTypes.DecoderType_FFmpegDecoder;
        }
    }

    /**
     * On a URISyntaxException mUri keeps its previous value, and initSocket() connects with that.
     */
    public void setUri(Uri uri) {
        try {
            mUri = new URI(uri.toString());
        } catch (URISyntaxException e) {

        }
    }

    /**
     * Must follow setUri() and setDecoderType(), since it connects with mUri and builds the
     * decoder with mDecoderType; message 1 is posted only after both exist.
     */
    public boolean init(Surface surface) {
        boolean result = true;
        mSurface = surface;
        // initSocket() has no path that returns false, so result stays true unless it throws.
        if (!initSocket()) {
            result = false;
        } else {
            // The queue is shared between the socket callbacks and run(), hence the synchronized
            // wrapper.
            mBufferList = Collections.synchronizedList(new ArrayList<ByteBuffer>());
            initDecoder(surface, mDecoderType);
            mPlayerState = PlayerState.state_prepared;
            /* prepared */
            sendMessage(1);
        }
        return result;
    }

    @Override
    public void run() {
        /* decode video */
        while (!mPlayExit) {
            // Waits 100 ms, then opens a fresh socket through initSocket(), which replaces
            // mSocket.
            if (mNeedReconnect) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {

                }
                initSocket();
                mNeedReconnect = false;
            }

            // Rebuilds the decoder as the software type on the same surface; initDecoder()
            // releases the old one first.
            if (mNeedSwitchDecoder) {
                mDecoderType = VideoDecoder.DecoderTypes.DecoderType_FFmpegDecoder;
                initDecoder(mSurface, mDecoderType);
                mNeedSwitchDecoder = false;
            }

            // The head frame is removed after a positive decode result or a software decoder
            // failure; a result of 0 leaves it queued and it is retried on the next pass.
            if (!mBufferList.isEmpty()) {
                ByteBuffer buffer = mBufferList.get(0);
                if (buffer != null) {
                    int result = mDecoder.decode(buffer, 0, 0, -1, false, null);
                    // On a hardware failure the frame stays at the head of the queue, so the same
                    // frame is fed to the new decoder after the switch.
                    if (result < 0 && mDecoder.getDecoderType() == VideoDecoder.DecoderTypes.DecoderType_MediaCodec) {
                        /* hardware decoding failed: fall back to the software decoder */
                        mNeedSwitchDecoder = true;
                        // Reported as what 100 with arg1 121; continue skips the removal below, so
                        // the top of the loop switches decoders before the frame is tried again.
                        sendMessage(100, 121, 0);
                        continue;
                    } else if (result < 0 && mDecoder.getDecoderType() == VideoDecoder.DecoderTypes.DecoderType_FFmpegDecoder) {
                        // A software decoder failure reports 122 and drops the frame so the loop
                        // moves on to the next one.
                        sendMessage(100, 122, 0);
                        try {
                            // The removal is guarded against IndexOutOfBoundsException because
                            // onClose() may clear the queue between the read and this call.
                            mBufferList.remove(0);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    if (result > 0) {
                        try {
                            mBufferList.remove(0);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        if (!mRenderStart) {
                            /* first frame rendered */
                            sendMessage(200, 3, 0);
                            mRenderStart = true;
                        }
                    }
                }
            } else {
                try {
                    // When nothing is queued, the loop polls every 1 ms instead of blocking.
                    Thread.sleep(1);
                } catch (InterruptedException e) {

                }
            }
        }

        // Setting the flag and notifying under the lock that close() waits on means close() cannot
        // miss it between its check and its wait.
        synchronized (mThreadLock) {
            mRunExited = true;
            mThreadLock.notify();
        }
        Logger.log(TAG, "dbg *********************** run exit");
    }

    @Override
    public void start() {
        Logger.log(TAG, "dbg *********************** start");
        // The state check keeps a second start() while playing from calling Thread.start() again,
        // which would throw IllegalThreadStateException.
        if (mPlayerState != PlayerState.state_playing) {
            mPlayerState = PlayerState.state_playing;
            super.start();
        }
    }

    /**
     * Blocks until run() exits; a thread never started, or already past its loop, is not waited for.
     */
    public void close() {
        // The exit flag is set and the thread is awaited before the socket and decoder are
        // released, so run() has left its loop before its decoder goes away.
        mPlayExit = true;
        mPlayerState = PlayerState.state_stopped;
        synchronized (mThreadLock) {
            try {
                while (isAlive() && !mRunExited) {
                    mThreadLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Logger.log(TAG, "dbg *********************** close");
        // The socket is closed only after mPlayerState is stopped, so onClose() does not post its
        // code-1000 event for this shutdown.
        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
        }
        if (mDecoder != null) {
            mDecoder.release();
            mDecoder = null;
        }
        tempBuffer = null;
        if (mBufferList != null && !mBufferList.isEmpty()) {
            mBufferList.clear();
        }
    }

    public int getReconnectTimes() {
        return mReconnectTimes;
    }

    /**
     * Each call replaces mSocket with a new client whose callbacks work on this player's queue,
     * temp buffer and flags, then calls connect(); it returns true on every path.
     */
    private boolean initSocket() {
        Logger.log(TAG, "dbg **************** mUri: " + mUri);
        mSocket = new WsClient(mUri) {
            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                // The length is the buffer's capacity, and the start-code test reads the backing
                // array from index 0, regardless of position and limit.
                byte[] array = bytes.array();
                int length = bytes.capacity();
                // Example: messages of 1000 bytes with a start code, 500 bytes without and 800
                // bytes with give one queued 1500-byte frame, and the 800 bytes wait in tempBuffer
                // for the next start code.
                if (length >= 4 && array[0] == 0x0 && array[1] == 0x0 && array[2] == 0x0 && array[3] == 0x1) {
                    /* a new start code: queue the previous frame first */
                    if (tempSize != 0) {
                        // The frame is copied into its own buffer and flipped so the decoder reads
                        // from 0 to tempSize, which leaves tempBuffer free for the next frame.
                        ByteBuffer buffer = ByteBuffer.allocate(tempSize);
                        buffer.put(tempBuffer, 0, tempSize);
                        buffer.flip();
                        mBufferList.add(buffer);
                        tempSize = 0;
                    }
                }
                // The test is written as length against the space left so it cannot overflow int.
                // Example: with tempSize 959500, a 600-byte message exceeds the 500 bytes left, so
                // the partial frame and the message are both discarded.
                if (length > tempBuffer.length - tempSize) {
                    /* frame does not fit into the temp buffer: drop it */
                    Logger.log(TAG, "dbg *********************** frame too large, dropped");
                    tempSize = 0;
                    return;
                }
                /* copy to temp */
                bytes.get(tempBuffer, tempSize, length);
                tempSize += length;
            }

            @Override
            public void onOpen(ServerHandshake handshakeData) {
                // The first thing sent is a JSON object with game_id, wawaji_id, cam_id,
                // session_id and uid from mGameInfos; the connection-lost timeout is then set to
                // 3.
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONArray jsonArray = new JSONArray();
                    jsonObject.put("game_id", mGameInfos.mGameId);
                    jsonObject.put("wawaji_id", mGameInfos.mWawajiId);
                    jsonObject.put("cam_id", mGameInfos.mCamId);
                    jsonObject.put("session_id", mGameInfos.mSessionId);
                    jsonObject.put("uid", mGameInfos.mUserId);
                    String jsonData = jsonObject.toString();
                    Logger.log(TAG, "dbg *********************** onOpen " + jsonArray.toString());
                    mSocket.send(jsonData);
                    mSocket.setConnectionLostTimeout(3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Logger.log(TAG, "dbg *********************** onClose code: " + code
                        + ", reason: " + reason);
                // Close codes 1000, 1006 and 1003 follow WebSocket numbering (normal, abnormal,
                // unsupported data); -1 is handled as a failed connection.
                if (code == 1000) {
                    // Skips the report when close() caused the close, since close() sets
                    // state_stopped before it closes the socket.
                    if (mPlayerState != PlayerState.state_stopped) {
                        sendMessage(100, -120, 0);
                    }
                } else if (code == 1006) {
                    Logger.log(TAG, "dbg *********************** abnormal close, and connect again");
                    // Only sets a flag: run() does the reconnect on its next pass, so nothing
                    // reconnects while the thread is not running.
                    mNeedReconnect = true;
                } else if (code == -1) {
                    /* connection failed: retry until the limit is reached */
                    Logger.log(TAG, "dbg *********************** mReconnectTimes: "
                            + mReconnectTimes);
                    // Allows up to 10000 retries; the next failure after that resets the count and
                    // posts what 100 with arg1 -119, with no further retry.
                    if (mReconnectTimes < 10000) {
                        mReconnectTimes = mReconnectTimes + 1;
                        mNeedReconnect = true;
                    } else {
                        mReconnectTimes = 0;
                        sendMessage(100, -119, 0);
                    }
                } else if (code == 1003) {
                    sendMessage(100, -120, 0);
                }
                // Every close, whatever its code, drops the frames still queued.
                if (!mBufferList.isEmpty()) {
                    mBufferList.clear();
                }
            }

            @Override
            public void onError(Exception ex) {
                // Errors are only logged here; any reconnect is driven from onClose().
                Logger.log(TAG, "dbg *********************** onError ex: " + ex);
            }
        };
        Logger.log(TAG, "dbg *********************** init socket");
        mSocket.connect();
        return true;
    }

    /**
     * The old decoder is released before a new one is created on the same surface; 600 and 800 are
     * fixed arguments.
     */
    private void initDecoder(Surface surface, VideoDecoder.DecoderTypes decoderType) {
        if (mDecoder != null) {
            mDecoder.release();
            mDecoder = null;
        }
        mDecoder = new VideoDecoder(surface, decoderType, false, 600, 800);
        mDecoder.start();
    }

    /**
     * Handler messages are delivered on the handler's own thread; with no handler set, events are
     * only logged.
     */
    public void sendMessage(int what) {
        Logger.log(TAG, "dbg *********************** sendMessage what: " + what);
        if (mEventHandler != null) {
            Message message = mEventHandler.obtainMessage(what);
            mEventHandler.sendMessage(message);
        }
    }

    /**
     * In this class arg1 carries the event code for what 100 and what 200.
     */
    public void sendMessage(int what, int arg1, int arg2) {
        Logger.log(TAG, "dbg *********************** sendMessage what: " + what + ", arg1: " + arg1);
        if (mEventHandler != null) {
            Message message = mEventHandler.obtainMessage(what, arg1, arg2);
            mEventHandler.sendMessage(message);
        }
    }

    enum PlayerState {
        state_unknown,
        state_prepared,
        state_playing,
        state_stopped
    }
}
