/*
 * Drives the app under Robolectric. launch stores the member id and server address, starts
 * MainActivity and runs the main looper so that posted work completes. Helpers find the two home
 * fragments, views by id name and the intents the activity started. idleUntil polls a condition
 * while draining the looper, because requestApi answers arrive from a background thread. Stub runs
 * stubs/Server.java as a Java process of its own and queues each output line as one request.
 */
package app.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.exlusoft.otoreport.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Starts the app as a user would, and the stub server in stubs/ as a process of its own. */
final class HomeTestSupport {
    /**
     * Private; only the static helpers and the nested Stub are used.
     */
    private HomeTestSupport() {}

    static ActivityController<MainActivity> launch(String memberId, String server) {
        // commit writes synchronously, so onCreate sees both values; setting copies "server" into
        // setting.server.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("idmem", memberId).putString("server", server).commit();
        // setup drives create, start, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static HomeFragment home(MainActivity activity) {
        // Relies on page 0 having been added to the fragment manager before page 1.
        return (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    static HomeFragment2 menu(MainActivity activity) {
        return (HomeFragment2) activity.getSupportFragmentManager().getFragments().get(1);
    }

    static <T extends View> T view(View root, String idName) {
        // Resolves the id by name at run time, for views such as "section" that no binding field
        // covers; an unknown name gives 0.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return root.findViewById(id);
    }

    /** A menu code sent down the link stream, as a banner tap sends it. */
    static void openLink(MainActivity activity, String code) {
        // Goes through the activity-scoped HomeViewModel, then idles so that its observers run
        // before returning.
        new ViewModelProvider(activity).get(HomeViewModel.class).setSelectedMenu(code);
        idle();
    }

    static Intent nextStarted(MainActivity activity) {
        // Each call takes one started intent off the list and returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle() {
        // Runs only the tasks already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds, before the assertion below fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** An address where no server listens. */
    static String closedServer() throws IOException {
        // Binding port 0 takes a free port; closing the socket on return frees it, so nothing
        // listens there.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/api";
        }
    }

    /** stubs/Server.java on a free port, with the requests it prints. */
    static final class Stub implements AutoCloseable {
        final Process process;
        final String url;
        final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

        Stub() throws IOException {
            // Runs the server as a single-file Java program with the current JDK, port "0" and the
            // data file, with errors merged into the same output.
            process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/Server.java", "0",
                    "stubs/data.properties").redirectErrorStream(true).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // The first line must be "listening on " followed by the URL, and the constructor
            // blocks until it arrives.
            url = out.readLine().replace("listening on ", "");
            // A daemon thread queues every later line, so the process's output keeps draining and
            // the test JVM can exit without waiting for the thread.
            Thread reader = new Thread(() -> out.lines().forEach(requests::add));
            reader.setDaemon(true);
            reader.start();
        }

        /** The next request of that command, as the stub printed it. */
        String nextRequest(String cmd) throws InterruptedException {
            // Skips lines of other commands; the trailing comma keeps "sldr" from matching
            // "sldr2". Each wait lasts up to ten seconds, and the first wait that gets no line
            // ends in the error below.
            for (String line; (line = requests.poll(10, TimeUnit.SECONDS)) != null; ) {
                if (line.contains("cmd=" + cmd + ",")) return line;
            }
            throw new AssertionError("no " + cmd + " request");
        }

        @Override
        public void close() {
            // Stops the server process.
            process.destroy();
        }
    }
}
