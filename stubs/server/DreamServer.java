/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on the JDK's
 * com.sun.net.httpserver, with its data in the files beside it (config.json, users.jsonl,
 * icon.png, upload.png). Run it from the project's root: java stubs/server/DreamServer.java PORT
 * It answers the address check (/icon/<file>), checkUpdate (the config, with staticUrl set to this
 * server's own address), getUserList (one page of the users, wrapping round to the first) and the
 * images that the screens load (/upload/<path>, each one placeholder image).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DreamServer {
    private static final Path DATA = Paths.get("stubs", "server");
    /** The two files that the launch screen's address check asks for. */
    private static final List<String> ICONS = Arrays.asList(
            "1592476883995-100-120-1.jpg", "1592476884077-100-120-1.jpg");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("DreamServer on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on this machine's loopback; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/icon/", DreamServer::icon);
        server.createContext("/checkUpdate", DreamServer::checkUpdate);
        server.createContext("/getUserList", DreamServer::getUserList);
        server.createContext("/upload/", DreamServer::upload);
        server.start();
        return server;
    }

    private static void icon(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/icon/".length());
        if (ICONS.contains(name)) {
            send(exchange, 200, "image/png", Files.readAllBytes(DATA.resolve("icon.png")));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void upload(HttpExchange exchange) throws IOException {
        send(exchange, 200, "image/png", Files.readAllBytes(DATA.resolve("upload.png")));
    }

    private static void checkUpdate(HttpExchange exchange) throws IOException {
        String config = read("config.json").trim();
        reply(exchange, "{\"staticUrl\":\"" + address(exchange) + "\"," + config.substring(1));
    }

    private static void getUserList(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        int pageSize = Integer.parseInt(query.get("pageSize"));
        int page = Integer.parseInt(query.get("page"));
        List<String> users = new ArrayList<>();
        for (String line : read("users.jsonl").split("\n")) {
            if (!line.trim().isEmpty()) {
                users.add(line.trim().replace("\"face\":\"", "\"face\":\"" + address(exchange)));
            }
        }
        List<String> pageUsers = new ArrayList<>();
        for (int i = (page - 1) * pageSize; i < page * pageSize; i++) {
            pageUsers.add(users.get(i % users.size()));
        }
        reply(exchange, "[" + String.join(",", pageUsers) + "]");
    }

    /** This server's address as the app reached it, e.g. http://127.0.0.1:8080/ */
    private static String address(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return query;
    }

    private static String read(String file) throws IOException {
        return new String(Files.readAllBytes(DATA.resolve(file)), StandardCharsets.UTF_8);
    }

    /** The app's reply format: {code, msg, data}, data being the JSON payload as a string. */
    private static void reply(HttpExchange exchange, String data) throws IOException {
        String escaped = data.replace("\\", "\\\\").replace("\"", "\\\"");
        String body = "{\"code\":200,\"msg\":\"success\",\"data\":\"" + escaped + "\"}";
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
