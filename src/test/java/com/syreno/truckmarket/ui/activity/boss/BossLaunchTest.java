/*
 * Checks that launch and save methods marked for execution logging still do their work, and that
 * each call leaves entry and exit lines under the App log tag. A BackendServer started once for
 * the class answers getInvitationCode and getJobDetail from the JSON map given to its constructor,
 * and the server.url system property points the app at it; both are undone after the class. logs()
 * gathers only the DEBUG messages of that tag.
 */
package com.syreno.truckmarket.ui.activity.boss;

import static com.syreno.truckmarket.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.widget.TextView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.CarBossBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.stream.Collectors;

import backend.BackendServer;

/** The woven @LogExecution methods run their closures through the LogExecution aspect. */
@RunWith(RobolectricTestRunner.class)
public class BossLaunchTest {

    /**
     * Static because the class-level hooks create and stop it, and both tests share it.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer("{\"getInvitationCode\": \"A1B2C3\","
                + " \"getJobDetail\": {\"billno\": \"B-77\", \"goodsname\": \"钢材\"}}", 0).start();
        // Set after start so that url() is known, and before any test builds an activity that
        // makes requests.
        System.setProperty("server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property keeps later test classes from reaching a stopped server.
        System.clearProperty("server.url");
    }

    @Test
    public void launchOpensTheScreenAndTheAspectLogsIt() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        CarBossRegisterActivity.launch(caller, new CarBossBean("张三", "13800000000", 1));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CarBossRegisterActivity.class.getName(), intent.getComponent().getClassName());
        CarBossRegisterActivity boss = Robolectric.buildActivity(CarBossRegisterActivity.class, intent).setup().get();
        // The name passed in the bean appears with its label prefix.
        assertEquals("姓名：张三", text(boss, R.id.tv_car_boss_name));

        WorkJobDetailsActivity.launch(caller, "J9");
        intent = shadowOf(caller).getNextStartedActivity();
        WorkJobDetailsActivity job = Robolectric.buildActivity(WorkJobDetailsActivity.class, intent).setup().get();
        // The detail reply arrives asynchronously, so until polls until the bill number text is
        // shown.
        until(() -> text(job, R.id.tv_work_job_billno).equals("运单号：B-77"));
        assertEquals("货物：钢材", text(job, R.id.tv_work_job_goods));
        // The request to the server must carry the job id that was passed to launch.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("getJobDetail") && "J9".equals(r.fields.get("jobId"))));

        String log = logs();
        // The entry line prints the arguments through toString, so the caller's string form
        // appears in it.
        assertTrue(log, log.contains("⇢ CarBossRegisterActivity.launch([" + caller));
        assertTrue(log, log.contains("⇠ CarBossRegisterActivity.launch"));
        assertTrue(log, log.contains("⇢ WorkJobDetailsActivity.launch([" + caller + ", J9])"));
        // The reply is handled through JobCallback.handle, whose call is logged as well.
        assertTrue(log, log.contains("⇢ JobCallback.handle("));
    }

    @Test
    public void savesTheInvitationCodeAsAPicture() {
        MyInvitationCodeActivity activity = Robolectric.buildActivity(MyInvitationCodeActivity.class).setup().get();
        // Saving must wait for the code to load, because the file name includes it.
        until(() -> text(activity, R.id.tv_invitation_code).equals("A1B2C3"));

        activity.findViewById(R.id.btn_save_invitation_code).performClick();

        // The image lands in the app's external pictures directory under a name built from the
        // code.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "invitation_code_A1B2C3.png");
        assertTrue(file.isFile());
        // A non-null decode shows the file holds a readable image, not just bytes.
        assertNotNull(BitmapFactory.decodeFile(file.getPath()));
        assertEquals("图片已保存：invitation_code_A1B2C3.png", ShadowToast.getTextOfLatestToast());
        assertTrue(logs().contains("⇢ MyInvitationCodeActivity.saveImage([invitation_code_A1B2C3.png"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String logs() {
        // Only DEBUG entries are kept, so the joined text contains just the entry and exit lines
        // at that level.
        return ShadowLog.getLogsForTag("App").stream().filter(l -> l.type == Log.DEBUG).map(l -> l.msg)
                .collect(Collectors.joining("\n"));
    }
}
