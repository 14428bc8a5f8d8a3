/*
 * Serves a small page from an in-process JDK HttpServer, loads it into the sniffing activity's
 * WebView, and checks which resources are counted and offered for casting. The page links an mp4
 * known by its suffix, a png, and a script path with no video suffix whose response carries an HLS
 * playlist Content-Type. The expected count of 2 therefore covers both ways a video is recognized.
 * serve registers each path's fixed response before start, and reset stops the server and clears
 * the shared cast state.
 */
package com.android.superli.iremote.ui.activity.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.R;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.remote2.CastManager;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class SniffActivityTest {
    /**
     * Created inside the test; reset stops it afterwards.
     */
    private HttpServer site;

    @After
    public void reset() {
        site.stop(0);
        CastManager.getInstance().setServiceInfo(null);
        LelinkSourceSDK.getInstance().played.clear();
    }

    /** A page's video resources, known by suffix or by Content-Type, are counted, listed and cast. */
    @Test
    public void sniffsThePageVideosAndCastsOne() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base url.
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/", "text/html", "<html><body><video src='/clip.mp4'></video><img src='/logo.png'><script src='/tv?ch=1'></script></body></html>");
        serve("/logo.png", "image/png", "png");
        serve("/tv", "application/vnd.apple.mpegurl", "#EXTM3U");
        site.start();
        String base = "http://127.0.0.1:" + site.getAddress().getPort();

        SniffActivity sniff = Robolectric.setupActivity(SniffActivity.class);
        // The WebView is the first child of its container.
        WebView web = (WebView) ((ViewGroup) sniff.findViewById(R.id.baidu_web)).getChildAt(0);
        web.loadUrl(base + "/");
        TextView count = sniff.findViewById(R.id.sniff_count);
        // Resources are sniffed as the page loads, so the count is awaited. The png is expected
        // not to be counted.
        Backend.await(() -> count.getText().toString().equals("2"));
        assertEquals("2", count.getText().toString());

        CastManager.getInstance().setServiceInfo(new LelinkServiceInfo("TV", "192.168.1.20", "aa:01"));
        sniff.findViewById(R.id.image_sniff).performClick();
        // Runs pending main-thread work so the latest dialog holds its list.
        ShadowLooper.idleMainLooper();
        RecyclerView videos = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(2, videos.getChildCount());
        // Row 1 is the /tv resource, known only by its Content-Type. It is cast with its query
        // string intact, as video, and the dialog is expected to close.
        videos.getChildAt(1).performClick();
        assertEquals(base + "/tv?ch=1", LelinkSourceSDK.getInstance().played.get(0).getUrl());
        assertEquals(102, LelinkSourceSDK.getInstance().played.get(0).getType());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private void serve(String path, String type, String body) {
        // Each context answers every request with status 200, the given Content-Type and the body
        // encoded as UTF-8.
        site.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            // sendResponseHeaders takes the byte length, which can differ from the string length
            // for non-ASCII bodies.
            exchange.sendResponseHeaders(200, bytes.length);
            // Closing the body stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }
}
