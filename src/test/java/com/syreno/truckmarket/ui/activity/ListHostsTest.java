/*
 * Drives each list screen against the backend server shared through BackendScreenTest. A test
 * first puts a two-row JSON body under the screen's request path, then starts the screen and waits
 * until its RecyclerView holds exactly two children. It then checks the row text, clicks a row or
 * a row button, and reads the intent the screen started to see which screen it names and which
 * extras it carries. Store values a screen reads while binding rows are encoded before the screen
 * opens. Because the server table is shared, each test puts its own path before opening.
 */
package com.syreno.truckmarket.ui.activity;

import static com.syreno.truckmarket.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.activity.boss.CarManagementActivity;
import com.syreno.truckmarket.ui.activity.boss.DriverManagementActivity;
import com.syreno.truckmarket.ui.activity.boss.MyPublishSourcesListActivity;
import com.syreno.truckmarket.ui.activity.boss.WorkManagementActivity;
import com.syreno.truckmarket.ui.model.CarDataBean;
import com.syreno.truckmarket.ui.model.FuelCardListBean;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The list screens: each shows the rows of its one request and opens the screen a row names. */
@RunWith(RobolectricTestRunner.class)
public class ListHostsTest extends BackendScreenTest {

    /**
     * Target screens are compared by class-name string, so a moved or renamed screen fails here at
     * run time rather than at compile time.
     */
    private static final String SCREENS = "com.syreno.truckmarket.ui.activity.";
    private static final String BOSS = SCREENS + "boss.";

    /** opens the screen on two records of its list path and waits for both rows */
    private static RecyclerView list(Activity activity) {
        // Every list screen here uses the id rv_list for its list.
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The wait is for exactly two children, so every body put for a list must hold two rows,
        // and a screen that added an extra child view would never reach the count.
        until(() -> list.getChildCount() == 2);
        return list;
    }

    /**
     * Puts the body before the screen starts, so the screen's first request already receives it;
     * the call then goes to the inherited open(Class, Intent).
     */
    private static <A extends Activity> A open(Class<A> screen, String path, String rows) {
        server.put(path, rows);
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** a tap on the status layout's hint area retries */
    private static void retry(Activity activity, String hint) {
        ((View) shown(activity, hint).getParent()).performClick();
    }

    /**
     * getComponent is null for an implicit intent, so this only serves screens started by explicit
     * class.
     */
    private static String opened(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Checks the target first, so a wrong screen fails with both class names instead of a cast or
     * null error on the extra.
     */
    private static int carMode(Intent intent) {
        assertEquals(SCREENS + "CarRegisterActivity", opened(intent));
        return ((CarDataBean) intent.getParcelableExtra("intent_details")).intentType;
    }

    /**
     * Shared by both car tests: the two rows differ only in plate and actualCheckStatus (1 and 2),
     * and both carry update permission.
     */
    private static final String CARS = "[{\"platenum\":\"沪A00001\",\"status\":1,\"actualCheckStatus\":1,\"isHasUpdatePermission\":1},"
            + "{\"platenum\":\"沪A00002\",\"status\":1,\"actualCheckStatus\":2,\"isHasUpdatePermission\":1}]";

    @Test
    public void mineCarsOpenForViewOrChangeAndTheTitleActionAddsACar() {
        MineCarActivity activity = open(MineCarActivity.class, "getMineCarList", CARS);
        RecyclerView list = list(activity);
        assertEquals("沪A00001", text(list.getChildAt(0), R.id.tv_plate_number));
        assertEquals("沪A00002", text(list.getChildAt(1), R.id.tv_plate_number));

        // The row click follows actualCheckStatus: row 0 (status 1) opens in mode 2 and row 1
        // (status 2) opens in mode 4.
        list.getChildAt(0).performClick();
        assertEquals(2, carMode(started(activity)));
        list.getChildAt(1).performClick();
        assertEquals(4, carMode(started(activity)));
        // the row buttons: 查看 read-only, 修改 for change, whatever the car's status
        list.getChildAt(1).findViewById(R.id.btn_one).performClick();
        assertEquals(2, carMode(started(activity)));
        list.getChildAt(0).findViewById(R.id.btn_two).performClick();
        assertEquals(4, carMode(started(activity)));

        // a new car is the driver's own, under the driver's id from the user store
        MMKV.mmkvWithID("cache_user").encode("cache_driver_id", "D7");
        shown(activity, "添加车辆").performClick();
        Intent add = started(activity);
        // The title action opens in mode 3; driverId and carOwner are joined so one assert checks
        // both ("D7" from the store, carOwner 1).
        assertEquals(3, carMode(add));
        CarDataBean car = add.getParcelableExtra("intent_details");
        assertEquals("D7 1", car.driverId + " " + car.carOwner);
    }

    @Test
    public void managedCarsOpenFromTheRowAndItsButtons() {
        // Same CARS body as the driver's own list, but under the management path.
        CarManagementActivity activity = open(CarManagementActivity.class, "getCarManagementList", CARS);
        RecyclerView list = list(activity);
        assertEquals("沪A00002", text(list.getChildAt(1), R.id.tv_plate_number));

        list.getChildAt(1).findViewById(R.id.btn_one).performClick();
        assertEquals(2, carMode(started(activity)));
        list.getChildAt(0).findViewById(R.id.btn_two).performClick();
        assertEquals(4, carMode(started(activity)));
        // A row click with actualCheckStatus 1 opens mode 2 here as well.
        list.getChildAt(0).performClick();
        assertEquals(2, carMode(started(activity)));
    }

    @Test
    public void workJobsOpenTheirDetails() {
        // The jobStatus list is seeded before the screen opens and holds the value 3 that both
        // rows carry.
        MMKV.defaultMMKV().encode("jobStatus", "[{\"text\":\"执行中\",\"value\":\"3\"}]");
        WorkManagementActivity activity = open(WorkManagementActivity.class, "getWorkJobList",
                "[{\"jobid\":\"J1\",\"billno\":\"B001\",\"status\":3,\"goodsweight\":20,\"deliverytime\":0},{\"jobid\":\"J2\",\"billno\":\"B002\",\"status\":3,\"goodsweight\":20,\"deliverytime\":0}]");
        RecyclerView list = list(activity);
        // The row adds the "运单号：" prefix to billno.
        assertEquals("运单号：B001", text(list.getChildAt(0), R.id.txt_mainjob_code));
        assertEquals("运单号：B002", text(list.getChildAt(1), R.id.txt_mainjob_code));

        list.getChildAt(1).performClick();
        assertEquals(BOSS + "WorkJobDetailsActivity", opened(started(activity)));
    }

    @Test
    public void driverManagementAddsADriver() {
        // No body is put and no rows are awaited; only the title action is checked.
        DriverManagementActivity activity = open(DriverManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverManagementActivity.class));
        shown(activity, "添加司机").performClick();
        assertEquals(BOSS + "EmployDriverRegisterActivity", opened(started(activity)));
    }

    @Test
    public void acceptCarChecksOnlyATakeableCarAndSubmitsIt() {
        // Row 0 has status 2 and row 1 has status 4; only the status-2 row gets the "[不可接]"
        // suffix.
        AcceptCarActivity activity = open(AcceptCarActivity.class, "getSelectCarList",
                "[{\"plateNum\":\"沪A00001\",\"status\":2},{\"plateNum\":\"沪A00002\",\"status\":4}]");
        RecyclerView list = list(activity);
        assertEquals("沪A00001[不可接]", text(list.getChildAt(0), R.id.tv_car_select));
        assertEquals("沪A00002", text(list.getChildAt(1), R.id.tv_car_select));

        // With nothing picked, confirming only toasts and starts nothing.
        shown(activity, "确认接车").performClick();
        assertEquals("请选择车辆！", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));

        // Clicking the status-2 row leaves its radio button unchecked, while the status-4 row
        // becomes checked.
        list.getChildAt(0).performClick();
        assertFalse(((RadioButton) list.getChildAt(0).findViewById(R.id.rb_car_select)).isChecked());
        list.getChildAt(1).performClick();
        assertTrue(((RadioButton) list.getChildAt(1).findViewById(R.id.rb_car_select)).isChecked());
        shown(activity, "确认接车").performClick();
        assertEquals(SCREENS + "SubmitCarActivity", opened(started(activity)));
    }

    @Test
    public void fuelCardsOpenTheCardDetail() {
        FuelCardListActivity activity = open(FuelCardListActivity.class, "getFuelCardList",
                "[{\"fuelId\":\"F1\",\"fuelCardProvider\":\"中石化\",\"viceNo\":\"1001\"},{\"fuelId\":\"F2\",\"fuelCardProvider\":\"中石油\",\"viceNo\":\"2002\"}]");
        RecyclerView list = list(activity);
        assertEquals("中石化", text(list.getChildAt(0), R.id.tv_fuel_card_provider));
        assertEquals("2002", text(list.getChildAt(1), R.id.tv_fuel_card_no));

        // The clicked row's FuelCardListBean goes as a Serializable under "intent_details", so
        // fuelId F2 proves it is row 1's bean.
        list.getChildAt(1).performClick();
        Intent intent = started(activity);
        assertEquals(MyFuelCardInfoActivity.class.getName(), opened(intent));
        assertEquals("F2", ((FuelCardListBean) intent.getSerializableExtra("intent_details")).fuelId);
    }

    @Test
    public void fuelRecordsAreAskedForTheGivenCard() {
        server.put("getOilRecordList", "[{\"gasstation\":\"一号站\",\"addDate\":0},{\"gasstation\":\"二号站\",\"addDate\":0}]");
        // The card id arrives only through the "intent_fuel_id" extra and must reappear as the
        // fuelId field of the request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuelCardRecordActivity.class)
                .putExtra("intent_fuel_id", "F9");
        RecyclerView list = list(open(FuelCardRecordActivity.class, intent));
        assertEquals("加油站：一号站", text(list.getChildAt(0), R.id.tv_oil_station));
        assertEquals("加油站：二号站", text(list.getChildAt(1), R.id.tv_oil_station));
        assertEquals("F9", last("getOilRecordList").fields.get("fuelId"));
    }

    @Test
    public void motorcadesShowAndTheEmptyAndErrorStatesRetry() {
        // A code-500 body is treated as a failure and shows the error hint, not rows.
        MyMotorcadeListActivity activity = open(MyMotorcadeListActivity.class, "getMotorcadeList",
                "{\"code\":500,\"msg\":\"服务繁忙\"}");
        until(() -> shown(activity, "请求出错，请稍后再试") != null);

        // An empty array on retry gives the empty-state hint.
        server.put("getMotorcadeList", "[]");
        retry(activity, "请求出错，请稍后再试");
        until(() -> shown(activity, "暂无数据") != null);

        server.put("getMotorcadeList", "[{\"teamName\":\"一队\"},{\"teamName\":\"二队\"}]");
        retry(activity, "暂无数据");
        RecyclerView list = list(activity);
        // Once rows arrive, the empty hint is no longer shown.
        assertNull(shown(activity, "暂无数据"));
        assertEquals("车队名称：一队", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("车队名称：二队", text(list.getChildAt(1), R.id.tv_name));
    }

    @Test
    public void lawClausesOpenTheirPage() {
        // The rows are shown in body order: category 1 first, then category 0.
        LawClauseAndPlatformRulesActivity activity = open(LawClauseAndPlatformRulesActivity.class, "getLawClauseList",
                "[{\"category\":1,\"name\":\"平台规则\",\"url\":\"http://127.0.0.1/rule\"},{\"category\":0,\"name\":\"法律条款\",\"url\":\"http://127.0.0.1/law\"}]");
        RecyclerView list = list(activity);
        assertEquals("平台规则", text(list.getChildAt(0), R.id.tv_txt));
        assertEquals("法律条款", text(list.getChildAt(1), R.id.tv_txt));

        list.getChildAt(0).performClick();
        // A clause row opens BrowserActivity.
        assertEquals(SCREENS + "BrowserActivity", opened(started(activity)));
    }

    @Test
    public void publishedSourcesOpenTheSource() {
        // publishedSourcesType is seeded with the value "0" that both rows' type carries.
        MMKV.defaultMMKV().encode("publishedSourcesType", "[{\"text\":\"整车\",\"value\":\"0\"}]");
        MyPublishSourcesListActivity activity = open(MyPublishSourcesListActivity.class, "getPublishSourcesList",
                "[{\"type\":\"0\",\"goodsName\":\"钢材\"},{\"type\":\"0\",\"goodsName\":\"煤炭\"}]");
        RecyclerView list = list(activity);
        assertEquals("钢材", text(list.getChildAt(0), R.id.tv_goods_item_name));
        assertEquals("煤炭", text(list.getChildAt(1), R.id.tv_goods_item_name));

        list.getChildAt(1).performClick();
        assertEquals(BOSS + "MyPublishGoodsSourceActivity", opened(started(activity)));
    }
}
