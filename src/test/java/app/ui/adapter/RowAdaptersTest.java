/*
 * Feeds beans to each list adapter and checks what the rows show. setUp seeds the default MMKV
 * store with code tables of text and value pairs, and the adapters show the text for a bean's
 * code. Each test hands beans to show and reads views back by row and id. show keeps one
 * RecyclerView and swaps the adapter only when it changes, so a second call with the same adapter
 * rebinds the existing rows; this is how the tests catch view state left over from the bean a row
 * showed before. Expected times are built with time() in the default zone rather than written out,
 * so the checks hold in any zone.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.CarDataBean;
import com.syreno.truckmarket.ui.model.GoodsSourceListBean;
import com.syreno.truckmarket.ui.model.ImgAndTxtBean;
import com.syreno.truckmarket.ui.model.JobListBean;
import com.syreno.truckmarket.ui.model.MotorcadeDataBean;
import com.syreno.truckmarket.ui.model.OfferListBean;
import com.syreno.truckmarket.ui.model.OilBean;
import com.syreno.truckmarket.ui.model.PhotoBean;
import com.syreno.truckmarket.ui.model.SelectCarListBean;
import com.syreno.truckmarket.ui.model.TruckOrderBean;
import com.syreno.truckmarket.ui.model.WorkJobBean;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** What each list row shows for the beans given to its adapter. */
@RunWith(RobolectricTestRunner.class)
public class RowAdaptersTest {

    private Activity activity;
    private RecyclerView list;
    /**
     * Adapter currently attached to list; lets show skip setAdapter when the same adapter is
     * reused.
     */
    private BaseQuickAdapter<?, ?> shown;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        activity.setContentView(list);
        // Each entry is JSON of text/value pairs, e.g. category H01 shows as 重型货车; a code with no
        // entry, like gastype 9, shows empty text.
        MMKV store = MMKV.defaultMMKV();
        store.encode("registCarType", "[{\"text\":\"重型货车\",\"value\":\"H01\"}]");
        store.encode("fuelType", "[{\"text\":\"柴油\",\"value\":\"B\"}]");
        store.encode("gasType", "[{\"text\":\"0号柴油\",\"value\":\"1\"}]");
        store.encode("appJoinTeamType", "[{\"text\":\"挂靠\",\"value\":\"1\"}]");
        store.encode("workType", "[{\"text\":\"出口\",\"value\":\"1\"}]");
        store.encode("contractSignWay", "[{\"text\":\"线上签约\",\"value\":\"1\"}]");
        // Status 3 and 6 are the two order states the tests use: 3 shows 执行中, 6 hides the status.
        store.encode("mainJobStatus", "[{\"text\":\"执行中\",\"value\":\"3\"},{\"text\":\"已完成\",\"value\":\"6\"}]");
        store.encode("jobStatus", "[{\"text\":\"执行中\",\"value\":\"3\"},{\"text\":\"已完成\",\"value\":\"6\"}]");
        store.encode("settleAccording", "[{\"text\":\"按磅单结算\",\"value\":\"1\"}]");
        store.encode("jobGenGoodsSourceFlag", "[{\"text\":\"已发布\",\"value\":\"1\"}]");
        // Type 2 shows 集港 with port addresses; type 1 switches the row to the ship section.
        store.encode("publishedSourcesType", "[{\"text\":\"整车\",\"value\":\"0\"},{\"text\":\"船运大厅\",\"value\":\"1\"},{\"text\":\"集港\",\"value\":\"2\"}]");
        store.encode("publishedSourcesGoodsWeight", "[{\"text\":\"吨\",\"value\":\"1\"}]");
        store.encode("yesOrNo", "[{\"text\":\"是\",\"value\":\"1\"}]");
        store.encode("fileVisitPrefix", "/files/");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T> void show(BaseQuickAdapter adapter, T... items) {
        // A fresh ArrayList is passed because Arrays.asList is fixed-size and the adapter may
        // later add to or remove from its data list.
        adapter.setList(new ArrayList<>(Arrays.asList(items)));
        // Without this guard, each show would attach a new adapter and build fresh rows, and
        // leftover state from a previous bind would never be seen.
        if (shown != adapter) {
            list.setAdapter(adapter);
            shown = adapter;
        }
    }

    /**
     * Rows are addressed by child index, which matches the position while all rows fit on screen.
     */
    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private int visibility(int row, int id) {
        return list.getChildAt(row).findViewById(id).getVisibility();
    }

    /**
     * Reads the color for the view's current state, so state lists resolve as they are drawn.
     */
    private int textColor(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getCurrentTextColor();
    }

    /**
     * Resolves a color resource to ARGB for comparison with a view's current color.
     */
    private int color(int res) {
        return activity.getResources().getColor(res);
    }

    /**
     * Robolectric records the resource id a drawable was created from, so icons are compared by
     * R.drawable id rather than by pixels.
     */
    private int imageRes(int row, int id) {
        return Shadows.shadowOf(((ImageView) list.getChildAt(row).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Uses the default locale and time zone, the same ones used when the expected text is built.
     */
    private static String time(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * status and actualCheckStatus choose the audit label; licenceDays and roadDays are the days
     * left on the two certificates, kept as strings so empty and null can be tried.
     */
    private static CarDataBean car(int status, int actual, String licenceDays, String roadDays) {
        CarDataBean car = new CarDataBean();
        car.status = status;
        car.actualCheckStatus = actual;
        car.auditmemo = "照片模糊";
        car.platenum = "沪A12345";
        car.ownername = "张三";
        car.category = "H01";
        car.fueltype = "B";
        car.vehicletonnage = 30.5;
        car.createdate = 1700000000000L;
        car.vehicleLicenseDate = licenceDays;
        car.roadTransportCertificateDate = roadDays;
        return car;
    }

    @Test
    public void carRowShowsTheCarAndItsAuditState() {
        // Three audit states: status 1 with actual 0 passed, status 1 with actual 2 needs changes,
        // status 0 under review.
        show(new CarListAdapter(), car(1, 0, "15", "0"), car(1, 2, "", "-3"), car(0, 0, null, "7"));

        assertEquals("沪A12345", text(0, R.id.tv_plate_number));
        assertEquals("所有人：张三", text(0, R.id.tv_driver_name));
        assertEquals("车辆类型: 重型货车", text(0, R.id.tv_car_type));
        assertEquals("能源类型：柴油", text(0, R.id.tv_energy_type));
        assertEquals("核定载质量: 30.5吨", text(0, R.id.tv_ratified_load_capacity));
        assertEquals("注册时间: " + time(1700000000000L, "yyyy-MM-dd HH:mm"), text(0, R.id.tv_create_time));
        assertEquals("审核通过", text(0, R.id.tv_result_type));
        assertEquals(color(R.color.green_16a085), textColor(0, R.id.tv_result_type));
        assertEquals(R.drawable.ic_succeed, imageRes(0, R.id.iv_result_type));
        // 15 days left shows " 15天" in the warning color; "0" shows 今日到期.
        assertEquals(" 15天", text(0, R.id.tv_warning_one));
        assertEquals(color(R.color.toast_warn_color), textColor(0, R.id.tv_warning_one));
        assertEquals("今日到期", text(0, R.id.tv_warning_two));
        assertEquals(View.GONE, visibility(0, R.id.btn_two));

        // actualCheckStatus 2 overrides status 1: the memo follows 资料需修改 in red, and the second
        // button shows.
        assertEquals("资料需修改：照片模糊", text(1, R.id.tv_result_type));
        assertEquals(color(R.color.red_c0392b), textColor(1, R.id.tv_result_type));
        // Both the empty string and -3 read as expired.
        assertEquals("已超期！", text(1, R.id.tv_warning_one));
        assertEquals("已超期！", text(1, R.id.tv_warning_two));
        assertEquals(View.VISIBLE, visibility(1, R.id.btn_two));

        assertEquals("审核中", text(2, R.id.tv_result_type));
        assertEquals(R.drawable.ic_progress, imageRes(2, R.id.iv_result_type));
        // A null day count also reads as expired.
        assertEquals("已超期！", text(2, R.id.tv_warning_one));
    }

    @Test
    public void rejectedCarHidesEditButtonUntilTheRowShowsAnotherCar() {
        CarListAdapter adapter = new CarListAdapter();
        // A status 2 rejection hides btn_one and shows btn_two.
        show(adapter, car(2, 0, "1", "1"));
        assertEquals("已驳回：照片模糊", text(0, R.id.tv_result_type));
        assertEquals(View.GONE, visibility(0, R.id.btn_one));
        assertEquals(View.VISIBLE, visibility(0, R.id.btn_two));

        // Rebinding the same row with a passed car must bring btn_one back and hide btn_two, which
        // needs the bind to set both visibilities every time.
        show(adapter, car(1, 0, "1", "1"));
        assertEquals(View.VISIBLE, visibility(0, R.id.btn_one));
        assertEquals(View.GONE, visibility(0, R.id.btn_two));
    }

    @Test
    public void carManageRowButtonsFollowTheUpdatePermission() {
        // In the manage list the buttons follow isHasUpdatePermission: without it both are GONE,
        // whatever the audit state.
        CarDataBean locked = car(2, 0, "1", "1");
        CarDataBean open = car(1, 0, "1", "1");
        open.isHasUpdatePermission = 1;
        show(new CarManageAdapter(), locked, open);

        assertEquals("已驳回：照片模糊", text(0, R.id.tv_result_type));
        assertEquals(View.GONE, visibility(0, R.id.btn_one));
        assertEquals(View.GONE, visibility(0, R.id.btn_two));
        assertEquals(View.VISIBLE, visibility(1, R.id.btn_one));
        assertEquals(View.VISIBLE, visibility(1, R.id.btn_two));
    }

    /**
     * The plate ends in the status, so rows can be told apart by their text.
     */
    private static SelectCarListBean selectCar(int status, String driver, boolean checked) {
        SelectCarListBean car = new SelectCarListBean();
        car.status = status;
        car.plateNum = "沪B0000" + status;
        car.curDriverName = driver;
        car.isCheck = checked;
        return car;
    }

    /**
     * Works only while the row background is a plain ColorDrawable; any other drawable makes the
     * cast throw ClassCastException.
     */
    private int background(int row, int id) {
        return ((ColorDrawable) list.getChildAt(row).findViewById(id).getBackground()).getColor();
    }

    @Test
    public void selectCarRowMarksWhichCarsCanBeTaken() {
        SelectCarAdapter adapter = new SelectCarAdapter();
        // Row 0 is a status 4 checked car, row 1 status 3 with no driver, row 2 status 1 with a
        // driver.
        show(adapter, selectCar(4, null, true), selectCar(3, null, false), selectCar(1, "李四", false));

        assertEquals("沪B00004", text(0, R.id.tv_car_select));
        assertTrue(((RadioButton) list.getChildAt(0).findViewById(R.id.rb_car_select)).isChecked());
        assertEquals(color(R.color.blue_d9eefd), background(0, R.id.ll_car_select));
        // Status 3 without a driver appends [未知司机] in blue; status 1 appends [不可接] in dark grey,
        // and the driver name is not shown.
        assertEquals("沪B00003[未知司机]", text(1, R.id.tv_car_select));
        assertEquals(color(R.color.blue_207ae1), textColor(1, R.id.tv_car_select));
        assertEquals(color(dev.utils.R.color.white), background(1, R.id.ll_car_select));
        assertEquals("沪B00001[不可接]", text(2, R.id.tv_car_select));
        assertEquals(0xFF3C3C3C, textColor(2, R.id.tv_car_select));

        // Rebinding row 0 with an unchecked car must clear both the radio and the highlight left
        // by the checked car.
        show(adapter, selectCar(1, null, false));
        assertFalse(((RadioButton) list.getChildAt(0).findViewById(R.id.rb_car_select)).isChecked());
        assertEquals(color(dev.utils.R.color.white), background(0, R.id.ll_car_select));
    }

    @Test
    public void oilRecordRowShowsTheFillOrPlaceholders() {
        OilBean full = new OilBean();
        full.gastype = 1;
        full.addDate = 1700000000000L;
        full.totalPrice = "500";
        full.gaslitre = "62.5";
        full.price = "8.00";
        full.gasstation = "中石化一站";
        full.distance = "120345";
        full.driverName = "王五";
        full.platenumber = "沪C11111";
        // Only gastype and addDate are set; gastype 9 has no entry in gasType.
        OilBean empty = new OilBean();
        empty.gastype = 9;
        empty.addDate = 1700000000000L;
        show(new OilRecordAdapter(), full, empty);

        assertEquals("0号柴油", text(0, R.id.tv_oil_type));
        assertEquals("加油时间：" + time(1700000000000L, "yyyy-MM-dd HH:mm:ss"), text(0, R.id.tv_create_time));
        assertEquals("￥ 500", text(0, R.id.tv_oil_amount));
        assertEquals("62.5L", text(0, R.id.tv_oil_add_num));
        assertEquals("￥ 8.00/L", text(0, R.id.tv_oil_unit_price));
        assertEquals("加油站：中石化一站", text(0, R.id.tv_oil_station));
        assertEquals("加油时里程数：120345 公里", text(0, R.id.tv_oil_mileage));
        assertEquals("王五", text(0, R.id.tv_driver_name));
        assertEquals("沪C11111", text(0, R.id.tv_plate_number));

        // Missing values become 暂无 inside the usual prefix and suffix, e.g. a null totalPrice
        // gives "￥ 暂无"; the unknown gastype gives empty text.
        assertEquals("", text(1, R.id.tv_oil_type));
        assertEquals("￥ 暂无", text(1, R.id.tv_oil_amount));
        assertEquals("暂无L", text(1, R.id.tv_oil_add_num));
        assertEquals("加油站：暂无", text(1, R.id.tv_oil_station));
        assertEquals("暂无", text(1, R.id.tv_plate_number));
    }

    @Test
    public void offerMotorcadeAndImageTextRows() {
        // createTime is epoch millis in a string; the row with no time shows empty text.
        OfferListBean newest = new OfferListBean();
        newest.createTime = "1700000000000";
        newest.price = "3200";
        OfferListBean older = new OfferListBean();
        older.price = "3300";
        show(new OfferAdapter(R.layout.offer_item), newest, older);
        assertEquals(time(1700000000000L, "yyyy-MM-dd HH:mm:ss"), text(0, R.id.tv_create_time));
        assertEquals("￥3200", text(0, R.id.tv_my_quote));
        // The first row's price is red and later rows use black65.
        assertEquals(color(R.color.redED5C5C), textColor(0, R.id.tv_my_quote));
        assertEquals("", text(1, R.id.tv_create_time));
        assertEquals(color(com.hjq.base.R.color.black65), textColor(1, R.id.tv_my_quote));

        MotorcadeDataBean team = new MotorcadeDataBean();
        team.teamName = "顺达车队";
        // joinType "1" shows 挂靠 from appJoinTeamType.
        team.joinType = "1";
        team.joinTime = 1700000000000L;
        MotorcadeDataBean bare = new MotorcadeDataBean();
        show(new MotorcadeAdapter(), team, bare);
        assertEquals("车队名称：顺达车队", text(0, R.id.tv_name));
        assertEquals("加盟方式：挂靠", text(0, R.id.tv_type));
        assertEquals("加盟时间：" + time(1700000000000L, "yyyy-MM-dd"), text(0, R.id.tv_time));
        // An empty bean keeps the labels and leaves the values blank.
        assertEquals("加盟方式：", text(1, R.id.tv_type));
        assertEquals("加盟时间：", text(1, R.id.tv_time));

        ImgAndTxtBean rule = new ImgAndTxtBean();
        // Category 1 picks the platform-rule icon; the unset category of the second bean picks the
        // law-clause icon.
        rule.category = 1;
        rule.name = "平台规则";
        ImgAndTxtBean law = new ImgAndTxtBean();
        law.name = "法律条款";
        show(new ImageTextAdapter(), rule, law);
        assertEquals("平台规则", text(0, R.id.tv_txt));
        assertEquals(R.drawable.ic_platform_rule, imageRes(0, R.id.iv_top_img));
        assertEquals(R.drawable.ic_law_clause, imageRes(1, R.id.iv_top_img));
    }

    @Test
    public void photoRowShowsTheErrorImageForAMissingPhoto() {
        PhotoBean photo = new PhotoBean();
        photo.photoUrl = "missing.jpg";
        // A photo that cannot be loaded leaves the error drawable in the image view.
        show(new PhotoAdapter(new ArrayList<>()), photo);
        assertEquals(R.drawable.ic_photo_load_error, imageRes(0, R.id.iv_add_photo));
    }

    /**
     * carriage is per job; the order row adds them up.
     */
    private static JobListBean job(int jobtype, double carriage) {
        JobListBean job = new JobListBean();
        job.jobtype = jobtype;
        job.carriage = carriage;
        job.goodsname = "钢材";
        job.goodstype = "卷钢";
        job.goodscount = 3;
        job.goodsunit = "件";
        job.goodsweight = 25.0;
        job.containerplace = "上海港";
        job.deliveryplace = "苏州";
        job.containertime = 1700000000000L;
        job.deliverytime = 1700003600000L;
        job.settleAccording = 1;
        return job;
    }

    private static TruckOrderBean order(int status, JobListBean... jobs) {
        TruckOrderBean order = new TruckOrderBean();
        order.mainjobcode = "M001";
        order.status = status;
        order.worktype = 1;
        order.contractSignWay = 1;
        order.jobList = new ArrayList<>(Arrays.asList(jobs));
        return order;
    }

    @Test
    public void myWorksRowSumsTheJobsAndShowsTheOrderState() {
        MyWorksAdapter adapter = new MyWorksAdapter();
        // Row 0 sums its jobs' carriage, 1200 + 800 = 2000, shown as 2000元; row 1 has carriage 0,
        // shown as 待定.
        show(adapter, order(3, job(9, 1200), job(9, 800)), order(6, job(2, 0)));

        assertEquals("单号：M001", text(0, R.id.txt_mainjob_code));
        assertEquals("2000元", text(0, R.id.txt_price));
        assertEquals("上海港", text(0, R.id.txt_place_container));
        // Name/type, then count with unit, then weight 25.0 printed without decimals as 25吨.
        assertEquals("钢材/卷钢  3件  25吨", text(0, R.id.txt_goods_detail));
        assertEquals("出口", text(0, R.id.tv_work_type));
        assertEquals("线上签约", text(0, R.id.tv_work_contract));
        assertEquals("执行中", text(0, R.id.txt_status));
        // With settleAccording 1, jobtype 9 shows the table text, jobtype 2 shows 按签收单结算 and
        // jobtype 1 shows 按装箱单结算.
        assertEquals("按磅单结算", text(0, R.id.txt_duihuakuang));
        // jobtype 9 selects the icon_sanhuo image.
        assertEquals(R.mipmap.icon_sanhuo, imageRes(0, R.id.img_job_type));
        assertEquals("要求装货时间：" + time(1700000000000L, "yyyy-MM-dd HH:mm"), text(0, R.id.txt_time));
        assertEquals(View.VISIBLE, visibility(0, R.id.txt_job_num));

        assertEquals("待定", text(1, R.id.txt_price));
        assertEquals("按签收单结算", text(1, R.id.txt_duihuakuang));
        // Row 1 shows the required unloading time from deliverytime, row 0 the loading time from
        // containertime.
        assertEquals("要求卸货时间：" + time(1700003600000L, "yyyy-MM-dd HH:mm"), text(1, R.id.txt_time));
        // Status 6 hides the status GONE and leaves the dispatch text and job count INVISIBLE.
        assertEquals(View.GONE, visibility(1, R.id.txt_status));
        assertEquals(View.INVISIBLE, visibility(1, R.id.txt_diaodu));
        assertEquals(View.INVISIBLE, visibility(1, R.id.txt_job_num));

        // Rebinding row 1 with a status 3 order must restore the status and dispatch views, so the
        // bind sets each of them on every pass.
        show(adapter, order(3, job(1, 100)), order(3, job(1, 100)));
        assertEquals("按装箱单结算", text(1, R.id.txt_duihuakuang));
        assertEquals(View.VISIBLE, visibility(1, R.id.txt_status));
        assertEquals(View.VISIBLE, visibility(1, R.id.txt_diaodu));
    }

    /**
     * deliverytime 0 exercises the blank unloading time, and isCheck mirrors canCheck.
     */
    private static WorkJobBean workJob(int status, int jobtype, boolean canCheck) {
        WorkJobBean job = new WorkJobBean();
        job.billno = "B100";
        job.status = status;
        job.jobtype = jobtype;
        job.goodsname = "煤";
        job.goodscount = 2;
        job.goodsweight = 30.0;
        job.containerplace = "天津";
        job.deliveryplace = "北京";
        job.containertime = 1700000000000L;
        job.deliverytime = 0L;
        job.settleAccording = 1;
        job.isCanCheck = canCheck;
        job.isCheck = canCheck;
        return job;
    }

    @Test
    public void workJobRowShowsTheJobAndItsSelection() {
        WorkJobBean published = workJob(3, 9, false);
        published.customerPrice = "880";
        published.genGoodsSourceFlag = 1;
        WorkJobAdapter adapter = new WorkJobAdapter();
        show(adapter, published, workJob(6, 2, true));

        assertEquals("运单号：B100", text(0, R.id.txt_mainjob_code));
        assertEquals("880元", text(0, R.id.txt_price));
        // No goods type or unit here: name, count and weight, 煤  2  30吨.
        assertEquals("煤  2  30吨", text(0, R.id.txt_goods_detail));
        assertEquals("已发布", text(0, R.id.txt_is_publish));
        assertEquals("执行中", text(0, R.id.txt_status));
        // This row formats times with seconds.
        assertEquals("要求装货时间：" + time(1700000000000L, "yyyy-MM-dd HH:mm:ss"), text(0, R.id.txt_time));
        // A job that cannot be checked hides its checkbox GONE.
        assertEquals(View.GONE, visibility(0, R.id.tv_select_checkbox));

        assertEquals("待定", text(1, R.id.txt_price));
        assertEquals(View.INVISIBLE, visibility(1, R.id.txt_is_publish));
        // A deliverytime of 0 leaves the text after the label blank.
        assertEquals("要求卸货时间：", text(1, R.id.txt_time));
        assertEquals(View.GONE, visibility(1, R.id.txt_status));
        // Status 6 hides the status and makes the dispatch image INVISIBLE.
        assertEquals(View.INVISIBLE, visibility(1, R.id.img_diaodu));
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.tv_select_checkbox)).isChecked());

        // Rebinding the same rows with status 3 must bring both views back.
        show(adapter, workJob(3, 1, false), workJob(3, 1, false));
        assertEquals("按装箱单结算", text(1, R.id.txt_duihuakuang));
        assertEquals(View.VISIBLE, visibility(1, R.id.img_diaodu));
        assertEquals(View.VISIBLE, visibility(1, R.id.txt_status));
    }

    /**
     * Times are epoch millis as strings; validTime lies an hour ahead, so the countdown is still
     * running.
     */
    private static GoodsSourceListBean goods(String type, String model) {
        GoodsSourceListBean goods = new GoodsSourceListBean();
        goods.type = type;
        goods.model = model;
        goods.goodsName = "玉米";
        goods.goodsWeight = "30";
        goods.goodsUnit = "1";
        goods.isTaxInclusive = "1";
        goods.customerName = "粮油公司";
        goods.expectedPrice = "120";
        goods.calculationMethod = "0";
        goods.provincesStart = "山东";
        goods.pointOfOrigin = "青岛";
        goods.provincesEnd = "上海";
        goods.destination = "浦东";
        goods.port = "青岛港";
        goods.endPort = "洋山港";
        goods.loadingStartTime = "1700000000000";
        goods.deliveryTime = "1700003600000";
        goods.validTime = String.valueOf(System.currentTimeMillis() + 3600000L);
        return goods;
    }

    @Test
    public void goodsSourceRowFollowsItsTypeAndModel() {
        // Model 1 is 议价 and shows the offer block with count, newest and lowest prices.
        GoodsSourceListBean bargain = goods("2", "1");
        bargain.totalQuotation = "4";
        bargain.newPrice = "115";
        bargain.lowPrice = "110";
        // Model 2 is 抢单 without offers; a validTime of 1000 ms after the epoch has long passed, so
        // the row shows the disabled time instead of a countdown.
        GoodsSourceListBean hall = goods("1", "2");
        hall.isAssignShipRequirement = "1";
        hall.loadingDays = "3";
        hall.calculationMethod = "1";
        hall.validTime = "1000";
        GoodsSourceAdapter adapter = new GoodsSourceAdapter();
        show(adapter, bargain, hall);

        assertEquals("议价", text(0, R.id.tv_goods_item_type));
        assertEquals(View.VISIBLE, visibility(0, R.id.ll_goods_item_offer));
        assertEquals("4", text(0, R.id.tv_goods_item_number_offer));
        assertEquals("最新：￥115", text(0, R.id.tv_goods_item_newest_offer));
        assertEquals("最低：￥110", text(0, R.id.tv_goods_item_minimum_offer));
        assertEquals("集港", text(0, R.id.tv_goods_item_goods_type));
        // calculationMethod 0 with goodsUnit 1 prices per 吨; calculationMethod 1 prices per 车, as
        // row 1 shows.
        assertEquals("￥120/吨", text(0, R.id.tv_goods_item_price));
        // Port-type rows show the port as the load area with the origin city beneath it, and hide
        // the load time.
        assertEquals("装", text(0, R.id.tv_ignore_goods_item_three));
        assertEquals("青岛港", text(0, R.id.tv_goods_item_load_area));
        assertEquals("青岛", text(0, R.id.tv_goods_item_three_one));
        assertEquals(View.GONE, visibility(0, R.id.tv_goods_item_load_time));
        assertEquals(View.VISIBLE, visibility(0, R.id.tv_countdown_time));
        // Weight with its unit, then 含税 for isTaxInclusive 1, then the customer.
        assertEquals("30吨/含税/粮油公司", text(0, R.id.tv_goods_item_description));
        assertEquals(View.GONE, visibility(0, R.id.ll_item_ship));

        assertEquals("抢单", text(1, R.id.tv_goods_item_type));
        assertEquals(View.GONE, visibility(1, R.id.ll_goods_item_offer));
        assertEquals("￥120/车", text(1, R.id.tv_goods_item_price));
        assertEquals(View.VISIBLE, visibility(1, R.id.ll_item_ship));
        assertEquals(View.GONE, visibility(1, R.id.rl_item_car));
        assertEquals("指定", text(1, R.id.tv_goods_item_ship_require));
        assertEquals("30吨", text(1, R.id.tv_goods_item_weight_require));
        // loadingStartTime formatted as yyyyMMddHHmmss, then + and loadingDays.
        assertEquals(time(1700000000000L, "yyyyMMddHHmmss") + "+3", text(1, R.id.tv_goods_item_load_date));
        assertEquals(View.GONE, visibility(1, R.id.tv_countdown_time));
        assertEquals(View.VISIBLE, visibility(1, R.id.tv_time_disabled));

        // Type 0 with a null price shows 电议, and a null tax flag shows 不含税.
        GoodsSourceListBean whole = goods("0", "2");
        whole.expectedPrice = null;
        whole.isTaxInclusive = null;
        show(adapter, whole);
        assertEquals(View.GONE, visibility(0, R.id.ll_goods_item_offer));
        assertEquals("电议/吨", text(0, R.id.tv_goods_item_price));
        assertEquals(View.GONE, visibility(0, R.id.tv_ignore_goods_item_three));
        assertEquals(View.VISIBLE, visibility(0, R.id.tv_goods_item_load_time));
        // For this type, loadingStartTime is shown raw while deliveryTime is formatted.
        assertEquals("1700000000000", text(0, R.id.tv_goods_item_load_time));
        assertEquals(time(1700003600000L, "yyyyMMddHHmmss"), text(0, R.id.tv_goods_item_upload_time));
        assertEquals("30吨/不含税/粮油公司", text(0, R.id.tv_goods_item_description));
    }
}
