/*
 * Checks AppUtils under Robolectric: whole-entry matching in isListed, array-only acceptance in
 * isJsonArray, and a null result from requestApi both when no server listens and when the server
 * answers with HTML.
 */
package app.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.exlusoft.otoreport.library.AppUtils;
import com.exlusoft.otoreport.library.setting;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The rules the home jobs rest on in the helper code. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Test
    public void isListedMatchesWholeEntriesOfThePipeWrappedList() {
        assertTrue(AppUtils.isListed("143359", "|143359|66751|"));
        assertTrue(AppUtils.isListed("66751", "|143359|66751|"));
        assertFalse(AppUtils.isListed("6675", "|143359|66751|"));
        // The key is a prefix of the only entry, but no pipe follows it, so there is no match.
        assertFalse(AppUtils.isListed("143359", "|1433590|"));
        // An empty key still matches when the list holds an empty entry.
        assertTrue(AppUtils.isListed("", "||"));
    }

    @Test
    public void isJsonArrayAcceptsOnlyAnArray() {
        AppUtils utils = new AppUtils();
        assertTrue(utils.isJsonArray("[{\"gambar\":\"a.png\"}]"));
        assertTrue(utils.isJsonArray("[]"));
        // A JSON object is not an array, even when it holds one.
        assertFalse(utils.isJsonArray("{\"0101\":[]}"));
        assertFalse(utils.isJsonArray("banner"));
        assertFalse(utils.isJsonArray(""));
    }

    @Test
    public void requestApiAnswersNullWhenNoServerAnswersJson() throws Exception {
        // The port was free and has been released, so the connection is refused and requestApi
        // returns null through its IOException branch.
        setting.server = HomeTestSupport.closedServer();
        assertNull(new AppUtils().requestApi("AG001", "", "sldr2", "", "", "1", "", "0", "0", "", ""));

        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] page = "<html>maintenance</html>".getBytes(StandardCharsets.UTF_8);
            // Status 200 with a non-JSON body, so the request succeeds and only the parse fails.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            setting.server = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
            assertNull(new AppUtils().requestApi("AG001", "", "sldr2", "", "", "1", "", "0", "0", "", ""));
        } finally {
            // Stops at once, even when the assertion has failed.
            server.stop(0);
        }
    }
}
