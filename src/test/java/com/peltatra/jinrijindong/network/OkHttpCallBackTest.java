package com.peltatra.jinrijindong.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class OkHttpCallBackTest {
    /** "success: body" or "failure: message", as the callback gets it. */
    private static String fetch(String url) throws Exception {
        // OkHttp runs the callback on its own dispatcher thread, so this future carries the
        // outcome back to the test thread.
        CompletableFuture<String> outcome = new CompletableFuture<>();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new OkHttpCallBack() {
            @Override
            public void onSuccess(Call call, String response) {
                outcome.complete("success: " + response);
            }

            @Override
            public void onFailure(Call call, String errorInfo) {
                outcome.complete("failure: " + errorInfo);
            }
        });
        // If the callback never fires, this fails with a TimeoutException after 10 seconds instead
        // of hanging the test.
        return outcome.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void bodyReachesOnSuccessAndErrorsOnFailure() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            // The body length is declared up front, so closing the exchange completes a response
            // whose body the client can read in full.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            assertEquals("success: {\"code\":0}", fetch("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
        } finally {
            // stop(0) waits for no open exchange and frees the port at once.
            server.stop(0);
        }

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        String refused = fetch("http://127.0.0.1:" + closedPort + "/");
        // The actual outcome is the failure message, so a wrong prefix shows what the callback
        // really got.
        assertTrue(refused, refused.startsWith("failure: Failed to connect to /127.0.0.1:" + closedPort));
    }
}
