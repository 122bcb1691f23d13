/*
 * Runs the driver's side of the home screen through HomeCase with stubbed server replies: the mine
 * page's registration labels and entry gates, what userInfo leaves in the user store, logout, and
 * the order and goods-source lists with the quote screen they open. Each test stubs endpoints by
 * name, launches HomeActivity, and uses home.pause().resume() with run.settle to make the page
 * fetch again after a stub changes. Taps are checked by the toast they raise or by the activity
 * name opened() reports.
 */
package app.ui.mine;

import static com.syreno.truckmarket.AppRun.dialog;
import static com.syreno.truckmarket.AppRun.opened;
import static com.syreno.truckmarket.AppRun.tap;
import static com.syreno.truckmarket.AppRun.texts;
import static com.syreno.truckmarket.AppRun.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syreno.truckmarket.AppRun;
import com.syreno.truckmarket.HomeCase;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.activity.GoodsSourceQuoteActivity;
import com.syreno.truckmarket.ui.activity.HomeActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The driver's "mine" page; the driver's orders and goods-source pages and the quotes they open. */
public class DriverPagesTest extends HomeCase {

    /**
     * Returns only the most recent toast, so it must be read right after the tap that raises it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** the list on the page that shows */
    private RecyclerView shownList() {
        // More than one pager page can be attached at once; only the visible one is the page on
        // screen.
        ViewGroup pager = home.get().findViewById(R.id.vp_home_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Returns that page's rv_list, or null when no child is visible.
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) return pager.getChildAt(i).findViewById(R.id.rv_list);
        }
        return null;
    }

    @Test
    public void mineShowsTheDriverStatusAndKeepsTheUserInfoInTheUserStore() {
        // userInfo feeds the mine labels and the user store; its plateNum ends up under
        // cache_plate_num.
        run.server.put("userInfo", "{\"reconciliationNum\":2,\"driverStatus\":1,\"isAddFuel\":1,\"userName\":\"张师傅\",\"plateNum\":\"沪A12345\"}");
        HomeActivity activity = launch(0, 2, null);
        assertEquals("已注册", text(R.id.tv_driver_register_progress));
        assertEquals("车辆已审核", text(R.id.tv_car_register_progress));
        assertEquals("2", text(R.id.tv_reconciliation_num));
        assertEquals("沪A12345", user().decodeString("cache_plate_num"));
        click(R.id.tv_my_fuel_card);
        assertEquals("FuelCardListActivity", opened());
        // The car label is checked only after a pause/resume cycle and settle.
        home.pause().resume();
        run.settle();
        assertEquals("沪A12345", text(R.id.tv_my_car));

        // A code 500 body makes the driver detail fetch fail; the label then shows the failure
        // text, and the account entry toasts the empty-body message instead of opening.
        run.server.put("getDriverDetails", "{\"code\":500,\"msg\":\"服务器错误\"}");
        home.pause().resume();
        run.settle();
        assertEquals("获取数据失败，稍后重试！", text(R.id.tv_driver_register_progress));
        click(R.id.tv_my_account);
        assertEquals(activity.getString(R.string.http_response_null_body), toast());
    }

    @Test
    public void registrationEntriesFollowAFreshDriverStatus() {
        // checkStatus 0 is under review: driver registration only toasts, while car registration
        // still opens.
        run.server.put("getDriverDetails", "{\"checkStatus\":0}");
        launch(0, 2, null);
        assertEquals("审核中", text(R.id.tv_driver_register_progress));
        click(R.id.ll_my_driver_register);
        assertEquals("您的注册申请正在审核中，请耐心等待！", toast());
        click(R.id.ll_my_car_register);
        assertEquals("MineCarActivity", opened());

        // A literal null body means no driver: the car entry now toasts 请先注册司机！, and the label
        // changes to 未注册.
        run.server.put("getDriverDetails", "null");
        click(R.id.ll_my_car_register);
        assertEquals("请先注册司机！", toast());
        assertEquals("未注册", text(R.id.tv_driver_register_progress));
        click(R.id.ll_my_driver_register);
        assertEquals("DriverRegisterActivity", opened());

        // A rejection opens a dialog with the auditmemo, and its 修改 button reopens driver
        // registration.
        run.server.put("getDriverDetails", "{\"checkStatus\":2,\"auditmemo\":\"驾驶证模糊\"}");
        click(R.id.ll_my_driver_register);
        assertTrue(texts(dialog()).contains("驾驶证模糊"));
        tap(dialog(), "修改");
        assertEquals("DriverRegisterActivity", opened());
    }

    @Test
    public void entriesWaitForARegisteredDriverAndLogoutClearsTheUser() {
        run.server.put("getDriverDetails", "null");
        HomeActivity activity = launch(0, 2, null);
        // With no registered driver, the entry toasts and opens nothing.
        click(R.id.tv_my_contract);
        assertEquals(activity.getString(R.string.toast_no_register_driver), toast());
        assertNull(opened());

        run.server.put("getDriverDetails", "{\"checkStatus\":1}");
        // Pause and resume make the page fetch the new registered status.
        home.pause().resume();
        run.settle();
        click(R.id.tv_my_fuel_card);
        // Without the isAddFuel 1 reply of the first test, the fuel card entry only toasts.
        assertEquals("尚未开通油卡，如需开通请与运营人员联系！", toast());
        click(R.id.tv_my_account);
        assertEquals("MyWalletListActivity", opened());
        click(R.id.ll_my_clause);
        assertEquals("LawClauseAndPlatformRulesActivity", opened());
        click(R.id.ll_my_empty_car);
        assertEquals("EmptyCarManagementActivity", opened());

        // Stored so the logout can be seen to clear it.
        user().encode("cache_token", "tk");
        click(R.id.tv_my_logout);
        tap(dialog(), "确定");
        run.settle();
        assertEquals(1, run.sent("logout").size());
        assertNull(user().decodeString("cache_token"));
        assertEquals("LoginActivity", opened());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ordersAndGoodsSourcesOpenTheirScreensAndTheQuotesList() {
        // The order row takes its status text from this table in the default store.
        MMKV.defaultMMKV().encode("mainJobStatus", "[{\"text\":\"执行中\",\"value\":\"3\"}]");
        // Sent as truckId with the orders request, as the first assertion checks.
        user().encode("cache_truck_id", "T1");
        run.server.put("getMyWorksList", "[{\"id\":\"M1\",\"mainjobcode\":\"ZD1\",\"status\":3,\"jobList\":[{\"billno\":\"YD1\",\"jobtype\":2}]}]");
        run.server.put("getGoodsSourceList", "[{\"id\":\"G1\",\"goodsName\":\"钢卷\",\"customerName\":\"华东钢铁\"}]");
        // Two offers with createTime as epoch millis strings.
        run.server.put("getOfferList", "[{\"createTime\":\"1797400800000\",\"price\":\"118\"},{\"createTime\":\"1797397200000\",\"price\":\"110\"}]");
        launch(0, 0, null);
        assertEquals("T1", run.sent("getMyWorksList").get(0).fields.get("truckId"));
        assertTrue(texts(shownList()).contains("单号：ZD1"));
        shownList().getChildAt(0).performClick();
        assertEquals("TaskJobListActivity", opened());

        // Moves the home pager to page 1; shownList then returns the goods-source list.
        run.page(home.get(), 1);
        assertTrue(texts(shownList()).contains("钢卷"));
        shownList().getChildAt(0).performClick();
        assertEquals("GoodsSourceQuoteActivity", opened());
        // Built from the intent the tap recorded, so the quote screen receives G1, the id then
        // sent to getOfferList.
        GoodsSourceQuoteActivity quotes = Robolectric.buildActivity(GoodsSourceQuoteActivity.class, AppRun.openedIntent).setup().get();
        run.settle();
        assertEquals("G1", run.sent("getOfferList").get(0).fields.get("id"));
        // The header joins goods name and customer with two spaces, and each offer price is
        // prefixed with ￥.
        assertTrue(texts(quotes.getWindow().getDecorView()).containsAll(Arrays.asList("钢卷  华东钢铁", "￥118", "￥110")));
        assertEquals(View.GONE, quotes.findViewById(R.id.tv_goods_quote_grab).getVisibility());
    }
}
