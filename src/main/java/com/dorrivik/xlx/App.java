/*
 * Stores the Application in a static field during onCreate; getInstance returns null before that
 * runs.
 */
package com.dorrivik.xlx;

import android.app.Application;

public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }
}
