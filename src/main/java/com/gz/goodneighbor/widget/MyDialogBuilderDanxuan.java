/*
 * Adds a single-choice ListView to the normal confirm dialog and tracks the chosen row in
 * clickPosition. A row tap, or an initial position given to withList, sets it. withSubmit wraps
 * the caller's listener so it runs only once some row is chosen. The overridden builder methods
 * return this subtype, so chained calls keep access to the list methods.
 */
package com.gz.goodneighbor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gz.goodneighbor.R;

import java.util.ArrayList;

/**
 * Single-choice dialog: a title, a list with one checked row (getClickPosition; 9999 while none
 * is chosen), a submit and a cancel label. Submit only acts once a row is chosen; an empty cancel
 * text hides cancel. Animations as MyDialogBuilderNormal.
 */
public class MyDialogBuilderDanxuan extends MyDialogBuilderNormal {

    /**
     * Marks "nothing chosen"; list positions never reach it in practice.
     */
    public static final int NO_POSITION = 9999;

    private ListView listView;
    private TextView tvCancel;
    private int clickPosition = NO_POSITION;

    public MyDialogBuilderDanxuan(Context context, int theme) {
        super(context, theme);
        // This looks up the same label the parent keeps privately. The parent's constructor has
        // already set the content view, so the lookup finds it.
        tvCancel = (TextView) findViewById(R.id.dialog_normal_cancel);
        listView = new ListView(context);
        // The ListView draws the check mark, while clickPosition keeps the same index for callers.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap changes the choice. Tapping the checked row again leaves it chosen.
                clickPosition = position;
            }
        });
        ViewGroup root = (ViewGroup) findViewById(R.id.dialog_normal_root);
        // The list goes between the title and the buttons, at most 300dp high.
        root.addView(listView, 2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (300 * context.getResources().getDisplayMetrics().density)));
    }

    public static MyDialogBuilderDanxuan getInstance(Context context) {
        return new MyDialogBuilderDanxuan(context, R.style.dialog_untran);
    }

    @Override
    public MyDialogBuilderDanxuan withEffects(int startEffects, int dismissEffects) {
        super.withEffects(startEffects, dismissEffects);
        return this;
    }

    @Override
    public MyDialogBuilderDanxuan withTitle(String title) {
        super.withTitle(title);
        return this;
    }

    @Override
    public MyDialogBuilderDanxuan withCancle(View.OnClickListener listener) {
        super.withCancle(listener);
        return this;
    }

    public MyDialogBuilderDanxuan withCancleText(String text) {
        tvCancel.setText(text);
        // Null or "" hides cancel, leaving submit as the only button.
        tvCancel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MyDialogBuilderDanxuan withSubmit(final View.OnClickListener listener) {
        withConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen, a submit tap is ignored and the dialog stays open. The
                // caller's listener must dismiss it itself, because this replaces the default
                // confirm click.
                if (clickPosition != NO_POSITION) listener.onClick(v);
            }
        });
        return this;
    }

    /** The choices and the one checked at first (NO_POSITION or out of range: none). */
    public MyDialogBuilderDanxuan withList(ArrayList<String> list, int position) {
        // Replacing the adapter drops any earlier choice, which the next lines set again.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, list));
        if (position >= 0 && position < list.size()) {
            clickPosition = position;
            // setSelection scrolls the initial choice into view. For example, withList(list, 5) on
            // 10 items checks and shows row 5, while 10 or -1 leaves nothing chosen.
            listView.setItemChecked(position, true);
            listView.setSelection(position);
        } else {
            clickPosition = NO_POSITION;
        }
        return this;
    }

    public MyDialogBuilderDanxuan canCancel(boolean cancelable) {
        // Governs both a tap outside and the back key.
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        return this;
    }

    public int getClickPosition() {
        return clickPosition;
    }
}
