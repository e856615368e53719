/*
 * Inflates the pop_problem layout into a full-width popup and hands its parts to the caller
 * instead of handling them. The caller gets the four reason views in a list, the submit label, and
 * the description text, read on demand. The caller attaches the click listeners and decides what
 * submitting does.
 */
package com.gz.goodneighbor.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.goodneighbor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom pop for a bad rating of an answer: the reason labels (getView, in order), a description
 * (getStr) and a submit label (getTv); the caller sets their clicks.
 */
public class ProblemPopWindow extends PopupWindow {

    private final List<View> reasons = new ArrayList<>();
    private final TextView tvSubmit;
    private final EditText etDescription;

    public ProblemPopWindow(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_problem, null);
        // Added in order, so list index 0 is reason1 and index 3 is reason4.
        reasons.add(view.findViewById(R.id.tv_pop_problem_reason1));
        reasons.add(view.findViewById(R.id.tv_pop_problem_reason2));
        reasons.add(view.findViewById(R.id.tv_pop_problem_reason3));
        reasons.add(view.findViewById(R.id.tv_pop_problem_reason4));
        tvSubmit = (TextView) view.findViewById(R.id.tv_pop_problem_submit);
        etDescription = (EditText) view.findViewById(R.id.et_pop_problem);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the description box can take keyboard input inside the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public List<View> getView() {
        // The pop's own list is returned, so changes made through it change the pop's list.
        return reasons;
    }

    public TextView getTv() {
        return tvSubmit;
    }

    public String getStr() {
        // Trimmed, so a description of only spaces reads as an empty string.
        return etDescription.getText().toString().trim();
    }
}
