/*
 * Base of the home-screen tests: a fresh AppRun on RECORDS is made before each test, a test calls
 * launch to show HomeActivity, and afterwards the activity is taken down and the server stopped.
 */
package com.syreno.truckmarket;

import android.content.Intent;
import android.widget.TextView;

import com.syreno.truckmarket.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Base of the home-screen tests: the backend stand-in on AppRun.RECORDS, the home screen of a role, taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeCase {

    protected AppRun run;
    protected ActivityController<HomeActivity> home;

    @Before
    public void startBackend() throws Exception {
        run = new AppRun(AppRun.RECORDS);
    }

    @After
    public void stop() {
        // Every test must have called launch, since home is only set there.
        home.pause().stop().destroy();
        run.server.stop();
    }

    /** the home screen of a role (0 driver, 1 car boss) showing a page */
    protected HomeActivity launch(int role, int page, Intent intent) {
        // The role is stored before the activity is built so HomeActivity reads it on creation;
        // page 0 is the page shown at start and needs no tap.
        AppRun.user().encode("cache_role", role);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        run.settle();
        if (page > 0) run.page(home.get(), page);
        return home.get();
    }

    protected void click(int id) {
        home.get().findViewById(id).performClick();
        run.settle();
    }

    protected String text(int id) {
        return ((TextView) home.get().findViewById(id)).getText().toString();
    }
}
