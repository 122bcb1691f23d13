/*
 * Robolectric tests that drive CarRegisterActivity against a local BackendServer that replies with
 * canned JSON for each endpoint, plus MMKV dictionaries seeded before each test. Every test opens
 * the screen through its own static start with a CarDataBean, and the bean's intentType picks the
 * mode: 1 hands the bean back, 2 is read-only, 3 is new and 4 is change. The photo picker is
 * shadowed so that it only captures its listener, and tests feed picture paths to that listener
 * themselves. Requests are checked afterwards through sent(path), and asynchronous replies are
 * awaited with AppRun.until and settle. setUp must run first because it starts the server and
 * points EasyConfig at it before any screen opens.
 */
package com.syreno.truckmarket.ui.activity;

import static com.syreno.truckmarket.AppRun.inDialog;
import static com.syreno.truckmarket.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.base.BaseActivity;
import com.syreno.truckmarket.AppRun;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.CarDataBean;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import backend.BackendServer;
import com.hjq.http.EasyConfig;

import dev.utils.common.DateUtils;

/** The car registration screen in its modes, its photo slots with upload and OCR, and its submit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CarRegisterActivityTest.ShadowImageSelect.class,
        instrumentedPackages = "com.syreno.truckmarket.ui.activity.ImageSelectActivity")
public class CarRegisterActivityTest {

    /** Stands for the photo picker, another screen: keeps the listener the screen hands it. */
    @Implements(ImageSelectActivity.class)
    public static class ShadowImageSelect {
        /**
         * Static, so it outlives a test; setUp nulls it so that a listener left over from an
         * earlier test cannot pass takePhoto's picker-opened check.
         */
        static ImageSelectActivity.OnPhotoSelectListener listener;

        @Implementation
        protected static void start(BaseActivity activity, ImageSelectActivity.OnPhotoSelectListener l) {
            // Capturing the listener instead of starting the picker means no picker activity runs,
            // and the test decides which paths come back as selected.
            listener = l;
        }
    }

    private BackendServer server;
    private Application app;
    private CarRegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        // Default replies are a free plate (isRegister 0), an empty carRegister body and no
        // agreement query. Tests swap single endpoints with server.put.
        server = new BackendServer("{\"getCanRegisterPlate\":{\"isRegister\":0},\"carRegister\":{},"
                + "\"getCarIsQueryAgreement\":{\"isQueryAgreement\":0}}", 0).start();
        // Has to happen before open, because the screen's requests go to whatever server
        // EasyConfig holds when they are sent.
        EasyConfig.getInstance().setServer(server.url());
        app = RuntimeEnvironment.getApplication();
        MMKV store = MMKV.defaultMMKV();
        // Dictionaries are JSON arrays of text/value pairs that the screen maps both ways: plate
        // colour code "2" is shown as 黄色 in read-only mode, and picking 蓝色 writes "1" back to the
        // bean.
        store.encode("plateNumberColor", "[{\"text\":\"黄色\",\"value\":\"2\"},{\"text\":\"蓝色\",\"value\":\"1\"}]");
        store.encode("registCarType", "[{\"text\":\"重型半挂牵引车\",\"value\":\"Q11\"}]");
        store.encode("fuelType", "[{\"text\":\"柴油\",\"value\":\"B\"}]");
        store.encode("fileVisitPrefix", "/files/");
        ShadowImageSelect.listener = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The start Intent is built by the screen's own static start from a throwaway host, so the
     * bean is packed exactly as production packs it. Calling open again replaces the activity
     * field, and view/text then read from the new instance.
     */
    private CarRegisterActivity open(CarDataBean bean) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CarRegisterActivity.start(host, bean);
        Intent intent = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(CarRegisterActivity.class, intent).setup().get();
        return activity;
    }

    /**
     * Mode 3 with every other field at its default, so the form starts empty.
     */
    private static CarDataBean newBean() {
        CarDataBean bean = new CarDataBean();
        bean.intentType = 3;
        return bean;
    }

    /**
     * Fills every item that submit checks, so a test can clear one field and see which refusal
     * appears. registdate is parsed from "2020-01-15", and that string is what read-only mode
     * shows.
     */
    private static CarDataBean fullBean(int intentType) {
        CarDataBean bean = new CarDataBean();
        bean.intentType = intentType;
        bean.carOwner = 1;
        bean.driverId = "D1";
        bean.drivingLicenseFrontPhoto = "front.jpg";
        bean.drivingLicenseBackPhoto = "back.jpg";
        bean.carAllPhoto = "all.jpg";
        bean.carHeardPhoto = "head.jpg";
        bean.carTailPhoto = "tail.jpg";
        bean.yearValidity = "year.jpg";
        bean.platenum = "闽D12345";
        bean.vehicleplatecolorcode = "2";
        bean.category = "Q11";
        bean.fueltype = "B";
        bean.vin = "LVIN1";
        bean.enginenum = "ENG1";
        bean.registcontrol = "厦门车管所";
        bean.vehicletonnage = 31;
        bean.grossmass = 49;
        bean.roadtransportcertificatenumber = "RT1";
        bean.ownername = "张三";
        bean.vehicleBrand = "解放";
        bean.outerSize = "6000x2500";
        bean.archivesNumber = "A1";
        bean.loadLicenseValidity = 1767139200000L;
        bean.drivingLicenseValidity = 1767139200000L;
        bean.registdate = DateUtils.parseLong("2020-01-15", "yyyy-MM-dd");
        return bean;
    }

    private <V extends View> V view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Exact path match, in the order the server recorded the requests, so get(0) is the first call
     * to that endpoint.
     */
    private List<BackendServer.Request> sent(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /**
     * The label is used as the assertion message, so a missing dialog entry names itself. Idling
     * afterwards runs the posted work from the click before the next assertion.
     */
    private void tap(String text) {
        View view = inDialog(text);
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    private void tapView(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * Returns null when no toast was shown since the last reset, which some tests use to prove
     * silence.
     */
    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Writes a real 60x40 PNG so that the upload has a readable file. Each call overwrites the
     * same file.
     */
    private File picture() throws Exception {
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** taps a slot, chooses 拍照 and picks a picture in the picker */
    private void takePhoto(int slotId) throws Exception {
        tapView(slotId);
        tap("拍照");
        assertNotNull("picker opened", ShadowImageSelect.listener);
        ShadowImageSelect.listener.onSelected(Collections.singletonList(picture().getPath()));
        // Cleared so that the next takePhoto proves the picker was started again and not reused.
        ShadowImageSelect.listener = null;
    }

    @Test
    public void readOnlyModeShowsTheBeanWithoutEditing() {
        // The bean's tonnage is 0, so the shown "35" can only come from this stored value.
        MMKV.defaultMMKV().encode("vehicletonnage", "35");
        CarDataBean bean = fullBean(2);
        bean.vehicletonnage = 0;
        bean.vin = null;
        bean.carOwner = 2;
        open(bean);

        assertEquals("基本信息", text(R.id.tv_basic_info_title));
        assertEquals(View.VISIBLE, view(R.id.ll_basic_info).getVisibility());
        assertEquals(View.GONE, view(R.id.fl_register).getVisibility());
        assertEquals("闽D12345", text(R.id.et_plate_no));
        assertEquals("黄色", text(R.id.tv_plate_color));
        assertEquals("35", text(R.id.et_ratified_load_capacity));
        // grossmass 49 is shown as a decimal, "49.0".
        assertEquals("49.0", text(R.id.et_total_weight));
        // A null VIN is shown as two spaces, and so is issuedate at its default 0 in the
        // opening-date field.
        assertEquals("  ", text(R.id.et_vehicle_identification_no));
        assertEquals("2020-01-15", text(R.id.tv_vehicle_license_register_date));
        assertEquals("  ", text(R.id.tv_opening_date));
        assertFalse(view(R.id.et_plate_no).isEnabled());
        assertFalse(view(R.id.tv_plate_color).isEnabled());
        assertFalse(view(R.id.sb_is_car_permission).isEnabled());
        // a non-own car: the own switch is off and the affiliation photo slot shows
        assertFalse(((CompoundButton) view(R.id.sb_is_own)).isChecked());
        assertEquals(View.VISIBLE, view(R.id.rl_car_affiliation_photo).getVisibility());
        // a photo that does not load shows the no-photo image; a tap only previews
        assertEquals(R.drawable.ic_no_photo, shadowOf(((android.widget.ImageView) view(R.id.img_operation_photo)).getDrawable()).getCreatedFromResId());
        tapView(R.id.img_operation_photo);
        assertEquals(ImagePreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The insurance slot has no photo in the bean, so the tap gives a toast and no preview.
        tapView(R.id.img_insurance_licence_photo);
        assertEquals("没有照片呀", toast());
    }

    @Test
    public void changeAndNewModesAreEditableAndTheButtonWaitsForEveryField() {
        // Mode 4 fills the form from the bean and keeps submit enabled only while every required
        // field has text. Clearing the archives number alone disables it.
        open(fullBean(4));
        assertEquals("车辆修改", activity.getTitle().toString());
        assertEquals("修 改", text(R.id.sb_register));
        assertEquals("LVIN1", text(R.id.et_vehicle_identification_no));
        assertTrue(view(R.id.et_plate_no).isEnabled());
        assertTrue(view(R.id.sb_register).isEnabled());
        ((EditText) view(R.id.et_archives_number)).setText("");
        assertFalse(view(R.id.sb_register).isEnabled());

        // Mode 3 ignores the bean's values: the plate is empty and basic info stays hidden until a
        // photo is uploaded.
        open(fullBean(3));
        assertEquals("请先上传照片信息！", text(R.id.tv_basic_info_title));
        assertEquals(View.GONE, view(R.id.ll_basic_info).getVisibility());
        assertEquals("", text(R.id.et_plate_no));
        assertEquals(View.VISIBLE, view(R.id.fl_register).getVisibility());
        assertFalse(view(R.id.sb_register).isEnabled());
        MMKV.defaultMMKV().encode("registCarType", "not json");
        // Shown dialogs pile up over a test, so the test compares counts before and after the tap.
        // A malformed registCarType adds none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tapView(R.id.tv_car_type);
        assertEquals("a bad dictionary opens nothing", dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void switchesAndPickersWriteTheBeanThatModeOneHandsBack() {
        // In mode 1 submit skips the network, finishes with RESULT_OK and returns the edited bean
        // under "intent_result_data".
        open(fullBean(1));
        CompoundButton own = view(R.id.sb_is_own);
        // Own switch off sets carOwner to 2. The permission switch turned off ends as upPermit 1.
        own.setChecked(false);
        assertEquals(View.VISIBLE, view(R.id.rl_car_affiliation_photo).getVisibility());
        ((CompoundButton) view(R.id.sb_is_car_permission)).setChecked(false);

        tapView(R.id.tv_opening_date);
        // Confirming the date picker without scrolling keeps today's date. The expected text has
        // no zero padding, matching the "yyyy-M-d" check on issuedate.
        tap("确定");
        Calendar now = Calendar.getInstance();
        String today = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
        assertEquals(today, text(R.id.tv_opening_date));

        tapView(R.id.tv_plate_color);
        assertNotNull(inDialog(activity.getString(R.string.hint_txt_plate_color)));
        tap("蓝色");
        assertEquals("蓝色", text(R.id.tv_plate_color));
        tapView(R.id.sb_register);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CarDataBean result = shadowOf(activity).getResultIntent().getParcelableExtra("intent_result_data");
        assertEquals(2, result.carOwner);
        assertEquals(1, result.upPermit);
        assertEquals("1", result.vehicleplatecolorcode);
        assertEquals(today, DateUtils.formatTime(result.issuedate, "yyyy-M-d"));
        assertTrue(activity.isFinishing());
        // Lets any pending asynchronous work run, so the empty carRegister list really means no
        // request was made.
        AppRun.settle();
        assertTrue("no request in mode 1", sent("carRegister").isEmpty());
    }

    @Test
    public void photoSlotUploadsAndFillsTheFormFromRecognisedWords() throws Exception {
        // OCR replies are word/value pairs mapped onto fields. 发证日期 "20200115" becomes
        // "2020-01-15". 检验记录 "2025年06月…" becomes the month's last day, "2025-06-30". 核定载质量
        // "49000kg" becomes "49.0".
        server.put("universalOCR", "{\"info\":[{\"word\":\"号牌号码\",\"value\":\"闽D55555\"},"
                + "{\"word\":\"车辆识别代号\",\"value\":\"LVIN9\"},{\"word\":\"发证日期\",\"value\":\"20200115\"},"
                + "{\"word\":\"检验记录\",\"value\":\"2025年06月闽D(01)\"},{\"word\":\"核定载质量\",\"value\":\"49000kg\"},"
                + "{\"word\":\"总质量\",\"value\":\"\"},{\"word\":\"燃油类型\",\"value\":\"柴油\"}]}");
        // Granted up front so that the 拍照 choice can go on to the picker.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        open(newBean());

        // An empty slot still opens its dialog, titled with the slot's name, and 删除 there only
        // asks for a photo first.
        tapView(R.id.img_vehicle_license_front_photo);
        assertNotNull(inDialog("行驶证主页照片"));
        tap("删除");
        assertEquals("请先拍照！", toast());

        takePhoto(R.id.img_vehicle_license_front_photo);
        // The plate read from the front photo is sent to getCanRegisterPlate, so the test waits
        // for that request and for the filled plate field together.
        until(() -> !sent("getCanRegisterPlate").isEmpty() && text(R.id.et_plate_no).length() > 0);
        assertEquals("VEHICLE_LICENSE_FRONT", sent("universalOCR").get(0).fields.get("type"));
        assertEquals("闽D55555", sent("getCanRegisterPlate").get(0).fields.get("plateNum"));
        assertEquals(View.VISIBLE, view(R.id.ll_basic_info).getVisibility());
        assertEquals("LVIN9", text(R.id.et_vehicle_identification_no));
        assertEquals("2020-01-15", text(R.id.tv_opening_date));
        assertEquals("2025-06-30", text(R.id.tv_vehicle_license_end_date));
        assertEquals("49.0", text(R.id.et_ratified_load_capacity));
        assertEquals("40", text(R.id.et_total_weight));
        assertEquals("柴油", text(R.id.tv_energy_type));
        assertEquals("闽D55555", text(R.id.et_plate_no));

        // the slot now holds the upload: deleting it works once
        tapView(R.id.img_vehicle_license_front_photo);
        // Reset so that a null toast proves that deleting an uploaded photo raises no complaint.
        ShadowToast.reset();
        tap("删除");
        assertNull(toast());

        // an unknown fuel type is refused; a slot without recognition only uploads
        server.put("universalOCR", "{\"info\":[{\"word\":\"燃油类型\",\"value\":\"氢能\"}]}");
        takePhoto(R.id.img_vehicle_license_reverse_photo);
        until(() -> sent("universalOCR").size() == 2 && text(R.id.tv_energy_type).isEmpty());
        assertEquals("VEHICLE_LICENSE_BACK", sent("universalOCR").get(1).fields.get("type"));
        assertEquals("无法识别出的对应的能源类型，请手动选择！", toast());
        takePhoto(R.id.img_car_head_photo);
        // Three uploads in total: front, back and car head. The OCR count stays at 2, so the head
        // slot uploads without recognition.
        until(() -> sent("uploadFile").size() == 3);
        AppRun.settle();
        assertEquals(2, sent("universalOCR").size());
    }

    @Test
    public void plateCheckOffersPickupClearsOrTellsWhyForARegisteredPlate() throws Exception {
        open(newBean());
        EditText plate = view(R.id.et_plate_no);
        // A plate check fires on the editor's done action. A free plate is kept and raises no
        // toast.
        plate.setText("闽D11111");
        plate.onEditorAction(EditorInfo.IME_ACTION_DONE);
        until(() -> sent("getCanRegisterPlate").size() == 1);
        AppRun.settle();
        assertEquals("free plate stays", "闽D11111", text(R.id.et_plate_no));
        assertNull(toast());

        // A registered plate with isAccept 0 shows the server's remark as the toast.
        server.put("getCanRegisterPlate", "{\"isRegister\":1,\"isAccept\":0,\"remark\":\"车辆正在运输中\"}");
        plate.onEditorAction(EditorInfo.IME_ACTION_DONE);
        until(() -> toast() != null);
        assertEquals("车辆正在运输中", toast());

        // With cache_transition "1" in the cache_user store, a registered plate is cleared from
        // the field with a fixed toast.
        MMKV.mmkvWithID("cache_user").encode("cache_transition", "1");
        plate.onEditorAction(EditorInfo.IME_ACTION_DONE);
        until(() -> text(R.id.et_plate_no).isEmpty());
        assertEquals("当前车牌号车辆已被注册！", toast());
        // typed into the field: checked as it changes
        plate.requestFocus();
        plate.setText("闽D33333");
        until(() -> text(R.id.et_plate_no).isEmpty());
        plate.clearFocus();

        // An empty cache_transition with isAccept 1 offers a pickup dialog instead. Confirming it
        // opens SubmitCarActivity and finishes this screen.
        MMKV.mmkvWithID("cache_user").encode("cache_transition", "");
        server.put("getCanRegisterPlate", "{\"isRegister\":1,\"isAccept\":1,\"truckId\":\"T9\"}");
        plate.setText("闽D22222");
        plate.onEditorAction(EditorInfo.IME_ACTION_DONE);
        until(() -> inDialog("当前车牌号车辆已被注册，是否直接去接车？") != null);
        tap("确定");
        assertEquals(SubmitCarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void submitRefusesTheFirstMissingItem() {
        // Both the front photo and the whole-car photo are missing, and only the front one is
        // named, so checks stop at the first missing item.
        CarDataBean bean = fullBean(4);
        bean.drivingLicenseFrontPhoto = null;
        bean.carAllPhoto = null;
        open(bean);
        tapView(R.id.sb_register);
        assertEquals("请拍摄行驶证正面照", toast());

        bean = fullBean(4);
        // A zero register date is refused with the date hint. No request reaches the server, so
        // all checks run before any network call.
        bean.registdate = 0;
        open(bean);
        tapView(R.id.sb_register);
        assertEquals(activity.getString(R.string.hint_select_date), toast());
        AppRun.settle();
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void fullFormIsSentAfterThePlateIsConfirmed() throws Exception {
        // The edited VIN must appear in carData, which shows that submit reads the form back into
        // the bean instead of sending the bean as opened.
        open(fullBean(4));
        ((EditText) view(R.id.et_vehicle_identification_no)).setText("LVIN2");
        tapView(R.id.sb_register);
        assertNotNull(inDialog("请确认注册车牌是否为：闽D12345 ?"));
        tap("确定");
        until(() -> !sent("carRegister").isEmpty());
        // After the plate is confirmed, the agreement query runs first with plate and owner name,
        // then carRegister sends driverId and the bean as JSON, where the tonnage 31 is written as
        // 31.0.
        BackendServer.Request query = sent("getCarIsQueryAgreement").get(0);
        assertEquals("闽D12345", query.fields.get("plateNum"));
        assertEquals("张三", query.fields.get("ownerName"));
        BackendServer.Request register = sent("carRegister").get(0);
        assertEquals("D1", register.fields.get("driverId"));
        String car = register.fields.get("carData");
        for (String part : new String[]{"\"vin\":\"LVIN2\"", "\"platenum\":\"闽D12345\"", "\"vehicletonnage\":31.0",
                "\"fueltype\":\"B\"", "\"carAllPhoto\":\"all.jpg\"", "\"carOwner\":1"}) {
            assertTrue(part + " in " + car, car.contains(part));
        }
        until(() -> "资料提交成功，请耐心等待审核！".equals(toast()));
        // One second after the success toast the result is set but the screen is still open. It
        // finishes only after a second more.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void companyOwnerNeedsTheAgreementOrAnAffiliationPhoto() throws Exception {
        CarDataBean bean = fullBean(4);
        bean.ownername = "厦门某某运输有限公司";
        // An owner name that is not a person's makes the screen switch the car to non-own with a
        // toast and show the affiliation slot. Because isQueryAgreement is 1, it also shows an
        // agreement dialog.
        server.put("getCarIsQueryAgreement", "{\"isQueryAgreement\":1,\"agreementUrl\":\"http://127.0.0.1/a.html\","
                + "\"agreementTemplate\":\"请阅读《车辆所有权声明》后提交\"}");
        open(bean);
        tapView(R.id.sb_register);
        tap("确定");
        until(() -> inDialog("我已阅读并同意") != null);
        assertEquals("检测到车辆所有人非个人所有，车辆归属已自动变更为非自有车辆！", toast());
        assertFalse(((CompoundButton) view(R.id.sb_is_own)).isChecked());
        assertEquals(View.VISIBLE, view(R.id.rl_car_affiliation_photo).getVisibility());
        TextView content = (TextView) inDialog("请阅读《车辆所有权声明》后提交");
        // The 《…》 part of the template becomes a clickable span covering only the title inside the
        // brackets. Clicking it opens AgentWebActivity.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals("车辆所有权声明", content.getText().subSequence(
                ((Spanned) content.getText()).getSpanStart(links[0]), ((Spanned) content.getText()).getSpanEnd(links[0])).toString());
        links[0].onClick(content);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), web.getComponent().getClassName());
        // Accepting sends carRegister with carOwner 2, the value set by the automatic switch.
        tap("我已阅读并同意");
        until(() -> !sent("carRegister").isEmpty());
        assertTrue(sent("carRegister").get(0).fields.get("carData").contains("\"carOwner\":2"));

        // without the agreement query a non-own car must bring its affiliation photo
        server.put("getCarIsQueryAgreement", "{\"isQueryAgreement\":0}");
        // The same bean is reused with no affiliation photo. Without an agreement query, submit
        // stops at the toast, and the carRegister count stays at 1.
        bean.carOwner = 2;
        open(bean);
        tapView(R.id.sb_register);
        tap("确定");
        until(() -> "非自有车辆请拍摄挂靠协议照片".equals(toast()));
        assertEquals(1, sent("carRegister").size());
    }
}
