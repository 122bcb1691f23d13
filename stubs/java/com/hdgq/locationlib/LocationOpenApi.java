// Stand-in for the national freight-platform location SDK (com.hdgq.locationlib): the platform can't be reached here, so start/stop record what they were given and answer success.
package com.hdgq.locationlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocationOpenApi {

    /** The reporting interval the platform hands back on each note, in milliseconds. */
    private static final long INTERVAL = 60000;

    /** Every call so far, for a run to read: "start"/"stop"/"send", vehicle, driver, remark and the notes. */
    public static final List<String> CALLS = new ArrayList<>();

    public static void start(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] notes, OnResultListener listener) {
        answer("start", vehicleNumber, driverName, remark, notes, listener);
    }

    public static void stop(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] notes, OnResultListener listener) {
        answer("stop", vehicleNumber, driverName, remark, notes, listener);
    }

    /** Reports one position with the notes: records the fix and the notes, and answers success. */
    public static void send(Context context, String vehicleNumber, String driverName, String remark, double longitude,
                            double latitude, ShippingNoteInfo[] notes, OnResultListener listener) {
        answer("send", vehicleNumber, driverName, remark + " " + longitude + "," + latitude, notes, listener);
    }

    private static void answer(String action, String vehicleNumber, String driverName, String remark,
                               ShippingNoteInfo[] notes, OnResultListener listener) {
        CALLS.add(action + " " + vehicleNumber + " " + driverName + " " + remark + " " + Arrays.toString(notes));
        for (ShippingNoteInfo note : notes) {
            note.interval = INTERVAL;
        }
        List<ShippingNoteInfo> list = Arrays.asList(notes);
        // The listener here always gets onSuccess, posted to the main thread, with every note's
        // interval fixed at 60000; onFailure is never called, whereas the platform SDK reports its
        // errors through it.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(list));
    }
}
