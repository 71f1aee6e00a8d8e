// Small working replacement for the app's REST server (network/API.java): JDK HTTP server and Gson over one in-memory Store.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every call of network/API.java on this machine, answering from a Store built fresh from
 * seed.json at each start. Refusals are non-2xx replies {"message", "status", "errors"}.
 */
public class StubServer {

    private static final Pattern ANNOUNCEMENT = Pattern.compile("/announcements/(\\d+)(/photo|/photos|/report)?");
    private static final Pattern SOCIAL_SIGNIN = Pattern.compile("/signin\\.(\\w+)");

    private final HttpServer server;
    private final Store store;
    private final Gson gson = new Gson();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store("http://localhost:" + server.getAddress().getPort());
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 at the port (0 picks a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://localhost:" + getPort();
    }

    public Store getStore() {
        return store;
    }

    /** Port from the first argument, else the system property "port", else 8089. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8089);
        System.out.println("Stub server at " + start(port).getUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] reply;
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] photo = path.startsWith("/photos/") ? store.photos.get(path.substring(8)) : null;
            if (photo != null) {
                type = path.endsWith(".jpg") ? "image/jpeg" : "image/png";
                reply = photo;
            } else {
                Object body;
                synchronized (store) {
                    body = route(exchange, path);
                }
                if (path.equals("/users/me/balance")) status = 202;
                reply = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            Store.ApiError error = e instanceof Store.ApiError ? (Store.ApiError) e
                    : e instanceof NumberFormatException || e instanceof JsonSyntaxException
                    ? new Store.ApiError(400, "Некорректный запрос") : new Store.ApiError(500, "Ошибка сервера");
            if (error.status == 500) e.printStackTrace();
            status = error.status;
            reply = gson.toJson(Store.map("message", error.getMessage(), "status", status, "errors", error.errors))
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private Object route(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        String token = exchange.getRequestHeaders().getFirst("X-Auth-Token");
        byte[] body = read(exchange.getRequestBody());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        switch (method + " " + path) {
            case "GET /versions":
                return store.versions;
            case "GET /countries":
                return store.seed.countries;
            case "GET /categories/types":
                return store.seed.category_types;
            case "GET /categories":
                return store.seed.categories;
            case "GET /categories/all":
                return store.seed.sub_categories;
            case "GET /announcements/intervals":
                return store.seed.donate_intervals;
            case "GET /announcements/donate":
                return store.seed.donate;
            case "GET /announcements":
                String type = query.get("type");
                return store.announcements(type == null ? 0 : Integer.parseInt(type), query.get("countries"), query.get("subcategories"));
            case "GET /announcements/my":
                return store.myAnnouncements(token);
            case "POST /announcements/my":
                return store.addAnnouncement(token, request(body));
            case "POST /signup":
                return store.signup(request(body));
            case "POST /signin":
                return store.signin(request(body));
            case "GET /users/me":
                return store.user(token);
            case "PUT /users/me":
                return store.editUser(token, request(body));
            case "GET /users/me/payments":
                return store.payments(token);
            case "PUT /users/me/balance":
                return store.incrementBalance(token, request(body));
            case "PUT /recover":
                return store.recover(request(body));
        }
        Matcher matcher = ANNOUNCEMENT.matcher(path);
        if (matcher.matches()) {
            int id = Integer.parseInt(matcher.group(1));
            String action = method + " " + (matcher.group(2) == null ? "" : matcher.group(2));
            if (action.equals("DELETE ")) return store.removeAnnouncement(token, id);
            if (action.equals("POST /report")) return store.report(id, request(body));
            if (action.startsWith("POST /photo"))
                return store.addPhoto(token, id, part(exchange, body, "photo"), action.equals("POST /photo"));
        }
        matcher = SOCIAL_SIGNIN.matcher(path);
        if (method.equals("POST") && matcher.matches()) return store.signinSocial(matcher.group(1), request(body));
        throw new Store.ApiError(404, "Не найдено");
    }

    private Store.Request request(byte[] body) {
        Store.Request request = gson.fromJson(new String(body, StandardCharsets.UTF_8), Store.Request.class);
        return request == null ? new Store.Request() : request;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null)
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        return query;
    }

    /** The bytes of the named part of a multipart/form-data body, or null. */
    private static byte[] part(HttpExchange exchange, byte[] body, String name) {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (start >= 0) {
            int dataStart = indexOf(body, headersEnd, start);
            int end = dataStart < 0 ? -1 : indexOf(body, delimiter, dataStart + 4);
            if (end < 0) return null;
            if (new String(body, start, dataStart - start, StandardCharsets.ISO_8859_1).contains("name=\"" + name + "\""))
                return Arrays.copyOfRange(body, dataStart + 4, end);
            start = end + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        search:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j]) continue search;
            return i;
        }
        return -1;
    }
}
