package com.pelvovik.golfHubber.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Card expiry mask "MM/YY": the digits typed fill the template from the left and the letters of
 * the template stay as placeholders until the date is complete. A month above 12 becomes 12.
 */
public class DateInputMask implements TextWatcher {

    private static final String TEMPLATE = "MMYY";

    private String current = "";
    private final EditText input;

    public DateInputMask(EditText input) {
        this.input = input;
        this.input.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().equals(current)) {
            return;
        }

        String clean = s.toString().replaceAll("[^\\d]", "");
        String cleanC = current.replaceAll("[^\\d]", "");

        int cl = clean.length();
        int sel = cl;
        for (int i = 2; i <= cl && i < 4; i += 2) {
            sel++;
        }
        // Deleting the slash deletes the digit before it.
        if (clean.equals(cleanC)) sel--;

        if (clean.length() > 4) {
            clean = clean.substring(0, 4);
        }
        if (clean.length() >= 2) {
            int mon = Integer.parseInt(clean.substring(0, 2));
            mon = mon < 1 ? 1 : mon > 12 ? 12 : mon;
            clean = String.format("%02d", mon) + clean.substring(2);
        }
        if (clean.length() < 4) {
            clean = clean + TEMPLATE.substring(clean.length());
        }
        clean = clean.substring(0, 2) + "/" + clean.substring(2, 4);

        sel = sel < 0 ? 0 : sel;
        current = clean;
        input.setText(current);
        input.setSelection(sel < current.length() ? sel : current.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
