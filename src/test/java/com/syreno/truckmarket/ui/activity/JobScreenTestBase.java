/*
 * Base for job screen tests: one BackendServer per test class, started before all tests and
 * stopped after, with its URL published in the system property "server.url". prepare records how
 * many requests already exist, so sent only sees the current test's. It also grants location and
 * sets a fix with an address. job and order build beans with fixed values, and answer and
 * answerFailure set replies. texts flattens the visible texts of a view tree for assertions.
 */
package com.syreno.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syreno.truckmarket.AppRun;
import com.syreno.truckmarket.ui.model.JobListBean;
import com.syreno.truckmarket.ui.model.TruckOrderBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** The backend stand-in, a location fix and the steps a person takes on the job screens. */
public abstract class JobScreenTestBase {

    static BackendServer server;
    Application app;
    private int mark;

    @BeforeClass
    public static void startServer() throws Exception {
        // Shared by all tests in the class, so each test puts the answers it relies on.
        server = new BackendServer("{}", 0).start();
        System.setProperty("server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void prepare() {
        app = RuntimeEnvironment.getApplication();
        // Requests before this index belong to earlier tests, and sent skips them.
        mark = server.requests().size();
        // the task list relocates on a failed fix: a last known "gps" fix with an address
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppRun.fix(24.48, 118.09, "厦门市思明区");
    }

    static JobListBean job(String id, int jobtype, int status) {
        // Values derive from the id: job("7", ...) gives jobcode "JC-7", billno "BL-7" and
        // contactphone "13900007".
        JobListBean job = new JobListBean();
        job.jobid = id;
        job.jobcode = "JC-" + id;
        job.billno = "BL-" + id;
        job.jobtype = jobtype;
        job.status = status;
        job.goodsname = "钢材";
        job.goodsweight = 25;
        job.containerplace = "装货场" + id;
        job.deliveryplace = "卸货场" + id;
        job.contactphone = "1390000" + id;
        return job;
    }

    static TruckOrderBean order(int status, int worktype, JobListBean... jobs) {
        TruckOrderBean order = new TruckOrderBean();
        order.id = "M1";
        order.platenum = "闽D12345";
        order.mobile = "0592123456";
        order.status = status;
        order.worktype = worktype;
        order.contractSignWay = 1;
        order.jobList = new ArrayList<>(Arrays.asList(jobs));
        return order;
    }

    static void answer(String path, Object data) {
        server.put(path, new Gson().toJson(data));
    }

    static void answerFailure(String path) {
        // A failure body with code 500 and a message, for the error paths.
        server.put(path, "{\"code\":500,\"msg\":\"服务器错误\"}");
    }

    /** the request's fields are these key/value pairs, no more */
    static void assertFields(Map<String, String> fields, String... pairs) {
        Map<String, String> expected = new HashMap<>();
        // Pairs are read two at a time, so an odd count throws on the last key. The map must equal
        // the fields exactly, with no extra keys.
        for (int i = 0; i < pairs.length; i += 2) expected.put(pairs[i], pairs[i + 1]);
        assertEquals(expected, fields);
    }

    /** the fields of the requests to the path since the test began */
    List<Map<String, String>> sent(String path) {
        List<Map<String, String>> fields = new ArrayList<>();
        List<BackendServer.Request> all = server.requests();
        // Only requests after the mark count, so requests from other tests in the class never leak
        // in.
        for (BackendServer.Request request : all.subList(mark, all.size())) {
            if (request.path.equals(path)) fields.add(request.fields);
        }
        return fields;
    }

    Intent nextStarted() {
        // Reads the application-level queue, which receives starts made with the application
        // context.
        return shadowOf(app).getNextStartedActivity();
    }

    static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name becomes an unchecked exception, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    /** the non-empty texts of the shown views under the view, one a line */
    static String texts(View view) {
        // A view that is not VISIBLE hides its whole subtree. Texts are collected depth-first, one
        // per line, skipping empty TextViews.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).length() > 0) sb.append(((TextView) view).getText()).append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
