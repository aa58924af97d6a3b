/*
 * Stand-in for the game's servers: the protobuf game socket (arcade and coin-pusher rooms). Each
 * binary frame is a 2-byte big-endian length and a Wawaji.In (client) or Wawaji.Out (server).
 * Connect checks the login token; a game costs the room's gameConfig.cost and gives ballNumber
 * balls; each Emit uses one; the stand-in's fixed rule: every third ball scores "rate" in
 * retCurrencyType; the game ends when the balls are gone, on StopGame or after gameTimeout.
 * A timed game (the TIMED types, whose players insert coins while playing) counts no balls: it
 * lasts gameTimeout, each coin inserted adds as much again, and it ends when its time is up.
 * SibscribeRoomInfoChange (the room lists) gets the rooms' RoomInfo, then again whenever a game
 * starts or ends in one of them. While a machine is REPAIRING, Emit and InsertCoin are refused
 * (EMIT_ERROR, INSERT_COIN_ERROR); a chat goes to the sender's room, none from a connection in no room.
 */
package standin;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.wawa.room.proto.Common;
import com.valrotra.wawa.room.proto.Wawaji;

import org.java_websocket.WebSocket;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class Proto {
    /** One connection: its player once connected, and its room once entered. */
    static final class Seat {
        Api.Player player;
        long roomId;
    }

    /** An arcade game running in a room. */
    static final class Play {
        final long gameId;
        final Api.Player player;
        final JSONObject config;
        final long start = System.currentTimeMillis();
        final boolean timed;
        long end;
        int balls;
        int emitted;
        int won;

        Play(long gameId, Api.Player player, JSONObject config) {
            this.gameId = gameId;
            this.player = player;
            this.config = config;
            this.balls = config.getIntValue("ballNumber");
            this.timed = TIMED.contains(config.getString("gameType"));
            this.end = start + config.getIntValue("gameTimeout") * 1000L;
        }
    }

    /** The games played by the clock, as the app's in-play coin button shows them. */
    static final Set<String> TIMED = new HashSet<>(java.util.Arrays.asList("MONSTER_HUNTER", "OCEAN_PARK"));

    private final Api api;
    private final Map<WebSocket, Seat> seats = new ConcurrentHashMap<>();
    private final Map<Long, Play> plays = new ConcurrentHashMap<>();
    /** The rooms whose changes each connection has subscribed to (the room lists). */
    private final Map<WebSocket, Set<Long>> subscriptions = new ConcurrentHashMap<>();
    /** Machines out of order (a test's own call, standin/fault) until repaired. */
    private final Set<Long> repairing = ConcurrentHashMap.newKeySet();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in arcade");
        t.setDaemon(true);
        return t;
    });

    Proto(Api api) {
        this.api = api;
    }

    void open(WebSocket conn) {
        seats.put(conn, new Seat());
    }

    synchronized void close(WebSocket conn) {
        Seat seat = seats.remove(conn);
        subscriptions.remove(conn);
        if (seat != null) {
            leave(seat);
        }
    }

    private void leave(Seat seat) {
        long roomId = seat.roomId;
        seat.roomId = 0;
        if (roomId > 0 && seat.player != null) {
            toRoom(roomId, out().setAudienceLeave(Wawaji.AudienceLeave.newBuilder()
                    .addUserInfo(user(seat.player)).setAudienceNumber(audience(roomId).size())));
        }
    }

    synchronized void message(WebSocket conn, ByteBuffer frame) {
        Seat seat = seats.get(conn);
        Wawaji.In in;
        try {
            frame.getShort();
            in = Wawaji.In.parseFrom(frame);
        } catch (Exception e) {
            send(conn, out().setErrorType(Common.ErrorType.PARAM_ERROR));
            return;
        }
        if (seat == null) {
            return;
        }
        if (in.hasConnect()) {
            seat.player = api.playerByToken(in.getConnect().getToken());
            send(conn, seat.player == null ? out().setErrorType(Common.ErrorType.TOKEN_ERROR)
                    : out().setServerTime(Wawaji.ServerTime.newBuilder().setTime(System.currentTimeMillis())));
            return;
        }
        if (in.hasPing()) {
            send(conn, out().setPong(Common.Ping.getDefaultInstance()));
            return;
        }
        if (seat.player == null) {
            send(conn, out().setErrorType(Common.ErrorType.NOT_LOGIN));
            return;
        }
        switch (in.getInMessageTypeCase()) {
            case ENTER_ROOM:
                seat.roomId = in.getEnterRoom().getRequestInfo().getRoomId();
                send(conn, out().setEnterRoom(in.getEnterRoom()));
                send(conn, out().setRoomInfo(roomInfo(seat.roomId)));
                send(conn, out().setAudience(Wawaji.Audience.newBuilder().addAllUserInfo(audience(seat.roomId))
                        .setAudienceNumber(audience(seat.roomId).size())));
                toRoom(seat.roomId, out().setAudienceEnter(Wawaji.AudienceEnter.newBuilder()
                        .addUserInfo(user(seat.player)).setAudienceNumber(audience(seat.roomId).size())));
                break;
            case LEAVE_ROOM:
                leave(seat);
                send(conn, out().setLeaveRoom(in.getLeaveRoom()));
                break;
            case START_GAME:
                start(conn, seat, in.getStartGame());
                break;
            case INSERT_COIN:
                insert(conn, seat, in.getInsertCoin());
                break;
            case EMIT:
                emit(conn, seat);
                break;
            case STOP_GAME:
                Play p = plays.get(seat.roomId);
                if (p == null || p.player != seat.player) {
                    send(conn, out().setErrorType(Common.ErrorType.GAME_ALREADY_STOP));
                } else {
                    end(seat.roomId, p);
                }
                break;
            case CHAT:
                if (seat.roomId > 0 && !in.getChat().getContent().trim().isEmpty()) {
                    toRoom(seat.roomId, out().setRoomChat(Wawaji.RoomChat.newBuilder().addChat(
                            in.getChat().toBuilder().setUserInfo(user(seat.player)))));
                }
                break;
            case SIBSCRIBE_ROOM_INFO_CHANGE:
                subscriptions.put(conn, new HashSet<>(in.getSibscribeRoomInfoChange().getRoomIdList()));
                for (long roomId : in.getSibscribeRoomInfoChange().getRoomIdList()) {
                    send(conn, out().setRoomInfo(roomInfo(roomId)));
                }
                break;
            default:
                break;
        }
    }

    private void start(WebSocket conn, Seat seat, Wawaji.StartGame start) {
        JSONObject config = api.gameConfig(start.getRoomId());
        if (config == null) {
            send(conn, out().setErrorType(Common.ErrorType.ROOM_NOT_AVAILABLE));
            return;
        }
        if (plays.containsKey(start.getRoomId())) {
            send(conn, out().setErrorType(Common.ErrorType.ROOM_NOT_AVAILABLE));
            return;
        }
        int currency = start.getCurrencyType() == Wawaji.CurrencyType.Score ? Api.SCORE : Api.COIN;
        if (!pay(conn, seat.player, currency, config.getIntValue("cost"))) {
            return;
        }
        seat.roomId = start.getRoomId();
        Play p = new Play(api.newId(), seat.player, config);
        plays.put(seat.roomId, p);
        long roomId = seat.roomId;
        timer.schedule(() -> timeUp(roomId, p), config.getIntValue("gameTimeout"), TimeUnit.SECONDS);
        roomChanged(roomId);
    }

    private void insert(WebSocket conn, Seat seat, Wawaji.InsertCoin insert) {
        Play p = plays.get(seat.roomId);
        if (p == null || p.player != seat.player) {
            send(conn, out().setErrorType(Common.ErrorType.YOU_ARE_NOT_PLAYING_ON_THIS_MACHINE));
            return;
        }
        int currency = insert.getCurrencyType() == Wawaji.CurrencyType.Score ? Api.SCORE : Api.COIN;
        if (repairing.contains(seat.roomId)) {
            send(conn, out().setErrorType(Common.ErrorType.INSERT_COIN_ERROR));
        } else if (insert.getCoinNumber() <= 0) {
            send(conn, out().setErrorType(Common.ErrorType.PARAM_MONEY_NUMBER_WRONG));
        } else if (pay(conn, p.player, currency, insert.getCoinNumber() * p.config.getIntValue("cost"))) {
            p.balls += insert.getCoinNumber() * p.config.getIntValue("ballNumber");
            p.end += insert.getCoinNumber() * p.config.getIntValue("gameTimeout") * 1000L;
            send(conn, out().setOutType(Wawaji.OutType.InsertCoinAck).setRoomInfo(roomInfo(seat.roomId)));
        }
    }

    private void emit(WebSocket conn, Seat seat) {
        Play p = plays.get(seat.roomId);
        if (p == null || p.player != seat.player || !p.timed && p.balls <= 0 || repairing.contains(seat.roomId)) {
            send(conn, out().setErrorType(Common.ErrorType.EMIT_ERROR));
            return;
        }
        if (!p.timed) {
            p.balls--;
        }
        if (++p.emitted % 3 == 0) {
            p.won += p.config.getIntValue("rate");
        }
        send(conn, out().setOutType(Wawaji.OutType.EmitAck).setRoomInfo(roomInfo(seat.roomId)));
        if (!p.timed && p.balls == 0) {
            end(seat.roomId, p);
        }
    }

    private synchronized void timeUp(long roomId, Play p) {
        if (plays.get(roomId) == p && System.currentTimeMillis() < p.end) {
            timer.schedule(() -> timeUp(roomId, p), p.end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        } else if (plays.get(roomId) == p) {
            end(roomId, p);
        }
    }

    /** Ends a game: the winnings go to the wallet, the player gets the result, the room is free. */
    private void end(long roomId, Play p) {
        plays.remove(roomId);
        int currency = p.config.getIntValue("retCurrencyType") == Api.SCORE ? Api.SCORE : Api.COIN;
        if (p.won > 0) {
            api.change(p.player, currency, p.won, "arcade win");
            api.won(roomId, p.player, p.won, currency);
        }
        toPlayer(p.player, out().setOutType(Wawaji.OutType.GameResultAck).setGameResults(Wawaji.GameResults.newBuilder()
                .addGameResult(Wawaji.GameResult.newBuilder().setCurrencyType(currency(currency)).setValue(p.won))
                .setFinish(true)));
        toPlayer(p.player, wallet(p.player));
        roomChanged(roomId);
    }

    /** The machine stops working, or works again: the room hears its status. */
    synchronized void repairing(long roomId, boolean broken) {
        if (broken ? repairing.add(roomId) : repairing.remove(roomId)) {
            roomChanged(roomId);
        }
    }

    /** The machines as at start, working and with no game (the stand-in's reset). */
    void reset() {
        plays.clear();
        repairing.clear();
    }

    /** A game has started or ended: the room and those subscribed to it hear its RoomInfo. */
    private void roomChanged(long roomId) {
        toRoom(roomId, out().setRoomInfo(roomInfo(roomId)));
        for (Map.Entry<WebSocket, Set<Long>> e : subscriptions.entrySet()) {
            Seat seat = seats.get(e.getKey());
            if (e.getValue().contains(roomId) && seat != null && seat.roomId != roomId) {
                send(e.getKey(), out().setRoomInfo(roomInfo(roomId)));
            }
        }
    }

    private boolean pay(WebSocket conn, Api.Player player, int currency, int cost) {
        if (player.user.getIntValue(currency == Api.SCORE ? "scores" : "coins") < cost) {
            send(conn, out().setErrorType(currency == Api.SCORE ? Common.ErrorType.NOT_ENOUGH_SCORE : Common.ErrorType.NOT_ENOUGH_COIN));
            return false;
        }
        api.change(player, currency, -cost, "arcade game");
        send(conn, wallet(player));
        return true;
    }

    private static Wawaji.Out.Builder wallet(Api.Player p) {
        return out().setOutType(Wawaji.OutType.WalletChangeAck).setWalletChange(Wawaji.WalletChange.newBuilder()
                .addRemain(Wawaji.Currency.newBuilder().setCurrencyType(Wawaji.CurrencyType.Coin).setValue(p.user.getIntValue("coins")))
                .addRemain(Wawaji.Currency.newBuilder().setCurrencyType(Wawaji.CurrencyType.Score).setValue(p.user.getIntValue("scores"))));
    }

    private Wawaji.RoomInfo roomInfo(long roomId) {
        Play p = plays.get(roomId);
        Wawaji.RoomInfo.Builder b = Wawaji.RoomInfo.newBuilder().setRoomId(roomId)
                .setRoomStatus(repairing.contains(roomId) ? Wawaji.RoomStatus.REPAIRING : p == null ? Wawaji.RoomStatus.FREE : Wawaji.RoomStatus.IN_USE)
                .setChairman(p == null ? Wawaji.UserInfo.getDefaultInstance() : user(p.player));
        if (p != null) {
            int duration = (int) ((p.end - p.start) / 1000);
            b.setGameId(p.gameId).setStateStartTime(p.start).setStateDuration(duration)
                    .setOperationStartTime(p.start).setOperationDuration(duration);
        }
        return b.build();
    }

    private static Wawaji.CurrencyType currency(int c) {
        return c == Api.SCORE ? Wawaji.CurrencyType.Score : Wawaji.CurrencyType.Coin;
    }

    private static Wawaji.UserInfo user(Api.Player p) {
        return Wawaji.UserInfo.newBuilder().setUserId(p.id()).setNickName(p.user.getString("nickName"))
                .setAvatar(p.user.getString("avatar")).build();
    }

    private List<Wawaji.UserInfo> audience(long roomId) {
        List<Wawaji.UserInfo> users = new ArrayList<>();
        for (Seat s : seats.values()) {
            if (s.roomId == roomId && s.player != null) {
                users.add(user(s.player));
            }
        }
        return users;
    }

    private static Wawaji.Out.Builder out() {
        return Wawaji.Out.newBuilder().setErrorType(Common.ErrorType.OK);
    }

    private void toRoom(long roomId, Wawaji.Out.Builder out) {
        for (Map.Entry<WebSocket, Seat> e : seats.entrySet()) {
            if (e.getValue().roomId == roomId) {
                send(e.getKey(), out);
            }
        }
    }

    private void toPlayer(Api.Player p, Wawaji.Out.Builder out) {
        for (Map.Entry<WebSocket, Seat> e : seats.entrySet()) {
            if (e.getValue().player == p) {
                send(e.getKey(), out);
            }
        }
    }

    private static void send(WebSocket conn, Wawaji.Out.Builder out) {
        byte[] body = out.build().toByteArray();
        ByteBuffer frame = ByteBuffer.allocate(2 + body.length);
        frame.putShort((short) body.length).put(body).flip();
        if (conn.isOpen()) {
            conn.send(frame);
        }
    }
}
