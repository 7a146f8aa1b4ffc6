package com.ixsadex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Fusion API (the platform's REST API, not part of this project): an in-memory JSON store.
 * PUT or POST keeps the body at its path, GET answers it (200) or 404, DELETE removes the path and what lies under
 * it (204) or answers 404. Query parameters are accepted; the last request's query is kept for a look.
 * Port: first argument, default 8764.
 */
public class FusionApiStub {
  private final Map<String, byte[]> store = new ConcurrentHashMap<>();
  private final HttpServer server;
  private volatile String lastQuery;

  public FusionApiStub(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public static void main(String[] args) throws IOException {
    FusionApiStub stub = new FusionApiStub(args.length > 0 ? Integer.parseInt(args[0]) : 8764);
    System.out.println("Fusion API stand-in on http://localhost:" + stub.getPort() + "/api");
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public String getLastQuery() {
    return lastQuery;
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    lastQuery = exchange.getRequestURI().getRawQuery();
    byte[] body = exchange.getRequestBody().readAllBytes();
    switch (exchange.getRequestMethod()) {
      case "PUT":
      case "POST":
        store.put(path, body);
        reply(exchange, 200, body);
        break;
      case "GET":
        byte[] stored = store.get(path);
        reply(exchange, stored == null ? 404 : 200, stored);
        break;
      case "DELETE":
        boolean removed = store.keySet().removeIf(key -> key.equals(path) || key.startsWith(path + "/"));
        reply(exchange, removed ? 204 : 404, null);
        break;
      default:
        reply(exchange, 405, null);
    }
  }

  private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
    if (body == null || body.length == 0) {
      exchange.sendResponseHeaders(status, -1);
    } else {
      exchange.getResponseHeaders().set("Content-Type", "application/json");
      exchange.sendResponseHeaders(status, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    }
    exchange.close();
  }
}
