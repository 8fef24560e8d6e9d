// Stand-in: replacement for the company REST server that the app calls, which cannot be had here.
// It keeps its own seeded data, changes it on each call and computes every reply from it.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * The server: POST /api/{user,employee,stone}/&lt;Name&gt; with a JSON object body, always answered
 * with HTTP 200 and the envelope {RetCode, RetMessage, RetStatus, RetData, TotalRecord};
 * GET /images/&lt;name&gt;.png, GET /policy.html and GET /attachments/&lt;id&gt;.
 * Every call but SignIn, RefreshToken and GetLatestVersion needs the header X_MOBILE_SESSION_TOKEN.
 */
public class ReplacementServer {

    static final int SUCCESS = 1000, ERROR = 9999, DATA_NOT_FOUND = 1007, TOKEN_EXPIRED = 9000,
            REFRESH_TOKEN_EXPIRED = 9009, LATE_IN = 1, EARLY_OUT = 2, GO_BACK_TO_WORK_EARLY = 3;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A call handler; the session is null for the calls that need none. */
    interface Call {
        Reply run(Session session, Body body);
    }

    /** The reply envelope; a null RetData is left out of the JSON. */
    static final class Reply {
        int RetCode;
        String RetMessage;
        boolean RetStatus;
        Object RetData;
        int TotalRecord;

        Reply(boolean status, int code, String message, Object data) {
            RetStatus = status;
            RetCode = code;
            RetMessage = message;
            RetData = data;
            TotalRecord = data instanceof java.util.Collection ? ((java.util.Collection<?>) data).size() : 0;
        }
    }

    static Reply ok(Object data) {
        return new Reply(true, SUCCESS, "Success", data);
    }

    static Reply fail(String message) {
        return new Reply(false, ERROR, message, null);
    }

    /** A signed-in user. */
    static final class Session {
        final ServerData.Employee employee;
        final String sessionToken;
        final String refreshToken;

        Session(ServerData.Employee employee) {
            this.employee = employee;
            this.sessionToken = UUID.randomUUID().toString().replace("-", "");
            this.refreshToken = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** The JSON body, read leniently: numbers may come as numbers or strings. */
    static final class Body {
        private final JsonObject json;

        Body(JsonObject json) {
            this.json = json;
        }

        boolean has(String key) {
            return json.has(key) && !json.get(key).isJsonNull();
        }

        /** The value as text ("" when absent); numbers keep the text they were sent with. */
        String str(String key) {
            if (!has(key)) return "";
            JsonElement e = json.get(key);
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        long lng(String key, long fallback) {
            String s = str(key);
            try {
                return s.isEmpty() ? fallback : new BigDecimal(s).longValue();
            } catch (NumberFormatException ex) {
                return fallback;
            }
        }

        int integer(String key, int fallback) {
            return (int) lng(key, fallback);
        }

        /** true / false, also from "true"/"false"/"1"/"0"; null when absent or unreadable. */
        Boolean bool(String key) {
            if (!has(key)) return null;
            JsonElement e = json.get(key);
            if (e.isJsonPrimitive() && ((JsonPrimitive) e).isBoolean()) return e.getAsBoolean();
            String s = str(key);
            if (s.equalsIgnoreCase("true") || s.equals("1")) return true;
            if (s.equalsIgnoreCase("false") || s.equals("0")) return false;
            return null;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Map<String, Call>> services = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private volatile Clock clock = Clock.systemDefaultZone();
    final ServerData data;
    int latestBuild = 38;
    String latestVersion = "2.7.5";
    boolean requireUpdate = false;
    String policyUrl;

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        data = new ServerData(this);
        services.put("user", new UserService(this).calls);
        services.put("employee", new EmployeeService(this).calls);
        services.put("stone", new StoneService(this).calls);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a fresh server with freshly seeded data on localhost; port 0 picks a free port. */
    public static ReplacementServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            return new ReplacementServer(port);
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot start the replacement server: " + ex.getMessage(), ex);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Sets the clock the calls read "now" from; local times use the JVM default time zone. */
    public void setClock(Clock clock) {
        this.clock = clock;
    }

    /** Sets the Build (and keeps the Version) that GetLatestVersion answers. */
    public void setLatestBuild(int build) {
        this.latestBuild = build;
    }

    /** Sets the Version, Build and IsRequireUpdate that GetLatestVersion answers. */
    public void setLatestVersion(String version, int build, boolean requireUpdate) {
        this.latestVersion = version;
        this.latestBuild = build;
        this.requireUpdate = requireUpdate;
    }

    /** Sets the address GetPolicyCompanyURL answers; null for the page this server serves. */
    public synchronized void setPolicyUrl(String url) {
        this.policyUrl = url;
    }

    /** The running emergency type (1 fire, 2 bomb threat, 3 lost stone), or 0 for none. */
    public synchronized int getEmergencyType() {
        return data.emergencyType;
    }

    /** Forgets every session token (refresh tokens stay valid), as if all sessions had timed out. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    long now() {
        return clock.instant().getEpochSecond();
    }

    ZoneId zone() {
        return ZoneId.systemDefault();
    }

    synchronized Session openSession(ServerData.Employee employee) {
        Session s = new Session(employee);
        sessions.put(s.sessionToken, s);
        refreshTokens.put(s.refreshToken, s);
        return s;
    }

    /** Swaps a refresh token for a new session; the old tokens stop working. Null if unknown. */
    synchronized Session refresh(String refreshToken) {
        Session old = refreshTokens.remove(refreshToken);
        if (old == null) return null;
        sessions.remove(old.sessionToken);
        return openSession(old.employee);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] parts = path.split("/");
            if (path.startsWith("/api/") && parts.length == 4) {
                if (!ex.getRequestMethod().equalsIgnoreCase("POST")) {
                    send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Reply reply = dispatch(parts[2], parts[3], ex.getRequestHeaders().getFirst("X_MOBILE_SESSION_TOKEN"),
                        readAll(ex.getRequestBody()));
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/policy.html")) {
                send(ex, 200, "text/html; charset=utf-8", POLICY.getBytes(StandardCharsets.UTF_8));
            } else if (parts.length == 3 && parts[1].equals("images") && parts[2].matches("[A-Za-z0-9_.-]+\\.png")) {
                send(ex, 200, "image/png", png(parts[2]));
            } else if (parts.length == 3 && parts[1].equals("attachments")) {
                ServerData.Attachment a;
                synchronized (this) {
                    a = data.attachments.get(parts[2]);
                }
                if (a == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, a.OriginalName.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", a.bytes);
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized Reply dispatch(String service, String name, String token, String bodyText) {
        Map<String, Call> calls = services.get(service);
        Call call = calls == null ? null : calls.get(name);
        if (call == null) return fail("Unknown call: " + service + "/" + name);
        JsonObject json;
        try {
            JsonElement e = bodyText.isBlank() ? new JsonObject() : JsonParser.parseString(bodyText);
            if (!e.isJsonObject()) return fail("The request body must be a JSON object");
            json = e.getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("The request body is not valid JSON");
        }
        Session session = null;
        boolean open = service.equals("user")
                && (name.equals("SignIn") || name.equals("RefreshToken") || name.equals("GetLatestVersion"));
        if (!open) {
            session = token == null ? null : sessions.get(token);
            if (session == null) return new Reply(false, TOKEN_EXPIRED, "Session expired", null);
        }
        return call.run(session, new Body(json));
    }

    private static String readAll(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small solid-colour PNG; the colour follows from the name, so each picture keeps its own. */
    static byte[] png(String name) throws IOException {
        int size = name.startsWith("avatar_") ? 128 : 96;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.85f);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static final String POLICY = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<title>Privacy policy</title></head><body>\n"
            + "<h1>Privacy policy</h1>\n"
            + "<p>The company app keeps only the data needed for work: your employee profile, attendance"
            + " times and check-in locations, requests, payslips and production records.</p>\n"
            + "<h2>Location</h2><p>Your location is read only when you check in or out, and is stored with"
            + " that attendance record.</p>\n"
            + "<h2>Photos</h2><p>Photos you attach to a leave request are stored with the request and seen"
            + " only by you, your manager and the HR department.</p>\n"
            + "<h2>Contact</h2><p>Questions about your data go to the HR department.</p>\n"
            + "</body></html>\n";

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ReplacementServer server = start(port);
        System.out.println("Replacement server running at " + server.getBaseUrl());
        System.out.println("Accounts (username / EmployeeCode / password):");
        for (ServerData.Employee e : server.data.employees) {
            System.out.println("  " + e.username + " / " + e.code + " / " + e.password + "  " + e.name + ", " + e.title
                    + (e.managerCode != null ? " (manager " + e.managerCode + ")" : "")
                    + (e.allowMobile ? "" : " [no attendance on mobile]"));
        }
        System.out.println("Payslip security code: " + ServerData.SECRET_CODE);
    }
}
