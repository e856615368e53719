package com.gz.goodneighbor.widget.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.widget.EditText;

/**
 * A keyboard (from an xml keyboard layout) that types into its EditText when set as the
 * KeyboardView's action listener. KeyStyle gives each key's background, text size, colour and
 * label for KeyboardManager's view; a null answer keeps the default.
 */
public abstract class BaseKeyboard extends Keyboard implements KeyboardView.OnKeyboardActionListener {

    protected Context context;
    protected EditText editText;
    private KeyStyle keyStyle;

    public BaseKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
        this.context = context;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public KeyStyle getKeyStyle() {
        return keyStyle;
    }

    public void setKeyStyle(KeyStyle keyStyle) {
        this.keyStyle = keyStyle;
    }

    /** Handles one key; returns true when it was a special key. */
    public abstract boolean handleSpecialKey(int primaryCode);

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (editText == null) return;
        if (handleSpecialKey(primaryCode)) return;
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getText().insert(start, Character.toString((char) primaryCode));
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

    public interface KeyStyle {
        Drawable getKeyBackound(Keyboard.Key key);

        Float getKeyTextSize(Keyboard.Key key);

        Integer getKeyTextColor(Keyboard.Key key);

        CharSequence getKeyLabel(Keyboard.Key key);
    }
}
