/*
 * Checks NetRequestUtil's login request against a JDK HttpServer on loopback, and the DES helpers
 * in WpUtils. The "sanqian.server" system property points the request at the test server's base
 * URL and is cleared after each test. login() sends the request with a Handler on the main looper,
 * then sleeps and idles that looper until the handler has copied the answer or about ten seconds
 * have passed.
 */
package com.soldedor.sanqian.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The login request against a server on loopback, and WpUtils' DES text. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
    /**
     * The handler sets this field; login() clears it first, so a reply from an earlier call is
     * never read.
     */
    private Message answer;

    @After
    public void defaultServer() {
        System.clearProperty("sanqian.server");
    }

    private Message login() throws InterruptedException {
        answer = null;
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) makes a copy, because the dispatched message can be recycled
                // once handleMessage returns.
                answer = Message.obtain(msg);
            }
        };
        // The first argument comes back as msg.arg1. The space in "pw 1" checks the query
        // encoding, since it must arrive as "pw+1".
        NetRequestUtil.getInstance().loginFM(handler, 7, "13800000000", "u1", "pw 1", "sg");
        // 1000 passes of 10 ms bound the wait; if no answer comes, null is returned and the
        // caller's assertions fail.
        for (int i = 0; i < 1000 && answer == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return answer;
    }

    /** A GET of v1/public/users/login whose body reaches the handler; null when the server is gone. */
    @Test
    public void loginSendsGetAndHandsOnBody() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() for the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The array lets the handler lambda record the method, path and query, which a captured
        // local variable could not.
        final String[] seen = new String[2];
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            seen[1] = exchange.getRequestURI().getRawQuery();
            byte[] body = "{\"code\":0}".getBytes("UTF-8");
            // The exact body length is sent as the content length, so the client reads the whole
            // body and then sees it end.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("sanqian.server", "http://localhost:" + server.getAddress().getPort() + "/");
        try {
            Message msg = login();
            assertEquals(7, msg.arg1);
            assertEquals("{\"code\":0}", msg.obj);
            assertEquals("GET /v1/public/users/login", seen[0]);
            // Each pair is checked without regard to order; wrapping the query in "&" on both
            // sides makes every match cover a whole name=value pair.
            for (String param : new String[] {"tel=13800000000", "userId=u1", "password=pw+1", "sign=sg", "os=0"}) {
                assertTrue(seen[1], ("&" + seen[1] + "&").contains("&" + param + "&"));
            }
        } finally {
            // The server stops in finally, so a failed assertion does not leave the port bound.
            server.stop(0);
        }
        // With the server stopped, the request fails, yet the handler still gets arg1 7, with a
        // null obj in place of a body.
        Message msg = login();
        assertEquals(7, msg.arg1);
        assertNull(msg.obj);
    }

    /** Each encryption turns back into the text, through Base64 with its flags. */
    @Test
    public void desTextRoundTrips() throws Exception {
        // The text is long enough that the encoded result spans more than one line, which the "\n"
        // check needs.
        String text = "每天20:00-20:30为抢红包时间, a text long enough for Base64 to wrap its lines";
        // The key string has eight characters, one per byte of a DES key.
        WpUtils wp = new WpUtils("13572468");
        String wrapped = wp.encrypt(text);
        assertTrue(wrapped.contains("\n"));
        assertEquals(text, wp.decrypt(wrapped));
        // The flagged pair must round-trip as well, with its own Base64 flags on both sides.
        assertEquals(text, wp.decryptFlagged(wp.encryptFlagged(text)));

        // The standard JCE cipher, with the key bytes also used as the IV, decrypts
        // encryptWithKey's output outside WpUtils.
        Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec("abcdefgh".getBytes(), "DES"), new IvParameterSpec("abcdefgh".getBytes()));
        // The MIME decoder skips line breaks, so wrapped Base64 text decodes without being joined
        // first.
        byte[] sealed = Base64.getMimeDecoder().decode(WpUtils.encryptWithKey(text, "abcdefgh"));
        assertEquals(text, new String(des.doFinal(sealed), "UTF-8"));
    }
}
