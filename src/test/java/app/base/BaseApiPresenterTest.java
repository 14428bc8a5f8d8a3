/*
 * Drives a login POST through BaseApiPresenter's two callbacks. The Backend rule answers a good
 * password with code 0 and the user data, and a wrong one with code 6. The test then points
 * backend.url at a closed port and at a server that sends non-JSON. A connection failure is
 * reported as code -1. An unreadable reply is reported with its HTTP status.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import http.Http;
import json.JsonUtils;
import model.Response;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class BaseApiPresenterTest {
    @Rule
    public final Backend backend = new Backend();
    /**
     * The references hold the callback results, which the waiting test thread then reads.
     */
    private final AtomicReference<Response<String>> success = new AtomicReference<>();
    private final AtomicReference<Response<String>> failure = new AtomicReference<>();

    private void login(String pass) throws InterruptedException {
        // Cleared first so that each login's outcome is read fresh, and so the await does not end
        // on an earlier result.
        success.set(null);
        failure.set(null);
        Http.post("http://api.remote.example:83/app/login").param("account", "alice").param("pass", pass)
                .execute(new BaseApiPresenter() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        success.set(response);
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        failure.set(response);
                    }
                });
        // Returns once either callback has fired.
        Backend.await(() -> success.get() != null || failure.get() != null);
    }

    @Test
    public void successHandsTheEnvelopeDataToOnSuccess() throws Exception {
        login("alice123");
        assertEquals(0, success.get().code());
        // The body is the envelope's data as JSON text.
        assertEquals("Alice", JsonUtils.parseObject(success.get().body()).getString("name"));
    }

    @Test
    public void aFailureCodeAnUnreachableServerOrAGarbledReplyGoesToOnFailure() throws Exception {
        login("wrong");
        assertNull(success.get());
        assertEquals(6, failure.get().code());

        // Binding to port 0 and closing the socket yields a port with nothing listening, so the
        // connect fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("backend.url", "http://127.0.0.1:" + closed.getLocalPort());
        login("alice123");
        assertNull(success.get());
        assertEquals(-1, failure.get().code());

        // Replies 200 with a single byte, which cannot parse as JSON.
        HttpServer garbled = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        garbled.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 1);
            exchange.getResponseBody().write('x');
            exchange.close();
        });
        garbled.start();
        System.setProperty("backend.url", "http://127.0.0.1:" + garbled.getAddress().getPort());
        login("alice123");
        // Stopped only after login has waited for the callback.
        garbled.stop(0);
        assertNull(success.get());
        // The failure carries the HTTP status, not -1.
        assertEquals(200, failure.get().code());
    }
}
