/*
 * Checks HomeActivity through helpers from HomeCase and AppRun. launch opens the home screen, and
 * run.server gives answers and records requests, read back by run.sent. run.settle runs pending
 * work, dialog, tap and texts read and press the newest dialog, and opened names the screen
 * started or gives null. Each test first puts server answers or MMKV values, then launches. It
 * checks pages, dialogs, requests and LiveEventBus events, and for location, the LocationOpenApi
 * calls made by SendLocationService.
 */
package com.syreno.truckmarket.ui.activity;

import static com.syreno.truckmarket.AppRun.dialog;
import static com.syreno.truckmarket.AppRun.opened;
import static com.syreno.truckmarket.AppRun.tap;
import static com.syreno.truckmarket.AppRun.texts;
import static com.syreno.truckmarket.AppRun.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.hdgq.locationlib.LocationOpenApi;
import com.hjq.http.EasyConfig;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syreno.truckmarket.AppRun;
import com.syreno.truckmarket.HomeCase;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.JobListBean;
import com.syreno.truckmarket.ui.model.SendJobBean;
import com.syreno.truckmarket.ui.service.SendLocationService;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** The home shell, deep links, the authentication banner, expiry warnings, back to log out; location reports. */
public class HomeActivityTest extends HomeCase {

    private static Intent link(String id) {
        // The id in the query is what ends up in the "scanData" user cache.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("truckmarket://scan?id=" + id));
    }

    @Test
    public void shellShowsTheRolePagesFollowsTheBusAndOffersAForcedUpdate() {
        // isUpdate 1 makes the home screen offer the update with its versionName.
        run.server.put("updateApp", "{\"version\":\"7\",\"isUpdate\":1,\"versionName\":\"2.0\",\"apkSize\":2048}");
        HomeActivity activity = launch(0, 0, null);
        assertTrue(texts(dialog()).contains("发现新版本 2.0"));
        assertEquals(Arrays.asList("首页", "货源", "我的"), texts(activity.findViewById(R.id.rv_home_navigation)));
        ViewPager pager = activity.findViewById(R.id.vp_home_pager);
        assertTrue(texts(pager).containsAll(Arrays.asList("我的运单", "暂无数据")));

        // Page index 2 is the page that shows "司机注册".
        LiveEventBus.get("go_fragment", Integer.class).post(2);
        run.settle();
        assertTrue(texts(pager).contains("司机注册"));
        // The first post switches to page 1 and the second reloads the source list. Together they
        // record two getGoodsSourceList requests.
        LiveEventBus.get("goods_source_refresh_go", String.class).post("new");
        run.settle();
        assertEquals(1, pager.getCurrentItem());
        LiveEventBus.get("goods_source_refresh_go", String.class).post("new");
        run.settle();
        assertTrue(texts(pager).contains("货源大厅"));
        assertEquals(2, run.sent("getGoodsSourceList").size());
    }

    @Test
    public void deepLinkKeepsTheIdAndGoesWhereTheSessionAllows() {
        // With a token and no truck id, the link opens AcceptCarActivity.
        MMKV.defaultMMKV().encode("truckUseStatus", "1");
        MMKV.defaultMMKV().encode("settleAccording", "1");
        user().encode("cache_token", "tk");
        launch(1, 0, link("S1"));
        assertEquals("S1", user().decodeString("scanData"));
        assertEquals("AcceptCarActivity", opened());

        // With a truck id and transition the id is posted on "set_scan_data" instead, and no
        // screen is opened.
        user().encode("cache_truck_id", "T1");
        user().encode("cache_transition", "X1");
        String[] posted = {null};
        LiveEventBus.get("set_scan_data", String.class).observe(home.get(), id -> posted[0] = id);
        home.newIntent(link("S2"));
        assertEquals("S2", posted[0]);
        assertNull(opened());

        // An empty token sends the link to login and closes the home screen.
        user().encode("cache_token", "");
        home.newIntent(link("S3"));
        assertEquals("LoginActivity", opened());
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void bannerFollowsTheStatusAndItsButtonOpensRegistration() {
        // checkStatus 9 shows the prompt to authenticate, and its button opens registration at
        // once.
        run.server.put("getAuthenticationStatus", "{\"checkStatus\":9}");
        HomeActivity activity = launch(0, 0, null);
        View banner = activity.findViewById(R.id.ll_authentication);
        assertEquals(Arrays.asList("请先认证司机身份！", "立即认证"), texts(banner));
        click(R.id.btn_authentication);
        assertEquals("DriverRegisterActivity", opened());

        // checkStatus 2 with an audit memo shows the rejected banner, whose button asks in a
        // dialog before opening registration.
        run.server.put("getAuthenticationStatus", "{\"checkStatus\":2,\"auditmemo\":\"照片不清晰\"}");
        home.pause().resume();
        run.settle();
        assertEquals(Arrays.asList("认证未通过审核!", "立即修改"), texts(banner));
        click(R.id.btn_authentication);
        tap(dialog(), "修改");
        assertEquals("DriverRegisterActivity", opened());
        click(R.id.btn_authentication_close);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void expiryWarningsGoFromThePersonalToTheVehicleCertificates() {
        user().encode("cache_truck_id", "T1");
        // certificateStatus 1 shows the warning dialog with the text from the answer.
        run.server.put("getCertificateExpireWarning", "{\"certificateStatus\":1,\"txt\":\"证件将于10天后到期\"}");
        launch(0, 0, null);
        assertTrue(texts(dialog()).containsAll(Arrays.asList("证件到期预警", "证件将于10天后到期")));
        // Ignoring the personal warning triggers the vehicle check. The first request has type
        // "0", the second type "1" plus truckId.
        tap(dialog(), "忽略");
        run.settle();
        List<BackendServer.Request> sent = run.sent("getCertificateExpireWarning");
        assertEquals("0", sent.get(0).fields.get("type"));
        assertEquals("1", sent.get(1).fields.get("type"));
        assertEquals("T1", sent.get(1).fields.get("truckId"));
        tap(dialog(), "去修改");
        assertEquals("MineCarActivity", opened());
    }

    @Test
    public void twoQuickBacksLogOutAndClearTheUser() {
        user().encode("cache_token", "tk");
        EasyConfig.getInstance().addHeader("token", "tk");
        HomeActivity activity = launch(0, 0, null);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // A first back only shows the hint and sends no logout.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        run.settle();
        assertTrue(run.sent("logout").isEmpty());

        // A second back soon after logs out, clears the cached token and the token header, and
        // closes the screen.
        activity.onBackPressed();
        run.settle();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, run.sent("logout").size());
        assertNull(user().decodeString("cache_token"));
        assertFalse(EasyConfig.getInstance().getHeaders().containsKey("token"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startedJobsReportTheirPositionEveryIntervalUntilTheStopEvent() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppRun.fix(31.2, 121.5, null);
        user().encode("cache_plate_num", "沪A12345");
        launch(0, 0, null);
        JobListBean job = new JobListBean();
        job.billno = "YD001";
        // The interval is 60000 ms, which the 60 s idle below relies on.
        LiveEventBus.get("event_start_location_sdk", SendJobBean.class).postAcrossProcess(new SendJobBean(60000, job));
        // Cleared so the counts below include only this service's calls.
        LocationOpenApi.CALLS.clear();
        // Robolectric only records a started service: it is run here on the intent the home screen gave
        ServiceController<SendLocationService> service = Robolectric.buildService(SendLocationService.class,
                app.getNextStartedService()).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, LocationOpenApi.CALLS.size());
        // A send call carries the plate, longitude then latitude, and the job's bill number.
        assertTrue(LocationOpenApi.CALLS.get(0).matches("send 沪A12345 .*121.5,31.2 .*YD001.*"));
        // One interval later exactly one more report has been sent.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(2, LocationOpenApi.CALLS.size());

        // The stop event makes the home screen stop the service.
        LiveEventBus.get("event_stop_location_sdk", SendJobBean.class).postAcrossProcess(new SendJobBean(1, job));
        assertEquals(SendLocationService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }
}
