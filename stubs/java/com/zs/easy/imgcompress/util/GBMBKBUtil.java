// Stand-in for the EasyImgCompress library: file size text.
package com.zs.easy.imgcompress.util;

import java.util.Locale;

public final class GBMBKBUtil {

    public static String getSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", bytes / 1024f);
        }
        if (bytes < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.2fGB", bytes / 1024f / 1024f / 1024f);
    }
}
