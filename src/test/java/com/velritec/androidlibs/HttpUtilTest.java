/*
 * Runs a JDK HTTP server on a free loopback port and checks HttpUtil.get against it. The /info
 * path answers with JSON whose data field echoes the query string. Any other path gets a 404 with
 * a plain body. The listener passes replies to the test thread through a two-slot blocking queue,
 * and the test waits up to 10 s for each.
 */
package com.velritec.androidlibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    @Test
    public void getsJsonOffTheMainThreadAndReportsAnErrorReply() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean ok = exchange.getRequestURI().getPath().equals("/info");
            // For /info?u=7 the body is {"code":0,"data":"u=7"}. A path other than /info gets
            // "gone" with status 404.
            byte[] body = (ok ? "{\"code\":0,\"data\":\"" + exchange.getRequestURI().getQuery() + "\"}" : "gone")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(ok ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        BlockingQueue<Object> replies = new ArrayBlockingQueue<>(2);
        HttpUtil.IHttpDataListener listener = new HttpUtil.IHttpDataListener() {
            @Override
            public void onSuccess(JSONObject rst) {
                // A success delivered on the main looper's thread is recorded as a string, so the
                // cast to JSONObject fails. The callback must therefore run off the main thread.
                replies.add(Looper.getMainLooper().isCurrentThread() ? "main thread" : rst);
            }

            @Override
            public void onFailure(Object errmsg) {
                replies.add("failed: " + errmsg);
            }
        };
        try {
            new HttpUtil().get(base + "/info?u=7", listener);
            JSONObject reply = (JSONObject) replies.poll(10, TimeUnit.SECONDS);
            assertEquals(0, reply.getInt("code"));
            assertEquals("u=7", reply.getString("data"));

            new HttpUtil().get(base + "/missing", listener);
            Object failure = replies.poll(10, TimeUnit.SECONDS);
            // The failure text must begin with "failed: 404", so onFailure must receive a value
            // whose text starts with the status code. The message argument shows the value
            // actually received.
            assertTrue(String.valueOf(failure), String.valueOf(failure).startsWith("failed: 404"));
        } finally {
            // Stops the server at once, even when an assertion failed.
            server.stop(0);
        }
    }
}
