/*
 * Gives every test class a fresh local ApiServer for each test and helpers for driving the app
 * under Robolectric. idleUntil runs the main looper until a condition holds, startMain and
 * followIntent create activities the way Android would, and texts collects what is shown on
 * screen. Tests call startMain or buildActivity, act on views, and wait with idleUntil before
 * asserting.
 */
package com.example.dcy.nanshenchuanda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/**
 * Runs the app against the API stand-in: api.base points the app's services at it, and any other http
 * request (pictures on the image host) goes to it as a proxy, so no test leaves this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * A new server per test, created in startServer and stopped in stopServer.
     */
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the server take any free port, which port() then reports.
        server = ApiServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        // The same local server becomes the proxy for http and https alike.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        // Runs after each test even when it fails, so no server outlives its test.
        server.stop();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    protected static boolean idleUntil(BooleanSupplier condition) {
        // Gives up after 10 s and returns false rather than throwing; callers that ignore the
        // result carry on, and their next assertion fails.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every task queued on the paused main looper, such as results posted by network
            // threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > deadline) return false;
            try {
                // The short sleep gives background threads time to post their results before the
                // next pass.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    protected static MainActivity startMain() {
        // setup() runs create, start, resume and makes the window visible, so views are laid out
        // when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the activity that {@code from} asked to start, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T followIntent(Activity from) {
        // Pops the next started intent; the caller must have just triggered a start, otherwise
        // intent is null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> target = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // Builds the activity with that same intent, so its extras arrive as they would on a
            // device.
            return Robolectric.buildActivity(target, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown TextViews under a view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden views and their whole subtrees are skipped.
        if (!view.isShown()) return;
        // Buttons extend TextView, so button labels such as 查看热销商品 are collected too.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts come out roughly in on-screen order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
