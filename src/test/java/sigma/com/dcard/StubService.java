/*
 * Shared helpers for the Robolectric tests. use starts the stub once per JVM and stores its URL in
 * a system property, so later calls from any test class reuse it. get probes URLs, and until
 * drives the main looper while polling a condition.
 */
package sigma.com.dcard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: starts stubs/dcard_service.py once for the test run and points WebService at it. */
final class StubService {
    static String use() throws Exception {
        String url = System.getProperty("dcard.test.service");
        if (url == null) {
            int port;
            // Port 0 asks for a free port, released before the stub binds it.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            File uploads = Files.createTempDirectory("dcard-uploads").toFile();
            // Output is discarded, so an unread pipe cannot fill up and stall the stub.
            Process process = new ProcessBuilder("python3", "stubs/dcard_service.py", "" + port, uploads.getPath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            // When the JVM exits, the hook ends the stub and deletes the uploaded files and their
            // directory.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                process.destroy();
                for (File photo : uploads.listFiles()) {
                    photo.delete();
                }
                uploads.delete();
            }));
            url = "http://127.0.0.1:" + port + "/";
            // Waits up to 100 × 100 ms for the stub to answer; it does not fail if the stub never
            // does.
            for (int i = 0; i < 100 && get(url + "images/spice.png") != 200; i++) {
                Thread.sleep(100);
            }
            System.setProperty("dcard.test.service", url);
        }
        WebService.serviceUrl = url;
        return url;
    }

    /** The HTTP status of a GET, or -1 when nothing answers. */
    static int get(String url) {
        try {
            return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Runs the main looper, with background tasks and Picasso's clock, until done holds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 600 rounds of 25 ms real sleep plus 50 ms of looper time, about 15 s of wall
        // time, before asserting.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
