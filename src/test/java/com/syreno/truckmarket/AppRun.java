package com.syreno.truckmarket;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** For the tests and the start: the backend stand-in the app is pointed at, settling the main looper, what shows and what opened. */
public final class AppRun {

    public final BackendServer server;

    public AppRun(String json) throws IOException {
        this(new BackendServer(json, 0));
    }

    public AppRun(File file) throws IOException {
        this(new BackendServer(file, 0));
    }

    private AppRun(BackendServer server) {
        this.server = server.start();
        e.j.d.g_2.f().setServer(server.url());
    }

    /** runs the main looper until the requests have been answered and nothing more is due */
    public void settle() {
        int seen = -1;
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 5; i++) {
            ShadowLooper.idleMainLooper();
            int now = server.requests().size();
            quiet = now == seen && Shadows.shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            seen = now;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** the requests of a path so far */
    public List<BackendServer.Request> sent(String path) {
        List<BackendServer.Request> list = new ArrayList<>();
        for (BackendServer.Request request : server.requests()) {
            if (request.path.equals(path)) list.add(request);
        }
        return list;
    }

    /** the simple class name of the last screen started since the last call, or null */
    public static String opened() {
        String name = null;
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                name = intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
            }
        }
        return name;
    }

    /** the showing dialog's view, or null */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** taps the shown view whose text is the given one */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        view.performClick();
    }

    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** the texts that show under a view, in order */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
