// Stands in for the app's PHP backend: the earning API (/earning_coin/*.php, form-encoded POSTs, see
// EarningApi) and the video status API (/videostatus/api/api.php, POST with query parameters, `req`
// chooses, see ApiService). One small HTTP server on 127.0.0.1, state in memory, catalogue seeded
// from /backend/catalogue.json on the class path. Relative image and video paths in the catalogue
// are answered prefixed with this server's base URL, and a GET of one of them serves that
// placeholder file from /backend/files/ on the class path.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class BackendServer {

    static final int PAGE_SIZE = 10;
    static final int DAILY_REWARD = 10;
    private static final String[] URL_KEYS = {"category_image", "imgurl", "videourl", "coin_image", "app_image", "app_icon"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static final class User {
        String id, name, number, password, referralCode, referredBy, lastDaily;
        int coins;
    }

    static final class Video {
        String id, category_id, name, imgurl, videourl, tag, status, datetime;
        int downloads, view, share;
    }

    private final HttpServer server;
    private final JsonObject catalogue;
    private final List<Video> videos = new ArrayList<>();
    private final Map<String, User> usersByNumber = new LinkedHashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final List<Map<String, Object>> payoutRequests = new ArrayList<>();
    private final Random random = new Random();
    private final Set<String> files = new HashSet<>();

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/catalogue.json")) {
            if (in == null) throw new IOException("/backend/catalogue.json not on the class path");
            catalogue = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : catalogue.getAsJsonArray("videos")) videos.add(GSON.fromJson(e, Video.class));
        for (Map.Entry<String, JsonElement> list : catalogue.entrySet()) {
            for (JsonElement e : list.getValue().getAsJsonArray()) {
                for (String key : URL_KEYS) if (e.getAsJsonObject().has(key)) files.add("/" + e.getAsJsonObject().get(key).getAsString());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/earning_coin/", this::handle);
        server.createContext("/videostatus/api/api.php", this::handle);
        server.createContext("/", this::file);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { server.stop(0); }

    public static void main(String[] args) {
        BackendServer backend = start(Integer.getInteger("backend.port", 0));
        System.out.println(backend.baseUrl()); // the server's own thread keeps running until killed
    }

    // ---- plumbing ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            Map<String, String> params = params(exchange);
            String path = exchange.getRequestURI().getPath();
            answer = path.startsWith("/earning_coin/") ? earning(path.substring("/earning_coin/".length()), params)
                    : video(params.get("req"), params);
        } catch (RuntimeException e) {
            answer = fail(e.toString());
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A placeholder file the catalogue names, with its content type; any other path is 404. */
    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        InputStream in = files.contains(path) ? BackendServer.class.getResourceAsStream("/backend/files" + path) : null;
        if (in == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        try (InputStream file = in; OutputStream out = exchange.getResponseBody()) {
            byte[] body = file.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(path));
            exchange.sendResponseHeaders(200, body.length);
            out.write(body);
        }
    }

    /** Query parameters, plus the form fields of a form-encoded body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) decode(body, params);
        }
        return params;
    }

    private static void decode(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "0");
        o.addProperty("message", message);
        return o;
    }

    private static Integer toInt(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String absolute(String url) {
        return url == null || url.isEmpty() || url.matches("(?i)^[a-z]+://.*") ? url : baseUrl() + url.replaceFirst("^/+", "");
    }

    /** A copy of a catalogue entry with its relative URLs made absolute. */
    private JsonObject withUrls(JsonObject entry) {
        JsonObject o = entry.deepCopy();
        for (String key : URL_KEYS) {
            if (o.has(key)) o.addProperty(key, absolute(o.get(key).getAsString()));
        }
        return o;
    }

    // ---- earning API ----

    private JsonObject earning(String endpoint, Map<String, String> p) {
        JsonObject o = new JsonObject();
        User user = usersById.get(p.get("id"));
        switch (endpoint) {
            case "login_api.php": {
                User u = usersByNumber.get(p.get("mobile_number"));
                if (u == null) return fail("This mobile number is not registered");
                if (!u.password.equals(p.get("password"))) return fail("Wrong password");
                JsonObject data = new JsonObject();
                data.addProperty("user_id", u.id);
                data.addProperty("current_coin", u.coins);
                data.addProperty("referral_code", u.referralCode);
                JsonArray list = new JsonArray();
                list.add(data);
                o.addProperty("success", "1");
                o.addProperty("message", "Login successful");
                o.addProperty("msg", "Spin the wheel, watch status videos and earn coins you can cash out!<br>"
                        + "Sign up with my referral code <b>" + u.referralCode + "</b>.");
                o.add("data", list);
                return o;
            }
            case "earning_registration.php": {
                String number = p.get("mobile_number"), password = p.get("password");
                if (number == null || number.isEmpty() || password == null || password.isEmpty()) {
                    return fail("Mobile number and password are required");
                }
                if (usersByNumber.containsKey(number)) return fail("This mobile number is already registered");
                User u = new User();
                u.id = String.valueOf(usersById.size() + 1);
                u.name = p.get("user_name");
                u.number = number;
                u.password = password;
                u.referredBy = p.get("referral_code");
                do {
                    u.referralCode = Integer.toString(60466176 + random.nextInt(Integer.MAX_VALUE - 60466176), 36).toUpperCase();
                } while (referralCodeTaken(u.referralCode));
                usersByNumber.put(number, u);
                usersById.put(u.id, u);
                o.addProperty("success", "1");
                o.addProperty("message", "Registration successful");
                return o;
            }
            case "forgotpassword.php":
                o.addProperty("success", usersByNumber.containsKey(p.get("mobile_number")) ? 1 : 0);
                return o;
            case "newpassword.php": {
                User u = usersByNumber.get(p.get("mobile_number"));
                String password = p.get("new_password");
                boolean ok = u != null && password != null && !password.isEmpty();
                if (ok) u.password = password;
                o.addProperty("success", ok ? 1 : 0);
                return o;
            }
            case "get_coin.php":
                o.addProperty("success", user == null ? "0" : "1");
                o.addProperty("current_coin", user == null ? 0 : user.coins);
                return o;
            case "update_coin.php": {
                Integer coins = toInt(p.get("current_coin"));
                if (user == null || coins == null || coins < 0) return fail("Could not update the coins");
                user.coins = coins;
                o.addProperty("success", "1");
                o.addProperty("current_coin", user.coins);
                return o;
            }
            case "request_coin.php": {
                Integer coins = toInt(p.get("coin")), price = toInt(p.get("price"));
                if (user == null || coins == null || coins < 0 || price == null) return fail("Payout request failed");
                Map<String, Object> request = new LinkedHashMap<>();
                request.put("user_id", user.id);
                request.put("price", price);
                request.put("coins_before", user.coins);
                request.put("coins_after", coins);
                request.put("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                payoutRequests.add(request);
                user.coins = coins;
                o.addProperty("success", "1");
                o.addProperty("message", "Your payout request of \u20b9" + price + " has been received");
                return o;
            }
            case "daily.php": {
                if (user == null) {
                    o.addProperty("current_coin", "0");
                    o.addProperty("message", "User not found");
                    return o;
                }
                String today = LocalDate.now().toString();
                String message = "Today's daily reward has already been given";
                if (!today.equals(user.lastDaily)) {
                    user.lastDaily = today;
                    user.coins += DAILY_REWARD;
                    message = "You got " + DAILY_REWARD + " coins as your daily reward";
                }
                o.addProperty("current_coin", String.valueOf(user.coins));
                o.addProperty("message", message);
                return o;
            }
            case "payout.php":
                o.addProperty("success", "1");
                o.add("result", catalogueList("payouts"));
                return o;
            case "moreapps_image/sky_jason.php":
                o.add("result", catalogueList("apps"));
                return o;
            default:
                return fail("Unknown request " + endpoint);
        }
    }

    private boolean referralCodeTaken(String code) {
        return usersByNumber.values().stream().anyMatch(u -> u.referralCode.equals(code));
    }

    private JsonArray catalogueList(String key) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray(key)) list.add(withUrls(e.getAsJsonObject()));
        return list;
    }

    // ---- video API ----

    private JsonObject video(String req, Map<String, String> p) {
        JsonObject o = new JsonObject();
        if (req == null) return fail("Missing req");
        switch (req) {
            case "cactegory":
                o.addProperty("success", "1");
                o.add("data", catalogueList("categories"));
                return o;
            case "statuslist":
            case "popularstatus": {
                Integer page = toInt(p.getOrDefault("page", "1"));
                String category = p.get("category_id");
                if (page == null) return fail("Bad page");
                if (category != null && !categoryExists(category)) return fail("Unknown category");
                List<Video> list = new ArrayList<>();
                for (Video v : videos) if (category == null || category.equals(v.category_id)) list.add(v);
                list.sort(req.equals("statuslist") ? newestFirst() : Comparator.<Video>comparingInt(v -> -v.view).thenComparing(newestFirst()));
                int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
                return videoList(list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size())));
            }
            case "relatedstatus": {
                String tag = p.get("tag");
                if (tag == null || tag.isEmpty()) return fail("Missing tag");
                List<Video> list = new ArrayList<>();
                for (Video v : videos) if (tag.equalsIgnoreCase(v.tag) && !v.id.equals(p.get("id"))) list.add(v);
                list.sort(newestFirst());
                return videoList(list);
            }
            case "viewstatus":
            case "downlodsstatus": {
                Video v = findVideo(p.get("id"));
                boolean views = req.equals("viewstatus");
                o.addProperty("sucess", v == null ? "0" : "1");
                int count = v == null ? 0 : views ? ++v.view : ++v.downloads;
                o.addProperty(views ? "view" : "downloads", count);
                return o;
            }
            default:
                return fail("Unknown req " + req);
        }
    }

    private static Comparator<Video> newestFirst() {
        return Comparator.<Video, String>comparing(v -> v.datetime).thenComparingInt(v -> Integer.parseInt(v.id)).reversed();
    }

    private boolean categoryExists(String id) {
        for (JsonElement e : catalogue.getAsJsonArray("categories")) {
            if (id.equals(e.getAsJsonObject().get("category_id").getAsString())) return true;
        }
        return false;
    }

    private Video findVideo(String id) {
        return videos.stream().filter(v -> v.id.equals(id)).findFirst().orElse(null);
    }

    private JsonObject videoList(List<Video> list) {
        JsonArray data = new JsonArray();
        for (Video v : list) {
            JsonObject item = withUrls(GSON.toJsonTree(v).getAsJsonObject());
            for (String key : new String[]{"downloads", "view", "share"}) item.addProperty(key, item.get(key).getAsString());
            data.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", "1");
        o.add("data", data);
        return o;
    }
}
