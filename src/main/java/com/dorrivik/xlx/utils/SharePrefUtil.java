package com.dorrivik.xlx.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrivik.xlx.App;

/**
 * All stored values live in one preferences file; a null Context falls back to the App.
 */
public class SharePrefUtil {
    private static final String NAME = "xlx_config";

    private static SharedPreferences prefs(Context ctx) {
        // Every call uses the same file, so reads and writes through any Context see the same
        // values.
        return (ctx == null ? App.getInstance() : ctx).getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context ctx, String key, String def) {
        return prefs(ctx).getString(key, def);
    }

    public static void saveString(Context ctx, String key, String value) {
        // apply() writes to disk in the background; a read straight after, in the same process,
        // already sees the value.
        prefs(ctx).edit().putString(key, value).apply();
    }
}
