/*
 * Drives JBYPayRequest.post against PlatformServer and other local endpoints and records each
 * message it sends to a main-looper Handler as a "what obj" string. The post helper clears the
 * list, starts one request, waits for the first message and returns it, so each assertion checks a
 * single outcome. An accepted order is expected as 68 with the server's jump URL. Every refusal,
 * bad input, non-JSON answer or unreachable server is expected as 23 with its own text.
 */
package com.weldatra.paysdk.http.request;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lidroid.xutils.http.RequestParams;
import com.sun.net.httpserver.HttpServer;
import com.weldatra.paysdk.TestGame;
import com.weldatra.server.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JBYPayRequestTest {
    /**
     * Filled by the handler below and read only after the wait in post has seen it non-empty.
     */
    private final List<String> messages = new ArrayList<String>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(msg.what + " " + msg.obj);
        }
    };
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server on a new free port for each test; tearDown stops it.
        server = new PlatformServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void acceptedOrderGivesTheJumpUrl() throws Exception {
        RequestParams order = new RequestParams();
        order.addBodyParameter("order_id", "A1");
        order.addBodyParameter("amount", "6");
        // The body order_id=A1&amount=6 reaches the JBY handler, which answers a jump_url of
        // getBaseUrl() plus /pay/jby?order_id=A1&amount=6. That URL is expected back unchanged as
        // obj with what 68.
        assertEquals("68 " + server.getBaseUrl() + "/pay/jby?order_id=A1&amount=6",
                post(server.getBaseUrl() + PlatformServer.JBY_ORDER_PATH, order));
    }

    @Test
    public void refusalsBadInputBadAnswersAndNoServerGive23() throws Exception {
        // With no amount the server answers status "0" and its return_msg, and that text is what
        // comes back with 23.
        assertEquals("23 金额为空", post(server.getBaseUrl() + PlatformServer.JBY_ORDER_PATH, new RequestParams()));
        assertEquals("23 参数异常", post("", new RequestParams()));
        // No context matches this path, so the server answers 404 and the request fails at the
        // HTTP level.
        assertEquals("23 网络异常", post(server.getBaseUrl() + "/no/such/path", new RequestParams()));

        // Answers 200 with Base64 of an HTML page, so the body decodes but does not parse as JSON.
        HttpServer notJson = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        notJson.createContext("/", exchange -> {
            byte[] body = Base64.getEncoder().encode("<html>pay</html>".getBytes("UTF-8"));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        notJson.start();
        int port = notJson.getAddress().getPort();
        assertEquals("23 解析参数异常", post("http://127.0.0.1:" + port + "/order", new RequestParams()));
        notJson.stop(0);
        // After stop(0) nothing listens on that port, so the connection fails before any answer;
        // this is expected to give the same text as the 404 above.
        assertEquals("23 网络异常", post("http://127.0.0.1:" + port + "/order", new RequestParams()));
    }

    /**
     * Clears earlier messages first so the returned one belongs to this request; if a request sent
     * several messages, only the first is checked.
     */
    private String post(String url, RequestParams params) throws InterruptedException {
        messages.clear();
        new JBYPayRequest(handler).post(url, params);
        TestGame.await(() -> !messages.isEmpty());
        return messages.get(0);
    }
}
