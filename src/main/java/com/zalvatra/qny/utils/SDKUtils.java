/*
 * Static helpers over the package manager and build properties. They check whether a package is
 * installed and judge from build tags or su binaries whether the device looks rooted. They also
 * turn the calling app's first signature into an uppercase, colon-separated hex SHA-1.
 */
package com.zalvatra.qny.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.io.File;
import java.security.MessageDigest;

public class SDKUtils {

    /**
     * 判断应用是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 only asks whether the package resolves, so NameNotFoundException is what
            // signals that it is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 判断设备是否已root
     */
    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        // Test keys alone count as rooted; otherwise an su file in either path decides.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    /**
     * 获取调用方应用签名的SHA1序列，形如 AB:CD:...
     */
    public static String getAppSignatureSHA1(Context context) throws Exception {
        Signature[] signatures = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        // Only the first signature is hashed, and any failure is thrown to the caller.
        byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            if (sb.length() > 0) {
                sb.append(":");
            }
            // Masking with 0xFF stops sign extension, so byte -1 prints as FF and 10 pads to 0A;
            // bytes 0A, FF, 01 give 0A:FF:01.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
