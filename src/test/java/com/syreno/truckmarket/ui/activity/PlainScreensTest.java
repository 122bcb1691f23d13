/*
 * Checks that several simple screens, each opened through its static start method from a bare
 * caller activity, display the values they were handed. Every test calls a start method on the
 * caller, then opened() reads the Intent the caller recorded, checks its target class and builds
 * that activity from the same Intent, so extras travel exactly as in a real launch. The caller is
 * rebuilt before each test, so recorded starts never carry over between tests.
 */
package com.syreno.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.JobListBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The plain screens, opened through their start methods, show what they were given. */
@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {

    /**
     * Gives each test a fresh directory that is deleted afterwards; the preview test writes its
     * PNG files here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity caller;

    @Before
    public void setUp() {
        // A plain Activity is enough as the caller, because Robolectric records its startActivity
        // calls instead of launching anything.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen that the last start call asked for, from the started Intent. */
    @SuppressWarnings("unchecked")
    private Activity opened(Class<? extends Activity> expected) {
        // Takes the oldest recorded start, so each opened call consumes exactly one start; with
        // none pending the result is null and the getComponent call below fails.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the layout is inflated before any view is
        // looked up.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // The cast is unchecked: the id must name a TextView in the opened screen's layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void webPageLoadsItsUrlUnderItsTitle() {
        BrowserActivity.start(caller, "http://127.0.0.1:8080/agreement.html", "用户协议");
        Activity page = opened(BrowserActivity.class);
        assertEquals("用户协议", page.getTitle().toString());
        WebView webView = page.findViewById(R.id.wv_browser_view);
        // The shadow records the last URL passed to loadUrl instead of fetching it, so the page
        // needs no network.
        assertEquals("http://127.0.0.1:8080/agreement.html", shadowOf(webView).getLastLoadedUrl());
        // 标题栏左侧按钮返回
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ((TitleBar) root.getChildAt(0)).getChildAt(0).performClick();
        // isFinishing turns true once finish() has been called, which the title bar's left button
        // must trigger.
        assertTrue(page.isFinishing());
    }

    @Test
    public void imagePreviewShowsTheImageAtTheIndex() throws Exception {
        List<String> paths = new ArrayList<>();
        // Three distinct widths let the shown bitmap identify the chosen path: index 1 picks the
        // second file, 30 pixels wide.
        for (int width : new int[]{10, 30, 20}) {
            File file = folder.newFile(width + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the width survives the round trip through the file.
                Bitmap.createBitmap(width, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        ImagePreviewActivity.start(caller, paths, 1);
        ImageView image = opened(ImagePreviewActivity.class).findViewById(R.id.iv_image_preview);
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void codeAndEvaluationShowTheirValues() {
        // With 2 as the type argument the screen titles itself EIR号 and shows the given string in
        // tv_plain_value.
        GenerateCodeActivity.start(caller, 2, "EIR20261216");
        Activity code = opened(GenerateCodeActivity.class);
        assertEquals("EIR号", code.getTitle().toString());
        assertEquals("EIR20261216", text(code, R.id.tv_plain_value));

        JobListBean job = new JobListBean();
        job.billno = "BL-0042";
        // With false and 2 the screen is titled 客户评价, and its two rows show the job's bill number
        // and the evaluation id.
        EvaluateActivity.start(caller, false, 2, job, "EV-7");
        Activity evaluate = opened(EvaluateActivity.class);
        assertEquals("客户评价", evaluate.getTitle().toString());
        assertEquals("BL-0042", text(evaluate, R.id.tv_plain_first));
        assertEquals("EV-7", text(evaluate, R.id.tv_plain_second));
    }
}
