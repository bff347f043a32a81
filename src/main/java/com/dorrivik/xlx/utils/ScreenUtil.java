package com.dorrivik.xlx.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {
    /**
     * Screen width in pixels; a null Context (TitleFragment's field initialiser) uses the system
     * resources.
     */
    public static int getScreenWidth(Context ctx) {
        Resources res = ctx == null ? Resources.getSystem() : ctx.getResources();
        // widthPixels is the width in the current orientation.
        return res.getDisplayMetrics().widthPixels;
    }
}
