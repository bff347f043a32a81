/*
 * Reads this app's versionName from the PackageManager, and returns an empty string if its own
 * package cannot be found.
 */
package com.dorrivik.xlx.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    public static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
