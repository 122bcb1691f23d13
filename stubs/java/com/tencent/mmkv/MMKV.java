// Stand-in for the key-value store MMKV (com.tencent.mmkv), kept in the framework's SharedPreferences (one file per id).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

public class MMKV {

    private static Context context;

    private final SharedPreferences preferences;

    private MMKV(String id) {
        preferences = context.getSharedPreferences(id, Context.MODE_PRIVATE);
    }

    /**
     * Returns nothing here, while MMKV.initialize returns the storage root directory.
     */
    public static void initialize(Context context) {
        MMKV.context = context.getApplicationContext();
    }

    public static MMKV defaultMMKV() {
        return new MMKV("mmkv.default");
    }

    public static MMKV mmkvWithID(String id) {
        return new MMKV(id);
    }

    public boolean encode(String key, String value) {
        // Always returns true and writes through a background apply(), unlike MMKV, which reports
        // a failed write.
        preferences.edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return true;
    }

    /** a Parcelable is kept as its marshalled Parcel in Base64 */
    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        String text = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        parcel.recycle();
        return encode(key, text);
    }

    public String decodeString(String key) {
        return preferences.getString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int decodeInt(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean decodeBool(String key) {
        return preferences.getBoolean(key, false);
    }

    public void clearAll() {
        preferences.edit().clear().apply();
    }
}
