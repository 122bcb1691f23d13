/*
 * Drives the car boss's home tab and mine page through HomeCase. Each test stubs server replies by
 * endpoint name with run.server.put, launches HomeActivity, taps views and checks the latest
 * toast, dialog or opened screen. A stub can be changed between taps, and the next tap sees the
 * new status, so gating is checked per tap rather than once at launch. run.settle lets queued work
 * finish before the test asserts on state that work changes.
 */
package app.mine.boss;

import static com.syreno.truckmarket.AppRun.dialog;
import static com.syreno.truckmarket.AppRun.opened;
import static com.syreno.truckmarket.AppRun.tap;
import static com.syreno.truckmarket.AppRun.texts;
import static com.syreno.truckmarket.AppRun.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syreno.truckmarket.HomeCase;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The car boss's home tab and "mine" page. */
public class BossPagesTest extends HomeCase {

    /**
     * Toast expected when checkStatus is 1 but isStartService is 0; both the home-tab and mine
     * tests compare against it, so it must match the app's text exactly.
     */
    private static final String NOT_OPEN = "车老板业务权限尚未开通,请与运营人员联系！";

    /**
     * Returns only the most recent toast, so each check must come right after the tap that should
     * raise it, or an older toast is read.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void homeTabShowsTheBannerAndBadgeAndOpensToolsByTheBossStatus() {
        run.server.put("getMyWorkTotal", "{\"inExecution\":3}");
        // checkStatus 1 with isStartService 0 is the status that blocks the tools with NOT_OPEN.
        run.server.put("getAuthenticationStatus", "{\"checkStatus\":1,\"isStartService\":0}");
        HomeActivity activity = launch(1, 0, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_banner).getVisibility());
        assertEquals("3", text(R.id.tv_badge_my_works));
        click(R.id.rl_works_management);
        assertEquals(NOT_OPEN, toast());
        // The stub changes before the next tap, and that tap now opens its screen, which shows the
        // status is fetched again per tap.
        run.server.put("getAuthenticationStatus", "{\"checkStatus\":1,\"isStartService\":1}");
        click(R.id.rl_car_management);
        assertEquals("CarManagementActivity", opened());
        // checkStatus 9 with no isStartService still opens driver management.
        run.server.put("getAuthenticationStatus", "{\"checkStatus\":9}");
        click(R.id.rl_driver_management);
        assertEquals("DriverManagementActivity", opened());

        // a scan while the page is not resumed reloads the badge
        run.server.put("getMyWorkTotal", "{\"inExecution\":0}");
        // Pausing first puts the page in the not-resumed state that the scan event is meant to
        // handle.
        home.pause();
        // Posting a scan result on set_scan_data triggers a reload of getMyWorkTotal; settle lets
        // that reload finish.
        LiveEventBus.get("set_scan_data", String.class).post("S1");
        run.settle();
        // inExecution 0 hides the badge as INVISIBLE, keeping its space, rather than showing "0".
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_badge_my_works).getVisibility());
        home.resume();
    }

    @Test
    public void mineShowsTheProfileTheStatusAndANewVersionAndSendsARejectedBossToRegistration() {
        // Written before launch so the page reads the name on its first bind.
        user().encode("cache_user_name", "李老板");
        run.server.put("getAuthenticationStatus", "{\"checkStatus\":2,\"auditmemo\":\"营业执照过期\"}");
        // isUpdate 0 with a newer version shows the new-version tag, hides the plain version text
        // and pops no dialog at launch.
        run.server.put("updateApp", "{\"version\":\"7\",\"isUpdate\":0,\"versionName\":\"2.0\",\"apkSize\":1}");
        HomeActivity activity = launch(1, 2, null);
        assertEquals("李老板", text(R.id.tv_my_name));
        assertEquals("未通过,请修改", text(R.id.tv_boss_register_progress));
        assertNull(dialog());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_version_new).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_my_version).getVisibility());

        // A rejected boss gets a toast plus a dialog carrying the auditmemo, whose 修改 button opens
        // registration.
        click(R.id.tv_my_contract);
        assertEquals(activity.getString(R.string.toast_no_pass_register_boss), toast());
        assertTrue(texts(dialog()).contains("营业执照过期"));
        tap(dialog(), "修改");
        assertEquals("CarBossRegisterActivity", opened());
        click(R.id.ll_my_version);
        assertTrue(texts(dialog()).contains("发现新版本 2.0"));
    }

    @Test
    public void mineEntriesOpenTheSameBossScreensOnTheFirstAndLaterTaps() {
        run.server.put("getAuthenticationStatus", "{\"checkStatus\":1,\"isStartService\":0}");
        launch(1, 2, null);
        click(R.id.tv_my_join);
        assertEquals(NOT_OPEN, toast());
        // Proves the blocked tap started no activity at all.
        assertNull(opened());

        run.server.put("getAuthenticationStatus", "{\"checkStatus\":1,\"isStartService\":1}");
        click(R.id.tv_my_account);
        assertEquals("BossMyAccountActivity", opened());
        // The first account tap also stores wallet_num 1; the repeat tap with the same stub must
        // take the same route.
        assertEquals(1, user().decodeInt("wallet_num"));
        click(R.id.tv_my_account);
        assertEquals("BossMyAccountActivity", opened());
        click(R.id.tv_my_join);
        assertEquals("MyPublishSourcesListActivity", opened());
        click(R.id.ll_my_invitation_code);
        assertEquals("MyInvitationCodeActivity", opened());
        // With two wallets returned, the account entry routes to the wallet list instead.
        run.server.put("getBossMyWalletList", "[{\"walletId\":\"W1\"},{\"walletId\":\"W2\"}]");
        click(R.id.tv_my_account);
        assertEquals("BossMyWalletListActivity", opened());
    }

    @Test
    public void minePlainEntriesAndLogout() {
        // Stored first so the logout can be seen to clear it.
        user().encode("cache_token", "tk");
        HomeActivity activity = launch(1, 2, null);
        click(R.id.iv_my_avatar);
        assertEquals("请去个人信息界面上传头像", toast());
        click(R.id.tv_privacy);
        assertEquals("BrowserActivity", opened());
        click(R.id.ll_my_contact_us);
        assertEquals("ContactUsActivity", opened());

        click(R.id.tv_my_logout);
        assertTrue(texts(dialog()).contains("是否退出当前账号？"));
        tap(dialog(), "确定");
        // Settle lets the logout request go out before it is counted.
        run.settle();
        assertEquals(1, run.sent("logout").size());
        assertNull(user().decodeString("cache_token"));
        assertEquals("LoginActivity", opened());
        assertTrue(activity.isFinishing());
    }
}
