/*
 * Builds a short toast on the App instance, so callers need no Activity context.
 */
package com.dorrivik.xlx.utils;

import android.widget.Toast;

import com.dorrivik.xlx.App;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
