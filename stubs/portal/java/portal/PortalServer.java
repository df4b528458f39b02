// Stand-in for the portal's REST API server (the app's data/base/api/AgrofinApi.kt), which can't be
// had here: the JDK's HTTP server on this machine serving the API's five calls under /api/v1/ from
// its own state and from a data folder (urls.txt: the allowed hosts; files/: the files to download).
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public final class PortalServer {
    private static final String API = "/api/v1/";
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Path data;
    /** Signed-in users: user id to the push token that was registered for it. */
    public final Map<String, String> users = new ConcurrentHashMap<>();

    private PortalServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(API, this::handle);
    }

    /** Starts the server on this port of the loopback address, or on a free one for port 0. */
    public static PortalServer start(int port, Path data) throws IOException {
        PortalServer portal = new PortalServer(port, data);
        portal.server.start();
        return portal;
    }

    /** The base URL of the API, as the app's Retrofit wants it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(API.length()).split("/");
        String method = exchange.getRequestMethod();
        if (path.length == 1 && path[0].equals("urls") && method.equals("GET")) {
            List<String> hosts = Files.readAllLines(data.resolve("urls.txt")).stream()
                .map(String::trim).filter(line -> !line.isEmpty()).collect(Collectors.toList());
            reply(exchange, 200, Map.of("data", hosts));
        } else if (path.length == 2 && path[0].equals("user")) {
            user(exchange, method, path[1]);
        } else if (path.length == 4 && path[0].equals("user") && path[2].equals("files") && method.equals("GET")) {
            file(exchange, path[3]);
        } else {
            reply(exchange, 404, null);
        }
    }

    private void user(HttpExchange exchange, String method, String userId) throws IOException {
        switch (method) {
            case "PUT": {
                JsonObject body = gson.fromJson(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                users.put(userId, body.getAsJsonObject("data").get("fcmToken").getAsString());
                reply(exchange, 200, Map.of());
                break;
            }
            case "GET":
                reply(exchange, users.containsKey(userId) ? 200 : 404, Map.of("data", Map.of("signedIn", true)));
                break;
            case "DELETE":
                reply(exchange, users.remove(userId) != null ? 200 : 404, Map.of());
                break;
            default:
                reply(exchange, 405, null);
        }
    }

    private void file(HttpExchange exchange, String fileId) throws IOException {
        Path file = data.resolve("files").resolve(fileId).normalize();
        if (!file.getParent().equals(data.resolve("files")) || !Files.isRegularFile(file)) {
            reply(exchange, 404, null);
            return;
        }
        byte[] content = Files.readAllBytes(file);
        String mime = URLConnection.guessContentTypeFromName(fileId);
        reply(exchange, 200, Map.of("statusCode", 200, "data", Map.of(
            "name", fileId,
            "size", content.length,
            "mime", mime != null ? mime : "application/octet-stream",
            "content", Base64.getEncoder().encodeToString(content))));
    }

    private void reply(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = status == 200 ? gson.toJson(body).getBytes(StandardCharsets.UTF_8) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
