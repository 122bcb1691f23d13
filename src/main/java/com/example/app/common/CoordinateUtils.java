/*
 * Static helpers shared across screens. They convert between GCJ-02 and WGS-84 in both directions
 * through one offset formula, look entries up in dictionaries stored as JSON arrays in default
 * MMKV, and format numbers, money, sizes and dates. Dictionary lookups and image URLs read MMKV,
 * so MMKV must already be initialized, as AppApplication does at start-up.
 */
package com.example.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.TypeBean;
import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 *    desc   : 坐标转换、字典翻译与格式化工具
 */
public final class CoordinateUtils {

    /**
     * Constants of the offset formula; they are used only in the final scaling step of offset.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** 高德坐标(GCJ-02)转为上报用的 WGS-84，键 "lat"/"lon" */
    public static Map<String, Double> convertCoordinate(double longitude, double latitude) {
        // The offset is computed at the input point itself and subtracted once, so converting back
        // with convertLatLng lands close to the input but not exactly on it.
        double[] d = offset(longitude, latitude);
        Map<String, Double> map = new HashMap<>();
        map.put("lat", latitude - d[1]);
        map.put("lon", longitude - d[0]);
        return map;
    }

    /** 服务端坐标(WGS-84)转为高德坐标(GCJ-02) */
    public static LatLng convertLatLng(LatLng latLng, Context context) {
        // Adds the same offset that convertCoordinate subtracts.
        double[] d = offset(latLng.longitude, latLng.latitude);
        return new LatLng(latLng.latitude + d[1], latLng.longitude + d[0]);
    }

    /** GCJ-02 相对 WGS-84 的偏移 {经度, 纬度}，国外为 0 */
    private static double[] offset(double lon, double lat) {
        // Points outside this longitude/latitude box get a zero offset, so both conversions return
        // them unchanged.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{0, 0};
        }
        // x and y are the point's distance in degrees from longitude 105 and latitude 35. The two
        // long sums below give the raw offsets before scaling.
        double x = lon - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Scales the raw offsets into degrees. magic depends on latitude, and dLon is also divided
        // by cos(radLat), so the same raw offset means more longitude degrees farther from the
        // equator.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLon, dLat};
    }

    /** 字典(默认存储中 key 下的 [{"text","value"}])里 value 为 code 的一项，没有为 null */
    public static TypeBean getTypeBean(String code, String key) {
        return find(key, "value", code);
    }

    public static String getDictLabel(String code, String key) {
        // Maps a stored value to its display text. Null when the dictionary, the code or a match
        // is missing.
        TypeBean bean = find(key, "value", code);
        return bean == null ? null : bean.text;
    }

    public static String getDictValue(String text, String key) {
        // Reverse lookup from display text to value, matched on the "text" field.
        TypeBean bean = find(key, "text", text);
        return bean == null ? null : bean.value;
    }

    private static TypeBean find(String key, String field, String wanted) {
        // Parses the whole stored JSON on every call. The first matching element wins, so
        // duplicate values or texts resolve to the earliest entry.
        String json = MMKV.defaultMMKV().decodeString(key);
        if (json == null || wanted == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws when an element is not an object. That ends the search with
                // null, even if a later element would match.
                JSONObject obj = array.getJSONObject(i);
                if (wanted.equals(obj.optString(field))) {
                    return new TypeBean(obj.optString("text"), obj.optString("value"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 货源模式标签：1 议价，2 抢单 */
    public static TypeBean getModelType(String model) {
        TypeBean bean;
        if ("1".equals(model)) {
            bean = new TypeBean("议价", model);
            // colorId holds a color resource for the label. Any model other than "1" or "2", null
            // included, returns null.
            bean.colorId = R.color.orange_ef8a47;
        } else if ("2".equals(model)) {
            bean = new TypeBean("抢单", model);
            bean.colorId = R.color.redED5C5C;
        } else {
            return null;
        }
        return bean;
    }

    /** 去掉多余的 0：30.0 → "30"，12.50 → "12.5" */
    public static String formatNumber(double number) {
        // valueOf goes through Double.toString, so 0.1 gives "0.1" rather than its binary
        // expansion. toPlainString avoids exponent form: 1.0E10 gives "10000000000".
        return BigDecimal.valueOf(number).stripTrailingZeros().toPlainString();
    }

    /** 金额保留两位小数 */
    public static String formatMoney(double money) {
        // Rounds half up from the decimal form: 2.345 gives "2.35", and 5 gives "5.00".
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 字节数转为 B/KB/MB/GB */
    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int i = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB. 1536 becomes 1.5 KB; 5
        // TiB stays in GB as 5120; negative sizes stay in B.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // Rounds to two places and then drops trailing zeros, so 1024 gives "1KB" and 0 gives
        // "0B".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[i];
    }

    /** 时间戳(毫秒)转为 yyyy-MM-dd，没有时间为 "" */
    public static String formatTime(Long time) {
        // Null is checked first, so unboxing in time == 0 never meets null.
        if (time == null || time == 0) {
            return "";
        }
        // A new formatter is built per call, so calls on different threads never share one. The
        // date uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static String getUnitName(String unit) {
        return unit == null ? "" : unit;
    }

    public static boolean isEmpty(String text) {
        // Text made only of whitespace also counts as empty.
        return text == null || text.trim().isEmpty();
    }

    /** 文件访问前缀 + 文件名，没有文件名为 null */
    public static String getImageUrl(String name) {
        // Blank names give null, so callers never get a bare prefix.
        if (isEmpty(name)) {
            return null;
        }
        // The prefix is read from default MMKV under fileVisitPrefix.
        return MMKV.defaultMMKV().decodeString("fileVisitPrefix", "") + name;
    }

    /** 照片位置对应的识别类型：5 行驶证主页，6/105 行驶证副页，其它不识别 */
    public static String getOcrType(int type) {
        switch (type) {
            case 5:
                return "VEHICLE_LICENSE_FRONT";
            case 6:
            case 105:
                return "VEHICLE_LICENSE_BACK";
            default:
                return "NO_OCR_PHOTO";
        }
    }

    /** 拨打客服电话(只打开拨号界面) */
    public static void handleCustomerServiceClick(Activity activity) {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission. It
        // throws ActivityNotFoundException when no app handles it.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000")));
    }
}
