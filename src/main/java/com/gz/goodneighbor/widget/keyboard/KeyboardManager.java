/*
 * Adds one KeyboardView, hidden at first, to the bottom of the activity's content frame, and
 * shares it among every bound field. bindToEditor turns off the system keyboard for a field and
 * hands that field to the BaseKeyboard. It then shows the view on focus or click and hides it when
 * focus is lost. showKeyboard makes the given keyboard both the layout the view draws and the
 * receiver of its key actions, so typing reaches that keyboard's field. StyledKeyboardView draws
 * keys through the keyboard's KeyStyle when there is one, and otherwise falls back to the standard
 * KeyboardView drawing.
 */
package com.gz.goodneighbor.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Shows a BaseKeyboard at the bottom of the activity while a bound EditText has focus, instead of
 * the system soft keyboard.
 */
public class KeyboardManager {

    private final Activity activity;
    /**
     * This single view serves every field. showKeyboard swaps the keyboard it draws and the
     * keyboard it sends keys to.
     */
    private final StyledKeyboardView keyboardView;

    public KeyboardManager(Activity activity) {
        this.activity = activity;
        keyboardView = new StyledKeyboardView(activity);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setVisibility(View.GONE);
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // Full width, content height and bottom gravity pin the view to the bottom edge. Because
        // it is added last, the frame draws it above the earlier children.
        content.addView(keyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Binding replaces any focus or click listener the field already had, since a View holds only
     * one of each.
     */
    public void bindToEditor(final EditText editText, final BaseKeyboard keyboard) {
        hideSystemSoftKeyboard(editText);
        keyboard.setEditText(editText);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) showKeyboard(keyboard);
                else hideKeyboard();
            }
        });
        // A tap on a field that already has focus fires no focus change, so the click brings the
        // keyboard back, for example after hideKeyboard.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(keyboard);
            }
        });
        // A field that was focused before binding gets no focus event, so the keyboard is shown
        // here straight away.
        if (editText.hasFocus()) showKeyboard(keyboard);
    }

    public void showKeyboard(BaseKeyboard keyboard) {
        keyboardView.setKeyboard(keyboard);
        // Because the keyboard is also the action listener, its onKey inserts into the EditText
        // that bindToEditor gave it.
        keyboardView.setOnKeyboardActionListener(keyboard);
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    /** Keeps the system soft keyboard away from this field (the caret still shows). */
    public static void hideSystemSoftKeyboard(EditText editText) {
        if (editText == null) return;
        // Focus will no longer raise the system keyboard. The hide call below closes one that is
        // already open for this window.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Draws each key with its keyboard's KeyStyle where one is set. */
    private static class StyledKeyboardView extends KeyboardView {
        /**
         * One Paint is shared by all keys. Size and colour are set again for each label, so no key
         * inherits another key's style.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        StyledKeyboardView(Context context) {
            super(context, null);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void onDraw(Canvas canvas) {
            Keyboard keyboard = getKeyboard();
            // Custom drawing happens only for a BaseKeyboard that has a KeyStyle. Any other
            // keyboard, or none at all, goes to the standard drawing.
            BaseKeyboard.KeyStyle style = keyboard instanceof BaseKeyboard ? ((BaseKeyboard) keyboard).getKeyStyle() : null;
            if (style == null) {
                super.onDraw(canvas);
                return;
            }
            // Nothing of the standard drawing runs on this path, so a key with no background,
            // label or icon stays blank.
            for (Keyboard.Key key : keyboard.getKeys()) {
                Drawable bg = style.getKeyBackound(key);
                if (bg != null) {
                    // The key's current drawable state carries pressed and checked, so a
                    // state-list background shows the key as pressed.
                    bg.setState(key.getCurrentDrawableState());
                    bg.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    bg.draw(canvas);
                }
                CharSequence label = style.getKeyLabel(key);
                // A null label from the style falls back to the layout's label. The icon is drawn
                // only when neither label exists.
                if (label == null) label = key.label;
                if (label != null) {
                    Float size = style.getKeyTextSize(key);
                    Integer color = style.getKeyTextColor(key);
                    // Without a style value, the label uses 48 px text and a fixed fallback
                    // colour.
                    paint.setTextSize(size != null ? size : 48f);
                    paint.setColor(color != null ? color : 0xFF333333);
                    // Ascent is negative and descent positive, so subtracting their mean from the
                    // key's middle centres the glyphs vertically. For key.y 100, height 80, ascent
                    // -36 and descent 10, the baseline is 140 + 13 = 153.
                    float y = key.y + key.height / 2f - (paint.descent() + paint.ascent()) / 2;
                    canvas.drawText(label.toString(), key.x + key.width / 2f, y, paint);
                } else if (key.icon != null) {
                    // The icon is centred at its intrinsic size. With key.x 0, width 100 and an
                    // icon 40 wide, left is 30; an icon wider than the key gets a negative offset
                    // and spills past it.
                    int l = key.x + (key.width - key.icon.getIntrinsicWidth()) / 2;
                    int t = key.y + (key.height - key.icon.getIntrinsicHeight()) / 2;
                    key.icon.setBounds(l, t, l + key.icon.getIntrinsicWidth(), t + key.icon.getIntrinsicHeight());
                    key.icon.draw(canvas);
                }
            }
        }
    }
}
