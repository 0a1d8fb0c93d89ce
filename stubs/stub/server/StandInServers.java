package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the servers the app talks to, all on this machine's loopback address (one HTTP
 * port, one path per server):
 * <ul>
 * <li>{@code /cert/...}: the certificate server (sign-up, mobile registration, consent, account
 * checks); its registration answer hands out the other servers' URLs, all on this port;</li>
 * <li>{@code /cloud/skym/api/mobile/...}: the cloud session server (external login, trust key,
 * passcode login, push tokens);</li>
 * <li>{@code /front/rpc/rpc.json}: the app server's JSON-RPC batch endpoint ({@link AppServer},
 * answering from its in-memory household);</li>
 * <li>{@code /lan/...} and a UDP port: the controller on the home network ({@link LanController}:
 * SSDP answer, device description, digest-protected page).</li>
 * </ul>
 * State is in memory: users, sessions and trust keys, the household data. Tests and the start
 * command use {@link #shared()} (one per class loader, already pointed at); {@link #start()} makes
 * a separate one and {@link #useAsDefault()} points the app's settings (system properties read by
 * the app) at it. {@code main} runs it until killed.
 */
public final class StandInServers {
    /** Read by NetworkManager: the certificate server URL. */
    public static final String CERT_URL_PROPERTY = "hems.cert.url";
    /** Read by SsdpControlPoint: where M-SEARCH is sent (host:port). */
    public static final String SSDP_ADDRESS_PROPERTY = "hems.ssdp.address";
    /** Header that carries the cloud session key (the app's cloud request layer sends it). */
    static final String CLOUD_SESSION_HEADER = "x-skym-session-key";

    static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final String base;
    private final AppServer app;
    private final LanController lan;

    /** pUserId to user. */
    final Map<String, User> users = new ConcurrentHashMap<>();
    /** Cloud session key to pUserId. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Trust key to the user and the passcode hash it was registered with. */
    private final Map<String, String[]> trustKeys = new ConcurrentHashMap<>();
    /** The handshake value handed out with settings and trust keys. */
    final String handshake = token(16);
    /** Servers ("cert", "cloud", "front") now in maintenance: they answer 503. */
    private final Set<String> maintenance = Collections.synchronizedSet(new HashSet<>());
    /** Requests seen per path (e.g. "cloud trustkey/login"). */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    /** Controller accounts (by the device code the app sends) registered through the registration page. */
    private final Set<String> registeredAccounts = ConcurrentHashMap.newKeySet();
    /** Users a controller takes at most. */
    private static final int MAX_USERS = 4;
    /** Phones a user may have registered. */
    public static final int MAX_MOBILES = 3;

    static class User {
        String pUserId;
        String nickname;
        String certCode;
        String mobileId;
        String mobileModel;
        String removalCode;
        /** The user's phones registered before the one above (mobile list entries). */
        final java.util.List<Map<String, Object>> earlierMobiles = new java.util.concurrent.CopyOnWriteArrayList<>();
        String consentVersion = "1";
        String hasAiseg = "1";
        boolean spsUser;
    }

    private StandInServers() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        base = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort();
        app = new AppServer(this);
        lan = new LanController(base + "/lan/");
        http.createContext("/cert/", exchange -> serve(exchange, "cert", this::cert));
        http.createContext("/cloud/", exchange -> serve(exchange, "cloud", this::cloud));
        http.createContext("/front/", exchange -> serve(exchange, "front", app::handle));
        http.createContext("/lan/", exchange -> serve(exchange, "lan", lan::handle));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        lan.start();
    }

    /** Starts all stand-in servers on free loopback ports. */
    public static StandInServers start() {
        try {
            return new StandInServers();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }

    private static StandInServers shared;

    /**
     * The one stand-in of this class loader (a test sandbox), started on first use and pointed at
     * by the app's settings. The app's cloud client keeps the first cloud URL it is given for the
     * life of the process, so tests that share a sandbox must share the servers too.
     */
    public static synchronized StandInServers shared() {
        if (shared == null) {
            shared = start().useAsDefault();
        }
        return shared;
    }

    /** Points the app's settings (certificate server, SSDP address) at these servers. */
    public StandInServers useAsDefault() {
        System.setProperty(CERT_URL_PROPERTY, certUrl());
        System.setProperty(SSDP_ADDRESS_PROPERTY, ssdpAddress());
        return this;
    }

    public void stop() {
        lan.stop();
        http.stop(0);
    }

    public String certUrl() {
        return base + "/cert/";
    }

    public String cloudUrl() {
        return base + "/cloud/";
    }

    public String appFrontUrl() {
        return base + "/front";
    }

    /** The controller's page, protected by HTTP digest (user "aiseg"). */
    public String controllerUrl() {
        return base + "/lan/index.cgi";
    }

    /** host:port the SSDP stand-in answers M-SEARCH on. */
    public String ssdpAddress() {
        return lan.ssdpAddress();
    }

    public AppServer app() {
        return app;
    }

    public LanController controller() {
        return lan;
    }

    /** Puts one server ("cert", "cloud" or "front") in or out of maintenance (HTTP 503). */
    public void setMaintenance(String server, boolean on) {
        if (on) maintenance.add(server); else maintenance.remove(server);
    }

    /** Forgets every trust key, so a phone can no longer log in with the one it stored. */
    public void forgetTrustKeys() {
        trustKeys.clear();
    }

    /** Whether the cloud still supports this app's version (its login says so). */
    private volatile boolean versionSupported = true;

    public void setVersionSupported(boolean supported) {
        versionSupported = supported;
    }

    /** Forgets a user (its account was deleted): the user, its sessions and trust keys. */
    void forgetUser(String pUserId) {
        if (pUserId == null) return;
        users.remove(pUserId);
        sessions.values().removeIf(pUserId::equals);
        trustKeys.values().removeIf(entry -> pUserId.equals(entry[0]));
    }

    /**
     * The controller's users from now on: the user of the phone with the mobile id, and the given
     * number of other users (for tests).
     */
    public void setOtherUsers(String mobileId, int count) {
        users.values().removeIf(u -> mobileId == null || !mobileId.equals(u.mobileId));
        for (int i = 1; i <= count; i++) {
            User u = new User();
            u.pUserId = "other-user" + i;
            users.put(u.pUserId, u);
        }
    }

    /**
     * The user (made if new) has the given number of phones registered from other handsets besides
     * its own (for tests).
     */
    public void setOtherPhones(String pUserId, int count) {
        User u = users.computeIfAbsent(pUserId, k -> new User());
        u.pUserId = pUserId;
        u.earlierMobiles.clear();
        for (int i = 1; i <= count; i++) {
            u.earlierMobiles.add(map("mobileId", digits(10), "nickname", "phone" + i, "mobileModelName", "model" + i, "status", 1));
        }
    }

    /** The user's own phone as a mobile list entry. */
    private static Map<String, Object> mobile(User u) {
        return map("mobileId", u.mobileId, "nickname", u.nickname, "mobileModelName", u.mobileModel, "status", 1);
    }

    /** The user's registered phones as the mobile lists give them: the earlier ones, then its own. */
    private static java.util.List<Object> mobiles(User u) {
        java.util.List<Object> mobiles = new java.util.ArrayList<>(u.earlierMobiles);
        if (u.mobileId != null) {
            mobiles.add(mobile(u));
        }
        return mobiles;
    }

    /** Ends every cloud session, so the app server answers 403 until the app logs in again. */
    public void expireSessions() {
        sessions.clear();
    }

    /** How many requests reached a path, e.g. hits("cloud", "trustkey/login"). */
    public int hits(String server, String path) {
        AtomicInteger n = hits.get(server + " " + path);
        return n == null ? 0 : n.get();
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServers servers = start();
        System.out.println("certificate server: " + servers.certUrl());
        System.out.println("cloud session server: " + servers.cloudUrl());
        System.out.println("app server: " + servers.appFrontUrl() + "/rpc/rpc.json");
        System.out.println("controller: " + servers.controllerUrl() + " (SSDP " + servers.ssdpAddress() + ")");
        System.out.println("app settings: -D" + CERT_URL_PROPERTY + "=" + servers.certUrl()
                + " -D" + SSDP_ADDRESS_PROPERTY + "=" + servers.ssdpAddress());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    interface Handler {
        Reply handle(String path, HttpExchange exchange, String body) throws IOException;
    }

    static final class Reply {
        final int status;
        final String body;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        static Reply json(Object value) {
            return new Reply(200, value instanceof String ? (String) value : GSON.toJson(value));
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private void serve(HttpExchange exchange, String server, Handler handler) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(server.length() + 2);
            hits.computeIfAbsent(server + " " + path, k -> new AtomicInteger()).incrementAndGet();
            String body = read(exchange.getRequestBody());
            Reply reply = maintenance.contains(server)
                    ? new Reply(503, "{\"message\":\"maintenance\"}")
                    : handler.handle(path, exchange, body);
            byte[] bytes = reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    reply.headers.containsKey("Content-Type") ? reply.headers.remove("Content-Type") : "application/json; charset=UTF-8");
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    static JsonObject object(String body) {
        if (body == null || body.trim().isEmpty()) return new JsonObject();
        JsonElement element = JsonParser.parseString(body);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    static Map<String, String> form(String body) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (body == null) return map;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static String isoDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(date);
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    // ------------------------------------------------------------------ certificate server

    private Map<String, Object> server(String documentRoot) {
        return map("protocol", "http://", "domainName", base.substring("http://".length()),
                "documentRoot", documentRoot, "commonName", InetAddress.getLoopbackAddress().getHostAddress());
    }

    /** Paths are "<api>/Phems_life"; the body is the app's JSON object. */
    private Reply cert(String path, HttpExchange exchange, String body) throws IOException {
        String api = path.endsWith("/Phems_life") ? path.substring(0, path.length() - "/Phems_life".length()) : path;
        JsonObject req = object(body);
        String pUserId = str(req, "pUserId");
        User user = pUserId == null ? null : users.get(pUserId);
        switch (api) {
            case "user/insert":
                return Reply.json(map("clientAuthKey", token(16)));
            case "mobile_info/insert": {
                if (pUserId == null) return new Reply(400, "{}");
                User u = users.computeIfAbsent(pUserId, k -> new User());
                u.pUserId = pUserId;
                if (u.mobileId != null) {
                    // A further phone of the user: the one registered stays registered.
                    u.earlierMobiles.add(mobile(u));
                    u.mobileId = null;
                }
                u.nickname = str(req, "nickname");
                u.mobileModel = str(req, "mobileModel");
                u.certCode = digits(8);
                return Reply.json(map("certCode", u.certCode, "certCodeValidDate", isoDate(new Date(System.currentTimeMillis() + 3600_000L))));
            }
            case "mobile_change/insert": {
                if (user == null || user.removalCode == null || !user.removalCode.equals(str(req, "removalCode"))) {
                    return new Reply(400, "{}");
                }
                user.removalCode = null;
                user.mobileModel = str(req, "mobileModel");
                user.certCode = digits(8);
                return Reply.json(map("certCode", user.certCode, "certCodeValidDate", isoDate(new Date(System.currentTimeMillis() + 3600_000L))));
            }
            case "app": {
                if (user == null || user.certCode == null || !user.certCode.equals(str(req, "certCode"))) {
                    return new Reply(400, "{}");
                }
                user.mobileId = user.mobileId == null ? digits(10) : user.mobileId;
                return Reply.json(map("mobileId", user.mobileId, "servers", map(
                        "skymBack", server("/cloud/"),
                        "skymFront", server("/cloud/"),
                        "appFront", server("/front"))));
            }
            case "mobile_info/update":
                if (user == null) return new Reply(400, "{}");
                user.certCode = digits(8);
                return Reply.json(map("certCode", user.certCode, "certCodeValidDate", isoDate(new Date(System.currentTimeMillis() + 3600_000L))));
            case "user_change/update":
                return Reply.json(map());
            case "consent/select":
                return Reply.json(map("consentVersion", user == null ? "1" : user.consentVersion, "hasAiseg", user == null ? "1" : user.hasAiseg));
            case "mobile_list/select": {
                java.util.List<Object> mobiles = user == null ? new java.util.ArrayList<>() : mobiles(user);
                // Under the most phones a user may have 0, at it 1, over it 2.
                int maxOverFlg = mobiles.size() < MAX_MOBILES ? 0 : mobiles.size() == MAX_MOBILES ? 1 : 2;
                return Reply.json(map("maxOverFlg", String.valueOf(maxOverFlg), "mobiles", mobiles, "userInfo", map("homeId", app.homeId())));
            }
            case "account_reg/check": {
                // The controller's account: registered for the app once its registration page was
                // sent; until then the answer names that page.
                String deviceCode = str(req, "deviceCode");
                if (deviceCode == null || str(req, "uuid") == null) return Reply.json(map("status", "91"));
                boolean registered = registeredAccounts.contains(deviceCode);
                return Reply.json(map("status", "00", "enemaneRegistStatus", "1", "shsRegistStatus", registered ? "1" : "0",
                        "certCode", digits(8), "certCodeValidDate", isoDate(new Date(System.currentTimeMillis() + 3600_000L)),
                        "registURL", base + "/cert/account_reg/page?deviceCode=" + java.net.URLEncoder.encode(deviceCode, StandardCharsets.UTF_8)));
            }
            case "account_reg/page": {
                // The registration page: shown on GET, its form (POST) registers the account and
                // hands the app its end (enemaneregist://success).
                String deviceCode = form(exchange.getRequestURI().getRawQuery()).get("deviceCode");
                if (deviceCode == null) return new Reply(404, "");
                if (!"POST".equals(exchange.getRequestMethod())) {
                    return new Reply(200, "<html><body><form method=\"post\"><button>Register</button></form></body></html>")
                            .header("Content-Type", "text/html; charset=UTF-8");
                }
                registeredAccounts.add(deviceCode);
                return new Reply(302, "").header("Location", "enemaneregist://success");
            }
            case "account_reg/delete":
                return Reply.json(map("responseResult", "0"));
            case "mobile_list_from_device/select": {
                java.util.List<Object> list = new java.util.ArrayList<>();
                for (User u : users.values()) {
                    java.util.List<Object> mobiles = mobiles(u);
                    list.add(map("pUserId", u.pUserId, "mobileCount", mobiles.size(), "mobiles", mobiles));
                }
                // No user 0, only users without a phone 1, the most users 2, else 4.
                boolean noPhones = users.values().stream().allMatch(u -> mobiles(u).isEmpty());
                return Reply.json(map("status", list.isEmpty() ? 0 : noPhones ? 1 : list.size() >= MAX_USERS ? 2 : 4, "users", list));
            }
            case "mobile_info/delete": {
                if (req.has("mobiles")) {
                    for (JsonElement m : req.getAsJsonArray("mobiles")) {
                        String mobileId = str(m.getAsJsonObject(), "mobileId");
                        for (User u : users.values()) {
                            if (mobileId != null && mobileId.equals(u.mobileId)) u.mobileId = null;
                            u.earlierMobiles.removeIf(earlier -> mobileId != null && mobileId.equals(earlier.get("mobileId")));
                        }
                    }
                }
                return Reply.json(map());
            }
            case "user/delete":
                if (pUserId != null) users.remove(pUserId);
                return Reply.json(map("responseResult", "0"));
            case "linking_sps_user/select":
                return Reply.json(map("existSpsUser", user != null && user.spsUser ? "1" : "0"));
            default:
                return new Reply(404, "{}");
        }
    }

    // ------------------------------------------------------------------ cloud session server

    /** Paths are "skym/api/mobile/<api>". */
    private Reply cloud(String path, HttpExchange exchange, String body) throws IOException {
        String prefix = "skym/api/mobile/";
        if (!path.startsWith(prefix)) return new Reply(404, "{}");
        String api = path.substring(prefix.length());
        String session = exchange.getRequestHeaders().getFirst(CLOUD_SESSION_HEADER);
        String sessionUser = session == null ? null : sessions.get(session);
        switch (api) {
            case "user/login_with_external": {
                Map<String, String> f = form(body);
                User user = users.get(String.valueOf(f.get("externalAccount")));
                if (user == null || user.certCode == null || !user.certCode.equals(f.get("externalPassword"))) {
                    return new Reply(401, "{\"message\":\"unknown account\"}");
                }
                String key = token(16);
                sessions.put(key, user.pUserId);
                return Reply.json(map("sessionKey", key));
            }
            case "trustkey/register": {
                if (sessionUser == null) return new Reply(401, "{}");
                String trustKey = token(24);
                trustKeys.put(trustKey, new String[]{sessionUser, str(object(body), "ph")});
                return Reply.json(map("trustkey", trustKey, "hs", handshake));
            }
            case "settings":
                return Reply.json(map("hs", handshake));
            case "trustkey/login": {
                Map<String, String> f = form(body);
                String[] entry = trustKeys.get(String.valueOf(f.get("trustkey")));
                if (entry == null || !entry[1].equals(f.get("ph"))) {
                    return new Reply(403, "{\"message\":\"bad trust key\"}");
                }
                String key = token(16);
                sessions.put(key, entry[0]);
                return Reply.json(map("sessionKey", key, "trustkey", f.get("trustkey"), "invalidversion", versionSupported ? "0" : "1"));
            }
            case "session/updater_expiredate":
            case "notice/receive":
            case "device/remove_token":
                if (sessionUser == null) return new Reply(401, "{}");
                return Reply.json(map());
            case "device/register_token":
            case "device/register_token_with_external":
                return Reply.json(map("deviceUuid", java.util.UUID.randomUUID().toString()));
            default:
                return new Reply(404, "{}");
        }
    }

    /** The pUserId of a cloud session key, or null (used by the app server). */
    String sessionUser(String sessionKey) {
        return sessionKey == null ? null : sessions.get(sessionKey);
    }
}
