/*
 * Gives a text field focus and asks the input method service to show its keyboard.
 */
package com.evravik.core.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Focuses the field and opens the soft keyboard on it.
     */
    public static void showKeyboard(EditText editText) {
        // Focus comes first because the input method shows a keyboard only for the focused view.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // SHOW_IMPLICIT is a soft request that the system may decline, for example while a
            // hardware keyboard is in use.
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
