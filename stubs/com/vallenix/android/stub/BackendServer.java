// Stand-in for the app's backend servers: a local server that answers each request path with the
// JSON stored for it under a data folder, and keeps what is posted.
package com.vallenix.android.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.HttpSettings;

public class BackendServer {

    private final File dataDir;
    private HttpServer server;
    /**
     * Each request that is not a GET: its method, path and body.
     */
    public final List<String> posted = new ArrayList<>();

    public BackendServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Starts serving on this machine and points the app's API hosts at it.
     */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(HttpSettings.SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort());
    }

    public void stop() {
        System.clearProperty(HttpSettings.SERVER_PROPERTY);
        server.stop(0);
    }

    /**
     * "/android/users/1" is answered with <data>/android/users/1.json; with no such file, 404.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] request = exchange.getRequestBody().readAllBytes();
        if (!"GET".equals(exchange.getRequestMethod())) {
            synchronized (posted) {
                posted.add(exchange.getRequestMethod() + " " + path + " " + new String(request, "UTF-8"));
            }
        }
        File file = new File(dataDir, path.replaceAll("^/+", "") + ".json");
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
