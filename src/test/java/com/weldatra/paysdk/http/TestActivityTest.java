/*
 * Starts TestActivity under Robolectric with the JVM's HTTP proxy pointed at a local socket, then
 * waits for the activity to react. One test points it at PlatformServer and checks what the
 * activity printed to standard output. The other points it at a socket that accepts and drops
 * every connection, and checks the single toast shown. Each test sets the proxy properties and may
 * swap System.out, and tearDown undoes both so later tests in the same JVM start without them.
 */
package com.weldatra.paysdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldatra.paysdk.TestGame;
import com.weldatra.server.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;

/** TestActivity's fixed address reaches 127.0.0.1 through the JVM's HTTP proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    /**
     * Kept so tearDown can restore the console after a test has replaced System.out with a buffer.
     */
    private final PrintStream stdout = System.out;

    @After
    public void tearDown() {
        System.setOut(stdout);
        // The properties are cleared rather than set back to earlier values, so a proxy set before
        // the test is gone afterwards as well.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void acceptedLoginPrintsTheSuccessLine() throws Exception {
        // Binds a free loopback port; the proxy settings below are what send the activity's
        // requests there.
        PlatformServer server = new PlatformServer();
        proxyTo(server.getPort());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
            // Stops waiting either when loginPost holds an answer or when a toast appears, so a
            // failing login also ends the wait instead of hanging.
            TestGame.await(() -> screen.loginPost.answer != null || ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // Stopped in finally so the port is released even when setup or the wait throws.
            server.stop();
        }
        // The captured output is the failure message, so a miss shows everything the activity
        // printed.
        assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains("success success"));
    }

    @Test
    public void serverDownShowsTheToast() throws Exception {
        // Port 0 lets the system pick a free port, bound to loopback only with a backlog of 50.
        ServerSocket down = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // Closes each connection as soon as it is accepted, so the request gets no HTTP answer at
        // all and fails quickly rather than running into a timeout.
        Thread hangUp = new Thread(() -> {
            try {
                while (true) {
                    // The loop ends only when down.close() in the test makes accept throw.
                    down.accept().close();
                }
            } catch (Exception closed) {
                // the socket was closed at the end of the test
            }
        });
        hangUp.start();
        proxyTo(down.getLocalPort());
        try {
            Robolectric.buildActivity(TestActivity.class).setup();
            TestGame.await(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            down.close();
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("服务器开小差:"));
        // Exactly one toast, so the failure path must not report twice.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }
}
