/*
 * Runs the photo screens against a local BackendServer started once for the class. Each test
 * starts a screen from a bare Host activity through the screen's static start method, and builds
 * it from the intent the host asked for. The camera is simulated by writing a PNG to the capture
 * intent's output path. Finished screens hand their results back with deliver. Uploads, deletes
 * and submit requests are read from the server log, and listener calls land in results, whose
 * order the tests compare as text. Location is switched on or off through AppRun before each
 * screen is built.
 */
package com.syreno.truckmarket.ui.activity;

import static com.syreno.truckmarket.AppRun.find;
import static com.syreno.truckmarket.AppRun.tapInDialog;
import static com.syreno.truckmarket.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syreno.truckmarket.AppRun;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.ui.model.CommonStringBean;
import com.syreno.truckmarket.ui.model.JobListBean;
import com.tencent.mmkv.MMKV;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.ui.mine.AddPhotoFragment;
import backend.BackendServer;

/** The photo grid on the bulk-cargo load screen and each photo result screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhotoScreensTest {

    /**
     * Granted in setUp for every test; the permission test denies them first.
     */
    private static final String[] CAMERA = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private static BackendServer server;

    /** the app's caller of a result screen */
    public static final class Host extends AppActivity {
        @Override protected int getLayoutId() { return R.layout.camera_activity; }
        @Override protected void initView() { }
        @Override protected void initData() { }
    }

    /** the callers' listeners: each method records its call */
    private final class Recorder implements SubmitPickingActivity.OnSubmitListener, SubmitReceiptActivity.OnSubmitListener,
            DataSupplementActivity.OnSupplementListener, SubmitTallyingActivity.OnTallyingListener {
        @Override public void onSubmit(boolean b) { results.add("onSubmit " + b); }
        @Override public void onSubmitted(boolean b) { results.add("onSubmitted " + b); }
        @Override public void onSucceed(boolean b) { results.add("onSucceed " + b); }
    }

    private Host host;
    private Intent asked;
    /**
     * Holds listener calls and screen results in arrival order; several tests compare its
     * toString.
     */
    private final List<Object> results = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // The first argument is the body the server starts out with, giving deleteFile a reply of
        // "ok".
        server = new BackendServer("{\"deleteFile\":\"ok\"}", 0).start();
        // Publishes the server's URL as the system property server.url before any screen is built.
        System.setProperty("server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Points fileVisitPrefix at the server's upload folder, ending in a slash.
        MMKV.defaultMMKV().encode("fileVisitPrefix", server.uploads() + "/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // A fix is on by default; only the grid setup test switches it off before opening.
        setFix(true);
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    /**
     * lastFix(null) removes any fix, so locating fails.
     */
    private static void setFix(boolean on) {
        if (on) AppRun.fix(31.2, 121.5, null);
        else AppRun.lastFix(null);
    }

    /**
     * These fields flow into the screens: billno appears with the "运单号：" prefix, containerno
     * prefills the box field, and jobid is sent as jobId.
     */
    private static JobListBean job() {
        JobListBean job = new JobListBean();
        job.jobid = "J100";
        job.billno = "YD2026001";
        job.containerno = "TGHU1234567";
        return job;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<BackendServer.Request> sent(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /** opens the screen that the last start on the host asked for */
    @SuppressWarnings("unchecked")
    private <A extends Activity> A open(Activity from, Class<A> type) {
        asked = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), asked.getComponent().getClassName());
        A screen = Robolectric.buildActivity(type, asked).setup().get();
        idle();
        return screen;
    }

    /** hands a finished screen's result back to the activity that started it */
    private static void deliver(Activity from, Activity screen, Intent request) {
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** taps the grid's add button in the container, lets the camera take a picture, waits for the upload */
    private static void takePhoto(PhotoSubmitActivity screen, int container) throws Exception {
        int shown = gridSize(screen, container);
        screen.findViewById(container).findViewById(R.id.iv_add_photo).performClick();
        idle();
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();
        // The CameraActivity asks for ACTION_IMAGE_CAPTURE and gives the output file as a Uri in
        // EXTRA_OUTPUT.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A 60×40 PNG written to the output path plays the taken picture.
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result data is null because the picture lies at the output path, not in the intent.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        deliver(screen, camera, request.intent);
        // The upload is asynchronous, so the wait ends only when the grid has grown past its
        // earlier count.
        until(() -> gridSize(screen, container) > shown);
    }

    private static int gridSize(Activity screen, int container) {
        RecyclerView grid = screen.findViewById(container).findViewById(R.id.rv_photo);
        return grid.getChildCount();
    }

    /** the image viewer popup shown last: its image and its page text */
    private static ViewGroup viewer() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    /**
     * The listener stores the screen's result data in results; the null result when leaving is
     * stored the same way.
     */
    private BulkCargoLoadActivity openBulkLoad() {
        BulkCargoLoadActivity.start(host, 1, false, job(), data -> results.add(data));
        return open(host, BulkCargoLoadActivity.class);
    }

    @Test
    public void gridSetupAndWatermarkLocation() {
        // With no fix, the first try and three retries fail, leaving the count at 4.
        setFix(false);
        BulkCargoLoadActivity screen = openBulkLoad();
        View grid = screen.findViewById(R.id.fl_photo);
        assertEquals("装货照片", ((TextView) grid.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("请拍摄装货后车辆及货物照片", ((TextView) grid.findViewById(R.id.tv_explain)).getText().toString());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.iv_add_photo).getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.rv_photo).getVisibility());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.ll_no_photo).getVisibility());
        assertEquals("示例照片", ((TextView) grid.findViewById(R.id.tv_no_photo)).getText().toString());
        assertTrue(grid.findViewById(R.id.iv_no_photo).isEnabled());
        // no fix at all: the first try and three retries fail, then the failure is told
        assertTrue(ShadowToast.showedToast("获取定位失败！"));
        assertEquals(4, screen.photoFragment.locateRetryCount);

        // three failed fixes, then one: the fourth try takes it
        ShadowToast.reset();
        // A fresh fragment replaces the grid, so its retry count starts from zero.
        AddPhotoFragment fragment = AddPhotoFragment.newInstance(screen.createPhotoBean("装货照片"));
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.fl_photo, fragment).commit();
        // Runs one main-looper task at a time, up to 50, and stops as soon as three retries have
        // failed. This leaves room to set a fix before the fourth try.
        for (int i = 0; i < 50 && fragment.locateRetryCount < 3; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(3, fragment.locateRetryCount);
        setFix(true);
        idle();
        // The successful fourth try resets the count to 0; the earlier toast reset keeps the first
        // screen's failure toast from counting.
        assertEquals(0, fragment.locateRetryCount);
        assertFalse(ShadowToast.showedToast("获取定位失败！"));
    }

    @Test
    public void addPhotoAskPermissionWatermarkUploadAndLimit() throws Exception {
        // With permissions denied, a tap shows a consent dialog; "不同意" gives the failure toast and
        // starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        BulkCargoLoadActivity screen = openBulkLoad();
        View add = screen.findViewById(R.id.fl_photo).findViewById(R.id.iv_add_photo);
        add.performClick();
        idle();
        tapInDialog("不同意");
        assertTrue(ShadowToast.showedToast("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！"));
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        add.performClick();
        idle();
        tapInDialog("同意");
        // "同意" leads to a system permission request, started for a result.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        android.app.Fragment asking = screen.getFragmentManager().findFragmentByTag("permission");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // The permissions are granted before the callback. It uses request code 1025, and each 0
        // is PERMISSION_GRANTED, so the stored click runs again.
        asking.onRequestPermissionsResult(1025, CAMERA, new int[]{0, 0, 0});
        idle();
        // granted: the click runs again and the camera is asked; no camera app is an error toast
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), request.intent.getComponent().getClassName());
        // checkActivities(true) makes Robolectric require a resolvable target. The capture intent
        // then cannot start, and the screen toasts that no camera app is available. It is switched
        // off again so later takePhoto calls can start the capture.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();
        deliver(screen, camera, request.intent);
        assertTrue(ShadowToast.showedToast("没有可用的相机应用"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        takePhoto(screen, R.id.fl_photo);
        // The newest photo sits at index 0, and its URL is the file field of the last upload.
        String first = screen.photoFragment.getPhotoUrls().get(0);
        assertEquals(first, sent("uploadFile").get(sent("uploadFile").size() - 1).fields.get("file"));
        // the photo went through the watermark before the upload
        assertTrue(screen.getCacheDir().list((dir, name) -> name.startsWith("watermark_")).length > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rv_photo).getVisibility());

        takePhoto(screen, R.id.fl_photo);
        // A second photo pushes the first one to index 1.
        assertEquals(first, screen.photoFragment.getPhotoUrls().get(1));
        assertFalse(first.equals(screen.photoFragment.getPhotoUrls().get(0)));
        while (screen.photoFragment.getPhotoUrls().size() < 9) takePhoto(screen, R.id.fl_photo);
        add.performClick();
        idle();
        assertTrue(ShadowToast.showedToast("最多拍摄9张照片,长按删除照片！"));
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void viewDeleteExampleAndUrlsText() throws Exception {
        BulkCargoLoadActivity screen = openBulkLoad();
        // The empty state's image opens the viewer on the bundled example picture.
        screen.findViewById(R.id.iv_no_photo).performClick();
        idle();
        ImageView example = (ImageView) viewer().getChildAt(0);
        assertEquals(R.mipmap.img_car_goods_example, shadowOf(example.getDrawable()).getCreatedFromResId());
        ShadowDialog.getLatestDialog().dismiss();

        takePhoto(screen, R.id.fl_photo);
        takePhoto(screen, R.id.fl_photo);
        AddPhotoFragment grid = screen.photoFragment;
        String newer = grid.getPhotoUrls().get(0);
        String older = grid.getPhotoUrls().get(1);
        // The URL text joins newest first with ";".
        assertEquals(newer + ";" + older, grid.getPhotoUrlsText());

        RecyclerView list = screen.findViewById(R.id.rv_photo);
        // Tapping child 1 (the older photo) opens the viewer on page 2 of 2.
        list.getChildAt(1).performClick();
        idle();
        assertEquals("2/2", ((TextView) viewer().getChildAt(1)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // A long click asks for confirmation. "确定" sends a DELETE with the older photo's fileName,
        // and the grid drops to one photo.
        list.getChildAt(1).performLongClick();
        idle();
        tapInDialog("确定");
        until(() -> sent("deleteFile").size() == 1);
        assertEquals("DELETE", sent("deleteFile").get(0).method);
        assertEquals(older, sent("deleteFile").get(0).fields.get("fileName"));
        assertEquals(1, gridSize(screen, R.id.fl_photo));

        // deletePhoto called directly also sends a delete. Afterwards the text is empty, the grid
        // is hidden and the example shows again.
        grid.deletePhoto(newer);
        until(() -> sent("deleteFile").size() == 2);
        assertEquals(newer, sent("deleteFile").get(1).fields.get("fileName"));
        assertEquals("", grid.getPhotoUrlsText());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_photo).getVisibility());
    }

    /** the empty entry is refused; with photos (and tallying photos) the screen sends its request, finishes and
     *  its result reaches the host's listener */
    private BackendServer.Request submit(PhotoSubmitActivity screen, String path, String type, String jobId) throws Exception {
        // The request is answered with a JSON string, so the screen can finish once it is sent.
        server.put(path, "\"ok\"");
        View submit = screen.findViewById(R.id.btn_submit);
        submit.performClick();
        idle();
        // The first empty submit toasts "请拍摄" followed by the screen's photo title.
        assertTrue(ShadowToast.showedToast("请拍摄" + screen.getPhotoTitle()));
        takePhoto(screen, R.id.fl_photo);
        if (screen.tallyingFragment != null) {
            submit.performClick();
            idle();
            assertTrue(ShadowToast.showedToast("请拍摄理货照片"));
            takePhoto(screen, R.id.fl_tallying_photo);
        }
        // The checks before this point must not have sent the submit request.
        assertTrue(sent(path).isEmpty());
        submit.performClick();
        until(screen::isFinishing);
        BackendServer.Request request = sent(path).get(0);
        assertEquals(type, request.fields.get("type"));
        assertEquals(jobId, request.fields.get("jobId"));
        // With one photo, photoUrls is exactly that one URL.
        assertEquals(screen.photoFragment.getPhotoUrls().get(0), request.fields.get("photoUrls"));
        if (screen.tallyingFragment != null) {
            assertEquals(screen.tallyingFragment.getPhotoUrlsText(), request.fields.get("tallyingPhotoUrls"));
        }
        // Hands the result back under the request kept in asked, which is what calls the host's
        // listener.
        deliver(host, screen, asked);
        return request;
    }

    @Test
    public void submitPicking() throws Exception {
        SubmitPickingActivity.start(host, 1, job(), new Recorder());
        SubmitPickingActivity screen = open(host, SubmitPickingActivity.class);
        assertEquals("运单号：YD2026001", ((TextView) screen.findViewById(R.id.tv_job_code)).getText().toString());
        submit(screen, "submitPicking", "1", "J100");
        // Picking reports onSubmit before onSubmitted, both true.
        assertEquals("[onSubmit true, onSubmitted true]", results.toString());
    }

    @Test
    public void dataSupplementWithTallyingPhotos() throws Exception {
        DataSupplementActivity.start(host, 1, true, job(), new Recorder());
        // The true flag gives the screen a tallying grid, so submit also has to take a tallying
        // photo.
        submit(open(host, DataSupplementActivity.class), "dataSupplement", "1", "J100");
        assertEquals("[onSucceed false, onSubmitted true]", results.toString());
    }

    @Test
    public void bulkCargoLoadGivesThePhotosOrNullWhenLeft() throws Exception {
        BulkCargoLoadActivity screen = openBulkLoad();
        // The bulk load result's value equals the photoUrls that were sent.
        assertEquals(submit(screen, "bulkCargoLoad", "1", "J100").fields.get("photoUrls"), ((CommonStringBean) results.get(0)).value);

        BulkCargoLoadActivity left = openBulkLoad();
        ((ViewGroup) left.findViewById(R.id.tb_title)).getChildAt(0).performClick();
        deliver(host, left, asked);
        assertEquals(2, results.size());
        assertNull(results.get(1));
    }

    @Test
    public void confirmContainerNeedsTheBoxNumber() throws Exception {
        // Request code 4 and "J099" go to start, yet the request sends type "4" and jobId J100,
        // taken from the job.
        ConfirmContainerActivity.start(host, 4, "J099", job(), data -> results.add(data.value));
        ConfirmContainerActivity screen = open(host, ConfirmContainerActivity.class);
        EditText box = screen.findViewById(R.id.et_container_no);
        assertEquals("TGHU1234567", box.getText().toString());
        // A single space counts as no box number.
        box.setText(" ");
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.showedToast("请输入箱号"));
        box.setText("MSKU7654321");
        assertEquals("MSKU7654321", submit(screen, "confirmContainer", "4", "J100").fields.get("containerNo"));
        assertEquals("[MSKU7654321]", results.toString());
    }

    @Test
    public void submitTallying() throws Exception {
        SubmitTallyingActivity.start(host, 1, 2, job(), new Recorder());
        SubmitTallyingActivity screen = open(host, SubmitTallyingActivity.class);
        assertNotNull(find(screen.findViewById(R.id.tb_title), "卸货理货"));
        // The start call's third argument, 2, is sent as receiveOrder.
        assertEquals("2", submit(screen, "submitTallying", "1", "J100").fields.get("receiveOrder"));
        assertEquals("[onSucceed false, onSubmit true]", results.toString());
    }

    @Test
    public void operatingRecordsOneLineEach() throws Exception {
        // The second record has no address, so its line ends with the two-space separator.
        server.put("getOperatingRecordList", "[{\"operateTime\":\"2026-12-01 08:00\",\"operateName\":\"发车\","
                + "\"address\":\"上海港\"},{\"operateTime\":\"2026-12-01 10:30\",\"operateName\":\"到达\"}]");
        // This screen is started without asking for a result, so the plain next started intent is
        // read.
        OperatingRecordActivity.start(host, job());
        OperatingRecordActivity screen = Robolectric.buildActivity(OperatingRecordActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        ViewGroup lines = screen.findViewById(R.id.ll_record_list);
        // Each record adds a line after child 0, which stays GONE.
        until(() -> lines.getChildCount() == 3);
        // The records are asked for with GET and the job's jobid.
        assertEquals("GET", sent("getOperatingRecordList").get(0).method);
        assertEquals("J100", sent("getOperatingRecordList").get(0).fields.get("jobId"));
        assertEquals("2026-12-01 08:00  发车  上海港", ((TextView) lines.getChildAt(1)).getText().toString());
        assertEquals("2026-12-01 10:30  到达  ", ((TextView) lines.getChildAt(2)).getText().toString());
        assertEquals(View.GONE, lines.getChildAt(0).getVisibility());
    }
}
