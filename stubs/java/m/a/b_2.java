// Stand-in for the logger Timber (timber.log.Timber), writing to android.util.Log.
package m.a;

import android.util.Log;

public class b_2 {

    private static final String TAG = "App";

    private static String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(message, args);
    }

    /** debug */
    public static void b(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void i(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }
}
