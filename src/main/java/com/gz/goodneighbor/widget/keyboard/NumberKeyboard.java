package com.gz.goodneighbor.widget.keyboard;

import android.content.Context;
import android.text.Editable;

import com.gz.goodneighbor.R;

/**
 * Digit keyboard: digit keys type their code's character, R.integer.keycode_backspace deletes the
 * character before the caret, R.integer.keycode_no (a blank key) does nothing.
 */
public class NumberKeyboard extends BaseKeyboard {

    public NumberKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    public boolean handleSpecialKey(int primaryCode) {
        if (primaryCode == context.getResources().getInteger(R.integer.keycode_no)) {
            return true;
        }
        if (primaryCode == context.getResources().getInteger(R.integer.keycode_backspace)) {
            Editable text = editText.getText();
            int start = editText.getSelectionStart();
            if (start > 0) {
                text.delete(start - 1, start);
            }
            return true;
        }
        return false;
    }
}
