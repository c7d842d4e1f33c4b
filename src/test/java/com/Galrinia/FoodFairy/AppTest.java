/*
 * Base for the screen tests. Before the class it starts Python's http.server on the stubs
 * directory at a free loopback port and sets foodfairy.server, which Model.server() reads, so the
 * app fetches recipes.json and images from it. The server's output goes to LOG. After each test it
 * clears the two static singletons, and waitFor lets background work and the main looper advance
 * together.
 */
package com.Galrinia.FoodFairy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.Galrinia.FoodFairy.Database.FavoriteDatabase;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Serves stubs/ on a loopback port, points the app at it and resets the app's singletons after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final File LOG = new File("target/stub-server.log");
    static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        int port;
        // Binding port 0 lets the OS pick a free port; the socket closes before the server binds
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new ProcessBuilder("python3", "-m", "http.server", "--bind", "127.0.0.1", "--directory", "stubs", "" + port)
                .redirectErrorStream(true).redirectOutput(LOG).start();
        System.setProperty("foodfairy.server", "http://127.0.0.1:" + port + "/recipeapp/");
        // Polls until the server accepts a connection, at most 100 tries 100 ms apart.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @After
    public void resetSingletons() throws Exception {
        // Clearing Picasso.singleton and FavoriteDatabase.instance makes the next test build both
        // again on its own application.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        Field database = FavoriteDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
    }

    /** Runs the main looper and the clock on until the condition holds, for at most 10 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round sleeps 50 ms of real time so worker threads can run, then advances the paused
        // main looper by 50 ms. 200 rounds give the 10 s limit.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.call());
    }
}
