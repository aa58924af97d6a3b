/*
 * Stand-in for the game's servers: the three WebSockets, on one loopback port.
 *   ws/{userId}/{roomId}/{uuid}  JSON socket: CONNECT on open; a frame's roomId moves the seat;
 *                                CHAT is echoed to the room; WAWAJI_OPERATION moves the claw (Api);
 *                                rooms hear USER_IN_ROOM/OUT.
 *   neo                          protobuf socket (Proto): 2-byte big-endian length + Wawaji.In/Out.
 *   video/{roomId}/{cam}         video: H.264 Annex-B frames that Frames makes, ten a second.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class Sockets extends WebSocketServer {
    /** Who is on a JSON socket, and in which room (-1: none). */
    static final class Seat {
        final Api.Player player;
        final long roomId;

        Seat(Api.Player player, long roomId) {
            this.player = player;
            this.roomId = roomId;
        }
    }

    private final GameServer server;
    private final Map<WebSocket, Seat> seats = new ConcurrentHashMap<>();
    private final Map<WebSocket, ScheduledFuture<?>> streams = new ConcurrentHashMap<>();
    private final ScheduledExecutorService video = Executors.newScheduledThreadPool(1, r -> {
        Thread t = new Thread(r, "stand-in video");
        t.setDaemon(true);
        return t;
    });

    Sockets(GameServer server, InetSocketAddress address) {
        super(address);
        this.server = server;
        setDaemon(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String[] parts = handshake.getResourceDescriptor().replaceFirst("^/+", "").split("[/?]");
        if (parts[0].equals("ws") && parts.length >= 4) {
            Api.Player p;
            long roomId;
            try {
                roomId = Long.parseLong(parts[2]);
                p = server.api.player(Integer.parseInt(parts[1]), parts[3]);
            } catch (NumberFormatException e) {
                p = null;
                roomId = -1;
            }
            if (p == null) {
                JSONObject m = Api.message("CONNECT", null);
                m.put("error", JSON.parseArray("[{\"errorCode\":\"" + Api.NOT_LOGIN + "\",\"errorMessage\":\"not logged in\"}]"));
                conn.send(m.toJSONString());
                conn.close(1008, "not logged in");
                return;
            }
            seats.put(conn, new Seat(p, roomId));
            JSONObject d = new JSONObject(true);
            d.put("userId", p.id());
            d.put("roomId", roomId);
            conn.send(Api.message("CONNECT", d).toJSONString());
            if (roomId > 0) {
                sendToRoom(roomId, Api.message("USER_IN_ROOM", who(p)));
            }
        } else if (parts[0].equals("neo")) {
            server.proto.open(conn);
        } else if (parts[0].equals("video") && parts.length >= 3) {
            int cam = Integer.parseInt(parts[2]);
            long roomId = Long.parseLong(parts[1]);
            Frames frames = new Frames((int) (roomId * 7 + cam * 3));
            streams.put(conn, video.scheduleAtFixedRate(() -> {
                if (conn.isOpen()) {
                    conn.send(frames.next());
                }
            }, 100, 100, TimeUnit.MILLISECONDS));
        } else {
            conn.close(1003, "unknown socket " + handshake.getResourceDescriptor());
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Seat seat = seats.get(conn);
        if (seat == null) {
            return;
        }
        JSONObject m = JSON.parseObject(message);
        String op = m.getString("op");
        // Every client frame names the room the player is in now: the socket opened before the
        // player entered a room moves there with the next heartbeat.
        if (m.containsKey("roomId") && m.getLongValue("roomId") != seat.roomId) {
            if (seat.roomId > 0) {
                sendToRoom(seat.roomId, Api.message("USER_OUT_ROOM", who(seat.player)));
            }
            seat = new Seat(seat.player, m.getLongValue("roomId"));
            seats.put(conn, seat);
            if (seat.roomId > 0) {
                sendToRoom(seat.roomId, Api.message("USER_IN_ROOM", who(seat.player)));
            }
        }
        if ("CHAT".equals(op) && !m.getString("content").trim().isEmpty()) {
            JSONObject d = who(seat.player);
            d.put("fromUserId", seat.player.id());
            d.put("fromNickName", seat.player.user.getString("nickName"));
            d.put("content", m.getString("content"));
            d.put("roomId", seat.roomId);
            sendToRoom(seat.roomId, Api.message("CHAT", d));
        } else if ("WAWAJI_OPERATION".equals(op)) {
            server.api.control(seat.player.id(), m.getLongValue("gameId"), m.getString("controlMsg"));
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        server.proto.message(conn, message);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Seat seat = seats.remove(conn);
        if (seat != null && seat.roomId > 0) {
            sendToRoom(seat.roomId, Api.message("USER_OUT_ROOM", who(seat.player)));
        }
        ScheduledFuture<?> stream = streams.remove(conn);
        if (stream != null) {
            stream.cancel(false);
        }
        server.proto.close(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
    }

    private static JSONObject who(Api.Player p) {
        JSONObject d = new JSONObject(true);
        d.put("userId", p.id());
        d.put("nickName", p.user.getString("nickName"));
        d.put("avatar", p.user.getString("avatar"));
        return d;
    }

    void sendToUser(int userId, JSONObject message) {
        for (Map.Entry<WebSocket, Seat> e : seats.entrySet()) {
            if (e.getValue().player.id() == userId && e.getKey().isOpen()) {
                e.getKey().send(message.toJSONString());
            }
        }
    }

    void sendToRoom(long roomId, JSONObject message) {
        for (Map.Entry<WebSocket, Seat> e : seats.entrySet()) {
            if (e.getValue().roomId == roomId && e.getKey().isOpen()) {
                e.getKey().send(message.toJSONString());
            }
        }
    }

    /** Everyone on a JSON socket. */
    Set<Integer> users() {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Seat s : seats.values()) {
            ids.add(s.player.id());
        }
        return ids;
    }

    Set<Integer> usersIn(long roomId) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Seat s : seats.values()) {
            if (s.roomId == roomId) {
                ids.add(s.player.id());
            }
        }
        return ids;
    }
}
