/*
 * Stand-in for the game's servers (login, store, params report): a plain HTTP server on
 * 127.0.0.1 that answers each POST with JSON naming the path and echoing the form it got.
 * Point requests at it with the system property okgo.host (see com.lzy.okgo.OkGo).
 */
package gameservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class GameServers {

    /**
     * Starts the server on the given port (0 picks a free one) and returns it.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int code = 200;
                String answer;
                try {
                    if (!"POST".equals(exchange.getRequestMethod())) {
                        code = 405;
                        answer = "{\"error\":\"POST only\"}";
                    } else {
                        JSONObject form = new JSONObject();
                        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                        for (String pair : body.split("&")) {
                            if (pair.isEmpty()) {
                                continue;
                            }
                            int eq = pair.indexOf('=');
                            String key = eq < 0 ? pair : pair.substring(0, eq);
                            String value = eq < 0 ? "" : pair.substring(eq + 1);
                            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                        }
                        answer = new JSONObject().put("path", exchange.getRequestURI().getPath())
                                .put("form", form).toString();
                    }
                } catch (JSONException e) {
                    code = 500;
                    answer = "{\"error\":\"bad form\"}";
                }
                System.out.println("game servers: " + exchange.getRequestMethod() + " "
                        + exchange.getRequestURI() + " -> " + answer);
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(code, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        return server;
    }
}
