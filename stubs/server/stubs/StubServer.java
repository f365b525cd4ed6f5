// A stand-in for the outside servers that can't be had here: the ads config server, the video-info
// API, Vimeo's player config, the Twitter video API, Dailymotion's player metadata, and the media
// files themselves. Every answer is computed from the request and the files in the folder.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * HTTP server on 127.0.0.1 (a free port) serving from a folder: start(folder), url(), stop().
 * GET /api/info?url=<page url> (infoApiUrl = url()) lists one format per folder file
 * <id>.<format_id>.m3u8, id being the page url's last path segment without its query.
 * GET /video/<id>/config (vimeoConfigUrl = url() + "/video/") and POST /twitter with form body
 * id=<id> (twitterApiUrl = url() + "/twitter") list the videos of the id: the files <id>.mp4 and
 * <id>-<anything>.mp4. GET /www.dailymotion.com/player/metadata/video/<id> answers
 * {"url": "https://www.dailymotion.com/video/<id>"}. Any other path is that file from the folder,
 * or 404; the ads config is such a file: a test copies stubs/server/ads-config.json into the
 * folder and sets adsConfigUrl = url() + "/ads-config.json". Urls handed out are url() + "/" + name.
 */
public class StubServer {
    private static final String DAILYMOTION = "/www.dailymotion.com/player/metadata/video/";

    private final File folder;
    private final HttpServer server;

    public StubServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(File folder) throws IOException {
        return new StubServer(folder);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api/info")) {
            String id = lastSegment(param(exchange.getRequestURI().getRawQuery(), "url"));
            StringBuilder formats = new StringBuilder();
            for (String name : files()) {
                if (name.startsWith(id + ".") && name.endsWith(".m3u8")) {
                    String formatId = name.substring(id.length() + 1, name.length() - ".m3u8".length());
                    append(formats, "{\"format_id\":" + quote(formatId) + ",\"url\":" + quote(url() + "/" + name) + "}");
                }
            }
            sendJson(exchange, "{\"info\":{\"title\":" + quote(id) + ",\"description\":\"\",\"formats\":[" + formats + "]}}");
        } else if (path.startsWith("/video/") && path.endsWith("/config")) {
            String id = path.substring("/video/".length(), path.length() - "/config".length());
            StringBuilder progressive = new StringBuilder();
            for (String name : videos(id)) {
                // Entries carry only url; Vimeo's config also gives each file's quality, width and
                // height.
                append(progressive, "{\"url\":" + quote(url() + "/" + name) + "}");
            }
            sendJson(exchange, "{\"request\":{\"files\":{\"progressive\":[" + progressive + "]}}}");
        } else if (path.equals("/twitter")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            StringBuilder videos = new StringBuilder();
            for (String name : videos(param(body, "id"))) {
                append(videos, "{\"url\":" + quote(url() + "/" + name) + ",\"size\":" + new File(folder, name).length() + "}");
            }
            sendJson(exchange, "{\"videos\":[" + videos + "]}");
        } else if (path.startsWith(DAILYMOTION)) {
            String id = path.substring(DAILYMOTION.length());
            sendJson(exchange, "{\"url\":" + quote("https://www.dailymotion.com/video/" + id) + "}");
        } else {
            File file = new File(folder, path.substring(1));
            if (file.isFile()) {
                // Ignores any Range header and always sends the whole file with 200, where media
                // hosts commonly answer ranges with 206 Partial Content.
                send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        }
    }

    private List<String> files() {
        String[] names = folder.list();
        List<String> list = new ArrayList<>(Arrays.asList(names == null ? new String[0] : names));
        list.sort(null);
        return list;
    }

    private List<String> videos(String id) {
        List<String> list = new ArrayList<>();
        for (String name : files()) {
            if (name.equals(id + ".mp4") || (name.startsWith(id + "-") && name.endsWith(".mp4"))) {
                list.add(name);
            }
        }
        return list;
    }

    /** The decoded value of name in a query string or form body, or "" when absent. */
    private static String param(String query, String name) {
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String lastSegment(String url) {
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void append(StringBuilder list, String item) {
        list.append(list.length() == 0 ? "" : ",").append(item);
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return b.append('"').toString();
    }

    private static String contentType(String name) {
        switch (name.substring(name.lastIndexOf('.') + 1)) {
            case "json": return "application/json";
            case "m3u8": return "application/vnd.apple.mpegurl";
            case "mp4": return "video/mp4";
            case "ts": return "video/mp2t";
            default: return "application/octet-stream";
        }
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
