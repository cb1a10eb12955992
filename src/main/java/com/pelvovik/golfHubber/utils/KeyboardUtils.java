/*
 * Static helpers that hide or show the soft keyboard through the system input method service; each
 * returns quietly when the view, the context or that service is missing.
 */
package com.pelvovik.golfHubber.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboard(View view, Context context) {
        if (view == null || context == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags of 0 put no limit on the hide, so the keyboard closes even when the user
            // opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view, Context context) {
        if (view == null || context == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Callers pass a screen's root view; the keyboard attaches to the focused text field.
            View focused = view.getRootView().findFocus();
            imm.showSoftInput(focused != null ? focused : view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
