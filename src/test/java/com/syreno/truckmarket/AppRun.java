/*
 * Drives the app under Robolectric against a local BackendServer. The constructor starts the
 * server, points EasyConfig at its URL and empties LiveEventBus's static map, so each instance
 * begins a fresh run. Tests then act on views through page, tap and tapInDialog, and call settle
 * or until. Those two pump the main looper until the OkHttp dispatcher behind HttpRequest has no
 * calls and the looper is idle, or until a condition holds. The static helpers for location fixes,
 * dialogs, started activities and view texts work on Robolectric shadows and need no instance;
 * sent reads the requests the server recorded.
 */
package com.syreno.truckmarket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.BackendServer;
import com.hjq.http.request.HttpRequest;
import com.jeremyliao.liveeventbus.LiveEventBus;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** For the tests and the start: the backend stand-in the app is pointed at, settling the main looper, what shows and what opened. */
public final class AppRun {

    /** records every home page reads: a certified user, no update, no expiry, one wallet, empty lists */
    public static final String RECORDS = "{\"getAuthenticationStatus\":{\"checkStatus\":1,\"actualCheckStatus\":1,\"isStartService\":1},"
            + "\"updateApp\":{\"version\":\"1\",\"isUpdate\":0},\"getCertificateExpireWarning\":{\"certificateStatus\":0},"
            + "\"getDriverDetails\":{\"checkStatus\":1,\"actualCheckStatus\":1,\"carAuditmemo\":\"车辆已审核\"},"
            + "\"userInfo\":{\"reconciliationNum\":0,\"driverStatus\":1,\"isAddFuel\":0,\"userType\":0},"
            + "\"getMyWorkTotal\":{\"inExecution\":0},\"getBossMyWalletList\":[{\"walletId\":\"W1\"}],\"logout\":null,"
            + "\"getMyWorksList\":[],\"getGoodsSourceList\":[],\"getOfferList\":[]}";

    /**
     * Set to the started server by the constructor; callers stop it when the test ends, as
     * HomeCase and StartApp do.
     */
    public final BackendServer server;

    /**
     * json holds the records the server answers with, named as in RECORDS.
     */
    public AppRun(String json) throws IOException {
        this(new BackendServer(json, 0));
    }

    /**
     * Same as the string form, but the records are read from a file, as StartApp does with its
     * data file.
     */
    public AppRun(File file) throws IOException {
        this(new BackendServer(file, 0));
    }

    /**
     * The server URL is set here, before any screen is built, so the first requests of a launched
     * screen already go to this server.
     */
    private AppRun(BackendServer server) {
        this.server = server.start();
        EasyConfig.getInstance().setServer(server.url());
        // the bus stand-in keeps its observers and sticky values in a static map: each run starts without them
        try {
            // A missing BUS field ends in IllegalStateException, so a run never goes on with bus
            // state left over from an earlier one.
            Field bus = LiveEventBus.class.getDeclaredField("BUS");
            bus.setAccessible(true);
            ((Map<?, ?>) bus.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the user store */
    public static MMKV user() {
        // The same store StartApp and BulkCargoWorkActivityTest open by ID; HomeCase writes the
        // role here before launching.
        return MMKV.mmkvWithID("cache_user");
    }

    /** taps the home navigation item of a page and waits for its requests */
    public void page(Activity home, int index) {
        // index is the child position in the RecyclerView, so only items already laid out can be
        // tapped; getChildAt gives null past the last child and the click then throws.
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);
        navigation.getChildAt(index).performClick();
        settle();
    }

    /** runs the main looper until no request is under way and nothing more is due (for at most 30 s) */
    public static void settle() {
        // HttpRequest keeps its OkHttpClient in the static CLIENT field, and its Dispatcher is the
        // only view of requests still in flight on network threads.
        Dispatcher calls;
        try {
            Field client = HttpRequest.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            calls = ((OkHttpClient) client.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Unlike until, running out of the 30 s ends the loop quietly instead of failing.
        long end = System.currentTimeMillis() + 30000;
        // quiet counts consecutive idle checks and any busy check resets it to 0; three in a row
        // are required so an answer that posts back to the looper just after one check is still
        // run.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            boolean idle = calls.runningCallsCount() + calls.queuedCallsCount() == 0
                    && Shadows.shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
            // The sleep lets the OkHttp threads make progress between checks.
            pause(10);
        }
    }

    /** runs the main looper (and the answers coming back to it) until the condition holds; fails after 30 s */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        // The condition is tested before any pumping, so one that already holds returns at once
        // without running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 30 s");
            pause(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Wraps interruption as an unchecked exception so callers need no throws clause.
     */
    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** sets the last known "gps" fix, with an address extra when one is given */
    public static void fix(double lat, double lon, String address) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // With a null address no extras are set; BulkCargoWorkActivityTest shows the screen then
        // treats the fix as a failed one.
        if (address != null) {
            Bundle extras = new Bundle();
            extras.putString("address", address);
            fix.setExtras(extras);
        }
        lastFix(fix);
    }

    /** sets the last known "gps" fix, or none (null) */
    public static void lastFix(Location fix) {
        // Passing null clears the last known GPS location on the shadow LocationManager.
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** taps the view with the text in the dialog shown last */
    public static void tapInDialog(String text) {
        // Throws NullPointerException when no dialog has shown or the text is missing, since find
        // then returns null; only the looper is idled, not the network calls.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** the view with this text in the newest showing dialog that has it, or null */
    public static View inDialog(String text) {
        // Walks from the newest shown dialog back, skipping dismissed ones, so a text in a dialog
        // lying under a newer one is still found.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View found = dialogs.get(i).isShowing() ? find(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** the first view under the root whose text is the given one, or null */
    public static View find(View root, String text) {
        // contentEquals compares with the CharSequence, so styled text matches too; hidden views
        // match as well, unlike in shown.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        // The instanceof test in the loop condition makes a plain view end the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** the requests of a path so far */
    public List<BackendServer.Request> sent(String path) {
        // Keeps the order in which the server recorded the requests.
        return server.requests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /** the intent of the screen that opened() last named */
    public static Intent openedIntent;

    /** the simple class name of the last screen started since the last call, or null (Robolectric hands them back newest first) */
    public static String opened() {
        String name = null;
        Intent intent;
        // The loop drains the whole queue, so the next call sees only screens started after this
        // one.
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents without a component, such as dial actions, are skipped; only the first
            // intent with a component is kept.
            if (name == null && intent.getComponent() != null) {
                // Keeps what follows the last dot, e.g. ".ui.activity.HomeActivity" gives
                // "HomeActivity".
                name = intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
                openedIntent = intent;
            }
        }
        return name;
    }

    /** the showing dialog's view, or null */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, so this is null when it was dismissed even if an
        // older one still shows.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** taps the shown view whose text is the given one */
    public static void tap(View root, String text) {
        // Candidates are visible, non-empty TextViews in tree order, so the first one wins when a
        // text repeats; the failure message lists what did show.
        for (TextView view : shown(root, new ArrayList<>())) {
            if (text.contentEquals(view.getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + texts(root));
    }

    /** the texts that show under a view, in order */
    public static List<String> texts(View root) {
        return shown(root, new ArrayList<>()).stream().map(v -> v.getText().toString()).collect(Collectors.toList());
    }

    private static List<TextView> shown(View view, List<TextView> found) {
        // A view that is not VISIBLE cuts off its whole subtree, so INVISIBLE and GONE both hide
        // it.
        if (view.getVisibility() != View.VISIBLE) return found;
        // Empty texts are left out, so neither texts nor tap ever sees them.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
