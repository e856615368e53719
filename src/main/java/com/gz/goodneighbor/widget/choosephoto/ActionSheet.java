/*
 * Shows a column of titled buttons above a separate cancel button, as a dialog docked to the
 * bottom of the screen, with all views built in code. The Builder writes the titles and listener
 * straight into a new sheet. At show() it also copies the titles into arguments, so that onCreate
 * can read them back after the fragment is recreated. A tap on a titled button clears cancelled
 * before dismissing, and onDismiss reports that flag, so only those taps count as a choice. When
 * no listener was set, onCreate uses the parent fragment or the activity if it implements
 * ActionSheetListener.
 */
package com.gz.goodneighbor.widget.choosephoto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom sheet of buttons and a cancel button. A button tap calls onOtherButtonClick(index),
 * then the sheet closes; onDismiss tells whether it was cancelled (cancel button, back key or an
 * outside tap when allowed).
 */
public class ActionSheet extends DialogFragment {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private String cancelTitle = "取消";
    private String[] otherTitles = new String[0];
    private ActionSheetListener listener;
    /**
     * Starts true, and only a titled-button tap sets it false. The cancel button, the back key and
     * outside taps leave it true, so onDismiss reports them as cancelled.
     */
    private boolean cancelled = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // After recreation the Builder's direct field writes are gone and only the arguments hold
        // the titles. The current cancelTitle is the fallback when its key is absent.
        Bundle args = getArguments();
        if (args != null) {
            cancelTitle = args.getString("cancelTitle", cancelTitle);
            otherTitles = args.getStringArray("otherTitles");
        }
        // A listener passed to the Builder wins. Otherwise the parent fragment is checked first,
        // then the activity.
        if (listener == null) {
            if (getParentFragment() instanceof ActionSheetListener) {
                listener = (ActionSheetListener) getParentFragment();
            } else if (getActivity() instanceof ActionSheetListener) {
                listener = (ActionSheetListener) getActivity();
            }
        }
        // A caller's own listener does not survive a recreation; with none left the buttons would
        // be dead, so the restored sheet closes and the user opens it again.
        if (savedInstanceState != null && listener == null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding((int) (10 * density), 0, (int) (10 * density), (int) (10 * density));
        // Titled buttons are added first, in array order, so a child's index in root equals its
        // title index; getChildAt(i) relies on that.
        for (int i = 0; i < otherTitles.length; i++) {
            final int index = i;
            root.addView(button(context, otherTitles[i], density, 1), buttonParams(density, 1));
            root.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before dismiss() because onDismiss reads it to tell a choice from a
                    // cancel.
                    cancelled = false;
                    if (listener != null) listener.onOtherButtonClick(ActionSheet.this, index);
                    dismiss();
                }
            });
        }
        TextView cancel = button(context, cancelTitle, density, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Cancel gets a 10 dp top margin, against 1 dp between titled buttons. At density 3 that
        // is 30 px versus 3 px, with every button 144 px tall.
        root.addView(cancel, buttonParams(density, 10));
        return root;
    }

    /**
     * kind 0 means the cancel button, drawn grey (#999999); any other kind is dark (#333333). Text
     * size 17 is in sp.
     */
    private TextView button(Context context, String title, float density, int kind) {
        TextView tv = new TextView(context);
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(17);
        tv.setTextColor(kind == 0 ? Color.parseColor("#999999") : Color.parseColor("#333333"));
        tv.setBackgroundColor(Color.WHITE);
        return tv;
    }

    private LinearLayout.LayoutParams buttonParams(float density, int topMarginDp) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
        lp.topMargin = (int) (topMarginDp * density);
        return lp;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent window background leaves only the white buttons and the gaps between them
        // visible. BOTTOM gravity with full width and wrapped height docks the sheet at the
        // screen's bottom edge.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires for button taps and for cancels alike; the flag tells them apart.
        if (listener != null) listener.onDismiss(this, cancelled);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        /**
         * The sheet exists from the moment the Builder is created, so the setters write its fields
         * directly. Only the titles are also copied into arguments in show().
         */
        private final ActionSheet sheet = new ActionSheet();
        private boolean cancelableOnTouchOutside = true;

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            sheet.otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            Bundle args = new Bundle();
            args.putString("cancelTitle", sheet.cancelTitle);
            args.putStringArray("otherTitles", sheet.otherTitles);
            sheet.setArguments(args);
            sheet.show(fragmentManager, "actionSheet");
            // Runs the add transaction now so that the dialog can already exist for the
            // outside-touch setting below. That setting is applied only here and is not kept in
            // the arguments.
            fragmentManager.executePendingTransactions();
            if (sheet.getDialog() != null) sheet.getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);
            return sheet;
        }
    }
}
