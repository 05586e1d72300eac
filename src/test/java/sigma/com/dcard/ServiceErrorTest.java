/*
 * Checks the merchant and order screens against an in-process JDK HttpServer whose reply for each
 * path is chosen per test. The tests cover an empty reply, rows that lack a key, and screens
 * destroyed before their reply arrives. serve maps a request path, without its leading slash, to a
 * body, and any unknown path gets an empty 200. The server is replaced on each serve call and
 * stopped after each test. The last test uses the shared stub instead and holds AsyncTasks back
 * until their screens are gone.
 */
package sigma.com.dcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The screens when the service gives no reply, or a reply with a row that lacks a key. */
@RunWith(RobolectricTestRunner.class)
public class ServiceErrorTest {
    /**
     * Members of one merchant object without the braces, so tests can splice in extra fields or
     * replace the image before wrapping it.
     */
    private static final String MERCHANT = "\"Marhantid\":\"1\",\"Name\":\"A\",\"Mobile\":\"1\",\"Email\":\"\",\"Address\":\"\","
            + "\"Category\":\"Grocery\",\"Area\":\"\",\"Image\":\"http://127.0.0.1:1/a.png\",\"Latitude\":\"1\",\"Longitude\":\"2\"";
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            // A delay of 0 closes the listener at once, so the next test can bind a fresh port.
            server.stop(0);
        }
    }

    private void serve(Map<String, String> replies) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // getPath excludes the query string, so "/Viewmerchant?x" looks up "Viewmerchant"; a
            // missing key yields an empty body.
            byte[] body = replies.getOrDefault(exchange.getRequestURI().getPath().substring(1), "").getBytes("UTF-8");
            // For HttpServer, -1 declares no body, while 0 would switch to chunked encoding of
            // unknown length.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The trailing slash lets the app append method names straight onto the base URL.
        WebService.serviceUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static ListView list(android.app.Activity activity) throws InterruptedException {
        // Polls because the list may not exist yet when setup returns; fails after the until
        // timeout.
        StubService.until(() -> activity.findViewById(R.id.listView) != null);
        return (ListView) activity.findViewById(R.id.listView);
    }

    private static Marchenthome merchantHome() {
        // Committed before setup so the screen finds a saved mobile number when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0).edit().putString("Mobile", "1").commit();
        return Robolectric.setupActivity(Marchenthome.class);
    }

    @Test
    public void noReplyLeavesTheListsEmpty() throws Exception {
        // An empty map means every path answers 200 with no body.
        serve(Map.of());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Navigation.class).putExtra("from", "navigation");
        Navigation navigation = Robolectric.buildActivity(Navigation.class, start).setup().get();
        Userorder orders = Robolectric.setupActivity(Userorder.class);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), Marchentdetail.class).putExtra("id", "1");
        Marchentdetail merchant = Robolectric.buildActivity(Marchentdetail.class, detail).setup().get();
        Marchenthome home = merchantHome();
        ListView homeList = list(home);
        // A header appearing shows the home screen has handled its reply; without this wait, the
        // null-adapter check below would pass before any request finished.
        StubService.until(() -> homeList.getHeaderViewsCount() == 1);

        assertNull(list(navigation).getAdapter());
        assertNull(list(orders).getAdapter());
        assertEquals(0, ((TableLayout) merchant.findViewById(R.id.linearlayout)).getChildCount());
        assertNull(((ViewPager) merchant.findViewById(R.id.pager)).getAdapter());
        assertNull(homeList.getAdapter());
    }

    @Test
    public void rowsBeforeAMissingKeyAreKept() throws Exception {
        // The closing brace is left off so each use can append more fields before closing the
        // object.
        String tier = "{\"From\":\"1\",\"To\":\"2\",\"Discount\":\"3\",\"Validdate\":\"d\"";
        // Viewmerchant: the first row has an empty image and a discount, and the second lacks
        // Discount. Getmerchantdiscount: the second tier has only From. Getofferdiscount: the
        // second offer lacks Remark and the images. So each reply has one complete row followed by
        // one that is missing a key.
        serve(Map.of("Viewmerchant", "{\"Response\":[{" + MERCHANT.replace("http://127.0.0.1:1/a.png", "")
                        + ",\"Discount\":\"5\"},{" + MERCHANT + "}]}",
                "Getmerchantdiscount", "{\"Response\":[" + tier + "},{\"From\":\"1\"}]}",
                "Getofferdiscount", "{\"Response\":[" + tier + ",\"Remark\":\"r\",\"Image1\":\"\",\"Image2\":\"\","
                        + "\"Image3\":\"\",\"Image4\":\"\"}," + tier + "}]}"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Navigation.class).putExtra("from", "navigation");
        ListView merchants = list(Robolectric.buildActivity(Navigation.class, start).setup().get());
        StubService.until(() -> merchants.getAdapter() != null);
        // Only the first merchant is shown, since the second lacks Discount.
        assertEquals(1, merchants.getAdapter().getCount());
        View row = merchants.getAdapter().getView(0, null, merchants);
        // The first merchant's image is empty, so nothing is loaded into its view.
        assertNull(((ImageView) row.findViewById(R.id.imageView)).getDrawable());

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), Marchentdetail.class).putExtra("id", "1");
        TableLayout table = (TableLayout) Robolectric.buildActivity(Marchentdetail.class, detail).setup().get()
                .findViewById(R.id.linearlayout);
        StubService.until(() -> table.getChildCount() == 2);

        Marchenthome home = merchantHome();
        ListView tiers = list(home);
        StubService.until(() -> tiers.getHeaderViewsCount() == 1);
        // With a header added, getAdapter returns a wrapper whose count includes headers, so 2 is
        // one header plus one tier.
        assertEquals(2, tiers.getAdapter().getCount());
        // Only the complete first offer becomes a page.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void screensLeftBeforeTheReplyDoNotCrash() throws Exception {
        StubService.use();
        List<Runnable> waiting = new ArrayList<>();
        // Tasks are queued into the list instead of being run, so both screens can be destroyed
        // before any request runs.
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Navigation.class).putExtra("from", "navigation");
        Robolectric.buildActivity(Navigation.class, start).setup().destroy();
        RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0).edit().putString("Mobile", "9000000001").commit();
        Robolectric.buildActivity(Marchenthome.class).setup().destroy();
        // One task per screen: Navigation and Marchenthome each queued exactly one.
        assertEquals(2, waiting.size());
        for (Runnable task : waiting) {
            // Each request now completes for a screen that is already destroyed.
            task.run();
        }
        // Delivers the posted results to the destroyed screens; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
