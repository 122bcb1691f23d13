// Stand-in for the logger Timber (timber.log.Timber), writing to android.util.Log.
package timber.log;

import android.util.Log;

/**
 * Logs under the tag "App" with no Tree planted, unlike Timber.
 */
public class Timber {

    private static final String TAG = "App";

    private static String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(message, args);
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void i(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }
}
