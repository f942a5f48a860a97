// Stands in for the app's registration/licence service, the Xtream-style IPTV panel and the TMDB-style API (JDK HttpServer on 127.0.0.1).
package server;

import com.google.gson.JsonArray;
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
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

/**
 * One process serving (a) the app's service: device registration (always unpaid, trial ended) and per-device
 * playlists kept in memory; (b) a panel: player_api.php, get.php / list.m3u and small stream files; (c) movie
 * credits and a person's movie credits. Data files are in data/ beside this class; "{base}" in them is this
 * server's base URL.
 */
public final class StandInServer {
    private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    private static final String USER = "demo";
    private static final String PASS = "demo";
    /** A 1x1 PNG for every image URL. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    /** Devices by MAC address: their answer, playlists included. */
    private static final Map<String, JsonObject> devices = new HashMap<>();
    private static int nextPlaylistId = 1;

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** Starts a server on port (0 = a free one) and returns its base URL, ending in '/'. */
    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            try {
                handle(exchange, base);
            } catch (Exception e) {
                send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return base;
    }

    private static void handle(HttpExchange ex, String base) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String answer = path.equals("/device/register") ? register(params(body).get("data"), base)
                    : path.startsWith("/playlist/") ? playlist(path.substring(10), JsonParser.parseString(body).getAsJsonObject(), base)
                    : null;
            json(ex, answer);
        } else if (path.equals("/player_api.php")) {
            if (!USER.equals(q.get("username")) || !PASS.equals(q.get("password"))) {
                send(ex, 401, "application/json", "{\"user_info\":{\"auth\":0}}".getBytes(StandardCharsets.UTF_8));
            } else {
                json(ex, panel(q, base));
            }
        } else if (path.equals("/get.php") || path.equals("/list.m3u")) {
            boolean login = path.equals("/get.php");
            if (login && (!USER.equals(q.get("username")) || !PASS.equals(q.get("password")))) {
                send(ex, 401, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "audio/x-mpegurl", m3u(base).getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.matches("/(live|movie|series|timeshift)/" + USER + "/" + PASS + "/.+\\.\\w+")) {
            send(ex, 200, "video/mp2t", stream());
        } else if (path.startsWith("/images/")) {
            send(ex, 200, "image/png", PNG);
        } else if (path.matches("/3/movie/\\d+/credits")) {
            json(ex, file("credits.json", base).replace("\"id\": 0", "\"id\": " + path.split("/")[3]));
        } else if (path.matches("/3/person/\\d+/movie_credits")) {
            json(ex, file("movie_credits.json", base).replace("\"id\": 0", "\"id\": " + path.split("/")[3]));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    // ---- the app's service

    /**
     * Reads the payload SplashActivity.registerDevice splices: marker chars ALPHABET[n2] ALPHABET[n1], then
     * data[0, n2), n1 padding chars, data[n2..]; data is the Base64 of the device JSON.
     */
    private static String register(String payload, String base) throws Exception {
        int n2 = ALPHABET.indexOf(payload.charAt(0));
        int n1 = ALPHABET.indexOf(payload.charAt(1));
        String rest = payload.substring(2);
        String data = rest.substring(0, n2) + rest.substring(n2 + n1);
        JsonObject device = JsonParser.parseString(
                new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8)).getAsJsonObject();
        String deviceId = new String(Base64.getMimeDecoder().decode(device.get("device_id").getAsString()),
                StandardCharsets.UTF_8).trim();
        if (!device.has("app_type") || !device.has("version")) {
            throw new IllegalArgumentException("app_type and version are required");
        }
        return appInfo(deviceId, base);
    }

    /** The answer for a device id (what a registration of that device returns). */
    public static String appInfo(String deviceId) {
        return appInfo(deviceId, System.getProperty("iptv.standin"));
    }

    private static synchronized String appInfo(String deviceId, String base) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-256").digest(deviceId.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            mac.append(i > 0 ? ":" : "").append(String.format("%02X", hash[i] & 0xff));
        }
        JsonObject info = devices.get(mac.toString());
        if (info == null) {
            info = JsonParser.parseString(file("contacts.json", base)).getAsJsonObject();
            info.addProperty("mac_address", mac.toString());
            info.addProperty("device_key", String.format("%06d", ((hash[6] & 0xff) << 16 | (hash[7] & 0xff) << 8 | (hash[8] & 0xff)) % 1000000));
            // The licence: never paid, trial over.
            info.addProperty("is_paid", false);
            info.addProperty("is_trial_ended", true);
            info.addProperty("trial_days", 0);
            info.addProperty("expired_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            info.addProperty("version_code", 101);
            JsonArray urls = new JsonArray();
            urls.add(playlistEntry("Demo Xtream", base + "get.php?username=" + USER + "&password=" + PASS + "&type=m3u_plus&output=ts"));
            urls.add(playlistEntry("Demo M3U", base + "list.m3u"));
            info.add("urls", urls);
            devices.put(mac.toString(), info);
        }
        return info.toString();
    }

    private static JsonObject playlistEntry(String name, String url) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", String.valueOf(nextPlaylistId++));
        entry.addProperty("name", name);
        entry.addProperty("url", url);
        entry.addProperty("is_protected", false);
        return entry;
    }

    /** add / edit / delete on the device's list; answers the device's app info. */
    private static synchronized String playlist(String action, JsonObject body, String base) {
        JsonObject info = devices.get(body.get("mac_address").getAsString());
        if (info == null) {
            return null;
        }
        JsonArray urls = info.getAsJsonArray("urls");
        String id = body.has("playlist_id") ? body.get("playlist_id").getAsString() : null;
        JsonObject found = null;
        for (JsonElement e : urls) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                found = e.getAsJsonObject();
            }
        }
        if (action.equals("add")) {
            urls.add(playlistEntry(body.get("playlist_name").getAsString(), body.get("url").getAsString()));
        } else if (found == null) {
            return null;
        } else if (action.equals("edit")) {
            found.addProperty("name", body.get("playlist_name").getAsString());
            found.addProperty("url", body.get("url").getAsString());
        } else if (action.equals("delete")) {
            urls.remove(found);
        } else {
            return null;
        }
        return info.toString();
    }

    // ---- the panel

    private static String panel(Map<String, String> q, String base) {
        String action = q.get("action");
        long now = System.currentTimeMillis() / 1000;
        if (action == null) {
            JsonObject user = new JsonObject();
            user.addProperty("username", USER);
            user.addProperty("password", PASS);
            user.addProperty("auth", 1);
            user.addProperty("status", "Active");
            user.addProperty("max_connections", "1");
            JsonObject server = new JsonObject();
            server.addProperty("url", "127.0.0.1");
            server.addProperty("port", base.replaceAll(".*:(\\d+)/$", "$1"));
            server.addProperty("server_protocol", "http");
            server.addProperty("timezone", "UTC");
            server.addProperty("timestamp_now", now);
            server.addProperty("time_now", format(now));
            JsonObject login = new JsonObject();
            login.add("user_info", user);
            login.add("server_info", server);
            return login.toString();
        }
        switch (action) {
            case "get_live_categories":
            case "get_vod_categories":
            case "get_series_categories":
                return categories(base).get(action.split("_")[1]).toString();
            case "get_live_streams":
                return inCategory(array("live_streams.json", base), q.get("category_id")).toString();
            case "get_vod_streams":
                return inCategory(array("vod_streams.json", base), q.get("category_id")).toString();
            case "get_series":
                return inCategory(array("series.json", base), q.get("category_id")).toString();
            case "get_vod_info": {
                JsonObject movie = find(array("vod_streams.json", base), "stream_id", q.get("vod_id"));
                JsonObject info = JsonParser.parseString(file("vod_info.json", base)).getAsJsonObject().getAsJsonObject(q.get("vod_id"));
                if (movie == null || info == null) {
                    return null;
                }
                JsonObject data = new JsonObject();
                for (String key : new String[] {"stream_id", "name", "added", "category_id", "container_extension"}) {
                    data.add(key, movie.get(key));
                }
                JsonObject answer = new JsonObject();
                answer.add("info", info);
                answer.add("movie_data", data);
                return answer.toString();
            }
            case "get_series_info": {
                String id = q.get("series_id");
                JsonObject series = find(array("series.json", base), "series_id", id);
                if (series == null) {
                    return null;
                }
                JsonArray episodes = array("episodes.json", base);
                for (JsonElement e : episodes) {
                    JsonObject episode = e.getAsJsonObject();
                    episode.addProperty("id", id + "0" + episode.get("episode_num").getAsString());
                }
                series.add("backdrop_path", new JsonArray());
                JsonObject season = new JsonObject();
                season.addProperty("season_number", 1);
                season.addProperty("name", "Season 1");
                season.addProperty("episode_count", episodes.size());
                JsonArray seasons = new JsonArray();
                seasons.add(season);
                JsonObject bySeason = new JsonObject();
                bySeason.add("1", episodes);
                JsonObject answer = new JsonObject();
                answer.add("seasons", seasons);
                answer.add("info", series);
                answer.add("episodes", bySeason);
                return answer.toString();
            }
            case "get_short_epg":
                return epg(q.get("stream_id"), now, 0, 4, base);
            case "get_simple_data_table":
                return epg(q.get("stream_id"), now, -48, 52, base);
            default:
                return null;
        }
    }

    /** Hour-long programmes from the current hour plus fromHour, count of them; past ones within the archive have has_archive 1. */
    private static String epg(String streamId, long now, int fromHour, int count, String base) {
        JsonObject channel = find(array("live_streams.json", base), "stream_id", streamId);
        if (channel == null) {
            return null;
        }
        JsonArray titles = array("epg.json", base);
        int archiveDays = channel.get("tv_archive").getAsInt() == 1 ? channel.get("tv_archive_duration").getAsInt() : 0;
        long hour = now / 3600 * 3600;
        JsonArray listings = new JsonArray();
        for (int i = 0; i < count; i++) {
            long start = hour + (fromHour + i) * 3600L;
            long stop = start + 3600;
            JsonObject title = titles.get((int) Math.floorMod(start / 3600 + Integer.parseInt(streamId), (long) titles.size())).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", streamId + "_" + start);
            item.addProperty("epg_id", channel.get("epg_channel_id").getAsString());
            item.addProperty("channel_id", channel.get("epg_channel_id").getAsString());
            item.addProperty("title", b64(title.get("title").getAsString()));
            item.addProperty("description", b64(title.get("description").getAsString()));
            item.addProperty("lang", "en");
            item.addProperty("start", format(start));
            item.addProperty("end", format(stop));
            item.addProperty("start_timestamp", String.valueOf(start));
            item.addProperty("stop_timestamp", String.valueOf(stop));
            item.addProperty("now_playing", start <= now && now < stop ? 1 : 0);
            item.addProperty("has_archive", stop <= now && start >= now - archiveDays * 86400L ? 1 : 0);
            listings.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("epg_listings", listings);
        return answer.toString();
    }

    /** The panel's content as M3U: live channels, movies, then every series episode. */
    private static String m3u(String base) {
        JsonObject categories = categories(base);
        StringBuilder out = new StringBuilder("#EXTM3U\n");
        for (JsonElement e : array("live_streams.json", base)) {
            entry(out, e.getAsJsonObject(), categories.get("live"), "live", "ts");
        }
        for (JsonElement e : array("vod_streams.json", base)) {
            entry(out, e.getAsJsonObject(), categories.get("vod"), "movie", null);
        }
        for (JsonElement e : array("series.json", base)) {
            JsonObject series = e.getAsJsonObject();
            for (JsonElement ep : array("episodes.json", base)) {
                JsonObject episode = ep.getAsJsonObject();
                JsonObject item = new JsonObject();
                String num = episode.get("episode_num").getAsString();
                item.addProperty("name", series.get("name").getAsString() + " S01 E0" + num);
                item.addProperty("stream_id", series.get("series_id").getAsString() + "0" + num);
                item.add("stream_icon", series.get("cover"));
                item.add("category_id", series.get("category_id"));
                item.add("container_extension", episode.get("container_extension"));
                entry(out, item, categories.get("series"), "series", null);
            }
        }
        return out.toString().replace("{base}", base);
    }

    private static void entry(StringBuilder out, JsonObject item, JsonElement categories, String type, String ext) {
        String group = "";
        for (JsonElement c : categories.getAsJsonArray()) {
            if (c.getAsJsonObject().get("category_id").getAsString().equals(item.get("category_id").getAsString())) {
                group = c.getAsJsonObject().get("category_name").getAsString();
            }
        }
        String name = item.get("name").getAsString();
        String id = item.get("stream_id").getAsString();
        out.append("#EXTINF:-1 tvg-id=\"").append(item.has("epg_channel_id") ? item.get("epg_channel_id").getAsString() : "")
                .append("\" tvg-name=\"").append(name).append("\" tvg-logo=\"").append(item.get("stream_icon").getAsString())
                .append("\" group-title=\"").append(group).append("\",").append(name).append('\n')
                .append("{base}").append(type).append('/').append(USER).append('/').append(PASS).append('/').append(id)
                .append('.').append(ext != null ? ext : item.get("container_extension").getAsString()).append('\n');
    }

    /** Ten MPEG-TS null packets: a tiny stream a player can open. */
    private static byte[] stream() {
        byte[] out = new byte[188 * 10];
        for (int p = 0; p < 10; p++) {
            Arrays.fill(out, p * 188 + 4, p * 188 + 188, (byte) 0xFF);
            out[p * 188] = 0x47;
            out[p * 188 + 1] = 0x1F;
            out[p * 188 + 2] = (byte) 0xFF;
            out[p * 188 + 3] = 0x10;
        }
        return out;
    }

    // ---- helpers

    private static JsonObject categories(String base) {
        return JsonParser.parseString(file("categories.json", base)).getAsJsonObject();
    }

    private static JsonArray array(String name, String base) {
        return JsonParser.parseString(file(name, base)).getAsJsonArray();
    }

    private static JsonArray inCategory(JsonArray items, String categoryId) {
        if (categoryId == null) {
            return items;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("category_id").getAsString().equals(categoryId)) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String file(String name, String base) {
        try (InputStream in = StandInServer.class.getResourceAsStream("data/" + name)) {
            return new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String format(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, String json) throws IOException {
        if (json == null) {
            send(ex, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
