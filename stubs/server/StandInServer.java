// Stands in for the app's registration/licence service, the Xtream-style IPTV panel and the TMDB-style API (JDK HttpServer on 127.0.0.1).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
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
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/** Data files are in data/ beside this class; "{base}" in them is this server's base URL. */
public final class StandInServer {
    private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    private static final String USER = "demo", PASS = "demo";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static final Gson GSON = new Gson();
    /** Registered devices by MAC address: their app info, playlists included. */
    private static final Map<String, JsonObject> devices = new HashMap<>();
    private static int nextPlaylistId = 1;

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** Starts a server on port (0 = a free one); returns its base URL, ending in '/'. */
    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", ex -> {
            try {
                handle(ex, base);
            } catch (Exception e) {
                send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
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
        // Every panel, playlist and stream check takes only the fixed demo/demo pair, whereas a
        // real Xtream-style panel checks the credentials against its own user accounts.
        boolean login = USER.equals(q.get("username")) && PASS.equals(q.get("password"));
        if ("POST".equals(ex.getRequestMethod())) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            json(ex, path.equals("/device/register") ? register(params(body).get("data"), base)
                    : path.startsWith("/playlist/") ? playlist(path.substring(10), parse(body).getAsJsonObject()) : null);
        } else if (path.equals("/player_api.php")) {
            if (login) json(ex, panel(q, base));
            else send(ex, 401, "application/json", "{\"user_info\":{\"auth\":0}}".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/list.m3u") || path.equals("/get.php") && login) {
            send(ex, 200, "audio/x-mpegurl", m3u(base).getBytes(StandardCharsets.UTF_8));
        } else if (m3u(base).contains("\n" + base + path.substring(1) + "\n") || path.matches("/timeshift/" + USER + "/" + PASS + "/\\d+/[\\d:-]+/\\d+\\.ts")
                && find(array("live_streams.json", base), "stream_id", path.replaceAll(".*/|\\.ts", "")) != null) {
            // Every listed stream and timeshift URL gets the same fixed bytes, and the timeshift
            // start and duration in the path are ignored, unlike a real panel, which serves the
            // channel's video from that time.
            send(ex, 200, "video/mp2t", stream()); // a stream the panel lists: an M3U entry's URL, or a channel's timeshift
        } else if (path.equals("/qr")) {
            send(ex, 200, "image/png", qr(q.get("data")));
        } else if (path.startsWith("/images/") || path.matches("/t/p/\\w+/.+") && file("credits.json", base).contains("\"" + path.replaceAll("/t/p/\\w+", "") + "\"")) {
            send(ex, 200, "image/png", PNG);
        } else if (path.matches("/3/(movie/\\d+/credits|person/\\d+/movie_credits)")) {
            String[] parts = path.split("/");
            json(ex, credits(parts[2].equals("movie"), parts[3], base));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /**
     * TMDB-style credits from credits.json (movies by TMDB id, each with its cast): a movie's cast, or the movies whose
     * cast holds a person, each with their character; null for an id it doesn't hold.
     */
    private static String credits(boolean movie, String id, String base) {
        JsonObject movies = parse(file("credits.json", base)).getAsJsonObject();
        // TMDB's movie credits also carry a crew array; here the answer holds only id and cast.
        if (movie) return movies.has(id) ? tree(Map.of("id", Long.parseLong(id), "cast", movies.getAsJsonObject(id).get("cast"))).toString() : null;
        JsonArray cast = new JsonArray();
        for (String key : movies.keySet()) {
            JsonObject film = movies.getAsJsonObject(key), role = find(film.getAsJsonArray("cast"), "id", id);
            if (role == null) continue;
            film.remove("cast");
            film.addProperty("id", Long.parseLong(key));
            film.add("character", role.get("character"));
            cast.add(film);
        }
        // TMDB's person movie_credits also carries a crew array; here only the cast list is built.
        return cast.size() == 0 ? null : tree(Map.of("id", Long.parseLong(id), "cast", cast)).toString();
    }

    /** A PNG of the QR code for text, made with ZXing. */
    private static byte[] qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Reads the payload SplashActivity.registerDevice splices (ALPHABET[n2], ALPHABET[n1], data[0, n2), n1 padding
     * chars, data[n2..]; data = Base64 of the device JSON) and answers the device's app info.
     */
    private static String register(String payload, String base) {
        int n2 = ALPHABET.indexOf(payload.charAt(0)), n1 = ALPHABET.indexOf(payload.charAt(1));
        String rest = payload.substring(2);
        JsonObject device = parse(decode(rest.substring(0, n2) + rest.substring(n2 + n1))).getAsJsonObject();
        if (!device.has("app_type") || !device.has("version")) throw new IllegalArgumentException("app_type, version");
        return appInfo(decode(device.get("device_id").getAsString()).trim(), base);
    }

    /** The app info a registration of this device answers. */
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
        String mac = String.format("%02X:%02X:%02X:%02X:%02X:%02X", hash[0], hash[1], hash[2], hash[3], hash[4], hash[5]);
        JsonObject info = devices.get(mac);
        if (info == null) {
            info = parse(file("contacts.json", base)).getAsJsonObject();
            info.addProperty("mac_address", mac);
            info.addProperty("device_key", String.format("%06d", ((hash[6] & 0xff) << 16 | (hash[7] & 0xff) << 8 | hash[8] & 0xff) % 1000000));
            // The licence: never paid, trial over.
            info.addProperty("is_paid", false);
            info.addProperty("is_trial_ended", true);
            info.addProperty("trial_days", 0);
            info.addProperty("expired_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            info.addProperty("version_code", 101);
            JsonArray urls = new JsonArray();
            urls.add(entry("Demo Xtream", base + "get.php?username=" + USER + "&password=" + PASS + "&type=m3u_plus&output=ts"));
            urls.add(entry("Demo M3U", base + "list.m3u"));
            info.add("urls", urls);
            devices.put(mac, info);
        }
        return info.toString();
    }

    private static JsonObject entry(String name, String url) {
        return tree(Map.of("id", String.valueOf(nextPlaylistId++), "name", name, "url", url, "is_protected", false));
    }

    /** add / edit / delete on the device's playlists; answers its app info. */
    private static synchronized String playlist(String action, JsonObject body) {
        JsonObject info = devices.get(body.get("mac_address").getAsString());
        if (info == null) return null;
        JsonArray urls = info.getAsJsonArray("urls");
        JsonObject found = body.has("playlist_id") ? find(urls, "id", body.get("playlist_id").getAsString()) : null;
        if (action.equals("add")) {
            urls.add(entry(body.get("playlist_name").getAsString(), body.get("url").getAsString()));
        } else if (found != null && action.equals("edit")) {
            found.add("name", body.get("playlist_name"));
            found.add("url", body.get("url"));
        } else if (found != null && action.equals("delete")) {
            urls.remove(found);
        } else {
            return null;
        }
        return info.toString();
    }

    private static String panel(Map<String, String> q, String base) {
        String action = String.valueOf(q.get("action"));
        long now = System.currentTimeMillis() / 1000;
        switch (action) {
            case "null":
                return GSON.toJson(Map.of("user_info", Map.of("username", USER, "password", PASS, "auth", 1, "status", "Active"),
                        "server_info", Map.of("url", "127.0.0.1", "port", base.replaceAll(".*:(\\d+)/$", "$1"), "server_protocol", "http",
                                "timezone", "UTC", "timestamp_now", now, "time_now", format(now))));
            case "get_live_categories":
            case "get_vod_categories":
            case "get_series_categories":
                return parse(file("categories.json", base)).getAsJsonObject().get(action.split("_")[1]).toString();
            case "get_live_streams":
            case "get_vod_streams":
            case "get_series":
                JsonArray items = array(action.equals("get_series") ? "series.json" : action.substring(4) + ".json", base);
                JsonArray out = new JsonArray();
                for (JsonElement e : items) {
                    if (q.get("category_id") == null || e.getAsJsonObject().get("category_id").getAsString().equals(q.get("category_id"))) out.add(e);
                }
                return out.toString();
            case "get_vod_info": {
                JsonObject movie = find(array("vod_streams.json", base), "stream_id", q.get("vod_id"));
                JsonElement info = parse(file("vod_info.json", base)).getAsJsonObject().get(q.get("vod_id"));
                if (movie == null || info == null) return null;
                for (String key : new String[] {"num", "stream_type", "stream_icon", "rating", "rating_5based"}) movie.remove(key);
                return tree(Map.of("info", info, "movie_data", movie)).toString();
            }
            case "get_series_info": {
                String id = q.get("series_id");
                JsonObject series = find(array("series.json", base), "series_id", id);
                if (series == null) return null;
                JsonArray episodes = array("episodes.json", base);
                for (JsonElement e : episodes) {
                    e.getAsJsonObject().addProperty("id", id + "0" + e.getAsJsonObject().get("episode_num").getAsString());
                }
                series.add("backdrop_path", new JsonArray());
                // Every series gets one fixed season holding the same episodes from episodes.json,
                // whereas a real panel lists each series' own seasons and episodes.
                return tree(Map.of("seasons", new Object[] {Map.of("season_number", 1, "name", "Season 1", "episode_count", episodes.size())},
                        "info", series, "episodes", Map.of("1", episodes))).toString();
            }
            case "get_short_epg":
                return epg(q.get("stream_id"), now, 0, 4, base);
            case "get_simple_data_table":
                return epg(q.get("stream_id"), now, -48, 52, base);
            default:
                return null;
        }
    }

    /** count hour-long programmes from the current hour + fromHour; past ones inside the channel's archive have has_archive 1. */
    private static String epg(String streamId, long now, int fromHour, int count, String base) {
        JsonObject channel = find(array("live_streams.json", base), "stream_id", streamId);
        if (channel == null) return null;
        JsonArray titles = array("epg.json", base);
        long archive = channel.get("tv_archive").getAsInt() * channel.get("tv_archive_duration").getAsLong() * 86400;
        JsonArray listings = new JsonArray();
        for (int i = 0; i < count; i++) {
            long start = (now / 3600 + fromHour + i) * 3600, stop = start + 3600;
            JsonObject title = titles.get((int) ((start / 3600 + Long.parseLong(streamId)) % titles.size())).getAsJsonObject();
            Map<String, Object> item = new HashMap<>(Map.of("id", streamId + "_" + start, "epg_id", channel.get("epg_channel_id").getAsString(),
                    "title", b64(title.get("title").getAsString()), "description", b64(title.get("description").getAsString()),
                    "start", format(start), "end", format(stop), "start_timestamp", String.valueOf(start), "stop_timestamp", String.valueOf(stop)));
            item.put("now_playing", start <= now && now < stop ? 1 : 0);
            item.put("has_archive", stop <= now && start >= now - archive ? 1 : 0);
            listings.add(tree(item));
        }
        return tree(Map.of("epg_listings", listings)).toString();
    }

    /** The panel's content as M3U: live channels, movies, then each series' episodes. */
    private static String m3u(String base) {
        JsonObject groups = parse(file("categories.json", base)).getAsJsonObject();
        StringBuilder out = new StringBuilder("#EXTM3U\n");
        for (JsonElement e : array("live_streams.json", base)) m3uEntry(out, e.getAsJsonObject(), groups.get("live"), "live", "ts");
        for (JsonElement e : array("vod_streams.json", base)) m3uEntry(out, e.getAsJsonObject(), groups.get("vod"), "movie", null);
        for (JsonElement e : array("series.json", base)) {
            JsonObject series = e.getAsJsonObject();
            for (JsonElement ep : array("episodes.json", base)) {
                String num = ep.getAsJsonObject().get("episode_num").getAsString();
                m3uEntry(out, tree(Map.of("name", series.get("name").getAsString() + " S01 E0" + num, "stream_id", series.get("series_id").getAsString() + "0" + num,
                        "stream_icon", series.get("cover"), "category_id", series.get("category_id"), "container_extension",
                        ep.getAsJsonObject().get("container_extension"))), groups.get("series"), "series", null);
            }
        }
        return out.toString().replace("{base}", base);
    }

    private static void m3uEntry(StringBuilder out, JsonObject item, JsonElement groups, String type, String ext) {
        JsonObject group = find(groups.getAsJsonArray(), "category_id", item.get("category_id").getAsString());
        String name = item.get("name").getAsString();
        out.append("#EXTINF:-1 tvg-id=\"").append(item.has("epg_channel_id") ? item.get("epg_channel_id").getAsString() : "")
                .append("\" tvg-name=\"").append(name).append("\" tvg-logo=\"").append(item.get("stream_icon").getAsString())
                .append("\" group-title=\"").append(group == null ? "" : group.get("category_name").getAsString()).append("\",").append(name)
                .append("\n{base}").append(type).append('/').append(USER).append('/').append(PASS).append('/').append(item.get("stream_id").getAsString())
                .append('.').append(ext != null ? ext : item.get("container_extension").getAsString()).append('\n');
    }

    /** Ten MPEG-TS null packets: a tiny stream a player can open. */
    private static byte[] stream() {
        byte[] out = new byte[1880];
        for (int i = 0; i < out.length; i++) {
            int at = i % 188;
            out[i] = (byte) (at == 0 ? 0x47 : at == 1 ? 0x1F : at == 3 ? 0x10 : 0xFF);
        }
        return out;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject tree(Map<String, ?> map) {
        return GSON.toJsonTree(map).getAsJsonObject();
    }

    private static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }

    private static JsonArray array(String name, String base) {
        return parse(file(name, base)).getAsJsonArray();
    }

    private static String file(String name, String base) {
        try (InputStream in = StandInServer.class.getResourceAsStream("data/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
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

    private static String decode(String base64) {
        return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static void json(HttpExchange ex, String json) throws IOException {
        send(ex, json == null ? 404 : 200, "application/json", (json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
