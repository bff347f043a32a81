/*
 * Returns the screen width in pixels through ScreenUtil, which accepts a null Context.
 */
package com.dorrivik.xlx.utils;

import android.content.Context;

public class AppUtil {
    public static int getScreenWidth(Context ctx) {
        return ScreenUtil.getScreenWidth(ctx);
    }
}
