// Stand-in for the school's server: JDK HttpServer answering the app's API paths from state in memory, seeded from data.json.
package com.dalnevia.teacher.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * start(port) loads data.json afresh and serves every area listed in {@link Areas}. Each reply is
 * {"code":200,"msg":payload,"message":"成功"}; a refused request is {"code":400|401,"msg":null,"message":why}.
 */
public final class SchoolServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static Db db;
    private static Routes routes;

    private SchoolServer() {
    }

    public static synchronized void start(int port) throws IOException {
        stop();
        db = Db.load();
        routes = new Routes();
        for (Area area : Areas.ALL) area.register(routes);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", SchoolServer::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    /** The port it listens on (start(0) takes a free one). */
    public static synchronized int port() {
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The state in memory; handlers and tests read and change it (under the server's lock). */
    public static Db db() {
        return db;
    }

    /** The last SMS code sent to phone, or null. */
    public static synchronized String smsCode(String phone) {
        return db.smsCodes.get(phone);
    }

    /** The version checkAppVersion answers (data.json app.version at start). */
    public static synchronized void setAppVersion(String version) {
        db.root.getAsJsonObject("app").addProperty("version", version);
    }

    public static void main(String[] args) throws IOException {
        start(18080);
        System.out.println("school server on http://127.0.0.1:18080/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Object reply;
        int status = 200;
        Routes.Handler handler = routes.find(exchange.getRequestMethod(), Req.path(exchange));
        try {
            if (handler == null) {
                status = 404;
                throw new ApiError(404, "没有这个接口: " + Req.path(exchange));
            }
            Req req = new Req(exchange);
            synchronized (SchoolServer.class) {
                reply = handler.handle(req);
            }
            if (!(reply instanceof Raw)) reply = envelope(200, reply, "成功");
        } catch (ApiError e) {
            reply = envelope(e.code, null, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = envelope(500, null, "服务器错误: " + e);
        }
        byte[] bytes;
        String type;
        if (reply instanceof Raw) {
            bytes = ((Raw) reply).bytes;
            type = ((Raw) reply).contentType;
        } else {
            bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject envelope(int code, Object payload, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("msg", GSON.toJsonTree(payload));
        o.addProperty("message", message);
        return o;
    }
}
