/*
 * Stand-in for the game's servers: the HTTP JSON API. Every reply is HTTP 200 with "status" and
 * "data" ("FAIL" with "error" {errorCode, errorMessage}). A path with a handler below keeps the
 * little state its job shows (players, wallets, dolls, address, games, orders, read messages);
 * any other path answers from stubs/server/data/api/<path>.json, where a path segment of digits is
 * looked up as "_". Data files may name ${http}, ${ws}, ${img}, ${now}, the request's parameters
 * and the player's fields (${userId}, ${nickName}...).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

final class Api {
    static final int COIN = 1;
    static final int SCORE = 2;
    static final int FREE = 1;
    static final int IN_USING = 2;
    static final int APPOINTMENT = 4;
    static final int FREE_MAIL = 20;
    static final String NOT_LOGIN = "00-000-103";

    interface Handler {
        Object handle(Call c) throws Exception;
    }

    static final class Call {
        final String path;
        final Map<String, Object> params;
        final Map<String, String> headers;
        Player player;

        Call(String path, Map<String, Object> params, Map<String, String> headers) {
            this.path = path;
            this.params = params;
            this.headers = headers;
        }

        Object param(String... names) {
            for (String n : names) {
                if (params.get(n) != null) {
                    return params.get(n);
                }
                if (headers.get(n.toLowerCase()) != null) {
                    return headers.get(n.toLowerCase());
                }
            }
            return null;
        }

        String str(String... names) {
            Object v = param(names);
            return v == null ? "" : String.valueOf(v);
        }

        long num(long def, String... names) {
            try {
                return Long.parseLong(str(names).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean yes(String... names) {
            return "true".equalsIgnoreCase(str(names)) || "1".equals(str(names));
        }
    }

    /** A player: the User fields sent at login, and what the jobs change. */
    static final class Player {
        final JSONObject user;
        final String loginName;
        final String openid;
        JSONObject address;
        final JSONArray dolls = new JSONArray();
        final JSONArray games = new JSONArray();
        final JSONArray coinRecords = new JSONArray();
        final JSONArray scoreRecords = new JSONArray();
        final JSONArray freeTickets = new JSONArray();
        final JSONArray orders = new JSONArray();
        final Set<Integer> read = new HashSet<>();
        final Set<String> codes = new HashSet<>();
        final Map<Integer, JSONObject> cards = new LinkedHashMap<>();
        final JSONArray goods = new JSONArray();
        int signDays;
        boolean signedToday;
        boolean newcomerReceived;
        int quickIndex;
        final JSONArray aims = new JSONArray();

        Player(JSONObject entry) {
            user = entry.getJSONObject("user");
            loginName = entry.getString("loginName");
            openid = entry.getString("openid");
            address = entry.getJSONObject("address");
            if (entry.getJSONArray("dolls") != null) {
                dolls.addAll(entry.getJSONArray("dolls"));
            }
            if (entry.getJSONArray("games") != null) {
                games.addAll(entry.getJSONArray("games"));
            }
            if (entry.getJSONArray("goods") != null) {
                goods.addAll(entry.getJSONArray("goods"));
            }
            if (entry.getJSONArray("aims") != null) {
                aims.addAll(entry.getJSONArray("aims"));
            }
            if (entry.getJSONArray("freeTickets") != null) {
                freeTickets.addAll(entry.getJSONArray("freeTickets"));
            }
            for (Object o : dolls) {
                if (((JSONObject) o).get("requestTime") instanceof Long) { // "${now}": requested at the start
                    ((JSONObject) o).put("requestTime", time(((JSONObject) o).getLongValue("requestTime")));
                }
            }
        }

        int id() {
            return user.getIntValue("userId");
        }
    }

    /** A claw game running in a room; the claw moves one step per *_KEYDOWN. */
    static final class Game {
        final long gameId;
        final JSONObject room;
        final Player player;
        int x;
        int y;
        boolean over;

        Game(long gameId, JSONObject room, Player player) {
            this.gameId = gameId;
            this.room = room;
            this.player = player;
        }
    }

    private final GameServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<Integer, Player> players = new LinkedHashMap<>();
    private final Map<String, Player> tokens = new HashMap<>();
    private final Map<Long, JSONObject> rooms = new LinkedHashMap<>();
    private final Map<Long, Game> games = new HashMap<>();
    private final Map<Long, LinkedList<Player>> queues = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final Map<Long, JSONArray> redPackets = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in timer");
        t.setDaemon(true);
        return t;
    });

    Api(GameServer server) {
        this.server = server;
        load();
        accounts();
        wallet();
        dolls();
        cards();
        knapsack();
        roomsAndGames();
        misc();
        signIn();
        redPacketsAndAims();
        profile();
        telemetry();
        update();
        claimsAndNotices();
    }

    /** The players and rooms as the data files give them, with no session, game, queue or order. */
    private void load() {
        players.clear();
        tokens.clear();
        rooms.clear();
        games.values().forEach(g -> g.over = true); // their claws, still timed, come down on nothing
        games.clear();
        queues.clear();
        orders.clear();
        redPackets.clear();
        if (server.proto != null) {
            server.proto.reset();
        }
        for (Object o : (JSONArray) GameServer.fill(GameServer.read("users.json"), server.serverVars())) {
            Player p = new Player((JSONObject) o);
            players.put(p.id(), p);
        }
        JSONArray roomList = (JSONArray) GameServer.read("rooms.json");
        for (Object o : roomList) {
            JSONObject room = (JSONObject) o;
            Map<String, Object> vars = server.serverVars();
            vars.putAll(room);
            rooms.put(room.getLong("roomId"), (JSONObject) GameServer.fill(room, vars));
        }
        wonBefore();
    }

    /** Answers one HTTP call: the fixed paths, then a handler, then a data file. */
    synchronized Object route(String path, Map<String, Object> params, Map<String, String> headers) throws Exception {
        Call c = new Call(path, params, headers);
        c.player = playerOf(c);
        if (path.equals("gateway")) {
            return GameServer.fill(GameServer.read("gateway.json"), vars(c));
        }
        if (path.equals("sns/oauth2/access_token")) {
            return c.str("code").isEmpty() ? JSON.parseObject("{\"errcode\":40029,\"errmsg\":\"invalid code\"}")
                    : GameServer.fill(GameServer.read("wx_access_token.json"), vars(c));
        }
        String key = path.replaceAll("(^|/)[0-9]+(?=/|$)", "$1_");
        Handler h = routes.get(key);
        boolean open = key.startsWith("login/") || key.startsWith("standin/") || OPEN.contains(key);
        if (!open && c.player == null) {
            return fail(NOT_LOGIN, "not logged in");
        }
        if (h != null) {
            return h.handle(c);
        }
        Object reply = GameServer.read("api/" + key + ".json");
        if (reply == null) {
            reply = GameServer.read("api/" + key.replaceFirst("[^/]+$", "_") + ".json");
        }
        if (reply == null) {
            return fail("00-000-404", "the stand-in server has no reply for " + path);
        }
        return GameServer.fill(reply, vars(c));
    }

    private static final Set<String> OPEN = new HashSet<>(java.util.Arrays.asList(
            "service/misc/version/check", "service/misc/version/download", "service/misc/global/config",
            "service/channel/feature/get", "service/misc/device/submit", "service/misc/server/timestamp",
            "client/log"));

    /** By Authorization: Bearer token, or by userId with that player's uuid (headers or params). */
    private Player playerOf(Call c) {
        String auth = c.headers.get("authorization");
        if (auth != null && auth.startsWith("Bearer ") && tokens.containsKey(auth.substring(7).trim())) {
            return tokens.get(auth.substring(7).trim());
        }
        Player p = players.get((int) c.num(0, "userId"));
        return p != null && p.user.getString("uuid") != null && p.user.getString("uuid").equals(c.str("uuid")) ? p : null;
    }

    Map<String, Object> vars(Call c) {
        Map<String, Object> vars = new HashMap<>(c.params);
        if (c.player != null) {
            vars.putAll(c.player.user);
        }
        vars.putAll(server.serverVars());
        return vars;
    }

    static JSONObject ok(Object data) {
        JSONObject r = new JSONObject(true);
        r.put("status", "OK");
        r.put("data", data);
        return r;
    }

    static JSONObject fail(String code, String message) {
        JSONObject error = new JSONObject(true);
        error.put("errorCode", code);
        error.put("errorMessage", message);
        JSONObject r = new JSONObject(true);
        r.put("status", "FAIL");
        r.put("error", error);
        return r;
    }

    static JSONObject paged(JSONArray all, Call c) {
        int size = (int) c.num(20, "pageSize");
        int page = (int) Math.max(1, c.num(1, "page"));
        JSONArray part = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            part.add(all.get(i));
        }
        JSONObject r = ok(part);
        r.put("totalPage", Math.max(1, (all.size() + size - 1) / size));
        return r;
    }

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static String time(long ms) {
        return new SimpleDateFormat(TIME).format(new Date(ms));
    }

    private static String base64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    // ---- accounts: login (password, session, WeChat), logout, nickname, address, currency ----

    private void accounts() {
        routes.put("login/user/login", c -> {
            // The password comes RSA-encrypted with the app's 1024-bit public key; the stand-in has
            // no private key, so it checks the account name and that the password is such a block.
            if (!rsaBlock(c.str("password"))) {
                return fail("00-000-105", "the password is not encrypted");
            }
            for (Player p : players.values()) {
                if (p.loginName != null && p.loginName.equals(c.str("loginName"))) {
                    return ok(login(p));
                }
            }
            return fail("00-000-104", "no such account");
        });
        routes.put("login/user/wxlogin", c -> {
            for (Player p : players.values()) {
                if (p.openid != null && p.openid.equals(c.str("openid"))) {
                    return ok(login(p));
                }
            }
            return fail("00-000-104", "no account for this WeChat openid");
        });
        routes.put("login/user/session/login", c -> {
            Player p = players.get((int) c.num(0, "userId"));
            if (p == null || !c.str("uuid").equals(p.user.getString("uuid"))) {
                return fail(NOT_LOGIN, "session expired");
            }
            return ok(login(p, p.user.getString("uuid")));
        });
        routes.put("login/user/logout", c -> {
            if (c.player != null) {
                tokens.values().remove(c.player);
                c.player.user.put("uuid", null);
            }
            return ok(null);
        });
        routes.put("user/updateNickName", c -> {
            if (c.str("nickName").trim().isEmpty()) {
                return fail("00-000-301", "the nickname is empty");
            }
            c.player.user.put("nickName", c.str("nickName").trim());
            return ok(null);
        });
        routes.put("address/get", c -> ok(c.player.address));
        routes.put("address/update", c -> {
            JSONObject a = new JSONObject(true);
            for (String k : new String[]{"realName", "phoneNumber", "province", "city", "county", "detailedAddress", "remarks"}) {
                a.put(k, c.str(k));
            }
            if (a.getString("realName").isEmpty() || a.getString("phoneNumber").isEmpty() || a.getString("detailedAddress").isEmpty()) {
                return fail("00-000-302", "name, phone number and address are needed");
            }
            a.put("region", a.getString("province") + " " + a.getString("city") + " " + a.getString("county"));
            c.player.address = a;
            return ok(a);
        });
        routes.put("service/user/v1/user/config/select/_", c -> {
            JSONObject d = new JSONObject();
            d.put("currency", c.player.user.getIntValue("currencyType"));
            return ok(d);
        });
        routes.put("service/user/v1/user/config/set", c -> {
            int currency = (int) c.num(0, "currency");
            if (currency != COIN && currency != SCORE) {
                return fail("00-000-303", "unknown currency");
            }
            c.player.user.put("currencyType", currency);
            return ok(null);
        });
        routes.put("service/misc/testUser/queryTestUser", c -> ok(c.player.user.getBooleanValue("test")));
        routes.put("service/user/v1/user/coin/pusher/findV2", c -> {
            // By "keyword", an id or a name (the caller's own userId goes along too).
            Player p = players.get((int) c.num(0, "keyword"));
            for (Player q : players.values()) {
                p = p == null && (c.str("keyword").equals(q.loginName) || c.str("keyword").equals(q.user.getString("nickName"))) ? q : p;
            }
            return p == null ? fail("00-000-305", "no such player") : ok(publicUser(p));
        });
    }

    private static boolean rsaBlock(String s) {
        try {
            return Base64.getDecoder().decode(s).length == 128;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** A new session: uuid and a token whose payload carries exp/sub/created (ms, far ahead). */
    private JSONObject login(Player p) {
        return login(p, UUID.randomUUID().toString());
    }

    /** A session login keeps its uuid and gets a new token. */
    private JSONObject login(Player p, String uuid) {
        tokens.values().remove(p);
        long now = System.currentTimeMillis();
        String payload = "{\"sub\":" + p.id() + ",\"created\":" + now + ",\"exp\":" + (now + 365L * 24 * 3600 * 1000) + "}";
        String token = base64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + base64(payload) + "." + base64("stand-in");
        p.user.put("uuid", uuid);
        p.user.put("accessToken", token);
        p.user.put("refreshToken", UUID.randomUUID().toString());
        p.user.put("userDollCount", stored(p));
        tokens.put(token, p);
        return p.user;
    }

    private static JSONObject publicUser(Player p) {
        JSONObject u = new JSONObject(true);
        for (String k : new String[]{"userId", "nickName", "avatar"}) {
            u.put(k, p.user.get(k));
        }
        return u;
    }

    // ---- wallet: coins and scores, score to coin, coin records, orders and pay ----

    private void wallet() {
        routes.put("service/user/v1/user/coin/get", c -> ok(c.player.user.getIntValue("coins")));
        routes.put("service/user/v1/user/score/get", c -> ok(c.player.user.getIntValue("scores")));
        routes.put("wallet/score/to/coin", c -> {
            int coins = (int) c.num(0, "coin");
            int rate = rules().getIntValue("scoresPerCoin");
            if (coins <= 0 || c.player.user.getIntValue("scores") < coins * rate) {
                return fail("00-000-401", "not enough score");
            }
            change(c.player, SCORE, -coins * rate, "score to coin");
            change(c.player, COIN, coins, "score to coin");
            return ok(null);
        });
        routes.put("service/user/v1/coinRecord/list", c -> paged(c.player.coinRecords, c));
        routes.put("service/user/v1/scoreRecord/detail", c -> paged(c.player.scoreRecords, c));
        routes.put("service/coinorder/v1/historyV2", c -> paged(c.player.orders, c));
        routes.put("service/user/v1/user/coin/pusher/send/gift", c -> {
            Player to = players.get((int) c.num(0, "toUserId"));
            int n = (int) c.num(0, "sendNumber");
            if (to == null || to == c.player || n <= 0 || c.player.user.getIntValue("coins") < n) {
                return fail("00-000-402", to == null || to == c.player ? "no such player" : "not enough coins");
            }
            change(c.player, COIN, -n, "gift to " + to.id());
            change(to, COIN, n, "gift from " + c.player.id());
            return ok(null);
        });
        // The pay server: an order is created unpaid; the unified order gives the channel's
        // parameters; it turns paid only by a test's own call to standin/paid.
        routes.put("pay/order/create", c -> {
            JSONObject o = new JSONObject(true);
            o.put("orderId", "SO" + ids.incrementAndGet());
            o.put("sign", Integer.toHexString(o.getString("orderId").hashCode()));
            o.put("timestamp", System.currentTimeMillis());
            o.put("userId", c.player.id());
            o.put("amount", c.param("amount"));
            o.put("coinNumber", orderCoins(c));
            o.put("description", c.str("title"));
            o.put("channel", c.str("payType").replace("_APP", "")); // WX, ALI as the order history names them
            o.put("cardId", c.num(0, "cardId"));
            o.put("goodsId", c.num(0, "goodsId"));
            o.put("giftPackageId", c.num(0, "giftPackageId"));
            o.put("status", 0);
            o.put("createTime", time(System.currentTimeMillis()));
            orders.put(o.getString("orderId"), o);
            c.player.orders.add(0, o);
            return ok(o);
        });
        routes.put("pay/order/unified", c -> {
            if (!orders.containsKey(c.str("orderId")) && !c.str("orderId").isEmpty() && !c.str("sign").isEmpty()) {
                orders.put(c.str("orderId"), tpOrder(c)); // a third party's signed order (TPPayDetailActivity)
            }
            JSONObject o = orders.get(c.str("orderId"));
            if (o == null || o.getIntValue("userId") != c.player.id()) {
                return fail("-19032", "no such order");
            }
            Map<String, Object> vars = vars(c);
            vars.putAll(o);
            return GameServer.fill(GameServer.read(c.str("payType").toUpperCase().contains("ALI") ? "pay_alipay.json" : "pay_wechat.json"), vars);
        });
        routes.put("standin/reset", c -> {
            load();
            return ok(null);
        });
        routes.put("standin/paid", c -> {
            JSONObject o = orders.get(c.str("orderId"));
            if (o == null) {
                return fail("-19032", "no such order");
            }
            if (o.getIntValue("status") != 2) {
                o.put("status", 2); // paid, as CoinOrderDetailActivity reads it
                change(players.get(o.getIntValue("userId")), COIN, o.getIntValue("coinNumber"), "order " + o.getString("orderId"));
                for (Object g : players.get(o.getIntValue("userId")).goods) {
                    if (((JSONObject) g).getLongValue("goodsId") == o.getLongValue("goodsId")) {
                        ((JSONObject) g).put("goodsStatus", 2); // the coupon used for this order
                    }
                }
                JSONObject pack = infoItem("giftPackageInfo", "giftPackageId", o.getIntValue("giftPackageId"));
                if (pack != null && pack.getJSONObject("giftPackageContent").getIntValue("score") > 0) {
                    change(players.get(o.getIntValue("userId")), SCORE, pack.getJSONObject("giftPackageContent").getIntValue("score"), pack.getString("giftPackageName"));
                }
                JSONObject card = card(o.getIntValue("cardId"));
                if (card != null) {
                    card.put("balanceDays", card.getIntValue("type") == 2 ? 30 : 7);
                    card.put("buyTime", System.currentTimeMillis());
                    players.get(o.getIntValue("userId")).cards.put(card.getIntValue("cardId"), card);
                }
            }
            return ok(o);
        });
        // The share of a payment: offered for the caller's own paid order only.
        routes.put("service/knapsack/goods/payshared", c -> {
            JSONObject o = orders.get(c.str("orderId"));
            if (o == null || o.getIntValue("userId") != c.player.id() || o.getIntValue("status") != 2) {
                return fail("-19033", "no paid order of yours to share");
            }
            return GameServer.fill(GameServer.read("api/service/knapsack/goods/payshared.json"), vars(c));
        });
    }

    /** A third party's order, made by its own server and signed: the pay server learns of it when paid for. */
    private static JSONObject tpOrder(Call c) {
        JSONObject o = new JSONObject(true);
        o.put("orderId", c.str("orderId"));
        o.put("sign", c.str("sign"));
        o.put("timestamp", c.num(0, "timestamp"));
        o.put("userId", c.player.id());
        o.put("amount", c.param("couponAmount"));
        o.put("coinNumber", 0);
        o.put("description", c.str("title"));
        o.put("channel", c.str("payType").replace("_APP", ""));
        o.put("status", 0);
        o.put("createTime", time(System.currentTimeMillis()));
        return o;
    }

    /** A week or month card of the product info, or null. */
    private static JSONObject card(int cardId) {
        return infoItem("notBuyContent", "cardId", cardId);
    }

    /** An entry of a list of the product info (cards, gift packs) by its id, or null. */
    private static JSONObject infoItem(String list, String idKey, int id) {
        JSONObject info = (JSONObject) GameServer.read("api/service/coinorder/v1/product/info.json");
        for (Object o : info.getJSONObject("data").getJSONArray(list)) {
            if (((JSONObject) o).getIntValue(idKey) == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The coins (with the bonus) that an order buys: its gift pack's, its card's or its coin product's. */
    private static long orderCoins(Call c) {
        JSONObject item = infoItem("giftPackageInfo", "giftPackageId", (int) c.num(0, "giftPackageId"));
        item = item != null ? item : card((int) c.num(0, "cardId"));
        return item != null ? item.getLongValue("coins") + item.getLongValue("bonus") : productCoins(c.str("productId"));
    }

    /** Week and month cards: a card bought is listed as the player's; its coins come once a day. */
    private void cards() {
        routes.put("service/coinorder/v1/product/info", c -> {
            JSONObject info = (JSONObject) GameServer.fill(GameServer.read("api/service/coinorder/v1/product/info.json"), vars(c));
            JSONArray notBought = new JSONArray();
            for (Object o : info.getJSONObject("data").getJSONArray("notBuyContent")) {
                if (!c.player.cards.containsKey(((JSONObject) o).getIntValue("cardId"))) {
                    notBought.add(o);
                }
            }
            info.getJSONObject("data").put("notBuyContent", notBought);
            info.getJSONObject("data").put("buyContent", c.player.cards.values());
            return info;
        });
        routes.put("service/monthweekcard/v1/monthweekcard/getreceiverewardinfo", c -> {
            JSONArray due = new JSONArray();
            for (JSONObject card : c.player.cards.values()) {
                if (!today().equals(card.getString("receivedOn"))) {
                    due.add(card);
                }
            }
            return ok(due);
        });
        routes.put("service/monthweekcard/v1/monthweekcard/receivereward", c -> {
            JSONObject card = c.player.cards.get((int) c.num(0, "cardId"));
            if (card == null || today().equals(card.getString("receivedOn"))) {
                return fail("00-000-901", "no coins to receive for this card today");
            }
            card.put("receivedOn", today());
            change(c.player, COIN, card.getIntValue("giveCoinNum"), "card " + card.getString("cardName"));
            return ok(null);
        });
    }

    /** The knapsack: the player's coupons (users.json "goods") of a type and status. */
    private void knapsack() {
        routes.put("service/knapsack/V1/_/goods", c -> {
            JSONArray list = new JSONArray();
            int unused = 0;
            int expired = 0;
            for (Object o : c.player.goods) {
                JSONObject g = (JSONObject) o;
                boolean ofType = g.getIntValue("goodsType") == c.num(g.getIntValue("goodsType"), "goodsType");
                unused += ofType && g.getIntValue("goodsStatus") == 1 ? 1 : 0;
                expired += ofType && g.getIntValue("goodsStatus") == 3 ? 1 : 0;
                if (ofType && g.getIntValue("goodsStatus") == c.num(g.getIntValue("goodsStatus"), "goodsStatus")) {
                    list.add(g);
                }
            }
            JSONObject r = ok(list);
            r.put("totalPage", 1);
            r.put("unusedTotalRecords", unused);
            r.put("allExpiredCount", expired);
            return r;
        });
        // Free tickets (users.json "freeTickets"): the totals of each status, and the kinds with
        // any ticket of the status asked (1 unused, 2 used, 3 expired).
        routes.put("activity/free/ticket/list", c -> {
            String[] counts = {"unusedCount", "usedCount", "expiredCount"};
            String[] totals = {"allUnusedCount", "allUsedCount", "allExpiredCount"};
            int status = (int) c.num(0, "status");
            if (status < 1 || status > 3) {
                return fail("00-000-001", "unknown ticket status");
            }
            JSONObject d = new JSONObject(true);
            JSONArray list = new JSONArray();
            for (int i = 0; i < 3; i++) {
                int n = 0;
                for (Object o : c.player.freeTickets) {
                    n += ((JSONObject) o).getIntValue(counts[i]);
                    if (i == status - 1 && ((JSONObject) o).getIntValue(counts[i]) > 0) {
                        list.add(o);
                    }
                }
                d.put(totals[i], String.valueOf(n));
            }
            d.put("userFreeTicketInfo", list);
            return ok(d);
        });
    }

    /** The player's unused free-mail coupons (knapsack goods of type 20). */
    private static List<JSONObject> freeMailCoupons(Player p) {
        List<JSONObject> coupons = new ArrayList<>();
        for (Object o : p.goods) {
            if (((JSONObject) o).getIntValue("goodsType") == FREE_MAIL && ((JSONObject) o).getIntValue("goodsStatus") == 1) {
                coupons.add((JSONObject) o);
            }
        }
        return coupons;
    }

    private static String today() {
        return time(System.currentTimeMillis()).substring(0, 10);
    }

    /** The stand-in's fixed rules (data/rules.json). */
    static JSONObject rules() {
        return (JSONObject) GameServer.read("rules.json");
    }

    /** Coins (with the bonus) of a product in the coin product list. */
    private static long productCoins(String productId) {
        for (Object o : ((JSONObject) GameServer.read("api/service/coinorder/v1/product/list.json")).getJSONArray("data")) {
            if (((JSONObject) o).getString("productId").equals(productId)) {
                return ((JSONObject) o).getLongValue("coins") + ((JSONObject) o).getLongValue("bonus");
            }
        }
        return 0;
    }

    /** Changes a balance, keeps a record (coin or score records, newest first) and tells the player's socket. */
    synchronized void change(Player p, int currency, int delta, String why) {
        String field = currency == SCORE ? "scores" : "coins";
        p.user.put(field, p.user.getIntValue(field) + delta);
        JSONObject r = new JSONObject(true);
        r.put("createTime", time(System.currentTimeMillis()));
        r.put("message", why);
        r.put("value", (delta >= 0 ? "+" : "") + delta);
        (currency == SCORE ? p.scoreRecords : p.coinRecords).add(0, r);
        JSONObject d = new JSONObject(true);
        d.put("userId", p.id());
        d.put("coins", p.user.getIntValue("coins"));
        d.put("scores", p.user.getIntValue("scores"));
        server.sockets.sendToUser(p.id(), message("USER_INFO_UPDATE", d));
    }

    static JSONObject message(String op, Object data) {
        JSONObject m = new JSONObject(true);
        m.put("op", op);
        m.put("data", data);
        return m;
    }

    // ---- dolls: list, count, exchange for score, shipping and its postage, cancel ----

    private static final int STORING = 1;
    private static final int EXCHANGED = 2;
    private static final int REQUEST_SHIPPING = 3;

    private void dolls() {
        routes.put("doll/list/mine", c -> dollList(c.player, c, STORING)); // those that can be sent
        routes.put("doll/list/other", c -> {
            int target = (int) c.num(0, "targetUserId", "userId");
            Player p = target == -1 ? c.player : players.get(target); // -1: the caller's own (MyDollFragment)
            return p == null ? fail("00-000-305", "no such player") : dollList(p, c, 0);
        });
        routes.put("service/user/v1/user/dollCount/get", c -> ok(stored(c.player)));
        routes.put("doll/exchange/score", c -> {
            JSONObject doll = doll(c.player, (int) c.num(0, "dollId", "id"));
            if (doll == null || doll.getIntValue("shippingStatus") != STORING) {
                return fail("00-000-501", "this doll cannot be exchanged");
            }
            doll.put("shippingStatus", EXCHANGED);
            change(c.player, SCORE, doll.getIntValue("coinValue"), "doll " + doll.getString("dollName"));
            return ok(null);
        });
        routes.put("service/doll/v1/doll/postage/fee", c -> {
            JSONObject rule = rules().getJSONObject("postage");
            int dolls = (int) Math.max(1, c.num(1, "dollNum", "num", "count"));
            JSONObject d = new JSONObject(true);
            d.put("needCoin", dolls >= rule.getIntValue("freeDolls") ? 0 : rule.getIntValue("needCoin"));
            d.put("needScore", dolls >= rule.getIntValue("freeDolls") ? 0 : rule.getIntValue("needScore"));
            d.put("userCoin", c.player.user.getIntValue("coins"));
            d.put("userScore", c.player.user.getIntValue("scores"));
            // a free-mail coupon pays one request's postage; the choice is offered to a player who has one
            int coupons = freeMailCoupons(c.player).size();
            d.put("needCoupon", dolls >= rule.getIntValue("freeDolls") ? 0 : 1);
            d.put("userCoupon", coupons);
            d.put("freeCouponsSwitch", coupons > 0 ? 1 : 2);
            return ok(d);
        });
        routes.put("doll/request/delivery/batch", c -> {
            if (c.player.address == null) {
                return fail("00-000-502", "no shipping address");
            }
            JSONArray ids = c.param("dollIds") instanceof JSONArray ? (JSONArray) c.param("dollIds") : JSON.parseArray("[" + c.str("dollIds") + "]");
            List<JSONObject> chosen = new ArrayList<>();
            for (Object id : ids) {
                JSONObject doll = doll(c.player, Integer.parseInt(String.valueOf(id)));
                if (doll == null || doll.getIntValue("shippingStatus") != STORING) {
                    return fail("00-000-503", "doll " + id + " cannot be sent");
                }
                chosen.add(doll);
            }
            JSONObject fee = rules().getJSONObject("postage");
            if (chosen.isEmpty()) {
                return fail("00-000-503", "no dolls chosen");
            }
            int currency = (int) c.num(COIN, "payType");
            if (chosen.size() < fee.getIntValue("freeDolls") && currency == FREE_MAIL) {
                List<JSONObject> coupons = freeMailCoupons(c.player);
                if (coupons.isEmpty()) {
                    return fail("00-000-506", "no free-mail coupon");
                }
                coupons.get(0).put("goodsStatus", 2); // used
            } else if (chosen.size() < fee.getIntValue("freeDolls")) {
                int cost = currency == SCORE ? fee.getIntValue("needScore") : fee.getIntValue("needCoin");
                if (c.player.user.getIntValue(currency == SCORE ? "scores" : "coins") < cost) {
                    return fail("00-000-504", "not enough to pay the postage");
                }
                change(c.player, currency, -cost, "postage");
            }
            for (JSONObject doll : chosen) {
                doll.put("shippingStatus", REQUEST_SHIPPING);
                doll.put("requestTime", time(System.currentTimeMillis()));
            }
            return ok(null);
        });
        routes.put("doll/postage/cancel", c -> {
            JSONObject doll = doll(c.player, (int) c.num(0, "dollId", "id"));
            if (doll == null || doll.getIntValue("shippingStatus") != REQUEST_SHIPPING) {
                return fail("00-000-505", "this doll is not waiting to be sent");
            }
            if (!cancellable(doll)) {
                return fail("00-000-507", "the time to cancel this request has passed");
            }
            doll.put("shippingStatus", STORING);
            return ok(null);
        });
    }

    /** A page of the player's dolls, those in the given shipping state only if it is not 0. */
    private JSONObject dollList(Player p, Call c, int state) {
        JSONObject d = new JSONObject(true);
        d.put("avatar", p.user.getString("avatar"));
        d.put("nickname", p.user.getString("nickName"));
        d.put("catchCount", p.dolls.size());
        JSONArray dolls = new JSONArray();
        for (Object o : p.dolls) {
            ((JSONObject) o).put("canCancel", cancellable((JSONObject) o));
            if (state == 0 || ((JSONObject) o).getIntValue("shippingStatus") == state) {
                dolls.add(o);
            }
        }
        JSONObject page = paged(dolls, c);
        d.put("dollList", page.get("data"));
        page.put("data", d);
        return page;
    }

    /** A shipping request may be cancelled for the global config's cancelPostageHours (48 if unset, as the app reads it). */
    private static boolean cancellable(JSONObject doll) {
        if (doll.getIntValue("shippingStatus") != REQUEST_SHIPPING || doll.getString("requestTime") == null) {
            return false;
        }
        int hours = ((JSONObject) GameServer.read("api/service/misc/global/config.json")).getJSONObject("data")
                .getJSONObject("otherInfo").getIntValue("cancelPostageHours");
        Date requested = new SimpleDateFormat(TIME).parse(doll.getString("requestTime"), new java.text.ParsePosition(0));
        return requested != null && System.currentTimeMillis() < requested.getTime() + (hours == 0 ? 48 : hours) * 3600000L;
    }

    private static int stored(Player p) {
        int n = 0;
        for (Object o : p.dolls) {
            n += ((JSONObject) o).getIntValue("shippingStatus") == STORING ? 1 : 0;
        }
        return n;
    }

    private static JSONObject doll(Player p, int dollId) {
        for (Object o : p.dolls) {
            if (((JSONObject) o).getIntValue("dollId") == dollId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // ---- rooms and claw games: lists, enter, play, queue, result ----

    private void roomsAndGames() {
        routes.put("service/room/list/parent", c -> paged(roomList(c.str("tag"), c.player), c));
        routes.put("service/room/v0/roomList/childrenRoomList", c -> {
            long parentId = c.num(0, "parentRoomId");
            List<JSONObject> group = children(parentId);
            if (group.isEmpty() && rooms.containsKey(parentId)) {
                group.add(rooms.get(parentId));
            }
            if (group.isEmpty()) {
                return fail("05-000-100", "no such room");
            }
            JSONObject d = group.get(0).getLongValue("parentRoomId") == 0 ? listed(group.get(0), c.player, 0) : parentListed(parentId, c.player, 0);
            d.put("parentRoomId", parentId);
            JSONArray children = new JSONArray();
            for (JSONObject room : group) {
                children.add(child(room, c.player, children.size() + 1));
            }
            d.put("childInfo", children);
            return ok(d);
        });
        routes.put("service/room/v0/roomList/getUserInterestRoom", c -> {
            JSONObject d = new JSONObject(true);
            d.put("gamingRoomId", 0);
            d.put("appointmentRoomId", 0);
            for (Game g : games.values()) {
                if (g.player == c.player) {
                    d.put("gamingRoomId", g.room.get("roomId"));
                }
            }
            for (Map.Entry<Long, LinkedList<Player>> q : queues.entrySet()) {
                if (q.getValue().contains(c.player)) {
                    d.put("appointmentRoomId", q.getKey());
                }
            }
            d.put("roomId", Math.max(d.getLongValue("gamingRoomId"), d.getLongValue("appointmentRoomId")));
            d.put("type", d.getLongValue("gamingRoomId") > 0 ? 1 : d.getLongValue("appointmentRoomId") > 0 ? 2 : 0);
            return ok(d);
        });
        routes.put("room/enter/check", c -> {
            JSONObject room = rooms.get(c.num(0, "roomId"));
            if (room == null) {
                return fail("05-000-100", "no such room");
            }
            JSONObject d = new JSONObject(true);
            JSONObject info = strip(room);
            info.putAll(status(room, c.player));
            d.put("roomInfo", info);
            d.put("dollInfo", room.get("dollInfo"));
            d.put("machineInfo", room.get("machineInfo"));
            JSONObject u = new JSONObject(true);
            for (String k : new String[]{"userId", "nickName", "coins", "scores"}) {
                u.put(k, c.player.user.get(k));
            }
            d.put("userInfo", u);
            Game g = games.get(room.getLong("roomId"));
            if (g != null && g.player == c.player) {
                d.put("userGameInfo", played(g, room));
            }
            return ok(d);
        });
        routes.put("service/room/game/info", c -> {
            JSONObject room = rooms.get(c.num(0, "roomId"));
            if (room == null || room.getJSONObject("gameConfig") == null) {
                return fail("05-000-100", "no such arcade room");
            }
            JSONObject d = new JSONObject(true);
            for (String k : new String[]{"roomId", "roomName", "pic", "machineInfo", "gameConfig"}) {
                d.put(k, room.get(k));
            }
            d.put("userInfo", publicUser(c.player));
            d.getJSONObject("userInfo").put("coins", c.player.user.get("coins"));
            d.getJSONObject("userInfo").put("scores", c.player.user.get("scores"));
            return ok(d);
        });
        routes.put("room/user/list", c -> {
            JSONArray users = new JSONArray();
            for (int id : server.sockets.usersIn(c.num(0, "roomId"))) {
                if (players.containsKey(id)) {
                    users.add(publicUser(players.get(id)));
                }
            }
            JSONObject r = ok(users);
            r.put("iTotalRecords", users.size());
            return r;
        });
        routes.put("room/intend/play", c -> play(c.player, c.num(0, "roomId"), (int) c.num(COIN, "currencyType")));
        routes.put("room/keep/on/playing", c -> c.yes("respond")
                ? play(c.player, c.num(0, "roomId"), (int) c.num(COIN, "currencyType"))
                : ok(notPlaying(c.player, c.num(0, "roomId"))));
        routes.put("room/appointment/accept", c -> {
            long roomId = c.num(0, "roomId");
            LinkedList<Player> q = queue(roomId);
            if (!c.yes("respond") || q.peek() != c.player) {
                q.remove(c.player);
                return ok(notPlaying(c.player, roomId));
            }
            q.remove(c.player);
            return play(c.player, roomId, (int) c.num(COIN, "currencyType"));
        });
        routes.put("appointment/cancel", c -> {
            queue(c.num(0, "roomId", "parentRoomId")).remove(c.player);
            return ok(notPlaying(c.player, c.num(0, "roomId", "parentRoomId")));
        });
        routes.put("service/game/v1/gameRecord/list", c -> paged(c.player.games, c));
        routes.put("record/game/dolls/select", c -> {
            JSONArray won = new JSONArray();
            for (Object o : c.player.dolls) {
                if (((JSONObject) o).getLongValue("gameId") == c.num(-1, "gameId")) {
                    won.add(o);
                }
            }
            JSONObject r = ok(null);
            r.put("dollList", won);
            return r;
        });
        routes.put("record/game/complaint", c -> {
            for (Object o : c.player.games) {
                if (((JSONObject) o).getLongValue("gameId") == c.num(-1, "gameId")) {
                    ((JSONObject) o).put("complaintStatus", 1);
                    ((JSONObject) o).put("complaintDetail", c.str("content", "complaint", "reason"));
                    return ok(null);
                }
            }
            return fail("00-000-701", "no such game");
        });
        routes.put("service/room/quick/entrance/next", c -> quick(c.player, 1));
        routes.put("service/room/quick/entrance/previous", c -> quick(c.player, -1));
    }

    /** Quick grab: steps through the claw rooms. */
    private JSONObject quick(Player p, int step) {
        List<JSONObject> claw = new ArrayList<>();
        for (JSONObject room : rooms.values()) {
            if ("WAWA".equals(room.getString("gameType")) && visible(room, p)) {
                claw.add(room);
            }
        }
        p.quickIndex = Math.floorMod(p.quickIndex + step, claw.size());
        JSONObject d = new JSONObject(true);
        d.put("index", p.quickIndex);
        d.put("roomId", claw.get(p.quickIndex).get("roomId"));
        return ok(d);
    }

    private LinkedList<Player> queue(long roomId) {
        return queues.computeIfAbsent(roomId, k -> new LinkedList<>());
    }

    /** The rooms of a tag as the lists show them; a multi-machine room (parentRoomId) is one entry. */
    private JSONArray roomList(String tag, Player p) {
        JSONArray list = new JSONArray();
        Set<Long> parents = new HashSet<>();
        for (JSONObject room : rooms.values()) {
            long parentId = room.getLongValue("parentRoomId");
            if ((tag.isEmpty() || tag.equals("ALL") || room.getJSONArray("tags").contains(tag))
                    && visible(room, p) && (parentId == 0 || parents.add(parentId))) {
                list.add(parentId == 0 ? listed(room, p, list.size()) : parentListed(parentId, p, list.size()));
            }
        }
        return list;
    }

    private List<JSONObject> children(long parentId) {
        List<JSONObject> group = new ArrayList<>();
        for (JSONObject room : rooms.values()) {
            if (room.getLongValue("parentRoomId") == parentId) {
                group.add(room);
            }
        }
        return group;
    }

    /** A multi-machine room: its first machine's fields, and how many machines are free or in use. */
    private JSONObject parentListed(long parentId, Player p, int index) {
        List<JSONObject> group = children(parentId);
        JSONObject d = strip(group.get(0));
        d.put("roomId", parentId);
        d.put("childNum", group.size());
        d.put("index", index);
        JSONObject stat = new JSONObject(true);
        int inUse = 0;
        for (int i = 0; i < group.size(); i++) {
            long roomId = group.get(i).getLong("roomId");
            inUse += games.containsKey(roomId) ? 1 : 0;
            if (queue(roomId).contains(p)) {
                stat.put("myQueuingNumber", queue(roomId).indexOf(p) + 1);
                stat.put("myQueuingRoomIndex", i + 1);
                stat.put("appointment", true);
            }
        }
        stat.put("status", inUse < group.size() ? FREE : IN_USING);
        stat.put("freeRoomNumber", group.size() - inUse);
        stat.put("inUsingRoomNumber", inUse);
        d.put("pRoomStat", stat);
        return d;
    }

    /** A machine of a multi-machine room, as its list shows it. */
    private JSONObject child(JSONObject room, Player p, int relativeIndex) {
        JSONObject child = new JSONObject(true);
        child.put("roomId", room.get("roomId"));
        child.put("parentId", room.getLongValue("parentRoomId") == 0 ? room.get("roomId") : room.get("parentRoomId"));
        child.put("gameType", room.get("gameType"));
        child.put("snapshot", room.get("pic"));
        child.put("relativeIndex", relativeIndex);
        child.put("testRoom", room.get("testRoom"));
        child.putAll(status(room, p));
        return child;
    }

    /** A room as the lists show it: its own fields and the live status. */
    private JSONObject listed(JSONObject room, Player p, int index) {
        JSONObject d = strip(room);
        d.put("index", index);
        JSONObject stat = new JSONObject(true);
        stat.put("status", games.containsKey(room.getLong("roomId")) ? IN_USING : FREE);
        stat.put("queuingNumber", queue(room.getLong("roomId")).size());
        stat.put("myQueuingNumber", queue(room.getLong("roomId")).indexOf(p) + 1);
        Game g = games.get(room.getLong("roomId"));
        stat.put("selfPlaying", g != null && g.player == p);
        d.put("sRoomStat", stat);
        return d;
    }

    private static JSONObject strip(JSONObject room) {
        JSONObject d = new JSONObject(true);
        d.putAll(room);
        for (String k : new String[]{"tags", "dollInfo", "machineInfo", "gameConfig", "prize"}) {
            d.remove(k);
        }
        return d;
    }

    private JSONObject status(JSONObject room, Player p) {
        long roomId = room.getLong("roomId");
        Game g = games.get(roomId);
        JSONObject d = new JSONObject(true);
        d.put("roomId", roomId);
        d.put("playing", g != null);
        d.put("queuingNumber", queue(roomId).size());
        d.put("myQueuingNumber", queue(roomId).indexOf(p) + 1);
        d.put("userRoomStatus", queue(roomId).contains(p) ? APPOINTMENT : g != null ? IN_USING : FREE);
        d.put("inUsingUserId", g == null ? 0 : g.player.id());
        d.put("inUsingNickName", g == null ? "" : g.player.user.getString("nickName"));
        d.put("inUsingUserAvatar", g == null ? "" : g.player.user.getString("avatar"));
        return d;
    }

    private JSONObject played(Game g, JSONObject room) {
        JSONObject d = status(room, g.player);
        long now = System.currentTimeMillis();
        d.put("gameId", g.gameId);
        d.put("userId", g.player.id());
        d.put("gameStartTimestamp", now);
        d.put("serverNowTimestamp", now);
        d.put("gameTimeout", room.getIntValue("gameTimeout"));
        d.put("waitingForUserTimeout", room.getIntValue("waitingForUserTimeout"));
        d.put("waitingForAppointmentTimeout", room.getIntValue("waitingForUserTimeout"));
        d.put("rewardScore", room.getIntValue("clawRewardScore"));
        return d;
    }

    private JSONObject notPlaying(Player p, long roomId) {
        JSONObject room = rooms.get(roomId);
        return room == null ? null : status(room, p);
    }

    /** Starts a claw game (the cost is paid now) or, in a busy room, queues the player. */
    private JSONObject play(Player p, long roomId, int currency) {
        JSONObject room = rooms.get(roomId);
        if (room == null) {
            return fail("05-000-100", "no such room");
        }
        // the room's currencyType: 1 coins, 2 score, 3 either
        currency = currency == SCORE ? SCORE : COIN;
        if (room.getIntValue("currencyType") != 3 && room.getIntValue("currencyType") != currency) {
            return fail("05-000-104", currency == SCORE ? "this machine takes coins only" : "this machine takes score only");
        }
        Game running = games.get(roomId);
        if (running != null) {
            if (running.player == p) {
                return fail("05-000-101", "you are already playing here");
            }
            if (!queue(roomId).contains(p)) {
                queue(roomId).add(p);
            }
            broadcastRoom(room);
            return ok(status(room, p));
        }
        int cost = currency == SCORE ? room.getIntValue("roomScore") : room.getIntValue("roomCost");
        if (p.user.getIntValue(currency == SCORE ? "scores" : "coins") < cost) {
            return fail(currency == SCORE ? "05-000-103" : "05-000-102", currency == SCORE ? "not enough score" : "not enough coins");
        }
        queue(roomId).remove(p);
        Game g = new Game(ids.incrementAndGet(), room, p);
        games.put(roomId, g);
        change(p, currency, -cost, "play " + room.getString("roomName"));
        JSONObject record = new JSONObject(true);
        record.put("gameId", g.gameId);
        record.put("name", room.getJSONObject("dollInfo").getString("dollName"));
        record.put("pic", room.getString("pic"));
        record.put("status", 1);
        record.put("createTime", time(System.currentTimeMillis()));
        record.put("gameType", room.getString("gameType"));
        p.games.add(0, record);
        broadcastRoom(room);
        timer.schedule(() -> claw(g), room.getIntValue("gameTimeout") + 2, TimeUnit.SECONDS);
        return ok(played(g, room));
    }

    private void broadcastRoom(JSONObject room) {
        long roomId = room.getLong("roomId");
        for (int id : server.sockets.usersIn(roomId)) {
            if (players.containsKey(id)) {
                server.sockets.sendToUser(id, message("ROOM_INFO_UPDATE", status(room, players.get(id))));
            }
        }
        // The room lists hear the room's new status: its entry in the list of all rooms, and the
        // machine in its multi-machine room.
        long listedId = room.getLongValue("parentRoomId") == 0 ? roomId : room.getLongValue("parentRoomId");
        for (int id : server.sockets.users()) {
            Player p = players.get(id);
            for (Object o : roomList("ALL", p)) {
                if (((JSONObject) o).getLongValue("roomId") == listedId) {
                    server.sockets.sendToUser(id, message("PARENT_LIST_UPDATE", o));
                }
            }
            if (listedId != roomId) {
                server.sockets.sendToUser(id, message("CHILD_LIST_UPDATE", child(room, p, children(listedId).indexOf(room) + 1)));
            }
        }
    }

    /** A control from the JSON socket: moves the claw, or lets it down. */
    synchronized void control(int userId, long gameId, String control) {
        for (Game g : games.values()) {
            if (g.player.id() == userId && (gameId == 0 || g.gameId == gameId) && !g.over) {
                switch (control) {
                    case "LEFT_KEYDOWN": g.x--; break;
                    case "RIGHT_KEYDOWN": g.x++; break;
                    case "UP_KEYDOWN": g.y++; break;
                    case "DOWN_KEYDOWN": g.y--; break;
                    case "CLAW_KEYDOWN": claw(g); break;
                    default: break;
                }
                return;
            }
        }
    }

    /**
     * The stand-in's fixed rule: the claw wins the doll when it is let down at the room's prize
     * spot (data/rooms.json "prize" {x, y}; it starts at 0,0 and each key press moves it one).
     */
    private synchronized void claw(Game g) {
        if (g.over) {
            return;
        }
        g.over = true;
        JSONObject prize = g.room.getJSONObject("prize");
        boolean won = prize != null && prize.getIntValue("x") == g.x && prize.getIntValue("y") == g.y;
        long roomId = g.room.getLong("roomId");
        JSONObject d = new JSONObject(true);
        d.put("gameId", g.gameId);
        d.put("roomId", roomId);
        d.put("userId", g.player.id());
        d.put("nickName", g.player.user.getString("nickName"));
        d.put("avatar", g.player.user.getString("avatar"));
        server.sockets.sendToRoom(roomId, message("CLAW_FINISH", d));
        timer.schedule(() -> result(g, won, d), 1, TimeUnit.SECONDS);
    }

    private synchronized void result(Game g, boolean won, JSONObject d) {
        JSONObject dollInfo = g.room.getJSONObject("dollInfo");
        d.put("dollName", dollInfo.getString("dollName"));
        d.put("dollPic", g.room.getString("pic"));
        if (won) {
            JSONObject doll = new JSONObject(true);
            doll.put("dollId", (int) ids.incrementAndGet());
            doll.put("dollName", dollInfo.getString("dollName"));
            doll.put("dollPic", g.room.getString("pic"));
            doll.put("coinValue", dollInfo.getIntValue("score"));
            doll.put("createTime", time(System.currentTimeMillis()));
            doll.put("shippingStatus", STORING);
            doll.put("canCancel", false);
            doll.put("gameId", g.gameId);
            doll.put("totalDays", 30);
            doll.put("currentDays", 0);
            g.player.dolls.add(0, doll);
            d.put("dollId", doll.get("dollId"));
            won(g.room.getLong("roomId"), g.player, 1, 0);
        }
        for (Object o : g.player.games) {
            if (((JSONObject) o).getLongValue("gameId") == g.gameId) {
                ((JSONObject) o).put("status", won ? 2 : 3);
            }
        }
        long roomId = g.room.getLong("roomId");
        games.remove(roomId);
        server.sockets.sendToRoom(roomId, message(won ? "USER_CLAW_SUCCESS" : "USER_CLAW_FAILURE", d));
        // The room's score for a win or a miss, credited after the result: the app adds it on the result.
        change(g.player, SCORE, g.room.getIntValue(won ? "clawRewardScore" : "clawFailRewardScore"), won ? "claw won" : "claw missed");
        broadcastRoom(g.room);
        Player next = queue(roomId).peek();
        if (next != null) {
            JSONObject notice = new JSONObject(true);
            notice.put("roomId", roomId);
            JSONObject m = message("USER_APPOINTMENT_NOTICE", notice);
            m.put("roomId", roomId);
            server.sockets.sendToUser(next.id(), m);
        }
    }

    synchronized Player playerByToken(String token) {
        return tokens.get(token);
    }

    /** An arcade room's game settings, or null. */
    synchronized JSONObject gameConfig(long roomId) {
        JSONObject room = rooms.get(roomId);
        return room == null ? null : room.getJSONObject("gameConfig");
    }

    long newId() {
        return ids.incrementAndGet();
    }

    /** The JSON socket's check of who connects. */
    synchronized Player player(int userId, String uuid) {
        Player p = players.get(userId);
        return p != null && uuid.equals(p.user.getString("uuid")) ? p : null;
    }

    // ---- messages and the rest that keeps state ----

    private void misc() {
        routes.put("user/invite/remind", c -> {
            JSONObject reply = (JSONObject) GameServer.fill(GameServer.read("api/user/invite/remind.json"), vars(c));
            reply.getJSONObject("data").put("show", !c.player.user.getBooleanValue("invited"));
            return reply;
        });
        // A gift code of data/codes.json: id 0 marks the answer a gift (not an invitation) to the app.
        routes.put("user/exchange/code", c -> {
            JSONObject gift = ((JSONObject) GameServer.read("codes.json")).getJSONObject(c.str("exchangeCode").trim().toUpperCase());
            if (gift == null) {
                return fail("00-000-804", "no such exchange code");
            }
            JSONObject d = new JSONObject(true);
            d.put("id", 0);
            d.putAll(gift);
            return code(c, c.str("exchangeCode"), ok(d));
        });
        routes.put("user/invite/code", c -> {
            if (c.player.user.getBooleanValue("invited")) {
                return fail("00-000-802", "you have entered an invitation code already");
            }
            boolean known = false;
            for (Player p : players.values()) {
                known |= p != c.player && c.str("invitationCode").equalsIgnoreCase(p.user.getString("invitationCode"));
            }
            if (!known) {
                return fail("00-000-803", "no such invitation code");
            }
            Object reply = code(c, c.str("invitationCode"), (JSONObject) GameServer.fill(GameServer.read("api/user/invite/code.json"), vars(c)));
            if (reply instanceof JSONObject && "OK".equals(((JSONObject) reply).getString("status"))) {
                c.player.user.put("invited", true);
            }
            return reply;
        });
        // The players who entered the caller's invitation code.
        routes.put("invitation/count", c -> {
            int n = 0;
            for (Player p : players.values()) {
                n += p != c.player && p.codes.contains(String.valueOf(c.player.user.getString("invitationCode")).toUpperCase()) ? 1 : 0;
            }
            return ok(n);
        });
        // Invite-to-earn: a player registers as an agent once; again, 10004 (the app takes it as done).
        routes.put("service/pyramid/v1/agent/register", c -> {
            if (c.player.user.getBooleanValue("inviteMakeMoneyAgnet")) {
                return fail("10004", "you are an agent already");
            }
            c.player.user.put("inviteMakeMoneyAgnet", true);
            return ok(null);
        });
        routes.put("service/misc/v1/share/success", c -> {
            JSONObject reply = (JSONObject) GameServer.fill(GameServer.read("api/service/misc/v1/share/success.json"), vars(c));
            change(c.player, COIN, reply.getJSONObject("data").getIntValue("rewardNumber"), "share " + c.str("gameId"));
            return reply;
        });
        routes.put("service/usermessage/v1/userMessage/getUserMessagePage", c -> {
            JSONArray all = new JSONArray();
            int unread = 0;
            for (Object o : messages()) {
                JSONObject m = (JSONObject) o;
                if (c.str("messageType").isEmpty() || m.getIntValue("messageType") == c.num(0, "messageType")) {
                    m.put("status", c.player.read.contains(m.getIntValue("id")) ? 1 : 0);
                    unread += 1 - m.getIntValue("status");
                    all.add(m);
                }
            }
            JSONObject r = paged(all, c);
            r.put("unReadCount", unread);
            return r;
        });
        routes.put("service/usermessage/v1/userMessage/getUserMessageInfo", c -> {
            for (Object o : messages()) {
                JSONObject m = (JSONObject) o;
                if (m.getIntValue("id") == c.num(0, "id")) {
                    c.player.read.add(m.getIntValue("id"));
                    m.put("status", 1);
                    return ok(m);
                }
            }
            return fail("00-000-601", "no such message");
        });
        routes.put("service/usermessage/v1/userMessage/getUnReadCount", c -> {
            Map<Integer, Integer> byType = new LinkedHashMap<>();
            for (Object o : messages()) {
                JSONObject m = (JSONObject) o;
                byType.merge(m.getIntValue("messageType"), c.player.read.contains(m.getIntValue("id")) ? 0 : 1, Integer::sum);
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<Integer, Integer> e : byType.entrySet()) {
                JSONObject t = new JSONObject(true);
                t.put("messageType", e.getKey());
                t.put("count", e.getValue());
                list.add(t);
            }
            JSONObject d = new JSONObject(true);
            d.put("unReadCount", unread(c.player));
            d.put("messageTypeUnReadCountList", list);
            return ok(d);
        });
    }

    /** The seven-day sign-in (data/signin.json): user_data marks the days signed. */
    private void signIn() {
        // The newcomer reward (data file once/receive: its rewards by type, 1 being coins): offered
        // until it is received, once.
        routes.put("service/activity/v1/activity/once/join", c -> {
            JSONObject d = (JSONObject) GameServer.fill(GameServer.read("api/service/activity/v1/activity/once/join.json"), vars(c));
            d.getJSONObject("data").put("result", !c.player.newcomerReceived);
            return d;
        });
        routes.put("service/activity/v1/activity/once/receive", c -> {
            if (c.player.newcomerReceived) {
                return fail("00-000-902", "the newcomer reward has been received");
            }
            c.player.newcomerReceived = true;
            JSONObject d = (JSONObject) GameServer.fill(GameServer.read("api/service/activity/v1/activity/once/receive.json"), vars(c));
            int coins = JSON.parseObject(d.getJSONObject("data").getString("rewards")).getIntValue("1");
            if (coins > 0) {
                change(c.player, COIN, coins, "newcomer reward");
            }
            return d;
        });
        routes.put("service/longactivity/v1/longactivities", c -> {
            JSONArray list = (JSONArray) GameServer.read("signin.json");
            for (Object o : list) {
                JSONArray days = new JSONArray();
                for (int i = 0; i < 7; i++) {
                    days.add(i < c.player.signDays ? 1 : 0);
                }
                ((JSONObject) o).put("user_data", days);
                ((JSONObject) o).put("userSigned", c.player.signedToday ? 1 : 0);
            }
            return ok(list);
        });
        routes.put("service/longactivity/v1/longactivity/dailysign", c -> {
            JSONObject d = new JSONObject(true);
            if (c.player.signedToday) {
                d.put("errMsg", "you have signed in today");
                return ok(d);
            }
            c.player.signedToday = true;
            c.player.signDays = c.player.signDays % 7 + 1;
            JSONObject reward = ((JSONArray) GameServer.read("signin.json")).getJSONObject(0)
                    .getJSONArray("config_date").getJSONObject(c.player.signDays - 1);
            if (reward.getIntValue("coin") > 0) {
                change(c.player, COIN, reward.getIntValue("coin"), "sign-in");
            }
            if (reward.getIntValue("score") > 0) {
                change(c.player, SCORE, reward.getIntValue("score"), "sign-in");
            }
            JSONObject info = new JSONObject();
            info.put("keep", c.player.signDays);
            d.put("info", info);
            return ok(d);
        });
    }

    /** A gift or invitation code: the reply's gifts, once per code and player. */
    private Object code(Call c, String code, JSONObject reply) {
        if (code.trim().isEmpty() || !c.player.codes.add(code.trim().toUpperCase())) {
            return fail("00-000-801", code.trim().isEmpty() ? "no code given" : "this code has been used");
        }
        JSONObject gifts = reply.getJSONObject("data").getJSONObject("giftsContent");
        if (gifts.getIntValue("coin") > 0) {
            change(c.player, COIN, gifts.getIntValue("coin"), "code " + code);
        }
        if (gifts.getIntValue("score") > 0) {
            change(c.player, SCORE, gifts.getIntValue("score"), "code " + code);
        }
        return reply;
    }

    private JSONArray messages() {
        return (JSONArray) GameServer.fill(GameServer.read("messages.json"), server.serverVars());
    }

    private int unread(Player p) {
        int n = 0;
        for (Object o : messages()) {
            n += p.read.contains(((JSONObject) o).getIntValue("id")) ? 0 : 1;
        }
        return n;
    }

    // ---- red packets after a win, and aim time ----

    /**
     * A won claw game rains red packets (data/redpacket.json: how many, each one's content) on the
     * other players in the room: each packet goes to the first who grabs it, one a player and
     * game. Aim time (ms) in a packet extends the player's aim, listed with its end as an aim point.
     */
    private void redPacketsAndAims() {
        routes.put("service/redpacket/v1/redpacket/packetnumber", c -> {
            JSONObject rule = (JSONObject) GameServer.read("redpacket.json");
            JSONArray packets = packetsOf(c.num(0, "gameId"), rule);
            JSONArray ids = new JSONArray();
            for (Object o : packets) {
                JSONObject packet = (JSONObject) o;
                if (packet.get("grabbedBy") == null && packet.getIntValue("winner") != c.player.id()) {
                    ids.add(packet.getString("id"));
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("ids", ids);
            d.put("allTime", rule.getIntValue("allTime"));
            d.put("interval", rule.getIntValue("interval"));
            return ok(d);
        });
        routes.put("service/redpacket/v1/redpacket/receive", c -> {
            String id = c.str("redPacketId");
            JSONArray packets = id.contains("-") ? redPackets.get(Long.parseLong(id.substring(0, id.indexOf('-')))) : null;
            JSONObject packet = null;
            boolean hasOne = false;
            for (Object o : packets == null ? new JSONArray() : packets) {
                packet = id.equals(((JSONObject) o).getString("id")) ? (JSONObject) o : packet;
                hasOne |= Integer.valueOf(c.player.id()).equals(((JSONObject) o).get("grabbedBy"));
            }
            if (packet == null) {
                return fail("00-000-951", "no such red packet");
            }
            JSONObject d = new JSONObject(true);
            if (packet.get("grabbedBy") != null || hasOne || packet.getIntValue("winner") == c.player.id()) {
                d.put("receive", 0);
                d.put("msg", hasOne ? "you have a red packet of this game already" : "someone else got this red packet");
                return ok(d);
            }
            packet.put("grabbedBy", c.player.id());
            JSONObject content = packet.getJSONObject("content");
            if (content.getIntValue("coin") > 0) {
                change(c.player, COIN, content.getIntValue("coin"), "red packet");
            }
            if (content.getIntValue("score") > 0) {
                change(c.player, SCORE, content.getIntValue("score"), "red packet");
            }
            if (content.getLongValue("aim") > 0) {
                long now = System.currentTimeMillis();
                JSONObject aim = new JSONObject(true);
                aim.put("goodsCreateTime", now);
                aim.put("expireTime", Math.max(now, aimEnd(c.player)) + content.getLongValue("aim"));
                JSONObject goods = new JSONObject(true);
                goods.put("name", "Aim point");
                goods.put("description", "Red packet, until " + time(aim.getLongValue("expireTime")));
                aim.put("specificGoods", goods);
                c.player.aims.add(0, aim);
            }
            d.put("receive", 1);
            d.put("content", content.toJSONString());
            return ok(d);
        });
        // An arcade room's rules, as its game rule page shows them: its name and game settings.
        routes.put("service/room/game/rule", c -> {
            JSONObject room = rooms.get(c.num(0, "roomId"));
            if (room == null || room.getJSONObject("gameConfig") == null) {
                return fail("05-000-100", "no such arcade room");
            }
            JSONObject d = new JSONObject(true);
            d.put("description", room.getString("roomName"));
            d.put("gameType", room.getString("gameType"));
            d.put("config", room.getJSONObject("gameConfig"));
            return ok(d);
        });
        // A machine fault (a test's own call); told of it, the admin has it repaired in
        // rules.json's repairSeconds. The protobuf socket hears of both off this call's lock.
        routes.put("standin/fault", c -> {
            long roomId = c.num(0, "roomId");
            if (gameConfig(roomId) == null) {
                return fail("05-000-100", "no such arcade room");
            }
            timer.execute(() -> server.proto.repairing(roomId, true));
            return ok(null);
        });
        routes.put("service/sms/notice/machine", c -> {
            for (JSONObject room : rooms.values()) {
                if (room.getJSONObject("machineInfo") != null && c.str("machine").equals(room.getJSONObject("machineInfo").getString("machineId"))) {
                    long roomId = room.getLong("roomId");
                    timer.schedule(() -> server.proto.repairing(roomId, false), rules().getIntValue("repairSeconds"), TimeUnit.SECONDS);
                    return ok(null);
                }
            }
            return fail("00-000-961", "no such machine");
        });
        routes.put("service/misc/aim/expire/time", c -> ok(Math.max(0, (aimEnd(c.player) - System.currentTimeMillis()) / 1000)));
        routes.put("service/misc/aim/target/point", c -> ok(c.player.aims));
    }

    /** The packets of a game that another player won, made when first asked for. */
    private JSONArray packetsOf(long gameId, JSONObject rule) {
        if (!redPackets.containsKey(gameId)) {
            for (Player p : players.values()) {
                for (Object o : p.games) {
                    if (((JSONObject) o).getLongValue("gameId") == gameId && ((JSONObject) o).getIntValue("status") == 2) {
                        JSONArray packets = new JSONArray();
                        for (int i = 0; i < rule.getIntValue("count"); i++) {
                            JSONObject packet = new JSONObject(true);
                            packet.put("id", gameId + "-" + (i + 1));
                            packet.put("winner", p.id());
                            packet.put("content", rule.getJSONObject("content"));
                            packets.add(packet);
                        }
                        redPackets.put(gameId, packets);
                    }
                }
            }
        }
        return redPackets.getOrDefault(gameId, new JSONArray());
    }

    /** When the player's aim time ends (ms). */
    private static long aimEnd(Player p) {
        long end = 0;
        for (Object o : p.aims) {
            end = Math.max(end, ((JSONObject) o).getLongValue("expireTime"));
        }
        return end;
    }

    // ---- profile: the avatar uploaded, a phone bound with the code sent to it ----

    /** Uploaded pictures by path (img/NAME), served as data/img files are. */
    private final Map<String, byte[]> pictures = new HashMap<>();
    /** The last code sent to each player: {phone, code}. */
    private final Map<Player, String[]> phoneCodes = new HashMap<>();

    private void profile() {
        routes.put("user/updateAvatar", c -> {
            byte[] picture;
            try {
                picture = Base64.getDecoder().decode(c.str("avatar"));
            } catch (IllegalArgumentException e) {
                picture = new byte[0];
            }
            if (javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture)) == null) {
                return fail("00-000-306", "the avatar is not a picture");
            }
            String path = "img/avatar-" + c.player.id() + "-" + newId() + ".jpg";
            pictures.put(path, picture);
            c.player.user.put("avatar", server.http + path);
            return ok(server.http + path);
        });
        // The code "sent" by SMS is kept; standin/sms?phone= reads it as that phone would.
        routes.put("service/user/v1/user/phone/bind/code", c -> {
            if (!c.str("phone").matches("[0-9]{11}")) {
                return fail("00-000-307", "not a mobile phone number");
            }
            String code = String.format("%06d", java.util.concurrent.ThreadLocalRandom.current().nextInt(1000000));
            phoneCodes.put(c.player, new String[]{c.str("phone"), code});
            return ok(null);
        });
        routes.put("service/user/v1/user/phone/bind/valid", c -> {
            String[] sent = phoneCodes.get(c.player);
            if (sent == null || !sent[0].equals(c.str("phone")) || !sent[1].equals(c.str("code").trim())) {
                return fail("00-000-308", "wrong verification code");
            }
            phoneCodes.remove(c.player);
            c.player.user.put("cellPhone", sent[0]);
            return ok(null);
        });
        routes.put("standin/sms", c -> {
            for (String[] sent : phoneCodes.values()) {
                if (sent[0].equals(c.str("phone"))) {
                    return ok(sent[1]);
                }
            }
            return fail("00-000-309", "no code sent to this phone");
        });
    }

    synchronized byte[] picture(String path) {
        return pictures.get(path);
    }

    // ---- telemetry: the device info and push registration that the app sends ----

    private final Map<String, Map<String, Object>> received = new HashMap<>();

    private void telemetry() {
        for (String path : new String[]{"service/misc/device/submit", "service/push/push/pushToMobileRegister"}) {
            routes.put(path, c -> {
                received.put(path, c.params);
                return GameServer.fill(GameServer.read("api/" + path + ".json"), vars(c));
            });
        }
        // Feedback is kept as telemetry is.
        routes.put("user/advice", c -> {
            if (c.str("content").trim().isEmpty()) {
                return fail("00-000-311", "the feedback is empty");
            }
            received.put("user/advice", c.params);
            return ok(null);
        });
        // A test's own call: what the app last sent on that path, taken (null if nothing since).
        routes.put("standin/received", c -> ok(received.remove(c.str("path"))));
    }

    // ---- the app update: the version check names the MD5 of the package that the download serves ----

    /** The stand-in's update package: plain bytes, not an installable app. */
    static final byte[] UPDATE = "wawa stand-in update package\n".getBytes(StandardCharsets.UTF_8);

    private void update() {
        routes.put("service/misc/version/check", c -> {
            Map<String, Object> vars = vars(c);
            StringBuilder md5 = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(UPDATE)) {
                md5.append(String.format("%02x", b));
            }
            vars.put("fileMd5", md5.toString());
            return GameServer.fill(GameServer.read("api/service/misc/version/check.json"), vars);
        });
        routes.put("service/misc/version/download", c -> UPDATE);
    }

    // ---- wins: a room's latest claims and top claimers, the home ticker; quick grab left; notices ----

    /** The wins, latest first: a doll won (result 1) or an arcade game's winnings (result, currency). */
    private final JSONArray wins = new JSONArray();

    /** The wins at start: the won games of users.json that name their room. */
    private void wonBefore() {
        wins.clear();
        for (Player p : players.values()) {
            for (Object o : p.games) {
                JSONObject g = (JSONObject) o;
                if (g.getIntValue("status") == 2 && g.getLongValue("roomId") > 0) {
                    wins.add(win(g.getLongValue("roomId"), p, 1, 0, g.getString("createTime")));
                }
            }
        }
        wins.sort((a, b) -> ((JSONObject) b).getString("clawedTime").compareTo(((JSONObject) a).getString("clawedTime")));
    }

    synchronized void won(long roomId, Player p, int result, int currency) {
        wins.add(0, win(roomId, p, result, currency, time(System.currentTimeMillis())));
    }

    private static JSONObject win(long roomId, Player p, int result, int currency, String time) {
        JSONObject w = new JSONObject(true);
        w.put("roomId", roomId);
        w.put("userId", p.id());
        w.put("result", result);
        w.put("resultCurrencyType", currency);
        w.put("clawedTime", time);
        w.put("createTime", time);
        return w;
    }

    /** A win as the room's tabs show it: with the winner's nickname and avatar of now. */
    private JSONObject claim(JSONObject win) {
        JSONObject d = new JSONObject(true);
        d.putAll(win);
        d.put("nickName", players.get(win.getIntValue("userId")).user.getString("nickName"));
        d.put("avatar", players.get(win.getIntValue("userId")).user.getString("avatar"));
        return d;
    }

    /** Test rooms are listed to test users only. */
    private static boolean visible(JSONObject room, Player p) {
        return !room.getBooleanValue("testRoom") || p != null && p.user.getBooleanValue("test");
    }

    private static final Set<String> NOTICES = new HashSet<>(java.util.Arrays.asList("SYS_NOTICE", "SYS_CHAT", "TOAST"));

    private void claimsAndNotices() {
        routes.put("room/last/clawed/record", c -> {
            JSONArray list = new JSONArray();
            for (Object o : wins) {
                if (((JSONObject) o).getLongValue("roomId") == c.num(0, "roomId")) {
                    list.add(claim((JSONObject) o));
                }
            }
            return ok(list);
        });
        // The room's claimers by wins (minClawedTimes, as the tab shows them), an arcade room's
        // (type other than 0) by their winnings.
        routes.put("room/clawed/master/record", c -> {
            Map<Integer, JSONObject> byPlayer = new LinkedHashMap<>();
            for (Object o : wins) {
                JSONObject w = (JSONObject) o;
                if (w.getLongValue("roomId") == c.num(0, "roomId")) {
                    JSONObject m = byPlayer.computeIfAbsent(w.getIntValue("userId"), id -> claim(w).fluentPut("result", 0));
                    m.put("minClawedTimes", m.getIntValue("minClawedTimes") + 1);
                    m.put("result", m.getIntValue("result") + w.getIntValue("result"));
                }
            }
            List<JSONObject> list = new ArrayList<>(byPlayer.values());
            String by = c.num(0, "type") == 0 ? "minClawedTimes" : "result";
            list.sort((a, b) -> b.getIntValue(by) - a.getIntValue(by));
            return ok(list);
        });
        // The home ticker: the latest dolls won (a tap opens the claw room, or its multi-machine room).
        routes.put("service/misc/game/record/broadcast", c -> {
            JSONArray list = new JSONArray();
            for (Object o : wins) {
                JSONObject room = rooms.get(((JSONObject) o).getLongValue("roomId"));
                if (room != null && "WAWA".equals(room.getString("gameType")) && visible(room, c.player) && list.size() < c.num(20, "pageSize")) {
                    Player p = players.get(((JSONObject) o).getIntValue("userId"));
                    JSONObject b = new JSONObject(true);
                    b.put("roomId", room.get("roomId"));
                    b.put("parentRoomId", room.getLongValue("parentRoomId") == 0 ? room.get("roomId") : room.get("parentRoomId"));
                    b.put("broadCastContent", p.user.getString("nickName") + " won a " + room.getJSONObject("dollInfo").getString("dollName") + "!");
                    b.put("avatar", p.user.getString("avatar"));
                    b.put("dollPic", room.getJSONObject("dollInfo").getJSONArray("pictures").get(0));
                    list.add(b);
                }
            }
            return ok(list);
        });
        routes.put("service/room/quick/entrance/quit", c -> {
            c.player.quickIndex = 0;
            return ok(null);
        });
        // A tester's own call: a system notice (op SYS_NOTICE, SYS_CHAT or TOAST) with its content
        // to the JSON sockets in that room.
        routes.put("standin/notice", c -> {
            String op = c.str("op").isEmpty() ? "SYS_NOTICE" : c.str("op");
            if (!NOTICES.contains(op)) {
                return fail("00-000-971", "not a notice: " + op);
            }
            JSONObject d = new JSONObject(true);
            d.put("content", c.str("content"));
            d.put("roomId", c.num(0, "roomId"));
            server.sockets.sendToRoom(c.num(0, "roomId"), message(op, d));
            return ok(null);
        });
    }
}
