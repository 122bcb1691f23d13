/*
 * Base of screen tests that rely on the application reading server.url when it starts, not on
 * AppRun. One BackendServer with no records serves each test class. Static helpers open a screen
 * through its intent, find the newest request to a path, read texts, find shown views by text and
 * pull started intents.
 */
package com.syreno.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;

import backend.BackendServer;

/** Screens opened through the manifest against the backend stand-in (one server per test class). */
abstract class BackendScreenTest {

    static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started with no records, so each subclass supplies what its screens request.
        server = new BackendServer("{}", 0).start();
        // read by AppApplication when each test's application starts
        System.setProperty("server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Searches backwards so a repeated request yields its newest record; null when none was sent.
     */
    static BackendServer.Request last(String path) {
        List<BackendServer.Request> requests = server.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** the shown view whose text is exactly the given one */
    static View withText(View view, String text) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is
        // skipped; the match uses equals on the string form, where AppRun.find uses contentEquals.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View shown(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    static Intent started(Activity activity) {
        // Each call takes the next intent from the activity's queue, and gives null once the queue
        // is empty.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
