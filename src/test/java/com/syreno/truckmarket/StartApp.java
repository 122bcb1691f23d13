/*
 * A single Robolectric test used as a launcher. startBackend reads the arguments and data file
 * once per class and starts AppRun. start then seeds both stores, launches HomeActivity and walks
 * its pages through AppRun.page, printing and saving what each page shows. The seeding and the
 * token must be in place before the activity is built, since the screen can send requests as soon
 * as it is set up. The server is stopped at the end of start.
 */
package com.syreno.truckmarket;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.syreno.truckmarket.ui.activity.HomeActivity;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * The start (README "Start the app"): starts the backend stand-in on a data file, seeds the user store from the
 * arguments "ROLE TOKEN NAME TRUCK_ID [DATA_FILE]" (system property "args"; role 0 driver, 1 car boss), launches
 * HomeActivity, and for each of its three pages prints the texts that show and saves a screenshot in target/start.
 * The data file's "settings" record stands for the settings the splash screen leaves in the default store.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static String[] args;
    private static File data;
    private static AppRun run;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Without the property a default driver run is used; at least four fields are needed, as
        // start reads args[0] to args[3].
        args = System.getProperty("args", "0 token 张师傅 T001").trim().split("\\s+");
        // The fifth field is optional and names the data file.
        data = new File(args.length > 4 ? args[4] : "stubs/server/sample.json");
        run = new AppRun(data);
        // Also published as the server.url property, which the application reads when it starts.
        System.setProperty("server.url", run.server.url());
    }

    @Test
    public void start() throws Exception {
        JsonObject records = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        if (records.has("settings")) {
            for (Map.Entry<String, JsonElement> setting : records.getAsJsonObject("settings").entrySet()) {
                JsonElement value = setting.getValue();
                // Primitive values are stored by their text, so 5 becomes "5"; objects and arrays
                // are stored as JSON text, so [1] becomes "[1]".
                MMKV.defaultMMKV().encode(setting.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        MMKV user = MMKV.mmkvWithID("cache_user");
        // A role that is not a whole number makes parseInt throw NumberFormatException.
        user.encode("cache_role", Integer.parseInt(args[0]));
        user.encode("cache_token", args[1]);
        user.encode("cache_user_name", args[2]);
        user.encode("cache_truck_id", args[3]);
        // as a login does: the token goes with every request
        EasyConfig.getInstance().addHeader("token", args[1]).addParam("token", args[1]);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        File folder = new File("target/start");
        folder.mkdirs();
        // Page 0 is tapped too, so each of the three pages gets its own settle before its texts
        // are read.
        for (int page = 0; page < 3; page++) {
            run.page(home, page);
            System.out.println("== 角色 " + args[0] + "，第 " + (page + 1) + " 页 ==");
            for (String text : AppRun.texts(home.getWindow().getDecorView())) System.out.println("  " + text);
            View dialog = AppRun.dialog();
            if (dialog != null) System.out.println("  [对话框] " + String.join(" | ", AppRun.texts(dialog)));
            View decor = home.getWindow().getDecorView();
            // The bitmap takes the decor's laid-out size, so the window must have a non-zero size
            // here.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File shot = new File(folder, "home-role" + args[0] + "-page" + (page + 1) + ".png");
            try (OutputStream out = new FileOutputStream(shot)) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  截图：" + shot.getPath());
        }
        run.server.stop();
    }
}
