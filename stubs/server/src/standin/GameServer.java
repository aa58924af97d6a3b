/*
 * Stand-in for the game's servers, not the servers themselves: a small loopback program that
 * answers the app's gateway, HTTP JSON API, WeChat token call, JSON socket, protobuf socket and
 * video socket. Replies come from the files in stubs/server/data (a tester may change them); the
 * little state that a job shows is kept in memory (see Api).
 *
 * Alone:      java -cp <test classpath> standin.GameServer [httpPort]   (8765; sockets on port+1)
 * In-process: GameServer.startInProcess() (Launch and tests), which sets wawa.gateway and
 *             wawa.wxTokenUrl to this server.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

public class GameServer {
    static final File DATA = new File(System.getProperty("wawa.serverData", "stubs/server/data"));
    static final String HOST = "127.0.0.1";
    private static final Pattern VAR = Pattern.compile("\\$\\{([A-Za-z0-9_.]+)\\}");

    final String http;
    final String ws;
    final Api api;
    final Proto proto;
    final Sockets sockets;
    private final HttpServer server;

    GameServer(int httpPort, int wsPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), httpPort), 0);
        http = "http://" + HOST + ":" + server.getAddress().getPort() + "/";
        ws = "ws://" + HOST + ":" + wsPort + "/";
        api = new Api(this);
        proto = new Proto(api);
        sockets = new Sockets(this, new InetSocketAddress(InetAddress.getByName(HOST), wsPort));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    void start() {
        server.start();
        sockets.setReuseAddr(true);
        sockets.start();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        GameServer s = new GameServer(port, port + 1);
        s.start();
        System.out.println("stand-in server: gateway " + s.http + "gateway, WeChat token "
                + s.http + "sns/oauth2/access_token, data " + DATA.getAbsolutePath());
    }

    /**
     * Starts one server per JVM on free loopback ports and points the app's settings at it
     * (before the app's classes read them); later calls, from any class loader, reuse it.
     */
    public static synchronized String startInProcess() {
        if (System.getProperty("wawa.standin") == null) {
            try {
                GameServer s = new GameServer(0, freePort());
                s.start();
                System.setProperty("wawa.standin", s.http);
                System.setProperty("wawa.gateway", s.http + "gateway");
                System.setProperty("wawa.wxTokenUrl", s.http + "sns/oauth2/access_token");
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return System.getProperty("wawa.gateway");
    }

    /** A test's own call: marks an order of the running stand-in paid (orders start unpaid). */
    public static void markPaid(String orderId) throws IOException {
        post("standin/paid?orderId=" + orderId);
    }

    /** A test's own call: the running stand-in forgets what earlier tests did (data files as given). */
    public static void reset() throws IOException {
        post("standin/reset");
    }

    private static void post(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("wawa.standin") + path).openConnection();
        c.setRequestMethod("POST");
        if (c.getResponseCode() != 200) {
            throw new IOException(path + ": HTTP " + c.getResponseCode());
        }
        c.getInputStream().close();
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName(HOST))) {
            return s.getLocalPort();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Object reply;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("img/")) {
                reply = api.picture(path) != null ? api.picture(path) : image(path);
                type = "image/png";
            } else if (path.startsWith("h5/") && new File(DATA, path).isFile()) {
                reply = Files.readAllBytes(new File(DATA, path).toPath()); // a web page of data/h5
                type = "text/html; charset=utf-8";
            } else {
                Map<String, Object> params = params(ex);
                Map<String, String> headers = new HashMap<>();
                for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                    headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
                reply = api.route(path, params, headers);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Api.fail("00-000-500", "stand-in server error: " + e);
        }
        byte[] out = reply instanceof byte[] ? (byte[]) reply
                : JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Query string and body (JSON object or form) together; the body wins on a clash. */
    private static Map<String, Object> params(HttpExchange ex) throws IOException {
        Map<String, Object> params = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), params);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            params.putAll(JSON.parseObject(body, Feature.OrderedField));
        } else if (!body.isEmpty()) {
            form(body, params);
        }
        return params;
    }

    private static void form(String s, Map<String, Object> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A data file, parsed in order; null when there is none. */
    static Object read(String name) {
        File f = new File(DATA, name);
        if (!f.isFile()) {
            return null;
        }
        try {
            return JSON.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's own values that data files may name: ${http}, ${ws}, ${img}, ${now}. */
    Map<String, Object> serverVars() {
        Map<String, Object> vars = new HashMap<>();
        vars.put("http", http);
        vars.put("ws", ws);
        vars.put("img", http + "img/");
        vars.put("now", System.currentTimeMillis());
        return vars;
    }

    /**
     * Fills ${name} in every string of a parsed data file from vars (a dotted name reads into a
     * nested object). A string that is only "${name}" takes the value with its type.
     */
    static Object fill(Object node, Map<String, Object> vars) {
        if (node instanceof JSONObject) {
            JSONObject out = new JSONObject(true);
            for (Map.Entry<String, Object> e : ((JSONObject) node).entrySet()) {
                out.put(e.getKey(), fill(e.getValue(), vars));
            }
            return out;
        }
        if (node instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object o : (JSONArray) node) {
                out.add(fill(o, vars));
            }
            return out;
        }
        if (node instanceof String) {
            String s = (String) node;
            Matcher m = VAR.matcher(s);
            if (m.matches()) {
                return lookup(m.group(1), vars);
            }
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(lookup(m.group(1), vars))));
            }
            m.appendTail(sb);
            return sb.toString();
        }
        return node;
    }

    private static Object lookup(String name, Map<String, Object> vars) {
        Object v = vars;
        for (String part : name.split("\\.")) {
            v = v instanceof Map ? ((Map<?, ?>) v).get(part) : null;
        }
        return v;
    }

    /** A file from data/img, else a small solid picture whose colour comes from its name. */
    private static byte[] image(String path) throws IOException {
        File f = new File(DATA, path);
        if (f.isFile()) {
            return Files.readAllBytes(f.toPath());
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
