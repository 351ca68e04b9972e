package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own servers, which can't be had: a small HTTP server on 127.0.0.1 that answers
 * from the data files beside it. {base} in a data file becomes this server's address.
 * - POST console/api/api.php (form field account_name): that account's apps, from apps.json
 * - GET files/NAME: the file stubs/appserver/files/NAME
 * - the video statuses, from videos.json: GET videostatusprovider (the list URL), POST token (a token it then
 *   accepts), POST catlist (the categories) and POST the list URL (a page of a category by the currentpage and
 *   indexnumber headers, index 0 being all); the last two want "Authorization: Bearer" and a token it gave
 */
public class AppServer {
    private static final File DATA = new File("stubs/appserver");
    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/console/api/api.php", this::apps);
        server.createContext("/files/", this::file);
        server.createContext("/videostatusprovider", exchange -> send(exchange, 200, data("videos.json").getAsJsonObject().get("provider").toString()));
        server.createContext("/token", this::token);
        server.createContext("/catlist", this::categories);
        server.createContext("/videos", this::videos);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** the tokens given so far are refused from now on */
    public void expireTokens() {
        tokens.clear();
    }

    private void token(HttpExchange exchange) throws IOException {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        send(exchange, 200, "{\"token\":\"" + token + "\"}");
    }

    private boolean authorized(HttpExchange exchange) throws IOException {
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        if (auth.startsWith("Bearer ") && tokens.contains(auth.substring(7))) return true;
        send(exchange, 200, "{\"Message\":\"Token expired\"}");
        return false;
    }

    private void categories(HttpExchange exchange) throws IOException {
        if (authorized(exchange)) send(exchange, 200, data("videos.json").getAsJsonObject().get("categories").toString());
    }

    private void videos(HttpExchange exchange) throws IOException {
        if (!authorized(exchange)) return;
        JsonObject data = data("videos.json").getAsJsonObject();
        int perPage = data.get("recordsPerPage").getAsInt();
        int index = Integer.parseInt(exchange.getRequestHeaders().getFirst("indexnumber"));
        int page = Integer.parseInt(exchange.getRequestHeaders().getFirst("currentpage"));
        JsonArray matching = new JsonArray();
        for (JsonElement video : data.getAsJsonArray("videos")) {
            if (index == 0 || video.getAsJsonObject().get("Index Number").getAsInt() == index) matching.add(video);
        }
        JsonArray onPage = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(page * perPage, matching.size()); i++) onPage.add(matching.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("Records/Page", perPage);
        result.addProperty("Total Records", matching.size());
        result.addProperty("Total Pages", (matching.size() + perPage - 1) / perPage);
        result.addProperty("Current Page", page);
        result.addProperty("Message", "success");
        result.add("Data", onPage);
        send(exchange, 200, result.toString());
    }

    private void apps(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "");
            return;
        }
        JsonElement account = data("apps.json").getAsJsonObject().get(form(exchange).get("account_name"));
        send(exchange, 200, account == null ? "{\"DATA\":[],\"MESSAGE\":\"no such account\"}" : account.toString());
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(DATA, exchange.getRequestURI().getPath().substring(1));
        if (!file.isFile() || !file.getCanonicalPath().startsWith(DATA.getCanonicalPath())) {
            send(exchange, 404, "");
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    JsonElement data(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{base}", url()));
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
