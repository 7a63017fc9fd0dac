// Stand-in for the servers the app calls: its own server (res/values/server.xml), AMap's district
// service, Aliyun OSS uploads, and fir.im and ni2.org when the app's JVM uses this as its http proxy.
// Answers each route with the reply stored for it in a JSON data file; prints every request.
// Run: java -cp ~/.m2/repository/com/alibaba/fastjson/1.2.83/fastjson-1.2.83.jar stubs/backend/Backend.java <data.json>

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

public class Backend {

    static final int PORT = 8090;
    static final String VERSION = "v1/"; // ServerRequest.VERSION
    static final String TOKEN_HEADER = "Access-Token"; // NetManager.TOKEN_HEADER

    static Path data;
    static Path uploads;

    public static void main(String[] args) throws Exception {
        data = Paths.get(args[0]).toAbsolutePath();
        uploads = data.getParent().resolve("uploads");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", Backend::handle);
        server.start();
        System.out.println("Listening on http://127.0.0.1:" + PORT + ", replies from " + data);
    }

    static void handle(HttpExchange exchange) {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().substring(1);
            String route = path.startsWith(VERSION) ? path.substring(VERSION.length()) : path;
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = exchange.getRequestBody().readAllBytes();
            boolean multipart = type != null && type.startsWith("multipart/");
            System.out.println(method + " " + exchange.getRequestURI() + "  route=" + route
                    + "  token=" + exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
            if (!multipart && !method.equals("PUT") && body.length > 0) {
                System.out.println("  " + new String(body, StandardCharsets.UTF_8));
            }
            JSONObject file = JSON.parseObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
            Object reply;
            // Every PUT is treated as an OSS upload, with no signature check, and gets the object
            // key back as a JSON string. Real OSS PutObject rejects unsigned requests and answers
            // with an empty body and the ETag in a response header.
            if (method.equals("PUT")) { // OSS put: the path is the object key
                reply = keep(path, body);
            } else if (route.equals("picture/upload") && multipart) {
                String[] part = filePart(type, body);
                String key = keep("picture/" + System.currentTimeMillis() + "_" + part[0], part[1].getBytes(StandardCharsets.ISO_8859_1));
                reply = status(0, "").fluentPut("result", new JSONObject().fluentPut("token", key));
            } else if (route.equals("my/signin")) {
                reply = signin(file, JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
            } else if (file.getJSONObject("routes") != null && file.getJSONObject("routes").containsKey(route)) {
                reply = file.getJSONObject("routes").get(route);
            } else {
                reply = status(-1, "The data file holds no reply for " + route);
            }
            send(exchange, 200, JSON.toJSONString(reply));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, JSON.toJSONString(status(-1, String.valueOf(e))));
        }
    }

    /** Checks phone and password against the data file's accounts; a match gets a fresh token. */
    static JSONObject signin(JSONObject file, JSONObject params) {
        for (Object item : file.getJSONArray("accounts")) {
            JSONObject account = (JSONObject) item;
            if (!account.getString("phone").equals(params.getString("phone"))) {
                continue;
            }
            if (!account.getString("password").equals(params.getString("password"))) {
                return status(-2, "账号或密码错误");
            }
            long now = System.currentTimeMillis();
            JSONObject tokenInfo = new JSONObject();
            tokenInfo.put("accessToken", UUID.randomUUID().toString());
            tokenInfo.put("refreshToken", UUID.randomUUID().toString());
            tokenInfo.put("expireAt", now + 2 * 3600 * 1000L);
            tokenInfo.put("refreshAt", now);
            return status(0, "").fluentPut("user", account.get("user")).fluentPut("tokenInfo", tokenInfo);
        }
        return status(-1, "账号不存在");
    }

    /** Saves an upload under uploads/ beside the data file and returns its key. */
    static String keep(String key, byte[] content) throws Exception {
        Path target = uploads.resolve(key);
        Files.createDirectories(target.getParent());
        Files.write(target, content);
        System.out.println("  kept " + content.length + " bytes as " + key);
        return key;
    }

    /** The file name and content (as ISO-8859-1 text) of the multipart part that has a file name. */
    static String[] filePart(String type, byte[] body) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("filename=\"");
            if (head > 0 && name > 0 && name < head) {
                return new String[]{part.substring(name + 10, part.indexOf('"', name + 10)), part.substring(head + 4, part.length() - 2)};
            }
        }
        return new String[]{"upload", ""};
    }

    static JSONObject status(int status, String message) {
        return new JSONObject(true).fluentPut("status", status).fluentPut("message", message);
    }

    static void send(HttpExchange exchange, int code, String json) {
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(code, bytes.length);
            out.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
