/*
 * Full-screen dialog for editing a user name, showing an avatar, the current name, an input for
 * the new name, a save button and a close text, all set up through chainable with* calls.
 * getInstance builds each dialog with a fixed theme and stores it in the static instance field,
 * which dismiss and dismissNoAnimator clear. On show, the content container plays the entry effect
 * chosen by withEffects. dismiss plays the exit effect, closes the window when that animation
 * ends, and hides the soft keyboard. The inner BaseEffects class resets the container's transform
 * and builds the AnimatorSet for an effect code.
 */
package com.gz.goodneighbor.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.nineoldandroids.view.ViewHelper;

/**
 * 编辑姓名
 */
public class MyDialogBuilder extends Dialog implements DialogInterface {

    public static final int EtText = 0;
    public static final int EtPwd = 1;
    public static final int EtNum = 2;
    private Context context;
    private View mDialogView;
    public static final int SlideTop = 0;//从上进入
    public static final int BtnCancel = 0;
    public static final int BtnNormal = 1;
    private Button dialog_btn_save;        //保存
    private TextView dialog_tv_close;
    private EditText dialog_et_newusername;
    private TextView dialog_tv_username;
    private ImageView dialog_iv_userimg;
    private RelativeLayout dialog_rl_my;
    private View customView;
    private int height, width;
    public static volatile MyDialogBuilder instance = null;

    /**
     * Skips init, so none of the content views exist; only the themed constructor below, which
     * getInstance uses, builds them.
     */
    public MyDialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    public MyDialogBuilder(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }


    public static MyDialogBuilder getInstance(Context context) {
        // Each call builds a new dialog and overwrites the static reference, so the field holds
        // the most recent dialog rather than a shared one.
        instance = new MyDialogBuilder(context, R.style.dialog_untran);
        return instance;
    }

    /**
     * Reads the screen size first because setMaxHeight and the slide animations use height. The
     * show listener starts the entry effect each time the dialog appears, using whatever
     * startEffects holds at that moment.
     */
    public void init() {
        height = getScreenHeight();
        width = getScreenWidth();
        mDialogView = View.inflate(context, R.layout.dialog_editor_user, null);
        dialog_btn_save = (Button) mDialogView.findViewById(R.id.dialog_btn_save);
        dialog_tv_username = (TextView) mDialogView.findViewById(R.id.dialog_tv_username);
        dialog_et_newusername = (EditText) mDialogView.findViewById(R.id.dialog_et_newusername);
        dialog_iv_userimg = (ImageView) mDialogView.findViewById(R.id.dialog_iv_userimg);
        dialog_tv_close = (TextView) mDialogView.findViewById(R.id.dialog_tv_close);
        dialog_rl_my = (RelativeLayout) mDialogView.findViewById(R.id.dialog_rl_my);
        setContentView(mDialogView);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                startAnimation();
            }
        });
    }

    public MyDialogBuilder withCancel(View.OnClickListener listener) {
        dialog_tv_close.setOnClickListener(listener);
        return this;
    }

    public String getNewUserNmae() {
        return dialog_et_newusername.getText().toString();
    }

    public View getDialogView() {
        return mDialogView;
    }

    public MyDialogBuilder withImag(String Url) {
        ImageLoaderUtil.setDisplayImage(dialog_iv_userimg, Url, 360);
        return this;
    }


    public MyDialogBuilder withUserNmae(String username) {
        dialog_tv_username.setText(username);
        return this;
    }

    public MyDialogBuilder withNewUserNmae(String newUserNmae) {
        dialog_et_newusername.setText(newUserNmae);

        return this;
    }

    public MyDialogBuilder withSave(View.OnClickListener click) {
        dialog_btn_save.setOnClickListener(click);
        return this;
    }

    public MyDialogBuilder withclose(View.OnClickListener click) {
        dialog_tv_close.setOnClickListener(click);
        return this;
    }


    /**
     * Effect codes for entry and exit. Both start at 0, which is SlideTop, until withEffects
     * replaces them.
     */
    private int startEffects;
    private int dismissEffects;



    public MyDialogBuilder withEffects(int startEffects, int dismissEffects) {
        this.startEffects = startEffects;
        this.dismissEffects = dismissEffects;
        return this;
    }

    public MyDialogBuilder setCancel(boolean setCancelable) {
        setCancelable(setCancelable);
        return this;
    }

    /**
     * Caps the view at a third of the screen height after its first layout, and the listener
     * removes itself first so the cap is applied once. With a 1920 px screen the limit is 640, so
     * a view laid out at 800 px is set to 640, while one at 500 px keeps its layout params
     * unchanged.
     */
    public MyDialogBuilder setMaxHeight(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int h = view.getHeight();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (h >= height * 1 / 3) {
                    params.height = height * 1 / 3;
                }
                view.setLayoutParams(params);
            }
        });
        return this;
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Cleared at once, so the static field no longer refers to this dialog while the exit
        // effect runs.
        instance = null;
        BaseEffects animator = new BaseEffects();
        dismissAnimation(animator);
        // The window itself closes in onAnimationEnd, so the exit effect plays on a visible
        // dialog. The listener is attached after dismissAnimation has already started the set.
        if (animator.getAnimatorSet() != null) {
            animator.getAnimatorSet().addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    superDismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            superDismiss();
        }
        // Hides the keyboard using the name input's window token, and only when the input method
        // manager reports that it is active.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(dialog_et_newusername.getWindowToken(), 0);
        }

    }

    /**
     * Same cleanup as dismiss, but the window closes at once without the exit effect.
     */
    public void dismissNoAnimator() {
        instance = null;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(dialog_et_newusername.getWindowToken(), 0);
        }
        superDismiss();
    }

    /**
     * Lets the animation listener reach Dialog.dismiss directly, bypassing the overridden dismiss,
     * which would start another animation.
     */
    public void superDismiss() {
        super.dismiss();
    }

    public static final int SlideTopDismiss = 1;

    private void startAnimation() {
        BaseEffects animator = new BaseEffects();
        animator.start(dialog_rl_my, startEffects);
    }

    private void dismissAnimation(BaseEffects animator) {
        animator.start(dialog_rl_my, dismissEffects);
    }


    public class BaseEffects {
        private AnimatorSet mAnimatorSet = new AnimatorSet();
        public final int DURATION = 400;

        protected void setupAnimation(View view, int type) {
            switch (type) {
                // Slides in from half a screen above while fading in. With a 1920 px screen,
                // translationY goes from -960 to 0 over 400 ms and alpha goes from 0 to 1 over 600
                // ms, so the set ends at 600 ms.
                case SlideTop:
                    mAnimatorSet = new AnimatorSet();
                    mAnimatorSet.playTogether(
                            ObjectAnimator.ofFloat(view, "translationY", -height * 1 / 2,0).setDuration(DURATION),
                            ObjectAnimator.ofFloat(view, "alpha", 0f,1f).setDuration(600)
                    );
                    break;
                // Mirror of SlideTop: the view moves down by half the screen height while fading
                // out, with both parts running 400 ms.
                case SlideTopDismiss:
                    mAnimatorSet = new AnimatorSet();
                    mAnimatorSet.playTogether(
                            ObjectAnimator.ofFloat(view, "translationY", 0,height * 1 / 2).setDuration(DURATION),
                            ObjectAnimator.ofFloat(view, "alpha", 1f,0f).setDuration(400)
                    );
                default:
                    break;
            }
        }

        /**
         * reset runs before setupAnimation, so each effect starts from an untransformed view,
         * wherever a previous effect left it.
         */
        public void start(View view, int type) {
            reset(view);
            setupAnimation(view, type);
            mAnimatorSet.start();
        }

        public void reset(View view) {
            ViewHelper.setAlpha(view, 1);
            ViewHelper.setScaleX(view, 1);
            ViewHelper.setScaleY(view, 1);
            ViewHelper.setTranslationX(view, 0);
            ViewHelper.setTranslationY(view, 0);
            ViewHelper.setRotation(view, 0);
            ViewHelper.setRotationY(view, 0);
            ViewHelper.setRotationX(view, 0);
            // The pivot is the view's measured centre; before the first measure both sizes are 0
            // and the pivot sits at the top-left.
            ViewHelper.setPivotX(view, view.getMeasuredWidth() / 2.0f);
            ViewHelper.setPivotY(view, view.getMeasuredHeight() / 2.0f);
        }

        public AnimatorSet getAnimatorSet() {
            return mAnimatorSet;
        }
    }

    /**
     * Pixel height of the default display, used for the one-third cap and the half-screen slide
     * distance.
     */
    public int getScreenHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

}
