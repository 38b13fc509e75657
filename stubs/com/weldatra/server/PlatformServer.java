// Stand-in for the platform's server, on 127.0.0.1: answers login_v and JBY pay orders with Base64 JSON.
// The SDK's fixed address reaches it when http.proxyHost/http.proxyPort point at it.
package com.weldatra.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class PlatformServer {
    public static final String LOGIN_V_PATH = "/sdk/callback.php/GameNotify/login_v";
    public static final String JBY_ORDER_PATH = "/sdk/pay.php/Jby/order";

    private final HttpServer server;

    public PlatformServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(LOGIN_V_PATH, new Handler() {
            @Override
            JSONObject answer(Map<String, String> form) throws JSONException {
                String token = form.get("token");
                if (token == null || token.isEmpty()) {
                    return new JSONObject().put("status", 0).put("return_msg", "token为空");
                }
                return new JSONObject().put("status", 1).put("user_id", form.get("user_id"));
            }
        });
        server.createContext(JBY_ORDER_PATH, new Handler() {
            @Override
            JSONObject answer(Map<String, String> form) throws JSONException {
                String amount = form.get("amount");
                if (amount == null || amount.isEmpty()) {
                    return new JSONObject().put("status", "0").put("return_msg", "金额为空");
                }
                String jumpUrl = getBaseUrl() + "/pay/jby?order_id=" + encode(form.get("order_id"))
                        + "&amount=" + encode(amount);
                return new JSONObject().put("status", "1").put("jump_url", jumpUrl);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    private abstract static class Handler implements HttpHandler {
        abstract JSONObject answer(Map<String, String> form) throws JSONException;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            byte[] body;
            try {
                String json = answer(readForm(exchange.getRequestBody())).toString();
                body = Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }

        private static Map<String, String> readForm(InputStream in) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            Map<String, String> form = new HashMap<String, String>();
            for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            return form;
        }
    }
}
