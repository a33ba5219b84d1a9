package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the servers this app talks to, which can't be had here: the ad platform (the SDK
 * config of an app id, from apps.json, and the device report) and the shop's version API (from
 * version.json). It listens on loopback only.
 */
public class StandInServer {
    /** App id to config, as the platform keeps them. */
    public final JsonObject apps;
    /** The version API's answer; null answers with an error. */
    public volatile String version;
    /** The device reports received, as JSON. */
    public final List<String> reports = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    public StandInServer(int port) throws IOException {
        apps = JsonParser.parseString(read("apps.json")).getAsJsonObject();
        version = read("version.json");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/sdk/config", this::config);
        http.createContext("/sdk/device", this::device);
        http.createContext("/addons/shopro/version/getVersion", ex -> answer(ex, version == null ? 500 : 200, version));
        http.start();
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void config(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String appId = query != null && query.startsWith("appid=") ? query.substring(6) : "";
        if (!apps.has(appId)) {
            answer(ex, 404, "{\"error\":\"unknown app id\"}");
            return;
        }
        JsonObject config = apps.getAsJsonObject(appId).deepCopy();
        config.addProperty("rd", address());
        answer(ex, 200, config.toString());
    }

    private void device(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        reports.add(body);
        System.out.println("[stand-in server] device report: " + body);
        answer(ex, 200, "{}");
    }

    private static void answer(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", "server", name)), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on " + server.address());
    }
}
