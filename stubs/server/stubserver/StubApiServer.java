/*
 * Stand-in for the tournament API server, which is not here. It serves every call the app makes
 * (home page, media, news, activities, schedule, standings, login, admin) on one local port,
 * computing each answer from the data in stubs/server/data.json and the request, and serves every
 * picture path it hands out as a small generated image. The app's hosts reach it through the JVM's
 * proxy setting (http.proxyHost / http.proxyPort), which start() points at it. It runs inside the
 * Robolectric JVM, so it uses the org.json of android-all.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubApiServer {
    static final int MEDIA_PAGE = 6;
    static final int NEWS_PAGE = 3;
    static final int HOME_PICTURES = 4;
    static final int SUBSTR_LENGTH = 80;
    /** Activity ids whose standings are a points ranking per country, not games. */
    static final List<Integer> RANKED = Arrays.asList(9, 10, 11, 12, 13, 20, 21);
    static final int CHESS = 11;

    private static HttpServer server;
    private final JSONObject data;

    StubApiServer(JSONObject data) {
        this.data = data;
    }

    /** Starts the server once per JVM on a free loopback port and points the proxy setting at it. */
    public static synchronized int start() throws IOException, JSONException {
        if (server == null) {
            StubApiServer api = new StubApiServer(new JSONObject(
                    new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", api::handle);
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
        System.setProperty("http.nonProxyHosts", "");
        return port;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestURI().getHost();
        byte[] body;
        String type = "application/json";
        try {
            if (path.startsWith("/media/") || path.startsWith("/news/")) {
                body = picture(path);
                type = "image/png";
            } else {
                Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONObject answer = answer(path.replaceFirst("^/api/v1/", ""), form, host);
                if (answer == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException | RuntimeException e) {
            body = ("{\"success\":0,\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    JSONObject answer(String call, Map<String, String> form, String host) throws JSONException {
        switch (call) {
            case "home_page": return home(host);
            case "media_start": return media(0, host);
            case "media_more": return media(Integer.parseInt(form.get("offset")), host);
            case "news_weekend": return news("weekend", 0);
            case "news_more_weekend": return news("weekend", Integer.parseInt(form.get("offset")));
            case "news_premeeting": return news("premeeting", 0);
            case "news_more_premeeting": return news("premeeting", Integer.parseInt(form.get("offset")));
            case "activities": return activities();
            case "schedule": return schedule(form.get("sport"));
            case "standings": return standings(Integer.parseInt(form.get("activity_id")));
            case "login": return login(form.get("username"), form.get("password"));
            case "admin": return admin(form.get("api_key"));
            case "admin_update": return adminUpdate(form);
            default: return null;
        }
    }

    /** Beds needed: the participants of all countries less the beds their hosts offer. */
    JSONObject home(String host) throws JSONException {
        int beds = 0;
        JSONArray countries = data.getJSONArray("countries");
        for (int i = 0; i < countries.length(); i++) {
            beds += countries.getJSONObject(i).getInt("participants");
        }
        JSONArray hosts = data.getJSONArray("hosts");
        for (int i = 0; i < hosts.length(); i++) {
            beds -= hosts.getJSONObject(i).getInt("beds");
        }
        // The newest pictures of the media data.
        List<JSONObject> media = list(data.getJSONArray("media"));
        media.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
        JSONArray pictures = new JSONArray();
        for (JSONObject item : media.subList(0, Math.min(HOME_PICTURES, media.size()))) {
            pictures.put(new JSONObject().put("media_path", "http://" + host + "/" + item.getString("path")));
        }
        return success().put("beds_needed", Math.max(0, beds)).put("pictures", pictures);
    }

    JSONObject media(int offset, String host) throws JSONException {
        JSONArray all = data.getJSONArray("media");
        if (offset >= all.length()) {
            return new JSONObject().put("success", 0);
        }
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(all.length(), offset + MEDIA_PAGE); i++) {
            JSONObject item = all.getJSONObject(i);
            page.put(new JSONObject().put("media_path", "http://" + host + "/" + item.getString("path"))
                    .put("time_created", item.getString("time")));
        }
        return success().put("media", page);
    }

    JSONObject news(String kind, int offset) throws JSONException {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject item : list(data.getJSONArray("news"))) {
            if (item.getString("kind").equals(kind)) {
                all.add(item);
            }
        }
        if (offset >= all.size()) {
            return new JSONObject().put("success", 0);
        }
        JSONArray page = new JSONArray();
        for (JSONObject item : all.subList(offset, Math.min(all.size(), offset + NEWS_PAGE))) {
            String body = item.getString("body");
            String img = item.getString("img");
            page.put(new JSONObject().put("news_title", item.getString("title"))
                    .put("news_body_full", body)
                    .put("news_body_substr", body.length() > SUBSTR_LENGTH ? body.substring(0, SUBSTR_LENGTH) + "..." : body)
                    .put("news_img_path", img.isEmpty() ? "" : "http://news.example/" + img)
                    .put("news_time_created", item.getString("time")));
        }
        return success().put("news", page);
    }

    JSONObject activities() throws JSONException {
        JSONArray activities = new JSONArray();
        JSONArray titles = data.getJSONArray("activities");
        for (int i = 0; i < titles.length(); i++) {
            activities.put(new JSONObject().put("activity_title", titles.getString(i)));
        }
        return success().put("activities", activities);
    }

    /** The games and events whose activity begins with the sport sent, e.g. "football". */
    JSONObject schedule(String sport) throws JSONException {
        JSONArray schedule = new JSONArray();
        for (JSONObject game : list(data.getJSONArray("games"))) {
            if (sport != null && game.getString("activity").toLowerCase().startsWith(sport.toLowerCase())) {
                schedule.put(located(game).put("time_start", game.getString("start")).put("time_end", game.getString("end")));
            }
        }
        return new JSONObject().put("success", schedule.length() > 0 ? 1 : 0).put("schedule", schedule);
    }

    JSONObject standings(int activityId) throws JSONException {
        JSONArray standings = new JSONArray();
        if (RANKED.contains(activityId)) {
            int position = 1;
            for (JSONObject row : ranking(activityId)) {
                standings.put(new JSONObject().put("country", row.getString("country")).put("points", row.getInt("points"))
                        .put("position", position++).put("games_won", row.getDouble("won")));
            }
        } else {
            List<JSONObject> games = rows("games", activityId);
            if (!games.isEmpty()) {
                JSONArray list = new JSONArray();
                for (JSONObject game : games) {
                    list.put(located(game).put("score_id", game.getInt("id")).put("scheduled_time", game.getString("start")));
                }
                standings.put(new JSONObject().put("games", list).put("scoreboard", new JSONArray().put(scoreboard(games))));
            }
        }
        return new JSONObject().put("success", standings.length() > 0 ? 1 : 0).put("standings", standings);
    }

    /**
     * Played, won, drawn, lost and points (3 a win, 1 a draw) per country from the games that have
     * a result, lowest first as the app fills its table from the bottom.
     */
    static JSONArray scoreboard(List<JSONObject> games) throws JSONException {
        Map<String, int[]> table = new LinkedHashMap<>();
        for (JSONObject game : games) {
            int[] home = table.computeIfAbsent(game.getString("home"), k -> new int[5]);
            int[] away = table.computeIfAbsent(game.getString("away"), k -> new int[5]);
            if (game.getString("home_score").isEmpty() || game.getString("away_score").isEmpty()) {
                continue;
            }
            int diff = Integer.parseInt(game.getString("home_score")) - Integer.parseInt(game.getString("away_score"));
            count(home, diff);
            count(away, -diff);
        }
        List<Map.Entry<String, int[]>> rows = new ArrayList<>(table.entrySet());
        rows.sort((a, b) -> a.getValue()[4] != b.getValue()[4] ? a.getValue()[4] - b.getValue()[4] : a.getValue()[1] - b.getValue()[1]);
        JSONArray scoreboard = new JSONArray();
        for (Map.Entry<String, int[]> row : rows) {
            int[] r = row.getValue();
            scoreboard.put(new JSONObject().put("country", row.getKey()).put("games_played", r[0]).put("games_won", r[1])
                    .put("games_draw", r[2]).put("games_lost", r[3]).put("points", r[4]));
        }
        return scoreboard;
    }

    private static void count(int[] row, int diff) {
        row[0]++;
        row[diff > 0 ? 1 : diff == 0 ? 2 : 3]++;
        row[4] += diff > 0 ? 3 : diff == 0 ? 1 : 0;
    }

    JSONObject login(String username, String password) throws JSONException {
        for (JSONObject user : list(data.getJSONArray("users"))) {
            if (user.getString("username").equals(username) && user.getString("password").equals(password)) {
                JSONObject host = data.getJSONArray("hosts").getJSONObject(user.getInt("host"));
                return success().put("user", new JSONObject().put("name", user.getString("name"))
                        .put("birthdate", user.getString("birthdate")).put("phone_number", user.getString("phone_number"))
                        .put("gender", user.getString("gender")).put("country", user.getString("country"))
                        .put("activity", user.getString("activity")).put("role", user.getInt("role"))
                        .put("api_key", user.getString("api_key")).put("host_lastname", host.getString("lastname"))
                        .put("host_location", host.getString("location"))
                        .put("host_lat", host.getDouble("lat")).put("host_lng", host.getDouble("lng")));
            }
        }
        return new JSONObject().put("success", 0);
    }

    /** The rows of the admin's own activity: games, the chess ranking, or a points ranking. */
    JSONObject admin(String apiKey) throws JSONException {
        JSONObject admin = findAdmin(apiKey);
        if (admin == null) {
            return new JSONObject().put("success", 0);
        }
        int activityId = admin.getInt("activity_id");
        JSONArray rows = new JSONArray();
        if (!RANKED.contains(activityId)) {
            for (JSONObject game : rows("games", activityId)) {
                rows.put(teams(game).put("score_id", game.getInt("id"))
                        .put("start_time", game.getString("start")).put("end_time", game.getString("end")));
            }
            return success().put("scores", rows);
        }
        for (JSONObject row : ranking(activityId)) {
            JSONObject out = new JSONObject().put("id", row.getInt("id")).put("country", row.getString("country"))
                    .put("points", row.getInt("points")).put("activity", row.getString("activity"));
            rows.put(activityId == CHESS ? out.put("won", row.getDouble("won")) : out);
        }
        return success().put(activityId == CHESS ? "chess" : "points", rows);
    }

    /** Stores a result the admin entered, for a row of the admin's own activity only. */
    JSONObject adminUpdate(Map<String, String> form) throws JSONException {
        JSONObject admin = findAdmin(form.get("api_key"));
        int id = Integer.parseInt(form.get("id"));
        if (admin != null) {
            int activityId = admin.getInt("activity_id");
            String table = RANKED.contains(activityId) ? "rankings" : "games";
            for (JSONObject row : rows(table, activityId)) {
                if (row.getInt("id") == id) {
                    // Every value is read and checked before any is stored, so a refused save changes nothing.
                    if (table.equals("games")) {
                        String home = score(form.get("home_team_score"));
                        String away = score(form.get("away_team_score"));
                        row.put("home_score", home).put("away_score", away);
                    } else {
                        int points = Integer.parseInt(form.get("points"));
                        if (activityId == CHESS) {
                            row.put("won", Double.parseDouble(form.get("won")));
                        }
                        row.put("points", points);
                    }
                    return success();
                }
            }
        }
        return new JSONObject().put("success", 0);
    }

    /** A score is a whole number, or empty for a game not played yet. */
    private static String score(String value) {
        return value.trim().isEmpty() ? "" : Integer.toString(Integer.parseInt(value.trim()));
    }

    private JSONObject findAdmin(String apiKey) throws JSONException {
        for (JSONObject user : list(data.getJSONArray("users"))) {
            if (user.getString("api_key").equals(apiKey) && user.getInt("role") == 2) {
                return user;
            }
        }
        return null;
    }

    /** The rows of a table ("games" or "rankings") that belong to one activity. */
    private List<JSONObject> rows(String table, int activityId) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : list(data.getJSONArray(table))) {
            if (row.getInt("activity_id") == activityId) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The ranking rows of one activity, most points first. */
    private List<JSONObject> ranking(int activityId) throws JSONException {
        List<JSONObject> rows = rows("rankings", activityId);
        rows.sort((a, b) -> b.optInt("points") - a.optInt("points"));
        return rows;
    }

    /** What every answer about a game holds: its activity and both teams with their scores. */
    private static JSONObject teams(JSONObject game) throws JSONException {
        return new JSONObject().put("activity", game.getString("activity"))
                .put("home_team_country_name", game.getString("home")).put("home_team_score", game.getString("home_score"))
                .put("away_team_country_name", game.getString("away")).put("away_team_score", game.getString("away_score"));
    }

    /** A game as the schedule and the standings give it: teams, scores and where it is played. */
    private static JSONObject located(JSONObject game) throws JSONException {
        return teams(game).put("location_title", game.getString("location"))
                .put("location_lat", game.getDouble("lat")).put("location_lng", game.getDouble("lng"));
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject success() throws JSONException {
        return new JSONObject().put("success", 1);
    }

    /** A small solid picture whose colour follows the path, so pictures tell apart. */
    static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
