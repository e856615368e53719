/*
 * A Dialog with title, optional content, confirm and cancel labels, built from one layout in the
 * constructor. Both labels dismiss until the with methods replace their clicks. withEffects picks
 * animations on mRoot: the show listener plays startEffects, and the dismiss override plays the
 * slide-out before really closing through dismissNoAnimator. The with methods return this for
 * chaining.
 */
package com.gz.goodneighbor.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gz.goodneighbor.R;

/**
 * Confirm dialog: title, optional content, confirm and cancel labels whose clicks the caller sets.
 * withEffects(0, 1) slides it in from above and out downwards; dismissNoAnimator closes at once.
 */
public class MyDialogBuilderNormal extends Dialog {

    /**
     * Effect codes for withEffects. The -1 defaults mean no animation.
     */
    public static final int SlideTop = 0;
    public static final int SlideTopDismiss = 1;

    private View mRoot;
    private TextView tvTitle, tvContent, tvConfirm, tvCancel;
    private int startEffects = -1;
    private int dismissEffects = -1;

    public MyDialogBuilderNormal(Context context, int theme) {
        super(context, theme);
        View view = View.inflate(context, R.layout.dialog_normal, null);
        mRoot = view.findViewById(R.id.dialog_normal_root);
        tvTitle = (TextView) view.findViewById(R.id.dialog_normal_title);
        tvContent = (TextView) view.findViewById(R.id.dialog_normal_content);
        tvConfirm = (TextView) view.findViewById(R.id.dialog_normal_confirm);
        tvCancel = (TextView) view.findViewById(R.id.dialog_normal_cancel);
        // Content stays hidden until withContent gives it text.
        tvContent.setVisibility(View.GONE);
        // Both labels close the dialog until the caller gives them their own click.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Fills the window, so the slide moves the root across the screen.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(android.content.DialogInterface dialog) {
                // With no start effect, animate does nothing here.
                animate(startEffects, null);
            }
        });
    }

    public static MyDialogBuilderNormal getInstance(Context context) {
        return new MyDialogBuilderNormal(context, R.style.dialog_untran);
    }

    public MyDialogBuilderNormal withEffects(int startEffects, int dismissEffects) {
        this.startEffects = startEffects;
        this.dismissEffects = dismissEffects;
        return this;
    }

    public MyDialogBuilderNormal withTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public MyDialogBuilderNormal withContent(String content) {
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(content);
        return this;
    }

    public MyDialogBuilderNormal withConfirmText(String text) {
        tvConfirm.setText(text);
        return this;
    }

    public MyDialogBuilderNormal withConfirm(View.OnClickListener listener) {
        // Replaces the default dismiss, so the caller's listener must close the dialog itself when
        // it should.
        tvConfirm.setOnClickListener(listener);
        return this;
    }

    public MyDialogBuilderNormal withCancle(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
        return this;
    }

    public MyDialogBuilderNormal setCancel(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    @Override
    public void dismiss() {
        // Only SlideTopDismiss animates. Another value, or a dialog that is not showing, closes at
        // once.
        if (dismissEffects == SlideTopDismiss && isShowing()) {
            animate(dismissEffects, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Calling dismiss here would start the animation again, so the closing goes
                    // through dismissNoAnimator.
                    dismissNoAnimator();
                }
            });
        } else {
            dismissNoAnimator();
        }
    }

    public void dismissNoAnimator() {
        // Skips the override above and closes immediately.
        super.dismiss();
    }

    private void animate(int effect, Animator.AnimatorListener listener) {
        // Slides by half the screen height: on a 1920-pixel-high screen, from -960 to 0 on show
        // and from 0 to 960 on dismiss.
        float distance = getContext().getResources().getDisplayMetrics().heightPixels / 2f;
        AnimatorSet set = new AnimatorSet();
        if (effect == SlideTop) {
            set.playTogether(ObjectAnimator.ofFloat(mRoot, "translationY", -distance, 0).setDuration(400),
                    ObjectAnimator.ofFloat(mRoot, "alpha", 0f, 1f).setDuration(400));
        } else if (effect == SlideTopDismiss) {
            set.playTogether(ObjectAnimator.ofFloat(mRoot, "translationY", 0, distance).setDuration(400),
                    ObjectAnimator.ofFloat(mRoot, "alpha", 1f, 0f).setDuration(400));
        } else {
            // An unknown effect calls the end listener straight away without starting the set, so
            // a dismiss still closes.
            if (listener != null) listener.onAnimationEnd(set);
            return;
        }
        // The listener is added before start, so it hears this animation's end.
        if (listener != null) set.addListener(listener);
        set.start();
    }
}
