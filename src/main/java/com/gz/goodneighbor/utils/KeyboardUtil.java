/*
 * The public constructors only find the KeyboardView, which must exist under the id keyboard_view.
 * The private constructor then loads both layouts and takes over the boxes. The field current is
 * shared by the box click listeners, showKeyboard and onKey, and it decides which box the next key
 * fills and which layout is shown. Each key press writes or clears a box, moves current, redraws
 * through showKeyboard and then re-checks the submit button.
 */
package com.gz.goodneighbor.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gz.goodneighbor.R;

/**
 * The plate keyboard: a KeyboardView (id keyboard_view) that types one character into each of the
 * plate boxes in turn. The first box takes a province abbreviation, the others letters and digits.
 * The submit button is enabled once every box holds a character.
 */
public class KeyboardUtil {

    private final KeyboardView keyboardView;
    private final Keyboard provinceKeyboard;
    private final Keyboard letterKeyboard;
    private final EditText[] ets;
    private final Button submit;
    /**
     * Index of the box being typed. It always stays between 0 and ets.length - 1.
     */
    private int current = 0;

    public KeyboardUtil(Activity activity, EditText[] ets, Button submit) {
        // The view is looked up in the activity's content, so the layout must hold keyboard_view.
        this(activity, activity.findViewById(R.id.keyboard_view), ets, submit);
    }

    public KeyboardUtil(Fragment fragment, View root, EditText[] ets, Button submit) {
        // The view is looked up under root, so root must hold keyboard_view.
        this(root.getContext(), root.findViewById(R.id.keyboard_view), ets, submit);
    }

    private KeyboardUtil(Context context, KeyboardView keyboardView, EditText[] ets, Button submit) {
        this.keyboardView = keyboardView;
        this.ets = ets;
        this.submit = submit;
        provinceKeyboard = new Keyboard(context, R.xml.keyboard_province);
        letterKeyboard = new Keyboard(context, R.xml.keyboard_letter);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(listener);
        for (int i = 0; i < ets.length; i++) {
            final int index = i;
            // The system keyboard never opens for these boxes; a tap selects the box instead.
            ets[i].setInputType(InputType.TYPE_NULL);
            ets[i].setOnClickListener(v -> {
                current = index;
                showKeyboard();
            });
        }
    }

    public void showKeyboard() {
        // Only box 0 gets the province layout. Moving into or out of box 0 and calling this again
        // swaps the layout.
        keyboardView.setKeyboard(current == 0 ? provinceKeyboard : letterKeyboard);
        keyboardView.setVisibility(View.VISIBLE);
        for (int i = 0; i < ets.length; i++) {
            // The selected state marks the box that receives the next key.
            ets[i].setSelected(i == current);
        }
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
        for (EditText et : ets) {
            et.setSelected(false);
        }
    }

    public boolean isShow() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Every box is checked on each call, so a cleared box disables submit again.
     */
    private void updateSubmit() {
        boolean full = true;
        for (EditText et : ets) {
            if (et.getText().length() == 0) {
                full = false;
            }
        }
        // Submit is made unclickable and restyled instead of disabled.
        submit.setClickable(full);
        submit.setBackgroundResource(full ? R.drawable.bg_btn_confirm : R.drawable.bg_btn_cancle);
    }

    private final KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // Clears the current box, or if it is empty, steps back and clears that one.
                if (ets[current].getText().length() == 0 && current > 0) {
                    // Example: the boxes hold "粤", "B", "" and current is 2. Delete finds box 2
                    // empty, steps back to 1 and clears "B".
                    current--;
                }
                ets[current].setText("");
            } else {
                // primaryCode is cast straight to a char, so the codes in both keyboard XMLs must
                // be the characters' own values.
                ets[current].setText(String.valueOf((char) primaryCode));
                // On the last box current stays put, so a further key overwrites that box.
                if (current < ets.length - 1) {
                    current++;
                }
            }
            // Redrawing after every key moves the highlight and switches the layout to follow
            // current.
            showKeyboard();
            updateSubmit();
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
