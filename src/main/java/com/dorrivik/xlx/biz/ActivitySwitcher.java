/*
 * Builds intents for two kinds of screen. Plain activities are started directly. TitleFragment
 * subclasses are never started on their own but hosted by NaviActivity, which reads the fragment's
 * class name and argument bundle from the extras. The overloads without a bundle pass null.
 */
package com.dorrivik.xlx.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrivik.xlx.ui.activity.NaviActivity;
import com.dorrivik.xlx.ui.fragment.TitleFragment;

/**
 * Opens activities, and TitleFragments inside NaviActivity.
 */
public class ActivitySwitcher {

    public static void start(Activity from, Class<? extends Activity> cls) {
        start(from, cls, null);
    }

    public static void start(Activity from, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(from, cls);
        // A null bundle adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        from.startActivity(intent);
    }

    public static void startFragment(Activity from, Class<? extends TitleFragment> cls) {
        startFragment(from, cls, null);
    }

    public static void startFragment(Activity from, Class<? extends TitleFragment> cls, Bundle bundle) {
        from.startActivity(fragmentIntent(from, cls, bundle));
    }

    public static void startFrgForResult(Activity from, Class<? extends TitleFragment> cls, Bundle bundle, int requestCode) {
        from.startActivityForResult(fragmentIntent(from, cls, bundle), requestCode);
    }

    private static Intent fragmentIntent(Activity from, Class<? extends TitleFragment> cls, Bundle bundle) {
        // Only the class name travels, and NaviActivity creates the fragment through its
        // FragmentFactory, so the fragment needs a public no-argument constructor. A null bundle
        // is stored as null, and NaviActivity replaces it with an empty Bundle.
        return new Intent(from, NaviActivity.class)
                .putExtra(NaviActivity.EXTRA_FRAGMENT, cls.getName())
                .putExtra(NaviActivity.EXTRA_ARGS, bundle);
    }
}
