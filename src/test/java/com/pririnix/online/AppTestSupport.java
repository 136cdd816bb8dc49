package com.pririnix.online;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.SimpleFileServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the stand-in server on the configuration's address, waiting on the main
 * looper, and starting the screens that the app asks for.
 */
public final class AppTestSupport {
    /**
     * The port is fixed. A second server started before the first stops fails to bind with an
     * IOException, so tests stop theirs after each run.
     */
    public static final String BASE = "http://127.0.0.1:18089/";
    /**
     * This is resolved against the working directory once; SimpleFileServer only takes an absolute
     * path.
     */
    static final Path WEB = Path.of("stubs/web").toAbsolutePath();

    private AppTestSupport() {
    }

    /** Serves stubs/web, and each given path with the body that follows it, such as "/config.json". */
    public static HttpServer serve(String... pathsAndBodies) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
        server.createContext("/", SimpleFileServer.createFileHandler(WEB));
        // The arguments are pairs of path and body. HttpServer picks the longest matching context,
        // so a given path overrides the file of the same name.
        for (int i = 0; i < pathsAndBodies.length; i += 2) {
            byte[] body = pathsAndBodies[i + 1].getBytes(UTF_8);
            server.createContext(pathsAndBodies[i], exchange -> {
                // The length is in bytes. An empty body gives 0, which HttpServer takes as
                // chunked, ended by close.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
        }
        server.start();
        return server;
    }

    public static String config() throws IOException {
        return Files.readString(WEB.resolve("config.json"));
    }

    /** The stand-in configuration with some fields replaced, as in config("showRateApp", false). */
    public static String config(Object... namesAndValues) throws IOException {
        // The file is parsed anew on each call, so replacements never carry over; add overwrites a
        // field already present.
        JsonObject config = JsonParser.parseString(config()).getAsJsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            config.add((String) namesAndValues[i], new Gson().toJsonTree(namesAndValues[i + 1]));
        }
        return config.toString();
    }

    /** The intent that the app sends to open a screen, with the stand-in configuration. */
    public static Intent screen(Class<? extends Activity> screen) throws IOException {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("s_config", config());
    }

    /** Whether a view under root shows the text. */
    public static boolean shows(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) {
            return root.isShown();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Lays the list out on a phone-sized screen, so that its rows exist. */
    public static RecyclerView layOut(RecyclerView list) {
        // Without measure and layout, a RecyclerView has no rows and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps the row at the position. */
    public static void tap(RecyclerView list, int position) {
        // Only rows within the 1920 pixels exist; a position below them gives null and a
        // NullPointerException.
        layOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Runs the main looper until the condition holds, for 15 seconds at the most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // idleFor runs the tasks due within 20 ms of looper time; the real sleep lets the
            // server and loader threads move.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity that the app starts and returns its intent. */
    public static Intent nextStarted() {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand the intent out.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Builds and shows the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The intent must name a component; otherwise getComponent gives null.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start, resume and visible, as a launch
            // would.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
