/*
 * Receives a live stream over a WebSocket and turns it into decoder-ready H.264 and AAC units.
 * With audio, each binary message is an FLV tag. Video and audio tags go into separate locked
 * queues, and script tags are parsed for stream properties. readPacket later turns a dequeued tag
 * into Annex B video, with SPS/PPS before keyframes, or into ADTS-framed AAC. Without audio,
 * messages are raw H.264 chunks that are joined in a scratch array and cut into frames at each
 * message that begins with a four-byte start code. Close events go to the event listener, and
 * switchVideo closes the socket, waits for onClose to signal through mSocketLock, then opens
 * another URI.
 */
package com.dalrerio.media.player.extractor;

import android.net.Uri;

import com.dalrerio.media.player.GameInfos;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WsClient;
import org.java_websocket.handshake.ServerHandshake;
import unnamed.Logger;

/**
 * The queues are filled and cleared by the socket callbacks and drained by getVideoFrame and
 * getAudioFrame, so every list access holds the matching lock.
 */
public class WebSocketExtractor extends BaseExtractor {
    private static final String TAG = "WebSocketExtractor";

    /**
     * One entry per camera; mCurrIndex picks the one initSocket opens, and switchVideo changes it.
     */
    List<Uri> mUris;
    private int mCurrIndex;
    private int mReconnectTimes;
    private GameInfos mGameInfos;
    private WsClient mSocket;
    private int mSocketTimeOut = 5000;
    /**
     * Applied only once, on the first binary message, with mLostTimeoutSetted recording that it
     * has been done.
     */
    private int mLostTimeout = 5000;
    private boolean mLostTimeoutSetted = false;
    private boolean mHasAudio;
    /**
     * Set by onClose and reset by initSocket; release reads it to skip closing a socket that is
     * already closed, and switchVideo waits on it.
     */
    private boolean mSocketClosed = false;
    private List<ByteBuffer> mAudioBufferList;
    private List<ByteBuffer> mVideoBufferList;
    private Lock mVideoDataLock = new ReentrantLock();
    private Lock mAudioDataLock = new ReentrantLock();
    /**
     * Monitor through which onClose wakes a switchVideo call that is blocked waiting for the close
     * to finish.
     */
    private Object mSocketLock = new Object();
    private int mSampleRate;

    /**
     * Filled from the latest AVC sequence header in start-code form, and copied in front of
     * keyframes that carry no SPS of their own.
     */
    ByteBuffer mSpsPpsBuffer = null; // buffer for store sps
    private int mNalSizeLength; // sps pps's nal length

    /**
     * Holds the body of the latest script tag; mMetaDataOffset is the read cursor shared by the
     * recursive parseMetaDataObject calls.
     */
    ByteBuffer mMetaDataBuffer = null;
    int mMetaDataOffset = 0;
    double mDuration;
    /**
     * These defaults stay until a metadata tag supplies width and height.
     */
    double mWidth = 480;
    double mHeight = 640;
    double mFrameRate;
    double mVideoDataRate;
    double mAudioDataRate;
    double mAudioSampleRate;
    double mAudioSampleSize;
    boolean mStereo;
    double mVideoCodecId;
    double mAudioCodecId;
    private int mAudioObjectType;
    private int mSamplingFrequencyIndex;
    private int mChannelConfiguration;
    /**
     * Window start and frame count for getRealFrameRate; appendData adds one per queued video
     * frame.
     */
    long mStartTimeForCalculateFrameRate;
    int mTotalFramesForCalculateFrameRate;
    /**
     * Start time and byte count for the bitrate that onClose reports after a local close.
     */
    private long mStartTime;
    private int mTotalData;
    /**
     * True while the close is requested here (release or switchVideo), so a normal close reports
     * bitrate instead of an error event.
     */
    private boolean mPlayExit;
    /**
     * Raw mode only: a 960,000-byte scratch array with mWritePosition as its fill level, holding
     * the frame being assembled.
     */
    private byte[] mTempBuffer;
    private int mWritePosition;
    private boolean mHeaderRead;

    public WebSocketExtractor(List<Uri> uris, GameInfos gameInfos, OnEventListener eventListener, int currIdx, boolean hasAudio) {
        this.mUris = uris;
        this.mCurrIndex = currIdx;
        this.mGameInfos = gameInfos;
        this.mEventListener = eventListener;
        this.mReconnectTimes = 0;
        this.mSocketClosed = false;

        Logger.log(TAG, "jdoe *********************** hasAudio: " + hasAudio);
        this.mHasAudio = hasAudio;
        // Audio mode needs both queues. Raw mode needs only the video queue plus the scratch
        // array, so mAudioBufferList stays null and getAudioFrame returns null.
        if (mHasAudio) {
            mAudioBufferList = new ArrayList<>();
            mVideoBufferList = new ArrayList<>();
        } else {
            mVideoBufferList = new ArrayList<>();
            mTempBuffer = new byte[1000 * 960];
            mWritePosition = 0;
        }
        mStartTimeForCalculateFrameRate = 0;
        mTotalFramesForCalculateFrameRate = 0;
        // Connecting comes last so every field the callbacks touch is already set.
        initSocket();
    }

    @Override
    public void releaseExtractor() {
        release();
    }

    @Override
    public ByteBuffer getVideoFrame() {
        ByteBuffer buffer = null;
        mVideoDataLock.lock();
        if (mVideoBufferList != null && !mVideoBufferList.isEmpty()) {
            buffer = mVideoBufferList.remove(0);
        }
        mVideoDataLock.unlock();
        // Raw-mode frames are already Annex B and are returned as they are. FLV tags go through
        // readPacket, which returns null for sequence headers and unsupported codecs, so null does
        // not always mean the queue was empty.
        if (!mHasAudio || buffer == null) {
            return buffer;
        } else {
            return readPacket(buffer);
        }
    }

    @Override
    public ByteBuffer getAudioFrame() {
        ByteBuffer buffer = null;
        mAudioDataLock.lock();
        if (mAudioBufferList != null && !mAudioBufferList.isEmpty()) {
            buffer = mAudioBufferList.remove(0);
        }
        // Backlog rule: after one tag is taken, more than 10 left means all are dropped, which
        // bounds audio delay. For example, 12 queued gives one returned, and the 11 left are
        // cleared.
        if (mAudioBufferList != null && mAudioBufferList.size() > 10) {
            mAudioBufferList.clear();
        }
        mAudioDataLock.unlock();
        if (!mHasAudio || buffer == null) {
            return buffer;
        } else {
            return readPacket(buffer);
        }
    }

    @Override
    public int getSampleRate() {
        return mSampleRate;
    }

    @Override
    public int getWidth() {
        // Raw mode gets no metadata, so dimensions are reported as 0.
        if (!mHasAudio) {
            return 0;
        }
        return (int)mWidth;
    }

    @Override
    public int getHeight() {
        if (!mHasAudio) {
            return 0;
        }
        return (int)mHeight;
    }

    private void initSocket() {
        mPlayExit = false;
        mSocketClosed = false;
        URI uri = null;
        try {
            // mCurrIndex must be a valid index into mUris.
            uri = new URI(mUris.get(mCurrIndex).toString());
        } catch (URISyntaxException e) {

        }
        Logger.log(TAG, "jdoe *********************** uri: " + uri);
        mSocket = new WsClient(uri, mSocketTimeOut) {
            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onMessage(ByteBuffer buffer) {
                if (!mLostTimeoutSetted) {
                    mSocket.setConnectionLostTimeout(mLostTimeout);
                    mLostTimeoutSetted = true;
                }

                appendData(buffer);
            }

            @Override
            public void onOpen(ServerHandshake handshakeData) {
                // On connect, sends the five GameInfos ids as one JSON text message, then restarts
                // the byte counter and clock used for the bitrate.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("game_id", mGameInfos.mGameId);
                    jsonObject.put("wawaji_id", mGameInfos.mWawajiId);
                    jsonObject.put("cam_id", mGameInfos.mCamId);
                    jsonObject.put("session_id", mGameInfos.mSessionId);
                    jsonObject.put("uid", mGameInfos.mUserId);
                    String info = jsonObject.toString();
                    Logger.log(TAG, "jdoe *********************** onOpen");
                    mSocket.send(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mTotalData = 0;
                mStartTime = System.currentTimeMillis();
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Logger.log(TAG, "jdoe *********************** onClose code: " + code + ", reason: " + reason);
                // 1000 is the normal WebSocket closure code. It reports an event when the close
                // was not requested here, or the bitrate when it was.
                if (code == 1000) {
                    if (!mPlayExit) {
                        sendMessage(-6);
                    } else {
                        long endTime = System.currentTimeMillis();
                        int duration = (int) (endTime - mStartTime);
                        // Bytes times 8 over milliseconds gives kilobits per second; for example,
                        // 1,000,000 bytes over 10,000 ms gives 800.
                        int bitrate = mTotalData * 8 / duration;
                        sendMessage(2, bitrate);
                    }
                } else if (code == 1006) {
                    // 1006 is the WebSocket code for a connection lost without a close frame.
                    Logger.log(TAG, "jdoe *********************** abnormal close, and connect again");
                    mReconnectTimes++;
                    sendMessage(-7);
                } else if (code == -1) {
                    mReconnectTimes++;
                    sendMessage(-8);
                } else if (code == 1003) {
                    sendMessage(-6);
                }

                // Both queues are emptied so frames from the closed stream are not handed out
                // after a switch or reconnect.
                mVideoDataLock.lock();
                if (mVideoBufferList != null && !mVideoBufferList.isEmpty()) {
                    mVideoBufferList.clear();
                }
                mVideoDataLock.unlock();

                mAudioDataLock.lock();
                if (mAudioBufferList != null && !mAudioBufferList.isEmpty()) {
                    mAudioBufferList.clear();
                }
                mAudioDataLock.unlock();

                // Set before notify so that the wait loop in switchVideo sees true when it wakes.
                mSocketClosed = true;
                synchronized (mSocketLock) {
                    mSocketLock.notify();
                }
            }

            @Override
            public void onError(Exception ex) {
                Logger.log(TAG, "jdoe *********************** onError ex: " + ex);
            }
        };
        Logger.log(TAG, "jdoe *********************** init socket");
        mSocket.connect();
    }

    private void release() {
        // Set before closing so the resulting normal close takes the bitrate path in onClose.
        mPlayExit = true;
        if (mSocket != null) {
            if (!mSocketClosed) {
                mSocket.close();
            }

            mSocket = null;
        }
        Logger.log(TAG, "jdoe *********************** release");
    }

    @Override
    public void setBufferMax(int cacheSize) {
        // do nothing
    }

    @Override
    public float getRealFrameRate(int pavdframeRate) {
        long currTime = System.currentTimeMillis();
        float realFrameRate = 0;
        // Frames counted since the previous call, divided by the seconds elapsed; for example, 75
        // frames over 3000 ms gives 25. The first call, or a window with no frames, gives 0.
        if (mStartTimeForCalculateFrameRate > 0 && mTotalFramesForCalculateFrameRate > 0) {
            realFrameRate = mTotalFramesForCalculateFrameRate / ((currTime - mStartTimeForCalculateFrameRate) / 1000.0f);
        }
        // Each call starts a new measuring window.
        mStartTimeForCalculateFrameRate = System.currentTimeMillis();
        mTotalFramesForCalculateFrameRate = 0;
        return realFrameRate;
    }

    @Override
    public void switchVideo(int cameraId) {
        Logger.log(TAG, "jdoe *********************** switchVideo");
        // Camera ids are 1-based, so camera 2 opens mUris entry 1.
        mCurrIndex = cameraId - 1;
        mGameInfos.mCamId = cameraId;
        // Marks the coming close as local so onClose reports bitrate; initSocket sets it back to
        // false.
        mPlayExit = true;
        if (mSocket != null) {
            // The monitor is held while closing. wait releases it so onClose can notify, and the
            // loop also covers a close that finished before wait was reached.
            synchronized (mSocketLock) {
                mSocket.close();
                Logger.log(TAG, "jdoe *********************** switchVideo1");
                try {
                    while (!mSocketClosed) {
                        mSocketLock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mSocket = null;
        }
        // Drops any partly assembled raw frame from the old stream so it is not joined to the new
        // one.
        mWritePosition = 0;
        initSocket();
    }

    @Override
    public int getCurrIndex() {
        return mCurrIndex;
    }

    /**
     * Forwards an event with an extra value to the listener, if one is set; the one-argument form
     * passes 0.
     */
    private void sendMessage(int event, int ext) {
        if (mEventListener != null) {
            mEventListener.onEvent(event, ext);
        }
    }

    private void sendMessage(int event) {
        if (mEventListener != null) {
            mEventListener.onEvent(event, 0);
        }
    }

    private void appendData(ByteBuffer buffer) {
        if (!mHasAudio) {
            // Relies on an array-backed buffer whose whole capacity, from array index 0, is this
            // message.
            byte[] bufferinByte = buffer.array();
            int length = buffer.capacity();
            // A message starting with 00 00 00 01 begins a new frame, so the bytes gathered so far
            // are queued first. For example, 5000 gathered bytes become one 5000-byte frame, and
            // this message starts the next one at position 0.
            if (length >= 4 && bufferinByte[0] == 0 && bufferinByte[1] == 0 && bufferinByte[2] == 0 && bufferinByte[3] == 1) {
                if (mWritePosition != 0) {
                    ByteBuffer tagData = ByteBuffer.allocate(mWritePosition);
                    tagData.put(mTempBuffer, 0, mWritePosition);
                    ((Buffer) tagData).flip();
                    mVideoDataLock.lock();
                    mVideoBufferList.add(tagData);
                    mVideoDataLock.unlock();
                    mTotalFramesForCalculateFrameRate++;
                    mWritePosition = 0;
                }
            }

            // If the message does not fit after the current data, the partial frame is discarded.
            // If it is bigger than the whole array, the message is dropped too.
            if (length > mTempBuffer.length - mWritePosition) {
                mWritePosition = 0;
                if (length > mTempBuffer.length) {
                    return;
                }
            }
            // Copies the message and advances the buffer's position by its length.
            buffer.get(mTempBuffer, mWritePosition, length);
            mWritePosition += length;
            mTotalData += length;
        } else {
            if (buffer.capacity() < 1) {
                return;
            }
            // The copy lets the queued tag outlive the buffer that the socket delivered.
            ByteBuffer tagData = ByteBuffer.allocate(buffer.capacity());
            tagData.put(buffer.array());
            ((Buffer) tagData).flip();
            byte[] dataInBytes = tagData.array();
            // The first byte of an FLV tag is its type: 9 for video, 8 for audio, 0x12 for script
            // data.
            if (dataInBytes[0] == 9) {
                mVideoDataLock.lock();
                mVideoBufferList.add(tagData);
                mVideoDataLock.unlock();
                mTotalFramesForCalculateFrameRate++;
            } else if (dataInBytes[0] == 8) {
                mAudioDataLock.lock();
                mAudioBufferList.add(tagData);
                mAudioDataLock.unlock();
            } else if (dataInBytes[0] == 0x12) {
                // metadata
                if (dataInBytes.length < 11) {
                    return;
                }
                // DataSize comes from header bytes 1 to 3. The body after the 11-byte header must
                // be complete, or the tag is ignored.
                int len = bytesToInt(dataInBytes[1], dataInBytes[2], dataInBytes[3]);
                if (len > dataInBytes.length - 11) {
                    return;
                }
                // The body is parsed into the metadata fields. Malformed offsets or sizes are
                // caught and only logged, so earlier values stay.
                mMetaDataBuffer = ByteBuffer.allocate(len);
                mMetaDataBuffer.put(dataInBytes, 11, len);
                try {
                    parseMetaData(mMetaDataBuffer);
                } catch (IndexOutOfBoundsException | NegativeArraySizeException e) {
                    Logger.log(TAG, "Malformed metadata: " + e);
                }
            }
        }
    }

    /**
     * Turns one FLV tag into a decoder packet, returning null for tags shorter than the 11-byte
     * header, for sequence headers (which only update stored state), for codecs other than AVC or
     * AAC, and for parse failures.
     */
    private ByteBuffer readPacket(ByteBuffer buffer) {
        int size = buffer.capacity();
        byte[] info = buffer.array();
        ByteBuffer pkt = null;
        if (size < 11) {
            return pkt;
        }
        byte tag = info[0];
        // DataSize counts the tag body, which starts at offset 11.
        int dataSize = bytesToInt(info[1], info[2], info[3]);

        try {
            if (tag == 9) {
                // Byte 11 holds the codec id in its low nibble (7 is AVC) and the frame type in
                // its high nibble (1 is a keyframe).
                int vedioType = info[11] & 0x0F;
                int frameType = (info[11] & 0xF0) >> 4;
                // Together with the 4 subtracted below, this removes the flags byte, packet type
                // and composition time, so the NAL data starts at offset 16.
                dataSize -= 1;
                if (vedioType == 7) {
                    int nalType = info[12];
                    // AVC packet type 0 is the sequence header: its SPS and PPS are converted and
                    // stored, and no packet is returned.
                    if (nalType == 0) {
                        dataSize -= 4;
                        ByteBuffer extraData = ByteBuffer.allocate(dataSize);
                        extraData.put(info, 16, dataSize);
                        ((java.nio.Buffer)extraData).flip();
                        // 20 bytes of headroom, since each start code written can take more room
                        // than the 2-byte length it replaces.
                        int spsPpsSize = dataSize + 20;
                        mSpsPpsBuffer = ByteBuffer.allocate(spsPpsSize);
                        mNalSizeLength = convertSpsPps(extraData, dataSize, mSpsPpsBuffer, spsPpsSize);
                    } else {
                        dataSize -= 4;
                        ByteBuffer data = ByteBuffer.allocate(dataSize);
                        data.put(info, 16, dataSize);
                        ((java.nio.Buffer)data).flip();
                        // Rewrites the length prefixes in place, so data now holds start codes.
                        convertToAnnexb(data);

                        // Offset 20 is the first NAL header after the 4-byte length at 16, and
                        // 0x67 is an SPS header. Keyframes that do not begin with an SPS get the
                        // stored SPS/PPS put in front. duplicate leaves the shared buffer's
                        // position at 0, so it can be used again for every keyframe.
                        if (frameType == 0x01 && info[20] != 0x67) {
                            pkt = ByteBuffer.allocate(dataSize + mSpsPpsBuffer.capacity());
                            pkt.put(mSpsPpsBuffer.duplicate());
                        } else {
                            pkt = ByteBuffer.allocate(dataSize);
                        }

                        pkt.put(data);
                        ((java.nio.Buffer)pkt).flip();

                    }
                }
            } else if (tag == 8) {
                // Sound format 10 in the high nibble of byte 11 is AAC.
                int audioFormat = (info[11] & 0xF0) >> 4;

                if (audioFormat == 10) {
                    // A rate field of 3 gives 48000; any other value gives 44100.
                    int sampleRate = (info[11] & 0x0C) >> 2;
                    if (sampleRate == 3) {
                        mSampleRate = 48000;
                    } else {
                        mSampleRate = 44100;
                    }

                    // With the 1 subtracted in either branch below, this removes the flags byte
                    // and the AAC packet type, leaving the payload at offset 13.
                    dataSize -= 1;
                    int audioType = info[12];
                    // Packet type 0 carries the AudioSpecificConfig. For example, bytes 0x12 0x10
                    // give object type 2, frequency index 4 and 2 channels, which
                    // generateADTSHeader uses later.
                    if (audioType == 0) {
                        dataSize -= 1;
                        mAudioObjectType = info[13] >> 3;
                        mSamplingFrequencyIndex = ((info[13] & 0x07) << 1) | ((info[14] & 0xFF) >> 7);
                        mChannelConfiguration = (info[14] >> 3) & 0x0F;
                    } else {
                        dataSize -= 1;
                        // A payload that already starts with an ADTS sync word is copied as it is.
                        // Otherwise a 7-byte header is built, whose length field counts the header
                        // as well.
                        if (info[13] == 0xFF && (info[14] & 0xF6) == 0xF0) {
                            pkt = ByteBuffer.allocate(dataSize);
                            pkt.put(info, 13, dataSize);
                        } else {
                            pkt = ByteBuffer.allocate(dataSize + 7);
                            byte[] adts = generateADTSHeader(dataSize + 7);
                            pkt.put(adts);
                            pkt.put(info, 13, dataSize);
                        }
                        ((java.nio.Buffer)pkt).flip();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as reading past a short tag, ends parsing, and whatever pkt
            // holds is returned.
            e.printStackTrace();
        }
        return pkt;

    }

    /**
     * Replaces each 4-byte big-endian NAL length prefix with 00 00 00 01 in the backing array, so
     * the buffer's position and limit are unchanged.
     */
    private void convertToAnnexb(ByteBuffer pkt) {
        byte[] data = pkt.array();
        // Data that already begins with a start code is taken to be Annex B and is left alone.
        if (data[0] == 0x0 && data[1] == 0x0 && data[2] == 0x0 && data[3] == 0x1)
            return;

        // Do in-place conversion.
        // convert NAL_size to start_code
        int size = pkt.capacity();
        int currPtr = 0;

        // Each step reads a length, overwrites it, then jumps past that NAL. For example, a prefix
        // of 10 becomes a start code and the next prefix is read at 14.
        while (currPtr < size && currPtr + 4 < size) {
            int nalsize = bytesToInt(data[currPtr], data[currPtr + 1], data[currPtr + 2], data[currPtr + 3]);
            data[currPtr] = 0;
            data[currPtr + 1] = 0;
            data[currPtr + 2] = 0;
            data[currPtr + 3] = 1;

            currPtr += 4 + nalsize;
        }
    }

    /**
     * Converts avcC SPS/PPS data into start-code prefixed NAL units.
     *
     * @return -1 if failed, else the NAL size length
     */
    private int convertSpsPps(ByteBuffer spsPps_input_buffer, int spsPps_input_size,
            ByteBuffer spsPps_output_buffer, int spsPps_output_size) {

        // Layout read here: after 5 header bytes come a byte whose low 5 bits count SPS units,
        // then those units, then a full byte counting PPS units. Each unit has a 2-byte length
        // followed by its bytes.
        int dataWrote = 0;
        byte[] inPutBuffer = spsPps_input_buffer.array();
        byte[] outPutBuffer = spsPps_output_buffer.array();

        if (spsPps_input_size < 7) {
            Logger.log(TAG, "Input Metadata too small");
            return -1;
        }

        // The low two bits store the length size minus one, so the result is 1 to 4.
        int nal_size_len = (inPutBuffer[0] & 0x03) + 1;

        int spsputOffset = 5;
        int remaining = spsPps_input_size - 5;

        for (int i = 0; i < 2; ++i) {
            if (remaining < 1) {
                Logger.log(TAG, "PPS too small after processing SPS/PPS %u" + remaining);
                return -1;
            }

            // sps/pps count
            int count = (int) (inPutBuffer[spsputOffset] & (i == 0 ? 0x1f : 0xff));
            spsputOffset += 1;
            remaining -= 1;

            for (int j = 0; j < count; ++j) {
                if (remaining < 2) {
                    Logger.log(TAG, "SPS is too small %u" + remaining);
                    return -1;
                }

                // Big-endian 2-byte NAL length.
                int size = ((inPutBuffer[spsputOffset] << 8) | inPutBuffer[spsputOffset + 1]);
                spsputOffset += 2;
                remaining -= 2;

                if (remaining < size) {
                    Logger.log(TAG, "SPS size does not match NAL specified size %u" + remaining);
                    return -1;
                }

                // Each unit needs 4 start-code bytes plus its data in the output array.
                if (dataWrote + 4 + size > spsPps_output_size) {
                    Logger.log(TAG, "Output SPS/PPS buffer too small");
                    return -1;
                }

                outPutBuffer[dataWrote++] = 0;
                outPutBuffer[dataWrote++] = 0;
                outPutBuffer[dataWrote++] = 0;
                outPutBuffer[dataWrote++] = 1;

                System.arraycopy(inPutBuffer, spsputOffset, outPutBuffer, dataWrote, size);

                dataWrote += size;
                spsputOffset += size;
                remaining -= size;
            }
        }

        return nal_size_len;
    }

    /**
     * Reads any number of bytes as an unsigned big-endian integer. For example, 0x00 0x01 0x02
     * gives 258. Four bytes with the top bit set wrap to a negative int.
     */
    public static int bytesToInt(byte... src) {
        int value = 0;
        for (int i = 0; i < src.length; i++) {
            int shift = (src.length - 1 - i) * 8;
            value += (src[i + 0] & 0xff) << shift;
        }
        return (int) value;
    }

    /**
     * Builds a 7-byte ADTS header from the stored AAC config. For example, object type 2,
     * frequency index 4, 2 channels and length 300 give 0xFF 0xF9 0x50 0x80 0x25 0x9F 0xFC.
     */
    private byte[] generateADTSHeader(int aacLength) {
        byte[] adts_header = new byte[7];
        int profile = mAudioObjectType;
        int freqIdx = mSamplingFrequencyIndex;
        int chanCfg = mChannelConfiguration;

        adts_header[0] = (byte) 0xFF;
        adts_header[1] = (byte) 0xF9;
        adts_header[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        adts_header[3] = (byte) (((chanCfg & 3) << 6) + (aacLength >> 11));
        adts_header[4] = (byte) ((aacLength & 0x7ff) >> 3);
        adts_header[5] = (byte) (((aacLength & 7) << 5) + 0x1f);
        adts_header[6] = (byte) 0xFC;
        return adts_header;
    }

    void parseMetaData(ByteBuffer pkt) {
        // 13 skips the AMF0 string "onMetaData": 1 type byte, 2 length bytes and 10 characters.
        mMetaDataOffset = 13; // metadata data start offset
        parseMetaDataObject(pkt, "onMetaData", 0);
    }

    /**
     * Reads 8 big-endian bytes as an IEEE 754 double, which is how AMF0 stores numbers.
     */
    static public double bytes2Double(byte[] arr) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value |= ((long) (arr[i] & 0xff)) << (8 * (7 - i));
        }
        return Double.longBitsToDouble(value);
    }

    /**
     * Decodes with the platform default charset; null input gives null.
     */
    public static String byte2String(byte[] bytes) {
        String temp = null;
        if (bytes != null) {
            temp = new String(bytes);
        }
        return temp;
    }

    /**
     * Parses one metadata value and stores it when the key is a known field.
     *
     * @return always 0
     */
    int parseMetaDataObject(ByteBuffer pkt, String key, int depth) {
        double dvalue = 0;
        boolean bvalue = false;
        byte[] data = pkt.array();
        // Reads the AMF0 type marker, and each case moves the shared cursor past that value.
        int type = data[mMetaDataOffset++];
        switch (type) {
            // Number: an 8-byte double.
            case 0:
                byte[] temp = new byte[8];
                System.arraycopy(data, mMetaDataOffset, temp, 0, 8);
                dvalue = bytes2Double(temp);
                mMetaDataOffset += 8;
                break;
            case 1:
                // Boolean: one byte, where any non-zero value is true.
                short value = data[mMetaDataOffset++];
                bvalue = (value != 0);
                break;
            case 2:
                // String: a 2-byte length, then that many bytes.
                int valueSize = bytesToInt(data[mMetaDataOffset], data[mMetaDataOffset + 1]);
                mMetaDataOffset += 2;
                byte[] strValue = new byte[valueSize];
                System.arraycopy(data, mMetaDataOffset, strValue, 0, valueSize);

                byte2String(strValue);
                mMetaDataOffset += valueSize;
                break;
            case 8:
                // An ECMA array has a 4-byte count, which is skipped, and then falls through to be
                // read like an object.
                mMetaDataOffset += 4; // ECMA array count, then parse as object
            case 3:
                // Reads name and value pairs until fewer than 3 bytes remain. An end marker 00 00
                // 09 at capacity minus 3 reads as an empty name with type 9, which takes the
                // default case, so the cursor stops at capacity minus 1.
                while (mMetaDataOffset < mMetaDataBuffer.capacity() - 2) {
                    int nameSize = bytesToInt(data[mMetaDataOffset], data[mMetaDataOffset + 1]);
                    mMetaDataOffset += 2;
                    byte[] nameValue = new byte[nameSize];
                    System.arraycopy(data, mMetaDataOffset, nameValue, 0, nameSize);

                    String nameString = byte2String(nameValue);
                    mMetaDataOffset += nameSize;
                    parseMetaDataObject(pkt, nameString, depth + 1);
                }
                break;
            case 18:
                // Skips a value with a 4-byte size. A size that is negative or runs past the data
                // moves the cursor to the end instead.
                int objSize = bytesToInt(data[mMetaDataOffset], data[mMetaDataOffset + 1],
                        data[mMetaDataOffset + 2], data[mMetaDataOffset + 3]);
                mMetaDataOffset += 4;
                if (objSize < 0 || objSize > data.length - mMetaDataOffset) {
                    mMetaDataOffset = data.length;
                    break;
                }
                mMetaDataOffset += objSize;
                break;
            default:

        }

        // Number keys store dvalue and stereo stores bvalue. When the value is not of that type,
        // the default 0 or false is stored.
        if (key.equals("duration")) {
            mDuration = dvalue;
        } else if (key.equals("width")) {
            mWidth = dvalue;
        } else if (key.equals("height")) {
            mHeight = dvalue;
        } else if (key.equals("framerate")) {
            mFrameRate = dvalue;
        } else if (key.equals("videodatarate")) {
            mVideoDataRate = dvalue;
        } else if (key.equals("audiodatarate")) {
            mAudioDataRate = dvalue;
        } else if (key.equals("videocodecid")) {
            mVideoCodecId = dvalue;
        } else if (key.equals("audiosamplerate")) {
            mAudioSampleRate = dvalue;
        } else if (key.equals("audiosamplesize")) {
            mAudioSampleSize = dvalue;
        } else if (key.equals("audiocodecid")) {
            mAudioCodecId = dvalue;
        } else if (key.equals("stereo")) {
            mStereo = bvalue;
        }
        return 0;
    }
}
