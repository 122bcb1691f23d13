/*
 * Builds the fuel card detail screen from a FuelCardListBean extra, after putting replies for
 * getFuelCardInfoById and getFuelServerUrl and setting or leaving out a location fix through
 * AppRun. The tests check that the balance shown comes from the server reply and not from the
 * extra, with two decimals, or "0" after a failure. They also check that the record link uses the
 * server's card id, and that the add-fuel link sends converted coordinates and acts on isSkip. The
 * last test covers a screen that never gets a fix: three toasts, then a tap on the link that
 * locates again before it requests anything.
 */
package com.syreno.truckmarket.ui.activity;

import static com.syreno.truckmarket.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.example.app.common.CoordinateUtils;
import com.syreno.truckmarket.AppRun;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.FuelCardListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;

/** The fuel card detail - balance, record link, the add-fuel link with and without a fix, failed fixes. */
@RunWith(RobolectricTestRunner.class)
public class MyFuelCardInfoActivityTest extends BackendScreenTest {

    /**
     * Set again before each test from the Robolectric application.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Fine location is granted so the screen goes on to locate; whether a fix exists depends
        // on the AppRun.fix calls in each test.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * setup runs the screen through create, start and resume, so the balance request goes out as
     * soon as this returns; replies must be put before calling it.
     */
    private ActivityController<MyFuelCardInfoActivity> card(String fuelId, String balance) {
        FuelCardListBean card = new FuelCardListBean();
        card.fuelId = fuelId;
        card.fuelCardProvider = "中石化";
        card.viceNo = "1001";
        card.balanceAmount = balance;
        return Robolectric.buildActivity(MyFuelCardInfoActivity.class,
                new Intent(app, MyFuelCardInfoActivity.class).putExtra("intent_details", card)).setup();
    }

    /**
     * Counts over the whole request log, so callers compare a count before and after a tap to
     * prove no request went out.
     */
    private static long fuelPageRequests() {
        return server.requests().stream().filter(r -> r.path.equals("getFuelServerUrl")).count();
    }

    /**
     * The text helper takes a view, so the decor view is used to reach the balance label.
     */
    private static String balance(Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.tv_balance_amount);
    }

    @Test
    public void balanceComesFromTheServerAndTheRecordLinkUsesItsCardId() {
        // The server's fuelId F-S differs from the extra's F1, so the record link's id shows which
        // one the screen used.
        server.put("getFuelCardInfoById", "{\"balanceAmount\":\"1234.5\",\"fuelId\":\"F-S\"}");
        ActivityController<MyFuelCardInfoActivity> controller = card("F1", "99");
        MyFuelCardInfoActivity activity = controller.get();
        assertEquals("中石化", text(activity.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("1001", text(activity.getWindow().getDecorView(), R.id.tv_fuel_card_no));
        // The server's "1234.5" is shown as "1234.50", and the extra's "99" is never shown.
        until(() -> balance(activity).equals("余额：￥ 1234.50"));
        // The info request carries the id from the extra.
        assertEquals("F1", last("getFuelCardInfoById").fields.get("fuelId"));

        activity.findViewById(R.id.ll_record).performClick();
        Intent intent = started(activity);
        assertEquals(FuelCardRecordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("F-S", intent.getStringExtra("intent_fuel_id"));

        // a failed refresh on the next resume shows 0
        server.put("getFuelCardInfoById", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        // Pausing and resuming repeats the info request; the failed reply shows "0" with no
        // decimals.
        controller.pause().resume();
        until(() -> balance(activity).equals("余额：￥ 0"));
    }

    @Test
    public void withoutACardIdTheRecordLinkOnlyToasts() {
        server.put("getFuelCardInfoById", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        // Both the id and the balance in the extra are null, and the info request fails too.
        MyFuelCardInfoActivity activity = card(null, null).get();
        until(() -> balance(activity).equals("余额：￥ 0"));

        activity.findViewById(R.id.ll_record).performClick();
        // With no card id, the record link starts nothing and only toasts.
        assertNull(started(activity));
        assertEquals("没有默认油卡账户,请与运营人员联系！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withAFixTheAddFuelLinkOpensTheFuelPageOrShowsTheServersMessage() {
        server.put("getFuelCardInfoById", "{\"balanceAmount\":\"10\",\"fuelId\":\"F1\"}");
        // isSkip 1 with a skipUrl is the reply that makes the link open a page.
        server.put("getFuelServerUrl", "{\"isSkip\":1,\"skipUrl\":\"http://127.0.0.1/fuel\",\"message\":\"\"}");
        // Latitude 31.2, longitude 121.5.
        AppRun.fix(31.2, 121.5, null);
        MyFuelCardInfoActivity activity = card("F1", "10").get();
        until(() -> balance(activity).equals("余额：￥ 10.00"));

        activity.findViewById(R.id.ll_add_fuel).performClick();
        // The fuel-page request is asynchronous, so the test waits until a start is recorded
        // before reading it.
        until(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.syreno.truckmarket.ui.activity.BrowserXiTuoH5Activity",
                started(activity).getComponent().getClassName());
        BackendServer.Request sent = last("getFuelServerUrl");
        // convertCoordinate takes longitude first (121.5, 31.2); the request must carry the
        // converted values, not the raw fix, within 1e-9.
        Map<String, Double> converted = CoordinateUtils.convertCoordinate(121.5, 31.2);
        assertEquals(converted.get("lat"), Double.parseDouble(sent.fields.get("lat")), 1e-9);
        assertEquals(converted.get("lon"), Double.parseDouble(sent.fields.get("lon")), 1e-9);
        assertEquals("F1", sent.fields.get("fuelId"));

        // With isSkip 0, the server's message is toasted and nothing is started.
        server.put("getFuelServerUrl", "{\"isSkip\":0,\"skipUrl\":\"\",\"message\":\"该地区暂无加油站\"}");
        activity.findViewById(R.id.ll_add_fuel).performClick();
        until(() -> "该地区暂无加油站".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(activity));
    }

    @Test
    public void threeFailedFixesStopRetryingAndTheAddFuelLinkLocatesAgain() {
        server.put("getFuelCardInfoById", "{\"balanceAmount\":\"10\",\"fuelId\":\"F1\"}");
        // No fix is set in this test, so every locate attempt fails.
        MyFuelCardInfoActivity activity = card("F1", "10").get();
        until(() -> ShadowToast.showedToast("定位失败,请检查GPS开关是否开启！"));
        // Exactly three toasts in all, including the retry notice and, last, the GPS notice; none
        // follow after the retries stop.
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("定位失败,正在重新定位！"));

        // no fix yet: the link asks to wait and locates again; with a fix the next tap asks for the fuel page
        server.put("getFuelServerUrl", "{\"isSkip\":0,\"message\":\"请稍后\"}");
        // The fix is set only after the retries have stopped, so the screen does not yet hold it.
        AppRun.fix(31.2, 121.5, null);
        long sent = fuelPageRequests();
        activity.findViewById(R.id.ll_add_fuel).performClick();
        // The first tap only toasts and locates again.
        assertEquals("正在定位中，请稍后重试！", ShadowToast.getTextOfLatestToast());
        AppRun.settle();
        // After the locate settles, the request count is unchanged, so that tap sent no fuel-page
        // request.
        assertEquals(sent, fuelPageRequests());
        // The second tap has the fix and asks for the fuel page; the isSkip 0 reply toasts its
        // message.
        activity.findViewById(R.id.ll_add_fuel).performClick();
        until(() -> "请稍后".equals(ShadowToast.getTextOfLatestToast()));
    }
}
