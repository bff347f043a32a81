/*
 * Finds text views in a shown dialog's window whose whole text equals a given string, waits
 * through TestBackend.idleUntil until the latest dialog shows one, and taps, counts or reads views
 * on it.
 */
package com.dorrivik.xlx;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The dialog shown last, found by a visible text (whole) on it.
 */
public class ShownDialog {

    private static ArrayList<View> views(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        // findViewsWithText also matches case-insensitive substrings, so only views whose text is
        // exactly equal are kept.
        found.removeIf(v -> !((TextView) v).getText().toString().equals(text));
        return found;
    }

    public static Dialog with(String text) {
        TestBackend.idleUntil(() -> !views(ShadowDialog.getLatestDialog(), text).isEmpty());
        return ShadowDialog.getLatestDialog();
    }

    public static void tap(String text) {
        // with has already waited until this list is non-empty, so get(0) finds a view.
        views(with(text), text).get(0).performClick();
    }

    /** How many of the dialogs shown so far still show the text. */
    public static long showing(String text) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> !views(d, text).isEmpty()).count();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
